/*
 * Parcelable card model; id, locked and type are required, while title and extra default to empty
 * and image and gradient to zero.
 */
package com.elsanix.data.model

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Custom(
    val id: String,
    val title: String = "",
    val extra: String = "",
    val locked: Boolean,
    val  type: String,
    val image: Int = 0,
    val gradient: Int = 0
) : Parcelable {
}
