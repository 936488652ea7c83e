/*
 * Conversions: an Article to an MWMPoint built from its x, y, title and id text, and a Kelvin
 * temperature to a rounded Celsius label.
 */
package com.elsanix.utils

import com.elsanix.data.entity.Article
import com.mapswithme.maps.api.MWMPoint
import kotlin.math.roundToInt

object OtherUtils {

    fun articleInfo2MwmPoint(article: Article): MWMPoint =
            MWMPoint(article.x, article.y, article.title, article.id.toString())

    /**
     * Example: 300 K gives 26.85, which rounds to "27°C".
     */
    fun kelvinToCelsiusString(kelvin: Float): String = "${(kelvin - 273.15f).roundToInt()}°C"
}
