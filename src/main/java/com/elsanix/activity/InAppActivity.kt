/*
 * Premium purchase screen. onCreate fills five feature rows, each by wrapping a subtitle string in
 * a bullet format string, and makes the close icon act like the back key. Tapping the download
 * action waits until the inherited checkout is ready, then starts an in-app purchase of
 * "full_version". open() launches the screen with a source string that the source property reads
 * back from the intent.
 */
package com.elsanix.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elsanix.R
import com.elsanix.presenter.base.BaseActivity
import org.solovyev.android.checkout.BillingRequests
import org.solovyev.android.checkout.Checkout

class InAppActivity : BaseActivity() {

    var index = 1
    /**
     * Read from the intent on each access; null if the activity was started without the extra.
     */
    val source: String?
        get() = intent.getStringExtra(KEY_SOURCE)

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_inapp)

        findViewById<ImageView>(R.id.close)
            .setOnClickListener {
                // Delegating to onBackPressed makes the close icon behave exactly like the system
                // back key.
                onBackPressed()
            }

        // Each row takes the bullet format string with one subtitle as its argument.
        findViewById<TextView>(R.id.feature0)
            .setText(getString(R.string.in_app_feature_width_bullet, getString(R.string.premium_landing_subtitle_0)))


        findViewById<TextView>(R.id.feature1)
            .setText(getString(R.string.in_app_feature_width_bullet, getString(R.string.premium_landing_subtitle_1)))
        findViewById<TextView>(R.id.feature2)
            .setText(getString(R.string.in_app_feature_width_bullet, getString(R.string.premium_landing_subtitle_2)))
        findViewById<TextView>(R.id.feature3)
            .setText(getString(R.string.in_app_feature_width_bullet, getString(R.string.premium_landing_subtitle_3)))
        findViewById<TextView>(R.id.feature4)
            .setText(getString(R.string.in_app_feature_width_bullet, getString(R.string.premium_landing_subtitle_4)))

        setListener()
    }

    private fun setListener() {
        findViewById<TextView>(R.id.actionDownload)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // If checkout is null the tap does nothing; otherwise whenReady defers the request
                // until billing is ready.
                checkout?.whenReady(object : Checkout.EmptyListener() {
                    override fun onReady(requests: BillingRequests) {
                        // Product type "inapp", SKU "full_version", no payload; checkout is read
                        // again here when onReady runs, after the null check above.
                        requests.purchase("inapp", "full_version", null, checkout!!.getPurchaseFlow())
                    }
                })
            }

        })
    }

    companion object {
        private const val KEY_SOURCE = "source"

        /**
         * The source is stored under KEY_SOURCE, where the source property looks for it.
         */
        fun open(context: Context, source: String) {
            val intent = Intent(context, InAppActivity::class.java)
            intent.putExtra(KEY_SOURCE, source)
            context.startActivity(intent)
        }
    }
}
