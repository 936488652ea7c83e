/*
 * Contract for an optional places list and a matching presence check.
 */
package com.elsanix.data

import com.elsanix.data.model.Places

interface PlacesInteractor {

    fun getPlaces(): Places?

    fun hasPlaces(): Boolean
}
