/*
 * Shows a list of places, each drawn by a PlaceView that also receives the adapter's listener.
 */
package com.elsanix.presenter.widget.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elsanix.R
import com.elsanix.data.model.Place
import com.elsanix.presenter.widget.view.PlaceView

class PlacesAdapter : RecyclerView.Adapter<PlacesAdapter.PlaceHolder>() {

    /**
     * Assigning a list redraws every row through notifyDataSetChanged, and null shows an empty
     * list.
     */
    var models: List<Place>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: ((String, Double, Double) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.place_view, parent, false)
        return PlaceHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceHolder, position: Int) {
        // Set on every bind, so a listener changed later reaches a row only once that row is
        // rebound.
        holder.placeView.listener = listener
        // models is non-null here because getItemCount returns 0 when it is null.
        holder.placeView.bind(models!![position])
    }

    override fun getItemCount(): Int {
        return models?.size ?: 0
    }

    class PlaceHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The root of the inflated layout must be a PlaceView, or this cast throws.
         */
        val placeView: PlaceView = view as PlaceView
    }
}
