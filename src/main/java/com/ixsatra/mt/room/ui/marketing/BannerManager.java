/*
 * Drives a room's auto-playing banner carousel. The constructor drops banners the current user no
 * longer qualifies for, and show() binds what remains to the view or hides the view when nothing
 * is left. A click picks its action by banner type: a charge page, the first-charge screen, a
 * half-screen H5 page, a full-screen web page or an event-bus post. The list is changed in place,
 * so the caller's list shrinks too; refresh() reapplies the filter and then refreshes the view.
 * release() stops the view and clears pending main-thread work.
 */
package com.ixsatra.mt.room.ui.marketing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.widget.banner.live.BannerBean;
import com.ixsatra.mt.common.widget.banner.live.BannerView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.ui.game.RoomH5HalfActivity;
import com.ixsatra.mt.room.util.RoomSvgUtils;

import java.util.List;

public class BannerManager {
    /**
     * These two values are compared both with a banner's type when clicked and with its show type
     * when filtering, and they share numbers with TYPE_NONE and TYPE_FIRST_CHARGE.
     */
    public static final int TYPE_ONE_PACKAGE = 0;
    public static final int TYPE_ONE_BAG = 1;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_FIRST_CHARGE = 1;
    public static final int TYPE_H5 = 2;
    public static final int TYPE_AD = 3;
    public static final int TYPE_EVENT = 4;

    public static final int TYPE_RECHARGE = 5;
    private final Context context;
    private final BannerView bannerView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BannerBean> banners;
    private RoomInfoEntity roomInfo;

    public BannerManager(List<BannerBean> banners, BannerView bannerView, Context context, RoomInfoEntity roomInfo) {
        this.banners = banners;
        this.bannerView = bannerView;
        this.context = context;
        this.roomInfo = roomInfo;
        removeFilteredBanners();
    }

    public void show() {
        if (banners == null || banners.size() == 0) {
            bannerView.setVisibility(View.GONE);
            return;
        }
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setData(banners);
        bannerView.setIndicatorResources(R.mipmap.im_banner_select, R.mipmap.im_banner_default_select);
        // Slides advance every 5000 ms.
        bannerView.startAutoPlay(5000L);

        // The position indexes the managed list, the same object handed to setData.
        bannerView.setOnItemClickLinstener((position, view) -> {
            BannerBean banner = banners.get(position);
            // A type outside 0 to 5 matches no branch, and the click does nothing.
            if (banner.getType() == TYPE_ONE_PACKAGE) {
                StatisticsUtils.onEvent(context, "2028");
                // Needs roomInfo and its pay data to be non-null; the amount is the room's
                // one-package price.
                RoomSvgUtils.openChargePage(roomInfo.getPay().getOne_package_money(), 2, roomInfo.getRid(), 2, 0);
                // flagUpperY is set after charge, first-charge and H5 clicks, but not after web or
                // event clicks.
                AppGlobals.flagUpperY = true;
            } else if (banner.getType() == TYPE_ONE_BAG || banner.getType() == TYPE_RECHARGE) {
                StatisticsUtils.onEvent(context, "2028");
                Bundle bundle = new Bundle();
                bundle.putInt("fromPage", 2);
                bundle.putInt("first_charge_type", 1);
                bundle.putInt("rid", roomInfo.getRid());
                bundle.putInt("first_charge_page_type", roomInfo.getIsRechargeType());
                CcRouter.startFirstChargeActivity(bundle);
                AppGlobals.flagUpperY = true;
            } else if (banner.getType() == TYPE_H5) {
                openH5Banner(banner);
                AppGlobals.flagUpperY = true;
            } else if (banner.getType() == TYPE_AD) {
                Log.e("startAdActivity", "startAdActivity");
                openWebBanner(banner);
            } else if (banner.getType() == TYPE_EVENT) {
                // Only posts true; what follows depends on whoever observes this key.
                EventBus.getInstance().post(EventKeys.BANNER_EVENT_CLICK, true);
            }
        });
    }

    /**
     * Banners are removed after the loop rather than inside it, because removing from the list
     * while the for-each walks it would break the iteration.
     */
    private void removeFilteredBanners() {
        UserEntity entity = AppGlobals.getUser();
        // Without a logged-in user or a list, nothing is filtered.
        if (entity != null && banners != null) {
            BannerBean remove1 = null;
            BannerBean remove2 = null;
            for (BannerBean banner : banners) {
                if (banner.getShow_type() == TYPE_ONE_PACKAGE && entity.getIs_one_bag() == 1) {
                    // Only the last match per rule is kept. For example, show types [0, 0, 1] with
                    // is_one_bag and is_charge both 1 remove the second 0 and the 1, while the
                    // first 0 stays.
                    remove1 = banner;
                } else if (banner.getShow_type() == TYPE_ONE_BAG && entity.getIs_charge() == 1) {
                    remove2 = banner;
                }
            }
            if (remove1 != null) {
                banners.remove(remove1);
            }
            if (remove2 != null) {
                banners.remove(remove2);
            }
        }


    }

    public void refresh() {
        removeFilteredBanners();
        bannerView.refresh();
    }


    private void openH5Banner(BannerBean banner) {
        banner.getShow_type();
        // Opens the half-screen page with the banner URL and the room id; roomInfo must be
        // non-null.
        RoomH5HalfActivity.openActivity(context, banner.getUrl(), roomInfo.getRid(), -100, false, true, 1);
    }

    private void openWebBanner(BannerBean banner) {
        Bundle bundle = new Bundle();
        // Reads the banner's url and title fields directly and asks for a full-screen page.
        bundle.putString("url", banner.url);
        bundle.putString("title", banner.title);
        bundle.putString("liveroom", "liveroom");
        bundle.putBoolean("isFull", true);
        CcRouter.startAdvertiseActivity(bundle);
    }


    private void showFirstChargeDialog() {
        LogUtils.error("RoomMarketingManager", "firstCharge size = ");
        new RechargeGuideDialog(context).showRechargeGuide(new RechargeGuideDialog.Callback2() {
            @Override
            public void onClose() {

            }
        });
    }


    public void release() {
        if (bannerView != null) {
            bannerView.release();
        }

        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
