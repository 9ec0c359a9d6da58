/*
 * Adds half the spacing on each side of every item and the full spacing below it, so neighbours
 * end up one full spacing apart. With spacing 20, each item gets 10 left, 10 right, 20 bottom and
 * nothing on top.
 */
package com.ixsatra.mt.user.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        outRect.bottom = spacing;
    }
}
