/*
 * Contract for the list of cities shown as cards.
 */
package com.elsanix.data

import com.elsanix.data.model.City

interface CitiesInteractor {
    fun getCities(): List<City>
}
