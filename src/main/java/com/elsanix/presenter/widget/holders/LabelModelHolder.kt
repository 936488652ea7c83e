/*
 * Describes one list row with a title and an optional link. The model holds string resource ids
 * and a link click listener, and bind resolves the ids through the row's context into the two text
 * views that LabelHolder finds in its bindView.
 */
package com.elsanix.presenter.widget.holders

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.elsanix.R

@EpoxyModelClass(layout = R.layout.model_label)
abstract class LabelModelHolder : EpoxyModelWithHolder<LabelModelHolder.LabelHolder>() {

    @EpoxyAttribute
    var titleRes: Int = 0

    @EpoxyAttribute
    var linkRes: Int = 0

    /**
     * DoNotHash keeps the listener out of the value comparison. Only whether a listener is set
     * counts when two models are compared.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onLinkListener: View.OnClickListener? = null

    override fun bind(holder: LabelHolder) {
        super.bind(holder)

        val context = holder.title.context

        // A zero id leaves the title view's text as it was.
        if (titleRes != 0) {
            holder.title.text = context.getString(titleRes)
        }

        // With no link id the link text is emptied and the view is collapsed.
        if (linkRes != 0) {
            holder.link.text = context.getString(linkRes)
            holder.link.visibility = View.VISIBLE

        } else {
            holder.link.text = ""
            holder.link.visibility = View.GONE
        }

        holder.link.setOnClickListener(onLinkListener)
    }

    class LabelHolder : EpoxyHolder() {
        lateinit var title: TextView
        lateinit var link: TextView

        override fun bindView(itemView: View) {
            title = itemView.findViewById(R.id.labelTitle)
            link = itemView.findViewById(R.id.labelLink)
        }
    }

}
