/*
 * Base for fragments whose layout and optional title come from class annotations. It turns on the
 * options menu, sets the title on each resume and keeps subscriptions until onDestroy.
 */
package com.elsanix.presenter.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elsanix.presenter.annotation.Layout
import com.elsanix.presenter.annotation.Title
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Fragment that inflates its @Layout, shows its @Title and disposes its subscriptions
 */
abstract class BaseFragment : Fragment() {

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every subclass needs @Layout: without it getAnnotation returns null and this line
        // throws.
        return inflater.inflate(javaClass.getAnnotation(Layout::class.java).layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        getTitle()?.let { activity?.title = it }
    }

    open fun getTitle(): String? = javaClass.getAnnotation(Title::class.java)?.let { getString(it.title) }

    fun subscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
