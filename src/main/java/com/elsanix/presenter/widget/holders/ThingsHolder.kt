/*
 * Describes a row of two mini cards, one for a metro link and one for a phrases link. bind passes
 * each link and its listener to bindCard. bindCard hides a card whose link is null; otherwise it
 * fills the card and wires the listener to the card's inner back view.
 */
package com.elsanix.presenter.widget.holders

import android.view.View
import android.widget.FrameLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.elsanix.R
import com.elsanix.data.model.Link
import com.elsanix.presenter.widget.view.MiniCardView

@EpoxyModelClass(layout = R.layout.model_things)
abstract class ThingsHolder : EpoxyModelWithHolder<ThingsHolder.CardsHolder>() {

    /**
     * Every attribute is DoNotHash, so equality sees only whether each link and listener is set,
     * not its contents.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var metroLink: Link? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onMetroListener: View.OnClickListener? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var phrasesLink: Link? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onPhrasesListener: View.OnClickListener? = null

    override fun bind(holder: CardsHolder) {
        super.bind(holder)

        bindCard(holder.cardMetro, metroLink, onMetroListener)
        bindCard(holder.cardPhrases, phrasesLink, onPhrasesListener)
    }

    private fun bindCard(card: MiniCardView,
                         link: Link? = null,
                         onClickListener: View.OnClickListener?) {
        // Visibility is set on every bind, so a recycled card that was hidden for a null link
        // shows again once a link arrives.
        card.visibility = if (link != null) View.VISIBLE else View.GONE

        link?.let {
            card.bind(link)
            card.findViewById<FrameLayout>(R.id.back)
                .setOnClickListener(onClickListener)
        }
    }

    class CardsHolder : EpoxyHolder() {
        lateinit var cardMetro: MiniCardView
        lateinit var cardPhrases: MiniCardView

        override fun bindView(itemView: View) {
            cardMetro = itemView.findViewById(R.id.cardMetro)
            cardPhrases = itemView.findViewById(R.id.cardPhrases)
        }
    }

}
