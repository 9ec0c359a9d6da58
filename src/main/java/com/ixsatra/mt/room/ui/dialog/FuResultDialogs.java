/*
 * Shows the outcome of opening a lucky bag or red packet and lets the user claim it. bind stores
 * the packet and room ids and asks the view model for the result, which comes back as a bus event
 * to showResult. showResult picks the award visual by type and the text by status; a claimable
 * result starts a 60-second countdown that closes the dialog when it ends. Claiming opens a
 * captcha dialog when the result asks for verification and otherwise sends the grab request. The
 * dismissed flag, set on dismissal and cleared by bind, makes later bus events ignored.
 */
package com.ixsatra.mt.room.ui.dialog;

import android.os.CountDownTimer;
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
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RedPackGetEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;

public class FuResultDialogs {

    public static final class FuResultDialog extends DialogBuilders.DialogBuilder<FuResultDialog> implements View.OnClickListener {

        private final ImageView awardImage;
        private final SVGAImageView decorateImage;
        private final TextView awardText;
        private final TextView closeCountDownText;
        private final TextView getButton;


        /**
         * Created once per result dialog and reused for each claim; the countdown's onFinish also
         * dismisses it.
         */
        CaptchaDialogs.CaptchaDialog verifyDialog;
        private RoomViewModel viewModel;

        private CountDownTimer countDownTimer;
        private RedPackGetEntity result;
        private String roomId;
        private int packetId;
        /**
         * 0 selects bag wording for the award text; any other value selects red-packet wording.
         */
        private int bagType;
        /**
         * Copied from each result; 0 means nothing is left to claim, and onClick then only closes
         * the dialog. It starts at 0 and is not reset by bind.
         */
        private int status;
        private ImageView closeButton;
        private boolean dismissed;

        public FuResultDialog(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_fu_result);
            this.decorateImage = findViewById(R.id.decorateImg);
            this.awardImage = findViewById(R.id.iv_award);
            this.awardText = findViewById(R.id.tv_award_dssc);
            this.getButton = findViewById(R.id.tv_get);
            this.closeCountDownText = findViewById(R.id.tv_close_cut_down);
            this.closeButton = findViewById(R.id.iv_close);
            getButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            verifyDialog = new CaptchaDialogs.CaptchaDialog(getActivity());
            // Outside taps cannot close the dialog, so it ends only through its buttons, the
            // countdown or a bus event.
            setCanceledOnTouchOutside(false);
            addOnDismissListener(dialog -> onDialogDismissed(dialog));
            observeEvents(activity);
        }

        /**
         * Marks the dialog closed and stops the countdown however the dismissal happened.
         */
        private void onDialogDismissed(BaseDialog dialog) {
            dismissed = true;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

        private void observeEvents(FragmentActivity activity) {
            LifecycleOwner lifecycleOwner = LifecycleUtils.getLifecycleOwner(activity);
            EventBus.getInstance()
                    .with(EventKeys.RED_PACK_GET_RESULT, RedPackGetEntity.class)
                    .observe(lifecycleOwner, redPackGetInfo -> showResult(redPackGetInfo));

            // Any string posted under this key closes the dialog, whatever its content.
            EventBus.getInstance()
                    .with(EventKeys.RED_PACK_RESULT_CLOSE, String.class)
                    .observe(lifecycleOwner, roomEvent -> dismissOnRoomEvent(roomEvent));
        }

        private void showResult(RedPackGetEntity result) {
            if (dismissed) {
                return;
            }
            this.result = result;
            // A null result closes the dialog. Types 1 and 4 use a local image, type 2 loads a
            // gift image by gid, and type 3 plays an SVGA animation by gid in a 60 dp view; other
            // types leave both views as they were.
            if (null == result) {
                dismiss();
                return;
            }
            status = result.getStatus();
            switch (result.getType()) {
                case 4://豆币福袋
                    awardImage.setVisibility(View.VISIBLE);
                    decorateImage.setVisibility(View.GONE);
                    awardImage.setBackgroundResource(R.mipmap.icon_bean_fu_result);
                    break;
                case 3://勋章
                    awardImage.setVisibility(View.GONE);
                    decorateImage.setVisibility(View.VISIBLE);
                    SvgaLoader.load(getContext(), "http://cdn.example/badge/" + result.getGid() + "_art", decorateImage, SizeUtils.dp2px(60.0f), 1.0f);
                    break;
                case 2://礼物
                    awardImage.setVisibility(View.VISIBLE);
                    decorateImage.setVisibility(View.GONE);
                    awardImage.setBackgroundResource(0);
                    ImageLoader.getInstance().load(getContext(), "http://cdn.example/gift/" + result.getGid() + "_s", awardImage);
                    break;
                case 1://金币福袋
                    awardImage.setVisibility(View.VISIBLE);
                    decorateImage.setVisibility(View.GONE);
                    awardImage.setBackgroundResource(R.mipmap.icon_gold_fu_result);
                    break;
            }

            // A result with status 0 starts no countdown, and the button text changes to an
            // acknowledgement label.
            if (result.getStatus() == 0) {
                getButton.setText("我知道了");
                awardText.setText("来晚一步被抢光了～");
            } else {
                // The count is appended as is, so a count of 30 makes the text end in 30.
                String text = bagType == 0 ? "恭喜开启福袋获得了" + result.getCount() : "恭喜开启红包获得了" + result.getCount();
                awardText.setText(text);
                startCountDown();
            }
        }

        private void startCountDown() {
            // Cancels any running timer, so a second result never leaves two countdowns going.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(1000L * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left by integer division; 45500 ms shows 45.
                    closeCountDownText.setText((millisUntilFinished / 1000) + "s后将失效，请尽快领取！");
                }

                @Override
                public void onFinish() {
                    // When time runs out, the captcha dialog is closed as well as this one, since
                    // the claim has lapsed.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        if (verifyDialog.getDialog() != null) {
                            verifyDialog.getDialog().dismiss();
                        }
                        dismiss();
                    }
                }
            };
            countDownTimer.start();
        }

        private void dismissOnRoomEvent(String roomEvent) {
            if (dismissed) {
                return;
            }
            dismiss();
        }

        /**
         * Clears dismissed so a reused dialog accepts the next result; the answer to this request
         * arrives as the RED_PACK_GET_RESULT event.
         */
        public void bind(RoomViewModel viewModel, int packetId, String roomId, int bagType) {
            this.viewModel = viewModel;
            this.roomId = roomId;
            this.packetId = packetId;
            this.bagType = bagType;
            this.dismissed = false;
            viewModel.sendRoomNick(EventKeys.RED_PACK_GET_RESULT, packetId, roomId);
        }

        /**
         * Stops the countdown on every dismissal made through this builder.
         */
        @Override
        protected void dismiss() {
            super.dismiss();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }



        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // If the last status is 0, the tap only closes the dialog; otherwise the claim path
            // depends on the result's isVerify value.
            if (v.getId() == R.id.tv_get) {
                if (status == 0) {
                    dismiss();
                } else {
                    //需要验证
                    if (result.getIsVerify() == 1) {
                        // The captcha gets the same packet and room ids; this dialog stays open,
                        // so its countdown can still close both.
                        verifyDialog.init(viewModel, packetId, roomId);
                        if (verifyDialog.getDialog() != null)
                            verifyDialog.getDialog().show();
                        else
                            verifyDialog.show();
                    } else {
                        //调拾取接口
                        viewModel.sendRoomCard(EventKeys.RED_PACK_GRAB, packetId, roomId, "");
                        dismiss();
                    }
                }
            } else if (v.getId() == R.id.iv_close) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                dismiss();
            }
        }
    }
}
