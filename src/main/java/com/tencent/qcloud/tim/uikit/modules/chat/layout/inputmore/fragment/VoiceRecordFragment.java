/*
 * Drives a tap-to-record voice panel as a four-state machine held in RECORD_STATE. The states run
 * NORMAL to RECORDING to RECORD_FINISH, then RECORD_FINISH and RECORD_LISTENER alternate as
 * playback starts and stops. Cancel or send returns the panel to NORMAL. updateState performs the
 * audio action for the current state when the record button is tapped, and initState only redraws
 * views for a state. Recording, playback, the file path and the duration all go through the
 * AudioPlayer singleton. One TimerHelper counts seconds up while recording and down while playing
 * back.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.RecordProgressView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;

import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class VoiceRecordFragment extends BaseInputFragment implements View.OnClickListener {
    public static final String TAG = "VoiceRecordFragment";
    /**
     * Request code handed to the input layout's permission check before recording starts.
     */
    protected static final int AUDIO_RECORD = 0x0002;

    private View mRecordLimitTimeTips;
    private TextView mRecordingTime;
    private ImageView mRecordVoiceIv;
    private ImageView mRecordCancelIv;
    private ImageView mRecordSendIv;
    private View mRecordImgBg;
    private RecordProgressView mRecordProgressView;

    /**
     * Shared by the recording count-up and the playback countdown; each path cancels it when it
     * finishes.
     */
    private TimerHelper rxTimer;

    private int RECORD_STATE = STATE_NORMAL;

    /**
     * Whole seconds counted during recording. Later reused as the playback countdown start and the
     * progress length; reset to 0 when NORMAL is drawn.
     */
    private int mRecordTimeCount;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_RECORD_FINISH = 2;
    public static final int STATE_RECORD_LISTENER = 3;

    public static VoiceRecordFragment newInstance() {
        Bundle args = new Bundle();
        VoiceRecordFragment fragment = new VoiceRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.chat_voice_record_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // The timer is created here, so onDetach's cancel assumes the view was created.
        rxTimer = new TimerHelper();

        mRecordLimitTimeTips = view.findViewById(R.id.recordTip);
        mRecordingTime = view.findViewById(R.id.recordingTime);
        mRecordVoiceIv = view.findViewById(R.id.recordIv);
        mRecordCancelIv = view.findViewById(R.id.cancelRecord);
        mRecordSendIv = view.findViewById(R.id.sendRecord);
        mRecordImgBg = view.findViewById(R.id.recordImgBg);
        mRecordProgressView = view.findViewById(R.id.recordProgressView);
        mRecordVoiceIv.setOnClickListener(this);
        mRecordCancelIv.setOnClickListener(this);
        mRecordSendIv.setOnClickListener(this);
        initState(RECORD_STATE);
    }

    /**
     * Only NORMAL starts from resetUi. The other cases layer changes onto what the previous state
     * left visible, e.g. RECORD_FINISH relies on RECORDING having shown mRecordImgBg and
     * mRecordingTime. Calls must therefore follow the state order.
     */
    private void initState(int state) {
        switch (state) {
            case STATE_NORMAL:
                resetUi();
                mRecordTimeCount = 0;
                mRecordLimitTimeTips.setVisibility(View.VISIBLE);
                mRecordVoiceIv.setVisibility(View.VISIBLE);
                mRecordVoiceIv.setImageResource(R.drawable.chat_icon_record_normal);
                break;
            case STATE_RECORDING:
                mRecordImgBg.setVisibility(View.VISIBLE);
                mRecordImgBg.setBackgroundResource(R.drawable.bg_circle_white);
                mRecordVoiceIv.setImageResource(R.drawable.chat_icon_recording_play);
                mRecordLimitTimeTips.setVisibility(View.INVISIBLE);
                mRecordingTime.setVisibility(View.VISIBLE);
                mRecordProgressView.setVisibility(View.VISIBLE);
                mRecordingTime.setBackgroundResource(R.drawable.chat_bg_voice_recording);
                mRecordingTime.setTextColor(getActivity().getResources().getColor(R.color.black));
                mRecordingTime.setText("录制中 " + 0 + "s");
                break;
            case STATE_RECORD_FINISH:
                mRecordProgressView.setVisibility(View.INVISIBLE);
                mRecordCancelIv.setVisibility(View.VISIBLE);
                mRecordSendIv.setVisibility(View.VISIBLE);
                mRecordVoiceIv.setImageResource(R.drawable.chat_icon_recording_pause);
                mRecordImgBg.setBackgroundResource(R.drawable.bg_circle_green);
                mRecordingTime.setBackgroundResource(R.drawable.chat_bg_voice_record_cancel);
                mRecordingTime.setTextColor(getActivity().getResources().getColor(R.color.black));
                mRecordingTime.setText("录制完成");
                break;
            case STATE_RECORD_LISTENER:
                mRecordVoiceIv.setImageResource(R.drawable.chat_icon_recording_play);
                mRecordImgBg.setBackgroundResource(R.drawable.bg_circle_white);
                // Shows the plain recorded seconds until the playback countdown's first tick
                // replaces the text.
                mRecordingTime.setText(String.valueOf(mRecordTimeCount));
                mRecordProgressView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void resetUi() {
        mRecordLimitTimeTips.setVisibility(View.INVISIBLE);
        mRecordingTime.setVisibility(View.GONE);
        mRecordVoiceIv.setVisibility(View.GONE);
        mRecordCancelIv.setVisibility(View.GONE);
        mRecordSendIv.setVisibility(View.GONE);
        mRecordImgBg.setVisibility(View.GONE);
        mRecordProgressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.recordIv) {
            // Without microphone permission, no state changes; a dialog explains the need instead.
            if (!EasyPermissions.hasPermissions(getActivity(), per)) {
                permissionTipsDialog();
                return;
            }
            // The same button does different things depending on the current state; see
            // updateState.
            updateState(RECORD_STATE);

        } else if (i == R.id.cancelRecord) {
            // Playback is stopped only if it is running, before the panel is reset to NORMAL.
            if (RECORD_STATE == STATE_RECORD_LISTENER) {
                AudioPlayer.getInstance().stopPlay();
            }
            RECORD_STATE = STATE_NORMAL;
            initState(RECORD_STATE);

        } else if (i == R.id.sendRecord) {
            if (RECORD_STATE == STATE_RECORD_LISTENER) {
                AudioPlayer.getInstance().stopPlay();
            }
            // Sends first, then resets, so the message uses the AudioPlayer path and duration of
            // the recording just made.
            sendVoiceMessage();
            RECORD_STATE = STATE_NORMAL;
            initState(RECORD_STATE);

        }

    }

    String[] per = {Manifest.permission.RECORD_AUDIO};


    /**
     * Acts on the state passed in, which is always the current RECORD_STATE, and moves to the next
     * state.
     */
    private void updateState(int state) {
        switch (state) {
            case STATE_NORMAL:
                // 开始录制
                if (!getChatLayout().getInputLayout().checkPermission(AUDIO_RECORD)) {
                    TUIKitLog.i(TAG, "audio record checkPermission failed");
                    return;
                }
                // Recording is refused while any of the room flags is set.
                if (AppGlobals.isInChatRoom || AppGlobals.isInLiveRoom || AppGlobals.isInVoiceRoom) {
                    ToastUtil.toastShortMessage("正在房间中，退出后可发送语音噢");
                    return;
                }
                RECORD_STATE = STATE_RECORDING;
                initState(RECORD_STATE);
                // When AudioPlayer reports the recording finished, the timer and progress
                // animation stop and the panel shows RECORD_FINISH.
                AudioPlayer.getInstance().startRecord(new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        rxTimer.cancel();
                        mRecordProgressView.stopProgressAnimal();
                        RECORD_STATE = STATE_RECORD_FINISH;
                        initState(RECORD_STATE);
                    }
                });
                mRecordProgressView.startRecord();
                // Each tick adds one second to mRecordTimeCount and shows it, e.g. the third tick
                // displays 3s.
                rxTimer.runPeriodicallyWithDelay(1000, 1000L, new TimerHelper.TickCallback() {
                    @Override
                    public void action(long number) {
                        mRecordTimeCount++;
                        mRecordingTime.setText(String.format(Locale.getDefault(), "录制中 %ds", mRecordTimeCount));
                    }
                });
                break;
            case STATE_RECORDING:
                // 停止录制
                AudioPlayer.getInstance().stopRecord();
                rxTimer.cancel();
                mRecordProgressView.stopProgressAnimal();
                // recordComplete picks FINISH or NORMAL before the redraw. An 800 ms recording
                // therefore falls back to NORMAL with a "too short" toast.
                recordComplete(true);
                initState(RECORD_STATE);
                break;
            case STATE_RECORD_FINISH:
                // 播放录音
                RECORD_STATE = STATE_RECORD_LISTENER;
                initState(RECORD_STATE);
                AudioPlayer.getInstance().startPlay(AudioPlayer.getInstance().getPath(), new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        rxTimer.cancel();
                        RECORD_STATE = STATE_RECORD_FINISH;
                        initState(RECORD_STATE);
                    }
                });
                // Progress length is in milliseconds, e.g. 5 recorded seconds give 5000.
                mRecordProgressView.listenerRecord(mRecordTimeCount * 1000);
                // Counts down from the recorded seconds, showing the remaining value on each tick,
                // e.g. 5s, 4s and so on.
                rxTimer.startCountdownFrom(mRecordTimeCount, new TimerHelper.TickCallback() {
                    @Override
                    public void action(long number) {
                        mRecordingTime.setText(String.format(Locale.getDefault(), "%ds", number));
                    }
                });
                break;
            // Tapping during playback returns to RECORD_FINISH so the clip can be replayed, sent
            // or cancelled.
            case STATE_RECORD_LISTENER:
                // 停止播放
                RECORD_STATE = STATE_RECORD_FINISH;
                initState(RECORD_STATE);
                mRecordProgressView.stopProgressAnimal();
                AudioPlayer.getInstance().stopPlay();
                break;
        }
    }

    /**
     * Sets RECORD_STATE only and leaves the redraw to the caller. FINISH is kept for durations of
     * 1000 or more. isTouch false, 0, or anything below 1000 drop back to NORMAL with a toast.
     */
    private void recordComplete(boolean isTouch) {
        RECORD_STATE = STATE_RECORD_FINISH;
        int duration = AudioPlayer.getInstance().getDuration();
        TUIKitLog.i(TAG, "recordComplete duration:" + duration);
        if (!isTouch || duration == 0) {
            RECORD_STATE = STATE_NORMAL;
            ToastUtil.toastShortMessage("录制声音太短");
        } else if (duration < 1 * 1000) {
            // 录音时间太短，不发送
            RECORD_STATE = STATE_NORMAL;
            ToastUtil.toastShortMessage("录制声音太短");
        }
    }

    /**
     * Sends silently nothing if the input layout has no message handler. The duration is the same
     * AudioPlayer value recordComplete compares against 1000.
     */
    private void sendVoiceMessage() {
        int duration = AudioPlayer.getInstance().getDuration();
        InputLayout.MessageHandler handler = getChatLayout().getInputLayout().getMessageHandler();
        if (handler == null) {
            return;
        }
        handler.sendMessage(MessageInfoUtil.buildAudioMessage(AudioPlayer.getInstance().getPath(), duration));
    }

    /**
     * Stops any recording, playback and timer and redraws NORMAL, so a reattached panel starts
     * from a clean state.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        AudioPlayer.getInstance().stopRecord();
        AudioPlayer.getInstance().stopPlay();
        rxTimer.cancel();
        RECORD_STATE = STATE_NORMAL;
        initState(RECORD_STATE);
    }

    /**
     * The dialog cannot be cancelled by its blank cancel button or an outside tap. Confirming
     * calls updateState with the current state, which in NORMAL runs the input layout's permission
     * check.
     */
    private void permissionTipsDialog() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
        builder.setTitle((CharSequence) null).setMessage("为了能够正常的录制声音，需要开启麦克风权限。").setCancelText("  ").setCancelEnabled(false).setCanceledOnTouchOutside(false).setDismissOnClick(true)
                .setConfirmText("去开启").setListener(new MessageDialog.MessageListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                updateState(RECORD_STATE);
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }
}
