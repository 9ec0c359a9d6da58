package com.ixsatra.mt.room.ui.roomcontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;

/**
 * The footer's seat button (iv_private_up_mic). A tap opens the seats' business: the host gets the
 * seat manager (the applications and the seats taken), anyone else the own application and seat.
 * The host sees a tip while applications wait.
 */
public class BottomMicOptLayout extends FrameLayout implements View.OnClickListener {

    private View applyTipView;

    public BottomMicOptLayout(Context context) {
        super(context);
    }

    public BottomMicOptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMicOptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyTipView = findViewById(R.id.tv_mic_apply_tip);
        setOnClickListener(this);
        LifecycleOwner owner = LifecycleUtils.getLifecycleOwner(getContext());
        if (owner != null) {
            EventBus.getInstance().getEvent(EventChannels.EVENT_MIC_APPLY_TIP, Boolean.class)
                    .observe(owner, show -> applyTipView.setVisibility(show ? VISIBLE : GONE));
        }
    }

    /** The tip as the user's seat and the waiting applications leave it. */
    public void refresh() {
        applyTipView.setVisibility(RoomMicHelper.isCompere() && RoomState.sMicPosition > 0 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        EventBus.getInstance().post(EventChannels.micApplyState, RoomMicHelper.isCompere());
    }
}
