package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;


/**
 * A seat manager's button with three states: normal (the action offered), processing (sent, no
 * answer yet) and active (the action holds, e.g. muted). A click in the normal or active state
 * goes to the listener with the button, whose tag says what it is for.
 */
public class LiveRoomMultiStateView extends AppCompatTextView {

    public interface OnMultiStateViewClickListener {
        void onClick(LiveRoomMultiStateView view, int state);
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PROCESSING = 1;
    public static final int STATE_ACTIVE = 2;

    private int state = STATE_NORMAL;
    private OnMultiStateViewClickListener listener;

    public LiveRoomMultiStateView(Context context) {
        this(context, null);
    }

    public LiveRoomMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null && state != STATE_PROCESSING) {
                listener.onClick(this, state);
            }
        });
        showNormalState();
    }

    public void setOnMultiSateViewOnClickListener(OnMultiStateViewClickListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public void showNormalState() {
        state = STATE_NORMAL;
        setAlpha(1f);
        setSelected(false);
    }

    public void showProcessingState() {
        state = STATE_PROCESSING;
        setAlpha(0.5f);
    }

    public void showActiveState() {
        state = STATE_ACTIVE;
        setAlpha(1f);
        setSelected(true);
    }
}
