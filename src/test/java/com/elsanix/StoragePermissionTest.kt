package com.elsanix

import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elsanix.activity.MainActivity
import com.elsanix.presenter.widget.view.CarouselView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 21: Home asks for storage; a refusal shows the rationale, then the app's settings page. */
@RunWith(RobolectricTestRunner::class)
class StoragePermissionTest {

    private fun rationale(): AlertDialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }

    private fun View.all(): List<View> =
            listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun refusedStorageShowsTheRationaleThenTheAppSettings() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE))

        // the user refused: the rationale explains, and Home has no articles
        val dialog = rationale()
        val text = dialog.window!!.decorView.all().filterIsInstance<TextView>().joinToString { it.text.toString() }
        assertTrue(text, text.contains("needs access to storage to read the guide data"))
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        home.measure(0, 0); home.layout(0, 0, 1080, 4000)
        assertTrue(home.all().none { it is CarouselView && it.articleAdapter.itemCount > 0 })

        // dismissing it opens this app's page of the system settings and asks again
        dialog.dismiss()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${main.packageName}", settings.dataString)

        // allowed there: back in the app, the next dismissal goes on and Home shows the articles
        grantStorage()
        rationale().dismiss()
        waitFor {
            home.measure(0, 0); home.layout(0, 0, 1080, 4000)
            home.all().any { it is CarouselView && it.articleAdapter.itemCount == 11 }
        }
    }
}
