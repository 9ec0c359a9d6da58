/*
 * Draws a faint white full ring and a solid white arc from the top whose sweep is progress times
 * 360; setProgress clamps to 0..1 and redraws only when asked.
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
 * A download's progress as a ring filling clockwise from the top.
 */
public class LoadingCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public LoadingCircleView(Context context) {
        this(context, null);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    /**
     * progress from 0 to 1.
     */
    public void setProgress(float progress, boolean redraw) {
        // Out-of-range input is clamped, so 1.4 becomes 1 and -0.2 becomes 0; passing redraw false
        // lets a caller store a value without invalidating.
        this.progress = Math.max(0f, Math.min(1f, progress));
        if (redraw) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 6-pixel inset keeps the 6-pixel stroke, centred on the oval's edge, inside the view.
        bounds.set(6, 6, getWidth() - 6, getHeight() - 6);
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(bounds, -90, 360 * progress, false, paint);
    }
}
