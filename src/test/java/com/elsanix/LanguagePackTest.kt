package com.elsanix

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.elsanix.activity.MainActivity
import com.elsanix.data.Storage
import com.elsanix.presenter.fragment.MainFragment
import com.elsanix.presenter.fragment.SettingsFragment
import com.elsanix.presenter.widget.dialog.LoadingLanguageDialog
import com.elsanix.presenter.widget.view.CarouselView
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Language packs come from a CDN that this test serves on 127.0.0.1, reached as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner::class)
class LanguagePackTest {

    private lateinit var server: HttpServer
    private val requests = mutableListOf<String>()
    private var pack: ByteArray? = null

    @Before
    fun serve() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            // other servers' requests (the weather) get a 404 and are not counted
            val uri = exchange.requestURI.toString()
            val body = if (uri.endsWith(".zip")) pack else null
            if (uri.endsWith(".zip")) synchronized(requests) { requests.add(uri) }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.write(body)
            }
            exchange.close()
        }
        server.start()
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.address.port.toString())
    }

    @After
    fun stop() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.stop(0)
        // Storage is process-wide: later tests start with the built-in guide
        App.appComponent.preferences().resetLanguage()
        Storage.getInstance(RuntimeEnvironment.getApplication()).reinint()
    }

    private fun chooseLanguage(main: MainActivity, language: String) {
        main.openFromDrawer<SettingsFragment>(R.id.action_settings).view!!.findViewById<TextView>(R.id.settings_language).performClick()
        shownDialog()!!.choose(language)
    }

    private fun homeTitles(main: MainActivity): List<String>? {
        val home = (main.supportFragmentManager.findFragmentById(R.id.container) as? MainFragment)?.view
                ?.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
        home.laidOut()
        val carousel = (0 until home.childCount).map { home.getChildAt(it) }.filterIsInstance<CarouselView>().firstOrNull()
        return carousel?.articleAdapter?.models?.map { it.title }
    }

    @Test
    fun choosingRussianDownloadsThePackAndEnglishSwitchesBack() {
        pack = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip ->
                zip.putNextEntry(ZipEntry("data/index.dat"))
                zip.write("100\tТайвань\t\tdata/thumb/100.img\t23.6978\t120.9605\n101\tТайбэй\tТайвань\tdata/thumb/101.img\t25.0375\t121.5637\n".toByteArray())
                zip.putNextEntry(ZipEntry("data/100.html"))
                zip.write("<html><body>Тайвань</body></html>".toByteArray())
            }
        }.toByteArray()
        grantStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        chooseLanguage(main, "Russian")
        waitFor(10000) { homeTitles(main) == listOf("Тайвань", "Тайбэй") }
        assertEquals(listOf("http://cdn.guide.example/taiwan_ru.zip"), requests)
        val prefs = App.appComponent.preferences()
        assertEquals("Russian", prefs.getCurrentLanguage())
        assertTrue(File(prefs.getPathLocaleIndex()!!).exists())

        chooseLanguage(main, "English")
        waitFor { homeTitles(main)?.size == 11 }
        assertEquals("Taiwan", homeTitles(main)!!.first())
        assertTrue(prefs.isDefaultLanguage())
        assertEquals(1, requests.size)
    }

    @Test
    fun aFailedDownloadShowsTheFailureAndKeepsEnglish() {
        grantStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        chooseLanguage(main, "Russian")
        var loading: LoadingLanguageDialog? = null
        waitFor(10000) {
            loading = main.supportFragmentManager.findFragmentByTag("loading_language") as LoadingLanguageDialog?
            loading?.view?.findViewById<TextView>(R.id.statusTitle)?.text?.toString() == main.getString(R.string.system_popup_fail) }
        assertEquals(listOf("http://cdn.guide.example/taiwan_ru.zip"), requests)
        assertFalse(File(loading!!.destinationPath!!).exists())
        assertTrue(App.appComponent.preferences().isDefaultLanguage())
        assertEquals("Taiwan", Storage.getInstance(main).getById(100L).title)
    }
}
