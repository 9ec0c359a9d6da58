/*
 * Settings screen: every resume asks the view model to re-check the guild and anchor application
 * states, then rebuilds the item list from a string array. Taps on items open fixed sub-pages by
 * position. Both the logout confirmation and the eighth-title-tap switch to the test host reset
 * the resource state and call the view model's clearCache. The clear-cache event observer then
 * leaves rooms and the IM session and posts the version event 300 ms later, and that event
 * restarts the app. Other event observers close the page on request and store the two application
 * flags that pick the apply-page URLs.
 */
package com.ixsatra.mt.user.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.model.imcache.ImSession;
import com.ixsatra.mt.common.network.HostConfig;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.dialog.LoadingDialog;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.MineItemData;
import com.ixsatra.mt.user.ui.adapter.SettingAdapter;
import com.ixsatra.mt.user.ui.advertise.AdvertiseActivity;
import com.ixsatra.mt.user.ui.fragment.AccountSafeFragment;
import com.ixsatra.mt.user.ui.fragment.CommonFragment;
import com.ixsatra.mt.user.ui.fragment.NotifyFragment;
import com.ixsatra.mt.user.ui.fragment.PrivacyFragment;
import com.ixsatra.mt.user.ui.itemdecoration.SettingItemDecoration;
import com.ixsatra.mt.user.ui.vm.SettingViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package : com.ixsatra.mt.user.ui.activity
 * @Describe :  设置页
 */
public class SettingActivity extends AbsLifecycleActivity<SettingViewModel> {

    /**
     * Backing list for the adapter, reused across resumes; initData clears it and refills it each
     * time instead of creating a new one.
     */
    private final List<MineItemData> mList = new ArrayList<>();

    private SettingAdapter mAdapter;

    /**
     * Set only by the clear-cache observer. onPause shows the logout toast only when this is true
     * and the current user has already been cleared.
     */
    private boolean isLogout = false;

    /**
     * Latest value posted on the anchor-check event, false until the first one arrives;
     * startApplyAnchor uses it to choose between step_1 and step_4.
     */
    private boolean hasApplyAnchor = false;

    /**
     * Latest value posted on the guild-check event, false until the first one arrives;
     * startApplyBroker uses it to choose between step_1 and step_5.
     */
    private boolean hasApplyFamily = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // A null current user means logout has completed; the loading dialog opened by the logout
        // confirmation is dismissed here rather than in the confirm handler.
        if (AppGlobals.currentUser == null) {
            if (isLogout) {
                ToastUtils.showShort("退出成功");
            }
            if (LoadingDialog.isShowing()) {
                LoadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a sub-page refreshes both application flags
        // and the relabelled items; the flags arrive later through the event observers.
        mViewModel.checkFamilyApply();
        mViewModel.checkAnchorApply();
        initData();
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Any screen can close settings by posting on closeSettingPage; the posted Boolean is
        // ignored.
        EventBus.get()
                .with(EventKeys.closeSettingPage, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean o) {
                        onFinishEvent(o);
                    }

                    private void onFinishEvent(Boolean o) {
                        finish();
                    }
                });
        // 清除缓存事件
        EventBus.get()
                .with(mViewModel.clearCacheKey, Boolean.class)
                .observe(this, flag -> {
                    // Set first so that onPause can tell a logout-driven teardown apart from other
                    // cases. Then room exit, float-view dismissal and IM logout run, and the
                    // restart is posted last.
                    isLogout = true;
                    CcRouter.exitRoom();
                    CcRouter.dismissFloatView();
                    ImSession.getInstance().logout();
                    // The restart goes through versionKey with a 300 ms delay, so restartApp runs
                    // in the observer below after the three teardown calls have been made.
                    EventBus.get().postDelayed(mViewModel.versionKey, Boolean.valueOf(true), 300L);
                });
        EventBus.get()
                .with(mViewModel.versionKey, Boolean.class)
                .observe(this, flag -> LifecycleUtils.restartApp(true));

        // 公会入驻申请状态
        EventBus.get()
                .with("bux_v1/family/buxCheckApply", Boolean.class)
                .observe(this, flag -> hasApplyFamily = flag);

        // 开播申请状态
        EventBus.get()
                .with("bux_v1/family/buxAnchor/check", Boolean.class)
                .observe(this, flag -> hasApplyAnchor = flag);
    }

    /**
     * True for identity 2 or is_broker 1; a null user is never a manager. It decides whether the
     * guild-entry item is shown as "我的公会".
     */
    private boolean isFamilyManager() {
        return AppGlobals.getUser() != null
                && (AppGlobals.getUser().getIdentity() == 2 || AppGlobals.getUser().getIs_broker() == 1);
    }

    /**
     * Counts title taps made while the host is not the test host. It is reset on the eighth tap,
     * and on every tap once the host is already the test host.
     */
    private int switchClickCount = 0;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        TextView titleView = findViewById(R.id.tv_iubar_title);
        titleView.setText("设置");
        // Every eighth tap on the title switches the app to the test environment; see
        // checkClickSwitch.
        titleView.setOnClickListener(v -> {
            if (checkClickSwitch()) {
                switchToTestEnvironment();
            }
        });
        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.rv_mic_list);
        TextView exitLoginView = findViewById(R.id.exit_login);
        mAdapter = new SettingAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new SettingItemDecoration());

        exitLoginView.setOnClickListener(v -> showExitLoginDialog());

        // Positions follow the order of the item-name string array, so reordering that array
        // changes where each row leads. Positions 0 to 5 open pages and any other position does
        // nothing. Fast repeat taps are dropped by ClickUtils.
        mAdapter.setOnItemClickListener((adapter, v, pos) -> {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            switch (pos) {
                case 0:
                    SubPageActivity.startSubPageActivity(this, AccountSafeFragment.class, null);
                    break;
                case 1:
                    SubPageActivity.startSubPageActivity(this, PrivacyFragment.class, null);
                    break;
                case 2:
                    SubPageActivity.startSubPageActivity(this, NotifyFragment.class, null);
                    break;
                case 3:
                    SubPageActivity.startSubPageActivity(this, CommonFragment.class, null);
                    break;
                case 4:
                    startActivity(new Intent(this,AboutUsActivity.class));
                    break;
                case 5:
                    LicenseActivity.open(this);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * @return 返回类型void
     * @方法名 startBrokerManager
     * @功能说明 去我的公会管理界面
     */
    private void startBrokerManager() {
        // The page URL is the h5 base plus the guildManage path, with the token and the numeric
        // SDK level as query parameters; openCache and face detection are both off.
        String brokerManager = ApiUrls.h5BaseUrl + "guildManage";
        Intent brokerIntent = new Intent(this, AdvertiseActivity.class);
        brokerIntent.putExtra("ad_title", getResources().getString(R.string.title_guild_manage));
        brokerIntent.putExtra("needFaceDetection", false);
        brokerIntent.putExtra("openCache", false);
        brokerIntent.putExtra("url", brokerManager + "?token=" + AppGlobals.getToken() + "&sdkVersion=" + Build.VERSION.SDK_INT);
        brokerIntent.putExtra("isbroker", AppGlobals.getUser().getIs_broker());
        startActivity(brokerIntent);
    }

    /**
     * 去申请 开播
     */
    private void startApplyAnchor() {
        // step_1 starts a new anchor application; when the last anchor check reported an existing
        // application, the page opens at step_4 instead.
        String anchorApply = ApiUrls.h5BaseUrl + "anchorsign/step_1";
        if (hasApplyAnchor) {
            anchorApply = ApiUrls.h5BaseUrl + "anchorsign/step_4";
        }
        Intent anchorIntent = new Intent(this, FaceDetectionWebActivity.class);
        anchorIntent.putExtra("ad_title", getResources().getString(R.string.title_apply_to_anchor));
        anchorIntent.putExtra("needFaceDetection", true);
        anchorIntent.putExtra("isbroker", AppGlobals.getUser().getIs_broker());
        anchorIntent.putExtra("url", anchorApply + "?token=" + AppGlobals.getToken() + "&sdkVersion=" + Build.VERSION.SDK_INT);
        startActivity(anchorIntent);
    }

    /**
     * 去申请 公会入驻
     */
    private void startApplyBroker() {
        // A user without a bound phone gets the bind-phone dialog and no page is opened.
        if (TextUtils.isEmpty(AppGlobals.getUser().getPhone())) {
            CcRouter.showBindPhoneDialog(false);
        } else {
            String brokerApply = ApiUrls.h5BaseUrl + "guildsign/step_1";
            // step_5 is used instead of step_1 once the guild check has reported an existing
            // application.
            if (hasApplyFamily) {
                brokerApply = ApiUrls.h5BaseUrl + "guildsign/step_5";
            }
            Intent brokerIntent = new Intent(this, FaceDetectionWebActivity.class);
            brokerIntent.putExtra("ad_title", "公会入驻");
            brokerIntent.putExtra("needFaceDetection", true);
            brokerIntent.putExtra("url", brokerApply + "?token=" + AppGlobals.getToken() + "&sdkVersion=" + Build.VERSION.SDK_INT);
            startActivity(brokerIntent);
        }
    }

    /**
     * 去我的直播
     */
    private void startMineLive() {

        String myLive = ApiUrls.h5BaseUrl + "guildManage/myLive";
        Intent myLiveIntent = new Intent(this, AdvertiseActivity.class);
        myLiveIntent.putExtra("ad_title", getResources().getString(R.string.title_mine_live));
        myLiveIntent.putExtra("needFaceDetection", false);
        //我的直播 不开缓存
        myLiveIntent.putExtra("openCache", false);
        myLiveIntent.putExtra("url", myLive + "?token=" + AppGlobals.getToken() + "&sdkVersion=" + Build.VERSION.SDK_INT);
        startActivity(myLiveIntent);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Both the adapter data and mList are emptied before refilling, so repeated resumes do not
        // stack duplicate rows.
        mAdapter.getData().clear();
        mList.clear();

        String[] itemNames = getResources().getStringArray(R.array.vv_user_mine_item_name);

        // A null user counts as not signed, so the "申请签约" label is kept.
        boolean isSignedUp = AppGlobals.getUser() == null ? false : UserUtils.isSignedAnchor(AppGlobals.getUser());
        boolean isManager = isFamilyManager();
        for (String name : itemNames) {
            MineItemData item = new MineItemData();
            // Only two names are swapped: a signed anchor sees "申请签约" as "我的直播", and a family
            // manager sees "公会入驻" as "我的公会". Every other name is copied as is, and the item count
            // always equals the array length.
            if (isSignedUp && TextUtils.equals("申请签约", name)) {
                item.itemName = "我的直播";
            } else if (isManager && TextUtils.equals("公会入驻", name)) {
                item.itemName = "我的公会";
            } else {
                item.itemName = name;
            }
            mList.add(item);
        }
        mAdapter.addData(mList);

    }

    /**
     * 退出登录
     */
    public void showExitLoginDialog() {
        // On confirm the dialog is dismissed and the builder stack is cleared, then the loading
        // dialog is shown and the resource state is reset. clearCache follows, and the
        // clearCacheKey observer carries out the teardown and restart.
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);

        builder.setTitle(null)
                .setMessage("是否退出登录？")
                .setCancelText("取消")
                .setDismissOnClick(true)
                .setConfirmText("确认")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                        builder.clearStack();
                        LoadingDialog.show(SettingActivity.this, "正在退出...");
                        resetAppResState();
                        //清除缓存
                        mViewModel.clearCache();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                });
        builder.show();

    }

    private boolean checkClickSwitch() {
        // Example on a non-test host: taps 1 to 7 return false, tap 8 returns true and resets the
        // count to 0, and tap 16 returns true again. On the test host every tap resets the count
        // and returns false.
        if (!HostConfig.isTest()) {
            ++switchClickCount;
            if (switchClickCount == 8) {
                switchClickCount = 0;
                return true;
            }
        } else {
            switchClickCount = 0;
        }
        return false;
    }

    private void switchToTestEnvironment() {
        ToastUtils.showShort("发现了彩蛋~");
        // After switching the host, the same reset-and-clear path as logout is used, so the
        // clear-cache observer tears down the session and restarts the app against the test host.
        HostConfig.switchToTest();
        resetAppResState();
        mViewModel.clearCache();
    }

    private void resetAppResState() {
        // Zeroing the stored update time and version, clearing both load and check states and
        // flags, and setting needRefreshRes mark the resources as unloaded in both the preferences
        // and memory.
        AppPrefs.getInstance().setResUpdateTime(0L);
        AppPrefs.getInstance().setResVersion(0L);
        AppGlobals.setResLoadState(0);
        AppGlobals.setResCheckState(0);
        AppGlobals.resLoaded = false;
        AppGlobals.resChecked = false;
        AppPrefs.getInstance().setNeedRefreshRes(true);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();

        // Dark status-bar icons on the primary colour, fitted to the system windows.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarDarkFont(true)     //修改时间为黑色
                .statusBarColor(R.color.iu_color_primary)
                .init();

    }

}
