/*
 * Draws a 45dp circular lucky-bag timer with a corner badge showing a count. startCountDown runs
 * two CountDownTimers: one every 40 ms shrinks a gradient arc, the other every second updates the
 * seconds text, and the second one's finish returns the view to idle. While idle only the badge is
 * drawn; otherwise onDraw also draws the translucent disc, the seconds text, the arc and a dot at
 * the top. reset cancels both timers and goes idle.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class RoomPopularLuckyBagView extends View {

    /**
     * Drawing uses these fixed 45dp sizes rather than the view's measured size.
     */
    private final int width = SizeUtils.dp2px(45);
    private final int height = SizeUtils.dp2px(45);
    //渐变弧线去除锯齿
    PaintFlagsDrawFilter drawFilter;
    private RectF arcRect;
    public CountDownTimer arcTimer;
    private final int strokeWidth = SizeUtils.dp2px(2);
    /**
     * Idle hides the disc, seconds and arc; only the badge is drawn.
     */
    private boolean isIdle = true;
    //黑色背景
    private final Paint bgPaint = new Paint();
    //半透明背景
    private final Paint fillPaint = new Paint();
    //描边颜色
    private final Paint strokePaint = new Paint();
    //角标文字颜色  ，人气礼袋文字颜色
    private final Paint textPaint = new Paint();
    //数字
    private final Paint countPaint = new Paint();
    //角标背景
    private final Paint badgePaint = new Paint();
    /**
     * Paints the red dot marking the arc's start at the top center.
     */
    private final Paint pointPaint = new Paint();
    //黑色背景
    private final int bgColor = Color.parseColor("#33190B0B");
    //半透明背景
    private final int fillColor = Color.parseColor("#33190B0B");
    //角标文字颜色  ，人气礼袋文字颜色
    private final int textColor = Color.parseColor("#FFF3AC");
    //默认数字
    private final int countColor = Color.parseColor("#FFF3AC");
    //角标背景
    private final int badgeColor = Color.parseColor("#000000");
    private Paint arcPaint;
    //进度渐变色
    private final int[] gradientColors = {Color.parseColor("#FFF4AD"), Color.parseColor("#FF0117"),};
    //倒计时
    private long seconds = 180L;
    //角标数字
    private long count = 0L;
    //扫描角度
    private float sweepAngle = -270;
    /**
     * Drives the seconds text; kept apart from arcTimer so the label updates once a second while
     * the arc updates every 40 ms.
     */
    private CountDownTimer secondsTimer;


    public RoomPopularLuckyBagView(Context context) {
        super(context);
        init();
    }

    public RoomPopularLuckyBagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomPopularLuckyBagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //渐变弧线去除锯齿
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bgPaint.setColor(bgColor);
        fillPaint.setColor(fillColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(10);
        textPaint.setColor(textColor);
        textPaint.setTextSize(SizeUtils.dp2px(13));
        countPaint.setColor(countColor);
        countPaint.setTextSize(SizeUtils.dp2px(10));
        badgePaint.setColor(badgeColor);

        //进度条
        arcRect = new RectF(strokeWidth / 2f + 0, strokeWidth / 2f + 0, width - strokeWidth / 2f, height - strokeWidth / 2f);
        // The arc bounds set just above are inset by half the stroke width so the 2dp stroke stays
        // inside the 45dp square.
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND); //帽子的形状，，圆角

        pointPaint.setStrokeWidth(strokeWidth);
        pointPaint.setStrokeCap(Paint.Cap.ROUND); //帽子的形状，，圆角
        pointPaint.setColor(Color.parseColor("#FF0117"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isIdle) {
            // The seconds text is centered horizontally by its measured width, with its baseline
            // 4dp below the center.
            canvas.drawCircle(width / 2f, height / 2f, width / 2f, fillPaint);
            String s = seconds + "s";
            float tm = textPaint.measureText(s);
            canvas.drawText(s, (width - tm) / 2f, height / 2f + SizeUtils.dp2px(4), textPaint);
            //绘制扫描角
            drawProgress(canvas);
            //绘制起点圆点
            canvas.drawPoint(width / 2f, strokeWidth / 2f, pointPaint);

        }
        // Badge: a 6dp-radius circle whose center is 6dp from the top and right edges, with the
        // count centered on it horizontally and its baseline 9dp from the top.
        canvas.drawCircle(width - SizeUtils.dp2px(6), SizeUtils.dp2px(6), SizeUtils.dp2px(6), badgePaint);
        float countR = countPaint.measureText(String.valueOf(count));
        canvas.drawText(String.valueOf(count), width - SizeUtils.dp2px(6) - countR / 2f, SizeUtils.dp2px(9), countPaint);
        canvas.setDrawFilter(drawFilter);
    }


    /**
     * The canvas is rotated -90 degrees about the center so angle 0, normally at three o'clock,
     * sits at twelve; with a negative sweep the arc runs counterclockwise from the top. The shader
     * is rebuilt on each draw, and the rotation is undone and the shader cleared so later drawing
     * is unaffected.
     */
    private void drawProgress(Canvas canvas) {
        arcPaint.setShader(new SweepGradient(width / 2f, height / 2f, gradientColors, null));
        canvas.rotate(-90, width / 2f, height / 2f);//旋转画纸  扫描角起点从圆心向上

        canvas.drawArc(arcRect, 360, sweepAngle, false, arcPaint);
        canvas.rotate(90, width / 2f, height / 2f);//转回来
        arcPaint.setShader(null);
    }

    /**
     * 开始倒计时
     *
     * @param scale      总时长（秒）
     * @param countSecod 倒计时
     */
    public void startCountDown(float scale, long countSecod) {
        // A zero countdown stops everything, goes idle and clears the arc instead of starting
        // timers.
        if (0L == countSecod) {
            reset();
            sweepAngle = 0;
            postInvalidate();
            return;
        }
        if (arcTimer != null) {
            arcTimer.cancel();
        }
        // The sweep is the fraction of scale left: scale 180 and countSecod 90 give -180, a half
        // circle.
        sweepAngle = -(countSecod / scale * 360);
        postInvalidate();
        isIdle = false;
        arcTimer = new CountDownTimer(countSecod * 1000, 40L) {
            @Override
            public void onTick(long millisUntilFinished) {
                //扣点时间 / 租赁时间 * 360表示扫描角度
                float sw = millisUntilFinished / (scale * 1000) * 360;
                // millisUntilFinished over scale in ms gives the fraction left: 45000 ms with
                // scale 180 gives -90 degrees.
                sweepAngle = -sw;
                postInvalidate();
            }

            @Override
            public void onFinish() {
                sweepAngle = 0;
                postInvalidate();
                arcTimer = null;
            }
        };
        arcTimer.start();
        // The seconds label starts from the same count.
        setCountDown(countSecod);
    }


    /**
     * Cancels and drops both timers and goes idle; the badge count is kept.
     */
    public void reset() {
        if (arcTimer != null) {
            arcTimer.cancel();
            arcTimer = null;
        }
        if (secondsTimer != null) {
            secondsTimer.cancel();
            secondsTimer = null;
        }
        isIdle = true;
        if (getContext() != null) {
            postInvalidate();
        }
    }

    public void setCountDown(long count) {
        if (secondsTimer != null) {
            secondsTimer.cancel();
            secondsTimer = null;
        }
        seconds = count;
        postInvalidate();
        // Runs one second shorter than count and floors the milliseconds left to whole seconds for
        // the label; its finish zeroes the label and returns the view to idle, so the disc and arc
        // disappear about a second before arcTimer ends.
        secondsTimer = new CountDownTimer((count - 1) * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                seconds = millisUntilFinished / 1000;
                postInvalidate();
            }

            @Override
            public void onFinish() {
                seconds = 0;
                isIdle = true;
                secondsTimer = null;
                postInvalidate();
            }
        };
        secondsTimer.start();
    }

    /**
     * Updates the badge number and redraws; independent of the timers.
     */
    public void setCount(long count) {
        this.count = count;
        postInvalidate();
    }

    public long getCount() {
        return count;
    }

}
