/*
 * Serves an array of strings to a ListView as one item_pop_list row per string, with the position
 * doubling as the item id.
 */
package com.ixsatra.mt.user.ui.advertise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsatra.mt.user.R;

/**
 * The rows of a pop-up choice list (camera / album / cancel ...).
 */
public class PopListAdapter extends BaseAdapter {
    private final Context context;
    private final String[] items;

    public PopListAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the root of item_pop_list must be a TextView, because
        // the view is cast to one.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_pop_list, parent, false));
        view.setText(items[position]);
        return view;
    }
}
