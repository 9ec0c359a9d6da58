/*
 * Shows a first-charge offer screen and tracks one payment through to completion. initView reads
 * launch values from a nested bundle, lays out the screen and wires the close, rules and pay
 * buttons. Event-bus observers registered in addObserver drive the rest: a PAY_ORDER_CREATED event
 * stores the trade number, opens the WeChat mini program and starts polling the order. A positive
 * CHECK_ORDER_RESULT, a purchase success or a close event finishes the screen. The handler,
 * runnable, count and runHandler fields form the shared polling state; onResume restarts the
 * polling and onDestroy cancels it and broadcasts that the screen closed.
 */
package com.ixsatra.mt.room.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.PayCreateEntity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.PayUtils;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.ui.headview.OneChargeRulesDialog;
import com.ixsatra.mt.room.ui.headview.RechargeAwardDialog;
import com.ixsatra.mt.room.util.EventChannels;

public class OneChargeActivity extends AbsLifecycleActivity<RoomViewModel> {

    private ConstraintLayout clFirstCharge;
    private ImageView ivGift;
    private boolean isFinish = false;

    private LinearLayout llDesc;
    private ConstraintLayout clResult;
    private TextView tvResult;
    private ImageView ivResultBtn;
    private ImageView chargeWechat;
    private ImageView chargeZFB;
    private ImageView oneQuestion;
    /**
     * Room id from the launch bundle, passed as text to the purchase request of both pay buttons.
     */
    private int rid;
    /**
     * Only the value 1 makes onDestroy also post ONE_CHARGE_CLOSED.
     */
    private int type;
    private boolean isShowDesc = true;
    private View vDesc;
    private ImageView ivRoomChatBg;

    /**
     * Bound to the looper of the thread that creates the activity; every post and removal uses the
     * same runnable, so one removeCallbacks clears any pending check.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Set once an order has been created, so that onResume knows to resume polling after the user
     * returns from the payment app.
     */
    private boolean runHandler = false;
    /**
     * Number of checks in the current polling round; reset to 0 each time a round starts.
     */
    private int count = 0;
    private int chargeType;
    /**
     * Trade number of the most recently created order, sent with each order check.
     */
    private String orderId;
    private long resultGain;

    Runnable runnable = () -> snCheck();
    /**
     * Chooses the statistics event logged on close: 1 logs "2031", any other value logs "2041".
     */
    private int fromPage;

    // Polls the order state once per second, giving up after 20 attempts
    private void snCheck() {
        // Trace: runs 1 to 20 each send a check and schedule the next one a second later; on run
        // 21 nothing is posted, so the chain ends and count is back at 0 for a later round.
        count++;
        if (count > 20) {
            handler.removeCallbacks(runnable);
            count = 0;
        } else {
            CcRouter.sendCheckOrder(orderId, EventKeys.CHECK_ORDER_RESULT);
            handler.postDelayed(runnable, 1000);
        }
        LogUtils.error("WalletActivity", "ecksnChecksnChecksnChecksnChecksnChecksnChecksnCheck");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the pending check before posting keeps at most one polling chain alive, and
        // each return to the foreground starts a fresh 20-check round one second later.
        count = 0;
        handler.removeCallbacks(runnable);
        if (runHandler) {
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_charge;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ivGift = findViewById(R.id.iv_gift);
        ImageView ibClose = findViewById(R.id.ib_close);
        // All launch values come from a bundle stored under the "fromPage" extra, not from
        // top-level intent extras.
        Bundle bundle = getIntent().getBundleExtra("fromPage");
        rid = bundle.getInt("rid");
        type = bundle.getInt("type");
        rid = bundle.getInt("rid");
        fromPage = bundle.getInt("fromPage");
        chargeType = bundle.getInt("chargeType");

        chargeWechat = findViewById(R.id.ib_charge_wechat);
        chargeZFB = findViewById(R.id.ib_charge_zhifubao);

        oneQuestion = findViewById(R.id.iv_question);
        oneQuestion.setOnClickListener(v -> {
            new OneChargeRulesDialog.Builder(OneChargeActivity.this).show();
        });

        tvResult = findViewById(R.id.tv_result);
        ivResultBtn = findViewById(R.id.iv_result_btn);
        clResult = findViewById(R.id.cl_result_one);
        llDesc = findViewById(R.id.ll_desc);
        clFirstCharge = findViewById(R.id.cl_first_charge);
        vDesc = findViewById(R.id.close_desc);

        ivRoomChatBg = findViewById(R.id.iv_room_chat_bg);
        ImageLoader.getInstance().loadScaled(this, R.mipmap.ic_activity_new_user_dialog_bg,
                ivRoomChatBg, ScreenUtils.Display.getWidth(this), 1.2040268f, false);

        ibClose.setOnClickListener(v -> {
            if (fromPage == 1) {
                StatisticsUtils.onEvent(OneChargeActivity.this, "2031");
            } else {
                StatisticsUtils.onEvent(OneChargeActivity.this, "2041");
            }
            finish();
        });

        vDesc.setOnClickListener(v -> {
            llDesc.setVisibility(View.GONE);
            vDesc.setVisibility(View.GONE);
        });
        ivResultBtn.setOnClickListener(v -> showAward());

        // Both pay buttons send the same purchase request for this room and differ only in the
        // second argument, 100 here and 110 for the WeChat button.
        chargeZFB.setOnClickListener(view -> {
            CcRouter.oneBagAct(1, 100, 1,
                    rid + "", "", "", false);
        });

        chargeWechat.setOnClickListener(view -> {
            CcRouter.oneBagAct(1, 110, 1,
                    rid + "", "", "", false);
        });

        ivRoomChatBg.getViewTreeObserver().addOnPreDrawListener(() -> {
            return true;
        });

        mViewModel.sendRoomClose();
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Only a true result stops polling and closes the screen; false leaves the current round
        // running.
        EventBus.getInstance()
                .with(EventKeys.CHECK_ORDER_RESULT, Boolean.class)
                .observe(this, aBoolean -> {
                    if (aBoolean && handler != null) {
                        handler.removeCallbacks(runnable);
                        finish();
                    }
                });

        EventBus.getInstance()
                .with(EventKeys.PAY_ORDER_CREATED, PayCreateEntity.class)
                .observe(this, payCreateEntity -> {
                    // The order is stored first because the immediate check posted below reads
                    // orderId.
                    orderId = payCreateEntity.getTrade_no();
                    PayUtils.launchWxMiniProgram(this, payCreateEntity.getParams().getTradeOrderId(), null);
                    runHandler = true;
                    // A new order restarts the round: count is reset, any pending check is
                    // removed, and the first check runs at once with delay 0.
                    count = 0;
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 0);
                });

        EventBus.getInstance()
                .with(EventKeys.ONE_CHARGE_GIFT_IMAGE, String.class)
                .observe(this, s -> {
                    int height = ScreenUtils.Display.getHeight(OneChargeActivity.this);
                    // Example with 3 px per dp on a 1080x2319 screen: widthRatio = 980/1125 ≈
                    // 0.871, width = 726*0.871 ≈ 632, height = 718 - 120 = 598.
                    float widthRatio = (ScreenUtils.Display.getWidth(OneChargeActivity.this) - 100.0f) / SizeUtils.dp2px(375.0f);
                    int imageWidth = (int) (SizeUtils.dp2px(242f) * widthRatio);
                    // The cast happens before the subtraction, and 120*height/2319 uses integer
                    // division.
                    int imageHeight = (int) (imageWidth * 1100 / 968.0f) - 120 * height / 2319;

                    // 更新ImageView的布局参数
                    ViewGroup.LayoutParams layoutParams = ivGift.getLayoutParams();
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageHeight;
                    ivGift.setLayoutParams(layoutParams);

                    // The size is applied either way, but the image is loaded only while the
                    // activity is not finishing.
                    if (!isFinishing()) {
                        Glide.with(this).load(s).into(ivGift);
                    }
                });

        EventBus.getInstance()
                .with(EventKeys.PURCHASE_SUCCESS, Long.class)
                .observe(this, balance -> {
                    // Logs the event, asks for the user info to be refreshed, shows a toast and
                    // closes the screen; the balance value is not read.
                    StatisticsUtils.onEvent(OneChargeActivity.this, "2068");
                    CcRouter.updateUserInfo("");
                    ToastUtils.showShort("购买成功");
                    finish();
                });

        EventBus.getInstance()
                .with(EventKeys.CLOSE_PAGE_DELAYED, Integer.class)
                .observe(this, integer -> {
                    // Uses its own main-looper Handler, so the removeCallbacks in onDestroy does
                    // not cancel this delayed finish, which runs one second after the event.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(() -> {
                                finish();
                            }, 1000);
                });

        EventBus.getInstance()
                .with(EventKeys.CLOSE_PAGE, Boolean.class)
                .observe(this, isFinish -> {
                    finish();
                });

        EventBus.getInstance()
                .with(EventKeys.EXIT_PAGE, Boolean.class)
                .observe(this, isFinish -> {
                    finish();
                });
    }

    /**
     * Opens the award dialog and hides both the offer panel and the result panel behind it.
     */
    private void showAward() {
        RechargeAwardDialog.Builder builder = new RechargeAwardDialog.Builder(this);
        builder.setBgAward(0, R.mipmap.charge_award_one);
        builder.show();
        clFirstCharge.setVisibility(View.GONE);
        clResult.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These global flags are updated on every destroy, whichever path closed the screen.
        AppGlobals.oneChargeDismissed = true;
        AppGlobals.oneChargeShowing = false;
        // The room channel is told on every close, while ONE_CHARGE_CLOSED is posted only for type
        // 1.
        EventBus.getInstance().post(EventChannels.ROOM_ONE_CHARGE_CLOSED, true);
        if (type == 1) {
            EventBus.getInstance().post(EventKeys.ONE_CHARGE_CLOSED, true);
        }
        if (handler != null) {
            // Removes any pending check, so polling cannot run after the activity is gone.
            handler.removeCallbacks(runnable);
        }
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, OneChargeActivity.class));
    }
}
