package com.ixsatra.mt.user.widget.autoflow;

import android.view.View;

import java.util.List;

/**
 * The items of a flow layout: one view per item.
 */
public abstract class AutoFlowAdapter<T> {
    private final List<T> items;

    public AutoFlowAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View getView(int position);
}
