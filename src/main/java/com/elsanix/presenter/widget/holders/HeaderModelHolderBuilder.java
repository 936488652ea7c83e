/*
 * Declares chainable setters for a header item model. It takes no data, only an id, a layout, a
 * span override, and bind, unbind and click listeners that receive the HeaderModelHolder_ model
 * and its nested HeaderHolder.
 */
package com.elsanix.presenter.widget.holders;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface HeaderModelHolderBuilder {
  HeaderModelHolderBuilder id(long id);

  HeaderModelHolderBuilder id(long id1, long id2);

  HeaderModelHolderBuilder id(@Nullable CharSequence key);

  HeaderModelHolderBuilder id(@Nullable CharSequence key, long id);

  HeaderModelHolderBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  HeaderModelHolderBuilder id(@Nullable Number... ids);

  HeaderModelHolderBuilder layout(@LayoutRes int layoutRes);

  /**
   * A nullable span callback; a header often spans a grid's full width, but this interface does
   * not enforce that.
   */
  HeaderModelHolderBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  HeaderModelHolderBuilder onBind(
      OnModelBoundListener<HeaderModelHolder_, HeaderModelHolder.HeaderHolder> listener);

  HeaderModelHolderBuilder onUnbind(
      OnModelUnboundListener<HeaderModelHolder_, HeaderModelHolder.HeaderHolder> listener);

  /**
   * Of the two click overloads, this one passes the model and HeaderHolder; the next takes a plain
   * view listener.
   */
  HeaderModelHolderBuilder onClickListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<HeaderModelHolder_, HeaderModelHolder.HeaderHolder> clickListener);

  HeaderModelHolderBuilder onClickListener(@org.jetbrains.annotations.Nullable View.OnClickListener clickListener);
}
