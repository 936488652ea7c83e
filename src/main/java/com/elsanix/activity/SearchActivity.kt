/*
 * Starts with SearchFragment and then acts on MainControllerCallbacks. Opening the article list
 * swaps ListFragment into this same activity, while opening one article starts ArticleActivity
 * with its id.
 */
package com.elsanix.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.elsanix.R
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.presenter.fragment.ListFragment
import com.elsanix.presenter.fragment.SearchFragment

class SearchActivity : BaseActivity(), MainControllerCallbacks {

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_bar_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDefaultDisplayHomeAsUpEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
        // Skipped on recreation, so the restored fragment is not replaced.
        if (savedInstanceState == null) {
            replaceByClass(SearchFragment::class.java)
        }
    }

    /**
     * Replaces the content with ListFragment inside this activity rather than starting a new one.
     */
    override fun openArticles() {
        replaceByClass(ListFragment::class.java)
    }

    /**
     * The receiving activity has to read the Long extra under this same "id" key.
     */
    override fun openArticle(id: Long) {
        val intent = Intent(this, ArticleActivity::class.java).apply {
            putExtra("id", id)
        }
        startActivity(intent)
    }
}
