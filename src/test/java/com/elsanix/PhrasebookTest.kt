/*
 * Checks the phrasebook twice: through the UI, from the drawer's category list to a phrases screen
 * and its speech button, and directly against PhrasebookInteractorImpl, Phrase and PhrasesAdapter.
 * The UI test changes state shared across the process, namely premium and the speech shadow's
 * table of available languages. It therefore checks the locked row before savePremium and adds
 * Chinese only after the unsupported case. Each opened category is a separate PhrasesActivity
 * built from the intent the list started.
 */
package com.elsanix

import android.speech.tts.TextToSpeech
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.elsanix.activity.PhrasesActivity
import com.elsanix.data.PhrasebookInteractorImpl
import com.elsanix.data.model.phrasebook.Category
import com.elsanix.data.model.phrasebook.Phrase
import com.elsanix.presenter.fragment.PhrasesFragment
import com.elsanix.presenter.widget.adapter.PhrasesAdapter
import com.google.gson.Gson
import io.reactivex.Single
import org.junit.Assert.*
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
        val main = launchMain()
        // Each call opens the drawer item again and waits for the fragment's list to get an
        // adapter. It is called again after premium so that the rows are bound with the new state.
        fun categories() = main.openFromDrawer<PhrasesFragment>(R.id.action_phrasebook).view!!
                .findViewById<RecyclerView>(R.id.recyclerView).also { list -> waitFor { list.adapter != null } }.laidOut()
        var list = categories()
        // Position 0 is a header that shows a phrase, so the six category names fill positions 1
        // to 6.
        assertEquals("你好！", list.row(0).findViewById<TextView>(R.id.phrase).text.toString())
        assertEquals(listOf("Basic", "Travel", "Common signs", "Looking for…", "Eating", "Emergencies"),
                (1 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.name).text.toString() })

        // Position 4 is Looking for…, which is locked while unpaid, so the click starts the
        // purchase screen instead of the phrases.
        list.row(4).performClick() // premium
        assertEquals("premium_purchase_phrasebook", shadowOf(main).nextStartedActivity.getStringExtra("source"))

        // Clicks a category and builds its activity from the recorded intent. It then waits for
        // the phrases to load, lays out the rows and calls the engine's init listener with
        // SUCCESS, so the speech button depends only on whether the language is available.
        fun openRow(position: Int): PhrasesActivity {
            list.row(position).performClick()
            val activity = Robolectric.buildActivity(PhrasesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            waitFor { activity.adapter.itemCount > 0 }
            activity.findViewById<RecyclerView>(R.id.recyclerView).laidOut()
            shadowOf(activity.adapter.textToSpeech).onInitListener.onInit(TextToSpeech.SUCCESS)
            return activity
        }
        fun PhrasesActivity.firstRow() = findViewById<RecyclerView>(R.id.recyclerView).row(0)

        // phrase, translation, transcription; no speech for a language the engine lacks
        val basic = openRow(1)
        // The translate view joins the Chinese phrase, the English translation and, after a
        // newline, the pinyin.
        val text = basic.firstRow().findViewById<TextView>(R.id.translate).text.toString()
        assertTrue(text, text.startsWith("你好") && text.contains("Hello") && text.endsWith("\nnǐ hǎo"))
        // No language has been registered with the speech shadow yet, so the tap shows the
        // not-supported toast.
        basic.firstRow().findViewById<View>(R.id.speech).performClick()
        assertEquals(basic.getString(R.string.phrasebook_language_not_supported), ShadowToast.getTextOfLatestToast())

        // Registering zh makes Chinese available to activities opened from now on, so the first
        // Travel phrase is spoken as its zh text.
        ShadowTextToSpeech.addLanguageAvailability(Locale("zh"))
        val travel = openRow(2)
        travel.firstRow().findViewById<View>(R.id.speech).performClick()
        assertEquals(travel.adapter.getItem(0)!!.zh, shadowOf(travel.adapter.textToSpeech).lastSpokenText)

        App.appComponent.preferences().savePremium()
        list = categories()
        // With premium saved, position 4 opens its phrases, and the intent carries the LOOKING_FOR
        // category.
        assertEquals(Category.LOOKING_FOR, openRow(4).intent.getParcelableExtra<Category>(PhrasesActivity.KEY_CATEGORY).key)
    }

    @Test
    fun phrasebookRules() {
        val app = RuntimeEnvironment.getApplication()
        val interactor = PhrasebookInteractorImpl(app, Gson())
        // Subscribes and runs the main looper until the Single emits. A Single that never emits
        // fails after waitFor's five seconds.
        fun <T : Any> Single<T>.await(): T {
            var value: T? = null
            subscribe { v -> value = v }
            waitFor { value != null }
            return value!!
        }
        val phrases = interactor.phrasebook().await().phrases
        mapOf(Category.BASIC to phrases.basic, Category.TRAVEL to phrases.travel, Category.COMMON_SIGNS to phrases.common,
                Category.LOOKING_FOR to phrases.looking, Category.EATING to phrases.eat, Category.EMERGENCIES to phrases.emergencies)
                .forEach { (key, expected) ->
                    assertTrue(expected.isNotEmpty())
                    // Each category's phrases must equal the matching field of the whole
                    // phrasebook. The key is the assertion message, so a failure names the
                    // category.
                    assertEquals(key, expected, interactor.phrases(Category(key, false)).await())
                }

        val phrase = Phrase("Hello", "Здравствуйте", "Hola", "Hallo", "Ciao", "Olá", "Bonjour", "你好", "nǐ hǎo")
        // phrase picks the text by language code. en and a code with no column, such as ja, both
        // give the English text.
        assertEquals(listOf("Здравствуйте", "Hola", "Hallo", "Ciao", "Olá", "Bonjour", "你好", "Hello", "Hello"),
                listOf("ru", "es", "de", "it", "pt", "fr", "zh", "en", "ja").map { phrase.phrase(it) })
        // transcription gives the pinyin for zh and an empty string for ru.
        assertEquals(listOf("nǐ hǎo", ""), listOf(phrase.transcription("zh"), phrase.transcription("ru")))

        // a speech engine that failed to start counts as not supporting the language
        assertTrue(PhrasesAdapter(app, "zh").apply { onInit(TextToSpeech.ERROR) }.isNotSupported)
    }
}
