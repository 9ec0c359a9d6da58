/*
 * Shows one category of the user's owned dress-up items, chosen by the type argument (1 loads
 * badges, 2 frames, 3 entrance effects, any other value frames), and tracks which items the user
 * is choosing to wear. initView builds the grid and empty view, then asks StoreViewModel for the
 * category; the list arrives on the mineDressCategoryKey event, where a header row is put first
 * and worn items are marked. Taps change each item's statusType and the selection fields, then
 * post the chosen item, or null, to MyStoreActivity's change events. Change and refresh events
 * clear selection state and reload. Badge choices are kept in a first-in-first-out queue of at
 * most three positions.
 */
package com.ixsatra.mt.user.ui.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.MineDressBean;
import com.ixsatra.mt.user.model.entity.MineDressCategory;
import com.ixsatra.mt.user.ui.activity.MyStoreActivity;
import com.ixsatra.mt.user.ui.mine.adapter.MineDressAdapter;
import com.ixsatra.mt.user.ui.vm.StoreViewModel;
import com.ixsatra.mt.user.utils.EventKeys;

import java.util.ArrayDeque;
import java.util.List;

public class UserDressCategoryFragment extends AbsLifecycleFragment<StoreViewModel> implements OnItemClickListener {

    /**
     * Category selector read from the arguments. It also indexes categoryNames and myCategoryNames
     * as type - 1, so those lookups need a value from 1 to 3.
     */
    public int type = 1;
    public static String typeKey = "key_type";
    public static String[] categoryNames = {"勋章", "头像框", "入场特效"};
    public static String[] myCategoryNames = {"我的勋章", "我的头像框", "我的入场特效"};
    /**
     * The %s in both formats receives categoryNames[type - 1]; for example, type 2 fills in the
     * second name.
     */
    private final String emptyTextFormat = "您还没有%s哦";
    private final String emptyLinkFormat = "装扮商城-%s";
    /**
     * Adapter positions of the chosen badges, oldest first. The 3 is only the starting capacity.
     * The cap of three is applied in onItemClick, and positions also arrive through the
     * EVENT_CURRENT_BADGE event.
     */
    private final ArrayDeque<Integer> badgeQueue = new ArrayDeque<>(3);
    /**
     * Adapter positions, counted with the header row at 0, of the chosen frame-or-entrance item
     * and of the chosen car. The value -1 means none is chosen.
     */
    private int selectedFramePosition = -1;
    private int selectedCarPosition = -1;
    private int pendingPosition = -1;

    private RecyclerView recyclerView;
    private MineDressAdapter adapter;

    /**
     * Stores type in the arguments bundle under typeKey; getIntentData reads it back into the type
     * field.
     */
    public static UserDressCategoryFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        UserDressCategoryFragment fragment = new UserDressCategoryFragment();
        bundle.putInt(typeKey, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        type = bundle.getInt(typeKey);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_my_dressup_cateory;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView = getViewById(R.id.recyclerView);
        // Entrance effects (type 3) use a single column with their own row layout. The other
        // categories use a three-column grid.
        int spanCount = 3;
        int itemLayoutId = R.layout.item_my_dress_list;
        if (type == 3) {
            spanCount = 1;
            itemLayoutId = R.layout.item_my_dress_entrance_list;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // The adapter starts with no data; rows are supplied later by the mineDressCategoryKey
        // observer.
        adapter = new MineDressAdapter(R.layout.item_mine_dress_header, itemLayoutId, null, type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // addEmptyView calls setEmptyView on the adapter, so it has to run after the adapter is
        // created and before data is loaded.
        initExtras();
        addEmptyView();
        loadData();
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_my_dress_empty, recyclerView, false);
        TextView tip = emptyView.findViewById(R.id.tip);
        TextView emptyTv = emptyView.findViewById(R.id.emptyTv);
        // Underlines the link text by setting the flag on the view's paint.
        emptyTv.getPaint().setUnderlineText(true);
        tip.setText(String.format(emptyTextFormat, categoryNames[type - 1]));
        emptyTv.setText(String.format(emptyLinkFormat, categoryNames[type - 1]));
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the category type on EVENT_JUMP_TAB, then finishes the host activity if
                // the fragment is still attached to one.
                EventBus.get().post("EVENT_JUMP_TAB", type);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        adapter.setEmptyView(emptyView);
    }

    /**
     * Each known type requests its own list from the view model, and any other type falls back to
     * frames.
     */
    private void loadData() {
        if (type == 1) {
            mViewModel.loadMyBadges();
        } else if (type == 2) {
            mViewModel.loadMyFrames();
        } else if (type == 3) {
            mViewModel.loadMyEntrances();
        } else {
            mViewModel.loadMyFrames();
        }
    }

    /**
     * 添加监听
     */
    @Override
    protected void addObserver() {
        // Outside refresh requests reload only frames and badges; entrance effects (type 3) ignore
        // this event. The badge reload empties the queue first, so positions from the old list are
        // not kept.
        EventBus.get().with(EventKeys.MY_DRESS_REFRESH, Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (type == 2) {
                            mViewModel.loadMyFrames();
                        }
                        if (type == 1) {
                            badgeQueue.clear();
                            mViewModel.loadMyBadges();

                        }
                    }
                });
        EventBus.get().with(mViewModel.mineDressCategoryKey, MineDressCategory.class)
                .observe(this, new Observer<MineDressCategory>() {
                    @Override
                    public void onChanged(MineDressCategory dressCategory) {
                        if (dressCategory == null) {
                            return;
                        }
                        List<MineDressBean> dressBeanList = dressCategory.getList();
                        // On this return the adapter is cleared so the empty view shows.
                        if (CollectionUtils.isEmpty(dressBeanList)) {
                            adapter.setNewInstance(null);
                            return;
                        }
                        //添加头部
                        MineDressBean headerData = new MineDressBean(true, myCategoryNames[type - 1]);
                        headerData.setCanbuy(dressBeanList.size());
                        dressBeanList.add(0, headerData);
                        // Both selections are rebuilt from the is_dress flags below. badgeQueue is
                        // not touched here; it is filled by EVENT_CURRENT_BADGE and by taps.
                        selectedFramePosition = -1;
                        selectedCarPosition = -1;
                        for (int index = 0; index < dressBeanList.size(); index++) {
                            MineDressBean dressBean = dressBeanList.get(index);
                            // Worn items start selected (2) and the rest at 0. For any category,
                            // selectedFramePosition ends at the last worn index, or -1 if none.
                            if (dressBean.getIs_dress() == 1) {
                                dressBean.setStatusType(2);
                                selectedFramePosition = index;
                                if (dressBean.getStock_type() == 3) {
                                    selectedCarPosition = index;
                                }
                            } else {
                                dressBean.setStatusType(0);
                            }
                        }
                        adapter.setNewInstance(dressBeanList);
                    }
                });
        // Each change event resets its own selection state before reloading this category.
        EventBus.get().with(EventKeys.FRAME_CHANGED, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        selectedFramePosition = -1;
                        loadData();
                    }
                });
        EventBus.get().with(EventKeys.CAR_CHANGED, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        selectedCarPosition = -1;
                        loadData();
                    }
                });
        EventBus.get().with(EventKeys.BADGE_CHANGED, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        badgeQueue.clear();
                        loadData();
                    }
                });
        // Appends each posted position exactly as sent. The three-item cap is checked only when a
        // new badge is tapped.
        EventBus.get().with("EVENT_CURRENT_BADGE", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer position) {
                        badgeQueue.addLast(position);
                    }
                });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions include the header at 0, which is ignored. An item with status 2 only posts
        // EVENT_SHOW_MINE_DIALOG and returns before its new-item flag is cleared.
        MineDressBean dressBean = (MineDressBean) adapter.getData().get(position);
        if (dressBean.isHeader) {
            return;
        }
        if (dressBean.getStatus() == 2) {
            EventBus.get().post(MyStoreActivity.EVENT_SHOW_MINE_DIALOG, dressBean);
            return;
        }
        //取消小红点
        dressBean.setIsnew(0);
        if (dressBean.getStock_type() == 3) { //座驾 (保持使用单选模式)
            // With no car chosen, the tapped car's statusType flips between 0 and 2, and its
            // position is recorded in either case. The whole list is then redrawn.
            if (selectedCarPosition == -1) {
                if (dressBean.getStatusType() > 0) {
                    dressBean.setStatusType(0);
                } else {
                    dressBean.setStatusType(2);
                }
                selectedCarPosition = position;
                adapter.notifyDataSetChanged();
            } else {
                //取消该座驾和选择该座驾处理
                if (selectedCarPosition == position) {
                    dressBean.setStatusType(0);
                    adapter.notifyItemChanged(position, "update_select");
                    selectedCarPosition = -1;
                } else {
                    MineDressBean dressBean0 = (MineDressBean) adapter.getData().get(selectedCarPosition);
                    dressBean0.setStatusType(0);
                    adapter.notifyItemChanged(selectedCarPosition, "update_select");

                    dressBean.setStatusType(2);
                    selectedCarPosition = position;
                    adapter.notifyItemChanged(position, "update_select");
                }
            }
            // Listeners receive the tapped car while one is chosen, and null after it is
            // deselected.
            if (selectedCarPosition != -1) {
                EventBus.get().post(MyStoreActivity.EVENT_CHANGE_CAR, dressBean);
            } else {
                EventBus.get().post(MyStoreActivity.EVENT_CHANGE_CAR, null);
            }
        } else if (dressBean.getType() == 1 || dressBean.getType() == 6) {// 处理头像框
            // With no frame chosen, every worn item is reset to statusType 0 and its check is
            // shown. Its is_Select flag is set only when the tap is on position 1, the first item,
            // and that item is still at 0. Only the last worn index found is redrawn.
            if (selectedFramePosition == -1) {
                int needUpdatePosition = -1;
                List<MineDressBean> dressBeanList = adapter.getData();
                //处理之前戴着的头像框
                for (int index = 0; index < dressBeanList.size(); index++) {
                    MineDressBean lastDressBean = dressBeanList.get(index);
                    if (lastDressBean.getIs_dress() == 1) {
                        lastDressBean.setShowCheck(true);
                        if (position == 1 && selectedFramePosition == -1 && dressBean.getStatusType() == 0) {
                            lastDressBean.setIs_Select(true);
                        } else {
                            lastDressBean.setIs_Select(false);
                        }

                        lastDressBean.setStatusType(0);

                        needUpdatePosition = index;
                    }
                }
                if (needUpdatePosition != -1) {
                    adapter.notifyItemChanged(needUpdatePosition, "update_select");
                }
                // Trace: if the tapped item is itself worn (statusType 2), the loop above has
                // already set it to 0, so it ends at 1 here. An unworn item at 0 also becomes 1.
                if (dressBean.getStatusType() == 2) {
                    dressBean.setStatusType(0);
                } else {
                    dressBean.setStatusType(1);
                }

                dressBean.setShowCheck(true);
                selectedFramePosition = position;
                adapter.notifyItemChanged(position, "update_select");
            } else {
                //判断是否是取消当前的
                if (selectedFramePosition == position) {
                    dressBean.setStatusType(0);
                    dressBean.setShowCheck(false);
                    if (position == 1 && selectedFramePosition == 1) {
                        dressBean.setIs_Select(false);
                    }
                    adapter.notifyItemChanged(position, "update_select");
                    selectedFramePosition = -1;
                } else {
                    //处理之前选中项
                    MineDressBean lastDressBean = (MineDressBean) adapter.getData().get(selectedFramePosition);
                    lastDressBean.setShowCheck(true);
                    if (lastDressBean.getIs_dress() == 1) {
                        lastDressBean.setIs_Select(false);
                    }
                    lastDressBean.setStatusType(0);
                    adapter.notifyItemChanged(selectedFramePosition, "update_select");

                    dressBean.setStatusType(1);
                    selectedFramePosition = position;
                    adapter.notifyItemChanged(position, "update_select");
                }
            }
            //更新入场特效处理
            if (dressBean.getType() == 6) {
                if (selectedFramePosition != -1) {
                    EventBus.get().post(MyStoreActivity.EVENT_CHANGE_ENTERANCE, dressBean);
                } else {
                    EventBus.get().post(MyStoreActivity.EVENT_CHANGE_ENTERANCE, null);
                }
            } else {
                //更新头像框处理
                if (selectedFramePosition != -1) {
                    EventBus.get().post(MyStoreActivity.EVENT_CHANGE_FRAME, dressBean);
                } else {
                    EventBus.get().post(MyStoreActivity.EVENT_CHANGE_FRAME, null);
                }
            }
        } else if (dressBean.getType() == 2) {//处理勋章；佩戴三个失效机制
            // A badge without a dress_id cannot be toggled and posts nothing.
            if (TextUtils.isEmpty(dressBean.getDress_id())) {
                return;
            }
            // With an empty queue, status 0 selects the badge (2) and queues its position. Status
            // 1 or 2 drops to 0 without queuing.
            if (badgeQueue.isEmpty()) {
                if (dressBean.getStatusType() == 0) {
                    dressBean.setStatusType(2);
                    badgeQueue.addLast(position);
                } else if (dressBean.getStatusType() == 1) {
                    dressBean.setStatusType(0);
                } else if (dressBean.getStatusType() == 2) {
                    dressBean.setStatusType(0);
                }
            } else {
                // For a badge already queued, a selected one is cleared and its first matching
                // queue entry removed. One at 0 is set back to 2 and stays queued.
                if (badgeQueue.contains(position)) {
                    if (dressBean.getStatusType() > 0) {
                        dressBean.setStatusType(0);
                        dressBean.setShowCheck(false);
                        dressBean.setIs_Select(false);
                        badgeQueue.remove((Integer) position);
                    } else {
                        dressBean.setStatusType(2);
                    }
                } else {
                    if (dressBean.getStatusType() == 0) {
                        // Example: with queue [3, 5, 7], tapping unselected position 9 evicts 3,
                        // resets that row, and leaves [5, 7, 9]. The second remove call deletes
                        // another copy of the evicted position if one was queued.
                        if (badgeQueue.size() >= 3) {
                            int lastSelectedPosition = badgeQueue.removeFirst();
                            MineDressBean dress = (MineDressBean) adapter.getData().get(lastSelectedPosition);
                            dress.setStatusType(0);
                            dress.setShowCheck(true);
                            dress.setIs_Select(false);
                            badgeQueue.remove((Integer) lastSelectedPosition);
                            adapter.notifyItemChanged(lastSelectedPosition, "update_select");
                        }
                        dressBean.setStatusType(2);
                        badgeQueue.addLast(position);
                    } else if (dressBean.getStatusType() == 1) {//待穿戴
                        dressBean.setStatusType(0);
                    } else if (dressBean.getStatusType() == 2) {//已选中
                        dressBean.setStatusType(0);
                    }
                }
            }
            // The tapped row is redrawn, and EVENT_CHANGE_BADGE is posted with the bean in every
            // outcome, deselection included.
            adapter.notifyItemChanged(position, "update_select");
            EventBus.get().post(MyStoreActivity.EVENT_CHANGE_BADGE, dressBean);
        }
    }

    private void initExtras() {
    }
}
