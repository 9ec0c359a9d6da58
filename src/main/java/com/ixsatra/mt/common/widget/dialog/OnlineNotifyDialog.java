/*
 * Shows a friend-online notice with avatar, name and a countdown that closes it by itself. setData
 * fills the views and registers a show listener that starts a one-second Runnable on a main-thread
 * Handler. Each tick lowers countdown, and the tick that reaches zero dismisses. The buttons open
 * a private chat, enter the friend's room or close. onDismiss removes pending ticks and restores
 * the dim amount, which the constructor sets to 0 so the notice doesn't darken the screen.
 */
package com.ixsatra.mt.common.widget.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders.DialogBuilder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsKeys;

/**
 * 功能描述: 好友上线通知
 */
public class OnlineNotifyDialog {

    public static class OnlineNotifyBuilder extends DialogBuilder<OnlineNotifyBuilder> implements View.OnClickListener, BaseDialog.OnDismissListener {

        private ImageView avatarView, backgroundView, roomView, helloView, closeView;
        private TextView nameView, countdownView;
        private Handler handler = new Handler(Looper.getMainLooper());
        private int countdown = 4;
        private long userId;
        private long roomId;
        private String nickname;
        private String avatarUrl;

        public OnlineNotifyBuilder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_online_notify);
            setCanceledOnTouchOutside(false);
            addOnDismissListener(this);
            setAnimStyle(BaseDialog.Builder.ANIM_NOTIFY);
            //背景透明度
            setBackgroundDimAmount(0.0f);
            avatarView = findViewById(R.id.iv_head);
            backgroundView = findViewById(R.id.iv_bg);
            roomView = findViewById(R.id.iv_room);
            helloView = findViewById(R.id.iv_hi);
            nameView = findViewById(R.id.tv_name);
            closeView = findViewById(R.id.iv_close);
            countdownView = findViewById(R.id.tv_count_time);
            closeView.setOnClickListener(this);
            helloView.setOnClickListener(this);
            roomView.setOnClickListener(this);
        }

        /**
         * Must be called before showing, since the countdown is started only by the show listener
         * added here.
         */
        public void setData(long user_id, long room_id, String nickname, String avatar) {
            this.userId = user_id;
            this.roomId = room_id;
            this.nickname = nickname;
            this.avatarUrl = avatar;

            ImageLoader.getInstance().loadImage(getContext(), avatarUrl, avatarView);
            nameView.setText(nickname);

            //显示后开始倒计时
            addOnShowListener(dialog -> startCountdown(dialog));
        }

        private void startCountdown(BaseDialog dialog) {
            handler.postDelayed(countdownTask, 1000);
        }

        private Runnable countdownTask = new Runnable() {
            @Override
            public void run() {
                // Traced from 4: the ticks at 1s, 2s and 3s show "3s", "2s" and "1s", and the
                // fourth tick at 4s reaches 0 and dismisses.
                countdown--;
                if (countdown == 0) {
                    handler.removeCallbacks(this);
                    // Sets the dim amount back to 0.5 from the 0.0 set in the constructor.
                    setBackgroundDimAmount(0.5f);
                    //关闭对话框
                    dismiss();
                } else {
                    // Reposted only while time remains; the label is updated after the repost.
                    handler.postDelayed(this, 1000);
                    countdownView.setText(countdown + "s");
                }
            }
        };

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.iv_hi) {
                //在私聊页进行私聊
                CcRouter.startPrivateChat(userId, nickname);
            } else if (view.getId() == R.id.iv_room) {
                //跳转至直播间
                RoomJumper.userId=userId;
                // The static RoomJumper.userId is assigned just before this call, and the room id
                // goes in as a decimal string.
                RoomJumper.enterRoom(getContext(), String.valueOf(roomId), StatisticsKeys.ENTER_FROM_ONLINE_NOTIFY);
            } else if (view.getId() == R.id.iv_close) {
                setBackgroundDimAmount(0.5f);
                dismiss();
            }
        }

        @Override
        public void onDismiss(BaseDialog dialog) {
            // Runs on every way of closing (the close button, the countdown end or any other
            // dismissal), so no tick is left pending after the notice is gone.
            if (countdownTask != null) {
                handler.removeCallbacks(countdownTask);
                setBackgroundDimAmount(0.5f);
            }
        }
    }
}
