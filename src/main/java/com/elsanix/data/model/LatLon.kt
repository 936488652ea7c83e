/*
 * Parcelable coordinate pair that Gson reads and writes under the capitalised JSON keys Lon and
 * Lat.
 */
package com.elsanix.data.model

import android.annotation.SuppressLint
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class LatLon(
    @SerializedName("Lon")
    val lon: Double,
    @SerializedName("Lat")
    val lat: Double,
) : Parcelable
