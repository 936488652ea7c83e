/*
 * Declares chainable setters for a line item model that carries no data. Only an id, a layout, a
 * span size override, and bind or unbind listeners typed to LineModelHolder_ and BaseHolder can be
 * set.
 */
package com.elsanix.presenter.widget.holders;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface LineModelHolderBuilder {
  LineModelHolderBuilder id(long id);

  LineModelHolderBuilder id(long id1, long id2);

  LineModelHolderBuilder id(@Nullable CharSequence key);

  LineModelHolderBuilder id(@Nullable CharSequence key, long id);

  LineModelHolderBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  LineModelHolderBuilder id(@Nullable Number... ids);

  LineModelHolderBuilder layout(@LayoutRes int layoutRes);

  /**
   * A null callback is accepted.
   */
  LineModelHolderBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  LineModelHolderBuilder onBind(
      OnModelBoundListener<LineModelHolder_, BaseHolder> listener);

  LineModelHolderBuilder onUnbind(
      OnModelUnboundListener<LineModelHolder_, BaseHolder> listener);
}
