/*
 * Builds the room's bottom bar and decides which of its buttons are visible for the current user,
 * room and mic state. Construction inflates the layout, wires the click handlers and subscribes to
 * event channels. Most button taps only post a boolean to an EventBus channel for other room
 * widgets to act on. Room info arrives through updateRoomInfo or applyRoomInfo, mic changes
 * through handleChatMsg, and mode changes through setRoomModStatus. Each of these recomputes
 * visibility from RoomMicHelper and the stored roomModStatus, so the latest call decides the
 * state.
 */
package com.ixsatra.mt.room.ui.roomfooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.zhouwei.library.CustomPopWindow;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.messages.HangUpMic;
import com.ixsatra.mt.messages.SuccessUpMic;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.SwiftMessageEntity;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.adapter.RoomBottomChatAdapter;
import com.ixsatra.mt.room.ui.dialog.FuRainDialogs.FuRainDialog;
import com.ixsatra.mt.room.ui.headview.RoomShareFunDialog;
import com.ixsatra.mt.room.ui.roomcontent.BottomMicOptLayout;
import com.ixsatra.mt.room.ui.inter.IRoomWidget;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;
import com.ixsatra.mt.room.util.RoomSvgUtils;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 房间底部的布局
 */
public class RoomFooterLayout extends ConstraintLayout implements View.OnClickListener, IRoomWidget {

    public BottomMicOptLayout micOptLayout;


    private static final int requestCode = 10001;
    private final Context context;
    private RoomViewModel viewModel;

    /**
     * 房间信息
     */
    private RoomInfoEntity roomInfo;
    /**
     * 房间模式
     */
    private int roomModStatus;
    private ConstraintLayout convenientChatLayout;
    private View speakView;
    private ImageView privateSpeakView;
    private ImageView gameModeToolsView;


    private ImageView emojView;
    private SVGAImageView giftView;

    private ImageView moreView;
    private ImageView morePointView;
    private ImageView pointView;
    private ImageView closeChatView;
    private ImageView fuDaiView;
    private View shareView;
    /**
     * When set, it is dismissed before the lock event is posted.
     */
    private CustomPopWindow lockDialog;
    private RoomShareFunDialog.Builder shareBuilder;
    /**
     * Created once in initViews and reused for every fu dai tap.
     */
    private FuRainDialog fuDaiDialog;


    private RecyclerView chatRecycler;
    @SuppressWarnings("rawtypes")
    private RoomBottomChatAdapter chatAdapter;

    public RoomFooterLayout(Context context) {
        this(context, null);
    }

    public RoomFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs before the context field is assigned, so it uses getContext() and must not
     * read the field.
     */
    public RoomFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        this.context = context;
    }

    private void initViews() {
        // The cast throws ClassCastException unless the view is created with a FragmentActivity
        // context.
        fuDaiDialog = new FuRainDialog((FragmentActivity) getContext());
        // Inflates into this layout itself; every findViewById below depends on this running
        // first.
        LayoutInflater.from(getContext()).inflate(R.layout.room_footer_layout, this);
        convenientChatLayout = findViewById(R.id.ll_convenient_chat);
        fuDaiView = findViewById(R.id.iv_bottom_fu_dai);
        closeChatView = findViewById(R.id.iv_close_bottom_chat);
        closeChatView.setOnClickListener(this::onCloseChatClick);
        chatRecycler = findViewById(R.id.rv_chat_bottom);
        chatAdapter = new RoomBottomChatAdapter(R.layout.item_room_bottom_chat);
        // The quick-chat phrases scroll horizontally in a single row.
        chatRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        chatRecycler.setAdapter(chatAdapter);
        chatAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taps are rate-limited. A valid tap logs a statistics event carrying the tapped
                // phrase. It then passes the phrase to the view model's showUserCard with an empty
                // second argument and no user. A tap that comes too quickly only shows a toast
                // asking to try again later.
                if (ClickUtils.isValidClick()) {
                    // The adapter is raw, so items are cast to SwiftMessage; this relies on
                    // onSwiftMessage filling it with that type only.
                    SwiftMessageEntity.SwiftMessage item = (SwiftMessageEntity.SwiftMessage) chatAdapter.getData().get(position);
                    String message = item.getMessage();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("swift_message", message);
                    StatisticsUtils.onEvent(getContext(), "2087", map);
                    // Needs setViewModel to have run first; before that, viewModel is null here.
                    viewModel.showUserCard(message, "", (UserEntity) null);
                } else {
                    ToastUtils.showShort("您的操作过快，请稍后再试");
                }
            }
        });
        // 发言的
        speakView = findViewById(R.id.lin_speak);
        speakView.setOnClickListener(this);
        morePointView = findViewById(R.id.iv_more_point);
        privateSpeakView = findViewById(R.id.iv_private_speak);
        privateSpeakView.setOnClickListener(this);

        gameModeToolsView = findViewById(R.id.iv_anchor_game_mode_tools);
        gameModeToolsView.setOnClickListener(this);

        giftView = findViewById(R.id.iv_gift);
        giftView.setOnClickListener(this);
        RoomSvgUtils.playSendGift(giftView, getContext());

        moreView = findViewById(R.id.iv_more);
        micOptLayout = findViewById(R.id.iv_private_up_mic);
        moreView.setOnClickListener(this);
        // The private chat button is shown from the start, and none of the visibility logic below
        // hides it.
        privateSpeakView.setVisibility(VISIBLE);

        // 表情区域
        emojView = findViewById(R.id.iv_emoj);
        emojView.setOnClickListener(this);

        pointView = findViewById(R.id.iv_point);

        shareView = findViewById(R.id.iv_share_room);
        shareView.setOnClickListener(this);


        fuDaiView.setOnClickListener(this);

        // roomInfo is still null during construction, so this does nothing; room-specific
        // visibility comes later from updateRoomInfo or applyRoomInfo.
        applyRoomType(roomInfo);

        updatePointVisibility();

        // Subscriptions are made last, after every view they update has been found.
        registerEvents();
    }

    private void onCloseChatClick(View view) {
        // The bar stays hidden only until onSwiftMessage receives a non-empty list, which shows it
        // again.
        convenientChatLayout.setVisibility(GONE);
    }


    /**
     * Reads the red-dot flag from AppPrefs; called at start and on every red-point event.
     */
    public void updatePointVisibility() {
        if (AppPrefs.getInstance().hasRedPoint()) {
            pointView.setVisibility(View.VISIBLE);
        } else {
            pointView.setVisibility(View.GONE);
        }
    }

    public void setRoomModStatus(int modStatus) {
        roomModStatus = modStatus;
        // The stored mode is also read later by updateByRoomType, applyRoomInfo and handleChatMsg.
        updateModStatus();
    }

    private void updateModStatus() {
        // While the mic is not idle the tools button is left as it is, but the new mode is still
        // stored for later checks.
        if (!RoomMicHelper.isMicIdle()) {
            return;
        }
        // Any non-zero mode, including a negative one, shows the tools button here, while
        // updateByRoomType and applyRoomInfo show it only for modes above zero.
        if (roomModStatus == 0) {
            gameModeToolsView.setVisibility(View.GONE);
        } else {
            gameModeToolsView.setImageResource(R.mipmap.icon_room_mod_fllow_ctrol);
            gameModeToolsView.setVisibility(View.VISIBLE);
        }
    }

    private void updateByRoomType(int roomType) {
        // Only voice rooms are handled; for other room types the buttons keep their current state.
        // It first hides emoji and tools and shows the gift button, then re-enables buttons by
        // role.
        if (RoomMicHelper.isVoiceRoom(roomType)) {
            emojView.setVisibility(GONE);
            gameModeToolsView.setVisibility(GONE);
            giftView.setVisibility(View.VISIBLE);

            // A manager with an idle mic, or anyone while the mic is occupied, gets the emoji
            // button.
            if ((RoomMicHelper.isManagerUser() && RoomMicHelper.isMicIdle())
                    || RoomMicHelper.isMicOccupied()) {
                if (RoomMicHelper.isGuestRoom()) {
                    emojView.setVisibility(VISIBLE);
                    moreView.setImageResource(R.mipmap.ic_live_room_more);
                } else {
                    emojView.setVisibility(VISIBLE);
                    moreView.setImageResource(R.mipmap.ic_live_room_more);
                }

            } else if (roomInfo.getOwner() != 0) {
                if (RoomMicHelper.isMicIdle()) {
                    emojView.setVisibility(VISIBLE);
                    if (roomModStatus > 0) {
                        gameModeToolsView.setImageResource(R.mipmap.icon_room_mod_fllow_ctrol);
                        gameModeToolsView.setVisibility(View.VISIBLE);
                    } else {
                        gameModeToolsView.setVisibility(View.GONE);
                    }
                } else {
                    gameModeToolsView.setVisibility(GONE);
                }

                if (RoomMicHelper.isMicIdle()) {
                    emojView.setVisibility(VISIBLE);
                    moreView.setImageResource(R.mipmap.ic_live_room_more);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that ClickUtils.isFastClick rejects are dropped, so a quick double tap does not
        // post twice.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.lin_speak) {
            EventBus.getInstance().post(EventChannels.speakClick, Boolean.valueOf(true));
            LogUtils.error("speak -------------");
        } else if (v.getId() == R.id.iv_private_speak) {
            // With view-model extras and room info, it posts the private chat event and opens the
            // half-screen IM page for this room id. With extras but no room info, nothing happens.
            // Without extras, only the event is posted.
            if (viewModel.getExtra() != null) {
                if (roomInfo != null) {
                    EventBus.getInstance().post(EventChannels.privateChatClick, Boolean.valueOf(true));
                    CcRouter.startImHalfImActivity(viewModel.getExtra(), null, roomInfo.getRid());
                }
            } else {
                EventBus.getInstance().post(EventChannels.privateChatClick, Boolean.valueOf(true));
            }

        } else if (v.getId() == R.id.iv_anchor_game_mode_tools) {
            // Allowed only while the mic is idle; otherwise a toast says only the host can operate
            // it.
            if (RoomMicHelper.isMicIdle()) {
                EventBus.getInstance().post(EventChannels.gameModeToolsClick, Boolean.valueOf(true));
            } else ToastUtils.showShort("不是主持人无法操作！");
        } else if (v.getId() == R.id.iv_gift) {
            EventBus.getInstance().post(EventChannels.giftClick, Boolean.valueOf(true));
        } else if (v.getId() == R.id.iv_emoj) {
            EventBus.getInstance().post(EventChannels.emojClick, Boolean.valueOf(true));
        } else if (v.getId() == R.id.tv_lock) {
            // The lock event is posted whether or not a lock dialog exists.
            if (lockDialog != null) {
                lockDialog.dissmiss();
            }
            EventBus.getInstance().post(EventChannels.lockClick, Boolean.valueOf(true));
        } else if (v.getId() == R.id.iv_share_room) {
            // Without room info there is no room id to share, so the tap is ignored.
            if (roomInfo == null)
                return;
            CcRouter.showShareDialog(getContext(), "room", String.valueOf(roomInfo.getRid()));
        } else if (v.getId() == R.id.iv_more) {

            EventBus.getInstance().post(EventChannels.moreClick, Boolean.valueOf(true));
        } else if (v.getId() == R.id.iv_bottom_fu_dai) {
            // The current view model and room info are rebound on every tap, so the dialog sees
            // the latest room. While getDialog() is null the dialog's own show() is called; once a
            // dialog exists, that instance is shown again.
            fuDaiDialog.bind(viewModel, roomInfo);

            if (fuDaiDialog.getDialog() == null) {
                fuDaiDialog.show();
            } else {
                fuDaiDialog.getDialog().show();
            }
        }
    }

    private void applyRoomType(RoomInfoEntity roomInfo) {
        // A null room does nothing, which covers the call made during construction.
        if (roomInfo != null){
            updateByRoomType(roomInfo.getRoom_type());
        }

    }

    @Override
    public void updateRoomInfo(RoomInfoEntity roomInfo) {
        // Stored before applying, because updateByRoomType reads the room through the field.
        this.roomInfo = roomInfo;
        applyRoomType(roomInfo);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setViewModel(AbsViewModel viewModel) {
        // The cast needs a RoomViewModel; any other AbsViewModel throws ClassCastException.
        this.viewModel = (RoomViewModel) viewModel;

    }

    public void handleChatMsg(ChatMsgEntity chatMsg) {
        // The type selects how pbBody is cast: 6 expects SuccessUpMic and 11 expects HangUpMic,
        // and a mismatched body throws ClassCastException. Types other than 6, 11 and 28 are
        // ignored.
        switch (chatMsg.type) {
            case 6:   // 上麦成功
                SuccessUpMic upMic = (SuccessUpMic) chatMsg.pbBody;
                long targetUid = upMic.getUid();
                // Only the current user's own mic changes alter this footer.
                if (UserUtils.isSelf(targetUid)) {
                    // 自己上麦
                    int micId = upMic.getMicId();
                    // Mic id 0 shows emoji and shows tools for any non-zero mode, then hides tools
                    // again for a manager. Example: mode 2 with an ordinary user leaves tools
                    // visible; with a manager, tools end up hidden.
                    if (micId == 0) {
                        emojView.setVisibility(View.VISIBLE);
                        if (roomModStatus != 0) {

                            gameModeToolsView.setImageResource(R.mipmap.icon_room_mod_fllow_ctrol);
                            gameModeToolsView.setVisibility(View.VISIBLE);
                        } else {
                            gameModeToolsView.setVisibility(GONE);
                        }

                        updateMoreIcon(true);

                        if (RoomMicHelper.isManagerUser()) {
                            gameModeToolsView.setVisibility(GONE);
                            if (RoomMicHelper.isGuestRoom()) {
                                moreView.setImageResource(R.mipmap.ic_live_room_more);
                            } else {
                                moreView.setImageResource(R.mipmap.ic_live_room_more);
                            }
                        }
                    } else {
                        // Any other mic id shows emoji and always hides the tools button.
                        emojView.setVisibility(View.VISIBLE);
                        gameModeToolsView.setVisibility(GONE);
                        updateMoreIcon(false);

                        if (RoomMicHelper.isGuestRoom()) {
                            moreView.setImageResource(R.mipmap.ic_live_room_more);
                        }

                    }
                }
                break;

            case 11:   // 下麦
                long hangUpUid = ((HangUpMic) chatMsg.pbBody).getUid();
                if (UserUtils.isSelf(hangUpUid)) {
                    updateMoreIcon(false);
                    emojView.setVisibility(GONE);
                    // The share icon is put back while hiding, which is why every place that later
                    // shows this button sets its icon first.
                    gameModeToolsView.setImageResource(R.mipmap.ic_live_room_share);
                    gameModeToolsView.setVisibility(GONE);
                }
                break;
            // Type 28 has no uid check, so it hides the emoji button for everyone who receives it.
            case 28:
                updateMoreIcon(false);
                emojView.setVisibility(GONE);
                break;
            default:
                break;

        }
    }

    /**
     * 展示房间信息
     */
    public void applyRoomInfo(RoomInfoEntity roomInfo, boolean isMic) {
        // The field is overwritten even with null, so a null call clears the stored room and later
        // share taps are ignored.
        this.roomInfo = roomInfo;
        if (this.roomInfo == null) {
            return;
        }
        applyRoomType(this.roomInfo);
        if (RoomMicHelper.isVoiceRoom(this.roomInfo.getRoom_type())) {
            if (this.roomInfo != null) {
                this.roomInfo.getMod();
            }
        }

        // Emoji is hidden first and re-shown only by the branches below. Trace: an idle mic, isMic
        // false, an ordinary user and mode 0 give emoji visible and tools hidden. An idle mic with
        // isMic true returns with emoji hidden. A manager returns before the occupied-mic check.
        emojView.setVisibility(GONE);
        if (RoomMicHelper.isMicIdle()) {
            if (isMic) {
                return;
            }
            if (RoomMicHelper.isManagerUser()) {
                if (RoomMicHelper.isMicIdle()
                        || RoomMicHelper.isMicOccupied()) {
                    if (RoomMicHelper.isGuestRoom()) {
                        emojView.setVisibility(VISIBLE);
                        moreView.setImageResource(R.mipmap.ic_live_room_more);
                    } else {
                        emojView.setVisibility(VISIBLE);
                        moreView.setImageResource(R.mipmap.ic_live_room_more);
                    }

                }
                return;
            } else {
                // 普通用户
                emojView.setVisibility(VISIBLE);
                if (roomModStatus > 0) {
                    gameModeToolsView.setImageResource(R.mipmap.icon_room_mod_fllow_ctrol);
                    gameModeToolsView.setVisibility(View.VISIBLE);
                } else {
                    gameModeToolsView.setVisibility(View.GONE);
                }
            }
        } else {
            // A mic that is not idle always hides the tools button.
            gameModeToolsView.setVisibility(GONE);
        }

        // Reached only by ordinary users with an idle mic, or when the mic is not idle; an
        // occupied mic shows emoji again.
        if (RoomMicHelper.isMicOccupied()) {
            emojView.setVisibility(VISIBLE);
            if (RoomMicHelper.isGuestRoom()) {
                moreView.setImageResource(R.mipmap.ic_live_room_more);
            }
        }
    }

    /**
     * Sets the more button image from the given mic flag and the current mic state; called from
     * handleChatMsg and onEventRegistered.
     */
    private void updateMoreIcon(boolean isMic) {
        if (isMic || (RoomMicHelper.isGuestRoom() && RoomMicHelper.isMicOccupied()) || RoomMicHelper.isMicIdle()) {
            moreView.setImageResource(R.mipmap.ic_live_room_more);
        } else {
            moreView.setImageResource(R.mipmap.ic_live_room_more);
        }
    }

    private void registerEvents() {
        // Every observer below is bound to the lifecycle owner found for this view's context.
        LifecycleOwner owner = LifecycleUtils.getLifecycleOwner(getContext());

        EventBus.getInstance()
                .with(EventChannels.netChannel, List.class)
                .observe(owner, this::onEventRegistered);

        EventBus.getInstance()
                .with(EventChannels.swiftMessage, SwiftMessageEntity.class)
                .observe(owner, this::onSwiftMessage);

        EventBus.getInstance()
                .with(EventKeys.redPointChanged, Boolean.class)
                .observe(owner, this::onConfigChanged);


    }

    private void onEventRegistered(List channelPath) {
        LogUtils.error("---registerEnvent-----22222");
        // The list payload is ignored. Managers are skipped, and for everyone else the more icon
        // is recomputed from whether the mic is idle.
        if (RoomMicHelper.isManagerUser()) {
            return;
        }
        boolean isMice = RoomMicHelper.isMicIdle();
        updateMoreIcon(isMice);
    }

    private void onSwiftMessage(SwiftMessageEntity message) {
        // Replaces the quick-chat list. The bar is hidden when s.d is true for the new list, and
        // shown otherwise.
        chatAdapter.setNewInstance(message.getSwift_message());
        // CollectionUtils.isEmpty treats null as empty, so a message without a list also hides the
        // bar.
        if (CollectionUtils.isEmpty(message.getSwift_message())) {
            convenientChatLayout.setVisibility(View.GONE);
        } else {
            convenientChatLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onConfigChanged(Boolean hasNew) {
        // The Boolean payload is ignored; the flag is read again from AppPrefs.
        updatePointVisibility();
    }

    /**
     * 重置房间模式
     */
    public void resetRoomModStatus() {
        // Returns the mode to zero and the tools button to hidden with the share icon, the same
        // state as after leaving the mic.
        roomModStatus = 0;
        gameModeToolsView.setVisibility(View.GONE);
        gameModeToolsView.setImageResource(R.mipmap.ic_live_room_share);
    }

    public void onModChanged(int modStatus) {

    }

    public void onMicStateChanged(boolean isMic) {
    }

    @Override
    public void resetRoomType(int roomType) {

    }

}
