/*
 * Robolectric tests of what the main activity shows at start. Under the ru locale, the first
 * launch shows the privacy policy popup and, once it is accepted, the change-language popup. With
 * three articles read and a store package installed, the next launch shows the rate dialog. Other
 * tests follow the privacy link to the policy page, replay the rate dialog's later and no answers
 * across launches, and check isCanShow against launches, days, successes and failures.
 */
package com.elsanix

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.support.v4.app.DialogFragment
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RatingBar
import android.widget.TextView
import com.elsanix.activity.ArticleActivity
import com.elsanix.activity.MainActivity
import com.elsanix.activity.PrivacyPolicyActivity
import com.elsanix.utils.TextViewLinkHandler
import com.my.tracker.MyTracker
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** Privacy policy popup, change-language popup, privacy policy page and the rate dialog. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Presses one of the shown dialog's buttons, chosen by its DialogInterface constant.
     */
    private fun answer(which: Int) {
        shownDialog()!!.getButton(which).performClick()
        waitFor { true }
    }

    /**
     * Finds a popup by its fragment tag; null when it is not shown.
     */
    private fun MainActivity.popup(name: String) = supportFragmentManager.findFragmentByTag(name) as DialogFragment?

    private fun installStore() = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })

    /**
     * Each rate action is the single parameter value of a rating_popup_ event, in the order
     * logged; single throws if an event has more or fewer parameters.
     */
    private fun rateActions() = MyTracker.getTrackedEvents().filter { it.name.startsWith("rating_popup_") }.map { it.params.values.single() }

    @Test
    @Config(qualifiers = "ru")
    fun firstStartShowsPrivacyThenLanguageAndALaterStartTheRateDialog() {
        installStore()
        // three articles read count towards the rate dialog
        for (id in 100L..102L) {
            Robolectric.buildActivity(ArticleActivity::class.java, Intent(app, ArticleActivity::class.java).putExtra("id", id)).setup()
        }
        // Reads the app_rate preferences directly: three successes, one for each article opened
        // above.
        waitFor { app.getSharedPreferences("app_rate", 0).getInt("successes", 0) == 3 }
        var main = launchMain()
        // The first start shows only the privacy popup, not the rate dialog, even with enough
        // successes and a store present.
        assertNull(shownDialog())
        main.popup("PopupPrivacyPolicyDialog")!!.view!!.findViewById<View>(R.id.accept).performClick()
        waitFor { main.popup("PopupChangeLanguageDialog")?.view != null }
        main.popup("PopupChangeLanguageDialog")!!.view!!.findViewById<View>(R.id.btnKeepEnglish).performClick()
        assertEquals("keep_english", MyTracker.getTrackedEvents().last().name)

        // the next start: no popup, but the rate dialog; "Rate" with four stars opens the store page
        main = launchMain()
        assertNull(main.popup("PopupPrivacyPolicyDialog"))
        assertNull(main.popup("PopupChangeLanguageDialog"))
        // The RatingBar passed to setView sits as the first child of the AppCompat dialog's custom
        // panel.
        val rate = shownDialog()!!
        (rate.findViewById<ViewGroup>(android.support.v7.appcompat.R.id.custom)!!.getChildAt(0) as RatingBar).rating = 4f
        answer(DialogInterface.BUTTON_POSITIVE)
        // RateDialog logs the star count before the yes answer, so four stars give "4" and then
        // "yes".
        assertEquals(listOf("4", "yes"), rateActions())
        assertEquals("market://details?id=${app.packageName}", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun privacyPolicyLinkOpensThePolicyPage() {
        val main = launchMain()
        val link = main.popup("PopupPrivacyPolicyDialog")!!.view!!.findViewById<TextView>(R.id.privacyLink)
        // its link, tapped (Robolectric's text layout has no real glyph widths to aim a touch at)
        val span = (link.text as Spanned).getSpans(0, link.text.length, URLSpan::class.java).single()
        (link.movementMethod as TextViewLinkHandler).onLinkClick(span.url)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, intent.component!!.className)

        // Created and started but not yet resumed, so the first URL loaded is the policy asset
        // itself.
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, intent).create().start()
        val webView = policy.get().findViewById<WebView>(R.id.webview)
        assertEquals("file:///android_asset/policy/policy.html", shadowOf(webView).lastLoadedUrl)
        policy.resume()
        // On resume, the activity calls the page's setSections through a javascript: URL; the
        // asset must define both functions checked below.
        assertEquals("javascript:setSections();void(0)", shadowOf(webView).lastLoadedUrl)
        val page = app.assets.open("policy/policy.html").bufferedReader().readText()
        assertTrue(page.contains("function setPurchased()") && page.contains("function setSections()"))
    }

    @Test
    fun rateDialogShowsOnlyWhenAllowedAndRecordsTheAnswer() {
        // Accepting the policy up front keeps the privacy popup from showing in place of the rate
        // dialog.
        App.appComponent.preferences().acceptPrivacyPolicy()
        repeat(3) { App.appComponent.ratePreference().onSuccess() }
        launchMain()
        assertNull(shownDialog()) // no store

        installStore()
        launchMain()
        answer(DialogInterface.BUTTON_NEUTRAL)
        launchMain()
        assertNull(shownDialog()) // later: not again that day

        // Moving the later answer's time back two days lets the dialog show again on the next
        // launch.
        app.getSharedPreferences("app_rate", 0).edit()
                .putLong("date_late_show", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).apply()
        launchMain()
        answer(DialogInterface.BUTTON_NEGATIVE)
        launchMain()
        assertNull(shownDialog()) // no: never again
        assertEquals(listOf("later", "no"), rateActions())
    }

    @Test
    fun ratePreferenceRules() {
        val rate = App.appComponent.ratePreference()
        repeat(3) { rate.onSuccess() }
        val noStore = rate.isCanShow()
        installStore()
        // Three successes with no store, then a store with no launch recorded: neither is enough.
        val noActiveDay = rate.isCanShow()
        rate.onLaunch()
        // After two launches on one day the defaults pass; minDays = 2 fails with one active day,
        // minLaunches = 2 passes with two launches, and minSuccess = 4 fails with three successes.
        rate.onLaunch()
        // two launches on one day are one active day
        assertEquals(listOf(false, false, true, false, true, false), listOf(noStore, noActiveDay, rate.isCanShow(),
                rate.isCanShow(minDays = 2), rate.isCanShow(minLaunches = 2), rate.isCanShow(minSuccess = 4)))

        rate.showed()
        // Once the dialog has been shown, it cannot show again until the next launch.
        val shownThisLaunch = rate.isCanShow()
        rate.onLaunch()
        val nextLaunch = rate.isCanShow()
        rate.criticalFail()
        val failed = rate.isCanShow()
        // One critical failure blocks the defaults but stays under maxFails = 2; after onYes, even
        // that limit no longer allows it.
        val fewerFailsThanAllowed = rate.isCanShow(maxFails = 2)
        rate.onYes()
        assertEquals(listOf(false, true, false, true, false), listOf(shownThisLaunch, nextLaunch, failed, fewerFailsThanAllowed,
                rate.isCanShow(maxFails = 2)))
    }

}
