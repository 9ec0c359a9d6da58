/*
 * Presents a centered room invitation with the room's cover, topic, host and online count, a close
 * icon, and a pulsing go button that also shows a ten-second countdown. The timer and two scale
 * animators are built in bindViews during construction. The animators start at once, but the timer
 * waits for the show listener. release cancels the timer and both animators, and is called from
 * close, go, the timer's finish and the dismiss listener. Going in records the target uid on
 * RoomJumper and enters the room with tag "32".
 */
package com.ixsatra.mt.ui.dialog;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.FastClickValidator;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.model.entity.RandomInfoEntity;
import com.ixsatra.mt.ui.main.MainTabActivity;

public class SteerDialogs {

    public static final class SteerDialog extends DialogBuilders.DialogBuilder<SteerDialog> {

        private final RandomInfoEntity info;
        private CountDownTimer countDownTimer;
        private ObjectAnimator scaleXAnimator;
        private ObjectAnimator scaleYAnimator;

        public SteerDialog(MainTabActivity activity, RandomInfoEntity info) {
            super(activity);
            // Priority 98 sits between SeduceDialog's 97 and YouthDialog's 100, and outside
            // touches do not close this dialog.
            this.priority = 98;
            this.info = info;
            setCanceledOnTouchOutside(false);
            setContentView(R.layout.dialog_steer);
            setAnimStyle(1);
            setGravity(Gravity.CENTER);
            bindViews();
        }

        private void bindViews() {
            ImageView iv_close = findViewById(R.id.iv_close);
            iv_close.setOnClickListener(this::onCloseClick);
            TextView tv_go = findViewById(R.id.tv_go);
            // This call only creates the timer; onShown starts it, so the countdown does not run
            // down while the dialog waits to appear.
            startCountDown(tv_go);
            addOnShowListener(this::onShown);
            tv_go.setOnClickListener(this::onGoClick);
            ImageView iv_room = findViewById(R.id.iv_room);
            ImageLoader.getInstance().loadRoundedImage(getContext(), info.getCover(), iv_room, 10);
            TextView title = findViewById(R.id.tv_title);
            title.setText(info.getTopic_name());
            TextView czuid = findViewById(R.id.tv_compere);
            czuid.setText(info.getOwner_name());
            TextView hot = findViewById(R.id.tv_hot);
            hot.setText(String.valueOf(info.getOnline_number()));
            // 缩放
            scaleXAnimator = ObjectAnimator.ofFloat(
                    tv_go, "scaleX", 1.0f, 1.2f, 1.0f).setDuration(1000);
            // Each axis scales 1.0 to 1.2 and back to 1.0 over 1000 ms, and a repeat count of -1
            // loops it without end, so the button pulses until release cancels both animators.
            scaleXAnimator.setRepeatCount(-1);
            scaleXAnimator.start();
            scaleYAnimator = ObjectAnimator.ofFloat(
                    tv_go, "scaleY", 1.0f, 1.2f, 1.0f).setDuration(1000);
            scaleYAnimator.setRepeatCount(-1);
            scaleYAnimator.start();
            addOnDismissListener(this::onDismissed);
        }

        private void onCloseClick(View view) {
            release();
            dismiss();
        }

        private void onShown(BaseDialog dialog) {
            // Starts the timer that startCountDown created in bindViews, once the dialog is
            // visible.
            countDownTimer.start();
        }

        private void onGoClick(View view) {
            if (FastClickValidator.isFastClickAllowed()) {
                return;
            }
            // Works like the seduce dialog's go button, but takes the rid straight from info and
            // passes the fixed tag "32".
            RoomJumper.targetUid=info.getUid();
            RoomJumper.enterRoom(getContext(), info.getRid() + "",
                    "32");
            release();
            dismiss();
        }

        private void onDismissed(BaseDialog dialog) {
            release();
        }

        // 倒计时在弹窗显示时才开始
        private void startCountDown(TextView tv) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // The timer runs 10500 ms with a 1000 ms interval, so the label counts from
            // "和Ta聊聊（10s）" down to "（1s）". About 500 ms after the last tick, onFinish releases
            // everything and closes the dialog.
            countDownTimer = new CountDownTimer(10500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv.setText("和Ta聊聊（" + ((int) (millisUntilFinished / 1000)) + "s）");
                }

                @Override
                public void onFinish() {
                    release();
                    dismiss();
                }
            };
        }

        @Override
        protected void dismiss() {
            super.dismiss();
        }

        /**
         * The timer is nulled so a second release skips it. The animators stay assigned, and
         * cancelling an animator that is already cancelled has no effect.
         */
        private void release() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (scaleXAnimator != null) {
                scaleXAnimator.cancel();
            }
            if (scaleYAnimator != null) {
                scaleYAnimator.cancel();
            }
        }
    }
}
