/*
 * Lets an EpoxyController build models with a lambda. Each function creates a fresh model of its
 * class, runs the caller's initializer with that model's builder interface as receiver, and then
 * adds the configured model to the controller. The model is therefore fully set up before addTo
 * runs.
 */
package com.elsanix.presenter.widget.holders

import com.airbnb.epoxy.EpoxyController

/**
 * apply returns the model itself, so addTo is called on the configured instance rather than on the
 * lambda's Unit result.
 */
fun EpoxyController.articleModelHolder(modelInitializer: ArticleModelHolderBuilder.() -> Unit) {
    ArticleModelHolder_()
        .apply { modelInitializer() }
        .addTo(this)
}

fun EpoxyController.thingsHolder(modelInitializer: ThingsHolderBuilder.() -> Unit) {
    ThingsHolder_()
        .apply { modelInitializer() }
        .addTo(this)
}

fun EpoxyController.articleGridModelHolder(modelInitializer: ArticleGridModelHolderBuilder.() -> Unit) {
    ArticleGridModelHolder_()
        .apply { modelInitializer() }
        .addTo(this)
}

fun EpoxyController.labelModelHolder(modelInitializer: LabelModelHolderBuilder.() -> Unit) {
    LabelModelHolder_()
        .apply { modelInitializer() }
        .addTo(this)
}

fun EpoxyController.carouselModelHolder(modelInitializer: CarouselModelHolderBuilder.() -> Unit) {
    CarouselModelHolder_()
        .apply { modelInitializer() }
        .addTo(this)
}

fun EpoxyController.headerModelHolder(modelInitializer: HeaderModelHolderBuilder.() -> Unit) {
    HeaderModelHolder_()
        .apply { modelInitializer() }
        .addTo(this)
}

fun EpoxyController.emptyFavoritesModelHolder(modelInitializer: EmptyFavoritesModelHolderBuilder.() -> Unit) {
    EmptyFavoritesModelHolder_()
        .apply { modelInitializer() }
        .addTo(this)
}

fun EpoxyController.lineModelHolder(modelInitializer: LineModelHolderBuilder.() -> Unit) {
    LineModelHolder_()
        .apply { modelInitializer() }
        .addTo(this)
}
