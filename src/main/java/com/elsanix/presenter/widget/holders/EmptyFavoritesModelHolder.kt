/*
 * Shows the model_favorites_empty layout through a plain BaseHolder and carries no attributes of
 * its own.
 */
package com.elsanix.presenter.widget.holders

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.elsanix.R

@EpoxyModelClass(layout = R.layout.model_favorites_empty)
abstract class EmptyFavoritesModelHolder : EpoxyModelWithHolder<BaseHolder>()
