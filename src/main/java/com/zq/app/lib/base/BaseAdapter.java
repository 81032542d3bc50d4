package com.zq.app.lib.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses create and bind the holders; the list is set
 * with fillList and extended with appendList.
 */
public abstract class BaseAdapter<T, H extends BaseHolder> extends RecyclerView.Adapter<H> {

    protected Context context;
    private final List<T> list = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.context = context;
    }

    public abstract int getCustomViewType(int position);

    public abstract H createCustomViewHolder(ViewGroup parent, int viewType);

    public abstract void bindCustomViewHolder(H holder, int position);

    @Override
    public int getItemViewType(int position) {
        return getCustomViewType(position);
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCustomViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        bindCustomViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * Replaces the items with a copy of data; null leaves the list empty.
     */
    public void fillList(List<T> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds data after the current items; null adds nothing.
     */
    public void appendList(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }
}
