package com.elsanix

import android.support.design.widget.NavigationView
import android.view.View
import com.elsanix.activity.InAppActivity
import com.elsanix.activity.MainActivity
import com.elsanix.data.entity.NoteType
import com.elsanix.data.model.Custom
import com.my.tracker.MyTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    @Test
    fun buyingWithoutGooglePlayLeavesTheAppUnpaid() {
        grantStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.action_unlock).performClick()
        val intent = shadowOf(main).nextStartedActivity

        val inApp = Robolectric.buildActivity(InAppActivity::class.java, intent).setup().get()
        assertEquals("premium_purchase_sidebar", inApp.source)
        assertTrue(inApp.findViewById<View>(R.id.actionDownload).performClick())
        val end = System.currentTimeMillis() + 1000
        waitFor { System.currentTimeMillis() > end }

        assertFalse(App.appComponent.preferences().isPremium())
        assertFalse(MyTracker.getTrackedEvents().any { it.name == "purchase_premium" })
        assertFalse(inApp.isFinishing)
    }

    @Test
    fun lockedListNeedsPremium() {
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        val locked = Custom(id = "1", title = "Locked", locked = true, type = NoteType.Custom.name)
        val free = locked.copy(locked = false)

        TasksActivity.open(main, locked)
        assertStarted(main, InAppActivity::class.java.name, "premium_purchase_notebook")
        TasksActivity.open(main, free)
        assertEquals(TasksActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        App.appComponent.preferences().savePremium()
        TasksActivity.open(main, locked)
        assertEquals(TasksActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
