/*
 * Shows the phrases of one phrasebook category in the language passed by the caller. open() packs
 * the category and language into the intent. onCreate injects the interactor, titles the toolbar
 * from the category, attaches a PhrasesAdapter built with the language, and subscribes to the
 * interactor's phrase stream, feeding each emission into the adapter. onDestroy shuts down the
 * adapter's text-to-speech.
 */
package com.elsanix.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import com.elsanix.App
import com.elsanix.R
import com.elsanix.data.PhrasebookInteractor
import com.elsanix.data.model.phrasebook.Category
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.presenter.widget.adapter.PhrasesAdapter
import com.elsanix.presenter.widget.decorator.SeparatorDecoration
import com.elsanix.utils.centerText
import io.reactivex.functions.Consumer
import javax.inject.Inject

class PhrasesActivity : BaseActivity() {

    companion object {

        const val KEY_CATEGORY = "category"

        const val KEY_LANG = "lang"

        /**
         * This is the only shown way to fill KEY_CATEGORY and KEY_LANG, which getCategory and
         * getLang read without null checks.
         */
        fun open(context: Context, category: Category, lang: String) {
            val intent = Intent(context, PhrasesActivity::class.java)
            intent.putExtra(KEY_CATEGORY, category)
            intent.putExtra(KEY_LANG, lang)

            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var interactor: PhrasebookInteractor

    private val recycledViewPool = RecyclerView.RecycledViewPool()

    lateinit var adapter: PhrasesAdapter

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_phrases)

        // This must run before interactor is used in the subscription below; the lateinit field is
        // unset until then.
        App.appComponent.inject(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        toolbar?.centerText()

        val category = getCategory()

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDefaultDisplayHomeAsUpEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_back)

            title = getString(category.name())
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setRecycledViewPool(recycledViewPool)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(SeparatorDecoration(this,
                ContextCompat.getColor(this, R.color.gainsboro), 1f, 0f, 0f))


        adapter = PhrasesAdapter(this, getLang())
        recyclerView.adapter = adapter

        // Every emitted list replaces the adapter's models; an error prints its stack trace and
        // finishes the activity.
        subscribe(interactor.phrases(category).subscribe(Consumer { data ->
            adapter.setModels(data)
        }, Consumer {
            it.printStackTrace()

            finish()
        }))
    }


    override fun onDestroy() {
        // Shuts down the adapter's speech engine before super.onDestroy. adapter is lateinit, so
        // this relies on onCreate having assigned it.
        adapter.textToSpeech.shutdown()
        super.onDestroy()
    }

    /**
     * Throws if the extra is missing, since a null result cannot be cast to Category.
     */
    private fun getCategory(): Category = intent.getParcelableExtra(KEY_CATEGORY) as Category


    /**
     * The platform String from getStringExtra is returned as non-null String, so a missing
     * KEY_LANG extra throws here.
     */
    private fun getLang(): String = intent.getStringExtra(KEY_LANG)

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.fake, menu)
        return true
    }
}
