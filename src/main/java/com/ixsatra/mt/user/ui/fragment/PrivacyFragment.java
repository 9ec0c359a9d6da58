/*
 * Privacy settings screen whose switches mirror remote settings through SettingViewModel. Each of
 * the three synced switches caches its new state in a field, points updateSettingKey at the event
 * key observed for that switch, and calls updateSetting with all three flags. The matching
 * observer then reapplies the cached state and shows a toast. Switch values are refreshed whenever
 * a PrivacyEntity arrives on signOutKey, while the stealth, push and location rows follow their
 * own paths.
 */
package com.ixsatra.mt.user.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.PrivacyEntity;
import com.ixsatra.mt.user.ui.activity.BlackListActivity;
import com.ixsatra.mt.user.ui.vm.SettingViewModel;

public class PrivacyFragment extends AbsLifecycleFragment<SettingViewModel> implements View.OnClickListener {

    private Switch roomStateSwitch;
    private Switch messageSwitch;
    private Switch encounterSwitch;
    private TextView blacklistText;

    /**
     * Last state sent for each setting. Fast-click rejections and result observers restore the
     * switches from these fields.
     */
    private boolean roomStateChecked;
    private boolean messageChecked;
    private boolean encounterChecked;
    private boolean stealthChecked;
    private boolean followAnchorPush;
    private Switch stealthSwitch;
    private TextView nobleKingText;
    private View locationView;
    private Switch noPushSwitch;
    private ConstraintLayout recommendLayout;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        roomStateSwitch = (Switch) getViewById(R.id.showRoomState);
        messageSwitch = (Switch) getViewById(R.id.sw_message);
        encounterSwitch = (Switch) getViewById(R.id.sw_encounter);
        stealthSwitch = (Switch) getViewById(R.id.sw_mysterious);
        locationView = getViewById(R.id.view_location);
        blacklistText = (TextView) getViewById(R.id.tv_blacklist);
        nobleKingText = (TextView) getViewById(R.id.tv_noble_king);
        noPushSwitch = (Switch) getViewById(R.id.sw_no_push);
        recommendLayout = (ConstraintLayout) getViewById(R.id.cl_tuijan);

        // The push switch reflects the local preference, not the privacy data.
        noPushSwitch.setChecked(AppPrefs.getInstance().isPushDisabled());
        roomStateSwitch.setOnClickListener(this);
        messageSwitch.setOnClickListener(this);
        noPushSwitch.setOnClickListener(this);
        encounterSwitch.setOnClickListener(this);
        blacklistText.setOnClickListener(this);
        stealthSwitch.setOnClickListener(this);
        nobleKingText.setOnClickListener(this);
        locationView.setOnClickListener(this);
        TextView titleTv = (TextView) getViewById(R.id.tv_iubar_title);
        titleTv.setText("隐私");
        getViewById(R.id.iv_iubar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                getActivity().finish();
            }
        });
        setupStealthListener();
        updateStealthVisibility();
        // AppGlobals.limit must be non-null, since equals is called on it. When it matches this
        // value, the recommend row is hidden.
        if (AppGlobals.limit.equals("sd_huawei")) {
            recommendLayout.setVisibility(View.GONE);
        }

    }

    private void setupStealthListener() {
        mViewModel.logout();
        // This listener only logs the new state as 1 or 0. The state is tracked in onClick and in
        // the aboutKey observer.
        stealthSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("fdfdfgggll", "" + (isChecked ? 1 : 0));
            }
        });

    }

    /**
     * Only a user with noble_id 8 gets the stealth switch shown, checked when stealth is 1. For
     * any other user, both views keep their layout visibility. Because this runs once in initView,
     * it reflects the user object as of that moment.
     */
    private void updateStealthVisibility() {
        int stealthStatus;
        if (AppGlobals.getUser().getNoble_id() == 8) {
            stealthStatus = AppGlobals.getUser().getStealth();
            nobleKingText.setVisibility(View.GONE);
            stealthSwitch.setVisibility(View.VISIBLE);
            stealthSwitch.setChecked(stealthStatus == 1);
        }
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Sets the three synced switches from the privacy values, where 1 means on. It also copies
        // them into the cached fields so later updateSetting calls send the other two flags
        // unchanged.
        EventBus.get().with(mViewModel.signOutKey, PrivacyEntity.class).observe(this, new Observer<PrivacyEntity>() {
            @Override
            public void onChanged(PrivacyEntity privacyEntity) {
                if (privacyEntity == null) return;
                PrivacyEntity.PrivacyDTO privacyDTO = privacyEntity.getPrivacy();
                roomStateSwitch.setChecked(privacyDTO.getTrack() == 1);
                messageSwitch.setChecked(privacyDTO.getDisturb() == 1);
                encounterSwitch.setChecked(privacyDTO.getRecommend() == 1);
                roomStateChecked = roomStateSwitch.isChecked();
                messageChecked = messageSwitch.isChecked();
                encounterChecked = encounterSwitch.isChecked();
                followAnchorPush = privacyDTO.getFollow_anchor_push() == 1;

            }
        });
        // Room-state result: a true value sets the switch to the cached value again and shows a
        // confirming toast. A false value changes nothing here.
        EventBus.get().with(mViewModel.userInfoKey, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    roomStateSwitch.setChecked(roomStateChecked);
                    if (roomStateChecked) {
                        ToastUtils.showShort("已开启展示在房间中状态");
                    } else {
                        ToastUtils.showShort("已隐藏在房间中状态");
                    }
                }
            }
        });
        // Same pattern for the message do-not-disturb switch.
        EventBus.get().with(mViewModel.messageKey, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                if (aBoolean) {
                    messageSwitch.setChecked(messageChecked);
                    if (messageChecked) {
                        ToastUtils.showShort("已开启消息防打扰");
                    } else {
                        ToastUtils.showShort("已关闭消息防打扰");
                    }
                }
            }
        });
        // Same pattern for the encounter recommendation switch.
        EventBus.get().with(mViewModel.privacyKey, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                if (aBoolean) {
                    encounterSwitch.setChecked(encounterChecked);
                    if (encounterChecked) {
                        ToastUtils.showShort("已开启邂逅推荐");
                    } else {
                        ToastUtils.showShort("已取消邂逅推荐");
                    }
                }
            }
        });
        // Stealth result: true keeps the switch at stealthChecked and writes 1 or 0 to the user's
        // stealth. False sets the switch to the opposite of stealthChecked.
        EventBus.get().with(mViewModel.aboutKey, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    stealthSwitch.setChecked(stealthChecked);
                    if (stealthChecked) {
                        ToastUtils.showShort("已开启神秘人");
                        AppGlobals.getUser().setStealth(1);
                    } else {
                        ToastUtils.showShort("已关闭神秘人");
                        AppGlobals.getUser().setStealth(0);
                    }
                } else {
                    stealthSwitch.setChecked(!stealthChecked);
                }

            }
        });
        // The location-clearing result arrives on soundKey.
        EventBus.get().with(mViewModel.soundKey, Boolean.class).observe(this, PrivacyFragment.this::onGpsClearResult);
    }

    /**
     * 清除Gps结果
     */
    private void onGpsClearResult(Boolean aBoolean) {
        // Only a true result empties the local city and province and shows the toast.
        if (aBoolean) {
            clearGpsInfo();
            ToastUtils.showShort("定位信息已清除");
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_privacy_setting;
    }

    @Override
    protected void getIntentData(Bundle arguments) {
        super.getIntentData(arguments);
    }

    @Override
    public void onClick(View v) {
        // On a rejected fast click, the switch is reset from the cached field, because it has
        // already flipped itself. Otherwise the new state is cached and sent with the other two
        // flags. For example, turning room state off while message is on and encounter is off
        // sends (0, 1, 0).
        if (v.getId() == R.id.showRoomState) {
            if (ClickUtils.isFastClick(v)) {
                roomStateSwitch.setChecked(roomStateChecked);
                return;
            }
            roomStateChecked = roomStateSwitch.isChecked();
            // Points updateSettingKey at userInfoKey, the key observed above for this switch's
            // result, before the request is made.
            mViewModel.updateSettingKey = mViewModel.userInfoKey;
            mViewModel.updateSetting(roomStateChecked ? 1 : 0, messageChecked ? 1 : 0, encounterChecked ? 1 : 0);
        } else if (v.getId() == R.id.sw_message) {
            if (ClickUtils.isFastClick(v)) {
                messageSwitch.setChecked(messageChecked);
                return;
            }
            messageChecked = messageSwitch.isChecked();
            mViewModel.updateSettingKey = mViewModel.messageKey;
            mViewModel.updateSetting(roomStateChecked ? 1 : 0, messageChecked ? 1 : 0, encounterChecked ? 1 : 0);
        } else if (v.getId() == R.id.sw_encounter) {
            if (ClickUtils.isFastClick(v)) {
                encounterSwitch.setChecked(encounterChecked);
                return;
            }
            encounterChecked = encounterSwitch.isChecked();
            mViewModel.updateSettingKey = mViewModel.privacyKey;
            mViewModel.updateSetting(roomStateChecked ? 1 : 0, messageChecked ? 1 : 0, encounterChecked ? 1 : 0);
        } else if (v.getId() == R.id.tv_blacklist) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            startActivity(new Intent(getActivity(), BlackListActivity.class));
        } else if (v.getId() == R.id.sw_mysterious) {
            // Inside a live or voice room the change is refused, and toggle() undoes the switch's
            // own flip. stealthChecked changes only outside rooms and after the fast-click check
            // passes.
            if (AppGlobals.inLiveRoom || AppGlobals.inVoiceRoom) {
                ToastUtils.showShort("直播间内无法开关神秘人");
                stealthSwitch.toggle();
            } else {
                if (ClickUtils.isFastClick(v)) {
                    stealthSwitch.toggle();
                    return;
                }
                stealthChecked = stealthSwitch.isChecked();
            }
        } else if (v.getId() == R.id.tv_noble_king) {
            ToastUtils.showShort("快去开启至尊王者吧~");
        } else if (v.getId() == R.id.view_location) {
            showClearGpsDialog();
        } else if (v.getId() == R.id.sw_no_push) {
            // Inverts the stored flag, then reads it back so the switch shows what was actually
            // stored.
            AppPrefs.getInstance().setPushDisabled(!AppPrefs.getInstance().isPushDisabled());
            noPushSwitch.setChecked(AppPrefs.getInstance().isPushDisabled());
        }
    }

    /**
     * 清除Gps信息
     */
    private void clearGpsInfo() {
        // Empties the city and province on the in-memory user object.
        AppGlobals.getUser().setGps_city("");
        AppGlobals.getUser().setGps_province("");
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.iu_color_primary_bg_level_2_dark_new)
                .init();
    }

    /**
     * 显示清除Gps对话框
     */
    private void showClearGpsDialog() {
        // The clear action is bound to the cancel button: onCancel calls submitFeedbackMedia with
        // four empty strings, while confirm only dismisses. With setDismissOnClick(false), both
        // callbacks call dismiss themselves.
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle((CharSequence) null)
                .setMessageRes(R.string.dialog_tip_msg_clear_gps)
                .setMessageSize(14)
                .setCancelText("立即清除")
                .setConfirmText("容朕想想")
                .setDismissOnClick(false)
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        mViewModel.submitFeedbackMedia("", "", "", "");
                        dialog.dismiss();
                    }
                }).show();
    }
}
