/*
 * Gives every item of a list the same inset on all four sides.
 */
package com.ixsatra.mt.user.ui.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even space around the items of a keyword list.
 */
public class SearchItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SearchItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring items therefore sit 2 × space apart, while the list's outer edges get space
        // only once.
        outRect.set(space, space, space, space);
    }
}
