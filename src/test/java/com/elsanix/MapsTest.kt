/*
 * Checks the map action on the article list. While nothing resolves MapsWithMeApi.ACTION_REQUEST,
 * the action opens MapsMeActivity. That screen's button starts an ACTION_VIEW Intent, and three
 * view events are tracked. After installMapsMe registers a resolver on the shadow package manager,
 * the same activity sends the articles' valid points instead. MapsMeUtils.openMap is also called
 * directly to show that articles with unusable coordinates are left out.
 */
package com.elsanix

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.support.v7.widget.RecyclerView
import android.view.View
import com.elsanix.activity.MainActivity
import com.elsanix.activity.MapsMeActivity
import com.elsanix.data.entity.Article
import com.elsanix.presenter.fragment.ListFragment
import com.elsanix.presenter.widget.adapter.ArticleAdapter
import com.elsanix.utils.MapsMeUtils
import com.mapswithme.maps.api.MapsWithMeApi
import com.my.tracker.MyTracker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapsTest {

    /**
     * Registering a resolver for ACTION_REQUEST is what makes the map app count as installed for
     * the code under test.
     */
    private fun installMapsMe(activity: MainActivity) {
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(MapsWithMeApi.ACTION_REQUEST),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.mapswithme.maps.pro"; name = "Api" } })
    }

    @Test
    fun mapActionOpensInstallPageOrSendsThePoints() {
        grantStorage()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openArticles()
        // lateinit lets the waitFor lambda assign the adapter. return@waitFor false ends an
        // attempt while the fragment, its view or the adapter is still missing.
        lateinit var adapter: ArticleAdapter
        waitFor {
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as? ListFragment
            adapter = (fragment?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter ?: return@waitFor false) as ArticleAdapter
            adapter.itemCount == 11
        }

        // MAPS.ME absent: its install page, which leads to the store
        shadowOf(activity).clickMenuItem(R.id.action_map)
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(MapsMeActivity::class.java.name, install.component!!.className)
        val page = Robolectric.buildActivity(MapsMeActivity::class.java, install).setup().get()
        page.findViewById<View>(R.id.actionMapsMe).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).nextStartedActivity.action)
        val names = MyTracker.getTrackedEvents().map { it.name }
        assertTrue(names.containsAll(listOf("view_mapsme", "view_mapsme_landing", "view_mapsme_deeplink")))

        // MAPS.ME present: the articles' points go to it
        installMapsMe(activity)
        shadowOf(activity).clickMenuItem(R.id.action_map)
        val request = shadowOf(activity).nextStartedActivity
        assertEquals(MapsWithMeApi.ACTION_REQUEST, request.action)
        // Only articles whose isValid holds are sent, in adapter order. Names, latitudes from x,
        // longitudes from y and string ids line up index by index. A delta of 0.0 means values
        // pass through unchanged.
        val valid = adapter.models.filter { it.isValid }
        assertTrue(valid.isNotEmpty())
        assertEquals(activity.getString(R.string.app_name), request.getStringExtra(MapsWithMeApi.EXTRA_TITLE))
        assertArrayEquals(valid.map { it.title }.toTypedArray(), request.getStringArrayExtra(MapsWithMeApi.EXTRA_POINT_NAMES))
        assertArrayEquals(valid.map { it.x }.toDoubleArray(), request.getDoubleArrayExtra(MapsWithMeApi.EXTRA_POINT_LATS), 0.0)
        assertArrayEquals(valid.map { it.y }.toDoubleArray(), request.getDoubleArrayExtra(MapsWithMeApi.EXTRA_POINT_LONS), 0.0)
        assertArrayEquals(valid.map { it.id.toString() }.toTypedArray(), request.getStringArrayExtra(MapsWithMeApi.EXTRA_POINT_IDS))
    }

    @Test
    fun onlyValidPointsReachTheMap() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        installMapsMe(activity)
        val taipei = Article("1", "", "Taipei 101", "", 25.0340, 121.5645)
        // A point at 0,0 is dropped along with latitude 91 and longitude -181.
        val invalid = listOf(Article("2", "", "Nowhere", "", 0.0, 0.0), Article("3", "", "Bad lat", "", 91.0, 121.0),
                Article("4", "", "Bad lon", "", 25.0, -181.0))

        // Invalid articles come first, yet only Taipei 101 reaches the request.
        MapsMeUtils.openMap(activity, invalid + taipei)
        val request = shadowOf(activity).nextStartedActivity
        assertArrayEquals(arrayOf("Taipei 101"), request.getStringArrayExtra(MapsWithMeApi.EXTRA_POINT_NAMES))
        assertArrayEquals(doubleArrayOf(25.0340), request.getDoubleArrayExtra(MapsWithMeApi.EXTRA_POINT_LATS), 0.0)

        // nothing valid: MAPS.ME just opens, with no points
        MapsMeUtils.openMap(activity, invalid)
        // With no valid point the request is still sent, carrying an empty names array rather than
        // none.
        assertEquals(0, shadowOf(activity).nextStartedActivity.getStringArrayExtra(MapsWithMeApi.EXTRA_POINT_NAMES)!!.size)
    }
}
