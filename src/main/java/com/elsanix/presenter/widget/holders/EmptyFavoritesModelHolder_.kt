/*
 * Adds the chaining setters, bind and unbind callbacks, and equality that Epoxy needs on top of
 * EmptyFavoritesModelHolder, which shows the empty-favorites layout through a plain BaseHolder. A
 * controller adds the model through addTo. After that, handlePreBind and handlePostBind check that
 * nothing changed the model between adding and binding. The bound and unbound listeners run after
 * binding and after unbinding. Each setter calls onMutation or a super setter and returns this, so
 * calls chain through EmptyFavoritesModelHolderBuilder. Equality and hashing rest on the
 * superclass plus whether each listener is set.
 */
package com.elsanix.presenter.widget.holders

import android.support.annotation.LayoutRes
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.elsanix.R

open class EmptyFavoritesModelHolder_ : EmptyFavoritesModelHolder(), GeneratedModel<BaseHolder>, EmptyFavoritesModelHolderBuilder {
    /**
     * Optional callback run from handlePostBind after each bind. reset clears it, and equals looks
     * only at whether it is null.
     */
    private var onModelBoundListener_epoxyGeneratedModel: OnModelBoundListener<EmptyFavoritesModelHolder_, BaseHolder>? = null
    private var onModelUnboundListener_epoxyGeneratedModel: OnModelUnboundListener<EmptyFavoritesModelHolder_, BaseHolder>? = null
    /**
     * Adds the model, then calls addWithDebugValidation so that the later
     * validateStateHasNotChangedSinceAdded calls have a state to compare against.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: BaseHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * The bound listener runs before the second validation, so a listener that mutates the model
     * is caught by that check.
     */
    override fun handlePostBind(holder: BaseHolder, position: Int) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel!!.onModelBound(this, holder, position)
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun onBind(onModelBoundListener_epoxyGeneratedModel: OnModelBoundListener<EmptyFavoritesModelHolder_, BaseHolder>?): EmptyFavoritesModelHolder_ {
        // onMutation comes before the assignment so Epoxy can reject the change if the model is
        // already part of a controller.
        onMutation()
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel
        return this
    }

    override fun unbind(holder: BaseHolder) {
        // The superclass unbind runs first, so the unbound listener is notified only after the
        // model has finished its own unbinding.
        super.unbind(holder)
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel!!.onModelUnbound(this, holder)
        }
    }

    override fun onUnbind(onModelUnboundListener_epoxyGeneratedModel: OnModelUnboundListener<EmptyFavoritesModelHolder_, BaseHolder>?): EmptyFavoritesModelHolder_ {
        onMutation()
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel
        return this
    }

    /**
     * Each id overload delegates to the superclass and returns this typed as
     * EmptyFavoritesModelHolder_, so a chain of calls keeps this class's setters available.
     */
    override fun id(id: Long): EmptyFavoritesModelHolder_ {
        super.id(id)
        return this
    }

    override fun id(vararg numbers: Number): EmptyFavoritesModelHolder_ {
        super.id(*numbers)
        return this
    }

    override fun id(id1: Long, id2: Long): EmptyFavoritesModelHolder_ {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): EmptyFavoritesModelHolder_ {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence): EmptyFavoritesModelHolder_ {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EmptyFavoritesModelHolder_ {
        super.id(key, id)
        return this
    }

    override fun layout(@LayoutRes layoutRes: Int): EmptyFavoritesModelHolder_ {
        super.layout(layoutRes)
        return this
    }

    override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): EmptyFavoritesModelHolder_ {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    override fun show(): EmptyFavoritesModelHolder_ {
        super.show()
        return this
    }

    override fun show(show: Boolean): EmptyFavoritesModelHolder_ {
        super.show(show)
        return this
    }

    override fun hide(): EmptyFavoritesModelHolder_ {
        super.hide()
        return this
    }

    override fun createNewHolder(): BaseHolder {
        return BaseHolder()
    }

    /**
     * Clears both listeners before super.reset, so a reused instance starts with no callbacks.
     */
    override fun reset(): EmptyFavoritesModelHolder_ {
        onModelBoundListener_epoxyGeneratedModel = null
        onModelUnboundListener_epoxyGeneratedModel = null
        super.reset()
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is EmptyFavoritesModelHolder_) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val that: EmptyFavoritesModelHolder_ = other as EmptyFavoritesModelHolder_
        // Listeners are compared only by whether they are set. Two models with different non-null
        // bound listeners count as equal, so swapping one listener for another alone does not make
        // them differ.
        if (onModelBoundListener_epoxyGeneratedModel == null != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false
        }
        if (onModelUnboundListener_epoxyGeneratedModel == null != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result: Int = super.hashCode()
        // Mirrors equals, adding 1 for a set listener and 0 otherwise. For example, with
        // super.hashCode() = 5 and only the bound listener set, the result is (5*31+1)*31+0 =
        // 4836.
        result = 31 * result + if (onModelBoundListener_epoxyGeneratedModel != null) 1 else 0
        result = 31 * result + if (onModelUnboundListener_epoxyGeneratedModel != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "EmptyFavoritesModelHolder_{" +
                "}" + super.toString()
    }

    @LayoutRes
    override fun getDefaultLayout(): Int {
        return R.layout.model_favorites_empty
    }
}
