/*
 * Shows one of three screens of the youth mode page and moves between them. The intro button only
 * switches to the password-setting screen, while the other two screens send their passwords to the
 * view model. The view model answers on passwordKey after a set and on verifyKey after a check; a
 * true answer finishes the activity, and a false one leaves the page as it is. The current screen
 * lives in type, which showType keeps in step with the widgets.
 */
package com.ixsatra.mt.user.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.ui.vm.YouthProtectionModelModel;

/**
 * 青少年模式 (route user:go_youth_fragment, the type under "go_youth_fragment"): 0 tells what the
 * mode does, 1 sets its password and opens it, 2 is the mode when open, which its password closes.
 * Opening it is announced with OPEN_YOUTH_MODE, on which the main page marks it open and shows 2.
 */
public class YouthModeFragment extends AbsLifecycleFragment<YouthProtectionModelModel> implements View.OnClickListener {

    public static final int TYPE_INTRO = 0;
    public static final int TYPE_SET_PASSWORD = 1;
    public static final int TYPE_OPENED = 2;

    private int type;
    private TextView tipView;
    private EditText passwordView;
    private EditText passwordAgainView;
    private TextView actionView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_youth_mode;
    }

    @Override
    protected void getIntentData(Bundle arguments) {
        super.getIntentData(arguments);
        // A missing value falls back to the intro screen.
        type = arguments.getInt("go_youth_fragment", TYPE_INTRO);
    }

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        ((TextView) getViewById(R.id.tv_iubar_title)).setText(R.string.youth_dialog_title);
        getViewById(R.id.iv_iubar_left_btn).setOnClickListener(v -> getActivity().finish());
        tipView = getViewById(R.id.tv_youth_tip);
        passwordView = getViewById(R.id.et_youth_password);
        passwordAgainView = getViewById(R.id.et_youth_password_again);
        actionView = getViewById(R.id.tv_youth_action);
        actionView.setOnClickListener(this);
        // The intro is skipped when the mode is already on, so the page opens straight on the
        // close screen.
        if (type == TYPE_INTRO && AppGlobals.youthModeOpened) {
            type = TYPE_OPENED;
        }
        showType(type);
    }

    private void showType(int type) {
        this.type = type;
        tipView.setText(type == TYPE_OPENED ? R.string.youth_mode_on_tip : R.string.youth_mode_tip);
        // The intro shows no field, the set screen shows both, and the open screen shows the
        // single password field used to close the mode.
        passwordView.setVisibility(type == TYPE_INTRO ? View.GONE : View.VISIBLE);
        passwordAgainView.setVisibility(type == TYPE_SET_PASSWORD ? View.VISIBLE : View.GONE);
        actionView.setText(type == TYPE_OPENED ? R.string.youth_mode_close
                : type == TYPE_SET_PASSWORD ? R.string.youth_mode_set_password : R.string.youth_mode_open);
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        EventBus.get().with(mViewModel.passwordKey, Boolean.class).observe(this, opened -> {
            // A false reply does nothing and leaves the entered passwords in place for another
            // try.
            if (opened) {
                EventBus.get().post(EventKeys.OPEN_YOUTH_MODE, true);
                getActivity().finish();
            }
        });
        EventBus.get().with(mViewModel.verifyKey, Boolean.class).observe(this, closed -> {
            if (closed) {
                // Closing clears the global flag here, so the next visit to the intro screen no
                // longer jumps to the close screen.
                AppGlobals.youthModeOpened = false;
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped so that one tap cannot send two requests.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (type == TYPE_INTRO) {
            showType(TYPE_SET_PASSWORD);
        } else if (type == TYPE_SET_PASSWORD) {
            mViewModel.setPassword(passwordView.getText().toString(), passwordAgainView.getText().toString());
        } else {
            mViewModel.verifyPassword(passwordView.getText().toString());
        }
    }
}
