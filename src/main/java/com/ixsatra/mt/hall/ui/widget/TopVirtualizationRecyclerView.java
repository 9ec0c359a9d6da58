/*
 * A RecyclerView whose bottom fading edge is off and whose top edge fades at full strength; the
 * fade shows only when fading edges are enabled for the view.
 */
package com.ixsatra.mt.hall.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class TopVirtualizationRecyclerView extends RecyclerView {



    public TopVirtualizationRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TopVirtualizationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return 1;
    }
}
