/*
 * Base for the app's activities. On creation it injects billing and starts a checkout that records
 * a premium purchase or restores one already owned, and it forwards activity results to that
 * checkout. It also reports start and stop to the tracker, clears its subscriptions and stops the
 * checkout on destroy. It offers helpers for tap debouncing, fragment replacement and dialogs.
 */
package com.elsanix.presenter.base

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import com.elsanix.App
import com.elsanix.EventTracker
import com.elsanix.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.solovyev.android.checkout.ActivityCheckout
import org.solovyev.android.checkout.Billing
import org.solovyev.android.checkout.Checkout
import org.solovyev.android.checkout.EmptyRequestListener
import org.solovyev.android.checkout.Inventory
import org.solovyev.android.checkout.ProductTypes
import org.solovyev.android.checkout.Purchase
import javax.inject.Inject

/**
 * Activity with the billing checkout, the tracker, subscriptions and fragment helpers
 */
open class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var billing: Billing

    var checkout: ActivityCheckout? = null

    private val disposables = CompositeDisposable()
    private var lastActionTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the checkout, which reads the lateinit billing.
        App.appComponent.inject(this)

        checkout = Checkout.forActivity(this, billing).apply {
            start()
            createPurchaseFlow(object : EmptyRequestListener<Purchase>() {
                override fun onSuccess(purchase: Purchase) {
                    onPremium()
                    // Sends the launching intent's source extra, null if absent, with the purchase
                    // event.
                    EventTracker.onPurchasePremium(intent.getStringExtra("source"))
                }
            })
            // restores a purchase already owned
            loadInventory(Inventory.Request.create().loadAllPurchases(), Inventory.Callback { products ->
                if (products.get(ProductTypes.IN_APP).isPurchased(FULL_VERSION)) {
                    onPremium()
                }
            })
        }
    }

    private fun onPremium() {
        App.appComponent.preferences().savePremium()
    }

    override fun onStart() {
        super.onStart()
        EventTracker.onStart(this)
    }

    override fun onStop() {
        EventTracker.onStop(this)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The purchase flow's result comes back through here, so the checkout needs it to finish.
        checkout?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        disposables.clear()
        checkout?.stop()
        super.onDestroy()
    }

    fun subscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    // Runs the action unless another one ran a moment ago (double taps)
    fun debounceAction(action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        // Example: a tap at 10000 ms runs. One at 10300 is skipped, since 300 is not over 500, and
        // one at 10600 runs. Skipped taps don't move lastActionTime.
        if (lastActionTime == 0L || now - lastActionTime > DEBOUNCE_MILLIS) {
            lastActionTime = now
            action()
        }
    }

    fun replaceByClass(fragmentClass: Class<out Fragment>, args: Bundle? = null) {
        // newInstance needs a public no-argument constructor on the fragment class.
        val fragment = fragmentClass.newInstance()
        fragment.arguments = args
        // The class's simple name is the tag. commit schedules the replacement instead of running
        // it at once.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, fragmentClass.simpleName)
                .commit()
    }

    fun showDialog(dialog: DialogFragment, tag: String) {
        dialog.show(supportFragmentManager, tag)
    }

    companion object {
        const val FULL_VERSION = "full_version"
        private const val DEBOUNCE_MILLIS = 500L
    }
}
