// Stand-in for the old Tencent TUIKit recording ring: a ring that fills while recording (up to 60 s) or over the
// length of a playback.
package com.tencent.qcloud.tim.uikit.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RecordProgressView extends View {
    private static final int MAX_RECORD_MS = 60 * 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    private float progress;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 4);
        paint.setColor(Color.parseColor("#29CC85"));
    }

    public void startRecord() {
        animate(MAX_RECORD_MS);
    }

    /** Fills the ring over a playback of {@code durationMs}. */
    public void listenerRecord(int durationMs) {
        animate(durationMs);
    }

    public void stopProgressAnimal() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    private void animate(int durationMs) {
        stopProgressAnimal();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMs, 1));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, 360 * progress, false, paint);
    }
}
