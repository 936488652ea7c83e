/*
 * Lists a phrasebook's categories under a greeting header, and shows premium categories as locked
 * for users without premium. The header holds the phrasebook feature's phrase and description.
 * Each item row shows an icon and a name, followed by either a lock or an arrow. A tap on a locked
 * row goes to onLockClickListener, and a tap on any other row passes its category to
 * onCategoryClickListener, so the host screen decides what each tap does.
 */
package com.elsanix.presenter.widget.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elsanix.App
import com.elsanix.R
import com.elsanix.data.model.phrasebook.Category
import com.elsanix.data.model.phrasebook.Phrasebook
import com.elsanix.utils.appPreferences

class PhrasesCategoryAdapter(val phrasebook: Phrasebook) :
    HeaderRecyclerViewAdapter<Category, PhrasesCategoryAdapter.CategoryHolder, PhrasesCategoryAdapter.HelloHeaderHolder>() {

    /**
     * Both listeners are optional, and while one is unset, taps on the matching rows do nothing.
     */
    var onLockClickListener: (() -> Unit)? = null
    var onCategoryClickListener: ((Category) -> Unit)? = null

    init {
        // Items come from the phrasebook given at construction.
        models = phrasebook.categories
    }

    override fun onCreateViewHeaderHolder(parent: ViewGroup, viewType: Int): HelloHeaderHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_phrases_hello, parent, false)
        return HelloHeaderHolder(view)
    }

    override fun onCreateViewItemHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_phrases_category, parent, false)
        return CategoryHolder(view)
    }

    override fun onBindViewHeaderHolder(holder: HelloHeaderHolder, position: Int) {
        holder.phrase.text = phrasebook.feature.phrase
        holder.description.text = phrasebook.feature.description()
    }

    override fun onBindViewItemHolder(holder: CategoryHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {

        var icon: ImageView = view.findViewById(R.id.icon)
        var name: TextView = view.findViewById(R.id.name)
        var arrow: ImageView = view.findViewById(R.id.arrow)
        var lock: ImageView = view.findViewById(R.id.lock)

        fun bind(category: Category) {
            icon.setImageResource(category.icon())
            name.setText(category.name())
            // Premium status is read at each bind, so a row reflects a purchase only after it is
            // bound again.
            val isLocked = category.premium && !appPreferences(App.appComponent).isPremium()
            lock.visibility = if (isLocked) View.VISIBLE else View.GONE
            arrow.visibility = if (isLocked) View.GONE else View.VISIBLE

            // Each branch replaces the click listener, so a recycled holder never keeps the action
            // meant for the other kind of row.
            if (isLocked) {
                itemView.setOnClickListener { onLockClickListener?.invoke() }
            } else {
                itemView.setOnClickListener { onCategoryClickListener?.invoke(category) }
            }
        }
    }

    /**
     * This class is not inner because the header needs no adapter state. onBindViewHeaderHolder
     * fills its fields.
     */
    class HelloHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        var phrase: TextView = view.findViewById(R.id.phrase)
        var description: TextView = view.findViewById(R.id.description)
    }
}
