/*
 * Declares chainable setters for configuring an article list item model, the same shape as the
 * grid builder but typed to ArticleModelHolder_. Each method returns the builder; a caller sets an
 * id, optionally a layout and span override, the required Article, and bind, unbind and click
 * listeners that receive the model and its ArticleHolder.
 */
package com.elsanix.presenter.widget.holders;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.elsanix.data.entity.Article;

import org.jetbrains.annotations.NotNull;

public interface ArticleModelHolderBuilder {
  ArticleModelHolderBuilder id(long id);

  ArticleModelHolderBuilder id(long id1, long id2);

  ArticleModelHolderBuilder id(@Nullable CharSequence key);

  ArticleModelHolderBuilder id(@Nullable CharSequence key, long id);

  ArticleModelHolderBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  ArticleModelHolderBuilder id(@Nullable Number... ids);

  ArticleModelHolderBuilder layout(@LayoutRes int layoutRes);

  /**
   * The span callback is nullable and only matters when the item sits in a grid layout.
   */
  ArticleModelHolderBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ArticleModelHolderBuilder article(@NotNull Article article);

  ArticleModelHolderBuilder onBind(
      OnModelBoundListener<ArticleModelHolder_, ArticleHolder> listener);

  ArticleModelHolderBuilder onUnbind(
      OnModelUnboundListener<ArticleModelHolder_, ArticleHolder> listener);

  /**
   * This overload hands the listener the model and holder; the one below takes a plain view
   * listener.
   */
  ArticleModelHolderBuilder onClickListener(@org.jetbrains.annotations.Nullable OnModelClickListener<ArticleModelHolder_, ArticleHolder> clickListener);

  ArticleModelHolderBuilder onClickListener(@org.jetbrains.annotations.Nullable View.OnClickListener clickListener);
}
