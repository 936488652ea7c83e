/*
 * Epoxy model for an article grid cell: bind fills the holder from the article and sets the item
 * click listener, passing null to clear one left on a recycled view.
 */
package com.elsanix.presenter.widget.holders

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.elsanix.R
import com.elsanix.data.entity.Article

@EpoxyModelClass(layout = R.layout.model_article_grid)
abstract class ArticleGridModelHolder : EpoxyModelWithHolder<ArticleHolder>() {

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var article: Article
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) var onClickListener: View.OnClickListener? = null

    override fun bind(holder: ArticleHolder) {
        holder.bindModel(article)
        holder.itemView.setOnClickListener(onClickListener)
    }
}
