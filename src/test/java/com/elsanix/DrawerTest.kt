/*
 * Robolectric tests of the main activity's navigation drawer. The first test walks the screen
 * items, then the Metro item before and after a premium purchase, another guide's store link, Back
 * with the drawer open and closed, and the header's unlock button. Along the way it checks the
 * started activities, their source extras and the tracked events. Its steps share one activity and
 * depend on running in this order. The second test checks which guides the menu lists, using
 * resources that report a different app name.
 */
package com.elsanix

import android.content.Intent
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageButton
import com.elsanix.activity.InAppActivity
import com.elsanix.activity.MainActivity
import com.elsanix.activity.MetroActivity
import com.elsanix.data.entity.GuideMenuItem
import com.elsanix.presenter.fragment.CardsFragment
import com.elsanix.presenter.fragment.FavoritesFragment
import com.elsanix.presenter.fragment.MainFragment
import com.elsanix.presenter.fragment.PhrasesFragment
import com.elsanix.presenter.fragment.SettingsFragment
import com.my.tracker.MyTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    @Test
    fun drawerItemsOpenTheirScreens() {
        grantStorage()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val nav = activity.findViewById<NavigationView>(R.id.nav_view)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Calls the activity's listener directly instead of tapping the drawer, so no drawer
        // animation is involved.
        fun select(id: Int) {
            activity.onNavigationItemSelected(nav.menu.findItem(id))
            waitFor { true }
        }

        // Each pair is a menu item and the fragment class expected in the container after it is
        // selected.
        listOf(R.id.action_lists to CardsFragment::class.java, R.id.action_favorites to FavoritesFragment::class.java,
                R.id.action_phrasebook to PhrasesFragment::class.java, R.id.action_settings to SettingsFragment::class.java,
                R.id.action_home to MainFragment::class.java).forEach { (id, screen) ->
            assertTrue(nav.menu.findItem(id).isVisible)
            select(id)
            assertEquals(screen, activity.supportFragmentManager.findFragmentById(R.id.container)!!.javaClass)
        }

        // Metro, not premium: the purchase page
        assertTrue(nav.menu.findItem(R.id.action_metro).isVisible)
        select(R.id.action_metro)
        assertStarted(activity, InAppActivity::class.java.name, "premium_purchase_metro")

        // another guide's item: its store page
        select(GuideMenuItem.Japan.id)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.elsanix.japan", store.dataString)
        // Each guide item's menu title must equal the string its resName points to.
        GuideMenuItem.values().forEach { assertEquals(activity.getString(it.resName), nav.menu.findItem(it.id).title.toString()) }

        // Back closes the open drawer first, then leaves
        // the drawer slides in the frames a device draws: Robolectric draws none, so each frame's scroll is run here
        fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); drawer.computeScroll() }
        // The drawer toggle is taken to be the first ImageButton among the toolbar's direct
        // children.
        val burger = activity.findViewById<Toolbar>(R.id.toolbar).let { t -> (0 until t.childCount).map { t.getChildAt(it) } }
                .filterIsInstance<ImageButton>().first()
        burger.performClick()
        // 40 steps of 16 ms give the slide 640 ms of frames in which to finish.
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        activity.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)

        // the header's unlock opens the purchase page
        val unlock = nav.getHeaderView(0).findViewById<View>(R.id.action_unlock)
        // performClick returns true only when the view has a click listener, so this also checks
        // that one is set.
        assertTrue(unlock.performClick())
        assertStarted(activity, InAppActivity::class.java.name, "premium_purchase_sidebar")
        // Exactly two view_full_version events with source navigation are expected here, matching
        // the two openings of the purchase page above, from Metro and from the header.
        assertEquals(2, MyTracker.getTrackedEvents().count {
            it.name == "view_full_version" && it.params == mapOf("source" to "navigation") })

        // after the test's own purchase: no unlock, Metro opens
        App.appComponent.preferences().savePremium()
        // The premium flag is expected to take effect on resume, after which the unlock row has
        // zero height rather than being removed.
        controller.pause().resume()
        assertEquals(0, unlock.layoutParams.height)
        select(R.id.action_metro)
        assertStarted(activity, MetroActivity::class.java.name, null)

        activity.onBackPressed()
        // With the drawer closed and the home screen shown, Back finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun guideMenuLeavesOutThisGuide() {
        // Only resources are needed, so the activity is built without running its lifecycle.
        val resources = Robolectric.buildActivity(MainActivity::class.java).get().resources
        // no GuideMenuItem names Taiwan, so the Taiwan guide lists every other guide
        assertEquals(GuideMenuItem.values().toList(), GuideMenuItem.items(resources))
        // the rule: the item whose name is the app's name is left out
        val japanGuide = object : android.content.res.Resources(resources.assets, resources.displayMetrics, resources.configuration) {
            // Only getString(Int) is overridden, so the test relies on items reading the app name
            // through it; every other id resolves as usual.
            override fun getString(id: Int): String =
                    if (id == R.string.app_name) resources.getString(R.string.country_name_japan) else resources.getString(id)
        }
        assertEquals(GuideMenuItem.values().filter { it != GuideMenuItem.Japan }, GuideMenuItem.items(japanGuide))
    }
}

/**
 * Reads the next started activity from the shadow and checks its class and its source string
 * extra; a null source requires the extra to be absent.
 */
fun assertStarted(activity: android.app.Activity, className: String, source: String?) {
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(className, started.component!!.className)
    if (source == null) assertNull(started.getStringExtra("source")) else assertEquals(source, started.getStringExtra("source"))
}
