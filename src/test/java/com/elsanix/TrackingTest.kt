/*
 * Checks that MyTracker's list of started activities follows the lifecycle: an activity appears
 * once set up, leaves when stopped and returns on restart. The main activity is stopped before the
 * second one starts, so each check expects a single activity.
 */
package com.elsanix

import com.elsanix.activity.MainActivity
import com.elsanix.activity.MapsMeActivity
import com.my.tracker.MyTracker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackingTest {

    @Test
    fun trackerFollowsTheActivities() {
        grantStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf(main.get()), MyTracker.getStartedActivities())

        main.pause().stop()
        val page = Robolectric.buildActivity(MapsMeActivity::class.java).setup()
        assertEquals(listOf(page.get()), MyTracker.getStartedActivities())
        page.pause().stop()
        main.restart()
        assertEquals(listOf(main.get()), MyTracker.getStartedActivities())
    }
}
