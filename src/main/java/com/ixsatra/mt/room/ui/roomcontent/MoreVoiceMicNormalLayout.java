/*
 * Builds and drives the seat area of a multi-voice room: one anchor seat view centred in a frame,
 * a four-column grid of guest seats, a heart-mode step bar with score labels, a PK timer label and
 * a two-slot gift ticker. Room messages come in through dispatchChatMsg and the public
 * handle/update methods. These first change shared state in RoomState, RoomMicHelper,
 * RoomModHelper or TeamPkHelper, then repaint the anchor view, notify the adapter and keep the
 * apply and mic-manager dialogs in step. EventBus channels observed in observeEvents drive
 * permission checks, dialog display and the switch to the broadcaster role through
 * AgoraServiceManager. setViewModel must run before messages arrive, since most handlers use
 * roomViewModel and roomInfo. Global layout listeners write seat head positions into the static
 * micPositions table.
 */
package com.ixsatra.mt.room.ui.roomcontent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.messages.ApplyMic;
import com.ixsatra.mt.messages.CancleApplyMic;
import com.ixsatra.mt.messages.ChangeMicPosition;
import com.ixsatra.mt.messages.FailUpMic;
import com.ixsatra.mt.messages.GiftSend;
import com.ixsatra.mt.messages.GoUpMic;
import com.ixsatra.mt.messages.HangUpMic;
import com.ixsatra.mt.messages.LockRoomMic;
import com.ixsatra.mt.messages.LockRoomMicMap;
import com.ixsatra.mt.messages.MuteRoomMic;
import com.ixsatra.mt.messages.RefuseApplyMic;
import com.ixsatra.mt.messages.RoomEndLiving;
import com.ixsatra.mt.messages.RoomHeartMod;
import com.ixsatra.mt.messages.RoomHeartModHeartResult;
import com.ixsatra.mt.messages.RoomMicList;
import com.ixsatra.mt.messages.RoomPkMod;
import com.ixsatra.mt.messages.SocketUser;
import com.ixsatra.mt.messages.SpeakMsg;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.ApplyMicEntity;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomHeartModHeartResultEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomModEntity;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;
import com.ixsatra.mt.room.thirdpart.agora.AgoraServiceManager;
import com.ixsatra.mt.room.thirdpart.agora.ClientRoleListener;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.inter.IRoomWidget;
import com.ixsatra.mt.room.ui.game.RoomModHelper;
import com.ixsatra.mt.room.ui.micmanager.MicManagerDialog;
import com.ixsatra.mt.room.ui.roomcontent.adapter.RoomMicAdapter;
import com.ixsatra.mt.room.ui.teampk.TeamPkHelper;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;
import com.ixsatra.mt.room.widget.NoScrollRecycleView;

import io.agora.rtc.IRtcEngineEventHandler;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registers itself with RoomVolumeManager as the MicStateListener, so volume reports reach
 * onAudioVolumeIndication. Every clickable child is routed through the single onClick below, which
 * tells them apart by view id.
 */
public class MoreVoiceMicNormalLayout extends ConstraintLayout implements View.OnClickListener, IRoomWidget,
        MicStateListener {
    private static final String TAG = MoreVoiceMicNormalLayout.class.getSimpleName();
    /**
     * Request code handed to EasyPermissions on every microphone permission request made by this
     * layout.
     */
    public static final int REQUEST_CODE_PERMISSION = 10003;

    private ImageView heartRulesIcon, question1Icon, question2Icon;
    private TextView heartValue1, heartValue2, heartValue3, heartValue4;
    private View heartLine1, heartLine2, heartLine3, heartLineTemp;
    private FrameLayout anchorContainer;
    private ImageView heartCenterIcon;
    private View heartModeView;
    // 头像在窗口中的位置，下标0为主播麦位
    public static int[][] micPositions = new int[9][2];
    private TextView heartStep1View, heartStep2View, heartStep3View, heartStep4View, heartStepTempView;
    private HorizontalScrollView heartModeScroll;
    private ConstraintLayout step4Layout, step3Layout;
    /**
     * Current heart-mode stage, copied into RoomMicHelper.roomMode whenever it changes; 0 means
     * heart mode is off, and applyHeartModeLayout treats any value below 3 as having no result
     * values to show.
     */
    private int modStatus;
    private NoScrollRecycleView micRecycleView;
    /**
     * Starts as an empty list, so a volume callback that arrives before setMicInfoList iterates
     * nothing.
     */
    private List<MicInfoEntity> micInfoList = new ArrayList<>();
    private MoreVoiceMicItemView micItemView;
    private RoomInfoEntity roomInfo;
    private RoomMicAdapter micAdapter;
    private RoomViewModel roomViewModel;
    private AnchorMicManagerDialog.Builder anchorMicManagerDialog;
    private ApplyMicDialog.Builder applyMicDialog;
    private MicManagerDialog.Builder micManagerDialog;
    /**
     * A value of -1 means no seat is pending. The index is kept while a permission request is
     * outstanding, so handleMicPermissionResult can retry with the same seat.
     */
    private int pendingMicPosition = -1; // 点击想要上麦的麦位的index
    private View micListContent;
    private int teamPkStatus;
    /**
     * Seconds left in the PK countdown, set from punish-time events or TeamPkHelper.getPkTimeLeft.
     */
    private int pkTime;
    private TextView timeText;
    private View teamPkGroup;
    private TextView gift_tips, gift_tips_1, gift_num, gift_num_1;
    /**
     * Full gift history shown by GiftListDialog, trimmed by trimChatList once it grows past 300
     * entries.
     */
    private List<ChatMsgEntity> chatDataList;
    /**
     * Gifts shown in the ticker since the list dialog was last opened; onClick merges them into
     * chatDataList and then empties this list.
     */
    private List<ChatMsgEntity> chatCachesDataList;
    /**
     * Scratch list reused by trimChatList to hold the tail it keeps.
     */
    private List<ChatMsgEntity> chatTempList;
    private ImageView gift_icon, gift_icon_1;
    private View right_mic_bg, left_mic_bg;
    /**
     * Starts at 0, so the first setHeartFrameHeight call always applies; mode 1 gives a 98dp
     * anchor frame and any other mode gives 138dp.
     */
    private int heartFrameMode; // 心动加框高度的模式
    private TimerHelper pkCountdown;
    private TimerHelper pkTimer;
    /**
     * Created lazily; cancelDelayedTasks works on it only once it exists.
     */
    private Handler delayHandler;

    public MoreVoiceMicNormalLayout(Context context) {
        this(context, null);
    }

    public MoreVoiceMicNormalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Counts ticker updates. Its parity picks which of the two ticker slots gets the next gift.
     */
    private int giftShowCount;
    private ImageView gangFlagIcon;
    private List<SocketUser> giftToUsers;
    /**
     * Adapter position of the seat the flag icon was last placed over; -1 when the flag went to
     * the anchor seat or no seat matched.
     */
    private int popPosition;
    private long popUid;
    private Handler popHandler;
    private Runnable popRunnable;
    private TextView heartNameText;
    private ViewSwitcher giftSwitcher;
    /**
     * Guard used by the one-shot listener in applyHeartModeLayout so that only the first of any
     * stacked listeners records positions.
     */
    private int layoutListenerCount;

    public MoreVoiceMicNormalLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The volume listener is registered before the views exist. This is harmless only because
     * micInfoList is still empty, so an early callback does nothing.
     */
    private void init() {
        RoomVolumeManager.getInstance().setMicStateListener(this);
        initViews();
        observeEvents();

    }

    /**
     * Observers are registered only when the context yields a LifecycleOwner. Without one, the
     * layout still renders but ignores every channel below.
     */
    private void observeEvents() {
        LifecycleOwner owner = LifecycleUtils.getLifecycleOwner(getContext());
        if (owner == null) return;

        EventBus.getInstance()
                .getEvent(EventChannels.EVENT_SHOW_MIC_DIALOG, Boolean.class)
                .observe(owner, data -> handleMicStateChange(data));

        EventBus.getInstance().getEvent(EventChannels.EVENT_CHANGE_MIC_RESULT, BaseResponse.class).observe(owner, data -> handleChangeMicResponse(data));
        EventBus.getInstance().getEvent(EventChannels.EVENT_PK_PUNISH_TIME, Long.class).observe(owner, data -> updatePunishTime(data));
        EventBus.getInstance().getEvent(EventChannels.EVENT_SHOW_MIC_MANAGER, MicInfoEntity.class).observe(owner, data -> showMicManagerDialog(data));
        EventBus.getInstance().getEvent(EventChannels.EVENT_REQUEST_UP_MIC, Integer.class).observe(owner, data -> requestMicPermission((int) data));
        EventBus.getInstance().getEvent(EventChannels.EVENT_MIC_PHONE_PER_PASS, Boolean.class).observe(owner, data -> handleMicPermissionResult(data));
        EventBus.getInstance().getEvent(EventChannels.EVENT_SELECT_MIC_SEAT, MicInfoEntity.class).observe(owner, data -> lockMic(data));
        EventBus.getInstance().getEvent(EventChannels.EVENT_ROOM_SETTING, BaseResponse.class).observe(owner, data -> handleMuteResponse(data));
        EventBus.getInstance().getEvent(EventChannels.EVENT_START_PUBLISH, Boolean.class).observe(owner, data -> handleAudioPermission(data));
    }

    /**
     * A false value from a user who is not a room admin opens the apply dialog for the pending
     * seat. Any other case (true, or an admin) opens the anchor mic-manager dialog.
     */
    private void handleMicStateChange(Boolean data) {
        if (!isAttachedToWindow()) return;
        if (!data && !RoomMicHelper.isRoomAdmin()) {
            showApplyMicDialog(pendingMicPosition);
        } else {
            showAnchorMicManager();
        }
    }

    /**
     * Any response code other than 200 is reported as a failed seat change. Success shows nothing
     * here.
     */
    private void handleChangeMicResponse(BaseResponse data) {
        if (data.getCode() != 200) {
            ToastUtils.showShort(getContext().getString(R.string.room_live_change_mic_error));
        }
    }

    /**
     * A positive value is a countdown in seconds, shown through TeamPkHelper.formatCountdown at
     * 14sp and stored in pkTime. Zero or less shows the punishment label at 11sp instead.
     */
    private void updatePunishTime(Long data) {
        if (data > 0) {
            LogUtils.info("---time--", TeamPkHelper.formatCountdown(data.intValue()));
            timeText.setText(TeamPkHelper.formatCountdown(data.intValue()));
            pkTime = data.intValue();
            timeText.setTextSize(14);
        } else {
            timeText.setText("惩罚时间");
            timeText.setTextSize(11);
        }
    }

    /**
     * On a grant with micListLoaded false (not an invited go-up), the seat application is retried
     * for pendingMicPosition. With micListLoaded true, publishing starts at once. A denial resets
     * the mic state to -1.
     */
    private void handleMicPermissionResult(Boolean data) {
        if (data) {
            if (!RoomState.getInstance().micListLoaded) {
                requestMicPermission(pendingMicPosition);
                LogUtils.error("getMicList", "-----EVENT_MIC_PHONE_PER_PASS----2");
            } else {
                startRtcPublish();
            }
        } else {
            RoomMicHelper.setMicState(-1);
        }
    }

    /**
     * Null payloads are ignored; otherwise the chosen seat's mic id is sent to the view model.
     */
    private void lockMic(MicInfoEntity data) {
        if (data != null) {
            roomViewModel.setMicSeat(data.getMicId());
        }
    }

    /**
     * Static because it touches no instance state. A 200 response drops the local user back out of
     * the broadcaster chat role.
     */
    private static void handleMuteResponse(BaseResponse data) {
        if (data != null && data.getCode() == 200) {
            AgoraServiceManager.getInstance().setChatRole(false);
        }
    }

    /**
     * Only a true value starts publishing; false is ignored.
     */
    private void handleAudioPermission(Boolean data) {
        if (data) {
            startRtcPublish();
        }
    }


    /**
     * The text of the current stage's step is white. A room owner also sees the next step in white
     * (mode 1 lights step2, mode 2 lights the temp step, mode 4 lights step3), and step4 is white
     * in mode 3 for everyone. Every other step uses the dim colour.
     */
    private void updateStepTextColors() {
        boolean isRoomModer = RoomMicHelper.isRoomOwner();

        // 心动外显文字色值
        heartStep1View.setTextColor(RoomMicHelper.roomMode == 1 ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.color_33FFF6B7));
        heartStep2View.setTextColor(RoomMicHelper.roomMode == 2 || (RoomMicHelper.roomMode == 1 && isRoomModer) ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.color_33FFF6B7));
        heartStepTempView.setTextColor(RoomMicHelper.roomMode == 4 || (RoomMicHelper.roomMode == 2 && isRoomModer) ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.color_33FFF6B7));
        heartStep3View.setTextColor(RoomMicHelper.roomMode == 3 || (RoomMicHelper.roomMode == 4 && isRoomModer) ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.color_33FFF6B7));
        heartStep4View.setTextColor(RoomMicHelper.roomMode == 3 ? getContext().getResources().getColor(R.color.white) : getContext().getResources().getColor(R.color.color_33FFF6B7));
    }

    /**
     * The visual order of steps is step1, step2, temp, step3, step4, matching mode values 1, 2, 4,
     * 3. Each branch marks the current step as selected and, for the compere, gives the following
     * step the status background. A roomMode outside 1 to 4 leaves the step backgrounds as they
     * were and only resets the lines.
     */
    private void updateHeartStepViews() {
        heartLine1.setBackgroundResource(RoomMicHelper.roomMode == 1 ? R.mipmap.icon_heart_mode_step1 : R.mipmap.icon_heart_mode_step);
        heartLine2.setBackgroundResource(RoomMicHelper.roomMode == 2 ? R.mipmap.icon_heart_mode_step1 : R.mipmap.icon_heart_mode_step);
        heartLine3.setBackgroundResource(RoomMicHelper.roomMode == 3 ? R.mipmap.icon_heart_mode_step1 : R.mipmap.icon_heart_mode_step);
        heartLineTemp.setBackgroundResource(RoomMicHelper.roomMode == 4 ? R.mipmap.icon_heart_mode_step1 : R.mipmap.icon_heart_mode_step);
        if (RoomMicHelper.roomMode == 1) {
            heartStep1View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_select);
            heartStep2View.setBackgroundResource(RoomMicHelper.isCompere() ? R.drawable.bg_heart_step_status : R.mipmap.ic_heart_fllow_step_normal);
            heartStepTempView.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
            heartStep3View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
            heartStep4View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
        } else if (RoomMicHelper.roomMode == 2) {
            heartStep1View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
            heartStep2View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_select);
            heartStepTempView.setBackgroundResource(RoomMicHelper.isCompere() ? R.drawable.bg_heart_step_status : R.mipmap.ic_heart_fllow_step_normal);
            heartStep3View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
            heartStep4View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
        } else if (RoomMicHelper.roomMode == 4) {
            heartStep1View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
            heartStep2View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
            heartStepTempView.setBackgroundResource(R.mipmap.ic_heart_fllow_step_select);
            heartStep3View.setBackgroundResource(RoomMicHelper.isCompere() ? R.drawable.bg_heart_step_status : R.mipmap.ic_heart_fllow_step_normal);
            heartStep4View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
        } else if (RoomMicHelper.roomMode == 3) {
            heartStep1View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
            heartStep2View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
            heartStepTempView.setBackgroundResource(R.mipmap.ic_heart_fllow_step_normal);
            heartStep3View.setBackgroundResource(R.mipmap.ic_heart_fllow_step_select);
            heartStep4View.setBackgroundResource(RoomMicHelper.isCompere() ? R.drawable.bg_heart_step_status : R.mipmap.ic_heart_fllow_step_normal);
        }

        updateStepTextColors();
    }

    /**
     * After repainting the steps, hides step4 and its line from anyone who is not the compere
     * while a heart mode is running. With modStatus 0, visibility is left untouched.
     */
    public void refreshHeartModeViews() {
        updateHeartStepViews();
        if (modStatus != 0) {
            if (!RoomMicHelper.isCompere()) {
                heartLine3.setVisibility(View.GONE);
                step4Layout.setVisibility(View.GONE);
            } else {
                step4Layout.setVisibility(View.VISIBLE);
                heartLine3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The dialog builders cast the context to FragmentActivity, so the layout must be hosted in
     * one. initMicItemView and initMicList must run before registerLayoutListener, which checks
     * micItemView.headImage and attaches to micRecycleView.
     */
    private void initViews() {
        LogUtils.error("getMicList", "-----init----2==" + modStatus);
        LayoutInflater.from(getContext()).inflate(R.layout.live_room_more_voice_normal_layout, this);
        chatDataList = new ArrayList<>();
        chatTempList = new ArrayList<>();
        chatCachesDataList = new ArrayList<>();
        heartRulesIcon = findViewById(R.id.iv_heart_rules);
        heartValue1 = findViewById(R.id.iv_heart_value1);
        heartValue2 = findViewById(R.id.iv_heart_value2);
        heartValue3 = findViewById(R.id.iv_heart_value3);
        heartValue4 = findViewById(R.id.iv_heart_value4);
        heartLine1 = findViewById(R.id.vv_heart_fllow_line1);
        heartLine2 = findViewById(R.id.vv_heart_fllow_line2);
        heartLine3 = findViewById(R.id.vv_heart_fllow_line3);
        heartLineTemp = findViewById(R.id.vv_heart_fllow_line_temp3);
        heartNameText = findViewById(R.id.tv_heart_name);
        heartModeScroll = findViewById(R.id.hs_voice_heart_mode);
        heartCenterIcon = findViewById(R.id.iv_heart_mod_center);
        step4Layout = findViewById(R.id.cl_heart_fllow_step4);
        step3Layout = findViewById(R.id.cl_step3);
        question1Icon = findViewById(R.id.iv_question1);
        question2Icon = findViewById(R.id.iv_question2);
        anchorContainer = findViewById(R.id.fl_anchor_container);
        micListContent = findViewById(R.id.cl_mic_list_content);
        right_mic_bg = findViewById(R.id.iv_right_part_mic_bg);
        left_mic_bg = findViewById(R.id.iv_left_part_mic_bg);
        micRecycleView = findViewById(R.id.rv_mic_list);
        anchorMicManagerDialog = new AnchorMicManagerDialog.Builder((FragmentActivity) getContext());
        applyMicDialog = new ApplyMicDialog.Builder((FragmentActivity) getContext());
        micManagerDialog = new MicManagerDialog.Builder((FragmentActivity) getContext());
        heartModeView = findViewById(R.id.cl_voice_heart_mode);
        heartModeView.setOnClickListener(this);
        heartStep1View = findViewById(R.id.tv_heart_fllow_step1);
        heartStep2View = findViewById(R.id.vv_heart_fllow_step2);
        heartStep3View = findViewById(R.id.tv_heart_fllow_step3);
        heartStep4View = findViewById(R.id.tv_heart_fllow_step4);
        heartStepTempView = findViewById(R.id.vv_heart_fllow_step_temp3);
        heartStep1View.setOnClickListener(this);
        heartStep2View.setOnClickListener(this);
        heartStep3View.setOnClickListener(this);
        heartStep4View.setOnClickListener(this);
        heartStepTempView.setOnClickListener(this);
        question2Icon.setOnClickListener(this);
        question1Icon.setOnClickListener(this);
        heartRulesIcon.setOnClickListener(this);
        gift_tips = findViewById(R.id.tv_gift_tips);
        gift_icon = findViewById(R.id.iv_gift);
        gift_num = findViewById(R.id.tv_gift_num);
        gift_tips_1 = findViewById(R.id.tv_gift_tips1);
        gift_icon_1 = findViewById(R.id.iv_gift1);
        gift_num_1 = findViewById(R.id.tv_gift_num1);
        giftSwitcher = findViewById(R.id.viewSwitcher);
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
        giftSwitcher.setInAnimation(inAnimation);
        giftSwitcher.setOutAnimation(outAnimation);
        giftSwitcher.setOnClickListener(this);
        heartModeView.setOnClickListener(this);
        teamPkGroup = findViewById(R.id.gp_team_pk);
        timeText = findViewById(R.id.tv_time);
        findViewById(R.id.tv_team_pk_rank).setOnClickListener(this);
        findViewById(R.id.tv_team_pk_rule).setOnClickListener(this);
        initMicItemView();
        initMicList();
        registerLayoutListener();
        adjustHeartValueMargins();
    }

    /**
     * Values 1 and 3 are placed by their left margin and values 2 and 4 by their right margin, all
     * inset by 23dp. For example, on a 1080px screen at 3x density, each margin is 270 - 69 =
     * 201px.
     */
    private void adjustHeartValueMargins() {
        // One quarter of ScreenUtils.getScreenWidth(), the same width as the anchor seat, so each value sits in step
        // with the 4-span grid.
        int width = ScreenUtils.getScreenWidth() / 4;
        ConstraintLayout.LayoutParams param1 = (LayoutParams) heartValue1.getLayoutParams();
        ConstraintLayout.LayoutParams param2 = (LayoutParams) heartValue2.getLayoutParams();
        ConstraintLayout.LayoutParams param3 = (LayoutParams) heartValue3.getLayoutParams();
        ConstraintLayout.LayoutParams param4 = (LayoutParams) heartValue4.getLayoutParams();
        param1.leftMargin = width - SizeUtils.dp2px(23);
        param3.leftMargin = width - SizeUtils.dp2px(23);
        param2.rightMargin = width - SizeUtils.dp2px(23);
        param4.rightMargin = width - SizeUtils.dp2px(23);
        heartValue1.setLayoutParams(param1);
        heartValue2.setLayoutParams(param2);
        heartValue3.setLayoutParams(param3);
        heartValue4.setLayoutParams(param4);
    }

    /**
     * Passes the value returned by RoomModHelper.assignLoveMic for the given direction straight to
     * the adapter as the changed item, with payload 6.
     */
    public void refreshMicHead(int dir) {
        int uid = RoomModHelper.assignLoveMic(dir);
        micAdapter.postMicChange(uid, 6);
    }


    // 麦位列表
    private void initMicList() {
        LogUtils.error("getMicList", "-----initMicList----" + Thread.currentThread());
        micRecycleView.getRecycledViewPool().setMaxRecycledViews(0, 8);
        GridLayoutManager mgrid = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        micRecycleView.setLayoutManager(mgrid);
        micRecycleView.setHasFixedSize(true);
        micRecycleView.setAnimation(null);
        micAdapter = new RoomMicAdapter(getContext());
        micAdapter.setHeaderVisible(true);
        micRecycleView.setAdapter(micAdapter);


    }

    /**
     * 主播头像展示区域
     */
    private void initMicItemView() {
        LogUtils.error("getMicList", "-----init----3");
        micItemView =  new MoreVoiceMicItemView(getContext());
        int width = ScreenUtils.getScreenWidth() / 4;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        anchorContainer.addView(micItemView, params);

        ConstraintLayout.LayoutParams param5 = (LayoutParams) micListContent.getLayoutParams();
        param5.topMargin = SizeUtils.dp2px(3);
        micListContent.setLayoutParams(param5);

    }

    /**
     * 根据模式设置 锚点框， 心动(高/矮)
     */
    private void setHeartFrameHeight(int mode) {
        if (heartFrameMode == mode) {//保证没变就不设置
            return;
        }
        heartFrameMode = mode;
        ConstraintLayout.LayoutParams param5 = (LayoutParams) anchorContainer.getLayoutParams();
        int height = mode == 1 ? 98 : 138;
        param5.height = SizeUtils.dp2px(height);
        anchorContainer.setLayoutParams(param5);
    }


    @Override
    public void refresh() {

    }

    @Override
    public void setViewModel(AbsViewModel viewModel) {
        LogUtils.error(TAG, "setviewmodel");
        roomViewModel = (RoomViewModel) viewModel;
        applyMicDialog.setViewModel(roomViewModel);
        anchorMicManagerDialog.setViewModel(roomViewModel);
        roomInfo = RoomState.getInstance().getCurrentRoom();
    }

    /**
     * 房间指令消息
     */
    public void dispatchChatMsg(ChatMsgEntity chatMsg) {
        switch (chatMsg.getType()) {
            case 3:
                handleApplyMic((ApplyMic) chatMsg.pbBody);
                break;
            case 4:
                handleCancelApply((CancleApplyMic) chatMsg.pbBody);
                break;
            case 5:
            {
                // A go-up order records a stat, sets micListLoaded from the invite flag, and then
                // tries to publish. That flag later decides whether a permission grant publishes
                // directly or applies for a seat.
                GoUpMic goUpMic = (GoUpMic) chatMsg.pbBody;

                RoomMicHelper.reportStat3000(goUpMic.getUid());
                RoomState.getInstance().micListLoaded = goUpMic.getIsInviteMic() == 1;

                startRtcPublish();
            }
            break;
            case 6:
                handleSuccessUpMic((SuccessUpMic) chatMsg.pbBody);
                break;
            case 7:
                handleFailUpMic((FailUpMic) chatMsg.pbBody);
                break;
            case 8:
                handleRefuseApply((RefuseApplyMic) chatMsg.pbBody);
                break;
            case 9:
                handleLockMic((LockRoomMic) chatMsg.pbBody);
                break;
            case 10:
                handleMuteMic((MuteRoomMic) chatMsg.pbBody);
                break;
            case 11:
                handleHangUp((HangUpMic) chatMsg.pbBody);
                break;
            case 12:
                handleChangeMicPosition((ChangeMicPosition) chatMsg.pbBody);
                break;
            case 28:
                handleRoomEnd((RoomEndLiving) chatMsg.pbBody);
                break;
            case 21: // 礼物
                updateMicInfo(chatMsg);
                break;
            case 17:
                roomViewModel.changeRoomSetting(EventChannels.EVENT_ROOM_SETTING);//房间设置 房间锁 全麦 等都在这里通知
                break;
            case 61:
                handleMicList((RoomMicList) chatMsg.pbBody);
                break;
        }
    }

    /**
     * The same applicant entry and count are pushed into both the audience apply dialog and the
     * anchor manager dialog, then the count goes to updateMicCount for the apply tip.
     */
    private void handleApplyMic(ApplyMic ap) {
        ApplyMicEntity.ListBean micSeat = RoomMicHelper.toApplyMicBean(ap);
        applyMicDialog.addApplyItem(micSeat);
        applyMicDialog.setApplyCount(ap.getMicApplyCount());
        anchorMicManagerDialog.setApplyCount(ap.getMicApplyCount());
        anchorMicManagerDialog.addApply(micSeat);
        updateMicCount(ap.getMicApplyCount());
    }

    /**
     * Messages for another room id are ignored. The heart and PK checks read getModId before
     * resetModState sets it to -1. Because of that, the updateMicInfo call in each branch draws no
     * mode layout of its own, and the explicit layout call after it repaints with modStatus
     * already at 0.
     */
    private void handleRoomEnd(RoomEndLiving end) {
        if (end.getRid() != roomInfo.getRid()) return;
        // 重置所有麦位信息
        RoomMicHelper.releaseOverdueMics();
        // 重置听众麦位状态
        RoomMicHelper.setMicState(-1);
        AgoraServiceManager.getInstance().setChatRole(false);
        // 重置主播头像麦状态
        micItemView.bindMic(RoomState.getInstance().getFirstMic());
        // 重置麦位状态
        micAdapter.clearHeartState();
        micAdapter.notifyDataSetChanged();
        // 重置各个模式界面
        if (RoomModHelper.isHeartMod(getModId())) {
            resetModState();
            MicInfoEntity m = RoomState.getInstance().getMicList().get(0);
            updateMicInfo(m);
            applyHeartModeLayout();
        } else if (RoomModHelper.isPkMod(getModId())) {
            // 重置麦位状态
            resetModState();
            MicInfoEntity m = RoomState.getInstance().getMicList().get(0);
            updateMicInfo(m);
            applyTeamPkLayout();
        }
        // 重置申请列表
        anchorMicManagerDialog.clearAll();
        applyMicDialog.setAllowed(false);
        applyMicDialog.clearApplies();
        roomInfo.setStatus(0);
    }

    /**
     * RoomMicHelper.updateGiftIncome returns the mic ids whose income changed. Id 0 refreshes the
     * anchor view's income from RoomState, and every other id is posted to the adapter with
     * payload 3.
     */
    public void updateMicInfo(ChatMsgEntity chatMsg) {
        GiftSend gift = (GiftSend) chatMsg.pbBody;
        List<Integer> presentingMicId = RoomMicHelper.updateGiftIncome(gift);
        for (Integer integer : presentingMicId) {
            if (integer == 0) {
                MicInfoEntity first = RoomState.getInstance().getFirstMic();
                micItemView.setIncome(first.getIncome(), true);
            } else {
                micAdapter.postMicChange(integer, 3);
            }

        }
    }

    /**
     * Replaces the seat data through the helper, then rebinds the whole grid rather than single
     * items.
     */
    private void handleMicList(RoomMicList list) {
        LogUtils.error("mvml", "-----dealChangeMicPos------");
        RoomMicHelper.refreshMicList(list);
        micAdapter.notifyDataSetChanged();
    }

    /**
     * After the move, the current manager dialog is closed for the compere always, and for an
     * admin only while the dialog is showing.
     */
    private void handleChangeMicPosition(ChangeMicPosition pos) {
        LogUtils.error("mvml", "-----dealChangeMicPos------");
        RoomMicHelper.changeMicPosition(pos);
        micAdapter.playPkAnimation();
        if (RoomMicHelper.isCompere() || (RoomMicHelper.isRoomAdmin() && anchorMicManagerDialog.getDialog() != null
                && anchorMicManagerDialog.getDialog().isShowing())) {
            anchorMicManagerDialog.dismissCurrent();
        }
    }

    /**
     * The helper returns two indexes. The first is always refreshed, and the second is refreshed
     * only when it is not -1. Mic id 0 instead rebinds the anchor view, clears the apply tip and
     * posts the anchor-changed event after 200ms.
     */
    private void handleHangUp(HangUpMic m) {
        int[] idx = RoomMicHelper.handleHangUp(m);
        anchorMicManagerDialog.dismissCurrent();
        if (m.getMicId() == 0) {
            micItemView.bindMic(RoomState.getInstance().getFirstMic());
            EventBus.getInstance().post(EventChannels.EVENT_MIC_APPLY_TIP, false);
            startTimedPostEvent();
        } else {
            micAdapter.postMicChange(idx[0], 6);

            if (idx[1] != -1) {
                micAdapter.postMicChange(idx[1], 1);
            }
        }

        if (UserUtils.isCurrentUser(m.getUid())) {
            refreshViews();
            ToastUtils.showShort(getContext().getString(R.string.room_live_have_down_mic));
            applyMicDialog.setAllowed(false);
            if (anchorMicManagerDialog != null && anchorMicManagerDialog.getDialog() != null) {
                anchorMicManagerDialog.getDialog().dismiss();
            }
            if (applyMicDialog != null && applyMicDialog.getDialog() != null) {
                applyMicDialog.getDialog().dismiss();
            }
        }
    }

    /**
     * An index of 0 means the anchor seat, whose mute badge follows isMute == 1. For other seats,
     * the current user's own apply dialog also learns the new mute state. The manager dialog is
     * updated in both cases.
     */
    private void handleMuteMic(MuteRoomMic mic) {
        int idx = RoomMicHelper.applyMuteState(mic);
        LogUtils.error("dealMicMuteOpt", "idx = " + idx);
        if (idx == 0) {
            micItemView.setMuteVisible(mic.getIsMute() == 1);
        } else {
            if (UserUtils.isCurrentUser(mic.getUid())) {
                applyMicDialog.setMuteState(mic.getIsMute() == 1);
            }
            micAdapter.postMicChange(idx, 4);
        }
        anchorMicManagerDialog.updateMuteState(mic.getMicId());
    }

    /**
     * Withdrawal and refusal are handled the same way: the current user's mic state returns to -1,
     * and the uid and new count are removed from and set on both dialogs.
     */
    private void handleCancelApply(CancleApplyMic apply) {
        if (UserUtils.isCurrentUser(apply.getUid())) {
            RoomMicHelper.setMicState(-1);
        }

        long uid = apply.getUid();
        int applyCount = apply.getMicApplyCount();
        anchorMicManagerDialog.removeUid(uid);
        anchorMicManagerDialog.setApplyCount(applyCount);
        applyMicDialog.removeApplyItem(uid);
        applyMicDialog.setApplyCount(applyCount);
        updateMicCount(apply.getMicApplyCount());
    }

    /**
     * Same steps as handleCancelApply; only the message type differs.
     */
    private void handleRefuseApply(RefuseApplyMic apply) {
        if (UserUtils.isCurrentUser(apply.getUid())) {
            RoomMicHelper.setMicState(-1);
        }
        long uid = apply.getUid();
        int applyCount = apply.getMicApplyCount();
        anchorMicManagerDialog.removeUid(uid);
        anchorMicManagerDialog.setApplyCount(applyCount);
        applyMicDialog.removeApplyItem(uid);
        applyMicDialog.setApplyCount(applyCount);
        updateMicCount(apply.getMicApplyCount());
    }


    /**
     * Lists that RoomMicHelper.isMicListFull rejects are dropped without any change. Heart mode
     * counts as active only when the room's heart mod status is above 0.
     */
    public void setMicInfoList(List<MicInfoEntity> micList, RoomInfoEntity roomInfo) {
        LogUtils.error("getMicList", "-----init----5");
        if (!RoomMicHelper.isMicListFull(micList)) return;

        // 判断当前模式是否是心动模式
        boolean isHeartMode = (roomInfo.getMod() != null)
                && (roomInfo.getMod().getHeart() != null)
                && (roomInfo.getMod().getHeart().getMod_status() > 0);
        // RoomState must hold the new list before refreshCurrentMic, which reads the first mic
        // from RoomState rather than from the argument.
        RoomState.getInstance().setMicList(micList, isHeartMode);
        this.micInfoList = micList;
        refreshCurrentMic();
        anchorMicManagerDialog.refresh();
        micAdapter.setList(micInfoList);
        if (RoomMicHelper.isRoomOwner()) {
            updateMicCount(RoomState.sMicPosition);
        } else if (RoomMicHelper.isOnMic()) {
            // For a user on a seat, findOwnMicIndex picks their entry so the apply dialog can show
            // their own seat.
            MicInfoEntity entity = micInfoList.get(RoomState.getInstance().findOwnMicIndex());
            applyMicDialog.setMicEntity(entity);
        }

        //设置静音
        RoomMicHelper.syncVoiceMute();
        //更新声波
        refreshSonicWave();
    }

    /**
     * Only the compere or an admin track the count. A rise posts a tip flag of count > 0, and a
     * drop to 0 posts false. For example, stored 2 and new 3 posts true, new 0 posts false, and
     * new 1 posts nothing but still stores 1.
     */
    public void updateMicCount(int micPosition) {
        if (RoomMicHelper.isCompere() || RoomMicHelper.isRoomAdmin()) {
            if (RoomState.sMicPosition < micPosition) {
                EventBus.getInstance().post(EventChannels.EVENT_MIC_APPLY_TIP, (boolean) (micPosition > 0));
            } else if (micPosition == 0) {
                EventBus.getInstance().post(EventChannels.EVENT_MIC_APPLY_TIP, false);
            }
            RoomState.sMicPosition = micPosition;
        }
    }

    /**
     * Room status becomes 1 on any successful go-up. Mic id 0 repaints the anchor and any mode
     * layout. Other ids refresh both indexes returned by the helper. The user who went up gets a
     * toast and their seat entry, read from RoomState by mic id.
     */
    private void handleSuccessUpMic(SuccessUpMic up) {
        int[] idx = RoomMicHelper.updateMicOnUp(up);
        roomInfo.setStatus(1);
        if (up.getMicId() == 0) {
            updateMicInfo(RoomState.getInstance().getFirstMic());
            startTimedPostEvent();
        } else {
            micAdapter.postMicChange(idx[0], 6);
            micAdapter.postMicChange(idx[1], 6);
        }
        if (UserUtils.isCurrentUser(up.getUid())) {
            ToastUtils.showShort(getContext().getString(R.string.room_live_up_mic_success));
            MicInfoEntity micInfo = RoomState.getInstance().getMicList().get(up.getMicId());

            applyMicDialog.setMicEntity(micInfo);
            refreshViews();
        }
        if (RoomMicHelper.isRoomOwner() || RoomMicHelper.isRoomAdmin()) {
            anchorMicManagerDialog.dismissCurrent();
            anchorMicManagerDialog.setApplyCount(up.getMicApplyCount());
        }
        anchorMicManagerDialog.removeUid(up.getUid());
        applyMicDialog.removeApplyItem(up.getUid());
        applyMicDialog.setApplyCount(up.getMicApplyCount());
        updateMicCount(up.getMicApplyCount());
    }

    /**
     * Posted with a 200ms delay rather than at once.
     */
    private void startTimedPostEvent() {
        EventBus.getInstance().postDelayed(EventChannels.EVENT_ANCHOR_MIC_CHANGED, true, 200L);
    }

    /**
     * The user who failed leaves the broadcaster role and has their state and applications
     * cleared. Anyone who can manage seats instead sees a failed-connect toast and drops that
     * applicant from the manager dialog.
     */
    private void handleFailUpMic(FailUpMic fail) {
        if (UserUtils.isCurrentUser(fail.getUid())) {
            AgoraServiceManager.getInstance().setChatRole(false);
            RoomMicHelper.setMicState(-1);
            ToastUtils.showShort("上麦失败！");
            applyMicDialog.clearApplies();
        } else if (RoomMicHelper.canManageMic()) {
            ToastUtils.showShort("接通失败！");
            anchorMicManagerDialog.removeUid(fail.getUid());
            anchorMicManagerDialog.setApplyCount(fail.getMicApplyCount());
        }
    }

    /**
     * Binds the anchor seat, then applies the heart or PK layout according to the room's current
     * mod id. With getModId at -1, only the bind happens.
     */
    private void updateMicInfo(MicInfoEntity mic) {
        micItemView.bindMic(mic);

        // 心动模式
        if (RoomModHelper.isHeartMod(getModId())) {
            applyHeartModeLayout();
        }

        if (RoomModHelper.isPkMod(getModId())) {
            applyTeamPkLayout();
        }
    }

    /**
     * The dialog object is built on the first show and re-shown afterwards. bindData runs after
     * showing, so it works on the visible dialog.
     */
    private void showAnchorMicManager() {
        anchorMicManagerDialog.updateRoomInfo(roomInfo);
        if (anchorMicManagerDialog.getDialog() == null) {
            anchorMicManagerDialog.show();
        } else {
            anchorMicManagerDialog.getDialog().show();
        }
        anchorMicManagerDialog.bindData();
    }


    /**
     * Besides showing the list, this requests the current apply list for the room id through the
     * view model on the EVENT_APPLY_MIC_LIST channel.
     */
    private void showApplyMicDialog(int position) {
        if (applyMicDialog.getDialog() == null) {
            applyMicDialog.show();
        } else {
            applyMicDialog.getDialog().show();
        }
        applyMicDialog.refreshList();
        applyMicDialog.setPosition(position);
        roomViewModel.sendRoomTimer(EventChannels.EVENT_APPLY_MIC_LIST, (long) roomInfo.getRid());
    }

    /**
     * View model, room info and seat are set before showing, so the dialog opens with the chosen
     * seat's data.
     */
    private void showMicManagerDialog(MicInfoEntity mic) {
        micManagerDialog.setViewModel(roomViewModel);
        micManagerDialog.updateRoomInfo(roomInfo);
        micManagerDialog.bindMic(mic);
        if (micManagerDialog.getDialog() == null) {
            micManagerDialog.show();
        } else {
            micManagerDialog.getDialog().show();
        }
    }

    public void refreshCurrentMic() {
        LogUtils.error("getMicList", "-----init----10");
        micItemView.bindMic(RoomState.getInstance().getFirstMic());
    }

    /**
     * Adopts the caller's list rather than copying it. An empty list stops there. Otherwise the
     * history is trimmed and its newest entry goes to the ticker, flagged so it is not cached
     * again.
     */
    public void setChatDataList(List<ChatMsgEntity> chatDataList) {
        this.chatDataList = chatDataList;
        if (chatDataList.isEmpty()) return;
        trimChatList();
        showGiftAnimation(chatDataList.get(chatDataList.size() - 1), true);
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos) {
        if (infos != null && infos.length != 0) {
            for (MicInfoEntity entity : micInfoList) {
                if (entity.getUid() != -1L) {
                    for (IRtcEngineEventHandler.AudioVolumeInfo info : infos) {
                        // uid为0表示本地用户
                        if ((info.uid == 0 ? AppGlobals.getUid() : info.uid) == entity.getUid()) {
                            entity.setSpeak(info.volume > 20);
                            break;
                        }
                    }
                } else {
                    entity.setSpeak(false);
                }
                if (entity.getMicId() == 0) {
                    micItemView.onSpeakChanged(micInfoList.get(0));
                    continue;
                }
                micAdapter.postMicChange(entity.getMicId(), 2);
            }
        }
    }

    /**
     * Linear search over micInfoList; returns -1 when no seat holds the uid.
     */
    public int findMicIndexByUid(long uid) {
        int sz = micInfoList.size();
        for (int i = 0; i < sz; i++) {
            if (uid == micInfoList.get(i).getUid()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * When RoomMicHelper.isUidOnMic reports the sender, the emoji plays on the anchor view.
     * Otherwise the micInfoList index is used as an index into the adapter data, so the two lists
     * must stay in the same order.
     */
    public void handleSpeakMsg(SpeakMsg message) {
        long senderId = message.getSender().getUid();
        if (RoomMicHelper.isUidOnMic(senderId)) {
            micItemView.playEmoj(senderId, message.getEmoj());
        } else {
            int index = findMicIndexByUid(senderId);
            if (index != -1) {
                ((MicInfoEntity) micAdapter.getData().get(index)).emoj = message.getEmoj();
                micAdapter.postMicChange(index, 1);
            }
        }
    }

    /**
     * Initial heart state from room info. Null mod or heart data leaves everything unchanged. MVP
     * index 2 is used for heart mode and 1 for team PK.
     */
    public void handleRoomMod(RoomModEntity mod, View anchorView) {
        if (mod == null || mod.getHeart() == null) return;
        modStatus = mod.getHeart().getMod_status();
        RoomMicHelper.roomMode = mod.getHeart().getMod_status();
        micAdapter.setAnchorView(anchorView);
        micAdapter.setMvpIndex(2);
        applyHeartModeLayout();
    }

    /**
     * Initial PK state from room info; assumes mod.getPk() is not null. The over time is set in
     * TeamPkHelper before pkTime is read from it.
     */
    public void handleTeamPkMod(RoomModEntity mod, View anchorView) {
        RoomModEntity.TeamPkModEntity pk = mod.getPk();
        teamPkStatus = pk.getMod_status();
        micAdapter.setTeamPkState(teamPkStatus, pk, true);
        micAdapter.setAnchorView(anchorView);
        micAdapter.setMvpIndex(1);
        TeamPkHelper.setOverTime(pk.getOver_time());
        updateTeamPkCountdown();
        updateTeamPkResult(pk.getPk_result(), pk.getLeft_income(), pk.getRight_income());
        applyTeamPkLayout();
    }

    /**
     * Below 1000 the string is returned unchanged, including negatives. Otherwise it is divided by
     * 1000 and formatted with one decimal: "1500" gives "1.5k", "1000" gives "1.0k", and "123456"
     * gives "123.5k", whose six characters make the caller use 10sp instead of 11sp.
     */
    private String formatIncome(String s) {
        double v = Double.parseDouble(s);
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        if (v < 1000) {
            return s;
        } else {
            return decimalFormat.format(v / 1000) + "k";
        }
    }

    /**
     * 心动具体升级的数据
     */
    public void updateHeartResults(List<RoomHeartModHeartResultEntity> heartResultList) {
        if (heartResultList == null) return;
        if (RoomMicHelper.roomMode < 3) {
            heartValue1.setVisibility(View.GONE);
            heartValue2.setVisibility(View.GONE);
            heartValue3.setVisibility(View.GONE);
            heartValue4.setVisibility(View.GONE);
        } else {
            if (!CollectionUtils.isEmpty(heartResultList)) {
                for (int i = 0; i < heartResultList.size(); i++) {
                    int value = heartResultList.get(i).getAll_income();
                    String s = String.valueOf(value);
                    if (i == 0) {
                        heartValue1.setVisibility(value < 0 ? View.GONE : View.VISIBLE);
                        heartValue1.setTextSize((formatIncome(s).length() > 5) ? 10 : 11);
                        heartValue1.setText(formatIncome(s));
                    } else if (i == 1) {
                        heartValue2.setVisibility(value < 0 ? View.GONE : View.VISIBLE);
                        heartValue2.setTextSize((formatIncome(s).length() > 5) ? 10 : 11);
                        heartValue2.setText(formatIncome(s));
                    } else if (i == 2) {
                        heartValue3.setVisibility(value < 0 ? View.GONE : View.VISIBLE);
                        heartValue3.setTextSize((formatIncome(s).length() > 5) ? 10 : 11);
                        heartValue3.setText(formatIncome(s));
                    } else if (i == 3) {
                        heartValue4.setVisibility(value < 0 ? View.GONE : View.VISIBLE);
                        heartValue4.setTextSize((formatIncome(s).length() > 5) ? 10 : 11);
                        heartValue4.setText(formatIncome(s));
                    }
                }
            }
        }
    }

    /**
     * Stores the results in RoomModHelper and asks the host to refresh before drawing. Per-seat
     * results go to the adapter only when isMic is not 1. The labels follow the same rules as
     * updateHeartResults, with the stage taken from the message instead of roomMode.
     */
    private void updateHeartResult(RoomHeartMod heartMod) {
        RoomModHelper.applyHeartResults(heartMod.getHeartResultList());
        //更新主持人那边的状态
        EventBus.getInstance().post(EventChannels.EVENT_REFRESH_ROOM_MOD, true);

        List<RoomHeartModHeartResult> heartModHeartResult = heartMod.getHeartResultList();
        if (heartModHeartResult == null) return;
        if (heartMod.getModStatus() < 3) {
            heartValue1.setVisibility(View.GONE);
            heartValue2.setVisibility(View.GONE);
            heartValue3.setVisibility(View.GONE);
            heartValue4.setVisibility(View.GONE);
        } else {

            if (heartMod.getIsMic() != 1) {
                micAdapter.onHeartResults(heartModHeartResult);
            }

            if (!CollectionUtils.isEmpty(heartModHeartResult)) {
                for (int i = 0; i < heartModHeartResult.size(); i++) {
                    int value = heartModHeartResult.get(i).getAllIncome();
                    String s = String.valueOf(heartModHeartResult.get(i).getAllIncome());
                    if (i == 0) {
                        heartValue1.setVisibility(value < 0 ? View.GONE : View.VISIBLE);
                        heartValue1.setTextSize((formatIncome(s).length() > 5) ? 10 : 11);
                        heartValue1.setText(formatIncome(s));
                    } else if (i == 1) {
                        heartValue2.setVisibility(value < 0 ? View.GONE : View.VISIBLE);
                        heartValue2.setTextSize((formatIncome(s).length() > 5) ? 10 : 11);
                        heartValue2.setText(formatIncome(s));
                    } else if (i == 2) {
                        heartValue3.setVisibility(value < 0 ? View.GONE : View.VISIBLE);
                        heartValue3.setTextSize((formatIncome(s).length() > 5) ? 10 : 11);
                        heartValue3.setText(formatIncome(s));
                    } else if (i == 3) {
                        heartValue4.setVisibility(value < 0 ? View.GONE : View.VISIBLE);
                        heartValue4.setTextSize((formatIncome(s).length() > 5) ? 10 : 11);
                        heartValue4.setText(formatIncome(s));
                    }
                }
            }
        }
    }

    /**
     * heartMicMode resets to 0 on every message and becomes 1 only for stage 3 or above with isMic
     * 1. Type 1 switches stage, type 2 updates hats or results, and type 3 applies choice results
     * only during stage 2.
     */
    public void handleSocketHeartMod(RoomHeartMod heartMod, View anchorView) {
        if (heartMod == null) return;
        LogUtils.error("mvml", "-----socketUpdateHeartMod------" + heartMod.getModStatus());
        RoomMicHelper.heartMicMode = 0;
        // 标记位 0--人数为2的心动模式 1--人数为4的心动模式
        if (heartMod.getModStatus() >= 3 && heartMod.getIsMic() == 1) {
            RoomMicHelper.heartMicMode = 1;
        }
        modStatus = heartMod.getModStatus();
        RoomMicHelper.roomMode = modStatus;
        micAdapter.setAnchorView(anchorView);
        // Outside stage 2, every seat's heart choice data is cleared. Stages 0 and 1 also clear
        // hats. updateBaseMicInfo then runs for each entry, whatever the stage.
        for (MicInfoEntity mInfoEntity : RoomState.getInstance().getMicList()) {
            if (modStatus != 2) {
                mInfoEntity.setChoosedHeartMic(false);
                mInfoEntity.setLoveMicId(-1);
                mInfoEntity.setHeartModRes(0);
                mInfoEntity.setIsChooseHeart(false);
            }
            if (modStatus == 0 || modStatus == 1) {
                mInfoEntity.setHatGrade(0);
                mInfoEntity.setHatLevel(0);
                mInfoEntity.setMvpHat(false);
            }
            mInfoEntity.updateBaseMicInfo(mInfoEntity);
        }

        // A stage switch hides the adapter header before relayout. Stage 0 also clears the mod id,
        // hats and MVP index. Stage 1 sets mod id 2 and posts the intro event. Stage 2 sends the
        // choose event to everyone except the compere. Stages 3 and 4 draw results.
        if (heartMod.getType() == 1) {
            // 类型1: 模式切换
            if (micAdapter != null) {
                micAdapter.setHeaderVisible(false);
            }
            applyHeartModeLayout();
            if (modStatus == 0) {
                //初始模式初始化房间状态 防止有麦变无麦的情况  麦位没改变情况下 头像还在上面
                resetModState();
                RoomModHelper.clearHats();
                micAdapter.setMvpIndex(0);
                EventBus.getInstance().post(EventChannels.EVENT_REFRESH_ROOM_MOD, true);
            } else if (modStatus == 1) {
                setRoomModIdValue(2);
                RoomModHelper.clearHats();
                micAdapter.setMvpIndex(2);
                EventBus.getInstance().post(EventChannels.EVENT_HEART_MOD_INTRO, heartMod);
            } else if (modStatus == 2) {
                //主持人不需要登场动画
                if (!RoomMicHelper.isCompere()) {
                    EventBus.getInstance().post(EventChannels.EVENT_HEART_CHOOSE, true);
                }
            } else if (modStatus == 3 || modStatus == 4) {
                updateHeartResult(heartMod);
            }
        } else if (heartMod.getType() == 2) {
            if (heartMod.getModStatus() < 3) {
                RoomModHelper.applyHeartModHats(heartMod);
                micAdapter.onHeartModUpdate(heartMod);
            }

            if (heartMod.getModStatus() >= 3) {
                updateHeartResult(heartMod);
            }
        } else if (heartMod.getType() == 3) {
            if (modStatus == 2) {
                RoomModHelper.applyChooseResult(heartMod.getChooseResult());
                micAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Type 1 switches stage, type 2 updates the income result, and type 3 updates hats. The stage
     * is stored in teamPkStatus before any branch.
     */
    public void handleSocketPkMod(RoomPkMod pkMod, View anchorView) {
        if (pkMod == null) return;
        teamPkStatus = pkMod.getModStatus();
        micAdapter.setAnchorView(anchorView);
        if (pkMod.getType() == 1) {
            // 类型1: 模式切换
            TeamPkHelper.setOverTime((long) pkMod.getOverTime());
            updateTeamPkCountdown();
            applyTeamPkLayout();
            micAdapter.setPkState(teamPkStatus);
            if (teamPkStatus == 0) {
                //初始模式初始化房间状态 防止有麦变无麦的情况  麦位没改变情况下 头像还在上面
                resetModState();
                micAdapter.resetPkState(true);
                micAdapter.setMvpIndex(0);
            } else if (teamPkStatus == 1) {
                setRoomModIdValue(1);
                RoomModHelper.clearHats();
                micAdapter.refreshAll();
                micAdapter.setMvpIndex(1);
                if (!TextUtils.isEmpty(pkMod.getPunish())) {
                    TeamPkHelper.setPunish(pkMod.getPunish());
                }
                updateTeamPkResult(pkMod.getPkResult(), pkMod.getLeftIncome(), pkMod.getRightIncome());
            } else if (teamPkStatus == 3) {
                TeamPkHelper.setPkResult(pkMod.getPkResult());
                TeamPkHelper.reset();
                timeText.setText("惩罚时间");
                timeText.setTextSize(11);
                EventBus.getInstance().post(EventChannels.EVENT_PK_PUNISH, true);
                if (pkCountdown != null) {
                    pkCountdown.cancel();
                }
                pkCountdown = new TimerHelper();
                pkCountdown.startCountdownFrom(7L, Pkdata -> onPkCountdown(Pkdata));
            }
        } else if (pkMod.getType() == 2) {//更新送礼信息
            updateTeamPkResult(pkMod.getPkResult(), pkMod.getLeftIncome(), pkMod.getRightIncome());
        } else if (pkMod.getType() == 3) {
            RoomModHelper.applyPkModHats(pkMod);
            micAdapter.onPkModUpdate(pkMod);
        }
    }

    /**
     * Acts on two tick values only: at 4 the punishment display is turned off, and at 1 the room
     * mod is refreshed. Every other tick does nothing.
     */
    private static void onPkCountdown(long data) {
        if (data == 4) {
            EventBus.getInstance().post(EventChannels.EVENT_PK_PUNISH, false);
        }
        if (data == 1) {
            EventBus.getInstance().post(EventChannels.EVENT_REFRESH_ROOM_MOD, true);
        }
    }

    /**
     * Setting allow_mic to 1 while the user is still applying shows a retry toast, resets the mic
     * state and cancels the apply dialog if it is showing.
     */
    public void setAllowMic(int allow_mic) {
        roomInfo.setAllow_mic(allow_mic);
        anchorMicManagerDialog.updateRoomInfo(roomInfo);
        // 停止匹麦，取消申请
        if (allow_mic == 1 && RoomMicHelper.isApplyingMic()) {
            ToastUtils.showShort(R.string.tips_all_mic_retry_apply);
            RoomMicHelper.setMicState(-1);
            if (applyMicDialog.getDialog() != null && applyMicDialog.getDialog().isShowing()) {
                applyMicDialog.getDialog().cancel();
            }
        }
    }

    /**
     * Each map entry's mic id is used directly as an index into the RoomState list, so ids must
     * fall within it. An empty RoomState list skips the update but still rebinds the grid and
     * sonic waves.
     */
    private void handleLockMic(LockRoomMic lock) {
        List<LockRoomMicMap> list = lock.getListsList();
        List<MicInfoEntity> list2 = RoomState.getInstance().getMicList();
        LogUtils.error("MicOpt", "-------- LockRoomMic mic --------" + list.size());
        if (!CollectionUtils.isEmpty(list2)) {
            for (LockRoomMicMap map : list) {
                list2.get(map.getMicId()).setIs_lock(map.getIsLock());
            }
        }
        LogUtils.error(TAG, "--notifyMicItemChange--8");
        LogUtils.info("protoEE2", "心动牵手下麦刷新RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR");
        micAdapter.notifyDataSetChanged();
        refreshSonicWave();
    }

    /**
     * Reads the remaining time from TeamPkHelper, so TeamPkHelper.setOverTime must be called
     * first.
     */
    private void updateTeamPkCountdown() {
        pkTime = TeamPkHelper.getPkTimeLeft();
    }

    /**
     * Stages below 3 hide all values and clear heart flags. Stage 0 also zeroes roomMode and
     * restores the plain anchor seat. Any other stage shows the heart bar, labels the stage, and
     * hides anchor income.
     */
    private void applyHeartModeLayout() {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) micItemView.getLayoutParams();
        // 人数不足，清除状态
        if (modStatus < 3) {
            heartValue1.setVisibility(View.GONE);
            heartValue2.setVisibility(View.GONE);
            heartValue3.setVisibility(View.GONE);
            heartValue4.setVisibility(View.GONE);
            RoomModHelper.clearHeartFlags();
        }
        if (modStatus == 0) {
            RoomMicHelper.roomMode = 0;
            param.leftMargin = 0;
            param.gravity = Gravity.CENTER;
            heartModeView.setVisibility(View.GONE);
            right_mic_bg.setSelected(false);
            left_mic_bg.setSelected(false);
            micItemView.setIncomeViewStatus(true);
            heartCenterIcon.setVisibility(View.GONE);
            heartRulesIcon.setVisibility(View.GONE);
            heartNameText.setText("");
            micAdapter.notifyDataSetChanged();
        } else {
            right_mic_bg.setSelected(true);
            left_mic_bg.setSelected(true);
            param.gravity = Gravity.CENTER;
            heartModeView.setVisibility(View.VISIBLE);
            micItemView.setIncomeViewStatus(false);
            refreshViews();
            heartCenterIcon.setVisibility(View.VISIBLE);
            heartRulesIcon.setVisibility(View.VISIBLE);
            micAdapter.notifyDataSetChanged();
            if (modStatus == 1) {
                heartNameText.setText("心动\n介绍");
            } else if (modStatus == 2) {
                heartNameText.setText("心动\n选择");
            } else if (modStatus == 3) {
                heartNameText.setText("心动\n牵手");
            } else if (modStatus == 4) {
                heartNameText.setText("公布\n结果");
            }
            // The compere's step bar scrolls to its end from stage 2 on, and to its start in stage
            // 1. Posting with zero delay lets the scroll run after the current layout pass.
            if (modStatus > 1 && RoomMicHelper.isCompere()) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> scrollHeartModeEnd(), 0);
            } else if (modStatus == 1 && RoomMicHelper.isCompere()) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> scrollHeartModeStart(), 0);
            }
        }
        //刷新头像
        layoutListenerCount = 0;
        micRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                micRecycleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (layoutListenerCount != 0) return;
                layoutListenerCount++;
                if (micAdapter != null) {
                    for (int i = 0; i < micAdapter.getItemCount(); i++) {
                        View view = micAdapter.getViewByPosition(i, R.id.iv_mic_head);
                        if (view != null) {
                            view.getLocationInWindow(micPositions[i + 1]);
                            micPositions[i + 1][1] = micPositions[i + 1][1];
                        }
                    }
                }
            }
        });
        micItemView.setLayoutParams(param);
    }

    private void scrollHeartModeEnd() {
        heartModeScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

    private void scrollHeartModeStart() {
        heartModeScroll.fullScroll(View.FOCUS_UP);
    }

    private void refreshViews() {
        refreshHeartModeViews();
    }

    /**
     * PK keeps the short anchor frame and unselected backgrounds, hides the PK group, resets
     * TeamPkHelper and shows anchor income.
     */
    private void applyTeamPkLayout() {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) micItemView.getLayoutParams();
        right_mic_bg.setSelected(false);
        left_mic_bg.setSelected(false);
        setHeartFrameHeight(1);
        teamPkGroup.setVisibility(View.GONE);
        TeamPkHelper.reset();
        micItemView.setIncomeViewStatus(true);
        param.bottomMargin = 0;
        param.gravity = Gravity.CENTER;
        micItemView.setLayoutParams(param);
    }

    /**
     * Only the compere can switch stage. The single-element array lets the listener change the
     * status value. On confirm, 4 becomes 1 (a new round) and 5 becomes 4 before posting, so
     * clicking the temp step in stage 2 posts 4. A status outside 2 to 5 shows an empty message.
     */
    private void confirmHeartStep(int status) {
        if (!RoomMicHelper.isCompere()) {
            return;
        }
        int[] statusHeart = {status};
        String msg = "";
        if (2 == status) {
            msg = "是否确认切换至【心动选择】阶段？";
        } else if (3 == status) {
            msg = "是否确认切换至【心动牵手】阶段？";
        } else if (4 == status) {
            msg = "是否确认切换至【开启下轮】阶段？";
        } else if (5 == status) {
            msg = "是否确认切换至【公布结果】阶段？";
        }

        new MessageDialog.MessageDialogBuilder((FragmentActivity) getContext())
                .setCancelText("否")
                .setConfirmText("是")
                .setMessage(msg).setListener(new MessageDialog.MessageListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
                if (statusHeart[0] == 4) {
                    statusHeart[0] = 1;
                } else if (statusHeart[0] == 5) {
                    statusHeart[0] = 4;
                }
                EventBus.getInstance().post(EventKeys.EVENT_HEART_STEP_CHANGE, statusHeart[0]);
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The adapter is told that this index changed with a null payload before the seat flags are
     * updated, and the sonic wave refresh then rebinds the whole grid.
     */
    public void selectHeartMic(int index) {
        micAdapter.postMicChange(index, null);
        // 标记当前用户所在麦位为已选择
        for (MicInfoEntity entity : RoomState.getInstance().getMicList()) {
            if (entity.getUid() == AppGlobals.getUser().getUid()) {
                entity.setChoosedHeartMic(true);
            }
        }
        refreshSonicWave();
    }

    /**
     * Zeroes the anchor's income display and replays the adapter's PK animation, if the adapter
     * exists.
     */
    public void clearHeartValue() {
        micItemView.setIncome(0, false);
        if (null != micAdapter)
            micAdapter.playPkAnimation();
    }


    /**
     * Removes every pending callback and message on delayHandler. It does nothing before that
     * handler is created.
     */
    public void cancelDelayedTasks() {
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Removes the persistent layout listener and unregisters from RoomVolumeManager, so volume
     * reports stop reaching this view, then cancels the PK timers.
     */
    public void release() {
        micRecycleView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        globalLayoutListener = null;
        RoomVolumeManager.getInstance().setMicStateListener(null);
        releaseTimers();
    }

    public void refreshCurrentMicAdapter() {
        micAdapter.notifyDataSetChanged();
    }

    /**
     * Number of layout passes in which seat positions have been recorded; the persistent listener
     * stops recording seats after 30.
     */
    int layoutPassCount = 0;
    /**
     * Layout passes since the mod id last changed; the anchor position is re-read for up to 10
     * passes after each change.
     */
    int retryCount = 0;
    /**
     * Runs on every global layout until release. A change in mod id resets the retry count and
     * re-reads the anchor head position. Seat heads are read only for the first 30 passes since
     * the view was created, and views not yet bound are skipped.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                private int lastModId = -1;

                @Override
                public void onGlobalLayout() {
                    boolean isCpChanged = getModId() != lastModId;
                    if (isCpChanged || retryCount < 10) {
                        if (isCpChanged) {
                            lastModId = roomInfo.getRoomModId();
                            retryCount = 0;
                        } else {
                            retryCount++;
                        }
                        micItemView.headImage.getLocationInWindow(micPositions[0]);
                    }

                    if (layoutPassCount < 30) {
                        layoutPassCount++;
                        if (micAdapter != null) {
                            for (int i = 0; i < micAdapter.getItemCount(); i++) {
                                View view = micAdapter.getViewByPosition(i, R.id.iv_mic_head);
                                if (view != null) {
                                    view.getLocationInWindow(micPositions[i + 1]);
                                    micPositions[i + 1][1] = micPositions[i + 1][1];
                                }
                            }
                        }
                    }
                }
            };

    /**
     * Each step click acts only in the stage that comes before it, so clicking an already passed
     * or distant step does nothing. Tapping the heart bar replays the choose animation only in
     * stage 2 for a user on a seat.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_heart_rules) {
            EventBus.getInstance().post(EventChannels.EVENT_HEART_RULES, true);
        } else if (v.getId() == R.id.tv_heart_fllow_step1) {
        } else if (v.getId() == R.id.vv_heart_fllow_step2) {
            if (RoomMicHelper.roomMode == 1) {
                confirmHeartStep(2);
            }
        } else if (v.getId() == R.id.tv_heart_fllow_step3) {
            if (RoomMicHelper.roomMode == 4) {
                confirmHeartStep(3);
            }
        } else if (v.getId() == R.id.tv_heart_fllow_step4) {
            if (RoomMicHelper.roomMode == 3) {
                confirmHeartStep(4);
            }
        } else if (v.getId() == R.id.vv_heart_fllow_step_temp3) {
            if (RoomMicHelper.roomMode == 2) {
                confirmHeartStep(5);
            }
        } else if (v.getId() == R.id.cl_voice_heart_mode) {
            if (modStatus == 2 && RoomMicHelper.isOnMic()) {
                //用于弹出亮灯动画
                EventBus.getInstance().post(EventChannels.EVENT_HEART_CHOOSE, true);
            }
        } else if (v.getId() == R.id.tv_team_pk_rule) {
            EventBus.getInstance().post(EventChannels.EVENT_TEAM_PK_RULE, true);
        } else if (v.getId() == R.id.tv_team_pk_rank) {
            EventBus.getInstance().post(EventChannels.EVENT_TEAM_PK_RANK, true);
        } else if (v.getId() == R.id.viewSwitcher) {
            if (null != chatDataList) {
                if (null != chatCachesDataList && chatCachesDataList.size() > 0) {
                    trimChatList();
                    chatDataList.addAll(chatCachesDataList);
                    chatCachesDataList.clear();
                }
            }
            GiftListDialog build = new GiftListDialog.Builder((FragmentActivity) getContext()).setChatList(chatDataList).build();
            build.show();
        }
    }

    public List<ChatMsgEntity> getChatDataList() {
        return chatDataList;
    }

    public List<ChatMsgEntity> getChatCachesDataList() {
        return chatCachesDataList;
    }

    @Override
    public void resetRoomType(int roomType) {
    }

    @Override
    public void updateRoomInfo(RoomInfoEntity roomInfo) {

    }

    /**
     * pkTime is reset only when pkTimer existed.
     */
    private void releaseTimers() {
        if (pkCountdown != null) {
            pkCountdown.cancel();
            pkCountdown = null;
        }
        if (pkTimer != null) {
            pkTimer.cancel();
            pkTimer = null;
            pkTime = 0;
        }
    }

    /**
     * Microphone recording is the only permission checked before applying or publishing.
     */
    public String[] getPerList() {
        return new String[]{Manifest.permission.RECORD_AUDIO};
    }


    /**
     * Runs on the main looper. The message and flag are captured when the method is called, so
     * callers on other threads can use it.
     */
    public void showGiftAnimation(ChatMsgEntity message, boolean isGetMsgList) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                GiftSend gift2 = (GiftSend) message.pbBody;
                if (null == chatCachesDataList) {
                    chatCachesDataList = new ArrayList<>();
                }
                giftSwitcher.setVisibility(View.VISIBLE);
                Pair<String, Bitmap> tip = RoomMicHelper.buildGiftMessage(gift2);
                long currentTimeMillis1 = gift2.getGift().getGid();
                // Even counts write to the first slot and odd counts to the second, clearing the
                // other slot's tip. showNext runs only from the second gift on, so the first gift
                // appears without a switch.
                if (giftShowCount % 2 == 0) {
                    gift_tips_1.setText("");
                    gift_tips.setText(Html.fromHtml(tip.first));
                    gift_num.setText(String.format("x%d", gift2.getGift().getQuantity()));
                    ImageLoader.getInstance().load(getContext(), "http://cdn.example/gift/" + currentTimeMillis1 + "_s", gift_icon);
                } else {
                    gift_tips.setText("");
                    gift_tips_1.setText(Html.fromHtml(tip.first));
                    gift_num_1.setText(String.format("x%d", gift2.getGift().getQuantity()));
                    ImageLoader.getInstance().load(getContext(), "http://cdn.example/gift/" + currentTimeMillis1 + "_s", gift_icon_1);
                }
                if (giftShowCount >= 1) {
                    giftSwitcher.showNext();
                }
                giftShowCount++;
                //更新时间
                message.setTime(TimeUtils.getNowString(timeFormat));
                // Messages that came with a full history list are already in chatDataList, so only
                // live gifts are cached for the next merge.
                if (!isGetMsgList) {
                    // 加入到暂存区域
                    chatCachesDataList.add(message);
                }
            }
        }, 0);
    }

    /**
     * Formats a time of day for the ticker timestamp; it is used only inside the main-looper
     * runnable.
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    /**
     * With permission already granted, the seat is applied for at once and the pending index is
     * cleared. Otherwise the index stays so the grant handler can apply for it later.
     */
    private void requestMicPermission(int position) {
        this.pendingMicPosition = position;
        if (EasyPermissions.hasPermissions(getContext(), getPerList())) {
            roomViewModel.applyUpMic(EventChannels.EVENT_APPLY_UP_MIC, Integer.valueOf(this.pendingMicPosition));
            this.pendingMicPosition = -1;
        } else {
            EasyPermissions.requestPermissions((Activity) getContext(),
                    "为了能够正常的录制声音，需要开启麦克风权限。",
                    REQUEST_CODE_PERMISSION, getPerList());
        }
    }

    private void applyMicWithPermission(int position) {
        this.pendingMicPosition = position;
        if (EasyPermissions.hasPermissions(getContext(), getPerList())) {
            roomViewModel.applyUpMic(EventChannels.EVENT_APPLY_UP_MIC, Integer.valueOf(this.pendingMicPosition));
            this.pendingMicPosition = -1;
        } else {
            EasyPermissions.requestPermissions((Activity) getContext(),
                    "为了能够正常的录制声音，需要开启麦克风权限。",
                    REQUEST_CODE_PERMISSION, getPerList());
        }
    }

    private void scheduleUpMicReport() {
        if (delayHandler == null) {
            delayHandler = new Handler(Looper.getMainLooper());
        }
        delayHandler.postDelayed(() -> reportUpMicSuccess(), 10000L);
    }

    private void reportUpMicSuccess() {
        roomViewModel.reportUpMicResult(1);
    }

    /**
     * With permission, the local uid is recorded as the publisher and the broadcaster role is
     * requested. Without it, an invited user (micListLoaded true) is also told that the host is
     * waiting, before the system permission prompt appears.
     */
    private void startRtcPublish() {
        if (EasyPermissions.hasPermissions(getContext(), getPerList())) {
            RoomMicHelper.setPublishUid(AppGlobals.getUid());
            AgoraServiceManager.getInstance().setChatRole(true, new ClientRoleListener() {
                @Override
                public void onClientRoleChanged(int oldRole, int newRole) {
                    // Role 1 reports success 1 and cancels delayed tasks. A call error reports 2,
                    // cancels delayed tasks and shows a toast.
                    if (newRole == 1) {
                        cancelDelayedTasks();
                        roomViewModel.reportUpMicResult(1);
                    }
                }

                @Override
                public void onCallError(int code) {
                    roomViewModel.reportUpMicResult(2);
                    cancelDelayedTasks();
                    ToastUtils.showShort("上麦失败!!!");
                }
            });
        } else {
            if (RoomState.getInstance().micListLoaded) {
                ToastUtils.showShort("主持正在抱您上麦噢~，同意下权限即刻上麦！");
            }
            EasyPermissions.requestPermissions((Activity) getContext(),
                    "为了能够正常的录制声音，需要开启麦克风权限。",
                    REQUEST_CODE_PERMISSION, getPerList());
        }
    }

    /**
     * Clears both mode statuses and sets the room mod id to -1, so getModId no longer reports
     * heart or PK mode.
     */
    private void resetModState() {
        modStatus = 0;
        teamPkStatus = 0;
        if (roomInfo != null) {
            roomInfo.setRoomModId(-1);
        }
    }

    private void setRoomModIdValue(int roomModId) {
        if (roomInfo != null) {
            roomInfo.setRoomModId(roomModId);
        }
    }

    /**
     * 获取当前房间的模式id
     */
    private int getModId() {
        if (roomInfo != null) {
            return roomInfo.getRoomModId();
        }
        return -1;
    }

    /**
     * Once the history exceeds 300 entries, the first 200 are dropped. For example, 301 entries
     * become the 101 entries that were at indexes 200 to 300.
     */
    public void trimChatList() {
        if (chatDataList.size() > 300) {
            chatTempList.clear();
            for (int i = 200; i < chatDataList.size(); i++) {
                chatTempList.add(chatDataList.get(i));
            }
            chatDataList.clear();
            chatDataList.addAll(chatTempList);
        }
    }

    /**
     * 监听布局，记录麦位头像位置
     */
    public void registerLayoutListener() {
        if (micRecycleView != null && micItemView.headImage != null) {
            micRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    /**
     * When the manager dialog holds the uid, the stored apply count is lowered by one and re-run
     * through updateMicCount, so going from 1 to 0 clears the apply tip. The apply dialog drops
     * the uid in any case.
     */
    public void removeMicFromList(long handleTargetUid) {
        if (anchorMicManagerDialog != null && anchorMicManagerDialog.hasUid(handleTargetUid)) {
            anchorMicManagerDialog.removeUid(handleTargetUid);

            RoomState.sMicPosition = RoomState.sMicPosition >= 1 ? RoomState.sMicPosition - 1 : RoomState.sMicPosition - 1;
            updateMicCount(RoomState.sMicPosition);
        }
        if (applyMicDialog != null) {
            applyMicDialog.removeApplyItem(handleTargetUid);
        }
    }

    /**
     * setIvGangFlag must have been called first, since the flag icon is moved directly. The loop
     * starts at 1 because data index 0 is the anchor seat.
     */
    public void showPopAt(long uid) {
        List<MicInfoEntity> sources = micAdapter.getData();


        LogUtils.info("pop-log", "数据源" + sources.size() + "个");
        int i = 1;  //遍历寻找坑位 主播坑位是0
        int position = -1;
        for (; i < sources.size(); i++) {
            if (uid == sources.get(i).getUid()) { //该uid是否在麦上
                LogUtils.info("pop-log", uid + "找到目标主播:" + sources.get(i).getUid() + ",位置：" + i);
                position = i - 1;   // adapter在这里返回0
                break;
            }
        }

        // With no guest match, the flag is centred over the anchor root view, corrected by
        // AppGlobals.screenOffsetX, and placed 14dp above it. A uid on no seat moves nothing but
        // is still recorded below.
        if (-1 == position){//没找到麦位
            if (uid == sources.get(0).getUid()){//在主播 位上
                ConstraintLayout ivRootView = micItemView.getIvRootView();
                int[] location = new int[2];
                ivRootView.getLocationOnScreen(location);
                gangFlagIcon.setVisibility(View.VISIBLE);
                int containerCenter = (int) (location[0] + (ivRootView.getWidth() / 2f) - gangFlagIcon.getWidth() / 2f - AppGlobals.screenOffsetX);
                gangFlagIcon.setX(containerCenter);
                gangFlagIcon.setY(location[1] - SizeUtils.dp2px(14));

            }
        }else {
            //找到对应的麦位
            View micInfoView = micAdapter.getViewByPosition(position, R.id.mvmi_mic_info);
            if (micInfoView != null) {

                int[] location = new int[2];
                micInfoView.getLocationOnScreen(location);
                gangFlagIcon.setVisibility(View.VISIBLE);

                // Centers an element SizeUtils.dp2px(61) wide within the seat view's width.
                int containerCenter = (int)(location[0]+(micInfoView.getWidth()-SizeUtils.dp2px(61))/2f-AppGlobals.screenOffsetX);
                gangFlagIcon.setX(containerCenter);
                gangFlagIcon.setY(location[1]-SizeUtils.dp2px(14));
            }else {
                LogUtils.info("pop-log","Adapter-View为空");
            }
        }

        popUid = uid;
        popPosition = position;

        // When the global end time is still ahead, a clear is scheduled for the remaining
        // milliseconds, for example 5000ms if the end is five seconds away.
        if (AppGlobals.popEndTime > System.currentTimeMillis()) {
            popHandler = new Handler();
            popRunnable = ()->clearPopTimer();
            popHandler.postDelayed(popRunnable,AppGlobals.popEndTime - System.currentTimeMillis());
        }
    }

    /**
     * Zeroes the shared start and end times as well as hiding, so other views see the flag as
     * expired.
     */
    private void clearPopTimer(){
        AppGlobals.popStartTime = 0;
        AppGlobals.popEndTime = 0;
        hidePop();
    }



    /**
     * Only guest seats (index 1 and up) are checked. If popUid has left them, the flag times are
     * zeroed and the flag is hidden.
     */
    public void checkPopTarget() {

        List<MicInfoEntity> sources = micAdapter.getData();

        for (int i = 1; i < sources.size(); i++) {
            if (popUid == sources.get(i).getUid()) //该uid是否在麦上
                return;
        }

        AppGlobals.popStartTime = 0;
        AppGlobals.popEndTime = 0;
        hidePop();

    }

    /**
     * Removes any pending timed clear, so it cannot fire after the flag has been hidden by other
     * means.
     */
    public void hidePop() {
        gangFlagIcon.setVisibility(View.GONE);
        if (popHandler!=null){
            popHandler.removeCallbacks(popRunnable);
            popRunnable = null;
            popHandler = null;
        }
    }

    /**
     * Hides the flag when popUid is still on a guest seat but at a different adapter position than
     * recorded, for example after a seat change. A uid no longer on any seat is left to
     * checkPopTarget.
     */
    public void checkPopRemoved() {
        List<MicInfoEntity> sources = micAdapter.getData();
        for (int i = 1; i < sources.size(); i++) {
            if (popUid == sources.get(i).getUid()) { //该uid在麦上
                if (i - 1 != popPosition){
                    AppGlobals.popStartTime = 0;
                    AppGlobals.popEndTime = 0;
                    hidePop();
                }
                break;
            }
        }
    }

    /**
     * Supplies the flag icon that showPopAt and hidePop move and hide.
     */
    public void setIvGangFlag(ImageView gangFlagIcon) {
        this.gangFlagIcon = gangFlagIcon;
    }




    /**
     * Plays the gift animation on each recipient's seat, using the mic id carried with each
     * recipient.
     */
    public void handleGiftSend(GiftSend gift) {
        giftToUsers = gift.getToUserList();
        for (int i = 0; i < giftToUsers.size(); i++) {
            updateMicIncome(giftToUsers.get(i).getMic(), gift.getGift().getGid());
        }
    }

    /**
     * 麦位位置改变
     */
    public void refreshPositionChange(ChangeMicPosition body) {
        for (int i = 1; i < micAdapter.getData().size(); i++) {
            if (body.getFromMicId()==micAdapter.getData().get(i).getMicId()){
                MoreVoiceMicItemView micInfoView = (MoreVoiceMicItemView)micAdapter.getViewByPosition(i-1, R.id.mvmi_mic_info);
                if (micInfoView!=null) micInfoView.hideLikeAnim();
                break;
            }
        }
    }

    /**
     * 刷新离开麦位的头像
     */
    public void refreshHangUpItem(HangUpMic body) {
        for (int i = 1; i < micAdapter.getData().size(); i++) {
            if (body.getMicId()==micAdapter.getData().get(i).getMicId()){
                MoreVoiceMicItemView micInfoView = (MoreVoiceMicItemView)micAdapter.getViewByPosition(i-1, R.id.mvmi_mic_info);
                if (micInfoView!=null) micInfoView.hideLikeAnim();
                return;
            }
        }
        if (0!=micAdapter.getData().size() && body.getMicId()==micAdapter.getData().get(0).getMicId()){
            if (micItemView!=null) micItemView.hideLikeAnim();
        }
    }

    /**
     * 刷新全部麦位
     */
    public void refreshAllMicItems() {
        if (micItemView!=null) micItemView.hideLikeAnim();
        for (int i = 1; i < micAdapter.getData().size(); i++) {
                MoreVoiceMicItemView micInfoView = (MoreVoiceMicItemView)micAdapter.getViewByPosition(i-1, R.id.mvmi_mic_info);
                 if (micInfoView!=null) micInfoView.hideLikeAnim();
        }
    }

    /**
     * 麦位的气泡
     */
    private void updateMicIncome(int micId, long lid) {
        //刷新液泡
        if (micId == 0)
            micItemView.showLikeAnim(lid);
        else{
            MoreVoiceMicItemView micInfoView = (MoreVoiceMicItemView)micAdapter.getViewByPosition(micId-1, R.id.mvmi_mic_info);
            if (micInfoView!=null) micInfoView.showLikeAnim(lid);
        }
    }

    /**
     * The anchor wave comes from RoomState entry 0, and entry i goes to adapter position i - 1.
     * Unbound views are skipped, then the whole grid is rebound.
     */
    public void refreshSonicWave() {
        LogUtils.error("protoEE2", "*******声波refresh*******声波refresh*******声波refresh*******声波refresh*******声波refresh");
        micItemView.setSonicWave(RoomState.getInstance().getMicList().get(0));
        LogUtils.info("protoEE2", "========================");
        for (int i = 1; i < RoomState.getInstance().getMicList().size(); i++) {
            MoreVoiceMicItemView micInfoView = (MoreVoiceMicItemView)micAdapter.getViewByPosition(i-1, R.id.mvmi_mic_info);
            if (micInfoView==null)continue;
            LogUtils.info("protoEE2", i+":"+RoomState.getInstance().getMicList().get(i).getSonic_wave());

            micInfoView.setSonicWave(RoomState.getInstance().getMicList().get(i));
        }
        micAdapter.notifyDataSetChanged();
        LogUtils.info("protoEE2", "========================");
    }

    public void updateTeamPkResult(long pkResult, long left_income, long right_income) {
    }
}
