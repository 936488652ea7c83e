/*
 * Screen that promotes an offline maps app: it sets up a back-arrow toolbar, reports one landing
 * view per fresh start, and, when the action text is tapped, hands a fixed tracking link to
 * whatever app handles ACTION_VIEW.
 */
package com.elsanix.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.elsanix.EventTracker
import com.elsanix.R
import com.elsanix.presenter.base.BaseActivity

class MapsMeActivity : BaseActivity() {

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_mapsme)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDefaultDisplayHomeAsUpEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_back)

            setTitle(R.string.maps_me)
        }

        // The bundle is null only on a fresh start, so a rotation or restore does not count the
        // landing view twice.
        if (savedInstanceState == null) {
            EventTracker.onViewMapsMeLanding()
        }

        findViewById<TextView>(R.id.actionMapsMe).setOnClickListener {
            EventTracker.onViewMapsMeDeeplink()

            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://trk.mail.ru/c/k1f3o8?mt_gaid={mt_gaid}&mt_deeplink=%url_encoded_deeplink%")))
        }
    }
}
