package com.ixsatra.mt.room.ui.roomcontent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The footer's seat button area (iv_private_up_mic). The footer only holds it; the room page that
 * fills it (RoomChatFragment) is the room page's other version and stays out of the build.
 */
public class BottomMicOptLayout extends FrameLayout {

    public BottomMicOptLayout(Context context) {
        super(context);
    }

    public BottomMicOptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMicOptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
