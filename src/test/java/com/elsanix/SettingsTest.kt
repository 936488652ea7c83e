package com.elsanix

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.elsanix.activity.ArticleActivity
import com.elsanix.activity.InAppActivity
import com.elsanix.activity.MainActivity
import com.elsanix.activity.PrivacyPolicyActivity
import com.elsanix.presenter.fragment.SettingsFragment
import com.my.tracker.MyTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun settingsListsItsRowsAndTheFontSizeReachesTheNextArticle() {
        grantStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val settings = main.openFromDrawer<SettingsFragment>(R.id.action_settings).view!!
        fun text(id: Int) = settings.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("Content language", "English", "Font size", "Regular", "Unlock premium", "Rate the app",
                "Contact us", "Privacy Policy"),
                listOf(R.id.settings_language, R.id.settings_language_value, R.id.settings_font_size, R.id.settings_font_size_value,
                        R.id.settings_premium, R.id.settings_rate, R.id.settings_contact, R.id.settings_privacy_policy).map { text(it) })

        // a font size choice shows on its row and in the next article
        settings.findViewById<TextView>(R.id.settings_font_size).performClick()
        shownDialog()!!.choose("Large")
        assertEquals("Large", text(R.id.settings_font_size_value))
        val article = Robolectric.buildActivity(ArticleActivity::class.java,
                Intent(main, ArticleActivity::class.java).putExtra("id", 100L)).setup().get()
        assertEquals(115, article.findViewById<WebView>(R.id.webview).settings.textZoom)

        // the other rows: content languages, premium, rate (no store: nothing), e-mail, privacy policy
        settings.findViewById<TextView>(R.id.settings_language).performClick()
        assertEquals("settings_change_content_language", MyTracker.getTrackedEvents().last().name)
        assertEquals(8, shownDialog()!!.listView.adapter.count)
        shownDialog()!!.dismiss()
        fun started(id: Int): Intent? { settings.findViewById<TextView>(id).performClick(); return shadowOf(main).nextStartedActivity }
        started(R.id.settings_premium)!!.let {
            assertEquals(InAppActivity::class.java.name, it.component!!.className)
            assertEquals("premium_purchase_settings", it.getStringExtra("source"))
        }
        assertNull(started(R.id.settings_rate))
        assertNull(shownDialog())
        started(R.id.settings_contact)!!.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto", it.data!!.scheme)
        }
        assertEquals(PrivacyPolicyActivity::class.java.name, started(R.id.settings_privacy_policy)!!.component!!.className)
    }

    @Test
    fun appPreferencesLanguageAndFontRules() {
        val app = RuntimeEnvironment.getApplication() as App
        val prefs = App.appComponent.preferences()
        assertEquals(listOf("Regular", "100"), listOf(prefs.getCurrentFontSizeText(), prefs.getCurrentFontSizeValue()))
        for ((code, text, zoom) in listOf(Triple("small", "Small", "85"), Triple("large", "Large", "115"),
                Triple("extra_large", "Extra large", "130"), Triple("regular", "Regular", "100"))) {
            prefs.setFontSizeCode(code)
            assertEquals(listOf(text, zoom), listOf(prefs.getCurrentFontSizeText(), prefs.getCurrentFontSizeValue()))
        }

        // the change-language popup: never for English, once for a language the guide has
        assertFalse(prefs.needShowChangeLanguage())
        RuntimeEnvironment.setQualifiers("ru")
        assertTrue(prefs.needShowChangeLanguage())
        assertFalse(prefs.needShowChangeLanguage())

        // a downloaded language until it is reset
        assertTrue(prefs.isDefaultLanguage())
        assertEquals("English", prefs.getCurrentLanguage())
        val dir = app.getExternalFilesDir("test")!!
        val zip = File(dir, "taiwan_ru.zip").apply { writeText("zip") }
        val index = File(dir, "index.dat").apply { writeText("index") }
        prefs.setLocaleCode("ru", zip.path, index.path)
        assertFalse(prefs.isDefaultLanguage())
        assertEquals(listOf("Russian", zip.path, index.path), listOf(prefs.getCurrentLanguage(), prefs.getPathLocale(), prefs.getPathLocaleIndex()))
        prefs.resetLanguage()
        assertEquals(listOf(true, null, null), listOf(prefs.isDefaultLanguage(), prefs.getPathLocale(), prefs.getPathLocaleIndex()))

        // the next start keeps a language whose files are there and falls back to English when they are gone
        prefs.setLocaleCode("ru", zip.path, index.path)
        app.onCreate()
        assertEquals("Russian", App.appComponent.preferences().getCurrentLanguage())
        index.delete()
        app.onCreate()
        assertTrue(App.appComponent.preferences().isDefaultLanguage())
    }
}
