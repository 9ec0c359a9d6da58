/*
 * Shows the outcome of a first-charge payment as a card. On success it lists the gift bags won and
 * closes on the get button; on failure it shows what the user will miss and reopens payment.
 * initBundleData reads the flags, setBgRatio picks images and a design size from isSuccess, and a
 * one-shot layout listener scales child sizes by the background's measured size. The
 * RECHARGE_ACTIVITY_RESULT event builds one RechargeActivityResultFragment per gift bag, kept
 * index-aligned with giftBagResultEntities. The ViewPager, the dot list and the arrow buttons all
 * track currentIndex.
 */
package com.ixsatra.mt.room.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.dialog.BottomPayDialog;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ActivityRechargeResultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as click listener for the close, service and arrow views, while the get button has its
 * own lambda.
 */
public class FirstChargeActivity extends AbsLifecycleActivity<RoomViewModel> implements View.OnClickListener {


    private ConstraintLayout clContent;
    private TextView tvService;

    /**
     * Pages of the ViewPager; entry i shows giftBagResultEntities entry i, so the result handler
     * clears and fills both lists together.
     */
    private final ArrayList<RechargeActivityResultFragment> mFragmentsList = new ArrayList<>();
    private int currentIndex = 0;
    private ViewPager viewPager;
    private ImageView ivL;
    private ImageView ivR;
    private ImageView ivGet;

    private RecyclerView llTips;
    /**
     * Dot states for the page indicator, "1" for the selected page and "0" for the rest; the tips
     * adapter is built on this same list object.
     */
    private List<String> points = new ArrayList<>();
    private BaseQuickAdapter tipsAdapter; // 引导点适配器
    private ImageView bg;  // 背景图
    private float wRatio; //宽比率
    private float hRatio;  //高比率
    /**
     * Design size of the background in px, set by setBgRatio; the layout listener divides the
     * measured size by it.
     */
    private int baseWeight;
    private int baseHeight;
    private List<List<ActivityRechargeResultEntity.GiftBagResultEntity.GiftBagResultInfoEntity>> giftBagResultEntities = new ArrayList<>();
    private String money;
    private String payDec;
    /**
     * Either a single type number as text or a comma-separated list, which the result handler
     * turns into "10".
     */
    private String sourceId;
    /**
     * Amount shown in the fail tip: the single bag's money for one page, all_money for several.
     */
    private int allMoney;
    private TextView tvFailTip;
    private LinearLayout llVp;
    private TextView tvTips;
    private LinearLayout llBottom;
    private ImageView ivTitle;
    private ImageView ivClose;
    private boolean isSuccess;
    private int roomId;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge_activity_result;
    }

    @Override
    protected void initBundleData() {
        super.initBundleData();
        Intent intent = getIntent();
        // The intent must carry this bundle, because every read below uses it without a null
        // check.
        Bundle b = intent.getBundleExtra("first_charge");
        sourceId = b.getString("sourceId");
        // A missing flag counts as failure, which shows the pay button and the service link.
        isSuccess = b.getBoolean("isSuccess", false);
        money = b.getString("money");
        payDec = b.getString("payDec", "");
        // The first-charge offer (room banner, gift panel, private chat) names its room "rid", as the
        // one-charge page reads it, and names no bag, amount or description.
        roomId = b.getInt("roomId", b.getInt("rid"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvFailTip = findViewById(R.id.tv_fail_tips);
        llVp = findViewById(R.id.ll_vp);
        viewPager = findViewById(R.id.vp);
        tvTips = findViewById(R.id.tv_tips);
        ivGet = findViewById(R.id.iv_get);
        ivTitle = findViewById(R.id.iv_title);
        clContent = findViewById(R.id.cl_content);
        llTips = findViewById(R.id.ll_tips);
        llBottom = findViewById(R.id.ll_bottom);

        llTips.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each dot is one item bound to an entry of points; since the adapter holds points itself,
        // clearing and refilling that list and then notifying redraws the dots.
        tipsAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_room_tips, points) {
            @Override
            protected void convert(BaseViewHolder helper, String s) {
                bindTipIcon(helper, s);
            }

            protected void bindTipIcon(BaseViewHolder helper, String s) {
                ImageView iv = (ImageView) helper.getView(R.id.iv_tips);
                if ("1".equals(s)) {
                    iv.setBackgroundResource(R.drawable.bg_point);
                } else {
                    iv.setBackgroundResource(R.drawable.bg_point_hui);
                }
            }

        };
        llTips.setAdapter(tipsAdapter);

        ivL = findViewById(R.id.iv_l);
        ivR = findViewById(R.id.iv_r);
        tvService = findViewById(R.id.tv_service);
        ivClose = findViewById(R.id.close);
        ivClose.setOnClickListener(this);
        tvService.setOnClickListener(this);
        ivR.setOnClickListener(this);
        ivL.setOnClickListener(this);
        // On failure the button reopens payment with the values from the bundle; on success it
        // only closes the card.
        ivGet.setOnClickListener(v -> {
            if (!isSuccess) {
                sendPay(money + "", payDec, sourceId + "");
            } else {
                finish();
            }
        });
        bg = findViewById(R.id.bg);
        // Must run before the layout listener fires, because that listener divides by baseWeight
        // and baseHeight, which stay 0 until set here.
        setBgRatio();
        ViewTreeObserver vto = bg.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions only offer the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removed first so the scaling runs once; the setLayoutParams calls below
                    // request new layouts that would otherwise trigger it again.
                    bg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    bg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int width = bg.getWidth();
                int height = bg.getHeight();
                // This is the scale from design size to actual size. If bg is 603 wide and
                // baseWeight is 670, wRatio is 0.9, and every SizeUtils.dp2px(...) size below is multiplied by
                // 0.9.
                wRatio = width * 1.0f / baseWeight;
                // setBgRatio locks bg to the same 670:709 or 670:727 proportion as
                // baseWeight:baseHeight, so hRatio comes out close to wRatio.
                hRatio = height * 1.0f / baseHeight;

                // margin-top
                ConstraintLayout.LayoutParams failTipLp = (ConstraintLayout.LayoutParams) tvFailTip.getLayoutParams();
                // The 77dp design offset is scaled by hRatio; with hRatio 0.9 it becomes 90% of
                // its px value, truncated by the int cast.
                failTipLp.setMargins(0, (int) (SizeUtils.dp2px(77) * hRatio), 0, 0);
                tvFailTip.setLayoutParams(failTipLp);
                if (isSuccess) {
                    tvFailTip.setVisibility(View.GONE);
                }
                // VP
                ConstraintLayout.LayoutParams llVpLp = (ConstraintLayout.LayoutParams) llVp.getLayoutParams();
                // The pager box is 520 by 436 design dp, with width scaled by wRatio and height by
                // hRatio.
                llVpLp.width = (int) (SizeUtils.dp2px(520) * wRatio);
                llVpLp.height = (int) (SizeUtils.dp2px(436) * hRatio);
                llVp.setLayoutParams(llVpLp);

                // margin-right left
                ConstraintLayout.LayoutParams bgLp = (ConstraintLayout.LayoutParams) bg.getLayoutParams();
                // These margins on bg itself take effect on the next layout, after the ratios
                // above were already taken from the old size.
                bgLp.setMargins((int) (SizeUtils.dp2px(43) * wRatio), 0, (int) (SizeUtils.dp2px(39) * wRatio), 0);
                bg.setLayoutParams(bgLp);

                // margin-bottom
                ConstraintLayout.LayoutParams llBottomLp = (ConstraintLayout.LayoutParams) llBottom.getLayoutParams();
                llBottomLp.setMargins(0, 0, 0, (int) (SizeUtils.dp2px(24) * hRatio));
                llBottom.setLayoutParams(llBottomLp);
                // title
                ConstraintLayout.LayoutParams titleLp = (ConstraintLayout.LayoutParams) ivTitle.getLayoutParams();
                titleLp.width = (int) (SizeUtils.dp2px(445) * wRatio);
                titleLp.height = (int) (SizeUtils.dp2px(61) * hRatio);
                titleLp.setMargins(0, (int) (SizeUtils.dp2px(28) * wRatio), 0, 0);
                ivTitle.setLayoutParams(titleLp);

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // keep the arrow buttons in step with swipes
                currentIndex = position;
                // Rebuilds the dots from scratch: with three pages and position 1, points becomes
                // "0", "1", "0".
                points.clear();
                for (int i = 0; i < mFragmentsList.size(); i++) {
                    String key = "0";
                    if (position == i) {
                        key = "1";
                    }
                    points.add(key);
                }
                ((RechargeActivityResultFragment) mFragmentsList.get(position)).refreshList();
                tipsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewModel.sendRoomAlias(sourceId + "");
    }

    /**
     * Sets texts, visible buttons, images and the design size for success or failure, then locks
     * bg's aspect ratio to that same size.
     */
    private void setBgRatio() {
        ConstraintSet set = new ConstraintSet();
        // Cloning copies the layout's current constraints, so applyTo changes only the ratio set
        // here.
        set.clone(clContent);
        if (isSuccess) {
            ivClose.setVisibility(View.GONE);
            tvTips.setText("礼物奖励将发放到【包裹】，装扮奖励可在【我的装扮】中佩戴");
            baseWeight = SizeUtils.dp2px(670);
            baseHeight = SizeUtils.dp2px(709);
            ivGet.setBackgroundResource(R.mipmap.icon_recharge_get);
            bg.setBackgroundResource(R.mipmap.icon_recharge_activity_bg);
        } else {
            tvTips.setText("支付遇到问题？");
            tvService.setText("联系客服");
            ivClose.setVisibility(View.VISIBLE);
            tvService.setVisibility(View.VISIBLE);
            baseWeight = SizeUtils.dp2px(670);
            baseHeight = SizeUtils.dp2px(727);
            ivGet.setBackgroundResource(R.mipmap.icon_pay_continue);
            bg.setBackgroundResource(R.mipmap.icon_recharge_activity_bg2);
        }
        if (isSuccess) {
            // In "h,670:709" the h means bg's height is derived from its width; a 603px-wide bg
            // becomes 603 × 709 / 670 ≈ 638px tall.
            set.setDimensionRatio(R.id.bg, "h," + 670 + ":" + 709);
        } else {
            set.setDimensionRatio(R.id.bg, "h," + 670 + ":" + 727);
        }
        set.applyTo(clContent);
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Pushes each stored gift list into the page at the same index, relying on both lists
        // having equal length, as the result handler keeps them.
        EventBus.getInstance().with(EventKeys.RECHARGE_GIFT_REFRESH, Boolean.class).observe(this, aBoolean -> {
            for (int i = 0; i < mFragmentsList.size(); i++) {
                mFragmentsList.get(i).setGiftList(giftBagResultEntities.get(i));
            }

        });
        EventBus.getInstance().with(EventKeys.RECHARGE_ACTIVITY_RESULT, ActivityRechargeResultEntity.class).observe(this, (response) -> {
            // Both lists are emptied so a repeated result rebuilds the pages instead of appending
            // to them.
            mFragmentsList.clear();
            giftBagResultEntities.clear();
            List<ActivityRechargeResultEntity.GiftBagResultEntity.GiftBagResultInfoEntity> detail = response.getDetail();
            // A non-null detail means a single bag: one page, no arrows, and points is left as it
            // was.
            if (detail != null) {
                // Fragments receive wRatio and hRatio as they stand when the event arrives.
                RechargeActivityResultFragment rechargeActivityResultFragment = RechargeActivityResultFragment.newInstance(wRatio, hRatio);
                giftBagResultEntities.add(response.getDetail());
                mFragmentsList.add(rechargeActivityResultFragment);
                ivL.setVisibility(View.GONE);
                ivR.setVisibility(View.GONE);
            } else {
                // Otherwise one page per entry of all_bag_detail, with the first dot marked as
                // selected.
                points.clear();
                for (int i = 0; i < response.getAll_bag_detail().size(); i++) {
                    RechargeActivityResultFragment rechargeActivityResultFragment = RechargeActivityResultFragment.newInstance(wRatio, hRatio);
                    giftBagResultEntities.add(response.getAll_bag_detail().get(i));
                    mFragmentsList.add(rechargeActivityResultFragment);
                    if (i == 0) {
                        points.add("1");
                    } else {
                        points.add("0");
                    }
                }
                tipsAdapter.setNewInstance(points);
            }
            // A fresh adapter makes the pager read the rebuilt mFragmentsList, and
            // setCurrentItem(0) then shows the first bag.
            viewPager.setAdapter(new ResultFragmentPagerAdapter(getSupportFragmentManager()));
            viewPager.setCurrentItem(0);
            // Example: three bags give three pages, so the tip uses all_money; a single bag uses
            // money.
            if (mFragmentsList.size() < 2) {
                allMoney = response.getMoney();
            } else {
                allMoney = response.getAll_money();
            }
            tvFailTip.setText("你将错过" + allMoney + "元超值豪礼");
            // The title icon is set only on success; the failure card keeps its layout image.
            if (!isSuccess) return;
            int icon = 0;
            // A list such as "1,2" becomes "10", the all-bags icon; this overwrite happens only on
            // success, when the get button closes rather than paying, so sendPay never receives
            // it.
            if (sourceId.contains(",")) {
                sourceId = "10";
            }
            // Types other than 1 to 5 and 10 leave icon at 0, and setBackgroundResource(0) clears
            // the title background.
            int type = Integer.parseInt(sourceId);
            if (type == 1) {
                icon = R.mipmap.icon_recharge_type1;
            } else if (type == 2) {
                icon = R.mipmap.icon_recharge_type2;
            } else if (type == 3) {
                icon = R.mipmap.icon_recharge_type3;
            } else if (type == 4) {
                icon = R.mipmap.icon_recharge_type4;
            } else if (type == 5) {
                icon = R.mipmap.icon_recharge_type5;
            } else if (type == 10) {
                icon = R.mipmap.icon_recharge_all;
            }
            ivTitle.setBackgroundResource(icon);
        });

    }

    /**
     * Serves pages straight from mFragmentsList, so a new instance is set on the pager after that
     * list is rebuilt.
     */
    private class ResultFragmentPagerAdapter extends FragmentPagerAdapter {

        public ResultFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

    }

    @Override
    public void onClick(View v) {
        // The arrows clamp currentIndex to the page range, so a left tap on page 0 stays on page
        // 0.
        if (v.getId() == R.id.iv_l) {
            if (currentIndex > 0) {
                currentIndex--;
            }
            // setCurrentItem fires onPageSelected when the page actually changes, which rebuilds
            // the dots and refreshes the page.
            viewPager.setCurrentItem(currentIndex);
        } else if (v.getId() == R.id.iv_r) {
            if (currentIndex < mFragmentsList.size() - 1) {
                currentIndex++;
            }
            viewPager.setCurrentItem(currentIndex);
        } else if (v.getId() == R.id.tv_service) {
            jumpWechatService();
        } else if (v.getId() == R.id.close) {
            finish();
        }
    }


    /**
     * Opens a customer service chat through the WeChat SDK only when the installed client reports
     * at least the given API level; otherwise the tap does nothing.
     */
    private void jumpWechatService() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_WECOM_CORP_ID";
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
            api.sendReq(req);
        }
    }

    /**
     * Shows the pay dialog; either way the user pays, the result goes to the one-bag page and then
     * both the dialog and this activity close. The sourceId parameter shadows the field, while
     * payDec is read from the field explicitly.
     */
    private void sendPay(String money, String payDec, String sourceId) {
        BottomPayDialog buyDialog = new BottomPayDialog(this, money, payDec, sourceId);
        buyDialog.setWalletPayCallBackListener(new BottomPayDialog.WalletPayCallback() {
            @Override
            public void onBalancePay(int coins) {
                // The two callbacks differ only in the second argument: 110 for balance payment
                // and 100 for third-party payment.
                CcRouter.oneBagAct(coins, 110, 3, roomId + "", sourceId, FirstChargeActivity.this.payDec, false);
                buyDialog.dismiss();
                finish();
            }

            @Override
            public void onThirdPartyPay(int coins) {
                CcRouter.oneBagAct(coins, 100, 3, roomId + "", sourceId, FirstChargeActivity.this.payDec, false);
                buyDialog.dismiss();
                finish();
            }
        });
        buyDialog.show();
    }

}
