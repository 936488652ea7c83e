/*
 * Parcelable place with an image resource, title, description and an optional location that
 * defaults to null.
 */
package com.elsanix.data.model

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Place(val id: String,
                 val image: Int,
                 val title: String,
                 val description: String,
                 val location: LatLon? = null
                 ) : Parcelable {
}
