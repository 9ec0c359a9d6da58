/*
 * Shows a swipeable pager of lucky bags for the room given by the "rid" extra and counts down
 * until the selected bag may be opened. initView asks the view model for the bag list. The
 * LUCKY_BAG_LIST observer then builds one page and one HeartItemViews holder per entry and starts
 * the countdown for page 0. Selecting a page, or the countdown reaching 10 s or ending, requests
 * RED_PACK_INFO for the bag at select. That observer resets downTime and either restarts the
 * countdown or shows a final state. Pages, holders and dots share the same indexes, and select,
 * datas and downTime are shared by every path.
 */
package com.ixsatra.mt.room.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.common.utils.Utils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.LuckyBagListEntity;
import com.ixsatra.mt.room.model.entity.RedPackInfoEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.dialog.HeartItemViews;
import com.ixsatra.mt.room.ui.headview.adapter.RoomListViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LooperViewActivity extends AbsLifecycleActivity<RoomViewModel> implements View.OnClickListener {

    /**
     * Index of the current page; it indexes datas, daiViewBeans and mTxtPoints alike.
     */
    int select;

    /**
     * Page views handed to the pager adapter, rebuilt from scratch on each bag list.
     */
    private final List<View> mImageList = new ArrayList<>();

    private ViewPager mViewpager;
    private LinearLayout mLayoutPoints;
    private List<TextView> mTxtPoints;

    private View luckyBagOverlay;
    /**
     * One holder per page in datas order; its nick slot holds the countdown text view, its value
     * slot the name, its welfare icon the bag background and its bg image the open button.
     */
    private final List<HeartItemViews> daiViewBeans = new ArrayList<>();

    private CountDownTimer countDownTimer;

    /**
     * Seconds left before the selected bag can be opened; onClick acts only when it is zero or
     * less.
     */
    private long downTime;

    private List<LuckyBagListEntity.WelfarePack.LuckyBagEntity> datas;

    int rid;

    int screenWidth;
    int screenHeight;

    float hRatio;
    float wRatio;

    int type;

    /**
     * 初始化小圆点
     */
    private void initCircle() {
        // A new dot list is built on each call, and the caller empties the container first.
        // Example: 3 pages give 3 dots of 8 dp with 10 px margins, the first drawn as selected.
        mTxtPoints = new ArrayList<>();
        int size = Utils.Companion.dp2px(LooperViewActivity.this, 8);
        for (int i = 0; i < mImageList.size(); i++) {
            TextView point = new TextView(LooperViewActivity.this);
            if (i == 0) {
                point.setBackgroundResource(R.drawable.point_fudai_choose);

            } else {
                point.setBackgroundResource(R.drawable.point_fudai);
            }
            //添加布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMargins(10, 10, 10, 10);
            point.setLayoutParams(layoutParams);
            //将小圆点放入集合
            mTxtPoints.add(point);
            //将小圆点添加至容器
            mLayoutPoints.addView(point);
        }
    }

    /**
     * Highlights only the dot at the given page index. The null check covers the case where no
     * dots were built, as happens when the list had a single page.
     */
    public void changePoints(int cruuntPotion) {
        if (mTxtPoints != null) {
            for (int i = 0; i < mTxtPoints.size(); i++) {
                if (cruuntPotion == i) {
                    mTxtPoints.get(i).setBackgroundResource(R.drawable.point_fudai_choose);
                } else {
                    mTxtPoints.get(i).setBackgroundResource(R.drawable.point_fudai);
                }
            }
        }
    }

    private AnimatorSet animatorSetsuofang;

    /**
     * Pulses the view 1.0 → 0.9 → 1.0 over 2000 ms and repeats until cancelled. Each call cancels
     * and replaces animatorSetsuofang, so only one set runs at a time.
     */
    public void scale(View view) {

        if (animatorSetsuofang != null) {
            animatorSetsuofang.cancel();
        }
        animatorSetsuofang = new AnimatorSet();

        ObjectAnimator animator3 =
                ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.9f, 1.0f);
        ObjectAnimator animator4 =
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.9f, 1.0f);


        animator3.setRepeatCount(-1);
        animator4.setRepeatCount(-1);


        animatorSetsuofang.setDuration(2000);
        animatorSetsuofang.play(animator3).with(animator4);
        animatorSetsuofang.start();
    }

    /**
     * The previous timer is cancelled first so only one runs, and a non-zero downTime also starts
     * the pulse on the countdown text. Example: downTime 30 gives a 30 000 ms timer ticking each
     * second, with the text showing whole seconds left. When that count reaches 10, RED_PACK_INFO
     * is requested again for the selected bag so the server value can correct the countdown.
     */
    private void startCutDown(long downTime, HeartItemViews daiViewBean) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (downTime != 0) {
            scale(daiViewBean.getNick());
        }

        countDownTimer = new CountDownTimer(downTime * 1000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {

                try {

                    if (millisUntilFinished / 1000 == 10) {
                        mViewModel.sendRoomSort(EventKeys.RED_PACK_INFO, rid, datas.get(select).getRpid());
                    }
                    daiViewBean.getNick().setText(millisUntilFinished / 1000 + "s后开抢");

                } catch (final Exception e) {
                    // A failure in a tick is only logged, so the timer keeps running.
                    Log.e("countDownTimer", e + "");
                }

            }

            @Override
            public void onFinish() {
                // When the countdown ends, downTime becomes 0, which lets onClick open the bag,
                // and the bag's state is requested again.
                if (countDownTimer != null) {
                    LooperViewActivity.this.downTime = 0;
                    countDownTimer.cancel();
                    mViewModel.sendRoomSort(EventKeys.RED_PACK_INFO, rid, datas.get(select).getRpid());
                }
                if (countDownTimer != null) {
                    LooperViewActivity.this.downTime = 0;
                    countDownTimer.cancel();
                    mViewModel.sendRoomSort(EventKeys.RED_PACK_INFO, rid, datas.get(select).getRpid());
                }


            }
        }.start();
    }

    /**
     * The timer is stopped before finishing so no later tick touches this screen's views or sends
     * a request.
     */
    private void close() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fu_bag;
    }

    /**
     * Pixel size of the default display; restSize relies on screenWidth, so this must run before
     * any page is sized.
     */
    private void getWh() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Makes the background of the page at position a square of wRatio times the screen width, e.g.
     * 0.6 × 1080 px = 648 px.
     */
    private void restSize(int position) {

        ViewGroup.LayoutParams layoutParams = daiViewBeans.get(position).getWelfareIcon().getLayoutParams();

        layoutParams.height = (int) (screenWidth * wRatio);
        layoutParams.width = (int) (screenWidth * wRatio);
        daiViewBeans.get(position).getWelfareIcon().setLayoutParams(layoutParams);
    }

    /**
     * Sets up the pager and overlay, then requests the bag list; pages are only built when that
     * list arrives in addObserver.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mViewpager = findViewById(R.id.viewpager);
        getWh();
        // A negative margin of 140 dp makes neighbouring pages overlap the current one.
        mViewpager.setPageMargin(SizeUtils.dp2px(-140));
        mLayoutPoints = findViewById(R.id.layout_dots);

        hRatio = 0.2770936f;
        wRatio = 0.6f;

        luckyBagOverlay = findViewById(R.id.ll_vp);
        // Tapping the overlay closes the screen.
        luckyBagOverlay.setOnClickListener(view -> close());

        rid = getIntent().getIntExtra("rid", 0);
        type = getIntent().getIntExtra("type", 0);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages exist only once datas is set, so a selection before that is ignored. Each
                // newly selected page gets its background sized, its dot highlighted and its bag
                // state requested.
                if (datas != null) {
                    restSize(i);
                    changePoints(i);
                    select = i;
                    mViewModel.sendRoomSort(EventKeys.RED_PACK_INFO, rid, datas.get(select).getRpid());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The reply arrives through the LUCKY_BAG_LIST handler below.
        mViewModel.sendRoomGroup(EventKeys.LUCKY_BAG_LIST, rid, 0);

    }

    /**
     * Registers handlers for the bag list and for the selected bag's state.
     */
    @Override
    protected void addObserver() {
        super.addObserver();

        //  福袋
        EventBus.get().with(EventKeys.LUCKY_BAG_LIST, LuckyBagListEntity.class).observe(this, it -> {
            datas = it.getWelfare_pack().getList();

            // When CollectionUtils.isEmpty(datas) holds, the user is told the bags are gone, LUCKY_BAG_EMPTY is posted
            // and the screen closes before any page is built.
            if (CollectionUtils.isEmpty(datas)) {
                ToastUtils.showShort("啊哦，来晚一步！被抢光了~");
                EventBus.get().post(EventKeys.LUCKY_BAG_EMPTY, true);
                close();
                return;
            }

            downTime = it.getWelfare_pack().getList().get(0).getGen_time();

            // Nothing is built if the pager view was not found.
            if (mViewpager == null) return;
            // Both lists are cleared so a repeated list event replaces the pages rather than
            // appending to them.
            mImageList.clear();
            daiViewBeans.clear();
            for (int i = 0; i < datas.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_fu_bag, null);
                CircularImageView avator = view.findViewById(R.id.iv_head);

                ImageView iv_bg = view.findViewById(R.id.iv_bg);
                // An isMod value of "0" picks the first background; any other value picks the
                // second.
                if (datas.get(i).getIsMod().equals("0")) {
                    iv_bg.setImageResource(R.mipmap.icon_fudai_bg);
                } else {
                    iv_bg.setImageResource(R.mipmap.icon_fudai3_bg);
                }
                if (i == 0) {
                    // 第一个福袋布局完成后按其高度调整 ViewPager 的高度
                    iv_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself, so the pager height is set once, from
                            // the first page's laid-out background. Example: a 600 px background
                            // gives a 700 px pager.
                            iv_bg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int height = iv_bg.getHeight();
                            hRatio = (float) height / SizeUtils.dp2px(225);
                            ViewGroup.LayoutParams lp = mViewpager.getLayoutParams();
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp.height = height + 100;
                            mViewpager.setLayoutParams(lp);
                        }
                    });
                }


                TextView nick = view.findViewById(R.id.tv_name);

                TextView cutdown = view.findViewById(R.id.tv_cutdown);

                ImageView open = view.findViewById(R.id.iv_open);

                nick.setText(datas.get(i).getNickname());

                ImageLoader.getInstance().loadAvatar(this, datas.get(i).getHeadimage(), avator);

                // Holders are added in datas order, so select indexes both.
                HeartItemViews daiViewBean = new HeartItemViews();

                daiViewBean.setAvatar(avator);
                daiViewBean.setNick(cutdown);
                daiViewBean.setWelfareIcon(iv_bg);
                daiViewBean.setValue(nick);
                daiViewBean.setBgImage(open);
                daiViewBeans.add(daiViewBean);

                // Only page 0 is sized here; each other page is sized when it is selected, through
                // onPageSelected.
                restSize(0);
                // The activity's onClick handles every page's open button.
                open.setOnClickListener(this);

                mImageList.add(view);
            }
            RoomListViewPagerAdapter mViewPagerAdapter = new RoomListViewPagerAdapter(mImageList);

            // Keeps up to three pages on each side of the current one alive.
            mViewpager.setOffscreenPageLimit(3);

            mViewpager.setPageTransformer(false, new ScaleInTransformer());

            mViewpager.setAdapter(mViewPagerAdapter);
            mViewpager.setCurrentItem(0);
            select = 0;
            // Old dots are removed, and new ones are built only when there is more than one page.
            mLayoutPoints.removeAllViews();
            if (mImageList.size() > 1) {
                initCircle();
            }
            downTime = datas.get(0).getGen_time();
            // If the first bag's status is 2 or 3, tvCountDownStatus sets downTime to 0. The timer
            // started next then runs for zero seconds and no pulse starts.
            tvCountDownStatus(datas.get(0).getStatus());
            startCutDown(downTime, daiViewBeans.get(0));


        });

        // Each bag state reply replaces downTime with the server value. A final status stops here;
        // otherwise the countdown restarts on the selected page.
        EventBus.get().with(EventKeys.RED_PACK_INFO, RedPackInfoEntity.class).observe(this, it -> {
            downTime = it.getRed_pack_info().getDown_time();
            if (tvCountDownStatus(it.getRed_pack_info().getRed_status())) {
                return;
            }
            startCutDown(downTime, daiViewBeans.get(select));
        });
    }

    /**
     * Handles statuses 2 and 3 for the selected page: both zero downTime, stop the timer and clear
     * the countdown text. Status 3 also shows the gone image and stops the pulse, while 2 shows
     * the open button and hides the countdown. Returns true only for these two values, so callers
     * skip restarting the countdown.
     */
    public boolean tvCountDownStatus(int red_status) {
        if (red_status == 3 || red_status == 2) {
            downTime = 0;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            daiViewBeans.get(select).getNick().setText("");
            if (red_status == 3) {
                daiViewBeans.get(select).getNick().setBackgroundResource(R.mipmap.icon_fu_bag_gone);
                if (animatorSetsuofang != null) {
                    animatorSetsuofang.cancel();
                }
            } else {
                daiViewBeans.get(select).getBgImage().setVisibility(View.VISIBLE);
                daiViewBeans.get(select).getNick().setVisibility(View.GONE);
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops the timer and the pulse so neither keeps calling into this screen's views after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (animatorSetsuofang != null) {
            animatorSetsuofang.cancel();
        }
    }

    /**
     * Rapid repeat taps are dropped. While downTime is positive the tap does nothing; after that
     * it posts LUCKY_BAG_OPEN with the selected bag's rpid and closes.
     */
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        if (downTime <= 0) {

            EventBus.get().post(EventKeys.LUCKY_BAG_OPEN, datas.get(select).getRpid());
            close();

        }
    }


    /**
     * Every finish path, including close and the empty-list case, posts LUCKY_BAG_CLOSED before
     * the activity ends.
     */
    @Override
    public void finish() {
        EventBus.get().post(EventKeys.LUCKY_BAG_CLOSED, true);
        super.finish();
    }

}
