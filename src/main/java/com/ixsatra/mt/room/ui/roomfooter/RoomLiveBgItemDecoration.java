/*
 * Spaces a three-column grid by setting padding on each child view according to its column, which
 * is its position modulo 3, rather than by filling in the item offsets.
 */
package com.ixsatra.mt.room.ui.roomfooter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class RoomLiveBgItemDecoration extends RecyclerView.ItemDecoration {
    private final RoomLiveBackgroundAdapter adapter;

    public RoomLiveBgItemDecoration(RoomLiveBackgroundAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Example: positions 0, 3 and 6 get 16 dp on the left and 8 on the right; 1 and 4 get 8
        // and 8; 2 and 5 get 8 and 16. The outer edges and the inner gaps are therefore all 16 dp.
        // Every item gets 16 dp on top and none below.
        int mod = parent.getChildLayoutPosition(view) % 3;
        if (mod == 0) {
            // 第一列
            view.setPadding(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(16.0F), SizeUtils.dp2px(8.0F), SizeUtils.dp2px(0.0F));
        } else if (mod == 1) {
            // 第二列
            view.setPadding(SizeUtils.dp2px(8.0F), SizeUtils.dp2px(16.0F), SizeUtils.dp2px(8.0F), SizeUtils.dp2px(0.0F));
        } else {
            // 第三列
            view.setPadding(SizeUtils.dp2px(8.0F), SizeUtils.dp2px(16.0F), SizeUtils.dp2px(16.0F), SizeUtils.dp2px(0.0F));
        }

    }
}
