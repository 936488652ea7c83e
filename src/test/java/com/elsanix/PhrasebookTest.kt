package com.elsanix

import android.speech.tts.TextToSpeech
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.elsanix.activity.InAppActivity
import com.elsanix.activity.MainActivity
import com.elsanix.activity.PhrasesActivity
import com.elsanix.data.PhrasebookInteractorImpl
import com.elsanix.data.model.phrasebook.Category
import com.elsanix.data.model.phrasebook.Phrase
import com.elsanix.presenter.widget.adapter.PhrasesAdapter
import com.elsanix.presenter.widget.adapter.PhrasesCategoryAdapter
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PhrasebookTest {

    @Test
    fun phrasebookListsCategoriesOpensPhrasesAndSpeaks() {
        grantStorage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val item = main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.action_phrasebook)
        assertTrue(item.isVisible)
        fun openPhrasebook(): RecyclerView {
            main.onNavigationItemSelected(item)
            var list: RecyclerView? = null
            waitFor {
                list = main.supportFragmentManager.findFragmentById(R.id.container)?.view?.findViewById(R.id.recyclerView)
                list?.adapter is PhrasesCategoryAdapter
            }
            return list!!.laidOut()
        }
        var categories = openPhrasebook()
        assertEquals("你好！", categories.row(0).findViewById<TextView>(R.id.phrase).text.toString())
        val names = (1 until categories.adapter!!.itemCount).map { categories.row(it).findViewById<TextView>(R.id.name).text.toString() }
        assertEquals(listOf("Basic", "Travel", "Common signs", "Looking for…", "Eating", "Emergencies"), names)

        // a premium category asks for the purchase
        categories.row(4).performClick()
        val inApp = shadowOf(main).nextStartedActivity
        assertEquals(InAppActivity::class.java.name, inApp.component!!.className)
        assertEquals("premium_purchase_phrasebook", inApp.getStringExtra("source"))

        // a free one shows its phrases: phrase, translation, transcription; speech is not supported yet
        fun openCategory(position: Int): PhrasesActivity {
            categories.row(position).performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(PhrasesActivity::class.java.name, intent.component!!.className)
            val activity = Robolectric.buildActivity(PhrasesActivity::class.java, intent).setup().get()
            waitFor { activity.adapter.itemCount > 0 }
            activity.findViewById<RecyclerView>(R.id.recyclerView).laidOut()
            shadowOf(activity.adapter.textToSpeech).onInitListener.onInit(TextToSpeech.SUCCESS)
            return activity
        }
        val basic = openCategory(1)
        val hello = basic.findViewById<RecyclerView>(R.id.recyclerView).row(0)
        val text = hello.findViewById<TextView>(R.id.translate).text.toString()
        assertTrue(text, text.startsWith("你好") && text.contains("Hello") && text.endsWith("\nnǐ hǎo"))
        hello.findViewById<android.view.View>(R.id.speech).performClick()
        assertEquals(basic.getString(R.string.phrasebook_language_not_supported), ShadowToast.getTextOfLatestToast())

        // with the language installed the phrase is spoken
        ShadowTextToSpeech.addLanguageAvailability(Locale("zh"))
        val travel = openCategory(2)
        travel.findViewById<RecyclerView>(R.id.recyclerView).row(0).findViewById<android.view.View>(R.id.speech).performClick()
        assertEquals(travel.adapter.getItem(0)!!.zh, shadowOf(travel.adapter.textToSpeech).lastSpokenText)

        // once premium, the premium category opens
        App.appComponent.preferences().savePremium()
        categories = openPhrasebook()
        assertEquals(Category.LOOKING_FOR, openCategory(4).intent.getParcelableExtra<Category>(PhrasesActivity.KEY_CATEGORY).key)
    }

    @Test
    fun phrasebookRules() {
        val app = RuntimeEnvironment.getApplication()
        val interactor = PhrasebookInteractorImpl(app, Gson())
        val book = interactor.phrasebook().await()
        val byKey = mapOf(Category.BASIC to book.phrases.basic, Category.TRAVEL to book.phrases.travel,
                Category.COMMON_SIGNS to book.phrases.common, Category.LOOKING_FOR to book.phrases.looking,
                Category.EATING to book.phrases.eat, Category.EMERGENCIES to book.phrases.emergencies)
        byKey.forEach { (key, phrases) ->
            assertTrue(phrases.isNotEmpty())
            assertEquals(key, phrases, interactor.phrases(Category(key, false)).await())
        }

        val phrase = Phrase("Hello", "Здравствуйте", "Hola", "Hallo", "Ciao", "Olá", "Bonjour", "你好", "nǐ hǎo")
        assertEquals(listOf("Здравствуйте", "Hola", "Hallo", "Ciao", "Olá", "Bonjour", "你好", "Hello", "Hello"),
                listOf("ru", "es", "de", "it", "pt", "fr", "zh", "en", "ja").map { phrase.phrase(it) })
        assertEquals("nǐ hǎo", phrase.transcription("zh"))
        assertEquals("", phrase.transcription("ru"))

        // a speech engine that failed to start reports the language as not supported
        assertTrue(PhrasesAdapter(app, "zh").apply { onInit(TextToSpeech.ERROR) }.isNotSupported)
    }
}
