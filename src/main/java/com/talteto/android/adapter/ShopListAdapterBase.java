/*
 * Backs a BaseAdapter with the caller's List as given, and positions double as item ids. addItems
 * and clear change that list and then call notifyDataSetChanged so attached views redraw; a List
 * that doesn't support addAll or clear throws there.
 */
package com.talteto.android.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a List of items; the subclasses make the rows.
 */
public abstract class ShopListAdapterBase extends BaseAdapter {

    protected List items;

    public ShopListAdapterBase(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    public void addItems(List newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
