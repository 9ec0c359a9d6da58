/*
 * Spaces RecyclerView items by giving each one half the gap on both sides and a full gap below, so
 * side-by-side items end up one full gap apart.
 */
package com.ixsatra.mt.hall.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //设置左右两边间隔
        outRect.left = space / 2;
        // Integer halving drops an odd pixel: a space of 5 gives 2 per side, so side-by-side items
        // sit 4 apart.
        outRect.right = space / 2;
        //设置底部间隔
        outRect.bottom = space;
    }

}
