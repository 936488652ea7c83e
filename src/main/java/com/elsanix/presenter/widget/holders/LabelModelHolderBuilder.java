/*
 * Declares chainable setters for a label item model with a title and a link, each given as an int
 * resource id. Besides the usual id, layout and span options, it has bind and unbind listeners
 * typed to LabelModelHolder_ and its nested LabelHolder. Clicks are exposed only through
 * onLinkListener, not as a general click listener.
 */
package com.elsanix.presenter.widget.holders;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface LabelModelHolderBuilder {
  LabelModelHolderBuilder id(long id);

  LabelModelHolderBuilder id(long id1, long id2);

  LabelModelHolderBuilder id(@Nullable CharSequence key);

  LabelModelHolderBuilder id(@Nullable CharSequence key, long id);

  LabelModelHolderBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  LabelModelHolderBuilder id(@Nullable Number... ids);

  LabelModelHolderBuilder layout(@LayoutRes int layoutRes);

  LabelModelHolderBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * A plain int with no resource annotation, so the compiler does not check that it is a string
   * resource.
   */
  LabelModelHolderBuilder titleRes(int titleRes);

  LabelModelHolderBuilder linkRes(int linkRes);

  LabelModelHolderBuilder onBind(
      OnModelBoundListener<LabelModelHolder_, LabelModelHolder.LabelHolder> listener);

  LabelModelHolderBuilder onUnbind(
      OnModelUnboundListener<LabelModelHolder_, LabelModelHolder.LabelHolder> listener);

  /**
   * The link listener receives the model and LabelHolder; the overload below takes a plain view
   * listener.
   */
  LabelModelHolderBuilder onLinkListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<LabelModelHolder_, LabelModelHolder.LabelHolder> clickListener);

  LabelModelHolderBuilder onLinkListener(@org.jetbrains.annotations.Nullable View.OnClickListener clickListener);
}
