/*
 * Draws a ring that fills clockwise from the top as time passes, driven by a linear ValueAnimator
 * from 0 to maxValue. Each update turns the animated value into a progress between 0 and 1 and
 * redraws. onDraw sweeps 360 times progress degrees from 270 degrees, which is 12 o'clock. start
 * and startDefault run for maxValue seconds (60,000 ms), startWithDuration takes milliseconds, and
 * reset clears the ring.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.SizeUtils;

public class RecordProgressView extends View {

    private final int maxValue = 60;    //录制时间为60s
    private final float startAngle = 270f;    //开始角度
    private final float sweepAngle = 360f;    //进行角度

    private Paint paint;
    private RectF bounds;    //圆弧的绘制区域

    private int viewWidth, viewHeight;
    private int strokeWidth;    //圆环的画笔宽度
    /**
     * Half the stroke width, e.g. 2dp for a 4dp stroke, so that the outer edge of the stroke lies
     * on the view edge and is not clipped.
     */
    private float inset;

    private float progress;    //动画播放的进度

    private ValueAnimator animator;

    public RecordProgressView(Context context) {
        this(context, null);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        strokeWidth = SizeUtils.dp2px(4);
        viewWidth = SizeUtils.dp2px(75);
        viewHeight = SizeUtils.dp2px(75);
        inset = strokeWidth / 2f;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF5479"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        bounds = new RectF();
    }

    /**
     * Ignores the measure specs and always reports a square of 75dp.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        bounds.set(inset, inset, viewWidth-inset, viewHeight-inset);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Recomputes the arc bounds from the size actually assigned to the view.
        bounds.set(inset, inset, w - inset, h - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, startAngle, sweepAngle*progress, false, paint);
    }

    public void start() {
        startDefault();
    }

    public void startWithDuration(int duration) {
        animateProgress(duration);
    }

    private void animateProgress(int duration) {
        if (null == animator) {
            // Created once and reused, so each start restarts the same animator with the new
            // duration.
            animator = ObjectAnimator.ofFloat(0, maxValue);
        }
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // Clearing the old listeners keeps exactly one update listener on the animator.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // E.g. a value of 30 gives progress 0.5, which draws a 180 degree arc.
                progress = value / maxValue;
                invalidate();
            }
        });
        animator.start();
    }

    public void startDefault() {
        animateProgress(maxValue*1000);
    }

    public void reset() {
        progress = 0;
        // The ring is cleared even if no animation has ever started.
        if (null != animator && animator.isRunning()) {
            animator.cancel();
        }
        invalidate();
    }
}
