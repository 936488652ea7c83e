/*
 * Epoxy model for the things card: it binds a CardsHolder from the model_things layout and stores
 * two Links plus metro and phrases click listeners in the parent ThingsHolder. Each setter calls
 * onMutation before writing the parent's field and returns this, so calls chain while the model is
 * built inside a controller. After addTo registers the model for debug validation, the pre- and
 * post-bind hooks check that its state has not changed since it was added. Optional bound and
 * unbound listeners run after bind and after unbind, and reset returns every field to null.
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
import com.elsanix.data.model.Link
import com.elsanix.presenter.widget.holders.ThingsHolder.CardsHolder

class ThingsHolder_ : ThingsHolder(), GeneratedModel<CardsHolder>, ThingsHolderBuilder {
    /**
     * Set through onBind and called from handlePostBind after each bind; reset clears it.
     */
    private var onModelBoundListener_epoxyGeneratedModel: OnModelBoundListener<ThingsHolder_, CardsHolder?>? = null
    /**
     * Set through onUnbind and called at the end of unbind; reset clears it.
     */
    private var onModelUnboundListener_epoxyGeneratedModel: OnModelUnboundListener<ThingsHolder_, CardsHolder?>? = null
    /**
     * The model is added first, and then addWithDebugValidation records it so the bind hooks can
     * detect later changes.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    /**
     * Runs before binding and fails if a setter changed the model after addTo.
     */
    override fun handlePreBind(viewHolder: EpoxyViewHolder?, holder: CardsHolder?, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * The bound listener runs before validation, so a listener that changes the model is also
     * caught here.
     */
    override fun handlePostBind(holder: CardsHolder?, position: Int) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel!!.onModelBound(this, holder, position)
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    /**
     * onMutation guards against changing a model that has already been added, and passing null
     * removes the listener.
     */
    override fun onBind(listener: OnModelBoundListener<ThingsHolder_, CardsHolder?>?): ThingsHolder_ {
        onMutation()
        onModelBoundListener_epoxyGeneratedModel = listener
        return this
    }

    /**
     * The listener runs only after ThingsHolder's own unbind.
     */
    override fun unbind(holder: CardsHolder) {
        super.unbind(holder)
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel!!.onModelUnbound(this, holder)
        }
    }

    override fun onUnbind(listener: OnModelUnboundListener<ThingsHolder_, CardsHolder?>?): ThingsHolder_ {
        onMutation()
        onModelUnboundListener_epoxyGeneratedModel = listener
        return this
    }

    override fun phrasesLink(link: Link?): ThingsHolder_ {
        onMutation()
        super.phrasesLink = link
        return this
    }

    fun phrasesLink(): Link? {
        return super.phrasesLink
    }

    override fun metroLink(metroLink: Link?): ThingsHolder_ {
        onMutation()
        super.metroLink = metroLink
        return this
    }

    fun metroLink(): Link? {
        return super.metroLink
    }

    /**
     * A model-aware listener is wrapped so it fits the View.OnClickListener field, and null clears
     * the field instead of being wrapped.
     */
    override fun onMetroListener(listener: OnModelClickListener<ThingsHolder_, CardsHolder?>?): ThingsHolder_ {
        onMutation()
        if (listener == null) {
            super.onMetroListener = null
        } else {
            super.onMetroListener = WrappedEpoxyModelClickListener(listener)
        }
        return this
    }

    /**
     * A plain click listener is stored as it is and replaces any wrapped one.
     */
    override fun onMetroListener(listener: View.OnClickListener?): ThingsHolder_ {
        onMutation()
        super.onMetroListener = listener
        return this
    }

    fun onMetroListener(): View.OnClickListener? {
        return super.onMetroListener
    }

    /**
     * Works like the metro variant, but for the phrases field.
     */
    override fun onPhrasesListener(listener: OnModelClickListener<ThingsHolder_, CardsHolder?>?): ThingsHolder_ {
        onMutation()
        if (listener == null) {
            super.onPhrasesListener = null
        } else {
            super.onPhrasesListener = WrappedEpoxyModelClickListener(listener)
        }
        return this
    }

    override fun onPhrasesListener(listener: View.OnClickListener?): ThingsHolder_ {
        onMutation()
        super.onPhrasesListener = listener
        return this
    }

    fun onPhrasesListener(): View.OnClickListener? {
        return super.onPhrasesListener
    }

    /**
     * These id, layout, span and visibility overloads only delegate and narrow the return type to
     * ThingsHolder_ for chaining.
     */
    override fun id(id: Long): ThingsHolder_ {
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number): ThingsHolder_ {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): ThingsHolder_ {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): ThingsHolder_ {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence): ThingsHolder_ {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): ThingsHolder_ {
        super.id(key, id)
        return this
    }

    override fun layout(@LayoutRes layoutRes: Int): ThingsHolder_ {
        super.layout(layoutRes)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): ThingsHolder_ {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun show(): ThingsHolder_ {
        super.show()
        return this
    }

    override fun show(show: Boolean): ThingsHolder_ {
        super.show(show)
        return this
    }

    override fun hide(): ThingsHolder_ {
        super.hide()
        return this
    }

    /**
     * Gives Epoxy a fresh CardsHolder for each new view.
     */
    override fun createNewHolder(): CardsHolder {
        return CardsHolder()
    }

    /**
     * This layout is used unless layout(...) sets another one.
     */
    @LayoutRes
    override fun getDefaultLayout(): Int {
        return com.elsanix.R.layout.model_things
    }

    /**
     * This class's fields are cleared before super.reset(), so a reused model has no links or
     * click handlers until they are set again.
     */
    override fun reset(): ThingsHolder_ {
        onModelBoundListener_epoxyGeneratedModel = null
        onModelUnboundListener_epoxyGeneratedModel = null
        super.phrasesLink = null
        super.metroLink = null
        super.onMetroListener = null
        super.onPhrasesListener = null
        super.reset()
        return this
    }

    /**
     * Apart from super.equals, it only checks whether each field is null on both sides and never
     * compares values. For example, two models holding different non-null metroLinks count as
     * equal here.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ThingsHolder_) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val that = other
        if (if (onModelBoundListener_epoxyGeneratedModel == null) that.onModelBoundListener_epoxyGeneratedModel != null else that.onModelBoundListener_epoxyGeneratedModel == null) {
            return false
        }
        if (if (onModelUnboundListener_epoxyGeneratedModel == null) that.onModelUnboundListener_epoxyGeneratedModel != null else that.onModelUnboundListener_epoxyGeneratedModel == null) {
            return false
        }
        if (if (phrasesLink == null) that.phrasesLink != null else that.phrasesLink == null) {
            return false
        }
        if (if (metroLink == null) that.metroLink != null else that.metroLink == null) {
            return false
        }
        if (if (onMetroListener == null) that.onMetroListener != null else that.onMetroListener == null) {
            return false
        }
        return if (onPhrasesListener == null) that.onPhrasesListener == null else that.onPhrasesListener != null
    }

    /**
     * Mirrors equals, where each non-null field adds 1 before the remaining multiplications by 31
     * and Int overflow wraps. Example: if only phrasesLink is set, the result is
     * super.hashCode()·31^6 + 31^3, which adds 29791.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + if (onModelBoundListener_epoxyGeneratedModel != null) 1 else 0
        result = 31 * result + if (onModelUnboundListener_epoxyGeneratedModel != null) 1 else 0
        result = 31 * result + if (phrasesLink != null) 1 else 0
        result = 31 * result + if (metroLink != null) 1 else 0
        result = 31 * result + if (onMetroListener != null) 1 else 0
        result = 31 * result + if (onPhrasesListener != null) 1 else 0
        return result
    }

    /**
     * Shows the links and click listeners but leaves out the bound and unbound listeners, then
     * appends the parent's string.
     */
    override fun toString(): String {
        return "ThingsHolder_{" +
                "phrasesLink=" + phrasesLink +
                ", metroLink=" + metroLink +
                ", onMetroListener=" + onMetroListener +
                ", onPhrasesListener=" + onPhrasesListener +
                "}" + super.toString()
    }
}
