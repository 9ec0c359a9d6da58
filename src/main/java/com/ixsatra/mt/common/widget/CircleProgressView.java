/*
 * Draws a progress ring: a full circle in the normal colour, then an arc in the progress colour
 * that starts at the top and sweeps clockwise in proportion to progress over max. Each setter
 * stores its value and calls invalidate, so onDraw reads the current fields on the next frame.
 */
package com.ixsatra.mt.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to max, 100 by default).
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int mProgressColor = Color.WHITE;
    private int mNormalColor = Color.GRAY;
    private float mStrokeWidth = 6f;
    protected int max = 100;
    protected int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setmProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setmNormalColor(int color) {
        mNormalColor = color;
        invalidate();
    }

    public void setmStrokeWidth(float width) {
        mStrokeWidth = width;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // stroke inside the view; with width 6 on a 100-pixel view the oval runs from 3 to 97.
        float half = mStrokeWidth / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setColor(mNormalColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(mProgressColor);
        // Angle -90 is the top. Progress 25 with max 100 sweeps 360 * 25 / 100 = 90 degrees;
        // Math.max keeps the divisor at least 1, so a max of 0 does not divide by zero.
        canvas.drawArc(oval, -90, 360f * progress / Math.max(1, max), false, paint);
    }
}
