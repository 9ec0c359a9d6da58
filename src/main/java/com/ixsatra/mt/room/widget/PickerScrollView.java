/*
 * Vertical wheel picker that draws the category names of a TimeDataEntity list. The centre name
 * carries a "分钟" suffix, and the others shrink and fade with distance from the centre. The
 * selected position stays fixed while dragging and setSelected rotate the list itself, so it wraps
 * around. Releasing the finger starts a Timer task that posts to a main-looper Handler every 10
 * ms, which steps scrollOffset back to zero and then reports the centre item to the
 * OnSelectListener. Nothing is drawn until onMeasure has run, since text sizes come from the view
 * height.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.room.model.entity.TimeDataEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerScrollView extends View {
    /**
     * PickerScrollView 的日志标签
     */
    public static final String TAG = "PickerScrollView:";
    /**
     * 数据列表
     */
    private List<TimeDataEntity> items;
    /**
     * 定时器，用于实现滚动时的动画效果
     */
    private Timer timer;
    /**
     * 滚动任务定时器，用于处理项目滚动
     */
    private ScrollTask scrollTask;
    /**
     * 最大文本大小，默认为 18
     */
    private float maxTextSize = 18;
    /**
     * 最小文本大小，默认为 17
     */
    private float minTextSize = 17;
    /**
     * 最大透明度，默认为 255
     */
    private float maxAlpha = 255;
    /**
     * 最小透明度，默认为 120
     */
    private float minAlpha = 120;
    /**
     * Shared paint for text and divider lines; its size and alpha are reset before each draw call.
     */
    private Paint paint;
    /**
     * 文本颜色，默认为 0x18161F（深灰色）
     */
    private int textColor = 0x18161F;
    /**
     * 视图的宽度和高度
     */
    private int viewWidth, viewHeight;
    /**
     * Y 轴的滚动偏移，默认为 0
     */
    private float scrollOffset = 0;
    /**
     * 视图是否已准备好渲染
     */
    private boolean layoutReady = false;
    /**
     * 选中的索引
     */
    private int selectedIndex;
    /**
     * 上次触摸的 Y 坐标
     */
    private float lastTouchY;

    /**
     * 项目间距乘数，默认值为 2.8F
     */
    public static final float ITEM_SPACING_RATIO = 2.8F;

    /**
     * 滚动偏移的吸附阈值，滚动偏移小于此值时会自动居中
     */
    public static final float SNAP_THRESHOLD = 2;

    /**
     * 监听函数
     */
    private OnSelectListener listener;

    /**
     * 选中后的回调函数
     */
    private void notifySelected() {
        // Reports the item at selectedIndex; with no listener set nothing happens.
        if (listener != null) {
            listener.onSelect(items.get(selectedIndex));
        }
    }

    /**
     * 设置选中的回调函数（当选中项目时，会调用此函数）
     * @param listener 选中后的回调函数
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置数据列表
     * @param items 数据列表
     */
    public void setData(List<TimeDataEntity> items) {
        // The list is kept by reference, so later rotations reorder the caller's list. Selection
        // starts at the middle index, e.g. 5 items give index 2.
        this.items = items;
        this.selectedIndex = items.size() / 2;
        invalidate();
    }

    /**
     * 设置选中的项
     * @param selected 选中的项
     */
    public void setSelected(int selected) {
        // Rotates the list until the chosen item sits at items.size() / 2, leaving selectedIndex
        // there. Example: with 5 items, selecting 4 gives moveCount -2. The first item moves to
        // the end twice, so the list becomes 2,3,4,0,1 with the chosen item at index 2.
        this.selectedIndex = selected;
        int index = items.size() / 2;
        int moveCount = index - this.selectedIndex;
        if (moveCount < 0) {
            for (int i = 0; i < -moveCount; i++) {
                moveFirstToEnd();
                this.selectedIndex--;
            }
        } else if (moveCount > 0) {
            for (int i = 0; i < moveCount; i++) {
                moveLastToFront();
                this.selectedIndex++;
            }
        }

        invalidate();
    }

    /**
     * 设置选中的项
     * @param itemData 选中的项的值
     */
    public void setSelected(String itemData) {
        // The first item whose category name matches is selected; with no match the selection is
        // unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getCategoryName(), itemData)) {
                setSelected(i);
                return;
            }
        }
    }

    /**
     * 将第一项移到最后
     */
    private void moveFirstToEnd() {
        TimeDataEntity first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    /**
     * 将最后一项移到第一项之前
     */
    private void moveLastToFront() {
        // Together with moveFirstToEnd this makes the list behave as a ring, so the picker scrolls
        // without ends.
        TimeDataEntity last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    /**
     * Y 轴滚动时执行的计时器
     */
    Handler scrollHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the Timer thread only sends messages while offset changes,
        // redraws and the listener call happen on the UI thread. Each message moves scrollOffset 2
        // px toward zero; e.g. 7 becomes 5, 3, 1 and is then snapped to 0.
        @Override
        public void handleMessage(Message msg) {

            // 如果滚动偏移小于 2，则不让滚动
            if (Math.abs(scrollOffset) < SNAP_THRESHOLD) {
                scrollOffset = 0;
                // The listener fires only while a snap task exists, so it is called once per snap.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // 以一定的速度移动到中心位置
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * SNAP_THRESHOLD;
            }
            invalidate();
        }

    };

    /**
     * 测量视图大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Example: a 400 px tall view gets 50 px maximum and 25 px minimum text for the side
        // items.
        maxTextSize = viewHeight / 8.0F;
        minTextSize = maxTextSize / 2;

        // Drawing waits for this flag, since sizes and positions depend on the measured
        // dimensions.
        layoutReady = true;
        invalidate();
    }

    /**
     * 构造函数
     * @param context 上下文
     */
    public PickerScrollView(Context context) {
        super(context);
        init();
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性集
     */
    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化视图
     */
    private void init() {
        // One Timer per view runs every snap task for it.
        timer = new Timer();
        items = new ArrayList<>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    /**
     * 绘制视图
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before measurement or when the list is empty.
        if (layoutReady && !items.isEmpty()) {
            drawItems(canvas);
        }
    }

    /**
     * 绘制选中和未选中的项目
     * @param canvas 画布
     */
    private void drawItems(Canvas canvas) {
        // 计算修正后的比例（如果选定的项目离视口中心更近，则比例更接近1）
        float scaleRatio = viewHeight / 4.0F;
        // The centre item's alpha follows its distance from the middle: fully opaque at offset 0,
        // falling toward minAlpha as a drag moves it away.
        float scale = calcScale(scaleRatio, scrollOffset);
        // 绘制中心项
        float drawX = (float) (viewWidth / 2.0);
        float drawY = (float) (viewHeight / 2.0 + scrollOffset);
        paint.setTextSize(SizeUtils.sp2px(18));
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Subtracting half of the font's top plus bottom shifts the baseline so the text's
        // vertical middle lands on drawY.
        drawY = (float) (drawY - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
        String selectedCategory = items.get(selectedIndex).getCategoryName();

        paint.setTextSize(SizeUtils.sp2px(18));
        paint.setStrokeWidth(1);
        paint.setAlpha(80);
        // Divider lines sit at fixed positions given by SizeUtils.dp2px(80) and SizeUtils.dp2px(115), whatever the view
        // height.
        canvas.drawLine(0,SizeUtils.dp2px(80),getWidth(),SizeUtils.dp2px(80),paint);
        canvas.drawLine(0,SizeUtils.dp2px(115),getWidth(),SizeUtils.dp2px(115),paint);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        canvas.drawText(selectedCategory + "分钟", drawX, drawY, paint);

        // Side items are then drawn outward from the centre to each end of the list, with drawItem
        // setting each one's own size and alpha.
        paint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        // 绘制上方的项目
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // 绘制下方的项目
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * 绘制单个项目
     *
     * @param canvas 画布对象
     * @param step 项目间距步长
     * @param sign 顺序或逆序排列的项目标志
     */
    private void drawItem(Canvas canvas, int step, int sign) {
        // 项目间距
        float spacing = minTextSize * ITEM_SPACING_RATIO * step;
        // 距离绘制区域中心的距离
        float distance = spacing + sign * scrollOffset;
        // Example with a 400 px view (min text 25, scale area 100) and scrollOffset 10: the item
        // one step above has spacing 70 and distance 60. That gives scale 1 − 0.6² = 0.64, text
        // size 41 and alpha 206, drawn 60 px above the middle. Two steps above, the distance of
        // 130 exceeds 100, so the scale is 0 and the item gets the minimum size and alpha.
        float scaleArea = viewHeight / 4.0F;
        float scale = calcScale(scaleArea, distance);
        // 根据得分更改项目大小
        paint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        // 更改项目透明度
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float drawX = (float) (viewWidth / 2.0);
        float drawY = (float) (viewHeight / 2.0 + sign * distance);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        drawY = (float) (drawY - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
        // Sign −1 draws the items before selectedIndex above the centre; +1 draws those after it
        // below.
        int index = selectedIndex + sign * step;
        canvas.drawText(items.get(index).getCategoryName(), drawX, drawY, paint);
    }

    /**
     * 获取该值的缩放比例
     * 比例=1 -（x / max）的平方
     *
     * @param max 最大值（选中项的绘图区域）
     * @param x 当前偏移值
     * @return 范围在 0 到 1 的分数，越接近中心越高。
     */
    private float calcScale(float max, float x) {
        // Example: x at half of max gives 1 − 0.25 = 0.75; beyond max the negative result is
        // clamped to 0.
        float tempScore = x / max;
        float curScore = (float) (1.0 - Math.pow(tempScore, 2));
        return curScore < 0 ? 0 : curScore;
    }

    /**
     * 处理触摸事件
     *
     * @param event 触摸事件对象
     * @return 返回处理结果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
        }
        // All events are consumed so this view keeps receiving the move and up events of its own
        // gesture.
        return true;
    }

    /**
     * 处理触摸按下事件
     *
     * @param event 触摸事件对象
     */
    private void onTouchDown(MotionEvent event) {
        // 取消滚动任务计划（如果有）
        if (scrollTask != null) {
            // A new touch stops any snap in progress, so the finger takes over from the current
            // offset.
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    /**
     * 处理触摸移动事件
     *
     * @param event 触摸事件对象
     */
    private void onTouchMove(MotionEvent event) {
        // 根据移动设置滚动偏移
        scrollOffset += event.getY() - lastTouchY;
        // 偏移超过半个间距时切换选中项
        if (scrollOffset > ITEM_SPACING_RATIO * minTextSize / 2) {
            // Example with 25 px minimum text: a step is 70 px. Once a downward drag passes 35 px,
            // the last item moves to the front and the offset drops by 70, e.g. from 40 to −30.
            // The drawn items stay in place while the previous item becomes the centre one.
            moveLastToFront();
            scrollOffset -= ITEM_SPACING_RATIO * minTextSize;
        } else if (scrollOffset < -ITEM_SPACING_RATIO * minTextSize / 2) {
            // Dragging up past half a step does the reverse, making the next item the centre one.
            moveFirstToEnd();
            scrollOffset += ITEM_SPACING_RATIO * minTextSize;
        }
        // Tracking the last Y makes each move add only its own delta.
        lastTouchY = event.getY();

        invalidate();
    }

    /**
     * 处理触摸抬起事件
     *
     * @param event 触摸事件对象
     */
    private void onTouchUp(MotionEvent event) {
        // An offset this close to zero is set to 0 without a snap, so the listener is not called.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }

        // 取消计划任务（如果有）
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Any older task is replaced so only one snap runs; the new one fires at once and then
        // every 10 ms.
        scrollTask = new ScrollTask(scrollHandler);
        // 安排新的滚动任务到移动中心
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * 滚动任务
     */
    class ScrollTask extends TimerTask {
        /**
         * The task runs on the Timer's thread and only posts messages to the handler.
         */
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * 选中事件回调接口
     */
    public interface OnSelectListener {
        /**
         * Receives the centre item when the snap that follows a drag completes.
         */
        void onSelect(TimeDataEntity pickers);
    }
}
