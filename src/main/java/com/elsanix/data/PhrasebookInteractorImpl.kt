/*
 * Loads the bundled phrasebook JSON from the app's assets and parses it with Gson into a
 * Phrasebook. phrases builds on phrasebook and keeps one category's list. Nothing is cached, so
 * each phrases call reads and parses the whole asset again.
 */
package com.elsanix.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elsanix.data.model.phrasebook.Category
import com.elsanix.data.model.phrasebook.Phrase
import com.elsanix.data.model.phrasebook.Phrasebook
import io.reactivex.Single
import com.elsanix.data.extensions.withSchedulers
import java.lang.reflect.Type

class PhrasebookInteractorImpl(val context: Context, private val gson: Gson) : PhrasebookInteractor {

    override fun phrasebook(): Single<Phrasebook> {
        // fromCallable waits until subscription to read the asset, and an IO or parse failure
        // comes out as the Single's error.
        return Single.fromCallable {
            val json = context.assets.open("phrases/Phrasebook.json").bufferedReader().use { it.readText() }
            gson.fromJson(json, TOKEN) as Phrasebook
        }.withSchedulers()
    }

    override fun phrases(category: Category): Single<List<Phrase>> {
        return phrasebook().map {
            // Any key not listed falls back to the basic phrases instead of failing.
            when (category.key) {
                Category.BASIC -> it.phrases.basic
                Category.COMMON_SIGNS -> it.phrases.common
                Category.EATING -> it.phrases.eat
                Category.EMERGENCIES -> it.phrases.emergencies
                Category.LOOKING_FOR -> it.phrases.looking
                Category.TRAVEL -> it.phrases.travel
                else -> it.phrases.basic
            }
        }
    }

    companion object {
        /**
         * The TypeToken keeps the full Phrasebook type for Gson to deserialize into.
         */
        private val TOKEN: Type = object : TypeToken<Phrasebook>() {}.type
    }
}
