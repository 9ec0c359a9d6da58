/*
 * A RecyclerView item decoration that stores a span count and a spacing value from its
 * constructor. Its getItemOffsets override leaves outRect as RecyclerView passes it in, so it adds
 * no extra offsets to items.
 */
package com.ixsatra.mt.hall.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;

import java.util.List;

public class HallFragmentGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private List<HallHomeRoomEntity> roomList;


    public HallFragmentGridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

    }
}
