/*
 * The ring's running down is driven by a self-posting tick. Calling setProgress cancels any
 * pending tick, sets the value, and schedules the tick. Each tick lowers progress by one and posts
 * itself again until it reaches zero, then calls onProgressComplete once.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsatra.mt.common.widget.CircleProgressView;

/**
 * The ring around the combo (double-hit) send button: set full, it runs down in about three
 * seconds and then reports that the combo time is over.
 */
public class CircleGressBarDoubleHit extends CircleProgressView {

    private static final long STEP_MS = 30;
    private ProgressCallBack callBack;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // At zero the tick reports completion and stops posting. For example, progress 100
            // takes 100 steps of 30 ms, about three seconds.
            if (progress <= 0) {
                if (callBack != null) {
                    callBack.onProgressComplete();
                }
                return;
            }
            // Goes to the parent's setProgress, because the overridden one would cancel and repost
            // the tick on every step.
            CircleGressBarDoubleHit.super.setProgress(progress - 1);
            postDelayed(this, STEP_MS);
        }
    };

    public CircleGressBarDoubleHit(Context context) {
        super(context);
    }

    public CircleGressBarDoubleHit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressCallBack(ProgressCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setProgress(int progress) {
        // Removed first so that repeated sets, such as fast combo taps, restart the countdown
        // instead of stacking several ticks.
        removeCallbacks(tick);
        super.setProgress(progress);
        postDelayed(tick, STEP_MS);
    }

    /**
     * Stops the countdown at zero without calling onProgressComplete.
     */
    public void resetProgress() {
        removeCallbacks(tick);
        super.setProgress(0);
    }

    public interface ProgressCallBack {
        void onProgressComplete();
    }
}
