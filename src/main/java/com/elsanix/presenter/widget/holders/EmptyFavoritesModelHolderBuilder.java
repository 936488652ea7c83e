/*
 * Declares chainable setters for a placeholder model shown when there are no favorites. It carries
 * no data: only an id, a layout, a span size override, and bind or unbind listeners typed to
 * EmptyFavoritesModelHolder_ and BaseHolder.
 */
package com.elsanix.presenter.widget.holders;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface EmptyFavoritesModelHolderBuilder {
  EmptyFavoritesModelHolderBuilder id(long id);

  EmptyFavoritesModelHolderBuilder id(long id1, long id2);

  EmptyFavoritesModelHolderBuilder id(@Nullable CharSequence key);

  EmptyFavoritesModelHolderBuilder id(@Nullable CharSequence key, long id);

  EmptyFavoritesModelHolderBuilder id(@Nullable CharSequence key,
      @Nullable CharSequence... otherKeys);

  EmptyFavoritesModelHolderBuilder id(@Nullable Number... ids);

  EmptyFavoritesModelHolderBuilder layout(@LayoutRes int layoutRes);

  /**
   * A null callback is accepted here.
   */
  EmptyFavoritesModelHolderBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Listeners get the model and the plain BaseHolder, because this item binds no content of its
   * own.
   */
  EmptyFavoritesModelHolderBuilder onBind(
      OnModelBoundListener<EmptyFavoritesModelHolder_, BaseHolder> listener);

  EmptyFavoritesModelHolderBuilder onUnbind(
      OnModelUnboundListener<EmptyFavoritesModelHolder_, BaseHolder> listener);
}
