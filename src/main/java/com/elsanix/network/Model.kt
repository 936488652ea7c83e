/*
 * Holds the weather response shapes that Gson fills by matching JSON field names.
 */
package com.elsanix.network

object Model {

    data class Result(
            val weather: Array<Weather>,
            val main: Main
    )

    data class Weather (
            val icon: String
    )

    data class Main (
            val temp: Float
    )

}
