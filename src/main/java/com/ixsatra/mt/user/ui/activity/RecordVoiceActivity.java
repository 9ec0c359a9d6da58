/*
 * Hosts a voice-recording screen that shows one prompt text at a time and embeds a recording
 * fragment configured with a sound URL and duration taken from the launching intent. If the
 * microphone permission is missing, the screen asks for it first. Prompts are loaded through the
 * view model and arrive on the RECORD_VOICE_LIST event, where they fill a queue that the refresh
 * button drains one entry at a time. A recorded file path arriving on RECORD_VOICE_PATH starts an
 * upload. The upload result then closes the screen or shows a failure toast. The back button, the
 * title back button, a successful upload and the end of playback each re-enable voice-room audio
 * if it was paused. On destroy the shared recorder/player is released.
 */
package com.ixsatra.mt.user.ui.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.dialog.LoadingDialog;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.RecordVoiceEntity;
import com.ixsatra.mt.user.model.entity.response.RecordVoiceReposData;
import com.ixsatra.mt.user.ui.dynamic.VoiceRecordFragment;
import com.ixsatra.mt.user.ui.vm.SettingViewModel;
import com.ixsatra.mt.user.utils.AudioRecorderPlayer;
import com.ixsatra.mt.user.utils.ChatKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 录制声音
 */

public class RecordVoiceActivity extends AbsLifecycleActivity<SettingViewModel> implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public static final String ARG_UPDATE_EVENT_KEY = "arg_upload_result";

    private VoiceRecordFragment mVoiceRecordFragment;

    public static final int STATUS_FINISH_PLAY = 13;

    private LinearLayout mTvRefresh;
    private TextView mTvContent;
    private Random mRandom;
    /**
     * Queue of prompts not yet shown: the head is displayed and then removed, so the list only
     * ever holds upcoming texts, and an empty queue makes the next refresh reload from the view
     * model.
     */
    private List<RecordVoiceEntity> recordVoiceList = new ArrayList<>();
    private ImageView ivRefresh;
    /**
     * Only cancelled when the playback-finished event arrives; the null check covers the case
     * where no animation was ever set.
     */
    private AnimatorSet animatorSetsuofang;
    /**
     * Both values come from the launching intent in initBundleData and are handed unchanged to the
     * recording fragment in showVoiceRecord.
     */
    private String soundUrl;
    private int mCountDownTime;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtils.error("RecordVoiceActivity", "onPermissionsGranted: 2020/3/29" + perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial of the requested permissions closes the screen instead of leaving it unable
        // to record.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to EasyPermissions, which in turn calls onPermissionsGranted
        // or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Request code passed through the tip dialog to EasyPermissions when the user confirms.
     */
    private static final int MUST_PERMISSION_GRANTED = 10002;
    public String[] getPerList() {
        return new String[]{
                Manifest.permission.RECORD_AUDIO
        };
    }

    @Override
    protected void initBundleData() {
        super.initBundleData();
        soundUrl = getIntent().getStringExtra("soundUrl");
        // The duration extra is a decimal string truncated toward zero, e.g. "12.8" gives 12; a
        // missing extra makes Double.parseDouble throw NullPointerException and a non-numeric one
        // throws NumberFormatException, both before the screen is built.
        mCountDownTime = (int) Double.parseDouble(getIntent().getStringExtra("soundTime"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        ((TextView) findViewById(R.id.tv_iubar_title)).setText("录制声音");

        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(this);

        // The system prompt is not shown directly; the tip dialog's confirm button starts the
        // request.
        if (!EasyPermissions.hasPermissions(this, getPerList())) {
            permissionTipsDialog("为了能够正常的录制声音，需要开启麦克风权限。",
                    MUST_PERMISSION_GRANTED, getPerList());
        }

        mTvRefresh = findViewById(R.id.tv_refresh);
        ivRefresh = findViewById(R.id.iv_refresh);

        mTvContent = findViewById(R.id.tv_content);

        mTvRefresh.setOnClickListener(this);

        mRandom = new Random();
        UiUtils.checkVoiceRoomPlayback();

        // mTvContent must already be bound here, because the prompt-list observer writes the first
        // prompt into it.
        initData();

        showVoiceRecord();
    }


     /**
      * Spins the given image through one full turn in 700 ms; a repeat count of zero plays it once
      * per refresh click.
      */
     public  void roate(ImageView arrow) {

        ObjectAnimator oa = ObjectAnimator.ofFloat(arrow, "rotation", 0.0F, 360.0F);
        oa.setDuration(700);
        oa.setRepeatCount(0);
        oa.start();
    }

    private void initData() {
        // Same call refreshVoiceContent makes once the prompt queue is empty.
        mViewModel.loadSettings();
    }

    @Override
    public int getLayoutId() {
        return R.layout.friend_activity_record_voice;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Audio is restored only when both flags hold, i.e. the user is in a voice room and its
        // audio was paused; the flag is cleared so the restore is not repeated.
        if (AppGlobals.inVoiceRoom){
            if (AppGlobals.audioPaused){
                CcRouter.enableAudio();
                AppGlobals.setAudioPaused(false);
            }
        }
    }

    /**
     * 点击事件的实现
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.tv_refresh) {
            // Guards against rapid taps, which would pop several prompts or start several reloads
            // at once.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            roate(ivRefresh);
            refreshVoiceContent();

        } else if (v.getId() == R.id.iv_iubar_left_btn) {
            // finish() does not pass through onBackPressed, so the same audio restore is repeated
            // here.
            if (AppGlobals.inVoiceRoom){
                if (AppGlobals.audioPaused){
                    CcRouter.enableAudio();
                    AppGlobals.setAudioPaused(false);
                }
            }
            finish();
        }
    }

    /**
     * Pops the queue head into the text view. Example: with [A, B] the first tap shows A and
     * leaves [B], the second shows B and leaves [], and the third reloads so the observer can show
     * the first prompt of the new batch.
     */
    private void refreshVoiceContent() {
        if (recordVoiceList.size() > 0) {
            mTvContent.setText(recordVoiceList.get(0).getContent());
            recordVoiceList.remove(0);
        } else {
            mViewModel.loadSettings();
        }

    }





    @Override
    protected void addObserver() {
        super.addObserver();

        // A recorded file path coming from the fragment is uploaded right away through the view
        // model.
        EventBus.getInstance().with(EventKeys.RECORD_VOICE_PATH, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String soundPath) {
                updateKeyword(soundPath);
            }

            public void updateKeyword(String soundPath) {
                mViewModel.uploadSound(soundPath);
            }
        });

        EventBus.getInstance().with(ChatKeys.UPLOAD_VOICE_RESULT, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                onUploadResult(result);
            }

            public void onUploadResult(Boolean result) {
                // The loading dialog is dismissed whatever the outcome; only success restores
                // audio and closes the screen, while a failure keeps the user here to try again.
                LoadingDialog.dismiss();
                if (result) {
                    ToastUtils.showShort("上传成功");
                    if (AppGlobals.inVoiceRoom) {
                        if (AppGlobals.audioPaused) {
                            CcRouter.enableAudio();
                            AppGlobals.setAudioPaused(false);
                        }
                    }
                    finish();
                } else {
                    ToastUtils.showShort("上传失败");
                }
            }
        });

        EventBus.getInstance().with(ChatKeys.DISMISS_LOADING, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                onLoadingDismiss(result);
            }

            public void onLoadingDismiss(Boolean result) {
                LoadingDialog.dismiss();
            }
        });

        // New prompts are appended to the queue and its head is shown at once; a null response is
        // ignored, and a null or empty list only shows the "already newest" toast.
        EventBus.getInstance().with(ChatKeys.RECORD_VOICE_LIST, RecordVoiceReposData.class).observe(this, new Observer<RecordVoiceReposData>() {
            @Override
            public void onChanged(RecordVoiceReposData recordVoiceRepos) {
                onRecordListLoaded(recordVoiceRepos);
            }

            public void onRecordListLoaded(RecordVoiceReposData recordVoiceRepos) {
                if (recordVoiceRepos != null) {
                    // This local list shadows the field, so the queue is reached through
                    // RecordVoiceActivity.this.
                    List<RecordVoiceEntity> recordVoiceList = recordVoiceRepos.getVoice_official();
                    if (recordVoiceList != null && recordVoiceList.size() > 0) {
                        RecordVoiceActivity.this.recordVoiceList.addAll(recordVoiceList);
                        mTvContent.setText(RecordVoiceActivity.this.recordVoiceList.get(0).getContent());
                        RecordVoiceActivity.this.recordVoiceList.remove(0);
                    } else {
                        ToastUtils.showShort("已经最新啦");
                    }

                }
            }
        });

        EventBus.getInstance().with(ChatKeys.VOICE_PLAY_FINISHED, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                onPlayFinished(result);
            }

            // Stops the animation and restores voice-room audio, but leaves the screen open.
            public void onPlayFinished(Boolean result) {


                LogUtils.error("RecordVoiceActivity", "onChanged: 2020/3/31===>录音播放完成");
                if (animatorSetsuofang!=null) {
                    animatorSetsuofang.cancel();
                }

                if (AppGlobals.inVoiceRoom) {
                    if (AppGlobals.audioPaused) {
                        CcRouter.enableAudio();
                        AppGlobals.setAudioPaused(false);
                    }
                }

            }
        });

        EventBus.getInstance().with(ChatKeys.FINISH_RECORD_PAGE, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                onFinishRequested(result);
            }

            // Closes the screen without the voice-room audio restore done by the other exits.
            public void onFinishRequested(Boolean result) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁
        AudioRecorderPlayer.getInstance().releaseAll();

    }

    private void permissionTipsDialog(String tips, int requestCode, String[] perm) {

        // Cancelling is disabled and outside touches are ignored, so the dialog can only be left
        // through the confirm button, which asks for the permission with the tip text as
        // rationale.
        new MessageDialog.MessageDialogBuilder(this)
                .setTitle(null)
                .setMessage(tips)
                .setCancelText("  ")
                .setCancelEnabled(false)
                .setCanceledOnTouchOutside(false)
                .setDismissOnClick(true)
                .setConfirmText("去开启")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyPermissions.requestPermissions(RecordVoiceActivity.this, tips, requestCode, perm);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }



    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.iu_color_primary)
                .init();
    }


    private void showVoiceRecord() {
        // Avoids starting a fragment transaction on an activity that is already closing.
        if (isFinishing()) {
            return;
        }

        // The fragment is created and configured once, with type 1, the sound URL and the
        // truncated duration; later calls reuse it.
        if (mVoiceRecordFragment == null) {
            mVoiceRecordFragment = VoiceRecordFragment.newInstance();
            Log.e("11111",mCountDownTime+"");
            mVoiceRecordFragment.setRecordParams(1,soundUrl,mCountDownTime);
        }
        // Prevents adding the same fragment twice when this method runs again.
        if (mVoiceRecordFragment.isAdded()) {
            return;
        }


        // The submit callback does nothing here; uploading is started by the RECORD_VOICE_PATH
        // observer instead.
        mVoiceRecordFragment.setRecordListener(new VoiceRecordFragment.OnRecordSubmitListener() {
            @Override
            public void onRecordSubmit(int type, String fileUrl, boolean isRerecord) {
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.actionContainer, mVoiceRecordFragment).commit();
    }

}
