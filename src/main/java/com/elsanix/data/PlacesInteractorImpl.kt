/*
 * Builds a Places list from resources chosen by the compile-time build flavor. Each of five
 * flavors maps to a title string and a string array of HTML descriptions. Each description becomes
 * a Place numbered from 1. It gets a drawable by position and a name taken from the text of its
 * first link. hasPlaces lists the same flavors that getPlaces handles, so getPlaces returns
 * non-null only when hasPlaces is true.
 */
package com.elsanix.data

import android.content.Context
import com.elsanix.BuildConfig
import com.elsanix.R
import com.elsanix.data.model.Place
import com.elsanix.data.model.Places
import java.util.Locale
import java.util.regex.Pattern

class PlacesInteractorImpl(val context: Context) : PlacesInteractor {

    // The build's city is fixed at compile time; only some cities ship an ultimate list.
    override fun getPlaces(): Places? {
        when {
            BuildConfig.FLAVOR == "france" -> return getPlaces(context, R.string.paris_ultimate_list_title, R.array.paris_ultimate_list)
            BuildConfig.FLAVOR == "germany" -> return getPlaces(context, R.string.berlin_ultimate_list_title, R.array.berlin_ultimate_list)
            BuildConfig.FLAVOR == "uk" -> return getPlaces(context, R.string.london_ultimate_list_title, R.array.london_ultimate_list)
            BuildConfig.FLAVOR == "spain" -> return getPlaces(context, R.string.barcelona_ultimate_list_title, R.array.barcelona_ultimate_list)
            BuildConfig.FLAVOR == "japan" -> return getPlaces(context, R.string.tokyo_ultimate_list_title, R.array.tokyo_ultimate_list)
            else -> return null
        }
    }

    /**
     * Keep this flavor set in step with the when in getPlaces, or callers that check this first
     * may get null.
     */
    override fun hasPlaces(): Boolean {
        return BuildConfig.FLAVOR == "france"
                || BuildConfig.FLAVOR == "germany"
                || BuildConfig.FLAVOR == "uk"
                || BuildConfig.FLAVOR == "spain"
                || BuildConfig.FLAVOR == "japan"
    }

    private fun getPlaces(context: Context, titleResId: Int, stringArrayResId: Int): Places {

        val title = context.getString(titleResId)
        val descriptions = context.resources.getStringArray(stringArrayResId)

        var count = 0
        val placeList = ArrayList<Place>(descriptions.size)
        for (description in descriptions) {
            count++

            val isRussian = Locale.getDefault().language == Locale("ru").language

            // Under a Russian default locale the name is always empty. Otherwise it is the first
            // link's text, or empty when no link matches.
            val name = if (isRussian) "" else getTitleFromFirstLink(description) ?: ""
            // The count starts at 1, so the third description gets id "3" and index 2, which is
            // im_top10_3. From the eleventh description on, the image is 0.
            placeList.add(Place(count.toString(), getImage(count - 1), name, description))
        }

        // The heading comes from travel_plans_title, and the flavor's list title is passed second.
        return Places(context.getString(R.string.travel_plans_title), title, 0, placeList)
    }

    /**
     * Returns the text captured by group 1 of the first anchor. For example, "see <a
     * href=\"x\">Louvre</a>" gives "Louvre".
     */
    private fun getTitleFromFirstLink(text: String): String? =
            findFirst("<a href=.+?>(.+?)<\\/a>", text) ?: findFirst("<a href=\".+?\">(.+?)<\\/a>", text)

    private fun findFirst(pattern: String, text: String): String? {
        // Compiles the pattern again on every call and searches only for the first match.
        val matcher = Pattern.compile(pattern).matcher(text)
        return if (matcher.find()) matcher.group(1) else null
    }

    /**
     * Maps a zero-based position to one of ten drawables. Any other position gives 0, which
     * Android never assigns as a resource id.
     */
    private fun getImage(index: Int): Int {
        when (index) {
            0 -> return R.drawable.im_top10_1
            1 -> return R.drawable.im_top10_2
            2 -> return R.drawable.im_top10_3
            3 -> return R.drawable.im_top10_4
            4 -> return R.drawable.im_top10_5
            5 -> return R.drawable.im_top10_6
            6 -> return R.drawable.im_top10_7
            7 -> return R.drawable.im_top10_8
            8 -> return R.drawable.im_top10_9
            9 -> return R.drawable.im_top10_10
            else -> return 0
        }
    }
}
