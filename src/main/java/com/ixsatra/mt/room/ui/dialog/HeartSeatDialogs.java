/*
 * Shows the heart-seat holder's avatar, nickname, own and highest values, and a
 * minutes-and-seconds countdown. The constructor loads the backgrounds, wires the tips and close
 * buttons, registers a dismiss listener and subscribes to HEART_SEAT_INFO events. bindViewModel
 * stores the view model and seat, clears the dismissed flag and sends a request for that seat.
 * Each event that arrives while not dismissed fills the views and, when it carries a positive
 * countdown, restarts the timer. When the timer finishes it requests the seat again, so the
 * refresh repeats until the dialog is closed. The dismissed flag and countDownTimer are shared
 * between the observer, the timer and the dismiss paths.
 */
package com.ixsatra.mt.room.ui.dialog;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.SizeUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomHeartSeatEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.util.RoomSvgUtils;

public class HeartSeatDialogs {
    
    public static final class HeartSeatDialog extends DialogBuilders.DialogBuilder<HeartSeatDialog> {
        
        private SVGAImageView headAvatar;

        private final ImageView bgImage;
        private final ImageView myHeartBg;

        private final TextView highValue;
        private final TextView myValue;
        private final TextView heartName;

        private ImageView closeButton; // 关闭按钮
        private ImageView playTips;

        /**
         * Replaced on each startCountDown and cancelled on every dismissal.
         */
        private CountDownTimer countDownTimer;
        /**
         * These four views each show one digit: minute tens, minute ones, second tens and second
         * ones.
         */
        private final TextView minuteTens;
        private final TextView minuteOnes;
        private final TextView secondTens;
        private final TextView secondOnes;
        
        /**
         * expireTime is in seconds, since it is multiplied by 1000. Any running timer is cancelled
         * first, so only one countdown updates the digits.
         */
        private void startCountDown(long expireTime) {
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            long millisInFuture = expireTime * 1000;
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Drop whole days and hours, then show minutes and seconds as two digits each
                    long remain = millisUntilFinished;
                    remain = remain - (remain / (1000 * 60 * 60 * 24)) * 24 * 60 * 60 * 1000;
                    remain = remain - (remain / (1000 * 60 * 60)) * 60 * 60 * 1000;
                    // Example: 3,725,000 ms left is 1 h 2 min 5 s; dropping the hour leaves
                    // 125,000 ms, so minute is 2 and second is 5, shown as 0 2 : 0 5.
                    long minute = remain / (1000 * 60);
                    remain = remain - (1000 * 60) * minute;
                    long second = remain / 1000;
                    String minuteString = "" + minute;
                    String secondString = "" + second;

                    if (minute < 10) {
                        minuteTens.setText("0");
                        minuteOnes.setText(minuteString);
                    } else {
                        // After whole hours are dropped the minute is at most 59, so a value of 10
                        // or more has exactly two digits, e.g. 47 gives "4" and "7".
                        minuteTens.setText("" + minuteString.charAt(0));
                        minuteOnes.setText(minuteString.substring(1));
                    }

                    if (second < 10) {
                        secondTens.setText("0");
                        secondOnes.setText(secondString);
                    } else {
                        // Seconds are below 60 for the same reason, so charAt(0) and substring(1)
                        // split them into tens and ones.
                        secondTens.setText("" + secondString.charAt(0));
                        secondOnes.setText(secondString.substring(1));
                    }
                }
                
                @Override
                public void onFinish() {
                    Log.e("model--------", "onFinish=====" +  roomViewModel);
                    if (roomViewModel != null) {
                        // Asks for fresh info for the same seat; the reply arrives through the
                        // HEART_SEAT_INFO observer, which restarts the countdown if it carries a
                        // positive time.
                        roomViewModel.sendRoomTag(EventKeys.HEART_SEAT_INFO, seatPosition);
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            }.start();
        }
        
        /**
         * Null until bindViewModel runs; onFinish checks for this before sending.
         */
        private RoomViewModel roomViewModel;
        private int seatPosition;
        /**
         * Set true by the dismiss listener and false by bindViewModel; the observer drops events
         * while it is true.
         */
        private boolean dismissed;
        
        public HeartSeatDialog(FragmentActivity contexts) {
            super(contexts);
            setContentView(R.layout.dialog_heart_seat);

            bgImage = findViewById(R.id.iv_bg);
            myHeartBg = findViewById(R.id.iv_my_heart_bg);
            // Kept as a local because it is only needed for the image load below.
            ImageView highHeartBg = findViewById(R.id.iv_hight_heart_bg);
            ImageLoader.getInstance().loadResource(getActivity(), R.mipmap.icon_play_heart_bg, bgImage, ScreenUtils.display.getWidth(getActivity()), 1.1466666f, false);
            // Both heart backgrounds are sized to half the screen width minus three times 22dp and
            // use the same ratio.
            ImageLoader.getInstance().loadResource(getActivity(), R.mipmap.icon_play_my_heart, myHeartBg, (int) ((ScreenUtils.display.getWidth(getActivity()) / 2f) - SizeUtils.dp2px(22) * 3), 0.46327683f, false);
            ImageLoader.getInstance().loadResource(getActivity(), R.mipmap.icon_play_hight_heart, highHeartBg, (int) ((ScreenUtils.display.getWidth(getActivity()) / 2f) - SizeUtils.dp2px(22) * 3), 0.46327683f, false);
            headAvatar = findViewById(R.id.iv_heart_head);

            highValue = findViewById(R.id.tv_hight_value);
            myValue = findViewById(R.id.tv_my_value);
            playTips = findViewById(R.id.iv_play_tips);
            heartName = findViewById(R.id.tv_heart_name);
            minuteTens = findViewById(R.id.tv_h1);
            minuteOnes = findViewById(R.id.tv_h2);
            secondTens = findViewById(R.id.tv_s1);
            secondOnes = findViewById(R.id.tv_s2);
            // Each tap opens a new tips dialog.
            playTips.setOnClickListener((v) -> {
                showTips(contexts, v);
            });
            closeButton = findViewById(R.id.iv_close);
            closeButton.setOnClickListener(this::dismissOnClick);
            // The close button and the back key dismiss the dialog itself, not through dismiss()
            // below, so the flag and the countdown are handled on every dismissal.
            addOnDismissListener(dialog -> {
                dismissed = true;
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
            });
            observeHeartSeat(contexts);
        }
        
        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        private static void showTips(FragmentActivity contexts, View view) {
            new HeartTipsDialogs.HeartTipsDialog(contexts).show();
        }
        
        private void dismissOnClick(View view) {
            // Closes the wrapped dialog directly; the dismiss listener does the cleanup on this
            // path.
            getDialog().dismiss();
        }
        
        @Override
        protected void dismiss() {
            super.dismiss();
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
        }
        
        private void observeHeartSeat(FragmentActivity contexts) {
            // This class never removes the subscription when the dialog closes; the dismissed flag
            // is what keeps a closed dialog from updating.
            LifecycleOwner lifecycleOwner = LifecycleUtils.getOwner(contexts);
            EventBus.getDefault().with(EventKeys.HEART_SEAT_INFO, RoomHeartSeatEntity.class)
                    .observe(lifecycleOwner, (obj) -> {
                        if (!dismissed) {
                            bindSeat(contexts, obj);
                        }
                    });
        }
        
        private void bindSeat(FragmentActivity contexts, RoomHeartSeatEntity obj) {
            // A null event changes nothing, including the running countdown.
            if (null != obj) {
                myValue.setText(obj.getMy_value());
                highValue.setText(obj.getMax_value());
                heartName.setText(obj.getUser_info().getNickname());
                String headPicAdd = obj.getUser_info().getHeadimage();
                
                // An empty avatar address is passed on to playHeartSeat unchanged.
                if (!TextUtils.isEmpty(headPicAdd)) {
                    // QQ avatars: strip backslashes; others: request a cropped thumbnail
                    if (headPicAdd.contains("thirdqq.qlogo.cn")) {
                        headPicAdd = headPicAdd.replace("\\", "");
                    } else {
                        headPicAdd += "?imageView2/1/w/" + SizeUtils.dp2px(135) + "/h/" + SizeUtils.dp2px(130);
                    }
                }
                RoomSvgUtils.playHeartSeat(headAvatar, contexts, headPicAdd, 1);
                // A time of zero or less leaves any running countdown as it was.
                if (obj.getCutDownTime() > 0){
                    startCountDown(obj.getCutDownTime());
                }
            }
        }

        /**
         * The view model must be non-null, since it is used at once. Clearing dismissed lets a
         * dialog that was closed before receive updates again.
         */
        public void bindViewModel(RoomViewModel viewModel, int seatPosition){
            roomViewModel = viewModel;
            this.seatPosition = seatPosition;
            dismissed = false;
            roomViewModel.sendRoomTag(EventKeys.HEART_SEAT_INFO, seatPosition);
        }
    }
}
