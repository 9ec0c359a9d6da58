/*
 * Shows a floating red-envelope-rain badge that the user can drag, driven by a two-stage timer set
 * through updateStage. In stage 1 it counts down to the start while a progress bar shrinks; in
 * stage 2 it counts down to the end and then hides itself. Each stage change, resetTimers, and
 * each timer's own finish cancel and null the timer fields, so at most one timer runs at a time,
 * and resume uses whether a timer is non-null to decide whether to show again. Touches drag the
 * view inside its parent, and a tap passes the id from setId to the OnEnvelopeClickListener unless
 * stage 2 has 10 seconds or fewer left.
 */
package com.ixsatra.mt.room.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.widget.round.RoundImageView;
import com.ixsatra.mt.room.R;

/**
 * 浮动的红包雨
 */
public class RoomRedEnvelopeRainView extends ConstraintLayout {
    private RoundImageView progressImage;
    private ImageView progressBgImage;
    private ImageView faceImage;
    private ImageView enterImage;
    private TextView timeText;
    private ImageView rainIcon;

    /**
     * Captured once in initView and changed on every tick; writing it back with setLayoutParams is
     * what resizes the progress bar.
     */
    private ViewGroup.LayoutParams progressLayoutParams;

    private CountDownTimer countdownTimer;
    private CountDownTimer endTimer;

    /**
     * 父布局高度
     */
    private int parentHeight;
    /**
     * 父布局宽度
     */
    private int parentWidth;
    /**
     * 点击回调
     */
    private OnEnvelopeClickListener clickListener;
    /**
     * 按下点 x坐标
     */
    private float touchDownX;
    /**
     * 按下点 y 坐标
     */
    private float touchDownY;
    /**
     * 红包雨图标的尺寸
     */
    private final int envelopeSize = SizeUtils.dp2px(90.0F);
    private final int margin = SizeUtils.dp2px(16.0F);

    /**
     * 暂停显示，而不是销毁
     */
    public boolean suppressed = false;

    /**
     * -1 means no active stage. updateStage stores its argument even when it is neither 1 nor 2,
     * and stage 2's finish and resetTimers set it back to -1.
     */
    private long stage = -1;
    /**
     * Whole seconds left in stage 2, written by that timer's ticks and -1 at other times; the tap
     * check in onTouchEvent reads it.
     */
    private long remainingSeconds = -1;

    public interface OnEnvelopeClickListener {
        /**
         * The id arrives through String.valueOf, so an id that was never set comes through as the
         * text "null".
         */
        void onClick(View view, String envelopeId);
    }

    public RoomRedEnvelopeRainView(Context context) {
        super(context);
        initView();
    }

    public RoomRedEnvelopeRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoomRedEnvelopeRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_room_red_envelope_rain, this);
        progressImage = findViewById(R.id.iv_progress);
        progressBgImage = findViewById(R.id.iv_progress_bg);
        faceImage = findViewById(R.id.iv_face);
        enterImage = findViewById(R.id.iv_enter);
        timeText = findViewById(R.id.tv_time);
        rainIcon = findViewById(R.id.imageView);
        ImageLoader.getInstance().loadScaledImage(getContext(), R.mipmap.ic_room_red_envelope_rain_view, rainIcon, SizeUtils.dp2px(90.0F), 0.75630254F, true);
        // The params object is kept so the timers can change its width on each tick without
        // fetching it again.
        progressLayoutParams = progressImage.getLayoutParams();
    }

    /**
     * 更新红包雨阶段
     */
    public void updateStage(long st, long duration, long fDuration) {
        stage = st;
        if (st == 1) {// 待启动，有个倒计时的阶段

            // Both timers are cancelled first so that a repeated call never leaves an older timer
            // still writing the text and the bar.
            if (endTimer != null) {
                endTimer.cancel();
                endTimer = null;
            }
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }

            progressBgImage.setVisibility(VISIBLE);
            progressImage.setVisibility(VISIBLE);
            enterImage.setVisibility(GONE);
            timeText.setText(fDuration + "s后来袭");
            // Ticks every 40 ms so the bar shrinks smoothly, while the text changes about once a
            // second.
            countdownTimer = new CountDownTimer(fDuration * 1000, 40) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows one less than the whole seconds left; with 5000 ms left t is 4, and
                    // with 999 ms left t is -1, so the text is left unchanged.
                    long t = millisUntilFinished / 1000 - 1;

                    if (t >= 0) {
                        String text = t + "s后来袭";
                        timeText.setText(text);
                    }

                    // The width is 64 dp scaled by the share of the full duration still left; with
                    // a duration of 10 s and 6000 ms left, the bar is 0.6 of 64 dp. When fDuration
                    // is shorter than duration, the bar starts below full width.
                    progressLayoutParams.width = (int) (SizeUtils.dp2px(64.0F) * (millisUntilFinished / (duration * 1000.0f)));
                    progressImage.setLayoutParams(progressLayoutParams);
                }

                @Override
                public void onFinish() {
                    // Switches to the enter button. stage stays 1 until the next call to
                    // updateStage.
                    timeText.setText("");
                    progressBgImage.setVisibility(GONE);
                    progressImage.setVisibility(GONE);
                    enterImage.setVisibility(VISIBLE);
                    countdownTimer.cancel();
                    // Nulling the field here is what lets resume see that no timer is running.
                    countdownTimer = null;
                }
            }.start();
        } else if (2 == st) {// 正在发放中
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            if (endTimer != null) {
                endTimer.cancel();
                endTimer = null;
            }

            // The bar is hidden in this stage, but each tick below still resizes it.
            progressBgImage.setVisibility(GONE);
            progressImage.setVisibility(GONE);
            enterImage.setVisibility(VISIBLE);
            endTimer = new CountDownTimer(fDuration * 1000, 40) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the value, so 10999 ms gives 10, which the tap check
                    // already treats as too late.
                    remainingSeconds = millisUntilFinished / 1000;
                    if (remainingSeconds >= 0) {
                        String text = remainingSeconds + "s后结束派发";
                        timeText.setText(text);
                    }

                    progressLayoutParams.width = (int) (SizeUtils.dp2px(64.0F) * (millisUntilFinished / (duration * 1000.0f)));
                    progressImage.setLayoutParams(progressLayoutParams);
                }

                @Override
                public void onFinish() {
                    endTimer.cancel();
                    endTimer = null;
                    // The view hides itself whether or not it is suppressed.
                    setVisibility(GONE);
                    remainingSeconds = -1;
                    stage = -1;
                }
            }.start();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                touchDownX = event.getX();
                touchDownY = event.getY();
                if (!sizeMeasured) {
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parentHeight = parent.getMeasuredHeight();
                        parentWidth = parent.getMeasuredWidth();
                        sizeMeasured = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // There is no touch-slop allowance: any change in local coordinates, even one
                // pixel, turns the gesture into a drag and skips the click.
                if (Math.abs(touchDownX - event.getX()) > 0f || Math.abs(touchDownY - event.getY()) > 0f) {
                    // 有位移即视为拖动
                    dragged = true;
                }

                getParent().requestDisallowInterceptTouchEvent(false);
                //边界判断
                if (touchDownX >= 0 && touchDownX <= parentWidth && touchDownY <= parentHeight) {
                    // As the view follows the finger its local coordinates drift back toward the
                    // press point, so the delta is measured from the press point rather than from
                    // the last move.
                    float deltaX = event.getX() - touchDownX;
                    float deltaY = event.getY() - touchDownY;
                    float newX = getX() + deltaX;
                    float newY = getY() + deltaY;
                    float maxX = parentWidth - getWidth();
                    float maxY = parentHeight - getHeight();
                    newX = (newX < 0) ? 0 : Math.min(newX, maxX);
                    newY = (newY < 0) ? 0 : Math.min(newY, maxY);
                    setX(newX);
                    setY(newY);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!dragged) {//未拖动，视为点击
                    if (clickListener != null) {
                        // 发放阶段剩余不足 10s 时不允许点击
                        if (2 == stage && remainingSeconds <= 10) {
                            ToastUtils.showShort("来晚了哦，本次红包雨即将结束了～");
                        } else {
                            clickListener.onClick(this, String.valueOf(envelopeId));
                        }
                    }
                } else {
                    // offset is the x at which a view envelopeSize wide would touch the parent's
                    // right edge. The animation starts at getX() - offset + margin and ends at 0
                    // for the right side or -offset + 2 * margin for the left. At 3x density with
                    // a parent width of 1080, offset is 810 and the left end is -714.
                    int half = parentWidth / 2;
                    int offset = parentWidth - envelopeSize;
                    // 动画起点
                    float half_e = (getX() - offset) + margin;
                    // 靠左时的终点
                    float half_l = (-offset) + margin;
                    if (getX() < half) {//靠左
                        ObjectAnimator.ofFloat(this, "translationX", half_e, half_l + margin).setDuration(200).start();
                    } else {//靠右
                        ObjectAnimator.ofFloat(this, "translationX", half_e, 0).setDuration(200).start();
                    }
                }
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    private String envelopeId;

    /**
     * Overloads View.setId(int) with a String; it stores the id for the tap callback and does not
     * change the view's own id.
     */
    public void setId(String id) {
        envelopeId = id;
    }

    /**
     * An overload beside View.setOnClickListener with a different parameter type; only this
     * listener gets the taps handled in onTouchEvent.
     */
    public void setOnClickListener(OnEnvelopeClickListener listener) {
        clickListener = listener;
    }

    public void setFace(final String face) {
        ImageLoader.getInstance().loadImage(getContext(), face, faceImage);
    }

    /**
     * 取消倒计时并重置状态
     */
    public void resetTimers() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (endTimer != null) {
            endTimer.cancel();
            endTimer = null;
        }
        remainingSeconds = -1;
        stage = -1;
    }

    public void suspend() {
        suppressed = true;
        this.setVisibility(View.GONE);
    }

    /**
     * The view is shown only while a timer is still running. After stage 1 finishes,
     * countdownTimer is null, so the view stays hidden here even though the enter button is set to
     * show.
     */
    public void resume() {
        suppressed = false;
        if (countdownTimer != null || endTimer != null) {
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * -1 until setConfigGrade is called; this class only stores it and hands it back.
     */
    private long configGrade = -1;

    public long getConfigGrade() {
        return configGrade;
    }

    public void setConfigGrade(long configGrade) {
        this.configGrade = configGrade;
    }

    /**
     * 是否已获取父布局尺寸
     */
    private boolean sizeMeasured = false;
    /**
     * 是拖动事件，还是点击事件
     */
    private boolean dragged = false;


}
