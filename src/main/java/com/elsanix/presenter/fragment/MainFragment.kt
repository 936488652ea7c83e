/*
 * Home screen. A MainController supplies the recycler's adapter and receives the articles once the
 * storage permission step runs its callback. The privacy policy popup is requested on each view
 * creation.
 */
package com.elsanix.presenter.fragment

import android.Manifest
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.elsanix.App
import com.elsanix.R
import com.elsanix.data.ArticleRepository
import com.elsanix.presenter.annotation.Layout
import com.elsanix.presenter.annotation.Title
import com.elsanix.presenter.base.BaseFragment
import com.elsanix.presenter.controller.MainController
import com.elsanix.presenter.controller.MainControllerCallbacks
import javax.inject.Inject

/**
 * Home: header, extras and the carousel of articles
 */
@Layout(layout = R.layout.layout_recycler)
@Title(title = R.string.app_name)
class MainFragment : BaseFragment(), MainControllerCallbacks {

    @Inject
    lateinit var repository: ArticleRepository

    /**
     * The pool is a field, so it outlives each view and is handed to every new MainController.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must implement MainControllerCallbacks, or this cast throws.
        val callbacks = activity as MainControllerCallbacks
        val controller = MainController(context!!, callbacks, recycledViewPool)

        view.findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = controller.adapter
        }

        // the thumbnails come from the guide data on external storage
        callbacks.withPermissionStorage(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The whole article list goes to controller.setData in one call.
            subscribe(repository.articles().subscribe({ controller.setData(it) }) { it.printStackTrace() })
        }
        callbacks.showPopupPrivacyPolicy()
    }
}
