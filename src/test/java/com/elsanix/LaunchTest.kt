/*
 * Checks that the application object is App and that MainActivity opens with its app-name toolbar
 * title and a MainFragment. It also checks that the Home carousel keeps its articles after being
 * scrolled off screen and recycled. After each layout the carousel is searched for among Home's
 * direct children, since a row exists only while laid out.
 */
package com.elsanix

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.elsanix.activity.MainActivity
import com.elsanix.presenter.fragment.MainFragment
import com.elsanix.presenter.widget.view.CarouselView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun appStartsAndShowsHome() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        grantStorage()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(activity.getString(R.string.app_name), toolbar.title.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MainFragment)

        val home = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor {
            home.measure(0, 0); home.layout(0, 0, 1080, 4000)
            // Only direct children are searched, so the carousel must be a top-level row of Home.
            val carousel = (0 until home.childCount).map { home.getChildAt(it) }.filterIsInstance<CarouselView>().firstOrNull()
            carousel != null && carousel.articleAdapter.itemCount == 11
        }

        // on a short screen the carousel scrolls away, is recycled, and shows its articles again when scrolled back
        home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        home.layout(0, 0, 1080, 300)
        // Each 10000-pixel scroll moves Home as far as it can go inside a 300-pixel window, so
        // rows leave the screen and are recycled before the final check.
        for (dy in listOf(10000, -10000, 10000)) home.scrollBy(0, dy)
        val carousel = (0 until home.childCount).map { home.getChildAt(it) }.filterIsInstance<CarouselView>().single()
        // Once bound again, the carousel must show its own articleAdapter with all 11 items, not a
        // replaced or empty adapter.
        assertSame(carousel.articleAdapter, carousel.adapter)
        assertEquals(11, carousel.adapter!!.itemCount)
    }
}
