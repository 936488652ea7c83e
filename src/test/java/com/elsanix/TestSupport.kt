package com.elsanix

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.elsanix.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.sun.net.httpserver.HttpServer
import io.reactivex.plugins.RxJavaPlugins
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** The port that pom.xml's surefire names as the http and https proxy: nothing listens there, so no test reaches the internet. */
const val NO_SERVER_PORT = "9"

/** Runs the main looper until the condition holds, letting background work finish between turns. */
fun waitFor(timeoutMillis: Long = 5000, condition: () -> Boolean) {
    // Deadline in nanoseconds: the default 5000 ms is 5_000_000_000 ns. nanoTime cannot jump back
    // the way wall-clock time can.
    val end = System.nanoTime() + timeoutMillis * 1_000_000
    while (true) {
        // Runs the main-thread tasks that are due, including callbacks posted by background
        // threads, before the condition is checked.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.nanoTime() > end) throw AssertionError("condition not met in $timeoutMillis ms")
        // The pause lets background threads progress between turns.
        Thread.sleep(10)
    }
}

/** Runs [block] and returns the errors that RxJava handed to its global handler meanwhile: on a phone, each ends the app. */
fun rxCrashes(block: () -> Unit): List<Throwable> {
    // A thread-safe list, since RxJava may call the handler from its worker threads.
    val errors = CopyOnWriteArrayList<Throwable>()
    RxJavaPlugins.setErrorHandler { errors.add(it) }
    try {
        block()
    } finally {
        // Null puts back RxJava's default, so errors raised after the block are not gathered into
        // a list nobody reads.
        RxJavaPlugins.setErrorHandler(null)
    }
    return errors
}

fun grantStorage() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/** Lays the list out and taps its item at [position] with a finger down and up, as a user does. */
fun RecyclerView.tapItem(position: Int) {
    // findViewHolderForAdapterPosition gives null for a row that was never laid out, and the !!
    // below then throws. The list is therefore sized first.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    val item = findViewHolderForAdapterPosition(position)!!.itemView
    // The item's centre in the list's own coordinates, which is what dispatchTouchEvent expects.
    val x = item.left + item.width / 2f
    val y = item.top + item.height / 2f
    val time = SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    // The up comes 10 ms after the down, so it counts as a tap and not a long press.
    dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
    // The View posts its click on ACTION_UP, so the looper must run before the listener has fired.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Pre-order: the view itself, then each child's subtree in child order.
 */
fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

/** Lays the list out on a tall screen so that its rows exist. */
fun RecyclerView.laidOut(): RecyclerView {
    // 8000 px tall, so rows below the first screen are created too.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 8000)
    return this
}

/**
 * Throws when the row at this position has not been laid out.
 */
fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

/** Starts the app's launcher activity with the storage permission granted, as a user does. */
fun launchMain(): MainActivity {
    grantStorage()
    // waitFor { true } idles the main looper once, so work posted during setup runs before the
    // activity is returned.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { waitFor { true } }
}

/** Opens a drawer item and waits for its fragment's view. */
inline fun <reified F : Fragment> MainActivity.openFromDrawer(itemId: Int): F {
    // Calls the activity's listener directly instead of opening the drawer and tapping.
    onNavigationItemSelected(findViewById<NavigationView>(R.id.nav_view).menu.findItem(itemId))
    var fragment: Fragment? = null
    // The container can briefly hold the previous fragment or one without a view yet, so this
    // waits for an F with a view.
    waitFor { fragment = supportFragmentManager.findFragmentById(R.id.container); fragment is F && fragment!!.view != null }
    return fragment as F
}

/** The alert dialog on screen now, or null. */
fun shownDialog(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

/** Taps the item with this text in a list dialog. */
fun AlertDialog.choose(text: String) {
    val list = listView
    // first throws NoSuchElementException when no item has this text.
    val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
    // With a null convertView the adapter builds a fresh row, which is passed as the clicked view.
    list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
}

/** Starts a server on 127.0.0.1 as the JVM's HTTP proxy; [answer] gives the status and body for a request's address. */
fun proxyServer(answer: (String) -> Pair<Int, ByteArray?>): HttpServer =
        HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val (status, body) = answer(exchange.requestURI.toString())
                // For HttpServer, a length of -1 means no body, while 0 would mean a chunked body
                // of any length.
                exchange.sendResponseHeaders(status, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
            start()
            // Only the plain http proxy is set: https requests keep their own proxy settings.
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", address.port.toString())
        }

/** Stops the server and points the proxy back at the closed port. */
fun HttpServer?.stopProxy() {
    // Requests made after this go to the closed port and fail, instead of reaching the network.
    System.setProperty("http.proxyPort", NO_SERVER_PORT)
    this?.stop(0)
}
