/*
 * Chained builder for the ThingsHolder_ Epoxy model: each method sets one property and returns the
 * builder, so a whole model can be set up in one expression. Besides Epoxy's id, layout and
 * span-size settings, it takes the nullable metro and phrases links and their click listeners. It
 * also takes bind and unbind callbacks that receive the model together with its
 * ThingsHolder.CardsHolder.
 */
package com.elsanix.presenter.widget.holders;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.elsanix.data.model.Link;

public interface ThingsHolderBuilder {
  ThingsHolderBuilder id(long id);

  ThingsHolderBuilder id(long id1, long id2);

  ThingsHolderBuilder id(@Nullable CharSequence key);

  ThingsHolderBuilder id(@Nullable CharSequence key, long id);

  /**
   * Several keys, or several numbers in the overload below, are combined into the single id Epoxy
   * uses to tell models apart.
   */
  ThingsHolderBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  ThingsHolderBuilder id(@Nullable Number... ids);

  ThingsHolderBuilder layout(@LayoutRes int layoutRes);

  ThingsHolderBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ThingsHolderBuilder metroLink(@org.jetbrains.annotations.Nullable Link metroLink);

  ThingsHolderBuilder phrasesLink(@org.jetbrains.annotations.Nullable Link phrasesLink);

  ThingsHolderBuilder onBind(
      OnModelBoundListener<ThingsHolder_, ThingsHolder.CardsHolder> listener);

  ThingsHolderBuilder onUnbind(
      OnModelUnboundListener<ThingsHolder_, ThingsHolder.CardsHolder> listener);

  ThingsHolderBuilder onMetroListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<ThingsHolder_, ThingsHolder.CardsHolder> clickListener);

  /**
   * The plain View.OnClickListener form gets only the clicked view; the OnModelClickListener form
   * above also gets the model, its holder and the position.
   */
  ThingsHolderBuilder onMetroListener(@org.jetbrains.annotations.Nullable View.OnClickListener clickListener);

  ThingsHolderBuilder onPhrasesListener(
      @org.jetbrains.annotations.Nullable OnModelClickListener<ThingsHolder_, ThingsHolder.CardsHolder> clickListener);

  ThingsHolderBuilder onPhrasesListener(@org.jetbrains.annotations.Nullable View.OnClickListener clickListener);
}
