/*
 * Exercises the settings screen, the font size and the download of language packs. A local
 * HttpServer is installed as the JVM's HTTP proxy, so pack requests for the CDN's host land in
 * this class. serve records each .zip request and can hold it on the release latch, which lets a
 * test change the activity while a download is in flight. stop releases the latch, stops the proxy
 * and resets the language and the process-wide Storage. The UI helpers open settings through the
 * drawer, pick entries from list dialogs and read the titles of the home carousel.
 */
package com.elsanix

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RatingBar
import android.widget.TextView
import com.elsanix.activity.ArticleActivity
import com.elsanix.activity.MainActivity
import com.elsanix.activity.PrivacyPolicyActivity
import com.elsanix.data.Storage
import com.elsanix.presenter.fragment.MainFragment
import com.elsanix.presenter.fragment.SettingsFragment
import com.elsanix.presenter.widget.dialog.LoadingLanguageDialog
import com.elsanix.presenter.widget.view.CarouselView
import com.my.tracker.MyTracker
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Settings, the font size and language packs (their CDN is a server this test starts on 127.0.0.1, reached as the HTTP proxy). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Null until serve runs. stop copes with that because stopProxy takes a nullable receiver.
     */
    private var server: HttpServer? = null
    /**
     * Written on the server's handler threads under its own lock. A test that reads it while a
     * download may still run takes the same lock.
     */
    private val packRequests = mutableListOf<String>()

    /** Set, it holds pack requests until it is counted down. */
    private var release: CountDownLatch? = null

    /** Serves the pack zip, or 404 when there is none (and to other requests, such as the weather's). */
    private fun serve(pack: ByteArray?) {
        // A request is recorded before it blocks on the latch, so a test can see it while its
        // answer is still held. A .zip address gets pack, or a 404 when pack is null.
        server = proxyServer { uri ->
            val body = if (uri.endsWith(".zip")) pack.also { synchronized(packRequests) { packRequests.add(uri) }; release?.await() } else null
            (if (body == null) 404 else 200) to body
        }
    }

    /** Waits until the language popup shows the status with this title, and returns the popup. */
    private fun MainActivity.loadingShows(status: Int): LoadingLanguageDialog {
        var loading: LoadingLanguageDialog? = null
        // Ten seconds, because the download and unzip run off the main thread. The popup is looked
        // up by its tag on each turn, since a recreated activity has a new one.
        waitFor(10000) {
            loading = supportFragmentManager.findFragmentByTag("loading_language") as LoadingLanguageDialog?
            loading?.view?.findViewById<TextView>(R.id.statusTitle)?.text?.toString() == getString(status)
        }
        return loading!!
    }

    @After
    fun stop() {
        // Counting down first lets a handler still blocked on the latch return before the server
        // stops.
        release?.countDown()
        server.stopProxy()
        // Storage is process-wide: later tests start with the built-in guide
        App.appComponent.preferences().resetLanguage()
        // Runs after resetLanguage, so Storage reloads with English already saved in the
        // preferences.
        Storage.getInstance(RuntimeEnvironment.getApplication()).reinit()
    }

    /**
     * Each call selects the drawer item again and waits until the container holds a
     * SettingsFragment with a view.
     */
    private fun MainActivity.settings() = openFromDrawer<SettingsFragment>(R.id.action_settings).view!!

    private fun MainActivity.chooseLanguage(language: String) {
        settings().findViewById<TextView>(R.id.settings_language).performClick()
        shownDialog()!!.choose(language)
    }

    /**
     * Returns null while home is not the current fragment or has no view, so callers inside
     * waitFor just retry. Otherwise it reads the first carousel among the laid-out rows.
     */
    private fun MainActivity.homeTitles(): List<String>? {
        val home = (supportFragmentManager.findFragmentById(R.id.container) as? MainFragment)?.view
                ?.findViewById<RecyclerView>(R.id.recyclerView)?.laidOut() ?: return null
        return (0 until home.childCount).map { home.getChildAt(it) }.filterIsInstance<CarouselView>().firstOrNull()
                ?.articleAdapter?.models?.map { it.title }
    }

    @Test
    fun settingsListsItsRowsAndTheFontSizeReachesTheNextArticle() {
        val main = launchMain()
        val settings = main.settings()
        fun text(id: Int) = settings.findViewById<TextView>(id).text.toString()
        // The values shown are the defaults: English, Regular font and no premium.
        assertEquals(listOf("Content language", "English", "Font size", "Regular", "Unlock premium", "Rate the app", "Contact us", "Privacy Policy"),
                listOf(R.id.settings_language, R.id.settings_language_value, R.id.settings_font_size, R.id.settings_font_size_value,
                        R.id.settings_premium, R.id.settings_rate, R.id.settings_contact, R.id.settings_privacy_policy).map { text(it) })

        settings.findViewById<TextView>(R.id.settings_font_size).performClick()
        shownDialog()!!.choose("Large")
        assertEquals("Large", text(R.id.settings_font_size_value))
        // Article 100 is in the built-in guide. A newly built article activity reads the font size
        // from the preferences, and Large gives a textZoom of 115.
        val article = Robolectric.buildActivity(ArticleActivity::class.java, Intent(main, ArticleActivity::class.java).putExtra("id", 100L)).setup().get()
        assertEquals(115, article.findViewById<WebView>(R.id.webview).settings.textZoom)

        settings.findViewById<TextView>(R.id.settings_language).performClick()
        // Opening the language dialog is enough to record the event, and the dialog is then
        // dismissed without a choice.
        assertEquals("settings_change_content_language", MyTracker.getTrackedEvents().last().name)
        shownDialog()!!.dismiss()
        // nextStartedActivity removes the start it returns, so each call sees only the activity
        // its own click started, or null.
        fun started(id: Int): Intent? { settings.findViewById<TextView>(id).performClick(); return shadowOf(main).nextStartedActivity }
        assertEquals("premium_purchase_settings", started(R.id.settings_premium)!!.getStringExtra("source"))
        assertEquals("mailto", started(R.id.settings_contact)!!.data!!.scheme)
        assertEquals(PrivacyPolicyActivity::class.java.name, started(R.id.settings_privacy_policy)!!.component!!.className)

        // asked for, the rate dialog shows though no article was read; five stars and Rate open the store page
        settings.findViewById<TextView>(R.id.settings_rate).performClick()
        // The RatingBar is the first child of the dialog's custom view. Five stars and the
        // positive button open the store's details page for this package.
        val rate = shownDialog()!!
        (rate.findViewById<ViewGroup>(android.support.v7.appcompat.R.id.custom)!!.getChildAt(0) as RatingBar).rating = 5f
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // One looper turn lets the work the click posted start the activity.
        waitFor { true }
        assertEquals("market://details?id=${main.packageName}", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun choosingRussianDownloadsThePackAndEnglishSwitchesBack() {
        // The pack's index.dat has tab-separated rows that start with an id and a title, so
        // articles 100 and 101 become the two home titles.
        serve(ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip ->
                zip.putNextEntry(ZipEntry("data/index.dat"))
                zip.write("100\tТайвань\t\tdata/thumb/100.img\t23.69\t120.96\n101\tТайбэй\tТайвань\tdata/thumb/101.img\t25.03\t121.56\n".toByteArray())
                zip.putNextEntry(ZipEntry("data/100.html"))
                zip.write("<html><body>Тайвань</body></html>".toByteArray())
            }
        }.toByteArray())
        val main = launchMain()
        main.chooseLanguage("Russian")
        // Success shows when the carousel lists the pack's titles in index order.
        waitFor(10000) { main.homeTitles() == listOf("Тайвань", "Тайбэй") }
        // Exactly one request reaches the proxy, for the Russian pack's zip.
        assertEquals(listOf("http://cdn.guide.example/taiwan_ru.zip"), packRequests)
        assertEquals("Russian", App.appComponent.preferences().getCurrentLanguage())

        main.chooseLanguage("English")
        // Back in English, the built-in carousel has eleven articles again.
        waitFor { main.homeTitles()?.size == 11 }
        assertEquals("Taiwan", main.homeTitles()!!.first())
        assertTrue(App.appComponent.preferences().isDefaultLanguage())

        // the popup closed in the moment between its success and the new home leaves the app running
        main.chooseLanguage("Russian")
        // The popup is closed with back as soon as it shows success. 600 ms of looper turns then
        // let the pending switch to the new home run after the popup has gone, and any error
        // RxJava would hand its global handler is collected.
        assertEquals(emptyList<Throwable>(), rxCrashes {
            main.loadingShows(R.string.system_popup_success).dialog.onBackPressed()
            val end = System.currentTimeMillis() + 600
            waitFor { System.currentTimeMillis() > end }
        })
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("loading_language"))
    }

    @Test
    fun aFailedDownloadShowsTheFailureAndKeepsEnglish() {
        // The latch holds the first pack request open, so the recreate below happens during the
        // download.
        release = CountDownLatch(1)
        serve(null)
        grantStorage()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().chooseLanguage("Russian")
        // the screen turned while the pack downloads: the old popup's download is cancelled, the new popup downloads again
        waitFor { synchronized(packRequests) { packRequests.isNotEmpty() } }
        controller.recreate()
        waitFor { true }
        // Releasing the latch lets each held request answer with a 404, so the recreated popup
        // reports failure.
        release!!.countDown()
        val main = controller.get()
        val loading = main.loadingShows(R.string.system_popup_fail)
        // The same address appears twice, because the popup of the recreated activity downloads
        // again.
        assertEquals(List(2) { "http://cdn.guide.example/taiwan_ru.zip" }, packRequests)
        assertFalse(File(loading.destinationPath!!).exists())
        assertTrue(App.appComponent.preferences().isDefaultLanguage())
        // Article 100 still comes from the built-in guide in English.
        assertEquals("Taiwan", Storage.getInstance(main).getById(100L).title)
    }

    @Test
    fun appPreferencesLanguageAndFontRules() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = App.appComponent.preferences()
        // Gives the label and the textZoom value, both as strings.
        fun font() = listOf(prefs.getCurrentFontSizeText(), prefs.getCurrentFontSizeValue())
        assertEquals(listOf("Regular", "100"), font())
        // Codes map to zoom values: small 85, large 115, extra_large 130 and regular 100. Regular
        // comes last so the default is restored.
        for ((code, text, zoom) in listOf(Triple("small", "Small", "85"), Triple("large", "Large", "115"),
                Triple("extra_large", "Extra large", "130"), Triple("regular", "Regular", "100"))) {
            prefs.setFontSizeCode(code)
            assertEquals(listOf(text, zoom), font())
        }

        // the change-language popup: never for English, once for a language the guide has
        assertFalse(prefs.needShowChangeLanguage())
        // With the device in Russian, the popup is due once: the first check returns true and the
        // second false.
        RuntimeEnvironment.setQualifiers("ru")
        assertEquals(listOf(true, false), listOf(prefs.needShowChangeLanguage(), prefs.needShowChangeLanguage()))

        // These files are not real packs, because the assertions below only compare the paths
        // stored for them.
        val zip = File(app.cacheDir, "taiwan_ru.zip").apply { writeText("zip") }
        val index = File(app.cacheDir, "index.dat").apply { writeText("index") }
        prefs.setLocaleCode("ru", zip.path, index.path)
        assertEquals(listOf(false, "Russian", zip.path, index.path),
                listOf(prefs.isDefaultLanguage(), prefs.getCurrentLanguage(), prefs.getPathLocale(), prefs.getPathLocaleIndex()))
        prefs.resetLanguage()
        // resetLanguage also clears the stored pack path to null.
        assertEquals(listOf(true, "English", null), listOf(prefs.isDefaultLanguage(), prefs.getCurrentLanguage(), prefs.getPathLocale()))

        // the next start keeps a language whose files are there, and falls back to English when they are gone
        prefs.setLocaleCode("ru", zip.path, index.path)
        // Each onCreate is followed by a fresh read through App.appComponent instead of reusing
        // prefs.
        app.onCreate()
        assertEquals("Russian", App.appComponent.preferences().getCurrentLanguage())
        // Deleting only the index file makes the next start fall back to English.
        index.delete()
        app.onCreate()
        assertTrue(App.appComponent.preferences().isDefaultLanguage())
    }
}
