/*
 * Defines the menu of travel-guide entries, each pairing a numeric id, a country-name string
 * resource, a store link and an icon. Sixteen entries open a store details page for one package,
 * while the last, More, runs a store search for the publisher instead. items() returns the entries
 * whose resolved name differs from the app's own name, so an entry named the same as the running
 * app drops out of the list.
 */
package com.elsanix.data.entity

import android.content.res.Resources
import com.elsanix.R

/**
 * Ids run from 101 to 117 in declaration order, and each link is a market: URI, which the store
 * app handles.
 */
enum class GuideMenuItem(val id: Int, val resName: Int, val link: String, val iconRes: Int) {
    Canada(101, R.string.country_name_canada,
        "market://details?id=com.elsanix.canada", R.drawable.ic_guide_canada),
    Iceland(102, R.string.country_name_iceland,
        "market://details?id=com.elsanix.iceland", R.drawable.ic_guide_iceland),
    Brazil(103, R.string.country_name_brazil,
        "market://details?id=com.elsanix.brazil", R.drawable.ic_guide_brazil),
    Australia(104, R.string.country_name_australia,
        "market://details?id=com.elsanix.south.australia", R.drawable.ic_guide_australia),
    SouthAfrica(105, R.string.country_name_south_africa,
        "market://details?id=com.elsanix.south.africa", R.drawable.ic_guide_south_africa),
    France(106, R.string.country_name_france,
        "market://details?id=com.elsanix.france", R.drawable.ic_guide_france),
    Italy(107, R.string.country_name_italy,
        "market://details?id=com.elsanix.italy", R.drawable.ic_guide_italy),
    Germany(108, R.string.country_name_germany,
        "market://details?id=com.elsanix.germany", R.drawable.ic_guide_germany),
    Spain(109, R.string.country_name_spain,
        "market://details?id=com.elsanix.spain", R.drawable.ic_guide_spain),
    Japan(110, R.string.country_name_japan,
        "market://details?id=com.elsanix.japan", R.drawable.ic_guide_japan),
    Greece(111, R.string.country_name_greece,
        "market://details?id=com.elsanix.greece", R.drawable.ic_guide_greece),
    Switzerland(112, R.string.country_name_switzerland,
        "market://details?id=com.elsanix.switzerland", R.drawable.ic_guide_switzerland),
    Thailand(113, R.string.country_name_thailand,
        "market://details?id=com.elsanix.thailand", R.drawable.ic_guide_thailand),
    UnitedKingdom(114, R.string.country_name_uk,
        "market://details?id=com.elsanix.uk", R.drawable.ic_guide_uk),
    HongKong(115, R.string.country_name_hong_kong,
        "market://details?id=com.elsanix.hong.kong", R.drawable.ic_guide_hong_kong),
    India(116, R.string.country_name_india,
        "market://details?id=com.elsanix.india", R.drawable.ic_guide_india),
    /**
     * Unlike the others, this entry uses a generic label rather than a country name and links to a
     * search rather than to one app.
     */
    More(117, R.string.more_offline_travel_guides,
        "market://search?q=pub:\"Example+Travel+Publisher\"", R.drawable.ic_more);

    companion object {

        /**
         * Compares resolved strings, not resource ids, so the result follows the current locale;
         * for example, if app_name resolves to the same text as country_name_japan, Japan is left
         * out and 16 items remain.
         */
        fun items(resources: Resources): List<GuideMenuItem> =
            values().filter { resources.getString(it.resName) != resources.getString(R.string.app_name) }

    }

}
