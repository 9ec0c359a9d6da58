/*
 * Floating, draggable red-packet badge for a room that shows one packet at a time from a queue
 * filled from RedPackManager, in truth or welfare mode chosen by setRedType. refresh() reloads the
 * queue and shows its head, and setRedPack() applies a packet's status by running a per-second
 * countdown or a delayed timer that posts REFRESH_RED_PACK_LIST on AppEventBus. showNextTruth and
 * showNextWelfare advance the queue once the countdown is done, and taps post open or list events.
 * Both timers are dropped on detach, and the detached flag guards the refresh-timer paths.
 */
package com.ixsatra.mt.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.arch.mvvm.event.AppEventBus;
import com.ixsatra.mt.arch.mvvm.log.LogHelper;
import com.ixsatra.mt.common.utils.ScreenHelper;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.OpenRedPackArgEntity;
import com.ixsatra.mt.room.model.entity.RedPackEntity;
import com.ixsatra.mt.room.ui.redpack.RedPackManager;
import com.ixsatra.mt.room.util.EventChannels;

import java.util.ArrayDeque;
import java.util.List;

/**
 * <br> ClassName:   RedPackView
 * <br> Description: 房间ui与红包列表
 */
public class RedPackView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

    public static String TAG = "RedPackView";
    private View moveContainer;
    private TextView countDownText;
    private TextView countText;
    private ImageView bgImage;
    private ImageView coverImage;
    private int screenHeight;
    /**
     * Raw Y of the previous accepted touch event on the drag container, used to turn each move
     * into a translation delta.
     */
    int lastTouchY;
    /**
     * Packets not yet shown; the one on screen has already been polled off, so an empty queue
     * means the current packet is the last one.
     */
    private final ArrayDeque<RedPackEntity.DataBean> truthQueue = new ArrayDeque<>();
    private final ArrayDeque<RedPackEntity.DataBean> welfareQueue = new ArrayDeque<>();
    private TimerHelper countDownTimer;
    /**
     * Packet on screen; onClick does nothing while it is null.
     */
    private RedPackEntity.DataBean currentRedPack;
    private OnRedPackInfoListener infoListener;
    private float touchDownY;
    private int touchSlop;
    private TimerHelper refreshTimer;
    /**
     * Set on detach and cleared on attach; the refresh timeout and the final countdown tick check
     * it.
     */
    private boolean detached;
    /**
     * Seconds left on the countdown as last shown; the showNext methods only advance while this is
     * at most 1, and setRedPack sets it to 0 for an open packet.
     */
    private long remainingSeconds;
    /**
     * False when the countdown started at exactly 60 or 10, which suppresses the refresh posts at
     * those ticks for that whole run.
     */
    boolean notifyOnTick;
    /**
     * Selects the images, queue and events used for truth or welfare packets; starts as
     * TYPE_TRUTH.
     */
    private int redType = TYPE_TRUTH;

    public final static int TYPE_TRUTH = 0;
    public final static int TYPE_WELFARE = 1;

    public RedPackView(Context context) {
        this(context, null);
    }

    public RedPackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.view_red_pack, this);
        TextView nameText = root.findViewById(R.id.name);
        moveContainer = root.findViewById(R.id.moveContainer);
        countDownText = root.findViewById(R.id.countDownTime);
        bgImage = root.findViewById(R.id.redBg);
        coverImage = root.findViewById(R.id.redCover2);
        countText = root.findViewById(R.id.redPackCount);
        countText.setVisibility(INVISIBLE);
        // Setting a null listener still makes the outer layout clickable, so taps on its empty
        // area are consumed here rather than reaching views beneath.
        setOnClickListener(null);

        // The inner container both drags and handles taps: onTouch moves the view and turns short
        // touches into performClick, which reaches onClick.
        moveContainer.setOnTouchListener(this);
        // Movement under this platform slop between down and up counts as a tap rather than a
        // drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        screenHeight = ScreenHelper.Companion.getScreenHeight(getContext());
        moveContainer.setOnClickListener(this);
        // Applies the images for the initial type.
        setRedType(redType);
    }

    /**
     * Swaps only the single and stacked background images; the queues and current packet are left
     * as they are, and refresh() loads the list for the new type.
     */
    public void setRedType(int type) {
        redType = type;
        if (redType == TYPE_TRUTH) {
            bgImage.setImageResource(R.mipmap.icon_truth_red_envelope);
            coverImage.setImageResource(R.mipmap.icon_mul_truth_envelope);
        } else {
            bgImage.setImageResource(R.mipmap.icon_welfare_envelope);
            coverImage.setImageResource(R.mipmap.icon_mul_welfare_envelope);
        }
    }

    public void refresh() {
        if (redType == TYPE_TRUTH) {
            refreshTruth();
        } else {
            refreshWelfare();
        }
    }

    /**
     * Replaces the welfare queue with the manager's list and shows its head. Status 1 hands the id
     * and rid to the listener rather than starting a countdown here; status 2 shows the open
     * label, the stacked image with the packet's own count when that count is above 1, and arms
     * the refresh timer for down_time seconds. Unlike the truth path, the badge number is the
     * packet's count, not the list size.
     */
    private void refreshWelfare() {
        List<RedPackEntity.DataBean> welfareList = RedPackManager.getInstance().getWelfareList();
        // An empty or null list hides the view and leaves the old queue and current packet in
        // place.
        if (CollectionUtils.isEmpty(welfareList)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        welfareQueue.clear();
        welfareQueue.addAll(welfareList);
        RedPackEntity.DataBean firstRedPack = welfareQueue.pollFirst();
        if (firstRedPack != null) {
            currentRedPack = firstRedPack;
            int redStatus = firstRedPack.getRed_status();
            if (redStatus == 1) {
                if (infoListener != null) {
                    infoListener.onWelfareRedPack(firstRedPack.getRed_id(), firstRedPack.getRid());
                }
            } else if (redStatus == 2) {
                countDownText.setText("开抢");
                if (firstRedPack.getCount() > 1) {
                    countText.setVisibility(VISIBLE);
                    coverImage.setVisibility(VISIBLE);
                    bgImage.setVisibility(INVISIBLE);
                } else {
                    countText.setVisibility(INVISIBLE);
                    coverImage.setVisibility(INVISIBLE);
                    bgImage.setVisibility(VISIBLE);
                }
                countText.setText(String.valueOf(firstRedPack.getCount()));
                startRefreshTimer(firstRedPack.getDown_time());
            }
        }
    }

    /**
     * Same flow as refreshWelfare, but the badge shows the list size: three packets give the
     * stacked cover with "3", one packet gives the single image and a hidden number.
     */
    private void refreshTruth() {
        List<RedPackEntity.DataBean> truthList = RedPackManager.getInstance().getTruthList();
        if (CollectionUtils.isEmpty(truthList)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        truthQueue.clear();
        truthQueue.addAll(truthList);
        countText.setText(String.valueOf(truthList.size()));
        if (truthList.size() > 1) {
            coverImage.setVisibility(VISIBLE);
            bgImage.setVisibility(INVISIBLE);
            countText.setVisibility(VISIBLE);
        } else {
            coverImage.setVisibility(INVISIBLE);
            bgImage.setVisibility(VISIBLE);
            countText.setVisibility(INVISIBLE);
        }

        // Polling the head leaves the others in truthQueue, which onClick and showNextTruth read.
        RedPackEntity.DataBean firstRedPack = truthQueue.pollFirst();
        if (firstRedPack != null) {
            currentRedPack = firstRedPack;
            int redStatus = firstRedPack.getRed_status();
            if (redStatus == 1) {
                if (infoListener != null) {
                    infoListener.onTruthRedPack(firstRedPack.getRed_id(), firstRedPack.getRid());
                }
            } else if (redStatus == 2) {
                countDownText.setText("开抢");
                startRefreshTimer(firstRedPack.getDown_time());
            }
        }
    }

    /**
     * Restarts the countdown from count seconds, cancelling any earlier run first so two runs
     * never write the same label.
     */
    private void startCountDown(long count) {
        if (countDownTimer == null) {
            countDownTimer = new TimerHelper();
        }
        notifyOnTick = count != 60 && count != 10;
        countDownTimer.cancel();
        countDownTimer.startCountdownFrom(count, this::onCountDownTick);
    }

    /**
     * The label shows one less than the tick value, so a tick of 60 shows 59s. At ticks 60 and 10
     * a list refresh is posted unless notifyOnTick is false; at tick 1 the label turns to the open
     * state and, while attached, a refresh is scheduled 16 seconds later.
     */
    private void onCountDownTick(long curr) {
        remainingSeconds = curr - 1;
        if (countDownText != null) {
            countDownText.setText(String.format("%ds", curr - 1));
        }
        if ((curr == 60 || curr == 10) && notifyOnTick) {
            AppEventBus.getInstance().post(EventChannels.REFRESH_RED_PACK_LIST, true);
        }
        if (curr == 1 && !detached) {
            countDownText.setText("开抢");
            startRefreshTimer(16);
        }
    }

    /**
     * duration is in seconds and converted to milliseconds, so 16 becomes a 16000 ms delay; 0
     * schedules nothing. Any pending refresh is cancelled first so only the latest delay stands.
     */
    private void startRefreshTimer(long duration) {
        if (duration == 0) {
            return;
        }
        if (refreshTimer == null) {
            refreshTimer = new TimerHelper();
        }
        refreshTimer.cancel();
        refreshTimer.runDelayed(duration * 1000, this::onRefreshTimeout);
    }

    /**
     * Posts a list refresh on the event bus unless the view has been detached.
     */
    private void onRefreshTimeout(long l) {
        if (detached) {
            return;
        }
        LogHelper.info(TAG, "主动刷新红包列表");
        AppEventBus.getInstance().post(EventChannels.REFRESH_RED_PACK_LIST, true);
    }

    /**
     * Shows the next truth packet once the countdown has reached 1 or less; while more time
     * remains the call is ignored. The manager is told the current one is finished, and an empty
     * queue hides the view. The badge uses the queue size before polling, so it counts the packet
     * now shown plus those behind it: with two queued it shows "2" and the stacked cover. The new
     * packet's id and rid go to the listener.
     */
    public void showNextTruth() {
        if (remainingSeconds > 1){
            return;
        }
        //展示下一个红包时取消自动刷新列表
        cancelRefreshTimer();
        RedPackManager.getInstance().finishCurrentTruth();
        int size = truthQueue.size();
        if (size == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        RedPackEntity.DataBean firstRedPack = truthQueue.pollFirst();
        if (firstRedPack == null) {
            return;
        }
        countText.setText(String.valueOf(size));
        if (size > 1) {
            coverImage.setVisibility(VISIBLE);
            bgImage.setVisibility(INVISIBLE);
            countText.setVisibility(VISIBLE);
        } else {
            coverImage.setVisibility(INVISIBLE);
            bgImage.setVisibility(VISIBLE);
            countText.setVisibility(INVISIBLE);
        }
        if (infoListener != null) {
            infoListener.onTruthRedPack(firstRedPack.getRed_id(), firstRedPack.getRid());
        }
    }

    /**
     * Welfare counterpart of showNextTruth with the same remainingSeconds guard; it leaves the
     * badge images and number as they are, and an empty queue also clears the manager's welfare
     * list.
     */
    public void showNextWelfare() {

        if (remainingSeconds > 1){
            return;
        }
        //展示下一个红包时取消自动刷新列表
        cancelRefreshTimer();
        RedPackManager.getInstance().finishCurrentWelfare();
        if (welfareQueue.size() == 0) {
            setVisibility(View.GONE);
            RedPackManager.getInstance().setWelfareList(null);
            return;
        }
        setVisibility(View.VISIBLE);
        RedPackEntity.DataBean firstRedPack = welfareQueue.pollFirst();
        if (firstRedPack == null) {
            return;
        }
        if (infoListener != null) {
            infoListener.onWelfareRedPack(firstRedPack.getRed_id(), firstRedPack.getRid());
        }
    }

    /**
     * 设置红包项，如果未开始则启动倒计时
     */
    public void setRedPack(RedPackEntity.DataBean itemData) {
        if (itemData == null) {
            return;
        }
        // Stores the packet as current and registers it with the manager for its type; in welfare
        // mode the view is also shown and the stacked image follows the packet's count.
        currentRedPack = itemData;
        if (redType == TYPE_TRUTH) {
            RedPackManager.getInstance().setTruthRedPack(itemData);
        } else {
            setVisibility(VISIBLE);
            if (itemData.getCount() > 1) {
                countText.setVisibility(VISIBLE);
                coverImage.setVisibility(VISIBLE);
                bgImage.setVisibility(INVISIBLE);
            } else {
                countText.setVisibility(INVISIBLE);
                coverImage.setVisibility(INVISIBLE);
                bgImage.setVisibility(VISIBLE);
            }
            countText.setText(String.valueOf(itemData.getCount()));
            RedPackManager.getInstance().setWelfareRedPack(itemData);
        }

        // Status 1 counts down from down_time; status 2 stops the countdown, zeroes
        // remainingSeconds so the showNext guard passes, and arms a refresh after down_time
        // seconds; status 0 advances to the next queued packet. Other values change only the
        // stored packet.
        int redStatus = itemData.getRed_status();
        if (redStatus == 1) {//倒计时
            startCountDown(itemData.getDown_time());
        } else if (redStatus == 2) {//开抢
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            remainingSeconds = 0;
            countDownText.setText("开抢");
            startRefreshTimer(currentRedPack.getDown_time());
        } else if (redStatus == 0) {//结束
            if (redType == TYPE_TRUTH) {
                showNextTruth();
            } else {
                showNextWelfare();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // In truth mode an empty queue means only the current packet exists, so it is opened
        // directly; otherwise the manager's current truth packet gets the remaining seconds as its
        // down_time before the list is shown. In welfare mode the open event carries the id,
        // remaining seconds, rid and user count.
        if (v.getId() == R.id.moveContainer) {
            if (redType == TYPE_TRUTH) {
                if (currentRedPack == null) {
                    //currentRedPack为空时什么也不做
                    return;
                }
                if (truthQueue.size() < 1) {
                    AppEventBus.getInstance().post(EventChannels.OPEN_TRUTH_RED_PACK, currentRedPack);
                } else {
                    RedPackManager.getInstance().getCurrentTruthRedPack().setDown_time((int) remainingSeconds);
                    AppEventBus.getInstance().post(EventChannels.SHOW_TRUTH_RED_PACK_LIST, true);
                }
            } else {
                if (currentRedPack == null) {
                    return;
                }
                OpenRedPackArgEntity arg = new OpenRedPackArgEntity(currentRedPack.getRed_id(), remainingSeconds, currentRedPack.getRid(), currentRedPack.getUserCount());
                AppEventBus.getInstance().post(EventChannels.OPEN_WELFARE_RED_PACK, arg);
            }
        }
    }

    public void setOnLoadRedPackInfoListener(OnRedPackInfoListener listener) {
        this.infoListener = listener;
    }

    public void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    public interface OnRedPackInfoListener {
        void onTruthRedPack(String redId, int rid);

        void onWelfareRedPack(String redId, int rid);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the parent on every event not to intercept, so a scrolling parent cannot take over
        // a drag of this badge.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // detached is cleared again in onAttachedToWindow, and the timers are recreated lazily on
        // the next start.
        detached = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are used because translating the view shifts view-local Y during
        // the drag.
        int rawY = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with the finger within one view height of the screen top or bottom are
                // refused without updating lastTouchY, which keeps the badge on screen.
                if (event.getRawY() < getHeight() || event.getRawY() > screenHeight - getHeight()) {
                    return false;
                }
                // Example: a last Y of 500 and a raw Y of 520 move the view down 20 px.
                int deltaY = rawY - lastTouchY;
                setTranslationY(getTranslationY() + deltaY);
                break;
            case MotionEvent.ACTION_UP:
                // Compares the up position with the down position only, so a drag that returns
                // near its start still counts as a tap.
                float distance = Math.abs(event.getRawY() - touchDownY);
                if (distance < touchSlop) {
                    moveContainer.performClick();
                }
                break;
        }

        // Returning true consumes the whole gesture, which is why taps are detected here and
        // forwarded with performClick.
        lastTouchY = rawY;
        return true;
    }


}
