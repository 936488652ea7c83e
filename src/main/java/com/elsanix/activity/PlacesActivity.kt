/*
 * Hosts PlacesFragment for a given Places value under a back-arrow toolbar. As
 * MainControllerCallbacks, it answers openSearch by starting SearchActivity. open() stores the
 * value under the fragment's own key, and onCreate copies it from the intent into the fragment's
 * argument bundle.
 */
package com.elsanix.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import com.elsanix.R
import com.elsanix.data.model.Places
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.presenter.fragment.PlacesFragment
import com.elsanix.utils.centerText

class PlacesActivity : BaseActivity(), MainControllerCallbacks {

    companion object {
        fun open(context: Context, places: Places) {
            context.startActivity(Intent(context, PlacesActivity::class.java).putExtra(PlacesFragment.KEY_PLACES, places))
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.app_bar_main)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDefaultDisplayHomeAsUpEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }

        toolbar?.centerText()

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, so replacing it again would rebuild it.
        if (savedInstanceState == null) {
            val extra = Bundle()
            // The same key is used on both sides, so the fragment reads the value exactly as
            // open() wrote it.
            extra.putParcelable(PlacesFragment.KEY_PLACES, intent.getParcelableExtra(PlacesFragment.KEY_PLACES))

            replaceByClass(PlacesFragment::class.java, extra)
        }
    }

    override fun openSearch() {
        startActivity(Intent(this, SearchActivity::class.java))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.fake, menu)
        return true
    }
}
