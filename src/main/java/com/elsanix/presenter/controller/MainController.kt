/*
 * Builds the home screen's list of Epoxy models from a list of articles each time the controller
 * receives new data. Models are added in a fixed order: a header, an optional extras block, an
 * articles label, a divider line, a carousel of the articles and a closing line. Every tap is
 * forwarded to the MainControllerCallbacks passed in, and the shared view pool is handed to the
 * carousel.
 */
package com.elsanix.presenter.controller

import android.content.Context
import android.support.v7.widget.RecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.elsanix.R
import com.elsanix.data.Flavor
import com.elsanix.data.entity.Article
import com.elsanix.data.model.Link
import com.elsanix.presenter.widget.holders.CarouselModelHolder_
import com.elsanix.presenter.widget.holders.HeaderModelHolder_
import com.elsanix.presenter.widget.holders.LabelModelHolder_
import com.elsanix.presenter.widget.holders.LineModelHolder_
import com.elsanix.presenter.widget.holders.ThingsHolder_

/**
 * The context is only used to check the phrasebook flavor, and the view pool is passed to the
 * nested carousel so its item views can be reused.
 */
class MainController(private val context: Context,
                    private val callbacks: MainControllerCallbacks,
                    private val recycledViewPool: RecyclerView.RecycledViewPool)
    : TypedEpoxyController<List<Article>>() {

    override fun buildModels(articles: List<Article>) {

        // The header's article id is read from a string resource and parsed with toLong, so that
        // resource must hold digits only.
        HeaderModelHolder_()
                .id("header")
                .onClickListener { _, _, view, _ ->
                    callbacks.openArticle(view.resources.getString(R.string.country_index).toLong())
                }
                .addTo(this)

        val hasPhrases = Flavor.hasPhrases(context)
        val hasMetro = Flavor.hasMetro()

        // The extras block is added when either feature is present. With metro on and phrases off,
        // the things model gets only the metro link and listener, because each link is set inside
        // also without breaking the builder chain.
        if (hasMetro || hasPhrases) {
            LabelModelHolder_()
                    .id("label_things")
                    .titleRes(R.string.extras_header_title)
                    .addTo(this)

            LineModelHolder_()
                    .id("line_3")
                    .addTo(this)

            ThingsHolder_()
                    .id("things")
                    .also {
                        if (hasMetro) {
                            it.onMetroListener { _, _, _, _ ->
                                callbacks.openMetro()
                            }
                            it.metroLink(Link(
                                R.drawable.ic_useful_metro,
                                R.string.metropolitain,
                                R.drawable.mini_card_metro_gradient))
                        }

                        if (hasPhrases) {
                            it.onPhrasesListener { _, _, _, _ ->
                                callbacks.openPhrasebook()
                            }

                            it.phrasesLink(Link(
                                R.drawable.ic_useful_phrasebook,
                                R.string.phrasebook,
                                R.drawable.mini_card_phrases_gradient))
                        }
                    }
                    .addTo(this)
        }

        LabelModelHolder_()
                .id("label_articles")
                .titleRes(R.string.places_collection_header_title)
                .linkRes(R.string.places_more_button_title)
                .onLinkListener { _, _, _, _ ->
                    callbacks.openArticles()
                }
                .addTo(this)

        LineModelHolder_()
                .id("line_1")
                .addTo(this)

        CarouselModelHolder_()
                .id("articles")
                .models(articles)
                .callbacks(callbacks)
                .recycledViewPool(recycledViewPool)
                .addTo(this)

        LineModelHolder_()
                .id("line_2")
                .addTo(this)
    }
}
