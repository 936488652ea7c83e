/*
 * Opens the MAPS.ME app through its API to show article locations or a single coordinate, and
 * records a tracker event before each attempt. When the API call reports failure, the private
 * fallback either opens the installed app with an empty request or starts MapsMeActivity to offer
 * installation.
 */
package com.elsanix.utils

import android.app.Activity
import android.content.Intent

import com.elsanix.EventTracker
import com.elsanix.R
import com.elsanix.activity.MapsMeActivity
import com.elsanix.data.entity.Article
import com.mapswithme.maps.api.MWMPoint
import com.mapswithme.maps.api.MapsWithMeApi
import com.mapswithme.maps.api.MwmRequest

object MapsMeUtils {

    fun openMap(activity: Activity, article: Article?) {
        EventTracker.onViewMapsMe()
        val points = ArrayList<MWMPoint>()
        // A null or invalid article leaves the list empty, but the empty list is still sent.
        if(article!=null&&article.isValid()) {
            val point = OtherUtils.articleInfo2MwmPoint(article)
            points.add(point)
        }
        // A false return from showPointsOnMap triggers the fallback.
        if (!MapsWithMeApi.showPointsOnMap(activity, activity.getString(R.string.app_name), points)) {
            showDownloadPageOrOpenMapsMe(activity)
        }
    }

    fun openMap(activity: Activity, articles: List<Article>?) {
        EventTracker.onViewMapsMe()
        val points = ArrayList<MWMPoint>()
        // map is used only for its side effect. Invalid articles are dropped, and a null list
        // sends an empty point list.
        articles?.filter { it.isValid() }?.map {
            val point = OtherUtils.articleInfo2MwmPoint(it)
            points.add(point)
        }
        if (!MapsWithMeApi.showPointsOnMap(activity, activity.getString(R.string.app_name), points)) {
            showDownloadPageOrOpenMapsMe(activity)
        }
    }

    fun openMap(activity: Activity, title: String, lat: Double, lon: Double) {
        EventTracker.onViewMapsMe()
        if (!MapsWithMeApi.showPointOnMap(activity, lat, lon, title)) {
            showDownloadPageOrOpenMapsMe(activity)
        }
    }

    /**
     * Reached only after the show call returned false.
     */
    private fun showDownloadPageOrOpenMapsMe(activity: Activity) {
        if (MapsWithMeApi.isMapsWithMeInstalled(activity)) {
            // Open maps to show an empty global map view.
            MapsWithMeApi.sendRequest(activity, MwmRequest())
        } else {
            // Offer to install maps.
            activity.startActivity(Intent(activity, MapsMeActivity::class.java))
        }
    }
}
