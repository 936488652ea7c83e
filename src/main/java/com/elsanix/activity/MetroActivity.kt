/*
 * Lists metro entries built from two parallel string-array resources and opens the tapped entry's
 * image in ImageActivity. The adapter and view pool are created with the activity, and onCreate
 * wires the RecyclerView to them. The list is filled last by assigning adapter.models, which the
 * click listener later reads by position.
 */
package com.elsanix.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.View
import com.elsanix.R
import com.elsanix.data.entity.Metro
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.presenter.widget.adapter.MetroAdapter
import com.elsanix.presenter.widget.adapter.RecyclerItemClickListener
import com.elsanix.presenter.widget.decorator.SeparatorDecoration
import com.elsanix.utils.centerText

class MetroActivity : BaseActivity() {

    private val recycledViewPool = RecyclerView.RecycledViewPool()

    private val adapter = MetroAdapter(R.layout.model_metro)

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_metro)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDefaultDisplayHomeAsUpEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_back)

            setTitle(R.string.metropolitain)
        }

        toolbar?.centerText()

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        // This list gets its own pool for view holders, set before the adapter is attached.
        recyclerView.setRecycledViewPool(recycledViewPool)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(SeparatorDecoration(applicationContext,
                ContextCompat.getColor(applicationContext, R.color.gainsboro), 1f,
                resources.getDimension(R.dimen.separator)))
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(RecyclerItemClickListener(applicationContext, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Ignores taps that arrive while the adapter holds no models; position is used as
                // an index into the same models list the adapter shows.
                if (!adapter.isEmpty()) {
                    val resId = adapter.models?.get(position)?.resId ?: ""
                    val title = adapter.models?.get(position)?.title ?: ""

                    ImageActivity.open(this@MetroActivity, resId, title)
                }
            }
        }))

        // Entries pair up by index, titles[i] with metro_images[i]. metro_images therefore needs
        // at least as many items as metro_titles, or the loop throws; any extra images are
        // ignored.
        val metroList = ArrayList<Metro>()
        val titles = resources.getStringArray(R.array.metro_titles)
        val resIds = resources.getStringArray(R.array.metro_images)

        for (i in titles.indices) {
            metroList.add(Metro(1, resIds[i], titles[i]))
        }

        adapter.models = metroList
    }

    /**
     * Inflates the shared fake menu; returning true lets it be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.fake, menu)
        return true
    }
}
