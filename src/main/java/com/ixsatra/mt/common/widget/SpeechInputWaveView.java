/*
 * Runs a one-second animator from 0 to 1 whose value drives one ring: the radius grows from 60 to
 * 100 percent of half the short side while the alpha falls from opaque to clear. start runs it
 * once unless it is already running, stop cancels and resets, and the callback fires only when a
 * run completes rather than being cancelled.
 */
package com.ixsatra.mt.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ripple round a speaking user's avatar: a ring that grows and fades, once per start; the
 * callback is told when a ripple has run out.
 */
public class SpeechInputWaveView extends View {

    public interface OnWaveOneTimeEndCallBack {
        void onWaveEnd(View view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private OnWaveOneTimeEndCallBack callBack;
    private float progress;

    public SpeechInputWaveView(Context context) {
        this(context, null);
    }

    public SpeechInputWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFFFFFFFF);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            // Reset on every start, so a cancelled run does not silence the next one; cancel is
            // followed by onAnimationEnd, and this flag keeps that end from reaching the callback.
            private boolean cancelled;

            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && callBack != null) {
                    callBack.onWaveEnd(SpeechInputWaveView.this);
                }
            }
        });
    }

    public void setWaveOneTimeEndCallBack(OnWaveOneTimeEndCallBack callBack) {
        this.callBack = callBack;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    public void stop() {
        animator.cancel();
        // Resetting progress to 0 redraws the ring at its starting size with full alpha.
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // setAlpha replaces whatever alpha setColor gave. At progress 0.5 the alpha is 127 and the
        // radius is 0.8 of half the short side, which is 40 on a 100-pixel view.
        paint.setAlpha((int) (255 * (1f - progress)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * (0.6f + 0.4f * progress), paint);
    }
}
