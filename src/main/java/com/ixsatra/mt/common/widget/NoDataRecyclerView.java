package com.ixsatra.mt.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the lists whose adapter shows its own empty view.
 */
public class NoDataRecyclerView extends RecyclerView {

    public NoDataRecyclerView(Context context) {
        super(context);
    }

    public NoDataRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
