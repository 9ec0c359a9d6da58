/*
 * Builds the chat room's bottom "more" dialog, which has two lists. One is a horizontal row of
 * games; they are requested through the room view model and arrive on the ROOM_GAME_LIST event
 * channel. The other is a five-column grid of tool actions, built from resource arrays chosen by
 * microphone state. Callers must supply room info through updateRoomInfo before setViewModel and
 * initAdapter, because both read the room id or flags from it. Most tool taps dismiss the dialog
 * and post an event-bus message for the room page to act on. A game tap dismisses, then launches
 * the game after a short delay. A countdown timer, fed by STORAGE_FERRULE events, redraws the
 * countdown on a single game item.
 */
package com.ixsatra.mt.room.ui.headview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.model.entity.GameInfoEntity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomMoreToolsEntity;
import com.ixsatra.mt.room.model.entity.StorageFerruleEntity;
import com.ixsatra.mt.room.thirdpart.agora.AgoraServiceManager;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.game.RoomH5HalfActivity;
import com.ixsatra.mt.room.ui.roommanager.RoomManagementFragment;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间更多功能弹框
 */
public class RoomChatMoreDialog {

    /**
     * Builder that owns every view, list and timer of the dialog. Its fields are filled by
     * setFuncUi, updateRoomInfo and setViewModel, then read by initAdapter and the click handlers.
     */
    public static final class Builder
            extends DialogBuilders.DialogBuilder<RoomChatMoreDialog.Builder> {

        private RecyclerView rvPlays;
        private BaseQuickAdapter mAdapter;
        private BaseQuickAdapter mToolsAdapter;
        /**
         * Decided in startH5GameActivity from the game's show type and handed to the H5 game
         * activity; true only for show types 3 and 5.
         */
        boolean isOrientationPortrait = false;
        /**
         * Game waiting to be launched. startGame clears it, so after that it is non-null only
         * while a show-type-5 game waits for the H5_GAME_READY event.
         */
        private GameInfoEntity _gameInfoEntity;
        private RoomViewModel mRoomViewModel;
        private RecyclerView rvTools;
        /**
         * Created lazily on the first PK tap and reused afterwards, so repeated taps show the same
         * PK dialog.
         */
        private RoomPkBuildDialog.Builder pkBuild;
        private RoomInfoEntity mRoomInfoEntity;
        /**
         * Room id from setFuncUi. Share, clear-score and room management use it, while the PK and
         * game paths read the rid from mRoomInfoEntity instead.
         */
        private int rid;
        private int type;
        private int gameId;
        private int score;//约定的值，等于400表示有红点
        /**
         * Only one timer runs at a time: the STORAGE_FERRULE observer cancels the previous one
         * before countdown installs a new one.
         */
        private CountDownTimer timer;
        /**
         * Lucky-day seconds left, updated on each timer tick; 0 hides the countdown text on the
         * game item.
         */
        private long countTime;
        private List<GameInfoEntity> mData;
        /**
         * Rebuilt by initToolsData on each initAdapter call and handed to the tools adapter as its
         * data list.
         */
        List<RoomMoreToolsEntity> toolsData;
        /**
         * This view and tvTool are hidden together with the game list when an empty game list
         * arrives.
         */
        private View vToolDot;
        private View tvTool;

        /**
         * Inflates the layout and finds the two lists. Dimming is enabled, but with an amount of
         * 0.0 the background is not visibly darkened.
         */
        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_room_chat_more);

            // 设置背景变暗或者不变暗
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.0f);
            rvPlays = findViewById(R.id.rv_plays);
            rvTools = findViewById(R.id.rv_tools);
            vToolDot = findViewById(R.id.v_tool_dot);
            tvTool = findViewById(R.id.tv_tool);
            // Five tools per row.
            rvTools.setLayoutManager(new GridLayoutManager(activity, 5));
            rvTools.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds a 24dp top gap to every item after the fifth, which spaces each row
                    // after the first. For example, positions 0–4 form row one with no gap, and
                    // position 5 starts row two with the gap.
                    if(parent.getChildAdapterPosition(view)>4) outRect.top=SizeUtils.dp2px(24f);
                }
            });
        }

        /**
         * Must run after updateRoomInfo. initToolsData reads mRoomInfoEntity for the heart-mode
         * entry when the user has identity 2, and the PK path reads it too. It also registers the
         * event observers, so each call adds another set of them.
         */
        public void initAdapter() {
            //设置工具数据
            initToolsData();
            mToolsAdapter = new BaseQuickAdapter<RoomMoreToolsEntity, BaseViewHolder>(R.layout.item_room_more, toolsData) {
                @Override
                protected void convert(BaseViewHolder helper, RoomMoreToolsEntity item) {
                    ImageView iv_plays = helper.getView(R.id.iv_plays);
                    TextView tv_plays = helper.getView(R.id.tv_plays);
                    // The heart-mode cell ignores its stored icon and label and follows
                    // RoomMicHelper.roomMode: 0 shows the enable label, and any other value shows
                    // the close label and icon. Its type stays the heart-mode icon id, so a tap
                    // still reaches startHeartMode.
                    if(TextUtils.equals(item.getName(),"心动模式")){
                        if(RoomMicHelper.roomMode==0){
                            tv_plays.setText("心动模式");
                            iv_plays.setBackgroundResource(R.mipmap.icon_room_hear_mode);
                        }else{
                            tv_plays.setText("关闭心动");
                            iv_plays.setBackgroundResource(R.mipmap.icon_room_hear_mode_close);
                        }
                    }else {
                        // Other cells bind whatever icon id and name the entity currently holds.
                        // The special-effects toggle changes these and then rebinds through
                        // notifyDataSetChanged.
                        iv_plays.setBackgroundResource(item.getIcon());
                        tv_plays.setText(item.getName());
                    }
                }

            };
            rvTools.setAdapter(mToolsAdapter);

            rvPlays.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvPlays.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every game except the first gets a 24dp left gap, so space appears only
                    // between items, never before the first one.
                    if(parent.getChildAdapterPosition(view)!= 0){
                        outRect.left=SizeUtils.dp2px(24f);
                    }
                }
            });
            mAdapter = new BaseQuickAdapter<GameInfoEntity, BaseViewHolder>(R.layout.item_room_more, mData) {
                @Override
                protected void convert(BaseViewHolder helper, GameInfoEntity item) {
                    ImageView iv_plays = helper.getView(R.id.iv_plays);
                    ImageView iv_lucky_day = helper.getView(R.id.iv_lucky_day);
                    ImageView iv_red_point = helper.getView(R.id.iv_red_point);
                    // Setting resource 0 clears the badge. Cells are recycled, so a reused view
                    // would otherwise keep another game's lucky-day badge.
                    if(item.getIs_luck_day()==1){
                        iv_lucky_day.setBackgroundResource(R.mipmap.icon_lucky_day);
                    } else {
                        iv_lucky_day.setBackgroundResource(0);
                    }
                    TextView tv_plays = helper.getView(R.id.tv_plays);
                    TextView tv_countdown = helper.getView(R.id.tv_countdown);
                    ImageLoader.getInstance().load(getActivity(),item.getIcon_url(),iv_plays);
                    tv_plays.setText(item.getGame_name());
                    // Only the game with this exact name shows the red dot and countdown. All
                    // others hide both explicitly, again because cells are recycled.
                    if ("蓄力套圈圈".equals(item.getGame_name())) {
                        if (score == 400) {//=400显示红点
                            iv_red_point.setVisibility(View.VISIBLE);
                        } else {
                            iv_red_point.setVisibility(View.GONE);
                        }
                        //显示幸运日倒计时
                        if (countTime == 0) {
                            tv_countdown.setVisibility(View.GONE);
                        } else {
                            tv_countdown.setVisibility(View.VISIBLE);
                            // Formats the seconds as m:ss. For example, countTime 125 gives min 2
                            // and second 5, which displays as "2:05".
                            int min = (int) (countTime / 60);
                            int second = (int) (countTime - min * 60);
                            String secondStr = second < 10 ? "0" + second : second + "";
                            tv_countdown.setText(min + ":" + secondStr);
                        }
                    } else {
                        iv_red_point.setVisibility(View.GONE);
                        tv_countdown.setVisibility(View.GONE);
                    }
                }
            };
            rvPlays.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Ignores rapid repeated taps on the same view.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The dialog is dismissed first, and the launch is posted 100 ms later on a
                // Handler tied to the current thread's looper. The game is looked up by position
                // when the delayed task runs.
                dismiss();
                new Handler().postDelayed(() -> {
                    startH5GameActivity((GameInfoEntity) mAdapter.getItem(position));
                }, 100);
            });
            addObserver(getActivity());
            mToolsAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The type field holds an icon resource id, from the array or the sound ids
                // swapped in initToolsData, and acts as the action key matched against mipmap ids
                // below.
                RoomMoreToolsEntity ro = (RoomMoreToolsEntity) mToolsAdapter.getData().get(position);
                int id = ro.getType();
                if (id == R.mipmap.icon_room_hear_mode) {
                    startHeartMode();
                }else if (id == R.mipmap.icon_room_team_pk) {
                    startTeamPk();
                }else if (id == R.mipmap.icon_room_special_effects_open) {
                    // Effects state 0 turns effects on. Otherwise the code posts
                    // STOP_SPECIAL_EFFECTS before clearing the state. The type stays the "open"
                    // icon id, so the item keeps reaching this branch after its icon changes, and
                    // the dialog stays open to show the new label.
                    if(AppGlobals.specialEffectsState==0){
                        AppGlobals.setSpecialEffectsState(1);
                        ro.setName("关闭特效");
                        ro.setIcon(R.mipmap.icon_room_special_effects_close);
                        ToastUtils.showShort("直播间特效已开启");
                    }else {
                        EventBus.get().post(EventChannels.STOP_SPECIAL_EFFECTS, true);
                        AppGlobals.setSpecialEffectsState(0);
                        ro.setName("开启特效");
                        ro.setIcon(R.mipmap.icon_room_special_effects_open);
                        ToastUtils.showShort("直播间特效已关闭");
                    }
                    mToolsAdapter.notifyDataSetChanged();
                }else if (id == R.mipmap.icon_room_chat) {
                    dismiss();
                     EventBus.get().post(EventChannels.OPEN_ROOM_CHAT, true);
                } else if (id == R.mipmap.icon_room_bg_manager) {
                    showSelectRoomBgDialog();//打开房间背景选择
                } else if (id == R.mipmap.icon_room_manager) {
                    roomManager();//打开管理中心
                } else if (id == R.mipmap.icon_room_lock) {
                    EventBus.get().post(EventChannels.OPEN_ROOM_LOCK, true);//打开房间权限
                    dismiss();
                }else if (id == R.mipmap.icon_room_music) {
                    EventBus.get().post(EventChannels.OPEN_ROOM_MUSIC, true);
                    dismiss();
                } else if (id == R.mipmap.icon_room_camera_switch) {
                    // The camera switch and mirror only post events and leave the dialog open.
                    EventBus.get().post(EventChannels.SWITCH_CAMERA, true);
                } else if (id == R.mipmap.icon_room_camera_mirror) {
                    EventBus.get().post(EventChannels.MIRROR_CAMERA, true);
                } else if (id == R.mipmap.icon_room_sahre) {
                    CcRouter.openShare(getContext(), "room", String.valueOf(rid));//打开分享
                    dismiss();
                } else if (id == R.mipmap.ic_room_open_sound) {//开启声音
                    // Unmutes all remote audio and re-enables the float view. The item itself is
                    // not relabelled here; initToolsData picks the new label on the next
                    // initAdapter call by reading isFloatViewEnabled.
                    ToastUtils.showShort("静音已关闭");
                    RoomState.getInstance().setFloatViewEnabled(true);
                    AgoraServiceManager.getInstance().getRtcEngine().muteAllRemoteAudioStreams(false);//取消静音
                    dismiss();
                } else if (id == R.mipmap.ic_room_close_sound) {//关闭声音
                    ToastUtils.showShort("静音已开启");
                    RoomState.getInstance().setFloatViewEnabled(false);
                    AgoraServiceManager.getInstance().getRtcEngine().muteAllRemoteAudioStreams(true);//静音
                    dismiss();
                } else if (id == R.mipmap.icon_room_pk) {//开启pk
                    // Built on the tap: a builder's observers are released only when it is dismissed.
                    if (pkBuild == null) {
                        pkBuild = new RoomPkBuildDialog.Builder(getActivity());
                    }
                    // A non-zero roomMode means heart mode is active, so a confirmation comes
                    // first. With auto-dismiss off, each listener dismisses the confirmation
                    // itself. The room's view model and rid are bound before every show.
                    if (RoomMicHelper.roomMode != 0) {
                        new MessageDialog.MessageDialogBuilder(getActivity())
                                .setTitle((CharSequence) null)
                                .setMessage("当前正在进行心动交友，此时开启PK模式将，关闭心动交友并清空当前心动值，是否开启？")
                                .setCancel("否").setConfirm("是").setAutoDismiss(false)
                                .setListener(new MessageDialog.MessageListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        pkBuild.setViewModel(mRoomViewModel, mRoomInfoEntity.getRid());
                                        // The first show builds the PK dialog; later taps re-show
                                        // the dialog that already exists.
                                        if (pkBuild.getDialog() == null) {
                                            pkBuild.show();
                                        } else {
                                            pkBuild.getDialog().show();
                                        }
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    } else {
                        pkBuild.setViewModel(mRoomViewModel, mRoomInfoEntity.getRid());
                        if (pkBuild.getDialog() == null) {
                            pkBuild.show();
                        } else {
                            pkBuild.getDialog().show();
                        }
                    }
                    // This dialog closes right away, while the confirmation or PK dialog stays up
                    // on its own.
                    dismiss();
                } else if (id == R.mipmap.ic_clear_fraction) {//清空积分
                    new MessageDialog.MessageDialogBuilder(getActivity())
                            .setTitle((CharSequence) null)
                            .setMessage("是否清空当前房间积分？清空积分对房间热度不产生影响")
                            .setCancel("否").setConfirm("是").setAutoDismiss(false)
                            .setListener(new MessageDialog.MessageListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    dialog.dismiss();
                                    // Clears the score of the room id given to setFuncUi, only
                                    // after the user confirms.
                                    mRoomViewModel.clearRoomScore(rid);
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                    dismiss();
                }
            });
        }

        private void startHeartMode() {
            // Dismisses first, then leaves heart mode handling to whoever listens on
            // START_HEART_MODE.
            dismiss();
            EventBus.get().post(EventChannels.START_HEART_MODE, true);
        }

        private void startTeamPk() {
            dismiss();
            EventBus.get().post(EventChannels.START_TEAM_PK, true);
        }
        /**
         * Created on the first background tap with the room view model attached; later taps
         * re-show its existing dialog instead of building a new one. The cast requires the
         * dialog's context to be a FragmentActivity.
         */
        private SelectRoomBgDialog.Builder bgBuilder;
        private void showSelectRoomBgDialog() {
            if (bgBuilder == null) {
                bgBuilder = new SelectRoomBgDialog.Builder((FragmentActivity) getContext());
                bgBuilder.setRoomViewModel(mRoomViewModel);
                bgBuilder.show();
            }else {
                bgBuilder.getDialog().show();
            }
            // Closes this dialog once the background picker is shown.
            getDialog().dismiss();
        }
        /**
         * Must be called before setViewModel, initAdapter or a PK or game launch, since those read
         * the rid and heart flag from it.
         */
        public void updateRoomInfo(RoomInfoEntity roomInfo) {
            mRoomInfoEntity = roomInfo;
        }
        /**
         * Show type 5 is portrait and is not launched here: the code posts PREPARE_H5_GAME and
         * keeps the game pending until the H5_GAME_READY observer calls startGame. Show type 3 is
         * portrait and launches at once. Every other type launches at once in landscape.
         */
        private void startH5GameActivity(GameInfoEntity item) {
            _gameInfoEntity = item;
            isOrientationPortrait = false;
            if (item.getShow_type() == 5) {
                isOrientationPortrait = true;
                EventBus.get().post(EventChannels.PREPARE_H5_GAME, true);
                return;
            }
            if (item.getShow_type() == 3) {
                isOrientationPortrait = true;
            }
            startGame();
        }


        private void startGame() {
            // Passes the pending game's url and show type plus the room rid; requires both
            // _gameInfoEntity and mRoomInfoEntity to be set.
            RoomH5HalfActivity.openActivity(getActivity(), _gameInfoEntity.getGame_url(), mRoomInfoEntity.getRid(), -100, isOrientationPortrait, true,_gameInfoEntity.getShow_type());
            AppGlobals.h5GameOpened = true;
            // Clearing the pending game stops a later H5_GAME_READY event from launching it a
            // second time.
            _gameInfoEntity = null;
        }

        private void initData() {
            // Points the view model at the channel that addObserver listens on, then requests the
            // games for the room's rid.
            mRoomViewModel.setGameListChannel(EventChannels.ROOM_GAME_LIST);
            mRoomViewModel.requestRoomGames(mRoomInfoEntity.getRid());//请求房间更多项目数据
        }

        /**
         * The cast requires a RoomViewModel. Setting it starts the game-list request right away,
         * so room info must already be present.
         */
        public void setViewModel(AbsViewModel viewModel) {
            mRoomViewModel = (RoomViewModel) viewModel;
            initData();
        }
        protected void addObserver(Context context) {
            LifecycleOwner owner = LifecycleUtils.getLifecycleOwner(context);
            // Without a lifecycle owner, nothing is observed: no game list, lucky-day updates or
            // ready signals reach this dialog.
            if (owner == null) {
                return;
            }
            EventBus.get().with(EventChannels.ROOM_GAME_LIST, List.class).observe(owner, data -> {
                // A null or empty list hides the whole games section. A non-empty one is appended
                // with addData, so each delivery adds to the items already there.
                if (data == null || data.size() == 0) {
                    vToolDot.setVisibility(View.GONE);
                    tvTool.setVisibility(View.GONE);
                    rvPlays.setVisibility(View.GONE);
                } else {
                    mAdapter.addData(data);
                }
            });

            EventBus.get().with(EventChannels.STORAGE_FERRULE, StorageFerruleEntity.StorageFerrule.class).observe(owner, data -> {
                if (data == null) {
                    return;
                }
                // Cancels the running timer first so two timers never tick countTime at once. The
                // score is then stored, and the rebind shows or hides the red dot.
                if (timer != null) {
                    timer.cancel();
                }
                score = data.getScore();
                mAdapter.notifyDataSetChanged();
                // A lucky time of 0 returns without starting a new timer.
                if (data.getLucktime() == 0) {
                    return;
                }
                countdown(data.getLucktime());
            });

            EventBus.get().with(EventChannels.H5_GAME_READY, Integer.class).observe(owner, data -> {
                if (_gameInfoEntity == null) {
                    return;
                }
                // Only a pending game of show type 3 or 5 is launched on the ready signal.
                if (3 == _gameInfoEntity.getShow_type() || 5 == _gameInfoEntity.getShow_type()) {
                    startGame();
                }
            });
        }

        private void roomManager() {
            // Hands the rid, room type and game id from setFuncUi to the management fragment,
            // opened in a sub-page activity.
            Bundle bundle = new Bundle();
            bundle.putInt("manager_rid", rid);
            bundle.putInt("room_type", type);
            bundle.putInt("game_id", gameId);
            SubPageActivity.startSubPageActivity(getContext(), RoomManagementFragment.class, bundle);
            dismiss();
        }


        /**
         * Of its arguments, only rid, roomOwner (stored as type) and gameId are kept; roomManager,
         * share and clear-score read them later.
         */
        public void setFuncUi(boolean speak, boolean otherUser, int roomOwner, int rid, int gameId, int dance) {
            this.rid = rid;
            type = roomOwner;
            this.gameId = gameId;
        }

        /**
         * 根据麦位状态构建工具列表数据
         */
        private void initToolsData() {
            TypedArray typedArray ;
            String[] strings;
            // Mic state picks one of two pairs of parallel arrays: icons from the typed array and
            // names from the string array, matched by index. Each entry's type and icon both start
            // as the icon resource id, or 0 if the slot has none.
            if(RoomMicHelper.isMicIdle()) {
                typedArray = getResources().obtainTypedArray(R.array.full_room_more_dialog_icon);
                strings = getContext().getResources().getStringArray(R.array.full_more_opt_items_name);
            }else{
                typedArray = getResources().obtainTypedArray(R.array.mic_down_room_more_dialog_icon);
                strings = getContext().getResources().getStringArray(R.array.mic_down_more_opt_items_name);
            }
            toolsData = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                RoomMoreToolsEntity ro = new RoomMoreToolsEntity();
                ro.setType(typedArray.getResourceId(i, 0));
                ro.setName(strings[i]);
                ro.setIcon(typedArray.getResourceId(i, 0));
                // The effects entry starts from the global effects state, so its label matches the
                // current setting.
                if ("开启特效".equals(strings[i])) {
                    if(AppGlobals.specialEffectsState==1){
                        ro.setName("关闭特效");
                        ro.setIcon(R.mipmap.icon_room_special_effects_close);
                    }else{
                        ro.setName("开启特效");
                        ro.setIcon(R.mipmap.icon_room_special_effects_open);
                    }
                    toolsData.add(ro);
                } else if ("房间pk".equals(strings[i]) || "清空积分".equals(strings[i])) {
                    if (AppGlobals.getUser() != null
                            && AppGlobals.getUser().getIdentity() == 2) {
                        toolsData.add(ro);
                    }
                } else if("心动模式".equals(strings[i])){
                    // Heart mode needs a logged-in user with identity 2, an idle mic, and a room
                    // whose isShowHeart is 1; otherwise the entry is left out.
                    if(AppGlobals.getUser() != null &&
                            RoomMicHelper.isMicIdle() &&
                            (AppGlobals.getUser().getIdentity() == 2 && mRoomInfoEntity.getIsShowHeart()==1 )){
                        toolsData.add(ro);
                    }
                } else if("静音".equals(strings[i])){
                    // Float view enabled means sound is on, so the entry offers muting with the
                    // close-sound key; otherwise it offers unmuting with the open-sound key.
                    if (RoomState.getInstance().isFloatViewEnabled()) {
                        ro.setName("静音");
                        ro.setType(R.mipmap.ic_room_close_sound);
                        ro.setIcon(R.mipmap.ic_room_close_sound);
                    } else {
                        ro.setName("开启声音");
                        ro.setType(R.mipmap.ic_room_open_sound);
                        ro.setIcon(R.mipmap.ic_room_open_sound);
                    }
                    toolsData.add(ro);
                }else{
                    toolsData.add(ro);
                }
            }
            // The TypedArray is recycled after the loop, once every resource id has been read.
            typedArray.recycle();
        }


        /**
         * Stored in the timer field so the next STORAGE_FERRULE event can cancel it.
         */
        public void countdown(long countDownTime) {
            // Converts seconds to milliseconds and ticks each second.
            timer = new CountDownTimer(countDownTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Each tick floors the milliseconds left to whole seconds and rebinds the
                    // list. For example, 999 ms left gives 0, which posts LUCKY_TIME_END and
                    // cancels the timer, so the countdown text hides.
                    countTime = millisUntilFinished / 1000;
                    mAdapter.notifyDataSetChanged();
                    if (countTime == 0) {
                        EventBus.get().post(EventChannels.LUCKY_TIME_END, false);
                        timer.cancel();
                    }
                }

                @Override
                public void onFinish() {

                }
            };
            timer.start();
        }


    }

}
