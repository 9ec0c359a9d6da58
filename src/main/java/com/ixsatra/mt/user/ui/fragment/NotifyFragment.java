/*
 * Notification settings screen holding a single vibration switch. initView reads the stored flag,
 * which defaults to on, and onClick writes the switch state back to PrefsStore under the same key.
 */
package com.ixsatra.mt.user.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.prefs.PrefsStore;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.vm.SettingViewModel;

public class NotifyFragment extends AbsLifecycleFragment<SettingViewModel> implements View.OnClickListener {

    private Switch vibratorSwitch;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        TextView titleTv = (TextView) getViewById(R.id.tv_iubar_title);
        titleTv.setText("新消息通知");
        vibratorSwitch = (Switch) getViewById(R.id.vibrator);
        vibratorSwitch.setOnClickListener(this);
        // Defaults to true when nothing has been stored under this key yet.
        boolean vibrator = PrefsStore.getBoolean("sp_en_able_msg_vibrator", true);
        vibratorSwitch.setChecked(vibrator);
        getViewById(R.id.iv_iubar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                getActivity().finish();
            }
        });
        initData();

    }

    @Override
    protected void addObserver() {
        super.addObserver();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_notify_setting;
    }

    @Override
    protected void getIntentData(Bundle arguments) {
        super.getIntentData(arguments);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.iu_color_primary)
                .init();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vibrator) {
            // A Switch has already flipped itself before onClick runs. On a rejected fast click,
            // toggle() flips it back, and the stored value stays unchanged.
            if (ClickUtils.isFastClick(v)) {
                vibratorSwitch.toggle();
                return;
            }
            PrefsStore.putBoolean("sp_en_able_msg_vibrator", vibratorSwitch.isChecked());

        }

    }

    /**
     * Empty; called at the end of initView.
     */
    private void initData() {
    }


}
