/*
 * A RelativeLayout that scatters child views at random positions while keeping a 75 dp square at
 * its centre free. addRandomView measures the child and defers placement until after the parent's
 * layout pass. placeViewRandomly then tries random positions, rejecting any that touch the centre
 * square or an already placed view. placedViews is the shared record of occupied areas; trackView,
 * untrackView and clearPlacedViews let callers edit that record directly.
 */
package com.ixsatra.mt.hall.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

public class RandomLayout extends RelativeLayout {
    /**
     * Positions are read back from each view's getX/getY, so these views should only be moved
     * through placeViewAt.
     */
    public ArrayList<View> placedViews = new ArrayList<>();
    private int maxAttempts = 5000;
    /**
     * Both are 0 at construction time, since nothing is measured yet; placeViewRandomly refreshes
     * them before use.
     */
    private int layoutHeight = getMeasuredHeight(), layoutWidth = getMeasuredWidth();
    private Context hostContext;


    public RandomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RandomLayout(Context context) {
        super(context);

    }


    public void setContext(Context mContext) {
        this.hostContext = mContext;
    }


    /**
     * The child is measured unconstrained so its size is known. Placement is posted so that it
     * runs after this layout has been measured.
     */
    public void addRandomView(View view) {
        if (view == null) {
            return;
        }

        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        // 确保父布局测量完成
        post(() -> placeViewRandomly(view));
    }


    /**
     * The view is first removed from the list so a re-placed view is not tested against itself.
     * Once any view is placed, a candidate is rejected if it hits the centre square, if any placed
     * view overlaps that square, or if it overlaps a placed view. It is also rejected when five or
     * more views are already placed. After 5000 failed attempts the view is simply not added.
     */
    private void placeViewRandomly(View view) {
        layoutHeight = getMeasuredHeight();
        layoutWidth = getMeasuredWidth();

        // With a 1080×600 px layout at density 3, roomSize is 225 and the reserved square runs
        // from (427, 187) to (652, 412).
        int roomSize = dpToPx(getContext(), 75); // 房间区域尺寸
        placedViews.remove(view);
        for (int i = 0; i < maxAttempts; i++) {
            // 生成随机位置（包含父布局内边距）
            int[] position = randomPosition(view.getMeasuredHeight(), view.getMeasuredWidth());

            boolean intersects = false;
            if (placedViews.size() != 0) {
                for (View setView : placedViews) {
                    int setViewX = (int) setView.getX();
                    int setViewY = (int) setView.getY();
                    int setViewWidth = setView.getMeasuredWidth();
                    int setViewHeight = setView.getMeasuredHeight();

                    Rect allRoomRect = new Rect(setViewX, setViewY, setViewWidth + setViewX, setViewHeight + setViewY);
                    Rect currentViewRect = new Rect(position[0], position[1],
                            position[0] + view.getMeasuredWidth(),
                            position[1] + view.getMeasuredHeight());

                    Rect roomRect = new Rect(
                            (layoutWidth - roomSize) / 2,
                            (layoutHeight - roomSize) / 2,
                            (layoutWidth - roomSize) / 2 + roomSize,
                            (layoutHeight - roomSize) / 2 + roomSize);

                    // ✅ 检查不与已放置视图重叠
                    if (Rect.intersects(currentViewRect, roomRect) || Rect.intersects(allRoomRect, roomRect) || Rect.intersects(allRoomRect, currentViewRect)) {
                        intersects = true;
                    }
                }


                if (!intersects && placedViews.size() < 5) {
                    // 成功找到不重叠位置
                    placeViewAt(view, position[0], position[1]);
                    return;
                }
            } else {
                // ✅ 检查不与房间不重叠
                Rect roomRect = new Rect(
                        (layoutWidth - roomSize) / 2,
                        (layoutHeight - roomSize) / 2,
                        (layoutWidth - roomSize) / 2 + roomSize,
                        (layoutHeight - roomSize) / 2 + roomSize);

                Rect currentViewRect = new Rect(position[0], position[1],
                        position[0] + view.getMeasuredWidth(),
                        position[1] + view.getMeasuredHeight());
                if (!Rect.intersects(roomRect, currentViewRect)) {
                    // 成功找到不重叠位置
                    placeViewAt(view, position[0], position[1]);
                    return;
                }
            }
        }


    }

    /**
     * Removing the view first avoids adding a child that already has this parent; the coordinates
     * are applied after addView.
     */
    public void placeViewAt(View view, int x, int y) {
        removeView(view); // 确保不重复添加
        addView(view);
        placedViews.add(view);
        view.setX(x);
        view.setY(y);
    }

    /**
     * Records a view as occupied without adding it to the layout, so it counts toward both the
     * overlap test and the five-view limit.
     */
    public void trackView(View view) {
        placedViews.add(view);
    }

    public void clearPlacedViews() {
        for (View view : placedViews) {
            removeView(view);
        }
        placedViews.clear();
    }

    public void untrackView(View view) {
        placedViews.remove(view);
    }

    /**
     * Returns a value in 0..max-1, or 0 when the view does not fit.
     */
    private int randomOffset(int max) {
        return max > 0 ? new Random().nextInt(max) : 0;
    }

    /**
     * The range subtracts the padding, but offsets start at 0. For example, width 1080, view width
     * 200 and paddings 20+20 give x in 0..839.
     */
    private int[] randomPosition(int viewHeight, int viewWidth) {
        int[] pos = {0, 0};
        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        pos[0] = randomOffset(parentWidth - (viewWidth + getPaddingStart() + getPaddingEnd()));
        pos[1] = randomOffset(parentHeight - (viewHeight + getPaddingBottom() + getPaddingTop()));
        return pos;
    }

    /**
     * Adds 0.5 before truncating to round: 75 dp at density 2.75 gives 206.25 + 0.5, which becomes
     * 206 px.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


}
