/*
 * Builds a centered ticket pop-up in one of three styles, each with a ten-second countdown that
 * closes it. showTicket fills the views for the chosen type, sets the inherited priority to 96, 95
 * or 94 and creates a CountDownTimer without starting it. The show listener starts the timer and
 * the dismiss listener cancels it, so showTicket has to run before the dialog is shown. Type 1 is
 * an information card whose button dismisses, type 2 shows a room card whose confirm enters that
 * room, and type 3 shows an image whose confirm opens a full-screen web page.
 */
package com.ixsatra.mt.common.widget.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.R;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;

public class TicketDialog {

    public final static class TicketDialogBuilder extends DialogBuilders.DialogBuilder<TicketDialogBuilder> {

        private final ConstraintLayout layout1, layout2, typeTwoLayout;
        private final TextView layout1Title, layout1Info, layout1Button, layout1Down,
                layout2Title, layout2Content, layout2ConfirmButton, layout2CancelButton,
                roomNameView, roomIdView, hotView;
        private final ImageView layout2Image, bgType3Image;

        /**
         * The one timer shared by the show and dismiss listeners; each startCountdown call
         * replaces it, and it stays null until showTicket runs with type 1, 2 or 3.
         */
        private CountDownTimer countDownTimer;

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        public TicketDialogBuilder(FragmentActivity context) {
            super(context);
            setContentView(R.layout.dialog_ticket);
            setGravity(Gravity.CENTER);

            layout1 = findViewById(R.id.layout1);
            layout1Title = findViewById(R.id.layout1_title);
            layout1Info = findViewById(R.id.layout1_info);
            layout1Button = findViewById(R.id.layout1_btn);
            layout1Down = findViewById(R.id.layout1_down);

            layout2 = findViewById(R.id.layout2);
            typeTwoLayout = findViewById(R.id.cl_type2);
            layout2Image = findViewById(R.id.layout2_img);
            roomNameView = findViewById(R.id.tv_room_name);
            roomIdView = findViewById(R.id.tv_room_id);
            hotView = findViewById(R.id.tv_hot);

            bgType3Image = findViewById(R.id.iv_bg_type3);

            layout2Title = findViewById(R.id.layout2_title);
            layout2Content = findViewById(R.id.layout2_content);
            layout2ConfirmButton = findViewById(R.id.layout2_btn_confirm);
            layout2CancelButton = findViewById(R.id.layout2_btn_cancel);

            // Registered once here, these tie the timer to the dialog's visibility: cancel on
            // dismiss, start on show.
            addOnDismissListener(dialog -> cancelCountdown(dialog));
            addOnShowListener(dialog -> resumeCountdown(dialog));
        }

        private void cancelCountdown(BaseDialog dialog) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        /**
         * CountDownTimer.start begins again from the full ten seconds, so each show restarts the
         * count rather than resuming where it stopped.
         */
        private void resumeCountdown(BaseDialog dialog) {
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }

        /**
         * 显示票券弹窗
         *
         * @param type       票券类型
         * @param title      标题
         * @param info       内容
         * @param btn        1类型按钮显示的文字
         * @param imgUrl     图片地址
         * @param id         房间ID
         * @param hot        热度
         * @param anchorName 房间名称
         * @param url        3类型打开的网页地址
         */
        public void showTicket(int type, String title, String info, String btn, String imgUrl, long id, int hot, String anchorName, String url) {
            // Any other type value changes no view, leaves priority as it was and creates no
            // timer.
            switch (type) {
                case 1:
                    priority = 96;
                    layout1.setVisibility(View.VISIBLE);
                    layout1Title.setText(title);
                    layout1Info.setText(info);
                    layout1Button.setText(btn);
                    layout1Button.setOnClickListener(v -> onLayout1ButtonClick(v));
                    //创建倒计时
                    startCountdown(type, null, layout1Down);
                    break;
                case 2:
                    priority = 95;
                    layout2.setVisibility(View.VISIBLE);
                    typeTwoLayout.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadRound(getContext(), imgUrl, layout2Image, 12.0F);
                    layout2Title.setText(title);
                    layout2Content.setText(info);
                    roomNameView.setText(anchorName);
                    // The ID label is a fixed prefix with a full-width colon followed by the room
                    // id.
                    roomIdView.setText("ID：" + id);
                    hotView.setText(String.valueOf(hot));

                    layout2CancelButton.setText("无情拒绝");
                    layout2ConfirmButton.setText("前往围观");
                    //创建倒计时
                    startCountdown(type, "无情拒绝", layout2CancelButton);
                    // Type 2's cancel only dismisses; the timer rewrites this button's label on
                    // every tick.
                    layout2CancelButton.setOnClickListener(v -> onCancelClick(v));
                    // The lambda captures the room id; on confirm it is converted to a String for
                    // RoomJumper.
                    layout2ConfirmButton.setOnClickListener(v -> onRoomConfirmClick(id, v));
                    break;
                case 3:
                    priority = 94;
                    layout2.setVisibility(View.VISIBLE);
                    bgType3Image.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadRound(getContext(), imgUrl, bgType3Image, 12.0F);
                    layout2Title.setText(title);
                    layout2Content.setText(info);

                    layout2CancelButton.setText("无情拒绝");
                    layout2ConfirmButton.setText("立即参与");
                    //创建倒计时
                    startCountdown(type, "无情拒绝", layout2CancelButton);
                    layout2CancelButton.setOnClickListener(v -> onDismissClick(v));
                    // The lambda captures title and url and passes them to the web page bundle on
                    // confirm.
                    layout2ConfirmButton.setOnClickListener(v -> onWebConfirmClick(title, url, v));
                    break;
            }
        }

        //创建倒计时，弹窗显示时开始
        private void startCountdown(int type, String cancelText, final TextView textView) {
            // Cancelling the previous timer first means a repeated showTicket leaves only one
            // timer updating the views.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Ten seconds in total with one-second ticks. The TextView it updates is the
            // layout1Down label for type 1 and the cancel button for types 2 and 3.
            countDownTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction: 7400 ms left gives 7, shown as
                    // "7s后自动关闭" for type 1 or "无情拒绝(7)" otherwise.
                    long seconds = millisUntilFinished / 1000; // 获取剩余秒数
                    if (1 == type) {
                        textView.setText(seconds + "s后自动关闭");
                    } else {
                        textView.setText(cancelText + "(" + seconds + ")");
                    }
                }

                @Override
                public void onFinish() {
                    // On finish the timer is cancelled and the dialog dismissed; the dismiss
                    // listener then cancels it once more.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        dismiss();
                    }
                }
            };
        }

        private void onLayout1ButtonClick(View view) {
            // Returns without dismissing when UiUtils.isFastClickAllowed reports true; the same
            // early return guards both confirm handlers below.
            if (UiUtils.isFastClickAllowed()) {
                return;
            }
            dismiss();
        }

        private void onCancelClick(View view) {
            dismiss();
        }

        private void onRoomConfirmClick(long id, View view) {
            if (UiUtils.isFastClickAllowed()) {
                return;
            }
            // Dismisses first, then posts TICKET_ENTER_ROOM with the value 1 before asking
            // RoomJumper to enter the room.
            dismiss();
            EventBus.getInstance().post(EventKeys.TICKET_ENTER_ROOM, 1);
            RoomJumper.enterRoom(getContext(), String.valueOf(id), "35");
        }

        private void onDismissClick(View view) {
            dismiss();
        }

        private void onWebConfirmClick(String title, String url, View view) {
            if (UiUtils.isFastClickAllowed()) {
                return;
            }
            dismiss();
            Bundle bundle = new Bundle();
            // String.valueOf turns a null title into the text "null"; isFull is always true for
            // this page.
            bundle.putString("title", String.valueOf(title));
            bundle.putString("url", url);
            bundle.putBoolean("isFull", true);
            CcRouter.startAdvertiseActivity(bundle);
        }
    }
}
