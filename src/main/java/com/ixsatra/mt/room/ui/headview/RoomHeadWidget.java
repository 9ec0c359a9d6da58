/*
 * Room header view: it inflates the header layout and shows the host avatar, room ID, heat, online
 * count, host name with follow state, and a strip of the top three contributors. Taps become
 * EventBus posts or RoomViewModel calls. The constructor first registers EventBus observers
 * against the lifecycle owner resolved from the context, then builds the views and three
 * placeholder rank slots. Observer callbacks and most clicks use roomViewModel, which only
 * setViewModel assigns, so it must be called before events or taps arrive. Room data enters
 * through updateRoomInfo or reEnterRoomFromFloatView, which both end in initUi, while host mic
 * changes arrive through the update*MicUI methods, which read RoomState's first mic.
 */
package com.ixsatra.mt.room.ui.headview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.widget.FocusTextView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.FensEntity;
import com.ixsatra.mt.room.model.entity.FensListEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.TopicEntity;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.inter.IRoomHeadWidget;
import com.ixsatra.mt.room.ui.dialog.RoomInfoDialog;
import com.ixsatra.mt.room.ui.headview.adapter.ConsumptionAdapter;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间信息Widget
 */
public class RoomHeadWidget extends ConstraintLayout implements View.OnClickListener, IRoomHeadWidget {

    private static final String TAG = "RoomHeadWidget";

    private RoomViewModel roomViewModel;
    private TextView mTvRoomTitle;
    private TextView mTvAmount;
    private TextView mTvUserHeart;
    private TextView mTvTopic;
    private TextView mTvRoomId;
    private TextView tvPopContent;
    private TextView tvPopTitle;
    private ImageView ivRoomOwnerHead;
    private ImageView ivRight;
    private RoomInfoEntity roomInfoEntity;
    private String roomTitleMoreStrFormat = "%s..";

    private RelativeLayout rlFollow;
    /**
     * Full room id: it stays 0 until updateRid runs, and topic taps are ignored while it is 0.
     */
    private int mRid;
    String roomIdFormat = "ID:%s";
    private RoomInfoDialog.Builder roomInfoDialog;
    private RoomTopMoreDialog.Builder roomExitBuilder;
    private ImageView ivHadTrueLove;
    /**
     * Geometry of the topic view captured after its first layout: left x, width, horizontal centre
     * and top y.
     */
    private int tX;
    private int width;
    private int x;
    private int y;
    private int notchScreenHeight;
    private FocusTextView tvSongName;
    private RecyclerView rvRankThree;
    private View vRankThree;

    /**
     * Three fixed rank slots created in initView and changed in place by the fan-rank observer;
     * the adapter displays this same list.
     */
    private List<FensEntity> fensEntities = new ArrayList<>();
    private ConsumptionAdapter consumptionAdapter;
    private ConstraintLayout clyTitle;
    /**
     * Last online count from updateOnLineNumberUI, passed to the room info dialog when the title
     * is tapped.
     */
    private int online = 0;

    public RoomHeadWidget(Context context) {
        this(context, null);
    }

    public RoomHeadWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomHeadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dataObsever();
        initView();
    }

    @Override
    public void release() {

    }

    private void dataObsever() {
        // If the context yields no lifecycle owner, no observers are registered, and the widget
        // never reacts to refresh, rank, topic or mic events.
        LifecycleOwner lifecycleOwner = LifecycleUtils.getLifecycleOwner(getContext());
        if (lifecycleOwner == null) return;
        // The Boolean payload is ignored; any post re-sends ROOM_FLAG as true through the view
        // model.
        EventBus.getInstance()
                .with(EventChannels.REFRESH_ROOM_FLAG, Boolean.class)
                .observe(lifecycleOwner, aBoolean -> roomViewModel.setRoomFlag(EventChannels.ROOM_FLAG, true));

        EventBus.getInstance()
                .with(EventChannels.FANS_RANK_LIST, FensListEntity.class)
                .observe(lifecycleOwner, fensListEntity -> {
                    // Only the first three users are copied into the slots by index, so with 2
                    // users slot 3 keeps its previous head image; a null or empty list changes
                    // nothing but still refreshes the adapter.
                    List<FensEntity> users = fensListEntity.getUsers();
                    if (!CollectionUtils.isEmpty(users)) {
                        for (int i = 0; i < users.size(); i++) {
                            if (i < 3) {
                                fensEntities.get(i).setHeadimage(users.get(i).getHeadimage());
                            }
                        }
                    }
                    // The same list instance is passed again, and because its entries were changed
                    // in place, notifyDataSetChanged forces the rows to redraw.
                    consumptionAdapter.setNewInstance(fensEntities);
                    consumptionAdapter.notifyDataSetChanged();
                });

        EventBus.getInstance()
                .with(EventChannels.ROOM_TOPIC, TopicEntity.class).observe(lifecycleOwner, new Observer<TopicEntity>() {
            @Override
            public void onChanged(TopicEntity topicEntity) {
                // A blank title or content leaves the previous text, so a partial topic update
                // changes only the non-empty field.
                if (!TextUtils.isEmpty(topicEntity.getTopic_title())) {
                    tvPopTitle.setText(topicEntity.getTopic_title());
                }
                if (!TextUtils.isEmpty(topicEntity.getTopic_content())) {
                    tvPopContent.setText(topicEntity.getTopic_content());
                }

            }
        });

        EventBus.getInstance()
                .with(EventChannels.REFRESH_MIC_STATE, Boolean.class).observe(lifecycleOwner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The payload is ignored; the mic state is refreshed for the current mRid.
                roomViewModel.updateMicState(mRid, 1);
            }
        });
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout, so the findViewById calls below
        // resolve its children.
        LayoutInflater.from(getContext()).inflate(R.layout.activity_live_room_head, this);
        mTvRoomTitle = findViewById(R.id.tv_room_title);
        mTvAmount = findViewById(R.id.tv_user_amount);
        mTvUserHeart = findViewById(R.id.tv_user_heat);
        mTvTopic = findViewById(R.id.tv_topic);
        tvPopTitle = findViewById(R.id.tv_pop_title);
        tvPopContent = findViewById(R.id.tv_pop_content);
        mTvRoomId = findViewById(R.id.tv_room_id);
        rlFollow = findViewById(R.id.rl_follow);
        ivRight = findViewById(R.id.iv_right);
        ivRoomOwnerHead = findViewById(R.id.iv_room_owner_head);
        ivHadTrueLove = findViewById(R.id.iv_had_true_love);
        tvSongName = findViewById(R.id.tv_song_name);
        rvRankThree = findViewById(R.id.rv_rank_three);
        vRankThree = findViewById(R.id.v_rank_three);
        clyTitle = findViewById(R.id.cly_title);
        rvRankThree.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        consumptionAdapter = new ConsumptionAdapter(getContext());
        rvRankThree.setAdapter(consumptionAdapter);
        vRankThree.setOnClickListener(this);
        mTvAmount.setOnClickListener(this);
        clyTitle.setOnClickListener(this);
        initListener();
        // Posting defers the reads until after layout, when getX and getWidth hold real values;
        // for example, x 40 and width 120 give a centre x of 100.
        mTvTopic.post(new Runnable() {
            @Override
            public void run() {
                tX = (int) mTvTopic.getX();
                width = mTvTopic.getWidth();
                x = tX + width / 2;
                y = (int) mTvTopic.getY();
            }
        });
        // Index 0..2 maps to the rank 1..3 icon and default head; the FANS_RANK_LIST observer
        // fills head images by the same index.
        for (int i = 0; i < 3; i++) {
            FensEntity fensEntity = new FensEntity();
            int iconRank = 0;
            int drawable = 0;
            if (i == 0) {
                iconRank = R.mipmap.icon_room_rank1;
                drawable = R.mipmap.icon_room_rank_def1;
            } else if (i == 1) {
                iconRank = R.mipmap.icon_room_rank2;
                drawable = R.mipmap.icon_room_rank_def2;
            } else if (i == 2) {
                iconRank = R.mipmap.icon_room_rank3;
                drawable = R.mipmap.icon_room_rank_def3;
            }
            fensEntity.setDefHeadimage(drawable);
            fensEntity.setIconRank(iconRank);
            fensEntities.add(fensEntity);
        }
        // Both casts require the context to be a FragmentActivity, otherwise construction throws
        // ClassCastException; the builders are created once and reused.
        roomInfoDialog = new RoomInfoDialog.Builder((FragmentActivity) getContext());
        roomExitBuilder = new RoomTopMoreDialog.Builder((FragmentActivity) getContext());
    }

    private void initListener() {

        mTvTopic.setOnClickListener(this);

        mTvUserHeart.setOnClickListener(this);

        ivRight.setOnClickListener(this);

        rlFollow.setOnClickListener(this);

        tvSongName.setOnClickListener(this);

    }

    public void closeRoom(){

    }

    private void initUi() {
        if (roomInfoEntity == null) {
            return;
        }
        String avatar = roomInfoEntity.getCover();
        if (!TextUtils.isEmpty(avatar)) {
            // Covers from this one host only have backslashes stripped; other covers get a 34dp
            // square resize query, for example at density 3 "?imageView2/1/w/102/h/102". An empty
            // cover reaches the loader unchanged.
            if (avatar.contains("thirdqq.qlogo.cn")) {
                avatar = avatar.replace("\\", "");
            } else {
                avatar = avatar + "?imageView2/1/w/" + SizeUtils.dp2px(34f) + "/h/" + SizeUtils.dp2px(34f);
            }
        }
        ImageLoader.getInstance().loadImage(getContext(), avatar, ivRoomOwnerHead);
        updateRid(roomInfoEntity.getRid(), roomInfoEntity.getShort_rid());
        updateMusicViewUI(roomInfoEntity.getMusic_name());
        // The heat number is turned into text here and parsed back in updateHeatUI.
        updateHeatUI(String.valueOf(roomInfoEntity.getHot()));
        roomViewModel.updateMicSlot(roomInfoEntity.getRid(), 1, 3, 0);

    }

    @Override
    public void updateRoomInfo(RoomInfoEntity roomInfo) {
        // A null argument keeps the previously cached entity, yet the UI is still re-rendered from
        // it.
        if (roomInfo != null) {
            this.roomInfoEntity = roomInfo;
        }
        initUi();
    }

    @Override
    public void updateOnLineUserUI(long uid, String avatar, int totalNumber) {

    }

    @Override
    public void updateOnLineNumberUI(int totalNumber) {
        // For example, 25 shows "在线:25" and is kept for the info dialog.
        online = totalNumber;
        mTvAmount.setText("在线:" + totalNumber);
    }

    @Override
    public void updateMusicViewUI(String content) {

    }


    @Override
    public void showMusicView() {

        if (!RoomMicHelper.isMicIdle() && RoomMicHelper.isGuestRoom()) {
            RoomMicHelper.isMicAvailable();
        }
    }

    @Override
    public void reEnterRoomFromFloatView(RoomInfoEntity roomInfo) {
        // Unlike updateRoomInfo there is no null check: getUser_count is called directly, so
        // roomInfo must be non-null.
        roomInfoEntity = roomInfo;
        updateOnLineNumberUI(roomInfo.getUser_count());
        initUi();
        showMusicView();
        // Without the pending flag the host seat is treated as empty; otherwise host mic info is
        // requested over the channel for the first mic's uid.
        if (!RoomState.getInstance().hasPendingFlag()) {
            mTvRoomTitle.setText("主持人暂未上麦");
            rlFollow.setVisibility(View.GONE);
        } else {
            roomViewModel.sendChannelMessage(RoomState.getInstance().getFirstMic().getUid(), roomInfo.getRid(), EventChannels.HOST_MIC_INFO);
        }
    }

    @Override
    public boolean isMusicPlaying() {
        // Returns false when the song label shows the placeholder "添加歌曲" or is blank; any other
        // text counts as playing.
        if (TextUtils.equals("添加歌曲", tvSongName.getText().toString()) || TextUtils.isEmpty(tvSongName.getText().toString().trim())) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void hideMusicView() {

    }

    @Override
    public void reSetMusicView() {

    }

    @Override
    public void updateUpAnchorMicUI() {
        LogUtils.error(TAG, "主持人上麦了");
        // Any exception from the RoomState lookup or the view updates is logged and swallowed, so
        // the header may keep its previous title.
        try {
            mTvRoomTitle.setText(handleRoomTitle(RoomState.getInstance().getFirstMic().getNickname()));
            rlFollow.setVisibility(View.VISIBLE);
            updateFollowUI();
        } catch (Exception e) {
            LogUtils.error(TAG, e.getMessage());
        }
    }

    @Override
    public void updateTopLeftMicUI() {
        // Same branching as reEnterRoomFromFloatView, but it sends no channel message and does not
        // refresh the follow icon.
        if (!RoomState.getInstance().hasPendingFlag()) {
            mTvRoomTitle.setText("主持人暂未上麦");
            rlFollow.setVisibility(View.GONE);
        } else {
            mTvRoomTitle.setText(handleRoomTitle(RoomState.getInstance().getFirstMic().getNickname()));
            rlFollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateDownAnchorMicUI() {
        mTvRoomTitle.setText("主持人暂未上麦");
        rlFollow.setVisibility(View.GONE);
    }

    private String handleRoomTitle(String originTitle) {
        // The nickname is returned unchanged, with no truncation.
        return originTitle;
    }

    @Override
    public void updateHeatUI(String heatValue) {
        // Empty text returns early; non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        if (TextUtils.isEmpty(heatValue)) return;
        long heatNumber = Long.parseLong(heatValue);
        mTvUserHeart.setText(RoomMicHelper.formatCount(heatNumber));
    }

    @Override
    public void updateLiveTopic(String topicContent) {
        // Only the cached entity is updated, and no view changes here.
        roomInfoEntity.setTopic_title(topicContent);
    }

    @Override
    public void updateNetWorkQuality(int quality) {

    }

    @Override
    public void setViewModel(AbsViewModel viewModel) {
        // Passing anything other than a RoomViewModel throws ClassCastException.
        roomViewModel = (RoomViewModel) viewModel;
    }

    @Override
    public void leaveLiveRoom(long rid) {

    }

    @Override
    public void updateFollowUI() {
        Log.e(TAG, "upFollowUi");
        rlFollow.setVisibility(View.VISIBLE);
        // While the mic is idle the followed state is shown whatever the AppGlobals follow flag
        // says.
        if (RoomMicHelper.isMicIdle()) {
            hadFollowHost();
        } else {
            if (AppGlobals.isFollowing()) {
                hadFollowHost();
            } else {
                noFollowHost();
            }
        }
    }

    @Override
    public void detailFollowRes(boolean flag) {
        if (flag) {
            hadFollowHost();
        } else {
            noFollowHost();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps on the same view are dropped before any branch runs.
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        if (v.getId() == R.id.iv_right) {
            EventBus.getInstance().post(EventChannels.ROOM_MORE_CLICK, true);
        } else if (v.getId() == R.id.tv_user_heat) {

        } else if (v.getId() == R.id.tv_topic) {
            if (mRid == 0) return;
            roomViewModel.setRoomFlag(EventChannels.ROOM_TOPIC, true);
        } else if (v.getId() == R.id.rl_follow) {
            dealWithFollow();
        } else if (v.getId() == R.id.tv_song_name) {
            // If the mic can be switched, the tap is posted; otherwise a toast appears only when
            // the mic is unavailable and no flag is pending, and in other cases nothing happens.
            if (RoomMicHelper.canSwitchMic()) {
                EventBus.getInstance().post(EventChannels.SONG_NAME_CLICK, true);
            } else if (!RoomMicHelper.isMicAvailable() && !RoomState.getInstance().hasPendingFlag()) {
                ToastUtils.showShort("主持已下麦，不可操作");
            }
        }else if (v.getId()==R.id.v_rank_three){
            EventBus.getInstance().post(EventChannels.RANK_THREE_CLICK, true);
        }else if (v.getId()==R.id.tv_user_amount){
            EventBus.getInstance().post(EventChannels.ONLINE_USER_CLICK, true);
        }else if (v.getId()==R.id.cly_title){
            // The dialog gets the current online count and room id on every tap; the first tap
            // builds it through show(), and later taps re-show the existing dialog.
            roomInfoDialog.setViewModel(roomViewModel,online,mRid);
            if (roomInfoDialog.getDialog()==null){
                roomInfoDialog.show();
            }else{
                roomInfoDialog.getDialog().show();
            }
        }

    }

    private void hadFollowHost() {
        // Followed state: the follow button background is removed and the marker icon is shown.
        rlFollow.setBackground(null);
        ivHadTrueLove.setVisibility(View.VISIBLE);

    }

    private void noFollowHost() {
        ivHadTrueLove.setVisibility(View.GONE);
        rlFollow.setBackgroundResource(R.mipmap.ic_room_header_follow_normal);

    }

    /**
     * 点击关注
     */
    private void dealWithFollow() {

        // A second isFastClick check, this time given the widget rather than the tapped view; a
        // true result drops the tap.
        if (ClickUtils.isFastClick(this)) return;
        // With an idle mic and a pending flag no follow request is sent.
        if (RoomMicHelper.isMicIdle() && RoomState.getInstance().hasPendingFlag()) {
            return;
        }
        if (!AppGlobals.isFollowing()) {
            // Posted only when not already following; the payload is the current room's rid boxed
            // as a Long.
            EventBus.getInstance().post(EventChannels.FOLLOW_HOST, Long.valueOf(RoomState.getInstance().getCurrentRoom().getRid()));
        }
    }

    private void updateRid(int rid, int short_rid) {
        // mRid always keeps the full id, while the label prefers the short id: rid 100234 with
        // short_rid 88 shows "ID:88", and short_rid 0 shows "ID:100234".
        mRid = rid;
        mTvRoomId.setText(String.format(roomIdFormat, short_rid > 0 ? short_rid : rid));
    }

    private void showTrueLoveUser() {
        TrueLoveUserDialog.Builder builder = new TrueLoveUserDialog.Builder((FragmentActivity) getContext());
        if (builder.getDialog() == null) {
            builder.show();
        } else {
            builder.getDialog().show();
        }
        builder.setViewModel(roomViewModel);
        builder.updateRoomInfo(roomInfoEntity);
        builder.getTrueLoveInfo(RoomState.getInstance().getFirstMic().getUid(), String.valueOf(mRid));
    }

    private void showTrueLoveTask() {
        TrueLoveTaskDialog.Builder builder = new TrueLoveTaskDialog.Builder((FragmentActivity) getContext());
        if (builder.getDialog() == null) {
            builder.show();
        } else {
            builder.getDialog().show();
        }
        builder.setViewModel(roomViewModel);
        builder.getTrueLoveInfo(RoomState.getInstance().getFirstMic().getUid(), String.valueOf(mRid));
    }

    private void showHostTrueLove() {
        TrueLoveHostDialog.Builder builder = new TrueLoveHostDialog.Builder((FragmentActivity) getContext());
        if (builder.getDialog() == null) {
            builder.show();
        } else {
            builder.getDialog().show();
        }
        builder.setViewModel(roomViewModel);
        builder.getTrueLoveInfo(RoomState.getInstance().getFirstMic().getUid());
    }

    @Override
    public void setNotchScreenHeight(int notchScreenHeight) {
        this.notchScreenHeight = notchScreenHeight;
        // For example, 80 sets padding (0, 80, 0, 0), replacing any existing padding.
        setWidgetPadding(0, notchScreenHeight, 0, 0);
    }

    public void setWidgetPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
