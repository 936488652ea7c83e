/*
 * Shows phrasebook entries as rows holding the phrase, an arrow icon, the translation and an
 * optional transcription, and speaks the phrase when a row's speech button is tapped. The
 * text-to-speech engine is created at construction. Its onInit callback checks whether the
 * language in lang can be spoken, and if not it looks for another installed engine that can. The
 * result is kept in isNotSupported, which each row's click handler reads at tap time to choose
 * between a toast and speech.
 */
package com.elsanix.presenter.widget.adapter

import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import android.support.v4.content.ContextCompat
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.elsanix.R
import com.elsanix.data.extensions.color
import com.elsanix.data.extensions.toSpan
import com.elsanix.data.model.phrasebook.Phrase
import java.util.Locale

class PhrasesAdapter(
    val context: Context,
    val lang: String) : BaseRecyclerViewAdapter<Phrase, PhrasesAdapter.PhraseHolder>(), TextToSpeech.OnInitListener {

    /**
     * Colours are resolved once here, so each bind only wraps text in colour spans.
     */
    val phraseColor = ContextCompat.getColor(context, R.color.phrases_phrase)
    val translationColor = ContextCompat.getColor(context, R.color.phrases_translation)
    val transcriptionColor = ContextCompat.getColor(context, R.color.phrases_transcription)
    /**
     * One span is shared by every row, and init later overlays its first character with the arrow
     * drawable.
     */
    val arrowSpan: SpannableString =
        color(
            context.getString(R.string.phrasebook_arrow).toSpan(),
            ContextCompat.getColor(context, R.color.phrases_arrow))

    var textToSpeech: TextToSpeech

    init {
        // The engine is bound to the application context, not the passed one. onInit arrives only
        // after the engine connects, so isNotSupported stays false until then.
        textToSpeech = TextToSpeech(context.applicationContext, this, GOOGLE_TTS_PACKAGE)
        val arrowDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_phrases_arrow)!!
        // ImageSpan draws the drawable at its bounds, and a drawable's bounds start empty, so
        // without this call the arrow would have no size.
        arrowDrawable.setBounds(0, 0, arrowDrawable.intrinsicWidth, arrowDrawable.intrinsicHeight)

        arrowSpan.setSpan(ImageSpan(arrowDrawable, ImageSpan.ALIGN_BASELINE), 0, 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    var isNotSupported = false

    override fun onInit(status: Int) {
        if (status != TextToSpeech.ERROR) {
            // setLanguage returns 0 or higher when the locale is usable at some level. Missing
            // data and unsupported languages return negative codes.
            val result = textToSpeech.setLanguage(Locale(lang))
            val defaultEngine = textToSpeech.defaultEngine

            if ((result == TextToSpeech.LANG_MISSING_DATA) or (result == TextToSpeech.LANG_NOT_SUPPORTED)) {
                // This is set before the search, so it stays true if no other engine supports the
                // language. Only the replacement engine's callback can clear it.
                isNotSupported = true
                // Look for another installed engine that supports the language
                for (info in textToSpeech.engines) {
                    if (info.name != defaultEngine) {
                        if (textToSpeech.setEngineByPackageName(info.name) != TextToSpeech.ERROR) {
                            // Any result from LANG_AVAILABLE upward counts as support, including
                            // country or variant matches.
                            if (textToSpeech.setLanguage(Locale(lang)) >= TextToSpeech.LANG_AVAILABLE) {
                                restartWithSupportTTS(info.name)
                                return
                            }
                        }
                    }
                }
            }
        } else {
            isNotSupported = true
        }
    }

    /**
     * Shuts down the current engine and creates a new one on the chosen package. The callback
     * reads the textToSpeech property when it runs, so it checks the language on whichever
     * instance the property holds at that moment, and it sets isNotSupported from that check.
     */
    private fun restartWithSupportTTS(engineName: String) {
        textToSpeech.shutdown()
        textToSpeech = TextToSpeech(context.applicationContext, { status ->
            isNotSupported = status == TextToSpeech.ERROR || textToSpeech.setLanguage(Locale(lang)) < TextToSpeech.LANG_AVAILABLE
        }, engineName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhraseHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_phrases_phrase, parent, false)
        return PhraseHolder(view)
    }

    override fun onBindViewHolder(holder: PhraseHolder, position: Int) {
        // Items are assumed non-null, so a null item throws here.
        holder.bind(getItem(position)!!)
    }

    inner class PhraseHolder(view: View) : RecyclerView.ViewHolder(view) {
        var translate: TextView
        val speech: View

        init {
            translate = view.findViewById(R.id.translate)
            speech = view.findViewById(R.id.speech)
        }

        fun bind(phrase: Phrase) {
            val spannable = SpannableStringBuilder()
            // Kept in a local so the click handler speaks the same text that the row shows.
            val pulledOutPhrase = phrase.phrase(lang)
            spannable.append(color(pulledOutPhrase.toSpan(), phraseColor))
            spannable.append(arrowSpan)
            spannable.append(color(phrase.translate().toSpan(), translationColor))

            val transcription = phrase.transcription(lang)
            // A blank transcription adds nothing, not even the line break.
            if (transcription.isNotBlank()) {
                spannable.append("\n")
                spannable.append(color(transcription.toSpan(), transcriptionColor))
            }
            translate.text = spannable

            speech.setOnClickListener {
                if (isNotSupported) {
                    Toast.makeText(context, R.string.phrasebook_language_not_supported, Toast.LENGTH_SHORT).show()
                } else {
                    // Strip underscores before speaking the phrase
                    val speechText = pulledOutPhrase.replace("_", "").trim()

                    // API 21 added the overload that takes a Bundle and an utterance id. Older
                    // devices need the deprecated HashMap form.
                    @Suppress("DEPRECATION")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // QUEUE_FLUSH drops any utterance that is still playing or queued, so
                        // repeated taps restart speech instead of stacking it.
                        textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null, null)
                    } else {
                        textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null)
                    }
                }
            }
        }
    }

    companion object {
        private const val GOOGLE_TTS_PACKAGE = "com.google.android.tts"
    }
}
