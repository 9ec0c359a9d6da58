/*
 * Builds the chat-room hall screen: a ViewPager of room-list subfragments, one per tab definition
 * cached in shared preferences, linked to a sliding tab strip that enlarges the selected title.
 * Top-bar taps open search, a rank web page, room creation or an entertainment matching dialog.
 * Room creation and matching both go through the view model and come back as event-bus messages. A
 * hall-tag reply picks between opening the user's own room and a build-room dialog. A matching
 * result either plays an animation, jumps to a room or shows a toast. Bus events can also open the
 * bind-phone dialog, room creation or the matching dialog.
 */
package com.ixsatra.mt.hall.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.model.entity.HallTagEntity;
import com.ixsatra.mt.common.model.entity.IuTabEntity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.prefs.SharedPreferencesUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.common.widget.tablayout.SlidingScaleTabLayout;
import com.ixsatra.mt.common.widget.tablayout.listener.OnTabSelectListener;
import com.ixsatra.mt.hall.R;
import com.ixsatra.mt.hall.model.entity.MatchingEntity;
import com.ixsatra.mt.hall.ui.activitys.RankListWebViewActivity;
import com.ixsatra.mt.hall.ui.activitys.SearchActivity;
import com.ixsatra.mt.hall.ui.vm.HallViewModel;
import com.ixsatra.mt.hall.ui.widget.BuildRoomDialogs;
import com.ixsatra.mt.hall.ui.widget.MoreEntertainmentDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 聊天室tab主fragment
 */

public class RoomListHomeFragment extends AbsLifecycleFragment<HallViewModel> implements DialogInterface.OnDismissListener, View.OnClickListener {

    private static final String TAG = "HallHomeFragment";
    /**
     * Filled by loadTabTitles in the same order as tabs. Its length is the adapter's page count
     * and the bound of the title-resize loop.
     */
    private String[] tabTitles;
    private HallTagEntity tagEntity;
    private List<IuTabEntity.TabsDTO> tabs;
    private ImageView searchIcon;
    public ViewPager viewPager;

    /**
     * onClick appends 70% of notchScreenHeight as a double, so a height of 2000 gives
     * "list?top=1400.0".
     */
    private final String listUrl = ApiUrls.BASE_URL + "list?top=";
    private ImageView entertainmentIcon;
    /**
     * Holds the builder from the latest showMatchingDialog call; onMatchingResult animates or
     * dismisses through whichever builder was stored last.
     */
    MoreEntertainmentDialog.Builder matchingDialog;

    @Override
    public void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        LogUtils.error(TAG, "----initView--------");
        searchIcon = (ImageView) getViewById(R.id.iv_search);
        viewPager = (ViewPager) getViewById(R.id.fl_container);
        entertainmentIcon = (ImageView) getViewById(R.id.iv_entertainment);
        //延时显示娱乐入口
        new Handler().postDelayed(this::showEntertainmentEntry, 3000);


        ImmersionBar.setTitleBarMarginTop(this, new View[]{getViewById(R.id.rl_title)});
        getViewById(R.id.iv_list).setOnClickListener(this);
        tabLayout = (SlidingScaleTabLayout) getViewById(R.id.tablayout);
        searchIcon.setOnClickListener(this);
        getViewById(R.id.iv_build_room_iu).setOnClickListener(this);
        entertainmentIcon.setOnClickListener(this);

        // 加载Tab数据
        loadTabTitles();

        // 设置适配器并绑定到ViewPager
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // Keeps up to three pages on each side of the current one alive, so switching among nearby
        // tabs does not rebuild their subfragments.
        viewPager.setOffscreenPageLimit(3);
        // The strip takes its titles from tabTitles, so loadTabTitles must run before this call.
        tabLayout.setViewPager(viewPager, tabTitles);
        // Opens on the second tab, index 1, so the cached tab list needs at least two entries.
        viewPager.setCurrentItem(1);

        // 设置Tab监听器
        setupTabListener();
        // The starting tab gets the same 20 size that updateTextSizes gives a selected tab; the
        // other titles keep their layout size until a tab is selected.
        tabLayout.setCurrentTab(1);
        tabLayout.getTitleView(1).setTextSize(20);
    }

    /**
     * Runs three seconds after initView. It shows the icon only for a logged-in user whose
     * identity is not 2; otherwise the icon keeps its layout visibility.
     */
    private void showEntertainmentEntry() {
        if (AppGlobals.getUser() != null && 2 != AppGlobals.getUser().getIdentity())
            entertainmentIcon.setVisibility(View.VISIBLE);
    }


    private void setupTabListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabLayout.setCurrentTab(position);
                // Posting with zero delay defers the resize to a later message on the main looper,
                // after the setCurrentTab call above has returned.
                new Handler().postDelayed(() -> updateTextSizes(position), 0);
            }

            private void updateTextSizes(int position) {
                // The selected index gets 20 and every other index gets 16; with three tabs and
                // position 2 the sizes become 16, 16, 20.
                for (int i = 0; i < tabTitles.length; i++) {
                    if (position == i) {
                        tabLayout.getTitleView(position).setTextSize(20);
                    } else {
                        tabLayout.getTitleView(i).setTextSize(16);
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatisticsUtils.onEvent(getContext(), "2021");
    }

    private void loadTabTitles() {
        // Reads the JSON array stored under "sp_hall_tab_key" in the "sp_iu_tab_key" preferences.
        // tabs and tabTitles stay index-aligned, so page i, tab i and title i describe the same
        // entry.
        String tabs_json = SharedPreferencesUtils.getInstance("sp_iu_tab_key").getString("sp_hall_tab_key");
        tabs = SharedPreferencesUtils.parseJsonArray(tabs_json, IuTabEntity.TabsDTO.class);
        tabTitles = new String[tabs.size()];
        for (int i = 0; i < tabs.size(); i++) {
            tabTitles[i] = tabs.get(i).getTitle();
        }
    }

    /**
     * Static, so any FragmentActivity can show it. Confirm routes to phone binding with false, and
     * cancel dismisses the dialog.
     */
    public static void showBindPhoneDialog(FragmentActivity context) {
        new MessageDialog.MessageDialogBuilder(context)
                .setTitle((CharSequence) null)
                .setMessage(context.getString(com.ixsatra.mt.common.R.string.bind_phone_msg))
                .setCancel("取消")
                .setAutoDismiss(true)
                .setConfirm("去验证").setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        CcRouter.toBindPhone(false);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Each observer is bound to this fragment's lifecycle through observe(this, ...).
        EventBus.get().with(EventKeys.SHOW_BIND_PHONE, Boolean.class).observe(this, this::onBindPhoneEvent);
        EventBus.get().with(EventKeys.CREATE_CHAT_ROOM, Boolean.class).observe(this, this::onCreateRoomEvent);
        // createChatRoom sends this same hallTagKey to requestHallTag, so the tag reply for room
        // creation arrives here.
        EventBus.get().with(mViewModel.hallTagKey, HallTagEntity.class).observe(this, this::onTagChanged);
        EventBus.get().with(EventKeys.SHOW_MATCHING_DIALOG, Boolean.class).observe(this, this::onMatchingDialogEvent);
        registerSubscriber(EventKeys.MATCHING_RESULT, MatchingEntity.class).observe(this, this::onMatchingResult);
    }

    private void onBindPhoneEvent(Boolean aBoolean) {
        showBindPhoneDialog(getActivity());
    }

    private void onCreateRoomEvent(Boolean aBoolean) {
        createChatRoom();
    }

    private void onTagChanged(HallTagEntity tagEntity) {
        this.tagEntity = tagEntity;
        enterRoomByTag();
    }

    private void onMatchingDialogEvent(Boolean show) {
        showMatchingDialog();
    }

    /**
     * 匹配结果返回后进房间或提示
     */
    private void onMatchingResult(MatchingEntity matchingEntity) {
        // A non-zero uid means a partner was found. Type 2 plays the match animation inside the
        // dialog with the room id as a string. Type 3 closes the dialog and joins with source "38"
        // and label "heartbeat". Any other type uses "new_friends_" plus the tag id, so tag 5
        // gives "new_friends_5". With no partner, a non-zero rid still leads into that room;
        // otherwise a toast is shown.
        if (matchingEntity != null && 0 != matchingEntity.getUid()) {
            if (2 == matchingEntity.getType()) {
                matchingDialog.playMatchAnim(matchingEntity.getHeadimage_list(), String.valueOf(matchingEntity.getRid()), matchingEntity.getUid());
            } else {
                if (3 == matchingEntity.getType()) {
                    matchingDialog.dismissDialog();
                    RoomJumper.jumpToRoom(getContext(), String.valueOf(matchingEntity.getRid()), "38", "heartbeat");
                } else {
                    matchingDialog.dismissDialog();
                    RoomJumper.jumpToRoom(getContext(), String.valueOf(matchingEntity.getRid()), "38", "new_friends_" + matchingEntity.getTag_id());
                }
            }
        } else {
            //未匹配到
            if (matchingEntity != null && matchingEntity.getRid() != 0) {
                matchingDialog.dismissDialog();
                RoomJumper.jumpToRoom(getContext(), String.valueOf(matchingEntity.getRid()));
            } else {
                matchingDialog.dismissDialog();
                ToastUtils.showShort("暂时没有匹配的小伙伴，稍后再试吧～");
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Returns early when ClickUtils reports the tap on this view as blocked.
        if (ClickUtils.isClickBlocked(v)) return;
        if (v.getId() == R.id.iv_search) {
            HashMap<String, String> map = new HashMap<>();
            map.put("click", "聊天室-顶部导航-搜点按钮点击次数");
            StatisticsUtils.onEventMap(getContext(), "4004", map);
            startActivity(new Intent(getContext(), SearchActivity.class)); //搜索
        } else if (v.getId() == R.id.iv_build_room_iu) {
            createChatRoom();
        } else if (v.getId() == R.id.iv_list) {
            // notchScreenHeight comes from the base fragment; the product becomes the top
            // parameter of listUrl.
            double height = notchScreenHeight * 0.7;
            RankListWebViewActivity.open(getActivity(), listUrl + height);
        } else if (v.getId() == R.id.iv_entertainment) {
            showMatchingDialog();
        }
    }

    /**
     * 娱乐匹配弹窗
     */
    private void showMatchingDialog() {
        // Each call builds a new dialog and stores it in matchingDialog, replacing the previous
        // reference.
        matchingDialog = new MoreEntertainmentDialog.Builder(getActivity());
        matchingDialog.setOnViewClickListener((type, tag_id) -> onMatchSelected(type, tag_id));
        matchingDialog.show();
    }


    /**
     * A matching request is sent only when UiUtils.isFastClickAllowed returns false; a true result
     * drops the tap.
     */
    private void onMatchSelected(int type, int tag_id) {
        //防止多次点击
        if (UiUtils.isFastClickAllowed()) return;
        mViewModel.requestMatching(type, tag_id);
    }


    private void enterRoomByTag() {
        if (tagEntity != null) {
            // A tag whose room has room_type 2 opens the user's own room. A missing room or any
            // other type shows the build-room dialog bound to this view model.
            if (tagEntity.getRoom() != null && tagEntity.getRoom().getRoom_type() == 2) {
                CcRouter.openOwnRoom();
            } else {
                new BuildRoomDialogs.BuildRoomDialog(getActivity())
                        .bindViewModel(mViewModel)
                        .withDefaults()
                        .show();
            }

        }
    }


    private SlidingScaleTabLayout tabLayout;

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);

        }


        @Override
        public Fragment getItem(int position) {
            int type = 0;
            String name = "";
            // An is_tab entry maps to type 7 and is the only case that passes a name. "推荐", "交友"
            // and "视频" map to 1, 2 and 3. "关注" and any unknown title keep type 0. The raw tab
            // entry is also handed to the subfragment.
            if (tabs.get(position).isIs_tab()) {
                type = 7;
                name = tabs.get(position).getName();
            } else if ("关注".equals(tabs.get(position).getTitle())) {
            } else if ("推荐".equals(tabs.get(position).getTitle())) {
                type = 1;
            } else if ("交友".equals(tabs.get(position).getTitle())) {
                type = 2;
            } else if ("视频".equals(tabs.get(position).getTitle())) {
                type = 3;
            }
            RoomListSubFragment subFragment = RoomListSubFragment.newInstance(type, name);
            subFragment.setTab(tabs.get(position));
            return subFragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return (int) ((View) object).getTag();

        }

        @Override
        public int getCount() {
            // Uses the title array, which has the same length as tabs.
            return tabTitles.length;
        }
    }


    //创建聊天室
    private void createChatRoom() {
        Log.e("聊天室", "聊天室");
        // The request returns nothing here. Its reply comes back through the hallTagKey observer,
        // which stores the tag and calls enterRoomByTag.
        mViewModel.requestHallTag(mViewModel.hallTagKey);
    }


    /**
     * Confirm reuses the last tagEntity received from the bus. If none has arrived yet,
     * enterRoomByTag does nothing.
     */
    public void showSecretIdentityDialog() {
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setMessage("你当前为神秘人身份，关闭神秘人身份可正常开房")
                .setCancel("返回")
                .setConfirm("关闭神秘人")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        enterRoomByTag();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.hall_frgment_home_two;
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posts every visibility change of this page to HALL_VISIBLE_HINT so other observers can
        // follow whether the hall is shown.
        EventBus.get().post(EventKeys.HALL_VISIBLE_HINT, Boolean.valueOf(isVisibleToUser));
    }

    @Override
    protected void lazyLoad() {
    }

}
