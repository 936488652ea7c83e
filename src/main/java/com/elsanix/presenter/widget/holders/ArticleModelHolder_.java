/*
 * Builds the Epoxy model for one article row. Callers chain the setters here, and each setter
 * calls onMutation before it stores a value; addTo then registers the model with a controller. To
 * show the row, Epoxy inflates model_article into a new ArticleHolder, brackets the bind with
 * handlePreBind and handlePostBind, and runs the unbound listener in unbind. The article, the
 * click listener and both lifecycle listeners are the state that reset clears, and equals and
 * hashCode look only at whether each of them is null.
 */
package com.elsanix.presenter.widget.holders;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.elsanix.R;
import com.elsanix.data.entity.Article;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ArticleModelHolder_ extends ArticleModelHolder implements GeneratedModel<ArticleHolder>, ArticleModelHolderBuilder {
  private OnModelBoundListener<ArticleModelHolder_, ArticleHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ArticleModelHolder_, ArticleHolder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // addWithDebugValidation records the model's state at the moment it is added, so the two bind
    // checks below can tell whether it changed afterwards.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder viewHolder, ArticleHolder holder, int position) {
    // Compares the current hashCode with the one recorded in addTo, and fails with this message
    // when a setter has changed hashed state in between.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(ArticleHolder holder, int position) {
    // The listener runs before the second check, so a listener that mutates the model is caught by
    // that check.
    OnModelBoundListener<ArticleModelHolder_, ArticleHolder> listener = this.onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ArticleModelHolder_ onBind(OnModelBoundListener<ArticleModelHolder_, ArticleHolder> onModelBoundListener_epoxyGeneratedModel) {
    // Setting or clearing a listener changes whether it is null, which equals and hashCode
    // include.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(ArticleHolder holder) {
    // The base class's unbind runs first, and the unbound listener runs only after it.
    super.unbind(holder);

    OnModelUnboundListener<ArticleModelHolder_, ArticleHolder> listener = this.onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, holder);
    }
  }

  @Override
  public ArticleModelHolder_ onUnbind(OnModelUnboundListener<ArticleModelHolder_, ArticleHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public ArticleModelHolder_ article(@NotNull Article article) {
    onMutation();
    this.article = article;
    return this;
  }

  @NotNull
  public Article article() {
    return this.article;
  }

  @Override
  public ArticleModelHolder_ onClickListener(@Nullable OnModelClickListener<ArticleModelHolder_, ArticleHolder> listener) {
    onMutation();
    // Null clears the click listener. Otherwise the model-aware listener is wrapped so it can be
    // stored as a plain View.OnClickListener.
    if (listener == null) {
      super.setOnClickListener(null);
    } else {
        super.setOnClickListener(new WrappedEpoxyModelClickListener<>(listener));
    }
    return this;
  }

  @Override
  public ArticleModelHolder_ onClickListener(@Nullable View.OnClickListener listener) {
    onMutation();
    super.setOnClickListener(listener);
    return this;
  }

  @Nullable
  public View.OnClickListener onClickListener() {
    return super.getOnClickListener();
  }

  @Override
  public ArticleModelHolder_ id(long id) {
    // Each id, layout, span and visibility overload delegates to the base class and returns this
    // typed as ArticleModelHolder_, so chained calls keep the subclass type.
    super.id(id);
    return this;
  }

  @Override
  public ArticleModelHolder_ id(@android.support.annotation.Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ArticleModelHolder_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ArticleModelHolder_ id(@android.support.annotation.Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ArticleModelHolder_ id(@android.support.annotation.Nullable CharSequence key,
      @android.support.annotation.Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ArticleModelHolder_ id(@android.support.annotation.Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ArticleModelHolder_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ArticleModelHolder_ spanSizeOverride(@android.support.annotation.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ArticleModelHolder_ show() {
    super.show();
    return this;
  }

  @Override
  public ArticleModelHolder_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ArticleModelHolder_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ArticleHolder createNewHolder() {
    // Epoxy asks for a fresh ArticleHolder each time it creates a view for this model.
    return new ArticleHolder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when layout() was never called, so this row inflates model_article.
    return R.layout.model_article;
  }

  @Override
  public ArticleModelHolder_ reset() {
    // Clears every attribute and listener before the base reset, which leaves the model
    // unconfigured and ready for reuse.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.article = null;
    super.setOnClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ArticleModelHolder_)) {
      return false;
    }
    if (!super.equals(other)) {
      return false;
    }
    ArticleModelHolder_ that = (ArticleModelHolder_) other;
    // Only nullness is compared for the listeners and the article. Two models that hold different
    // non-null articles are therefore equal when everything else matches.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((article == null) != (that.article == null)) {
      return false;
    }
    if ((getOnClickListener() == null) != (that.getOnClickListener() == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals, with each attribute adding 1 when set. With a base hash of 2 and only the
    // article and click listener set, the steps give 62, 1922, 59583 and 1847074.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (article != null ? 1 : 0);
    result = 31 * result + (getOnClickListener() != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints the article and the click listener, then appends the base class's string.
    return "ArticleModelHolder_{" +
        "article=" + article +
        ", onClickListener=" + getOnClickListener() +
        "}" + super.toString();
  }
}
