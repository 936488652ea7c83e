/*
 * Caches an article cell's image and two text views when the view is bound, then fills them with
 * the title, the parent as subtitle, and the preview loaded through Picasso. bindModel needs
 * bindView to have run first, since the fields are lateinit.
 */
package com.elsanix.presenter.widget.holders

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elsanix.R
import com.elsanix.App
import com.elsanix.data.entity.Article

class ArticleHolder : BaseHolder() {

    lateinit var image: ImageView
    lateinit var subtitle: TextView
    lateinit var title: TextView

    override fun bindView(itemView: View) {
        super.bindView(itemView)

        itemView.apply {
            image = findViewById(R.id.image)
            title = findViewById(R.id.title)
            subtitle = findViewById(R.id.subtitle)
        }
    }

    fun bindModel(article: Article) {
        title.text = article.title
        subtitle.text = article.parent

        App.appComponent.picasso().load(Uri.parse(article.preview)).into(image)
    }
}
