/*
 * Shows a captcha in a dialog and sends the token it yields, with the bag code and captcha type,
 * to the room view model. The constructor inflates the layout, schedules the captcha view to be
 * built 300 ms later and subscribes to dismiss and result events on the event bus. init() must
 * supply the view model before a result arrives. It must also run within that delay if the chosen
 * type is to decide the captcha mode.
 */
package com.ixsatra.mt.room.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.util.CaptchaViewUtil;

import org.json.JSONException;

public class CaptchaDialogs {
    public static final class CaptchaDialog extends DialogBuilders.DialogBuilder<CaptchaDialog> implements View.OnClickListener {
        private SmCaptchaWebView captchaView;
        private LinearLayout codeContainer;
        private RoomViewModel viewModel;
        private String bagCode;
        private int captchaType;
        // 0 until the first token has been submitted, then 1
        private int attemptCount;

        public CaptchaDialog(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.fu_bag_code);
            codeContainer = findViewById(R.id.ll_code);
            // The delay lets an init() call made right after construction set captchaType before
            // loadCaptcha reads it. Without init, the field is still 0 and mode 0 is used.
            new Handler(Looper.getMainLooper()).postDelayed(this::loadCaptcha, 300);
            observeEvents(getActivity());
        }

        private void loadCaptcha() {

            try {
                // Any nonzero type maps to mode 1, so type 2 also gives mode 1.
                int captchaMode = captchaType == 0 ? 0 : 1;
                captchaView = CaptchaViewUtil.createView(getContext(), captchaMode);
                codeContainer.addView(captchaView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void init(RoomViewModel viewModel, int captchaType, String code) {
            this.viewModel = viewModel;
            this.bagCode = code;
            this.captchaType = captchaType;
            this.attemptCount = 0;
            // The same type-to-mode mapping is pushed to the utility here, apart from the mode
            // passed to createView in loadCaptcha.
            CaptchaViewUtil.setMode(captchaType == 0 ? 0 : 1);
        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        private void observeEvents(FragmentActivity activity) {
            final LifecycleOwner lifecycleOwner = LifecycleUtils.getLifecycleOwner(activity);
            // Observers are tied to the activity's lifecycle owner, so each dialog built on the
            // same activity adds its own pair of observers.
            EventBus.getInstance().with(EventKeys.CAPTCHA_DISMISS, Boolean.class).observe(lifecycleOwner, v -> onEventDismiss(v));
            EventBus.getInstance().with(EventKeys.CAPTCHA_RESULT, String.class).observe(lifecycleOwner, v -> onCodeSubmit(v));
        }

        private void onEventDismiss(Boolean v) {
            dismiss();
        }


        private void onCodeSubmit(String token) {
            // Only the first token is sent; later results are ignored until init() resets the
            // counter. This requires init() to have supplied viewModel. A dismissed dialog, whose
            // observers stay with the activity, sends nothing.
            if(attemptCount==0 && isShowing()) {
                viewModel.sendRoomCard(EventKeys.SEND_ROOM_CARD, captchaType, bagCode, token);
                if (getDialog() != null) {
                    getDialog().dismiss();
                }else{
                    dismiss();
                }
            }
            // Set even when nothing was sent, so a result that arrives while the dialog is hidden
            // also blocks later sends until init() runs again.
            attemptCount=1;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
