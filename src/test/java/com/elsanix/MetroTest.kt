/*
 * Writes an expansion file holding two metro map images, then drives the app from the home screen
 * through the premium gate, the drawer's Metro list and a tap on one map. The zip is written
 * before anything launches, so the listed maps and the bytes served at the end can only come from
 * its two entries. Premium is saved halfway through, so the order matters: the home card is
 * checked while unpaid and the drawer entry afterwards.
 */
package com.elsanix

import android.os.Environment
import android.os.SystemClock
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.elsanix.activity.ImageActivity
import com.elsanix.activity.MetroActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class MetroTest {

    @Test
    fun metroNeedsPremiumThenListsMapsAndOpensOneFromTheObb() {
        // The folder follows the Android/obb/<package> layout under external storage, and mkdirs
        // creates any missing parent folders.
        val obbDir = File(Environment.getExternalStorageDirectory(), "Android/obb/${RuntimeEnvironment.getApplication().packageName}")
        obbDir.mkdirs()
        ZipOutputStream(File(obbDir, "x.obb").outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("data/metro/taipei.png")); zip.write("taipei map".toByteArray())
            zip.putNextEntry(ZipEntry("data/metro/kaohsiung.png")); zip.write("kaohsiung map".toByteArray())
        }
        // launchMain grants the storage permission and runs one looper turn before the home list
        // is read.
        val main = launchMain()

        // not premium: the home screen's metro card asks for the purchase
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        var card: View? = null
        // The home list fills asynchronously. Each turn lays it out again and looks through the
        // attached rows for a metro card, and card stays null until one is found and visible.
        waitFor {
            home.laidOut()
            card = (0 until home.childCount).mapNotNull { home.getChildAt(it).findViewById<View>(R.id.cardMetro) }.firstOrNull()
            card?.visibility == View.VISIBLE
        }
        // Tapping the card's back view while unpaid starts the purchase screen, and its source
        // extra names this entry point.
        card!!.findViewById<View>(R.id.back).performClick()
        assertEquals("premium_purchase_metro", shadowOf(main).nextStartedActivity.getStringExtra("source"))

        // premium: the drawer's Metro lists the maps
        App.appComponent.preferences().savePremium()
        // Robolectric only records a started activity, so the recorded intent is passed to a new
        // controller to bring MetroActivity up.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.action_metro))
        val metro = Robolectric.buildActivity(MetroActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The expected order matches the order the entries were written into the zip, which is not
        // alphabetical.
        val maps = metro.findViewById<RecyclerView>(R.id.recyclerView).laidOut()
        assertEquals(listOf("Taipei Metro", "Kaohsiung Metro"),
                (0 until maps.adapter!!.itemCount).map { maps.row(it).findViewById<TextView>(R.id.title).text.toString() })

        // a tap opens the map as an image served from the OBB
        val row = maps.row(0)
        // A down and an up at the row's centre go through the list's own touch handling instead of
        // performClick. Both events share one timestamp.
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            maps.dispatchTouchEvent(MotionEvent.obtain(time, time, action, row.width / 2f, row.top + row.height / 2f, 0))
        }
        val webView = Robolectric.buildActivity(ImageActivity::class.java, shadowOf(metro).nextStartedActivity).setup().get()
                .findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("src=\"file:///metro/taipei.png\""))
        // Calling shouldInterceptRequest directly checks that the answer carries the bytes written
        // into the obb entry.
        val response = shadowOf(webView).webViewClient.shouldInterceptRequest(webView, "file:///metro/taipei.png")
        assertEquals("taipei map", response.data.reader().readText())
    }
}
