/*
 * Decides which optional features this build offers. Metro depends on whether a string-array
 * resource has entries. Phrases depend on the build flavor, the device's default language and
 * whether the phrasebook asset can be opened. hasPhrases combines the isLocale and isFlavor
 * checks.
 */
package com.elsanix.data

import android.content.Context
import com.elsanix.BuildConfig
import com.elsanix.R
import com.elsanix.utils.appResource
import java.util.Locale

object Flavor {

    fun hasMetro(): Boolean {
        // Metro is offered only when the metro_titles array has at least one entry.
        return appResource().getStringArray(R.array.metro_titles).size != 0
    }

    fun hasPhrases(context: Context): Boolean {
        // Phrases are turned off when the device language matches the flavor's language, for
        // example "en" on the uk flavor or "de" on germany; such pairs return false before the
        // asset is checked.
        if (isLocale("en") && (isFlavor("australia") || isFlavor("uk") || isFlavor("london") || isFlavor("canada")
                    || isFlavor("california") || isFlavor("florida") || isFlavor("newyork") || isFlavor("india"))
       ||isLocale("ru") && isFlavor("russia")
                    || isLocale("fr") && isFlavor("france")
                    || isLocale("es") && isFlavor("spain")
                    || isLocale("it") && isFlavor("italy")
                    || isLocale("pt") && isFlavor("portugal")
                    || isLocale("pt") && isFlavor("brazil")

                    || isLocale("it") && isFlavor("italy")
                    || isLocale("zh") && (isFlavor("china") || isFlavor("hongkong")
                    || isFlavor("singapore") || isFlavor("taiwan")
                    || isFlavor("california") || isFlavor("florida"))
                    || isLocale("de") && (isFlavor("switzerland") || isFlavor("germany"))) {
            return false
        }
        val assetManager = context.resources.assets

        try {
            // The asset is opened only to prove it exists; it is closed at once without being
            // read.
            val stream = assetManager.open("phrases/Phrasebook.json")
            try {
                stream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure to open the asset, such as a missing file, means no phrases.
            return false
        }

    }

    fun isLocale(locale: String): Boolean {
        // Both sides go through Locale, so only the language code is compared; for example, "en"
        // matches a default locale of en_GB.
        return Locale.getDefault().language == Locale(locale).language
    }

    fun isFlavor(flavor: String): Boolean {
        // Compares against the flavor name that Gradle writes into BuildConfig.
        return BuildConfig.FLAVOR == flavor
    }
}
