/*
 * A FrameLayout whose constructors chain down to the three-argument one, which calls an initView
 * hook that adds no children or state.
 */
package com.ixsatra.mt.room.ui.headview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoomLiveFensViewWidget extends FrameLayout {

    public RoomLiveFensViewWidget(Context context) {
        this(context,null);
    }

    public RoomLiveFensViewWidget(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoomLiveFensViewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

    }
}
