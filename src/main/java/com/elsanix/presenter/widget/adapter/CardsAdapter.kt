/*
 * Shows a vertical list of mixed card models (Message, Custom, Places, Action, City), choosing a
 * view holder and layout for each model's class. Assigning `models` diffs the old list against the
 * new one with `Diff` and sends item-level change events instead of a full refresh.
 * `getItemViewType` maps each model to a `CardType` code, and `onCreateViewHolder` maps that code
 * back to a layout and holder class. The Message card's close button removes the leading card
 * through the same `models` setter and then calls `closedMessage`.
 */
package com.elsanix.presenter.widget.adapter

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elsanix.R
import com.elsanix.data.model.Action
import com.elsanix.data.model.CardType
import com.elsanix.data.model.City
import com.elsanix.data.model.Custom
import com.elsanix.data.model.Message
import com.elsanix.data.model.Places
import com.elsanix.presenter.widget.view.CardActionView
import com.elsanix.presenter.widget.view.CardCityView
import com.elsanix.presenter.widget.view.CardCustomView
import com.elsanix.presenter.widget.view.CardMessageView
import com.elsanix.presenter.widget.view.CardPlacesView

class CardsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The diff is computed while `field` still holds the old list, and dispatched only after the
     * new list is stored. RecyclerView then reads the new size and items when it handles the
     * updates.
     */
    var models: List<Any>? = null
        set(value) {
            // For example, old [Message, Places] and new [Places] produce a single removal at
            // position 0, so only the message card animates out.
            val result = DiffUtil.calculateDiff(Diff(field, value))
            field = value
            result.dispatchUpdatesTo(this)
        }

    var listener: ((String, Double, Double) -> Unit)? = null

    /**
     * Called after the close button has removed the leading card from `models`.
     */
    var closedMessage: (() -> Unit)? = null

    /**
     * Either list may be null, and a null list counts as size 0.
     */
    class Diff(private val oldList: List<Any>?,
               private val newList: List<Any>?) : DiffUtil.Callback() {

        /**
         * Custom cards count as the same item only when their ids match. Any two cards of one of
         * the other four classes match on class alone. For example, an old and a new Places card
         * are treated as one item that is updated in place.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList?.get(oldItemPosition)
            val new = newList?.get(newItemPosition)
            // Both positions reading null count as different items.
            return if (old == null && new == null) {
                false
            } else {
                (new is Custom && old is Custom && new.id == old.id) ||
                        (new is Places && old is Places) ||
                        (new is Message && old is Message) ||
                        (new is Action && old is Action) ||
                        (new is City && old is City)
            }
        }

        override fun getOldListSize() = oldList?.size ?: 0

        override fun getNewListSize() = newList?.size ?: 0

        /**
         * Contents match only when both cards share one of the five classes and are equal under
         * `==`, so the model's `equals` decides whether the card is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList?.get(oldItemPosition)
            val new = newList?.get(newItemPosition)
            return if (old == null && new == null) {
                false
            } else {
                ((new is Custom && old is Custom) ||
                        (new is Places && old is Places) ||
                        (new is Message && old is Message) ||
                        (new is Action && old is Action) ||
                        (new is City && old is City)) && new == old
            }
        }
    }

    /**
     * The cast fails with ClassCastException if the layout's root view is not a `CardMessageView`.
     * The same applies to the other holders below.
     */
    class CardMessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val view = view as CardMessageView
    }

    class CardCustomHolder(view: View) : RecyclerView.ViewHolder(view) {
        val view = view as CardCustomView
    }

    class CardPlaceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val view = view as CardPlacesView
    }

    class CardActionHolder(view: View) : RecyclerView.ViewHolder(view) {
        val view = view as CardActionView
    }

    class CardCityHolder(view: View) : RecyclerView.ViewHolder(view) {
        val view = view as CardCityView
    }

    /**
     * `type` is the code returned by `getItemViewType`, and each code inflates its own card
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when(type) {
            CardType.Message.code -> {
                CardMessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_message_view, parent, false))
            }
            CardType.Custom.code -> {
                CardCustomHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_custom_view, parent, false))
            }
            CardType.Places.code -> {
                CardPlaceHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_places_view, parent, false))
            }
            CardType.Action.code -> {
                CardActionHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_action_view, parent, false))
            }
            CardType.City.code -> {
                CardCityHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_city_view, parent, false))
            }
            else -> {
                // Any code outside the five `CardType` values has no layout here.
                throw IllegalArgumentException()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null list or a null entry leaves the holder unbound.
        val model = models?.get(position) ?: return
        if (model is Message && holder is CardMessageHolder) {
            holder.view.bind(model)
            // The handler does not use `position`. It takes whatever card is first in the list
            // when the button is pressed.
            holder.view.setOnClose {
                // Closing the message drops the leading card
                models?.firstOrNull()?.let {
                    // `minus` returns a new list without the first element equal to `it`.
                    // Assigning it goes through the diffing setter, so [Message, City] becomes
                    // [City] with one removal at position 0.
                    models = models?.minus(it)
                    closedMessage?.invoke()
                }
            }
        } else if (model is Custom && holder is CardCustomHolder) {
            holder.view.bind(model)
        } else if (model is Places && holder is CardPlaceHolder) {
            holder.view.bind(model)
        } else if (model is City && holder is CardCityHolder) {
            holder.view.bind(model)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any model that is not one of the five card classes is logged and rejected, so every
        // model in the list must be one of them.
        return models?.get(position)?.let { card ->
            when(card) {
                is Message -> CardType.Message.code
                is Custom -> CardType.Custom.code
                is Places -> CardType.Places.code
                is Action -> CardType.Action.code
                is City -> CardType.City.code
                else -> {
                    Log.d("TAG", card.toString())
                    throw IllegalArgumentException()
                }
            }
        } ?: super.getItemViewType(position)
    }

    /**
     * A null list shows no cards.
     */
    override fun getItemCount(): Int = models?.size ?: 0
}
