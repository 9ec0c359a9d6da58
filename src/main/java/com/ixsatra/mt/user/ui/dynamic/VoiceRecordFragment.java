/*
 * Records a voice clip, plays it back and hands the result on. A single state field moves through
 * idle, recording, recorded and playing. Each tap on the record button goes to handleStateAction,
 * which starts or stops the shared AudioPlayer2 recorder or player. applyState then redraws the
 * buttons, label, progress view and pulse animation for the new state. One TimerHelper counts
 * seconds up while recording and down while playing, writing them into the time label. Submitting
 * either posts the recorder's path on the MessageBus in edit mode or passes seconds, path and the
 * signature choice to OnRecordSubmitListener.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.event.MessageBus;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.user.R;

import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

// 录音的fragment
public class VoiceRecordFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "VoiceRecordFragment";
    /**
     * Values held in state; applyState and handleStateAction both switch on them, so a new state
     * needs a case in each.
     */
    public static final int STATE_IDLE = 0, STATE_RECORDING = 1, STATE_RECORDED = 2, STATE_PLAYING = 3;
    /**
     * Passed to EasyPermissions when asking for the microphone and returned through
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_RECORD_AUDIO = 10002;

    private int mode; // 录制的模式  0： 发布 1： 修改
    private int duration; // 时长
    private String audioPath; // 录音文件地址

    private OnRecordSubmitListener recordListener;

    private View tipView;
    private TextView timeText;
    private LinearLayout cancelButton, sendButton; // 重试和提交按钮
    private CheckBox descBox, voiceAsSignBox; // 音频是否作为语音签名
    private View recordBackground;
    private ImageView recordButton; // 录音的按钮
    private LinearLayout signLayout; //签名布局
    private RecordProgressView progressView; //进度控件
    private int state =
            0; // 音频状态 0： 闲置状态 1：录制状态 2：已录制，可以播放或者重新录制，3：播放状态，可以点击停止播放
    private int recordSeconds; // 记录时长
    private int pendingSeconds; // 录制完成时的时长
    private TimerHelper timer;
    private ImageView scaleView; // 缩放动画的控件
    private AnimatorSet animatorSet;


    /**
     * The arguments bundle stays empty; mode, path and duration come from setRecordParams and live
     * only in fields.
     */
    public static VoiceRecordFragment newInstance() {
        Bundle args = new Bundle();
        VoiceRecordFragment fragment = new VoiceRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before the view is created, because initViews reads mode and audioPath once. Mode 1
     * with a non-empty path opens on an existing recording of duration seconds; any other
     * combination opens idle.
     */
    public void setRecordParams(int mode, String audioPath, int duration) {
        this.mode = mode;
        this.audioPath = audioPath;
        this.duration = duration;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voice_record_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(final View view) {
        // A single timer serves both the recording count-up and the playback countdown, so each
        // path cancels it before the state changes.
        timer = new TimerHelper();

        signLayout = view.findViewById(R.id.ll_sign);

        this.tipView = view.findViewById(R.id.recordTip);
        this.timeText = view.findViewById(R.id.recordingTime);
        this.recordButton = view.findViewById(R.id.recordIv);
        this.cancelButton = view.findViewById(R.id.cancelRecord);
        this.sendButton = view.findViewById(R.id.sendRecord);
        this.recordBackground = view.findViewById(R.id.recordImgBg);
        progressView = view.findViewById(R.id.recordProgressView);
        this.voiceAsSignBox = view.findViewById(R.id.voiceAsSign);
        this.descBox = view.findViewById(R.id.desc);
        scaleView = view.findViewById(R.id.iv_sacle);

        recordButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        descBox.setOnClickListener(this);
        voiceAsSignBox.setOnClickListener(this);

        // 判断是的由语音签名， 如果有，则复选框不选中
        boolean isCheck;
        if (AppGlobals.voiceEntity == null) {
            isCheck = true;
        } else {
            isCheck = false;
        }

        // Both boxes get the same value so they start in step. In onClick, a tap on either box
        // flips the other; since a CheckBox already toggles itself when tapped, the two stay
        // equal.
        this.voiceAsSignBox.setChecked(isCheck);
        this.descBox.setChecked(isCheck);


        // 在修改模式下，不需要显示签名布局
        if (mode == 1) {
            this.signLayout.setVisibility(View.GONE);
        }

        // Skips the idle setup and shows the saved clip straight away. recordSeconds is set to the
        // saved duration so that playback's countdown and progress bar use its length.
        if (mode == 1 && !TextUtils.isEmpty(audioPath)) {
            // 在修改模式下， 并且音频文件存在， 则说明已有录音
            tipView.setVisibility(View.INVISIBLE);
            state = 2;
            applyState(state);
            recordSeconds = duration;
            return;
        }

        // 应用状态
        applyState(state);
    }

    /**
     * Only redraws views; callers assign the state field first. Each case touches just its own
     * views, so the rest keep their earlier visibility. For example, timeText stays visible from
     * recording into recorded.
     */
    private void applyState(int state) {
        switch (state) {
            case STATE_IDLE:
                resetViews();
                // Starts at 1 because the recording label opens at 1s and the first timer tick
                // raises it to 2.
                recordSeconds = 1;
                tipView.setVisibility(View.VISIBLE);
                recordButton.setVisibility(View.VISIBLE);
                recordButton.setImageResource(R.mipmap.ic_recoder);
                // The pulse started while recording or playing repeats without end until it is
                // cancelled here or in the recorded case.
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                break;

            case STATE_RECORDING:
                recordBackground.setVisibility(View.VISIBLE);
                recordButton.setImageResource(R.mipmap.ic_recoder_pause);
                tipView.setVisibility(View.INVISIBLE);
                timeText.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                timeText.setText("录制中 1s");
                startScaleAnimation(scaleView);
                break;

            case STATE_RECORDED:
                progressView.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.VISIBLE);
                recordButton.setImageResource(R.mipmap.ic_user_dynamic_voice_play);
                // In edit mode with a saved clip, the submit button stays hidden, so only retry
                // and playback are offered, and the label shows the saved duration.
                if (mode == 1 && !TextUtils.isEmpty(audioPath)) {
                    sendButton.setVisibility(View.GONE);
                    recordSeconds = duration;
                }

                pendingSeconds = duration;
                // For example, five counted seconds give the label 已完成 5s, which the send branch
                // of onClick later parses back to 5.
                timeText.setText(String.format(Locale.getDefault(), "已完成 %ds", recordSeconds));
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                break;

            case STATE_PLAYING:
                recordButton.setImageResource(R.mipmap.ic_recoder_pause);
                timeText.setText(String.format(Locale.getDefault(), "试听中 %ds", recordSeconds));
                progressView.setVisibility(View.VISIBLE);
                startScaleAnimation(scaleView);
                break;

            default:
                break;
        }
    }

    /**
     * Hides everything; the idle case then brings back the tip and the record button.
     */
    private void resetViews() {
        this.tipView.setVisibility(View.INVISIBLE);
        this.timeText.setVisibility(View.GONE);
        this.recordButton.setVisibility(View.GONE);
        this.cancelButton.setVisibility(View.GONE);
        this.sendButton.setVisibility(View.GONE);
        progressView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(final View v) {

        // Taps that ClickUtils reports as too fast are dropped, so a double tap cannot run two
        // state transitions.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.recordIv) {
            // 权限检测， 麦克风权限检测，
            if (!EasyPermissions.hasPermissions(getActivity(), permissions)) {
                // Without microphone permission, the explanation dialog appears instead of a state
                // change; its confirm button re-enters handleStateAction.
                showPermissionDialog();
                return;
            }

            handleStateAction(state);
        } else if (id == R.id.cancelRecord) {
            // 取消录制，那么应该停止音频
            // 重置状态，
            if (state == STATE_PLAYING) {
                // Playback must stop before the reset, or audio would keep playing while the idle
                // view shows.
                AudioPlayer2.getInstance().stopPlay();
            }
            state = STATE_IDLE;
            applyState(state);
        } else if (id == R.id.sendRecord) {
            if (state == STATE_PLAYING) {
                AudioPlayer2.getInstance().stopPlay();
            }

            state = STATE_IDLE;
            // The state is reset before the label is read, but resetViews only hides timeText and
            // never changes its text, so the finished label is still available.
            applyState(state);

            // In edit mode the listener is not called; the recorder's path is posted under
            // EventKeys.RECORDED_VOICE_PATH instead.
            if (mode == 1) {
                // 发送事件
                MessageBus.get().post(EventKeys.RECORDED_VOICE_PATH, AudioPlayer2.getInstance().getRecordPath());
                return;
            }
            String time = timeText.getText().toString();
            if (recordListener != null) {
                // Reads the seconds from the label. For 已完成 5s, the substring starts one past the
                // space and ends before the trailing s, giving 5. This depends on the label
                // keeping the form word, space, number, s.
                recordListener.onRecordSubmit(
                        Integer.parseInt(time.substring(time.indexOf(" ") + 1, time.length() - 1)),
                        AudioPlayer2.getInstance().getRecordPath(),
                        voiceAsSignBox.isChecked());
            }
        } else if (id == R.id.desc) {
            // 点击文案， 直接让复选框实现点击效果
            voiceAsSignBox.setChecked(!voiceAsSignBox.isChecked());
        } else if (id == R.id.voiceAsSign) {
            // 同步文案的选中状态
            descBox.setChecked(!descBox.isChecked());
        }
    }

    /**
     * The current state decides the action: idle starts recording, recording stops it, recorded
     * starts playback and playing stops it.
     */
    private void handleStateAction(int currentState) {
        switch (currentState) {
            case STATE_IDLE:
                // Checked again here because the permission dialog's confirm calls this method
                // directly; in the idle state, a missing permission triggers the system request.
                if (!EasyPermissions.hasPermissions(getContext(), getRecordPermissions())) {
                    EasyPermissions.requestPermissions(this, "为了能够正常的录制声音，需要开启麦克风权限。", REQUEST_CODE_RECORD_AUDIO,
                            getRecordPermissions());
                    return;
                }

                state = STATE_RECORDING;

                applyState(state);
                // 开启录制
                audioPath = "";
                AudioPlayer2.getInstance().startRecord(new AudioPlayer2.OnCompletionListener() {
                    @Override
                    public void onCompletion(Boolean success) {
                        // When the recorder reports completion, the count and progress stop and
                        // the view moves to recorded.
                        timer.cancel();

                        progressView.reset();

                        // 重置状态
                        state = STATE_RECORDED;

                        // 应用状态
                        applyState(state);
                    }
                });
                progressView.start();
                // Each tick adds one second to recordSeconds; starting from 1, three ticks make
                // the label read 录制中 4s.
                timer.runPeriodicallyWithDelay(1_000, 1000L, new TimerHelper.TickCallback() {
                    @Override
                    public void action(final long time) {
                        recordSeconds++;
                        timeText.setText(
                                String.format(Locale.getDefault(), "录制中 %ds", recordSeconds));
                    }
                });
                break;
            case STATE_RECORDING:
                // 停止录制

                AudioPlayer2.getInstance().stopRecord();
                // The count and progress stop here rather than waiting for the recorder's
                // completion callback.
                timer.cancel();
                progressView.reset();

                // 检测录制结果
                checkRecordLength(true);

                // checkRecordLength has already chosen this.state: recorded, or idle with a toast
                // if the recorder reports a length of 0.
                applyState(this.state);

                break;
            case STATE_RECORDED:

                // 播放
                state = STATE_PLAYING;
                // The state changes before playback starts, so the label and pulse switch at once.
                applyState(state);

                String url;
                // A saved clip in edit mode plays from its own path; otherwise the recorder's
                // latest file plays.
                if (mode == 1 && !TextUtils.isEmpty(audioPath)) {
                    url = audioPath;
                } else {
                    url = AudioPlayer2.getInstance().getRecordPath();
                }

                AudioPlayer2.getInstance().play(url, new AudioPlayer2.OnCompletionListener() {
                    @Override
                    public void onCompletion(final Boolean success) {
                        // 播放完成为，等待状态
                        timer.cancel();
                        state = STATE_RECORDED;
                        applyState(state);
                    }
                });
                // The duration is in milliseconds, so 5 seconds gives 5000.
                progressView.startWithDuration(recordSeconds * 1000);
                // The label shows the remaining value the timer passes in, counting down from
                // recordSeconds.
                timer.startCountdownFrom(recordSeconds, new TimerHelper.TickCallback() {
                    @Override
                    public void action(final long time) {
                        timeText.setText(String.format(Locale.getDefault(), "试听中 %ds", time));
                    }
                });
                break;
            case STATE_PLAYING:
                // 停止播放
                state = STATE_RECORDED;
                // The view returns to recorded so the clip can be played again.
                applyState(state);
                progressView.reset();
                AudioPlayer2.getInstance().stopPlay();
                break;

            default:
                break;
        }
    }

    /**
     * 判断录制时间是否符合
     *
     * @param isCheckSize 是否检测大小
     */
    private void checkRecordLength(boolean isCheckSize) {

        // Defaults to recorded; the check below can downgrade it to idle.
        state = STATE_RECORDED;

        int length = AudioPlayer2.getInstance().getRecordLength();
        // Either a false flag or a reported length of 0 sends the view back to idle and discards
        // the take.
        if (!isCheckSize || length == 0) {
            state = STATE_IDLE;
            ToastUtils.showShort("录制时间太短，不可少于3s,请重新录制");
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The recorder and player are shared through getInstance, so they are stopped here to keep
        // them from running after the fragment leaves its activity.
        AudioPlayer2.getInstance().stopRecord();
        AudioPlayer2.getInstance().stopPlay();
        timer.cancel();
        state = STATE_IDLE;
        applyState(state);
    }

    public void setRecordListener(final OnRecordSubmitListener listener) {
        this.recordListener = listener;
    }

    /**
     * The same permission that getRecordPermissions returns; onClick checks this field before any
     * state change.
     */
    String[] permissions = {Manifest.permission.RECORD_AUDIO};

    public interface OnRecordSubmitListener {
        /**
         * second is parsed from the label, path comes from AudioPlayer2 and isSign from
         * voiceAsSignBox.
         */
        void onRecordSubmit(int second, String path, boolean isSign);
    }

    private String[] getRecordPermissions() {
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showPermissionDialog() {
        // The cancel label is blank, the cancel button is disabled and outside touches are
        // ignored, so confirm is the main way out.
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle(null)
                .setMessage("为了能够正常的录制声音，需要开启麦克风权限。")
                .setCancelText("  ")
                .setCancelEnabled(false)
                .setCanceledOnTouchOutside(false)
                .setDismissOnClick(true)
                .setConfirmText("去开启")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(final BaseDialog dialog) {
                        // Re-enters the state machine with the current state; when idle, this
                        // leads to the system permission request.
                        handleStateAction(state);
                    }

                    @Override
                    public void onCancel(final BaseDialog dialog) {

                        dialog.dismiss();

                    }

                })
                .show();
    }

    public void startScaleAnimation(ImageView view) {
        // A new set is created on each call and replaces the field, so later cancels stop only the
        // newest pulse.
        animatorSet = new AnimatorSet();
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1f, 0.8f, 1.0f});
        ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1f, 0.8f, 1.0f});
        localObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        localObjectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        // The set's duration applies to both animators, which scale X and Y together from 1 to 0.8
        // and back over 2000 ms and repeat without end.
        animatorSet.setDuration(2000L);
        animatorSet.play(localObjectAnimator).with(localObjectAnimator2);
        animatorSet.start();
    }
}
