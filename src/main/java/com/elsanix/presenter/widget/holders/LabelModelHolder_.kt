/*
 * Concrete form of LabelModelHolder that adds chained setters, bound and unbound listeners, and
 * value equality. Each setter calls onMutation before writing the inherited field, then returns
 * this so calls can be chained while the model is built. The pre-bind and post-bind hooks check
 * that the model's state, as defined by equals and hashCode, still matches what it had when added.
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

/**
 * Generated file. Do not modify!
 */
class LabelModelHolder_ : LabelModelHolder(), GeneratedModel<LabelModelHolder.LabelHolder>, LabelModelHolderBuilder {
/**
 * Called after every bind with this model, the holder and the adapter position; reset clears it.
 */
private var onModelBoundListener_epoxyGeneratedModel: OnModelBoundListener<LabelModelHolder_, LabelModelHolder.LabelHolder>? = null
private var onModelUnboundListener_epoxyGeneratedModel: OnModelUnboundListener<LabelModelHolder_, LabelModelHolder.LabelHolder>? = null

override fun addTo(controller: EpoxyController) {
super.addTo(controller)
addWithDebugValidation(controller)
}

override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: LabelModelHolder.LabelHolder, position: Int) {
// Runs before bind, so a change made after addTo is reported together with the row's position.
validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
}

override fun handlePostBind(holder: LabelModelHolder.LabelHolder, position: Int) {
// The bound listener runs before the second check, so a change it makes to the model is caught as
// well.
onModelBoundListener_epoxyGeneratedModel?.onModelBound(this, holder, position)
validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
}

override fun onBind(onModelBoundListener_epoxyGeneratedModel: OnModelBoundListener<LabelModelHolder_, LabelModelHolder.LabelHolder>?): LabelModelHolder_ {
  onMutation()
  this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel
  return this
}

override fun unbind(holder: LabelModelHolder.LabelHolder) {
super.unbind(holder)
onModelUnboundListener_epoxyGeneratedModel?.onModelUnbound(this, holder)
}

override fun onUnbind(onModelUnboundListener_epoxyGeneratedModel: OnModelUnboundListener<LabelModelHolder_, LabelModelHolder.LabelHolder>?): LabelModelHolder_ {
  onMutation()
  this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel
  return this
}

/**
 * Setter and getter share a name. The one-argument form writes through super, and the no-argument
 * form reads the value back.
 */
override fun titleRes(titleRes: Int): LabelModelHolder_ {
  onMutation()
  super.titleRes = titleRes
  return this
}

fun titleRes(): Int = super.titleRes

override fun linkRes(linkRes: Int): LabelModelHolder_ {
  onMutation()
  super.linkRes = linkRes
  return this
}

fun linkRes(): Int = super.linkRes

override fun onLinkListener(onLinkListener: OnModelClickListener<LabelModelHolder_, LabelModelHolder.LabelHolder>?): LabelModelHolder_ {
  onMutation()
  // A model click listener is wrapped into a View.OnClickListener so it fits the inherited field.
  // Null clears the field instead of being wrapped.
  if (onLinkListener == null) {
      super.onLinkListener = null
  } else {
      super.onLinkListener = WrappedEpoxyModelClickListener(onLinkListener)
  }
  return this
}

override fun onLinkListener(onLinkListener: View.OnClickListener?): LabelModelHolder_ {
  onMutation()
  super.onLinkListener = onLinkListener
  return this
}

fun onLinkListener(): View.OnClickListener? = super.onLinkListener

/**
 * The id, layout, span and visibility overrides only narrow the return type to LabelModelHolder_,
 * so chained calls keep the concrete type.
 */
override fun id(id: Long): LabelModelHolder_ {
super.id(id)
return this
}

override fun id(vararg ids: Number?): LabelModelHolder_ {
super.id(*ids)
return this
}

override fun id(id1: Long, id2: Long): LabelModelHolder_ {
super.id(id1, id2)
return this
}

override fun id(key: CharSequence?): LabelModelHolder_ {
super.id(key)
return this
}

override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): LabelModelHolder_ {
super.id(key, *otherKeys)
return this
}

override fun id(key: CharSequence?, id: Long): LabelModelHolder_ {
super.id(key, id)
return this
}

override fun layout(@LayoutRes layoutRes: Int): LabelModelHolder_ {
super.layout(layoutRes)
return this
}

override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): LabelModelHolder_ {
super.spanSizeOverride(spanSizeOverride)
return this
}

override fun show(): LabelModelHolder_ {
super.show()
return this
}

override fun show(shouldShow: Boolean): LabelModelHolder_ {
super.show(shouldShow)
return this
}

override fun hide(): LabelModelHolder_ {
super.hide()
return this
}

/**
 * Returns an empty LabelHolder. Its title and link fields stay unset until bindView runs on the
 * inflated row.
 */
override fun createNewHolder(): LabelModelHolder.LabelHolder {
    return LabelModelHolder.LabelHolder()
}

@LayoutRes
override fun getDefaultLayout(): Int {
  return R.layout.model_label
}

/**
 * Returns every attribute to the defaults declared in LabelModelHolder, then lets the base class
 * reset its own state.
 */
override fun reset(): LabelModelHolder_ {
  onModelBoundListener_epoxyGeneratedModel = null
  onModelUnboundListener_epoxyGeneratedModel = null
  super.titleRes = 0
  super.linkRes = 0
  super.onLinkListener = null
  super.reset()
  return this
}


override fun equals(other: Any?): Boolean {
  if (this === other) {
      return true
  }

  if (other !is LabelModelHolder_) {
      return false
  }

  if (!super.equals(other)) {
      return false
  }

  // Listeners count only by whether they are set. Two models that differ only in which listener
  // instance they hold compare equal.
  if ((onModelBoundListener_epoxyGeneratedModel == null) != (other.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false
  }
  if ((onModelUnboundListener_epoxyGeneratedModel == null) != (other.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false
  }
  if (titleRes != other.titleRes) {
      return false
  }
  if (linkRes != other.linkRes) {
      return false
  }
  if ((onLinkListener == null) != (other.onLinkListener == null)) {
      return false
  }
  return true
}

override fun hashCode(): Int {
  var result = super.hashCode()
  // Fields are mixed in the same order that equals checks them, multiplying by 31 at each step.
  // For example, a super hash of 7, no bound or unbound listener, titleRes 5, linkRes 0 and a link
  // listener give 217, 6727, 208542, 6464802 and then 200408863. A listener adds 1 when set and 0
  // when not, matching equals.
  result = 31 * result + (if (onModelBoundListener_epoxyGeneratedModel != null) 1 else 0)
  result = 31 * result + (if (onModelUnboundListener_epoxyGeneratedModel != null) 1 else 0)
  result = 31 * result + titleRes
  result = 31 * result + linkRes
  result = 31 * result + (if (onLinkListener != null) 1 else 0)
  return result
}

override fun toString(): String {
  // Prints the link listener's own toString, followed by the base model's text.
  return "LabelModelHolder_{" +
      "titleRes=" + titleRes +
      ", linkRes=" + linkRes +
      ", onLinkListener=" + onLinkListener +
      "}" +
      super.toString()
}
}
