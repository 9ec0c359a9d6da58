/*
 * Shows a floating lucky-bag badge that the user can drag. It wraps a RoomPopularLuckyBagView,
 * created in code, that holds the count and countdown, and it shows either a looping SVGA
 * animation or a static candy icon. Callers feed it through setCount, setProgress and setIcon.
 * setCount picks visibility from the count unless hideBag has set suppressed, and showBag makes
 * the view visible again only while the inner view still reports a positive count. onTouchEvent
 * consumes each gesture: a press records the start point and, once, the parent's size; moves drag
 * the view inside the parent; a release without a drag calls the OnBagClickListener, and a release
 * after one animates translationX toward a side.
 */
package com.ixsatra.mt.room.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ixsatra.mt.room.R;

/**
 * 礼物喜气袋
 */
public class RoomPopularLuckyBagView2 extends ConstraintLayout {
    /**
     * 喜气袋动画
     */
    private SVGAImageView svgaImage;
    /**
     * 礼物喜气袋
     */
    private RoomPopularLuckyBagView luckyBagView;
    /**
     * 糖果图标
     */
    private ImageView candyIcon;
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
    private OnBagClickListener clickListener;
    /**
     * 按下点 x坐标
     */
    private float touchDownX;
    /**
     * 按下点 y坐标
     */
    private float touchDownY;
    /**
     * 喜气袋的尺寸
     */
    private final int bagSize = SizeUtils.dp2px(45.0F);
    /**
     * Gap from the parent's side used by the snap animation after a drag; it is subtracted from
     * the animation's start value and twice from its right-side end value.
     */
    private final int edgeMargin = SizeUtils.dp2px(16.0F);

    /**
     * 暂停显示，而不是销毁
     */
    public boolean suppressed = false;

    public interface OnBagClickListener {
        void onClick(View view);
    }

    public RoomPopularLuckyBagView2(Context context) {
        super(context);
        initView();
    }

    /**
     * Setting suppressed makes later setCount calls keep the view gone, even for a positive count.
     */
    public void hideBag() {
        suppressed = true;
        this.setVisibility(View.GONE);
    }

    /**
     * Clears suppressed but shows the view only when the inner view holds a positive count; with
     * zero the visibility is left as it was.
     */
    public void showBag() {
        suppressed = false;
        if (luckyBagView.getCount() > 0) {
            this.setVisibility(View.VISIBLE);
        }
    }

    public RoomPopularLuckyBagView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoomPopularLuckyBagView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this to create the child views.
     */
    private void initView() {
        inflate(getContext(), R.layout.layout_room_popular_lucky_bag, this);
        svgaImage = findViewById(R.id.svg_img);
        candyIcon = findViewById(R.id.iv_candy);
        // The view starts in animation mode; setIcon(1) later swaps it to the candy icon.
        svgaImage.setVisibility(View.VISIBLE);
        candyIcon.setVisibility(View.GONE);
        SVGAParser parser = new SVGAParser(getContext());
        parser.decodeFromAssets("lucky_bag.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Loops of 0 makes the SVGA player repeat the animation without end.
                svgaImage.setLoops(0);
                svgaImage.setVideoItem(videoItem);
                svgaImage.startAnimation();
            }
            // A decode failure leaves the SVGA view visible with no video item.
            @Override
            public void onError() {
            }
        });
        // Added after the inflated children, so it is the last child and draws above them.
        luckyBagView = new RoomPopularLuckyBagView(getContext());
        addView(luckyBagView);
    }

    /**
     * 重置喜气袋 状态及倒计时
     */
    public void resetState() {
        // Stamps the time and current count so that setCount ignores a repeat of this count
        // arriving within the next second.
        lastSetTime = System.currentTimeMillis();
        lastCount = luckyBagView.getCount();
        this.setVisibility(View.GONE);
        hideChild();
    }

    /**
     * 重置喜气袋 倒计时状态
     */
    public void hideChild() {
        if (luckyBagView != null) {
            luckyBagView.reset();
        }
    }

    /**
     * Read only by setCount's one-second repeat filter and written only by resetState, so the
     * filter always compares against the last reset, not the last setCount.
     */
    private long lastSetTime = 0;
    private long lastCount = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                touchDownX = event.getX();
                touchDownY = event.getY();
                touchDownRawX = event.getRawX();
                touchDownRawY = event.getRawY();
                // The parent size is read on the first press that finds a parent and is reused for
                // every later drag, so a later resize of the parent is not picked up.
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
                // The slop check uses raw screen coordinates, because dragging moves the view and
                // so shifts the local coordinates under a still finger.
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getRawX() - touchDownRawX) > touchSlop || Math.abs(event.getRawY() - touchDownRawY) > touchSlop) {
                    // A move beyond the touch slop from the press is a drag; jitter within it stays
                    // a tap.
                    dragged = true;
                }
                // Passing false leaves the parent free to intercept the gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                //边界判断
                if (touchDownX >= 0 && touchDownX <= parentWidth && touchDownY <= parentHeight) {
                    // The delta is taken against the press point, not the previous move: after
                    // each setX/setY the view has followed the finger, so its local position
                    // drifts back toward the press point. Example: press at local x 20 with the
                    // view at x 100; the finger moves 15 px, local x reads 35, delta 15, new x
                    // 115.
                    float deltaX = event.getX() - touchDownX;
                    float deltaY = event.getY() - touchDownY;
                    float newX = getX() + deltaX;
                    float newY = getY() + deltaY;
                    float maxX = parentWidth - getWidth();
                    float maxY = parentHeight - getHeight();
                    // Clamps to the range 0 to parent size minus own size; for example, a parent
                    // 1080 px wide and a view 150 px wide give maxX 930.
                    newX = (newX < 0) ? 0 : Math.min(newX, maxX);
                    newY = (newY < 0) ? 0 : Math.min(newY, maxY);
                    setX(newX);
                    setY(newY);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (!dragged) {
                    // 未拖动，视为点击
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                } else {
                    // 拖动结束后吸附到侧边
                    int mid = parentWidth / 2;
                    if (getX() < mid) {
                        // 靠左
                        ObjectAnimator.ofFloat(this, "translationX", getX() - edgeMargin, 0)
                                .setDuration(200)
                                .start();
                    } else {
                        // 靠右
                        ObjectAnimator.ofFloat(this, "translationX", getX() - edgeMargin, parentWidth - bagSize - edgeMargin - edgeMargin)
                                .setDuration(200)
                                .start();
                    }
                }
                break;
        }
        // super still receives every event, while returning true keeps this view getting the rest
        // of the gesture whatever super returns.
        super.onTouchEvent(event);
        return true;
    }

    public void setCount(long count) {
        // Ignores a call that repeats the count stored by resetState within 1000 ms of that reset.
        // For example, after a reset at count 3, setCount(3) 400 ms later returns early, while
        // setCount(4), or setCount(3) after one second, goes through.
        if (count == lastCount && System.currentTimeMillis() - this.lastSetTime < 1000) return;
        // A count of zero or below also clears the inner view's countdown before the count is
        // passed on.
        if (count <= 0) {
            luckyBagView.reset();
        }
        luckyBagView.setCount(count);
        if (suppressed) {
            setVisibility(View.GONE);
            return;
        }
        if (count <= 0) {
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);
        }

    }

    public void setProgress(float childProgress, long startTime) {
        luckyBagView.startCountDown(childProgress, startTime);
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type, so a standard
     * View.OnClickListener set through the other method is kept apart from this one.
     */
    public void setOnClickListener(OnBagClickListener listener) {
        clickListener = listener;
    }

    /**
     * 是否已获取父布局尺寸
     */
    private boolean sizeMeasured = false;
    /**
     * 是拖动事件，还是点击事件
     */
    private boolean dragged = false;
    // The press on the screen, which the view's moves leave where it was.
    private float touchDownRawX;
    private float touchDownRawY;

    /**
     * A value of 1 shows the static candy icon; any other value shows the SVGA animation and
     * parses the asset again on each call. The null check covers child views that are missing.
     */
    public void setIcon(long iconType) {
        if (svgaImage != null && candyIcon != null) {
            if (1 == iconType) {
                svgaImage.setVisibility(View.GONE);
                candyIcon.setVisibility(View.VISIBLE);
            } else {
                svgaImage.setVisibility(View.VISIBLE);
                candyIcon.setVisibility(View.GONE);
                SVGAParser parser = new SVGAParser(getContext());
                parser.decodeFromAssets("lucky_bag.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        svgaImage.setLoops(0);
                        svgaImage.setVideoItem(videoItem);
                        svgaImage.startAnimation();
                    }

                    @Override
                    public void onError() {
                    }

                });
            }
        }
    }
}
