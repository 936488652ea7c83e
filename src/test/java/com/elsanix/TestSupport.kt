package com.elsanix

import android.Manifest
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import io.reactivex.Single
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds, letting background work finish between turns. */
fun waitFor(timeoutMillis: Long = 5000, condition: () -> Boolean) {
    val end = System.nanoTime() + timeoutMillis * 1_000_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.nanoTime() > end) throw AssertionError("condition not met in $timeoutMillis ms")
        Thread.sleep(10)
    }
}

fun grantStorage() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}

/** Lays the list out on a tall screen so that its rows exist. */
fun RecyclerView.laidOut(): RecyclerView {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 8000)
    return this
}

fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

/** The value of a Single whose result is delivered on the main thread. */
fun <T : Any> Single<T>.await(): T {
    var value: T? = null
    subscribe { v -> value = v }
    waitFor { value != null }
    return value!!
}
