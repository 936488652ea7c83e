/*
 * Phrasebook category parsed by Gson and made Parcelable; name() and icon() match its title key
 * against the companion constants to pick a string resource and a drawable.
 */
package com.elsanix.data.model.phrasebook

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.elsanix.R
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Category(
    @SerializedName("title") val key: String,
    @SerializedName("premium") val premium: Boolean
) : Parcelable {

    /**
     * A key that equals none of the constants, even one differing only in case, falls back to the
     * Basic label; icon() does the same.
     */
    fun name(): Int = when (key) {
        BASIC -> R.string.cat_basic
        TRAVEL -> R.string.cat_travel
        COMMON_SIGNS -> R.string.cat_common
        LOOKING_FOR -> R.string.cat_looking
        EMERGENCIES -> R.string.cat_emergencies
        EATING -> R.string.cat_eating
        else -> R.string.cat_basic
    }

    fun icon(): Int = when (key) {
        BASIC -> R.drawable.ic_phrases_basic
        TRAVEL -> R.drawable.ic_phrases_bug
        COMMON_SIGNS -> R.drawable.ic_phrases_signs
        LOOKING_FOR -> R.drawable.ic_phrases_search
        EMERGENCIES -> R.drawable.ic_phrases_emergencies
        EATING -> R.drawable.ic_phrases_eat
        else -> R.drawable.ic_phrases_basic
    }

    companion object {
        const val BASIC = "Basic"
        const val TRAVEL = "Travel"
        const val COMMON_SIGNS = "Common Signs"
        /**
         * Uses the single ellipsis character, so a title written with three dots matches nothing
         * and shows as Basic.
         */
        const val LOOKING_FOR = "Looking for…"
        const val EMERGENCIES = "Emergencies"
        const val EATING = "Eating"
    }
}
