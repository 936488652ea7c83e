/*
 * Gson model of a phrasebook JSON document: category list, native language string, one featured
 * phrase and the grouped phrases.
 */
package com.elsanix.data.model.phrasebook

import com.google.gson.annotations.SerializedName

data class Phrasebook(
        @SerializedName("categories") val categories: List<Category>,
        @SerializedName("native_lang") val lang: String,
        @SerializedName("featured_phrase") val feature: Feature,
        @SerializedName("phrases") val phrases: Phrases
)
