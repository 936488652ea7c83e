/*
 * RecyclerView adapter over a list of Article. Each item is inflated from the layout id given at
 * construction and filled by ArticleHolder. A null list counts as empty. setModels replaces the
 * list and redraws every item, since no change to a single item is reported.
 */
package com.elsanix.presenter.widget.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.elsanix.data.entity.Article;

import java.util.List;

/**
 * Articles of the guide, one row (or grid cell) each
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleHolder> {
    @LayoutRes
    private final int layoutId;
    private List<Article> models;

    public ArticleAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public List<Article> getModels() {
        return models;
    }

    public void setModels(List<Article> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
        // Only reached with a non-null list, because getItemCount returns 0 while the list is
        // null.
        holder.bindModel(models.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for a null list or an out-of-range position instead of throwing.
        return models == null || position < 0 || position >= models.size() ? 0 : models.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }
}
