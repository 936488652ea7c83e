/*
 * Concrete form of LineModelHolder with no attributes of its own, so its state is only the base
 * model's plus whether bound and unbound listeners are set. It creates a BaseHolder for the
 * model_line layout. It checks around bind that this state has not changed since addTo, and it
 * narrows every base setter to return LineModelHolder_ for chaining.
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

/**
 * Generated file. Do not modify!
 */
class LineModelHolder_ : LineModelHolder(), GeneratedModel<BaseHolder>, LineModelHolderBuilder {
private var onModelBoundListener_epoxyGeneratedModel: OnModelBoundListener<LineModelHolder_, BaseHolder>? = null
private var onModelUnboundListener_epoxyGeneratedModel: OnModelUnboundListener<LineModelHolder_, BaseHolder>? = null

override fun addTo(controller: EpoxyController) {
super.addTo(controller)
addWithDebugValidation(controller)
}

override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: BaseHolder, position: Int) {
validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
}

/**
 * The bound listener gets the holder and position before the check, so a change it makes to this
 * model is reported too.
 */
override fun handlePostBind(holder: BaseHolder, position: Int) {
onModelBoundListener_epoxyGeneratedModel?.onModelBound(this, holder, position)
validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
}

/**
 * onMutation runs before the write, so setting a listener counts as a change to the model like any
 * other.
 */
override fun onBind(onModelBoundListener_epoxyGeneratedModel: OnModelBoundListener<LineModelHolder_, BaseHolder>?): LineModelHolder_ {
  onMutation()
  this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel
  return this
}

/**
 * The unbound listener is told only after the base unbind has run.
 */
override fun unbind(holder: BaseHolder) {
super.unbind(holder)
onModelUnboundListener_epoxyGeneratedModel?.onModelUnbound(this, holder)
}

override fun onUnbind(onModelUnboundListener_epoxyGeneratedModel: OnModelUnboundListener<LineModelHolder_, BaseHolder>?): LineModelHolder_ {
  onMutation()
  this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel
  return this
}

override fun id(id: Long): LineModelHolder_ {
super.id(id)
return this
}

override fun id(vararg ids: Number?): LineModelHolder_ {
super.id(*ids)
return this
}

override fun id(id1: Long, id2: Long): LineModelHolder_ {
super.id(id1, id2)
return this
}

override fun id(key: CharSequence?): LineModelHolder_ {
super.id(key)
return this
}

override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): LineModelHolder_ {
super.id(key, *otherKeys)
return this
}

override fun id(key: CharSequence?, id: Long): LineModelHolder_ {
super.id(key, id)
return this
}

override fun layout(@LayoutRes layoutRes: Int): LineModelHolder_ {
super.layout(layoutRes)
return this
}

override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): LineModelHolder_ {
super.spanSizeOverride(spanSizeOverride)
return this
}

override fun show(): LineModelHolder_ {
super.show()
return this
}

override fun show(shouldShow: Boolean): LineModelHolder_ {
super.show(shouldShow)
return this
}

override fun hide(): LineModelHolder_ {
super.hide()
return this
}

/**
 * Returns a BaseHolder, the holder type that LineModelHolder is declared with.
 */
override fun createNewHolder(): BaseHolder {
    return BaseHolder()
}

@LayoutRes
override fun getDefaultLayout(): Int {
  return R.layout.model_line
}

/**
 * The two listeners are the only state this class adds, so they are all it clears before the base
 * reset.
 */
override fun reset(): LineModelHolder_ {
  onModelBoundListener_epoxyGeneratedModel = null
  onModelUnboundListener_epoxyGeneratedModel = null
  super.reset()
  return this
}


override fun equals(other: Any?): Boolean {
  if (this === other) {
      return true
  }

  if (other !is LineModelHolder_) {
      return false
  }

  if (!super.equals(other)) {
      return false
  }

  // With no attributes, two instances that pass the base comparison differ only when one has a
  // bound or unbound listener set and the other does not.
  if ((onModelBoundListener_epoxyGeneratedModel == null) != (other.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false
  }
  if ((onModelUnboundListener_epoxyGeneratedModel == null) != (other.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false
  }
  return true
}

override fun hashCode(): Int {
  var result = super.hashCode()
  // Each listener adds 1 when set and 0 when not. For example, a base hash of 10 with only a bound
  // listener gives (10*31+1)*31+0 = 9641.
  result = 31 * result + (if (onModelBoundListener_epoxyGeneratedModel != null) 1 else 0)
  result = 31 * result + (if (onModelUnboundListener_epoxyGeneratedModel != null) 1 else 0)
  return result
}

override fun toString(): String {
  // Prints empty braces because there are no attributes of its own, then the base model's text.
  return "LineModelHolder_{" +
      "}" +
      super.toString()
}
}
