/*
 * Shows MineEntity rows in a RecyclerView list and routes taps on them. bind styles each row by
 * its layout position and attaches a click listener that passes the row's item to onItemClick.
 * onItemClick compares the item's title with fixed strings and opens a native page or an H5 page
 * through CcRouter. The H5 branches build their URLs from UrlConfig.H5_BASE_URL plus a path, and
 * several append the current token from AppGlobals and the device SDK level. The signing and guild
 * branches also read the global user and pending flags from AppGlobals.
 */
package com.ixsatra.mt.ui.adapter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.config.UrlConfig;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.GradientColorTextView;
import com.ixsatra.mt.model.entity.MineEntity;

/**
 * The row layout id goes to the constructor, and that layout must contain every view bind looks
 * up: cl_layout, title, color_title, iv_icon, tv_right and v_empty.
 */
public class MineAdapter extends BaseQuickAdapter<MineEntity, BaseViewHolder> {


    public MineAdapter(int layout) {
        super(layout);
    }

    /**
     * BaseQuickAdapter calls convert for each row it binds, and convert hands the work to bind so
     * subclasses can override bind.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineEntity mineEntity) {
        bind(baseViewHolder, mineEntity);
    }

    protected void bind(BaseViewHolder holder, MineEntity item) {
        ConstraintLayout cl_layout = holder.getView(R.id.cl_layout);
        TextView title = holder.getView(R.id.title);
        GradientColorTextView color_title = holder.getView(R.id.color_title);

        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_right = holder.getView(R.id.tv_right);
        View v_empty = holder.getView(R.id.v_empty);

        // Every bind first hides these views, because a recycled holder keeps the state of the row
        // it showed before. Without this reset, the gradient title from row 0 could reappear on
        // another row.
        color_title.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        v_empty.setVisibility(View.GONE);
        title.setText(item.getTitle());
        iv_icon.setBackgroundResource(item.getIcon());
        // Rows at positions 2 and 4 show the v_empty view. The position comes from the holder, so
        // inserting an entry earlier in the list changes which entries get it.
        if (holder.getLayoutPosition() == 2 ||
                holder.getLayoutPosition() == 4)
            v_empty.setVisibility(View.VISIBLE);
        // Row 0 shows its title in the gradient view with a fixed right label, and row 1 uses the
        // plain title with its own label. Every other row clears tv_right so a label from a
        // recycled row does not linger.
        if (holder.getLayoutPosition() == 0) {
            color_title.setText(item.getTitle());
            color_title.setVisibility(View.VISIBLE);
            tv_right.setText("首充豪礼");
        } else if (holder.getLayoutPosition() == 1) {
            title.setVisibility(View.VISIBLE);
            tv_right.setText("现金提现");
        } else {
            title.setVisibility(View.VISIBLE);
            tv_right.setText("");
        }

        // The lambda captures this row's item, so each rebind replaces the listener with one for
        // the current entry.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    /**
     * Routing depends on the exact title text. A title that matches none of the literals does
     * nothing, so renaming a title in the data removes its route.
     */
    private void onItemClick(MineEntity item, View v) {
        if ("充值中心".equals(item.getTitle())){
            CcRouter.startWalletActivity();
        }else  if ("积分钱包".equals(item.getTitle())) {
            Bundle bundle = new Bundle();
            bundle.putString("url", UrlConfig.H5_BASE_URL + "wallet");
            bundle.putBoolean("isFull", true);
            CcRouter.startFaceDetectionWebActivity(bundle);
        } else if ("个性装扮".equals(item.getTitle())){
            CcRouter.startDressCenterPage();
        } else if ("申请签约".equals(item.getTitle()) || "我的直播".equals(item.getTitle())) {
            // Anchors go straight to the live management page. Other users enter the sign-up flow
            // at step_1, or at step_4 when AppGlobals.anchorSignPending is set.
            if (UserUtils.isAnchor(AppGlobals.getUser())) {
                openH5Page("guildManage/myLive");
            } else {
                String url = UrlConfig.H5_BASE_URL + "anchorsign/step_1";
                if (AppGlobals.anchorSignPending) {
                    url = UrlConfig.H5_BASE_URL + "anchorsign/step_4";
                }
                // Without a bound phone number, the bind-phone dialog is shown, no page opens and
                // the URL built above is dropped.
                if (TextUtils.isEmpty(AppGlobals.getUser().getPhone())) {
                    CcRouter.showBindPhoneDialog(false);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", url + "?token=" + AppGlobals.getToken() + "&sdkVersion=" + Build.VERSION.SDK_INT);
                bundle.putBoolean("isFull", false);
                CcRouter.startFaceDetectionWebActivity(bundle);
            }
        }else if ("我的公会".equals(item.getTitle()) || "公会入驻".equals(item.getTitle())) {
            // Both guild titles share this branch: brokers, as decided by isBroker, open guild
            // management and everyone else opens guild sign-up.
            if (isBroker()) {
                startGuildManage();
            } else {
                startGuildSign();
            }
        }else if ("反馈与举报".equals(item.getTitle())){
            CcRouter.startUserFeedbackActivity();
        }
        else if ("联系客服".equals(item.getTitle())) {
            // Unlike the signing and guild pages, the service URL carries no token or sdkVersion
            // query.
            String url = UrlConfig.H5_BASE_URL + "service";
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("isFull", true);
            CcRouter.startAdvertiseActivity(bundle);
        }
        else if ("青少年模式".equals(item.getTitle())) {
            CcRouter.startYouthFragment(0);
        }
        else if ("设置".equals(item.getTitle())) {
            CcRouter.startSettingActivity();
        }
    }

    /**
     * 公会签约
     */
    private void startGuildSign() {
        // Uses the same phone gate as the anchor flow. A pending guild sign-up resumes at step_5
        // instead of step_1, and face detection is requested in both cases.
        if (TextUtils.isEmpty(AppGlobals.getUser().getPhone())) {
            CcRouter.showBindPhoneDialog(false);
            return;
        }
        String url = UrlConfig.H5_BASE_URL + "guildsign/step_1";
        if (AppGlobals.guildSignPending) {
            url = UrlConfig.H5_BASE_URL + "guildsign/step_5";
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("needFaceDetection", true);
        bundle.putString("url", url + "?token=" + AppGlobals.getToken() + "&sdkVersion=" + Build.VERSION.SDK_INT);
        CcRouter.startFaceDetectionWebActivity(bundle);
    }



    /**
     * 进入公会管理页面
     */
    private void startGuildManage() {
        // Opens guild management with caching off and passes the user's raw is_broker value as
        // "isbroker", not the combined isBroker result.
        String url = UrlConfig.H5_BASE_URL + "guildManage";
        Bundle bundle = new Bundle();
        bundle.putBoolean("needFaceDetection", false);
        bundle.putBoolean("openCache", false);
        bundle.putString("url", url + "?token=" + AppGlobals.getToken() + "&sdkVersion=" + Build.VERSION.SDK_INT);
        bundle.putInt("isbroker", AppGlobals.getUser().getIs_broker());
        CcRouter.startAdvertiseActivity(bundle);
    }
    /**
     * Returns true when a user is present and either identity is 2 or is_broker is 1. With no user
     * it returns false.
     */
    private boolean isBroker() {
        return AppGlobals.getUser() != null && (AppGlobals.getUser().getIdentity() == 2 ||
                AppGlobals.getUser().getIs_broker()==1);
    }

    /**
     * The URL is built as base + urlPath + "?token=...&sdkVersion=...", so urlPath must not
     * already carry a query. For example, "guildManage/myLive" becomes H5_BASE_URL +
     * "guildManage/myLive?token=<token>&sdkVersion=<SDK_INT>". The ad_title is the same fixed
     * literal for every path.
     */
    private void openH5Page(String urlPath) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_title", "我的直播");
        bundle.putBoolean("needFaceDetection", false);
        bundle.putBoolean("openCache", false);
        bundle.putString("url", UrlConfig.H5_BASE_URL + urlPath + "?token=" + AppGlobals.getToken() + "&sdkVersion=" + Build.VERSION.SDK_INT);
        CcRouter.startAdvertiseActivity(bundle);
    }




}
