/*
 * Declares chainable setters for a carousel item model whose bound view is a CarouselView rather
 * than a holder. Besides the usual id, layout and span options, it takes the list of Articles to
 * show, how many items should fit on screen, an optional shared view pool and optional controller
 * callbacks. It offers bind and unbind listeners but no click listener, so item clicks can only
 * travel through the callbacks.
 */
package com.elsanix.presenter.widget.holders;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.elsanix.data.entity.Article;
import com.elsanix.presenter.controller.MainControllerCallbacks;
import com.elsanix.presenter.widget.view.CarouselView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CarouselModelHolderBuilder {
    CarouselModelHolderBuilder id(long id);

    CarouselModelHolderBuilder id(long id1, long id2);

    CarouselModelHolderBuilder id(@android.support.annotation.Nullable CharSequence key);

    CarouselModelHolderBuilder id(@android.support.annotation.Nullable CharSequence key, long id);

    CarouselModelHolderBuilder id(@android.support.annotation.Nullable CharSequence key,
            @android.support.annotation.Nullable CharSequence... otherKeys);

    CarouselModelHolderBuilder id(@android.support.annotation.Nullable Number... ids);

    CarouselModelHolderBuilder layout(@LayoutRes int layoutRes);

    CarouselModelHolderBuilder spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * The list is marked not-null; its wildcard type accepts lists of any Article subtype.
     */
    CarouselModelHolderBuilder models(@NotNull List<? extends Article> models);

    /**
     * A plain int with no declared range; the number of items expected to fit on screen.
     */
    CarouselModelHolderBuilder numItemsExpectedOnDisplay(int numItemsExpectedOnDisplay);

    /**
     * Passing one RecycledViewPool to several carousels lets their nested lists reuse each other's
     * item views; null is accepted.
     */
    CarouselModelHolderBuilder recycledViewPool(@Nullable RecyclerView.RecycledViewPool recycledViewPool);

    /**
     * Nullable, so code receiving these callbacks has to allow for their absence.
     */
    CarouselModelHolderBuilder callbacks(@Nullable MainControllerCallbacks callbacks);

    CarouselModelHolderBuilder onBind(OnModelBoundListener<CarouselModelHolder_, CarouselView> listener);

    CarouselModelHolderBuilder onUnbind(OnModelUnboundListener<CarouselModelHolder_, CarouselView> listener);
}
