/*
 * Parcelable city record holding a title, a background string and a nested Places value.
 */
package com.elsanix.data.model

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class City(val title: String,
                val background: String,
                val places: Places
                ) : Parcelable {
}
