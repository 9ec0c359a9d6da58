/*
 * RecyclerView that decides, for each gesture, whether it or its parent scrolls. It keeps the
 * touch stream for mostly horizontal drags and hands it to the parent for mostly vertical ones. It
 * only adjusts the parent's interception and always passes the event on to RecyclerView.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NoScrollRecycleView extends RecyclerView {

    /**
     * Touch-down point and latest move point of the current gesture.
     */
    float downX;
    float downY;
    float lastX;
    float lastY;

    public NoScrollRecycleView(@NonNull Context context) {
        super(context);
    }

    public NoScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取点击事件坐标
                downX = ev.getX();
                downY = ev.getY();
                //设置此条件请求父布局不要拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //获取滑动事件坐标
                lastX = ev.getX();
                lastY = ev.getY();
                //求滑动距离，即：向量的模
                float distanceX = Math.abs(lastX - downX);
                float distanceY = Math.abs(lastY - downY);
                // Example: a drag of 30 px across and 40 px down gives length 50 and asin(40/50) ≈
                // 53°, so the parent may intercept. With no movement the ratio is 0/0, which
                // Math.round turns into angle 0. No branch then matches, so the earlier request
                // stands.
                double mSqrt = Math.sqrt(distanceX * distanceX + distanceY * distanceY);

                //求向量与x轴的夹角(范围：0-90°),Math中参数是以 弧度 为单位
                int angle = Math.round((float) (Math.asin(distanceY / mSqrt) / Math.PI * 180));
                //如果向量与x轴的夹角大于45°，交给父View执行滑动事件
                if (lastY < downY && angle > 45) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (lastY > downY && angle > 45) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (lastX < downX && angle <= 45) {
                    //如果向量与x轴夹角不大于45°，自己执行自己的滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (lastX > downX && angle <= 45) {
                    //如果向量与x轴夹角不大于45°，自己执行自己的滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger or a cancelled gesture gives the parent back its normal
                // interception.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event always reaches RecyclerView's own handling.
        return super.dispatchTouchEvent(ev);
    }


}
