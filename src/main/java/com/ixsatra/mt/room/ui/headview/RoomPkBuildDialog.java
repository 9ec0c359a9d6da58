/*
 * Sets up a two-team PK in a room. Mic seats are split into side 0 and side 1, each side's first
 * seat supplies a head image, and its seats fill a horizontal list. initView seeds the split from
 * RoomState's mic list. dataObsever then re-splits the seats, swaps in new seat lists, or changes
 * PK type and time as EventBus events arrive, on a lifecycle that bindToDialog ends at dismissal.
 * Tapping open sends both sides as JSON micId-to-uid maps through the room view model, so
 * setViewModel must be called first.
 */
package com.ixsatra.mt.room.ui.headview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.ui.NumPickerActivity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.adapter.RoomPkMicLfAdapter;
import com.ixsatra.mt.room.ui.RoomState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomPkBuildDialog {


    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> implements View.OnClickListener {

        private TextView pkType;

        /**
         * PK type sent in the start packet. Only 1 shows the headcount label and any other value
         * shows the gift-value label, so the default 2 starts on gift value.
         */
        private int mPkType = 2;

        private TextView pkTime;

        /**
         * PK length in minutes. Only an EVENT_PK_TIME_SELECTED event replaces the default.
         */
        private int mPkTime = 5;

        private TextView tvOpenPk;

        private RelativeLayout rlPkType;

        private RelativeLayout rlPkTime;

        private ImageView ivClose;

        private CircularImageView ciHeadR;

        private CircularImageView ciHeadL;

        private TextView tvNameR;

        private TextView tvNameL;

        int count;

        private RecyclerView rvLGamers;

        private RecyclerView rvRGamers;

        private RoomPkMicLfAdapter lAdapter, rAdapter;

        /**
         * Seat entries. initView never assigns index 0 to a side, and a key147 list that lacks mic
         * 0 gets the current index-0 entry put back in front.
         */
        private List<MicInfoEntity> allMicUsers;

        private RoomViewModel mRoomViewModel;

        private int roomId;
        /**
         * The Def lists feed the two adapters and get showPkMicNum set in updateData. The Def2
         * lists hold the same entries and are the ones serialized when the PK starts.
         */
        private List<MicInfoEntity> rightMicUsersDef = new ArrayList<>();
        private List<MicInfoEntity> leftMicUsersDef = new ArrayList<>();
        private List<MicInfoEntity> leftMicUsersDef2 = new ArrayList<>();
        private List<MicInfoEntity> rightMicUsersDef2 = new ArrayList<>();

        public Builder(FragmentActivity activity) {
            super(activity);

            setContentView(R.layout.dialog_room_pk);
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.0F);

            initView();
            dataObsever(getActivity());

            // Resets seat 0's PK flags on close. Side -1 matches neither branch in updateData, so
            // that entry falls out of both teams in any later split.
            addOnDismissListener(dialog -> {
                allMicUsers.get(0).setPkMicChoose(false);
                allMicUsers.get(0).setIsPkMicChooseAB(-1);
                allMicUsers.get(0).setShowPkMicNum(false);
            });
        }

        private void dataObsever(FragmentActivity activity) {
            LifecycleOwner activityOwner = LifecycleUtils.getOwner(activity);
            // With no owner from LifecycleUtils, no observers are registered and the dialog never
            // reacts to seat, type or time events.
            LifecycleOwner lifecycleOwner = activityOwner == null ? null : bindToDialog(activityOwner);
            if (lifecycleOwner != null) {
                //监听PK选择
                EventBus.getInstance().with(EventKeys.key154, Boolean.class).observe(lifecycleOwner, aBoolean -> {
                    // Re-splits from each entity's current side flag, then posts key155 true, so
                    // listeners hear only after both lists and head images are refreshed.
                    updateData();
                    EventBus.getInstance().post(EventKeys.key155, Boolean.valueOf(true));
                });

                //监听座位数据更新
                EventBus.getInstance().with(EventKeys.key147, List.class).observe(lifecycleOwner, list -> {
                    // When the incoming list does not start with mic 0, the current index-0 entry
                    // is prepended so index 0 keeps the same entry. This reads list.get(0), so an
                    // empty list throws.
                    if (((MicInfoEntity) list.get(0)).getMicId() != 0) {
                        list.add(0, allMicUsers.get(0));
                    }
                    allMicUsers = list;
                    updateData();
                });

                //监听PK方式
                EventBus.getInstance().with(EventKeys.PK_TYPE_CHOSEN, Integer.class).observe(lifecycleOwner, integer -> {
                    mPkType = integer;
                    pkType.setText(integer == 1 ? "按人数PK" : "按礼物价值PK");
                });

                //监听PK时间
                EventBus.getInstance().with(EventKeys.EVENT_PK_TIME_SELECTED, String.class).observe(lifecycleOwner, s -> {
                    // The string must be a whole number, or parseInt throws. Example: "10" sets
                    // mPkTime to 10 and the label to 10分钟.
                    mPkTime = Integer.parseInt(s);
                    pkTime.setText(s + "分钟");
                });
            }
        }

        /**
         * Makes a child lifecycle that mirrors every parent event until dismissal, when it is
         * forced to DESTROYED, which drops the LiveData observers bound to it while the activity
         * lives on. The one-element array lets the owner lambda return a registry that can only be
         * built after the owner exists, since the LifecycleRegistry constructor needs that owner.
         */
        private LifecycleOwner bindToDialog(LifecycleOwner parent) {
            final LifecycleRegistry[] registry = new LifecycleRegistry[1];
            LifecycleOwner owner = () -> registry[0];
            registry[0] = new LifecycleRegistry(owner);
            LifecycleEventObserver follower = (source, event) -> registry[0].handleLifecycleEvent(event);
            // Adding the follower replays the parent's events up to its current state, so the
            // child starts in step with the parent.
            parent.getLifecycle().addObserver(follower);
            addOnDismissListener(dialog -> {
                parent.getLifecycle().removeObserver(follower);
                registry[0].setCurrentState(Lifecycle.State.DESTROYED);
            });
            return owner;
        }

        /**
         * Rebuilds both teams from each entity's side flag: 0 goes left, 1 goes right, and
         * anything else, such as -1, is left out. Unlike initView, this also considers index 0.
         * Heads are crossed: ciHeadL shows the right team's first seat and ciHeadR the left
         * team's. Each falls back to the default icon when its team is empty or the first uid is
         * negative.
         */
        private void updateData() {

            leftMicUsersDef.clear();
            rightMicUsersDef.clear();
            leftMicUsersDef2.clear();
            rightMicUsersDef2.clear();

            for (MicInfoEntity i : allMicUsers) {

                if (i.getIsPkMicChooseAB() == 0) {
                    leftMicUsersDef2.add(i);
                } else if (i.getIsPkMicChooseAB() == 1) {
                    rightMicUsersDef2.add(i);
                }

                if (i.getIsPkMicChooseAB() == 0) {
                    i.setShowPkMicNum(true);
                    leftMicUsersDef.add(i);
                } else if (i.getIsPkMicChooseAB() == 1) {
                    i.setShowPkMicNum(true);
                    rightMicUsersDef.add(i);
                }
            }

            if (rightMicUsersDef.size() > 0) {
                if (rightMicUsersDef.get(0).getUid() < 0) {

                    ciHeadL.setImageResource(R.mipmap.icon_pk_def_mic);
                } else {
                    //头像
                    ImageLoader.getInstance().loadUrl(getContext(), rightMicUsersDef.get(0).getHeadimage(), ciHeadL);
                }
            } else {
                ciHeadL.setImageResource(R.mipmap.icon_pk_def_mic);
            }

            if (leftMicUsersDef.size() > 0) {

                if (leftMicUsersDef.get(0).getUid() < 0) {
                    ciHeadR.setImageResource(R.mipmap.icon_pk_def_mic);
                } else {
                    //头像
                    ImageLoader.getInstance().loadUrl(getContext(), leftMicUsersDef.get(0).getHeadimage(), ciHeadR);
                }
            } else {
                ciHeadR.setImageResource(R.mipmap.icon_pk_def_mic);
            }

            lAdapter.setList(leftMicUsersDef);
            rAdapter.setList(rightMicUsersDef);

        }


        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        /**
         * Must run before dataObsever and the dismiss listener, since both rely on allMicUsers and
         * on the views looked up here.
         */
        public void initView() {
            ivClose = findViewById(R.id.iv_close);

            pkTime = findViewById(R.id.pk_time);
            pkTime.setText(mPkTime + "分钟");
            tvOpenPk = findViewById(R.id.tv_open_pk);

            lAdapter = new RoomPkMicLfAdapter(R.layout.item_l_r_pk, 0);
            rAdapter = new RoomPkMicLfAdapter(R.layout.item_l_r_pk, 1);

            pkType = findViewById(R.id.tv_type);

            rlPkType = findViewById(R.id.rl_pk_type);
            rlPkTime = findViewById(R.id.rl_pk_time);

            ciHeadR = findViewById(R.id.iv_r_head);
            ciHeadL = findViewById(R.id.iv_l_head);

            tvOpenPk.setOnClickListener(this);
            ciHeadR.setOnClickListener(this);
            ciHeadL.setOnClickListener(this);
            rlPkType.setOnClickListener(this);
            rlPkTime.setOnClickListener(this);
            ivClose.setOnClickListener(this);

            tvNameR = findViewById(R.id.tv_r_name);
            tvNameL = findViewById(R.id.tv_l_name);

            rvRGamers = findViewById(R.id.rv_r_gamers);
            rvRGamers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The right RecyclerView gets the side-0 adapter and the left one the side-1 adapter,
            // matching the crossed head images.
            rvRGamers.setAdapter(lAdapter);

            rvLGamers = findViewById(R.id.rv_l_gamers);
            rvLGamers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvLGamers.setAdapter(rAdapter);

            this.allMicUsers = RoomState.getInstance().getMicList();
            // Every seat from index 1 on is marked for PK. Indices 1, 2, 5 and 6 go to side 0 and
            // all other indices to side 1. With eight seats, left gets 1, 2, 5, 6 and right gets
            // 3, 4, 7.
            for (int j = 1; j < allMicUsers.size(); j++) {

                MicInfoEntity i = allMicUsers.get(j);
                i.setPkMicChoose(true);
                if (j == 1 || j == 2 || j == 5 || j == 6) {
                    i.setIsPkMicChooseAB(0);
                    leftMicUsersDef.add(i);
                    leftMicUsersDef2.add(i);
                } else {
                    i.setIsPkMicChooseAB(1);
                    rightMicUsersDef.add(i);
                    rightMicUsersDef2.add(i);
                }

            }

            // get(0) on both lists needs at least one seat per side, so the mic list must have at
            // least four entries, reaching indices 1 and 3.
            if (((MicInfoEntity) leftMicUsersDef.get(0)).getUid() < 0) {

                ImageLoader.getInstance().loadResource(getContext(), R.mipmap.icon_pk_def_mic, ciHeadR);
            } else {

                //头像
                ImageLoader.getInstance().loadUrl(getContext(), ((MicInfoEntity) leftMicUsersDef.get(0)).getHeadimage(), ciHeadR);
            }

            if (((MicInfoEntity) rightMicUsersDef.get(0)).getUid() < 0) {

                ImageLoader.getInstance().loadResource(getContext(), R.mipmap.icon_pk_def_mic, ciHeadL);
            } else {

                //头像
                ImageLoader.getInstance().loadUrl(getContext(), ((MicInfoEntity) rightMicUsersDef.get(0)).getHeadimage(), ciHeadL);
            }

            lAdapter.setNewInstance(leftMicUsersDef);
            rAdapter.setNewInstance(rightMicUsersDef);

        }

        /**
         * The view model is cast to RoomViewModel, so any other type throws ClassCastException.
         * The model and roomId are used only when the PK is started.
         */
        public Builder setViewModel(AbsViewModel viewModel, int roomId) {
            this.mRoomViewModel = (RoomViewModel) viewModel;
            this.roomId = roomId;
            return this;
        }

        @Override
        public void onClick(View v) {

            // Quick repeat taps are ignored, so a second dialog, activity or start packet is not
            // fired.
            if (ClickUtils.isFastClick(v)) {
                return;
            }

            if (v.getId() == R.id.iv_r_head || v.getId() == R.id.iv_l_head) {
                // openFrom 0 goes with iv_r_head, which shows side 0's first seat, and 1 with
                // iv_l_head, which shows side 1's. The choose dialog receives the whole seat list.
                RoomPkChooseDialog.Builder dialog = new RoomPkChooseDialog.Builder(getActivity());
                if (v.getId() == R.id.iv_r_head) {
                    dialog.setOpenFrom(0);
                } else {
                    dialog.setOpenFrom(1);
                }
                dialog.initData(allMicUsers);
                // A builder whose dialog does not exist yet is shown through the builder;
                // otherwise the existing dialog is shown again.
                if (dialog.getDialog() == null) {
                    dialog.show();
                } else {
                    dialog.getDialog().show();
                }
            } else if (v.getId() == R.id.rl_pk_time) {

                // This dialog changes its time only when an EVENT_PK_TIME_SELECTED event arrives.
                Intent intent = new Intent(getContext(), NumPickerActivity.class);
                getContext().startActivity(intent);
            } else if (v.getId() == R.id.rl_pk_type) {
                // The chosen type reaches this dialog only through PK_TYPE_CHOSEN.
                RoomPkTypeChooseDialog.Builder dialog = new RoomPkTypeChooseDialog.Builder(getActivity());
                if (dialog.getDialog() == null) {
                    dialog.show();
                } else {
                    dialog.getDialog().show();
                }
            } else if (v.getId() == R.id.tv_open_pk) {

                // Maps micId as a string to uid, sending negative uids as 0. A repeated micId
                // keeps its last uid. Example: mic 3 with uid -1 and mic 4 with uid 1001 give the
                // pairs 3 to 0 and 4 to 1001.
                Map<String, Long> mapA = new HashMap<>();
                for (MicInfoEntity entity : leftMicUsersDef2) {
                    mapA.put("" + entity.getMicId(), entity.getUid() < 0 ? 0L : entity.getUid());
                }

                Map<String, Long> mapB = new HashMap<>();
                for (MicInfoEntity entity : rightMicUsersDef2) {
                    mapB.put("" + entity.getMicId(), entity.getUid() < 0 ? 0L : entity.getUid());
                }


                // Sends key150 with room, type, time and both team maps as JSON. Dismissing then
                // resets seat 0's flags and ends the observers' lifecycle.
                mRoomViewModel.sendRoomPacket(EventKeys.key150, roomId, mPkType, mPkTime, new Gson().toJson(mapA), new Gson().toJson(mapB));
                getDialog().dismiss();

            } else if (v.getId() == R.id.iv_close) {
                getDialog().dismiss();
                count = 0;
            }
        }
    }
}
