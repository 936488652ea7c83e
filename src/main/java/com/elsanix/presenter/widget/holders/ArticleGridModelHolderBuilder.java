/*
 * Declares chainable setters for configuring an article grid item model: every method returns the
 * builder, so calls can be strung together. A caller supplies an id through one of the overloads,
 * optionally a layout and a span size override, the Article to show, and listeners for bind,
 * unbind and clicks. Those listeners receive the ArticleGridModelHolder_ model together with its
 * ArticleHolder.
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

public interface ArticleGridModelHolderBuilder {
  /**
   * The id overloads form the id from one or two longs, a key, a key plus a number, several keys,
   * or several numbers.
   */
  ArticleGridModelHolderBuilder id(long id);

  ArticleGridModelHolderBuilder id(long id1, long id2);

  ArticleGridModelHolderBuilder id(@Nullable CharSequence key);

  ArticleGridModelHolderBuilder id(@Nullable CharSequence key, long id);

  ArticleGridModelHolderBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  ArticleGridModelHolderBuilder id(@Nullable Number... ids);

  ArticleGridModelHolderBuilder layout(@LayoutRes int layoutRes);

  /**
   * The callback decides how many grid spans the item occupies; null is accepted.
   */
  ArticleGridModelHolderBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * Marked not-null, so each configured model is expected to carry an Article.
   */
  ArticleGridModelHolderBuilder article(@NotNull Article article);

  ArticleGridModelHolderBuilder onBind(
      OnModelBoundListener<ArticleGridModelHolder_, ArticleHolder> listener);

  ArticleGridModelHolderBuilder onUnbind(
      OnModelUnboundListener<ArticleGridModelHolder_, ArticleHolder> listener);

  /**
   * Two click overloads: this one passes the model and holder to the listener, the next takes a
   * plain view listener.
   */
  ArticleGridModelHolderBuilder onClickListener(@org.jetbrains.annotations.Nullable OnModelClickListener<ArticleGridModelHolder_, ArticleHolder> clickListener);

  ArticleGridModelHolderBuilder onClickListener(@org.jetbrains.annotations.Nullable View.OnClickListener clickListener);
}
