/*
 * Shows a small undimmed prompt with a circular image and three actions: step down to listen, go
 * up to the mic, or close. setViewModel must be called before either mic button is tapped, because
 * both mic actions use the view model it stores. setViewModel also loads the image from the given
 * URL. The step-down path switches the client role through the audio engine manager and reports
 * the outcome from its callback.
 */
package com.ixsatra.mt.room.ui.headview;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.thirdpart.agora.AgoraServiceManager;
import com.ixsatra.mt.room.thirdpart.agora.ClientRoleListener;
import com.ixsatra.mt.room.thirdpart.agora.MuteCallback;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.util.EventChannels;

/**
 * 抱麦提示
 */

public final class InviteMicTipsDialog {

    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> implements View.OnClickListener {

        private ImageView circularImageView;
        private LinearLayout close;
        private TextView tvMicDown,tvUpMic;
        private RoomViewModel mRoomViewModel;
        private String awardUrl;

        public Builder(FragmentActivity activity) {
            super(activity);

            // 设置布局
            setContentView(R.layout.dialog_invite_mic_tips);
            initView();
            // Dimming is off and its amount is zero, so the room behind stays fully visible.
            setBackgroundDimEnabled(false);
            setBackgroundDimAmount(0.0f);
        }

        private void initView() {
            circularImageView = findViewById(R.id.ivHeadImage);
            tvMicDown = findViewById(R.id.tv_mic_down);
            tvUpMic = findViewById(R.id.tv_up_mic);
            close = findViewById(R.id.ll_close);
            close.setOnClickListener(this);
            tvUpMic.setOnClickListener(this);
            tvMicDown.setOnClickListener(this);

            RoomState.getInstance().getFirstMic();
        }

        public void setViewModel(AbsViewModel viewModel, String awardUrl) {
            mRoomViewModel = (RoomViewModel)viewModel;
            this.awardUrl = awardUrl;
            ImageLoader.getInstance().loadCircle(getContext(), awardUrl, circularImageView);
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed right after the role change is requested, so the callback
            // can run after it closes. The room message and toast follow only when the reported
            // new role value is 2, and a failure shows an error toast.
            if (R.id.tv_mic_down == v.getId()) {
                AgoraServiceManager.getInstance().setChatRoleWithCallback(false, new ClientRoleListener() {
                    @Override
                    public void onClientRoleChanged(int i, int i1) {
                        Log.e("下麦旁听", i1 + "");
                        if (i1 == 2) {
                            mRoomViewModel.sendRoomMessage(EventChannels.MIC_DOWN_LISTEN);
                            ToastUtils.showShort("下麦旁听");
                        }
                    }

                    @Override
                    public void onCallError(int errorCode) {
                        ToastUtils.showShort("操作失败!!!");
                    }
                });
                dismiss();
            } else if (R.id.tv_up_mic == v.getId()) {
                dismiss();
                AgoraServiceManager.getInstance().setMuteLocalAudio(false, (MuteCallback) null);
                mRoomViewModel.sendFollowRoom(EventChannels.MIC_UP, false);
            } else if (R.id.ll_close == v.getId()) {
                dismiss();
            }
        }
    }
}
