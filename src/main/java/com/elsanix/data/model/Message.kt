/*
 * Parcelable card holding an icon resource and a text.
 */
package com.elsanix.data.model

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Message(val icon: Int, val message: String) : Parcelable {
}
