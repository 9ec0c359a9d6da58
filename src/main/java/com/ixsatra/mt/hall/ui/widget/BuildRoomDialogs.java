/*
 * A bottom-anchored dialog for creating or entering the user's own room, fed entirely through
 * EventBus channels rather than constructor arguments. The HALL_TAG observer stores the room plus
 * its topic tags, fills the four-column tag grid, preselects the room's current tag and prefills
 * the title. The RANDOM_TITLE observer writes a new title into the input, and the ROOM_INTO
 * observer opens the created room and closes the dialog. roomTagEntity, selectedIndex and
 * viewModel are shared by the click handlers, so the HALL_TAG event and bindViewModel must both
 * have happened before the build or refresh controls are tapped.
 */
package com.ixsatra.mt.hall.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders.DialogBuilder;
import com.ixsatra.mt.common.model.entity.HallTagEntity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.hall.R;
import com.ixsatra.mt.hall.model.entity.RandomTitleEntity;
import com.ixsatra.mt.hall.model.entity.RoomIntoEntity;
import com.ixsatra.mt.hall.ui.adapter.BuildRoomNewAdapter;
import com.ixsatra.mt.hall.ui.vm.HallViewModel;
import com.ixsatra.mt.hall.ui.vm.HallViewModelTypes;
import com.ixsatra.mt.hall.util.SpacesItemDecoration;

import java.util.List;

public class BuildRoomDialogs {

    /**
     * Generic self type lets the inherited builder setters chain and return this class; the dialog
     * is its own click listener for the build button, the refresh row and the close icon.
     */
    public static final class BuildRoomDialog extends DialogBuilder<BuildRoomDialog>
            implements View.OnClickListener {

        private RecyclerView micList; // 麦位列表
        private EditText titleInput; // 房间标题

        private TextView updateText;
        private LinearLayout updateLayout;
        private TextView buildRoomButton; // 创建房间按钮


        private TextView wordCountText; // 字数统计文本
        private TextView wordCountRightText; // 字数统计文本

        private BuildRoomNewAdapter roomAdapter;

        private ImageView refreshIcon;
        private ImageView closeIcon;

        /**
         * Serves both as an adapter position and as an index into roomTagEntity.getTags(); these
         * agree because the adapter's data is replaced with that same tag list.
         */
        private int selectedIndex = -1; // 存储选中的索引，-1表示未选择

        private HallTagEntity roomTagEntity;

        /**
         * Holds the last RANDOM_TITLE payload, including null; startRefreshAnimation reads it to
         * decide whether to stop spinning after the first turn.
         */
        RandomTitleEntity randomTitle;


        // 标题输入监听器，用于实时更新字数统计和按钮状态
        private final TextWatcher titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Recomputed on every edit, including programmatic setText calls. For example, typing
            // "ab" with no tag chosen shows the counter "2" and white button text, but leaves the
            // button disabled.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() > 0) {
                    wordCountText.setVisibility(View.VISIBLE);
                    wordCountRightText.setVisibility(View.VISIBLE);
                    buildRoomButton.setTextColor(hostContext.getResources().getColor(R.color.white));

                } else {
                    wordCountText.setVisibility(View.GONE);
                    wordCountRightText.setVisibility(View.GONE);
                    buildRoomButton.setTextColor(hostContext.getResources().getColor(R.color.color_B3B1BC));

                }
                wordCountText.setText(text.length() + "");

                // 检查是否选中了麦位并且标题不为空，决定按钮状态
                buildRoomButton.setEnabled(text.length() > 0 && selectedIndex != -1);
            }
        };

        /**
         * Kept for resource lookups and for the input method service in hideKeyboard.
         */
        private final Context hostContext;
        /**
         * Set only after the dialog closes; onRoomInto checks it so that a late ROOM_INTO event
         * cannot open a room from a closed dialog.
         */
        private boolean dismissed;

        /**
         * setContentView must run before initViews, or the findViewById calls there would have no
         * layout to search.
         */
        public BuildRoomDialog(FragmentActivity context) {
            super(context);
            hostContext = context;
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.5F);
            setCanceledOnTouchOutside(true);
            setGravity(Gravity.BOTTOM);
            setContentView(R.layout.hall_dialog_user_build_room);
            observeEvents(context);
            initViews(context);
            setupDefaults();
            dismissed = false;
        }

        /**
         * The argument is not stored; roomTagEntity is only ever assigned by the HALL_TAG
         * observer.
         */
        public BuildRoomDialog withTagEntity(HallTagEntity tagEntity) {

            return this;
        }

        /**
         * Uses the title input's window token, so it must run while the dialog window is still
         * attached.
         */
        public void hideKeyboard() {
            InputMethodManager imm = (InputMethodManager)
                    hostContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(titleInput.getWindowToken(), 0);
            }
        }

        /**
         * The keyboard is hidden before super.dismiss so the window token is still valid; the
         * dismissed flag is set only afterwards.
         */
        @Override
        protected void dismiss() {
            hideKeyboard();
            super.dismiss();
            dismissed = true;
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private HallViewModel viewModel;

        /**
         * The parameter is cast to HallViewModel, so passing any other AbsViewModel subtype throws
         * ClassCastException. A null argument skips subscribe, but onClick still dereferences
         * viewModel later.
         */
        public BuildRoomDialog bindViewModel(AbsViewModel viewModel) {
            this.viewModel = (HallViewModel) viewModel;
            if (this.viewModel != null) {
                this.viewModel.subscribe(HallViewModel.HALL_TAG);
            }
            return this;
        }

        /**
         * Has no effect beyond returning this for chaining.
         */
        public BuildRoomDialog withDefaults() {


            return this;
        }

        /**
         * Spins the refresh icon from 0 to 360 degrees in 1000 ms with one repeat, so it makes at
         * most two turns (2 s). If a random title has already been stored when the first turn
         * ends, the repeat callback cancels the animation after one second.
         */
        private void startRefreshAnimation() {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(refreshIcon, "rotation", 0f, 360f);
            rotation.setRepeatCount(1);
            rotation.setDuration(1000);  //动画1秒执行一次(即1秒转一圈)
            rotation.start();
            rotation.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation) {}
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {
                    if (randomTitle != null) {
                        rotation.cancel();
                    }

                }
            });
        }

        /**
         * The build button and refresh row start disabled; only a tag selection or the HALL_TAG
         * preselection enables them.
         */
        private void initViews(Context context) {
            micList = findViewById(R.id.rv_mic_list);
            titleInput = findViewById(R.id.et_title);
            updateText = findViewById(R.id.tv_update);
            updateLayout = findViewById(R.id.ll_update);
            buildRoomButton = findViewById(R.id.tv_build_room);
            wordCountText = findViewById(R.id.tv_number_words);
            wordCountRightText = findViewById(R.id.tv_number_words_right);
            buildRoomButton.setOnClickListener(this);
            updateLayout.setOnClickListener(this);
            roomAdapter = new BuildRoomNewAdapter(context);
            refreshIcon = findViewById(R.id.iv_refresh);
            closeIcon = findViewById(R.id.iv_close);
            closeIcon.setOnClickListener(this);
            micList.addItemDecoration(new SpacesItemDecoration(SizeUtils.dp2px(12.f)));
            micList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            micList.setAdapter(roomAdapter);
            titleInput.addTextChangedListener(titleWatcher);

            buildRoomButton.setEnabled(false);
            updateLayout.setEnabled(false);
            roomAdapter.setOnItemClickListener((adapter, view, position) ->onItemClick(adapter, view, position));
        }

        /**
         * Requires roomTagEntity to have been set by the HALL_TAG event. Changes are refused with
         * a toast while the room status is 1. Otherwise the adapter is fully redrawn to move the
         * highlight, and the button rule from titleWatcher is applied again.
         */
        private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (ClickUtils.isFastClick(view)){
                return;
            }


            if (roomTagEntity.getRoom().getStatus() == 1){
                ToastUtils.showShort("房间已开播无法更改");
                return;
            }
            roomAdapter.setSelectedPosition(position);
            roomAdapter.notifyDataSetChanged();
            selectedIndex = position;
            setUpdateEnabled(true);

            // 检查标题是否已输入，决定按钮状态
            buildRoomButton.setEnabled(titleInput.getText().toString().length() > 0 && selectedIndex != -1);
        }

        /**
         * If the context yields no LifecycleOwner, none of the three channels is observed and the
         * dialog never receives data.
         */
        private void observeEvents(Context context) {
            LifecycleOwner lifecycleOwner = LifecycleUtils.getLifecycleOwner(context);

            if (lifecycleOwner != null) {
                EventBus.getDefault().with(HallViewModel.HALL_TAG, HallTagEntity.class)
                        .observe(lifecycleOwner,new Observer() {
                            @Override
                            public void onChanged(Object o) {
                                onTagEntity((HallTagEntity) o);
                            }

                            public void onTagEntity(HallTagEntity tagEntity) {

                                // For room_type 2 the method stops right after storing the entity,
                                // so the grid stays empty and no tag or title is filled in.
                                roomTagEntity = tagEntity;
                                if (roomTagEntity.getRoom().getRoom_type() == 2){
                                    return;
                                }
                                // Matches the room's tag_id string against each tag's numeric id;
                                // Integer.parseInt throws NumberFormatException on a non-numeric
                                // id. There is no break, so with duplicates the last match wins.
                                // For example, tag ids [3, 7, 9] and room tag_id "7" give
                                // selectedIndex 1.
                                List<HallTagEntity.HallTagInfo> tags = tagEntity.getTags();
                                for (int i = 0; i < tags.size(); i++) {
                                    if (tagEntity.getRoom().getTag_id() != null) {
                                        if (tags.get(i).getTag_id() == Integer.parseInt(tagEntity.getRoom().getTag_id())) {
                                            // 找到匹配的tagId
                                            selectedIndex = i; // 记录选中的索引
                                            roomAdapter.setSelectedPosition(i);
                                            updateLayout.setEnabled(true);
                                            setUpdateEnabled(true);
                                        }
                                    }

                                }

                                // Both statuses show the same label; only tag selectability
                                // differs, and it is locked while the room is live (status 1). Any
                                // other status leaves selectable unchanged.
                                if (tagEntity.getRoom().getStatus() == 0) {
                                    buildRoomButton.setText("进入房间");
                                    roomAdapter.selectable = true;
                                } else if (tagEntity.getRoom().getStatus() == 1) {
                                    buildRoomButton.setText("进入房间");
                                    roomAdapter.selectable = false;
                                }

                                // The selected position is set before the new data is installed,
                                // so the first bind already shows the highlight.
                                roomAdapter.setNewInstance(tagEntity.getTags());
                                if (tagEntity.getRoom().getTopic_title() == null) return;
                                // The title is prefilled only when it is non-empty; setText fires
                                // titleWatcher, which updates the counter and the button state.
                                if (!TextUtils.isEmpty(tagEntity.getRoom().getTopic_title())) {
                                    titleInput.setText(tagEntity.getRoom().getTopic_title());
                                }

                            }
                        });

                EventBus.getDefault().with(HallViewModelTypes.RANDOM_TITLE, RandomTitleEntity.class)
                        .observe(lifecycleOwner, entity -> onRandomTitle(entity));
                EventBus.getDefault().with(HallViewModelTypes.ROOM_INTO, RoomIntoEntity.class)
                        .observe(lifecycleOwner, entity -> onRoomInto(entity));
            }
        }

        /**
         * The entity is stored before the null checks, so a null payload also resets the condition
         * that ends the refresh animation early.
         */
        private void onRandomTitle(RandomTitleEntity entity) {
            randomTitle = entity;
            if (entity == null) {
                return;
            }
            if (TextUtils.isEmpty(entity.getTitle())) {
                return;
            }
            titleInput.setText(entity.getTitle());
            wordCountText.setText(entity.getTitle().length() + "");
        }

        /**
         * Dismisses even when the payload has no room, so a ROOM_INTO event with an empty room
         * still closes the dialog without navigating.
         */
        private void onRoomInto(RoomIntoEntity entity) {
            if (entity == null) {
                return;
            }

            if (dismissed){
                return;
            }
            if (entity.getRoom() != null){
                RoomJumper.enterRoom(getContext(), entity.getRoom().getRid(), entity.getRoom().getRoom_type(), true);

            }
            dismiss();
        }

        /**
         * On the build button, status 0 asks the view model to create the room from the selected
         * tag, the typed title and the room id, and the result returns through ROOM_INTO. Status 1
         * enters the existing room directly and closes the dialog; status 2 only shows a toast.
         * getItem(selectedIndex) relies on the button being enabled only after a selection.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_build_room) {
                if (roomTagEntity.getRoom() == null){
                    return;
                }
                if (roomTagEntity.getRoom().getStatus() == 0) {
                    viewModel.createRoom(
                            roomAdapter.getItem(selectedIndex).getTag_id(),
                            titleInput.getText().toString(),
                            roomTagEntity.getRoom().getRid());
                } else if (roomTagEntity.getRoom().getStatus() == 1) {
                    RoomJumper.enterRoomWithSource(getContext(),
                            roomTagEntity.getRoom().getRid(),
                            roomTagEntity.getRoom().getRoom_type(),
                            true, "-1", "");

                    dismiss();
                } else if (roomTagEntity.getRoom().getStatus() == 2) {
                    ToastUtils.showShort("房间已关闭");
                }


            } else if (v.getId() == R.id.ll_update) {
                if (roomTagEntity.getRoom().getStatus() == 1){
                    ToastUtils.showShort("房间已开播无法更改");
                    return;
                }
                if (selectedIndex == -1) {
                    ToastUtils.showShort("请选择一个主题吧");
                    return;
                }
                // The spin starts before the request, and its early stop depends on randomTitle,
                // which only onRandomTitle assigns.
                startRefreshAnimation();
                viewModel.changeTag(
                        roomTagEntity.getTags().get(selectedIndex).getTag_id()
                );

            } else if (v.getId() == R.id.iv_close) {
                dismiss();
            }
        }


        /**
         * 设置刷新按钮的启用状态
         * @param enabled 启用状态
         */
        private void setUpdateEnabled(boolean enabled) {
            // Both branches set the same icon, so only the row's enabled state actually varies.
            updateLayout.setEnabled(enabled);
            if (enabled) {
                refreshIcon.setBackgroundResource(R.mipmap.icon_build_room_refresh);
            } else {
                refreshIcon.setBackgroundResource(R.mipmap.icon_build_room_refresh);

            }
        }

        // 将按钮类型的View设置为黄色状态
        private void applyYellowStyle(TextView view) {
            view.setTextColor(getResources().getColor(R.color.color_0d0d04));
            view.setBackgroundResource(R.drawable.drawable_common_btn_yellow_bg); // 使用黄色背景
        }

        /**
         * Secondary text color with the background removed entirely.
         */
        private void applyGrayStyle(TextView view) {
            view.setTextColor(getResources().getColor(R.color.iu_color_text_level_2_dark));
            view.setBackground(null);
        }

        /**
         * Empty, although the constructor calls it after initViews.
         */
        private void setupDefaults() {
        }

    }


}
