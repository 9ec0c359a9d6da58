/*
 * Shows a short-lived prompt at the top of the screen with a user's avatar, nickname and
 * countdown, plus buttons to follow that user into a room or close the prompt. A CountDownTimer
 * started during construction updates the seconds label and dismisses the dialog when it runs out.
 * The close button and the timer's finish cancel the timer directly, and the dismiss listener
 * cancels it on any dismissal. Tapping the avatar opens the user's dynamic page, and tapping go
 * enters the user's tracked room through RoomJumper.
 */
package com.ixsatra.mt.ui.dialog;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.FastClickValidator;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsEvents;
import com.ixsatra.mt.model.entity.RandomInfoEntity;

public class SeduceDialogs {


    public static final class SeduceDialog extends DialogBuilders.DialogBuilder<SeduceDialog> {


        /**
         * Holds the user shown for the dialog's whole life. The go button reads getTrack_room()
         * from it, so that room must be present for the button to work.
         */
        private final RandomInfoEntity info;

        private CountDownTimer countDownTimer;

        public SeduceDialog(FragmentActivity activity, RandomInfoEntity info) {
            super(activity);
            // Priority 97 is below SteerDialog's 98 and YouthDialog's 100.
            this.priority = 97;
            this.info = info;
            setContentView(R.layout.dialog_seduce);
            setAnimStyle(1);
            setGravity(Gravity.TOP);
            // A dim amount of 0 leaves the screen behind the prompt undimmed.
            setBackgroundDimAmount(0.0f);
            bindViews();
        }

        private void bindViews() {
            TextView tv_count_down_timer = findViewById(R.id.tv_count_down_timer);
            // The countdown starts while views are bound in the constructor, so it is already
            // running before the dialog is shown.
            startCountDown(tv_count_down_timer);

            ImageView iv_face = findViewById(R.id.iv_face);
            ImageLoader.getInstance().loadImage(getContext(), this.info.getHeadimage(), iv_face);
            iv_face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When isFastClickAllowed returns true the tap is ignored; otherwise the
                    // avatar opens the dynamic page, stops the timer and closes the dialog.
                    if (FastClickValidator.isFastClickAllowed()) {
                        return;
                    }
                    CcRouter.startDynamicPage(info.getUid(), StatisticsEvents.SEDUCE_AVATAR, "");
                    cancelCountDown();
                    dismiss();
                }
            });

            TextView tv_name = findViewById(R.id.tv_name);
            tv_name.setText(this.info.getNickname());

            TextView tv_go = findViewById(R.id.tv_go);
            tv_go.setOnClickListener(this::onGoClick);
            ImageView iv_close = findViewById(R.id.iv_close);
            iv_close.setOnClickListener(this::onCloseClick);
            addOnDismissListener(this::onDismissed);
        }

        private void onGoClick(View view) {
            if (FastClickValidator.isFastClickAllowed()) {
                return;
            }
            // Stores the user's uid in the static RoomJumper.targetUid before entering the tracked
            // room. The room's rid is passed as a string together with the fixed tag "33".
            RoomJumper.targetUid = info.getUid();
            RoomJumper.enterRoom(getContext(), info.getTrack_room().getRid() + "",
                    "33");
            dismiss();
        }

        private void onCloseClick(View view) {
            cancelCountDown();
            dismiss();
        }

        /**
         * Cancels the timer on any dismissal, including ones started outside this class, so
         * onFinish cannot fire on a closed dialog.
         */
        private void onDismissed(BaseDialog dialog) {
            cancelCountDown();
        }

        private void startCountDown(TextView tv) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // The timer runs 5500 ms with a 1000 ms interval. Ticks arrive at about 5500, 4500,
            // 3500, 2500 and 1500 ms left, showing 5s, 4s, 3s, 2s and 1s. The spare 500 ms keeps
            // the integer division from starting at 4 when the first tick is slightly late.
            countDownTimer = new CountDownTimer(5500, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv.setText(((int) (millisUntilFinished / 1000)) + "s");
                }

                @Override
                public void onFinish() {
                    cancelCountDown();
                    dismiss();
                }
            };
            countDownTimer.start();
        }

        @Override
        protected void dismiss() {
            super.dismiss();
        }

        /**
         * Nulls the field after cancelling, so repeated calls from close, onFinish and the dismiss
         * listener do no harm.
         */
        private void cancelCountDown() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }
}
