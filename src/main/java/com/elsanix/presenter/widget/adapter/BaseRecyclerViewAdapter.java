/*
 * Base for adapters that keep a list of models: setModels swaps the list and redraws every row,
 * getItem looks a model up by position, and a null list gives zero items and a null item.
 */
package com.elsanix.presenter.widget.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list of models
 */
public abstract class BaseRecyclerViewAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<M> models;

    public List<M> getModels() {
        return models;
    }

    public void setModels(List<M> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public M getItem(int position) {
        return models == null ? null : models.get(position);
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }
}
