/*
 * Parcelable group of places with its own title, subtitle and image, opened as top places from the
 * cards.
 */
package com.elsanix.data.model

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Places(val title: String,
                  val subtitle: String,
                  val image: Int,
                  val places: List<Place>
                  ) : Parcelable {
}
