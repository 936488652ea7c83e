/*
 * Declares the Epoxy model for a row of articles. It builds a CarouselView in code instead of
 * inflating a layout. On bind it hands the carousel the optional shared pool, the prefetch count,
 * the callbacks and the article list, and unbind clears the list again.
 */
package com.elsanix.presenter.widget.holders

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView
import com.elsanix.data.entity.Article
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.presenter.widget.view.CarouselView

@EpoxyModelClass
abstract class CarouselModelHolder : EpoxyModelWithView<CarouselView>() {

    /**
     * With DoNotHash, only whether the value is null counts in equals and hashCode, so swapping
     * one pool, list or callbacks object for another goes unnoticed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var recycledViewPool: RecyclerView.RecycledViewPool? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var models: List<Article>

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var callbacks: MainControllerCallbacks? = null

    @EpoxyAttribute
    var numItemsExpectedOnDisplay: Int = 0

    override fun buildView(parent: ViewGroup): CarouselView {
        return CarouselView(parent.context, null)
    }

    override fun bind(carousel: CarouselView) {
        super.bind(carousel)
        recycledViewPool?.let { carousel.setRecycledViewPool(it) }
        // Zero, the default, leaves the carousel's own prefetch count untouched.
        if (numItemsExpectedOnDisplay != 0) {
            carousel.setInitialPrefetchItemCount(numItemsExpectedOnDisplay)
        }

        carousel.callbacks = callbacks
        carousel.setModels(models)
    }

    override fun unbind(carousel: CarouselView) {
        super.unbind(carousel)

        carousel.clearModels()
    }

    /**
     * Asks Epoxy to save and restore the carousel's view state, such as its scroll position, when
     * the row is recycled.
     */
    override fun shouldSaveViewState(): Boolean {
        return true
    }

}
