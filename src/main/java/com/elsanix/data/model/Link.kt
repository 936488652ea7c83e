/*
 * Parcelable holder of three integer resource values for an icon, a name and a gradient.
 */
package com.elsanix.data.model

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Link(val iconRes: Int,
                val nameRes: Int,
                val gradientRes: Int) : Parcelable {
}
