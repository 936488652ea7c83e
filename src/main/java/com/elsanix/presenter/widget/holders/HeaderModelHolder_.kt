/*
 * Wraps HeaderModelHolder with the chaining setters, listener callbacks and equality that Epoxy
 * uses; the headerModelHolder extension creates instances of this class. Setters go through
 * onMutation and return this, so calls chain through HeaderModelHolderBuilder. The onClickListener
 * setters write directly into the superclass field that bind attaches to the row. After addTo,
 * handlePreBind and handlePostBind check that the model did not change before or during binding.
 * Equality and hashing consider only whether each listener is present, not which listener it is.
 */
package com.elsanix.presenter.widget.holders

import android.support.annotation.LayoutRes
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.elsanix.R

open class HeaderModelHolder_ : HeaderModelHolder(), GeneratedModel<HeaderModelHolder.HeaderHolder>, HeaderModelHolderBuilder {
    /**
     * Optional callback run after each bind from handlePostBind. reset clears it.
     */
    private var onModelBoundListener_epoxyGeneratedModel: OnModelBoundListener<HeaderModelHolder_, HeaderHolder>? = null
    private var onModelUnboundListener_epoxyGeneratedModel: OnModelUnboundListener<HeaderModelHolder_, HeaderHolder>? = null
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: HeaderHolder,
            position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * The listener runs before the final validation, so any mutation it makes to the model is
     * detected.
     */
    override fun handlePostBind(holder: HeaderHolder, position: Int) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel!!.onModelBound(this, holder, position)
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun onBind(onModelBoundListener_epoxyGeneratedModel: OnModelBoundListener<HeaderModelHolder_, HeaderHolder>?): HeaderModelHolder_ {
        // onMutation comes before the assignment so Epoxy can refuse the change once the model has
        // been added.
        onMutation()
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel
        return this
    }

    override fun unbind(holder: HeaderHolder) {
        // The unbound listener is called only after the superclass has unbound the holder.
        super.unbind(holder)
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel!!.onModelUnbound(this, holder)
        }
    }

    override fun onUnbind(onModelUnboundListener_epoxyGeneratedModel: OnModelUnboundListener<HeaderModelHolder_, HeaderHolder>?): HeaderModelHolder_ {
        onMutation()
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel
        return this
    }

    override fun onClickListener(listener: OnModelClickListener<HeaderModelHolder_, HeaderHolder>?): HeaderModelHolder_ {
        // An OnModelClickListener is wrapped in WrappedEpoxyModelClickListener so it can be stored
        // in the same View.OnClickListener field that bind attaches. A null argument clears the
        // field instead of wrapping it.
        onMutation()
        if (listener == null) {
            super.onClickListener = null
        } else {
            super.onClickListener = WrappedEpoxyModelClickListener<HeaderModelHolder_, HeaderHolder>(listener)
        }
        return this
    }

    /**
     * Stores the listener as is. Because equality checks only for null, replacing one non-null
     * listener with another leaves the model equal to its previous version.
     */
    override fun onClickListener(listener: View.OnClickListener?): HeaderModelHolder_ {
        onMutation()
        super.onClickListener = listener
        return this
    }

    /**
     * Getter that shares its name with the setters. It returns whatever is stored, which may be a
     * wrapped listener.
     */
    fun onClickListener(): View.OnClickListener? {
        return super.onClickListener
    }

    /**
     * Each id overload delegates to the superclass and returns this as HeaderModelHolder_, keeping
     * the chain typed to this class.
     */
    override fun id(id: Long): HeaderModelHolder_ {
        super.id(id)
        return this
    }

    override fun id(vararg numbers: Number): HeaderModelHolder_ {
        super.id(*numbers)
        return this
    }

    override fun id(id1: Long, id2: Long): HeaderModelHolder_ {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): HeaderModelHolder_ {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence): HeaderModelHolder_ {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): HeaderModelHolder_ {
        super.id(key, id)
        return this
    }

    override fun layout(@LayoutRes layoutRes: Int): HeaderModelHolder_ {
        super.layout(layoutRes)
        return this
    }

    override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): HeaderModelHolder_ {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    override fun show(): HeaderModelHolder_ {
        super.show()
        return this
    }

    override fun show(show: Boolean): HeaderModelHolder_ {
        super.show(show)
        return this
    }

    override fun hide(): HeaderModelHolder_ {
        super.hide()
        return this
    }

    /**
     * Supplies a HeaderHolder, whose bindView looks up imageHeader before bind uses it.
     */
    override fun createNewHolder(): HeaderHolder {
        return HeaderHolder()
    }

    /**
     * Clears the click listener as well as both callbacks before super.reset, so a reused model
     * carries none of them.
     */
    override fun reset(): HeaderModelHolder_ {
        onModelBoundListener_epoxyGeneratedModel = null
        onModelUnboundListener_epoxyGeneratedModel = null
        super.onClickListener = null
        super.reset()
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is HeaderModelHolder_) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val that: HeaderModelHolder_ = other as HeaderModelHolder_
        if (onModelBoundListener_epoxyGeneratedModel == null != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false
        }
        if (onModelUnboundListener_epoxyGeneratedModel == null != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false
        }
        // The click listener is compared only by presence, so a model whose listener changed to
        // another non-null listener still equals the old model.
        if (onClickListener == null != (that.onClickListener == null)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result: Int = super.hashCode()
        result = 31 * result + if (onModelBoundListener_epoxyGeneratedModel != null) 1 else 0
        result = 31 * result + if (onModelUnboundListener_epoxyGeneratedModel != null) 1 else 0
        // Worked example: with super.hashCode() = 2 and only the click listener set, the steps
        // give 2*31+0 = 62, then 62*31+0 = 1922, then 1922*31+1 = 59583.
        result = 31 * result + if (onClickListener != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "HeaderModelHolder_{" +
                "onClickListener=" + onClickListener +
                "}" + super.toString()
    }

    @LayoutRes
    override fun getDefaultLayout(): Int {
        // Returns the same layout named in the EpoxyModelClass annotation on HeaderModelHolder.
        return R.layout.model_header
    }
}
