/*
 * Holds the dialog shown when a room gets locked. The dialog starts a countdown when its seconds
 * are set. Confirm posts the typed password on ROOM_UNLOCK and leaves the dialog open. refresh
 * closes it once the password is accepted. Cancel, or the countdown running out, goes through
 * leaveRoom: it stops the timer, dismisses the dialog, closes the float window and exits the room.
 */
package com.ixsatra.mt.ui.weiget.floatview;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.R;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.router.CcRouter;

public class RoomLockDialogs {

    /**
     * Tells that the room was locked and asks for its password before the countdown ends; the
     * password goes out on ROOM_UNLOCK. When the time is up, the room is left.
     */
    public static final class RoomLockTipsDialog extends DialogBuilders.DialogBuilder<RoomLockTipsDialog> implements View.OnClickListener {
        private final TextView tipsView;
        private final EditText passwordInput;
        private CountDownTimer countDownTimer;
        private String roomId;

        /**
         * The dialog cannot be cancelled by back or by touching outside, so only the two buttons,
         * refresh or the timer close it.
         */
        public RoomLockTipsDialog(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_live_room_lock_input_paw);
            setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            tipsView = findViewById(R.id.tv_tips);
            passwordInput = findViewById(R.id.ed_paw);
            findViewById(R.id.tv_message_cancel).setOnClickListener(this);
            findViewById(R.id.tv_message_confirm).setOnClickListener(this);
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        /**
         * Any earlier timer is cancelled first, so calling this twice never runs two countdowns
         * that could each end the room.
         */
        public void setCountdownSeconds(int seconds) {
            release();
            // The extra 500 ms makes the first tick show the full count. For example, 60 seconds
            // gives 60500 ms, and the first tick reads 60500 / 1000 = 60 rather than 59.
            countDownTimer = new CountDownTimer(seconds * 1000L + 500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tipsView.setText("请在" + (millisUntilFinished / 1000) + "秒内设置房间密码");
                }

                @Override
                public void onFinish() {
                    // Time is up without an accepted password, so the room is left as if cancel
                    // were pressed.
                    leaveRoom();
                }
            };
            countDownTimer.start();
        }

        /** The password was accepted. */
        public void refresh() {
            // The timer is stopped before dismissing, so onFinish cannot later leave a room whose
            // password was accepted.
            release();
            dismiss();
        }

        public void release() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        /**
         * Closes the float window before exiting, so no window of the room stays on screen after
         * the exit.
         */
        private void leaveRoom() {
            release();
            dismiss();
            FloatWindowManager.getInstance().closeWindow();
            CcRouter.exitRoom();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_message_confirm) {
                String password = passwordInput.getText().toString();
                // An empty field only shows a toast; the dialog and its countdown keep running.
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort("请输入密码！");
                    return;
                }
                // The dialog is not closed here; it waits for refresh after the password is taken.
                EventBus.getInstance().post(EventKeys.ROOM_UNLOCK, password);
            } else if (v.getId() == R.id.tv_message_cancel) {
                // Cancel leaves the room, the same way the countdown ending does.
                leaveRoom();
            }
        }
    }
}
