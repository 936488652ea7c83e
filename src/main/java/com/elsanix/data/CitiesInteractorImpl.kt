/*
 * Reads the cities asset as text and parses it with Gson into a list of City on every call, with
 * no caching.
 */
package com.elsanix.data

import android.content.Context
import com.elsanix.data.model.City
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Cities of the guide and their places, from assets/cities/cities.json
 */
class CitiesInteractorImpl(val context: Context, private val gson: Gson) : CitiesInteractor {

    override fun getCities(): List<City> {
        val json = context.assets.open("cities/cities.json").bufferedReader().use { it.readText() }
        return gson.fromJson(json, TOKEN)
    }

    companion object {
        /**
         * A TypeToken keeps the List<City> element type, which erasure would drop from a plain
         * class literal.
         */
        private val TOKEN: Type = object : TypeToken<List<City>>() {}.type
    }
}
