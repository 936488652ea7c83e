/*
 * A phrase with descriptions in eight languages, each read from its own JSON field; description()
 * returns the one for the current locale.
 */
package com.elsanix.data.model.phrasebook

import com.google.gson.annotations.SerializedName
import com.elsanix.data.Flavor

data class Feature(
    @SerializedName("phrase") val phrase: String,
    @SerializedName("descr_Base") private val en: String,
    @SerializedName("descr_ru") private val ru: String,
    @SerializedName("descr_es") private val es: String,
    @SerializedName("descr_de") private val de: String,
    @SerializedName("descr_it") private val it: String,
    @SerializedName("descr_pt") private val pt: String,
    @SerializedName("descr_fr") private val fr: String,
    @SerializedName("descr_zh") private val zh: String
) {
    /**
     * The first Flavor.isLocale check that matches wins, and a locale outside these eight gets the
     * descr_Base text.
     */
    fun description(): String = when {
        Flavor.isLocale("en") -> en
        Flavor.isLocale("ru") -> ru
        Flavor.isLocale("es") -> es
        Flavor.isLocale("de") -> de
        Flavor.isLocale("it") -> it
        Flavor.isLocale("pt") -> pt
        Flavor.isLocale("fr") -> fr
        Flavor.isLocale("zh") -> zh
        else -> en
    }
}
