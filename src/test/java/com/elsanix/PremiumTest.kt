/*
 * Presses the drawer header's unlock button and tries to buy when the store's billing service is
 * missing, then checks that nothing is granted. Premium stays off, no purchase event reaches the
 * tracker, and the purchase screen stays open.
 */
package com.elsanix

import android.support.design.widget.NavigationView
import android.view.View
import com.elsanix.activity.InAppActivity
import com.elsanix.activity.MainActivity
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
        // The header is index 0 of the navigation view, and its unlock button starts InAppActivity
        // with the sidebar source.
        main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.action_unlock).performClick()
        val intent = shadowOf(main).nextStartedActivity

        val inApp = Robolectric.buildActivity(InAppActivity::class.java, intent).setup().get()
        assertEquals("premium_purchase_sidebar", inApp.source)
        // performClick returns true only when a click listener ran, so this also shows that the
        // button is wired.
        assertTrue(inApp.findViewById<View>(R.id.actionDownload).performClick())
        // One second of looper turns gives an asynchronous billing reply time to arrive before the
        // negative checks.
        val end = System.currentTimeMillis() + 1000
        waitFor { System.currentTimeMillis() > end }

        assertFalse(App.appComponent.preferences().isPremium())
        assertFalse(MyTracker.getTrackedEvents().any { it.name == "purchase_premium" })
        assertFalse(inApp.isFinishing)
    }
}
