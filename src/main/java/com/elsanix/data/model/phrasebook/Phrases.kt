/*
 * Gson model mapping each phrasebook section to its phrase list; the JSON keys must match the
 * annotations exactly, including the space in "Common Signs" and the ellipsis character in
 * "Looking for…".
 */
package com.elsanix.data.model.phrasebook

import com.google.gson.annotations.SerializedName

data class Phrases(
        @SerializedName("Basic") val basic: List<Phrase>,
        @SerializedName("Common Signs") val common: List<Phrase>,
        @SerializedName("Eating") val eat: List<Phrase>,
        @SerializedName("Emergencies") val emergencies: List<Phrase>,
        @SerializedName("Travel") val travel: List<Phrase>,
        @SerializedName("Looking for…") val looking: List<Phrase>

)
