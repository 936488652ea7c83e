/*
 * Completes CarouselModelHolder as a chainable Epoxy model. Each setter calls onMutation and
 * stores its value through the base class's properties, and addTo registers the model. Bind is
 * bracketed by handlePreBind and handlePostBind, which check that the hash has not moved since the
 * model was added. The bound and unbound listeners held here run after bind and after unbind, and
 * reset returns every value to its default. equals and hashCode compare the item count by value,
 * but the pool, list, callbacks and listeners by nullness only.
 */
package com.elsanix.presenter.widget.holders;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.elsanix.data.entity.Article;
import com.elsanix.presenter.controller.MainControllerCallbacks;
import com.elsanix.presenter.widget.view.CarouselView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CarouselModelHolder_ extends CarouselModelHolder implements GeneratedModel<CarouselView>, CarouselModelHolderBuilder {
  private OnModelBoundListener<CarouselModelHolder_, CarouselView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CarouselModelHolder_, CarouselView> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the hash at add time, and the bind checks below compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, CarouselView view, int position) {
    // A setter called after addTo trips this check only if it changes the item count or whether
    // some value is null. Replacing the article list with another list passes.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(CarouselView view, int position) {
    // The listener runs before the final check, so hashed changes it makes are reported with the
    // second message.
    OnModelBoundListener<CarouselModelHolder_, CarouselView> listener = this.onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, view, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CarouselModelHolder_ onBind(OnModelBoundListener<CarouselModelHolder_, CarouselView> onModelBoundListener_epoxyGeneratedModel) {
    // Setting or clearing the listener changes the nullness that equals and hashCode compare.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(CarouselView view) {
    // The base unbind clears the carousel's models before the unbound listener is called.
    super.unbind(view);

    OnModelUnboundListener<CarouselModelHolder_, CarouselView> listener = this.onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, view);
    }
  }

  @Override
  public CarouselModelHolder_ onUnbind(OnModelUnboundListener<CarouselModelHolder_, CarouselView> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public CarouselModelHolder_ numItemsExpectedOnDisplay(int numItemsExpectedOnDisplay) {
    onMutation();
    // Stored through the base class setter, which bind reads, and 0 means no prefetch count is
    // applied.
    super.setNumItemsExpectedOnDisplay(numItemsExpectedOnDisplay);
    return this;
  }

  public int numItemsExpectedOnDisplay() {
    return super.getNumItemsExpectedOnDisplay();
  }

  @Override
  public CarouselModelHolder_ recycledViewPool(@Nullable RecyclerView.RecycledViewPool recycledViewPool) {
    onMutation();
    // Null leaves the carousel with whatever pool it already had, because bind only sets a
    // non-null pool.
    super.setRecycledViewPool(recycledViewPool);
    return this;
  }

  @Nullable
  public RecyclerView.RecycledViewPool recycledViewPool() {
    return super.getRecycledViewPool();
  }

  @Override
  public CarouselModelHolder_ models(@NotNull List<? extends Article> models) {
    onMutation();
    // models is a lateinit property of the base class, so it is assigned directly. If it was never
    // set, or was set to null by reset, bind throws when it reads it.
    this.models = models;
    return this;
  }

  @NotNull
  public List<? extends Article> models() {
    return this.models;
  }

  @Override
  public CarouselModelHolder_ callbacks(@Nullable MainControllerCallbacks callbacks) {
    // Passed to the carousel on every bind, and a null value is passed through as well, which
    // replaces any earlier callbacks.
    onMutation();
    super.setCallbacks(callbacks);
    return this;
  }

  @Nullable
  public MainControllerCallbacks callbacks() {
    return super.getCallbacks();
  }

  @Override
  public CarouselModelHolder_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CarouselModelHolder_ id(long id) {
    // Each identity, layout, span and visibility overload delegates to the base class and returns
    // this as CarouselModelHolder_ for chaining.
    super.id(id);
    return this;
  }

  @Override
  public CarouselModelHolder_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CarouselModelHolder_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CarouselModelHolder_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CarouselModelHolder_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CarouselModelHolder_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CarouselModelHolder_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public CarouselModelHolder_ show() {
    super.show();
    return this;
  }

  @Override
  public CarouselModelHolder_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CarouselModelHolder_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CarouselModelHolder_ reset() {
    // Restores each attribute to its default before the base reset, including 0 for the item
    // count. models becomes null again, so it must be set before the next bind.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    super.setNumItemsExpectedOnDisplay(0);
    super.setRecycledViewPool(null);
    this.models = null;
    super.setCallbacks(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CarouselModelHolder_)) {
      return false;
    }
    if (!super.equals(other)) {
      return false;
    }
    CarouselModelHolder_ that = (CarouselModelHolder_) other;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The item count is the only attribute compared by value. Two carousels with different article
    // lists but the same count are therefore equal.
    if (getNumItemsExpectedOnDisplay() != that.getNumItemsExpectedOnDisplay()) {
      return false;
    }
    if ((getRecycledViewPool() == null) != (that.getRecycledViewPool() == null)) {
      return false;
    }
    if ((models == null) != (that.models == null)) {
      return false;
    }
    if ((getCallbacks() == null) != (that.getCallbacks() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    // The count enters the hash directly. Raising it from 3 to 4 moves the final hash by 31*31*31
    // = 29791, because three more steps follow.
    result = 31 * result + getNumItemsExpectedOnDisplay();
    result = 31 * result + (getRecycledViewPool() != null ? 1 : 0);
    result = 31 * result + (models != null ? 1 : 0);
    result = 31 * result + (getCallbacks() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the attributes, with models printed by the list's own toString, then appends the base
    // class's string.
    return "CarouselModelHolder_{" +
        "numItemsExpectedOnDisplay=" + getNumItemsExpectedOnDisplay() +
        ", recycledViewPool=" + getRecycledViewPool() +
        ", models=" + models +
        ", callbacks=" + getCallbacks() +
        "}" + super.toString();
  }
}
