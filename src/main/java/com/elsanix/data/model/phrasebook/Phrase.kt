/*
 * Base-language phrase with seven translations and a zh transcription, read by Gson with the
 * companion constants as JSON keys; phrase(lang) picks by a given code and translate() by the
 * current locale.
 */
package com.elsanix.data.model.phrasebook

import com.google.gson.annotations.SerializedName
import com.elsanix.data.Flavor

data class Phrase(
    @SerializedName(EN) val phrase: String,
    @SerializedName(RU) val ru: String,
    @SerializedName(ES) val es: String,
    @SerializedName(DE) val de: String,
    @SerializedName(IT) val it: String,
    @SerializedName(PT) val pt: String,
    @SerializedName(FR) val fr: String,
    @SerializedName(ZH) val zh: String,
    @SerializedName(ZH_BASE) val zhBase: String
) {
    // lang is a lowercase language code, unlike some of the JSON keys above
    fun phrase(lang: String): String = when (lang) {
        "ru" -> ru
        "es" -> es
        // DE and ZH equal "de" and "zh", so they match lowercase codes; the other keys are
        // capitalised and need literals.
        DE -> de
        "it" -> it
        "pt" -> pt
        "fr" -> fr
        ZH -> zh
        else -> phrase
    }

    /**
     * There is no English branch, so an en or unmatched locale gets the base phrase.
     */
    fun translate(): String = when {
        Flavor.isLocale("ru") -> ru
        Flavor.isLocale("es") -> es
        Flavor.isLocale("de") -> de
        Flavor.isLocale("it") -> it
        Flavor.isLocale("pt") -> pt
        Flavor.isLocale("fr") -> fr
        Flavor.isLocale("zh") -> zh
        else -> phrase
    }

    /**
     * For example, transcription("zh") gives zhBase, while "ru" or "ZH" gives an empty string.
     */
    fun transcription(lang: String): String = if (lang == ZH) zhBase else ""

    companion object {
        private const val EN = "Base"
        private const val RU = "Ru"
        private const val ES = "Es"
        private const val DE = "de"
        private const val IT = "It"
        private const val PT = "Pt"
        private const val FR = "Fr"
        private const val ZH = "zh"
        private const val ZH_BASE = "zh (base)"
    }
}
