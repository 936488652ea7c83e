package com.elsanix

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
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

/** Home asks for storage; a refusal shows the rationale, then the app's settings page. */
@RunWith(RobolectricTestRunner::class)
class StoragePermissionTest {

    /**
     * ShadowDialog keeps dismissed dialogs too, so only those still showing count.
     */
    private fun rationales() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }

    /** The user answers Android's pending permission request; returns the permissions it asked for. */
    private fun answer(activity: Activity, granted: Boolean): List<String> {
        // Robolectric records the permission request as an activity started for result. The answer
        // comes back through receiveResult with the same extras.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (granted) 0 else -1 }))
        // Runs the main looper so the result is handled before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        return names.toList()
    }

    @Test
    fun refusedStorageShowsTheRationaleThenTheAppSettings() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val packages = shadowOf(main.packageManager)

        // refused while Android still lets the app ask: it asks again, no dialog yet
        packages.setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true)
        assertTrue(answer(main, false).contains(Manifest.permission.READ_EXTERNAL_STORAGE))
        assertTrue(rationales().isEmpty())

        // refused for good: the rationale explains, and Home has no articles
        packages.setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false)
        answer(main, false)
        val dialog = rationales().single()
        val text = dialog.window!!.decorView.descendants().filterIsInstance<TextView>().joinToString { it.text.toString() }
        assertTrue(text, text.contains("needs access to storage to read the guide data"))
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Measured with unspecified specs and laid out by hand, so the carousel rows exist to
        // inspect.
        home.measure(0, 0); home.layout(0, 0, 1080, 4000)
        assertTrue(home.descendants().none { it is CarouselView && it.articleAdapter.itemCount > 0 })

        // dismissing it opens this app's page of the system settings and asks again
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Skips other started intents. nextStartedActivity gives null once the queue is empty,
        // which ends the sequence and makes first() throw.
        val settings = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action != null && it.action!!.startsWith("android.settings") }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${main.packageName}", settings.dataString)

        // allowed this time: Home shows the articles
        grantStorage()
        answer(main, true)
        waitFor {
            home.measure(0, 0); home.layout(0, 0, 1080, 4000)
            home.descendants().any { it is CarouselView && it.articleAdapter.itemCount == 11 }
        }
    }
}
