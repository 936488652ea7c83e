/*
 * Holds one article row's image, title and subtitle views, found once when the holder is created.
 * bindModel puts the article's title and parent into the text views and loads its preview URI into
 * the image through the app's Picasso.
 */
package com.elsanix.presenter.widget.adapter

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elsanix.App
import com.elsanix.R
import com.elsanix.data.entity.Article

class ArticleHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val image: ImageView = view.findViewById(R.id.image)
    private val title: TextView = view.findViewById(R.id.title)
    private val subtitle: TextView = view.findViewById(R.id.subtitle)

    fun bindModel(article: Article) {
        title.text = article.title
        subtitle.text = article.parent

        App.appComponent.picasso().load(Uri.parse(article.preview)).into(image)
    }
}
