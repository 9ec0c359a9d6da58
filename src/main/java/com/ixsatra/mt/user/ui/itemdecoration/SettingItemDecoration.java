/*
 * Supplies a RecyclerView item decoration; its offset callback looks up the view's adapter
 * position and leaves the given rectangle unchanged, so items get no extra spacing.
 */
package com.ixsatra.mt.user.ui.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SettingItemDecoration extends RecyclerView.ItemDecoration {
    public SettingItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildAdapterPosition(view);
    }
}
