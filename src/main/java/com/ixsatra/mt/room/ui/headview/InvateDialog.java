/*
 * Builds a bottom invite dialog with four share icons and two paged friend lists: recent chats on
 * tab 0 and mutual follows on tab 1. Each list has its own refresh layout, adapter, page counter
 * and refresh flag. Lists are filled from two event-bus channels that both feed setInvateList,
 * while follow-list requests go through the RoomViewModel given in setRoomViewModel. Tapping a
 * friend sends a serialized room invite through CcRouter, and tapping a share icon posts the
 * chosen platform and closes the dialog. setRoomInfo and setRoomViewModel should both be called
 * before the user interacts with the dialog.
 */
package com.ixsatra.mt.room.ui.headview;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.Base64FileUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.model.entity.FuncResEntity;
import com.ixsatra.mt.common.model.entity.RoomManagerInvateEntity;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.DefaultFooter;
import com.ixsatra.mt.common.widget.DefaultHeader;
import com.ixsatra.mt.common.widget.tablayout.SlidingTabLayout;
import com.ixsatra.mt.messages.InviteJoinRoom;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.headview.adapter.InvateAdapter;
import com.ixsatra.mt.room.ui.headview.adapter.RoomListViewPagerAdapter;
import com.ixsatra.mt.room.ui.roomcontent.adapter.MyLinearyoutManager;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InvateDialog {

    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> implements View.OnClickListener, ViewPager.OnPageChangeListener, OnRefreshLoadMoreListener {

        private InvateAdapter fllowInvateAdapter;
        private InvateAdapter newInvateAdapter;
        private ImageView ivWechat;
        private ImageView ivWechatQuan;
        private ImageView ivQQ;
        private ImageView ivQQZone;
        private List<FuncResEntity> funcResEntities;
        private ViewPager viewPager;
        private List<View> views;
        private RoomListViewPagerAdapter listViewPagerAdapter;
        private View vUserNearList, vFollowList;
        private SlidingTabLayout slidingTabLayout;
        private SmartRefreshLayout srl;
        private SmartRefreshLayout srlNew;
        /**
         * When true, the next follow-list result replaces the list instead of being appended.
         * isRefreshNew plays the same role for the recent-chat list.
         */
        private boolean isRefresh;
        private boolean isRefreshNew;
        /**
         * page counts the follow list and page2 the recent-chat list. Both start at 1.
         */
        private int page = 1;
        private int page2 = 1;

        /**
         * Tab titles in page order: recent-chat friends first, then mutual-follow friends.
         */
        private String[] titles = {"最近聊天好友", "互关好友"};

        private RoomInfoEntity roomInfoEntity;
        private RoomViewModel roomViewModel;

        /**
         * The content view is set before initView because initView looks up views in it. Observers
         * are registered last, once both adapters exist.
         */
        public Builder(FragmentActivity activity) {
            super(activity);

            // 设置布局
            setContentView(R.layout.dialog_room_invate);
            // 设置动画
            setAnimStyle(BaseDialog.AnimStyle.BOTTOM);
            setGravity(Gravity.BOTTOM);
            setBackgroundDimEnabled(true);
            initView();
            dataObsever(activity);
        }

        /**
         * Observers are tied to the activity's lifecycle owner. If none is found, no observer is
         * registered and neither list receives data from these channels.
         */
        private void dataObsever(FragmentActivity activity) {
            LifecycleOwner eventObserver = LifecycleUtils.getLifecycleOwner(activity);
            if (eventObserver != null) {
                EventBus.get().with(EventChannels.FOLLOW_INVITE_LIST, RoomManagerInvateEntity.class).observe(eventObserver, new Observer<RoomManagerInvateEntity>() {
                    @Override
                    public void onChanged(RoomManagerInvateEntity roomManagerInvateEntity) {
                        // page is read when the event arrives, so it reflects the last refresh or
                        // load-more on the follow tab.
                        setInvateList(roomManagerInvateEntity, fllowInvateAdapter, srl, page);
                    }
                });

                EventBus.get().with(EventKeys.RECENT_CHAT_INVITE_LIST, RoomManagerInvateEntity.class).observe(eventObserver, new Observer<RoomManagerInvateEntity>() {
                    @Override
                    public void onChanged(RoomManagerInvateEntity roomManagerInvateEntity) {
                        setInvateList(roomManagerInvateEntity, newInvateAdapter, srlNew, page2);
                    }
                });
            }
        }



        /**
         * The parameters shadow the fields, so newInvateAdapter here is whichever adapter was
         * passed, and page3 is the counter value copied at call time.
         */
        private void setInvateList(RoomManagerInvateEntity roomManagerInvateEntity, InvateAdapter newInvateAdapter, SmartRefreshLayout srlNew2, int page3) {
            if (roomManagerInvateEntity != null) {
                if (roomManagerInvateEntity.getList() != null) {
                    // An empty first page shows the no-friends view. An empty later page just ends
                    // the load-more and leaves load-more enabled; for example, page3 = 3 with no
                    // items keeps the two pages already shown.
                    if (roomManagerInvateEntity.getList().size() == 0) {
                        if (page3 == 1) {
                            srlNew2.finishRefresh();
                            newInvateAdapter.setEmptyView(getEmptyView(false));
                        } else {
                            srlNew2.finishLoadMore();
                            srlNew2.setEnableLoadMore(true);
                        }

                    } else {

                        List<RoomManagerInvateEntity.ListBean> mlistDatas = newInvateAdapter.getData();

                        // The passed adapter is compared with the recent-chat field to pick a
                        // flag: that adapter uses isRefreshNew, the follow adapter uses isRefresh.
                        // On refresh the new items replace the list; otherwise they are appended
                        // to the adapter's current data, so 20 shown plus 20 received gives 40.
                        if (newInvateAdapter == this.newInvateAdapter ? isRefreshNew : isRefresh) {
                            newInvateAdapter.setNewInstance(roomManagerInvateEntity.getList());
                            srlNew2.finishRefresh();
                        } else {
                            mlistDatas.addAll(roomManagerInvateEntity.getList());
                            newInvateAdapter.setNewInstance(mlistDatas);
                            srlNew2.finishLoadMore();
                        }

                    }

                } else {
                    // A null list is handled like a failed request: both spinners stop and the
                    // tappable retry view appears.
                    srlNew2.finishRefresh();
                    srlNew2.finishLoadMore();
                    newInvateAdapter.setEmptyView(getEmptyView(true));
                }
            } else {
                // A null response gets the same handling as a null list.
                srlNew2.finishRefresh();
                srlNew2.finishLoadMore();
                newInvateAdapter.setEmptyView(getEmptyView(true));
            }
        }

        private void initView() {
            // onClick reads entries 0 to 3 from this list, so it must hold at least four.
            funcResEntities = RoomMicHelper.buildShareFuncList();
            ivWechat = findViewById(R.id.iv_wechat);
            ivWechatQuan = findViewById(R.id.iv_wechat_quan);
            ivQQ = findViewById(R.id.iv_qq);
            ivQQZone = findViewById(R.id.iv_qq_zone);
            ivWechat.setOnClickListener(this);
            ivWechatQuan.setOnClickListener(this);
            ivQQ.setOnClickListener(this);
            ivQQZone.setOnClickListener(this);

            views = new ArrayList<>();
            // Both pages inflate the same layout, so each one looks up its own srl and rv_fens
            // inside its own inflated view.
            vUserNearList = View.inflate(getContext(), R.layout.dialog_room_fens_list, null);
            vFollowList = View.inflate(getContext(), R.layout.dialog_room_fens_list, null);

            slidingTabLayout = findViewById(R.id.slidingTabLayout);
            slidingTabLayout.setTabSpaceEqual(true);
            slidingTabLayout.setTabWidth(0);
            viewPager = findViewById(R.id.vp_user_firend);

            views.add(vUserNearList);
            views.add(vFollowList);
            listViewPagerAdapter = new RoomListViewPagerAdapter(views);
            viewPager.setAdapter(listViewPagerAdapter);
            viewPager.addOnPageChangeListener(this);
            // Keeps both list pages alive, so their data and scroll position survive tab switches.
            viewPager.setOffscreenPageLimit(views.size());
            slidingTabLayout.setViewPager(viewPager, titles);

            // vUserNearList is tab 0, the recent-chat page, paired with srlNew and
            // newInvateAdapter.
            srlNew = vUserNearList.findViewById(R.id.srl);

            srlNew.setRefreshHeader(new DefaultHeader(getActivity()));
            srlNew.setRefreshFooter(new DefaultFooter(getActivity()));

            RecyclerView recyclerView2 = vUserNearList.findViewById(R.id.rv_fens);
            newInvateAdapter = new InvateAdapter(getContext());
            recyclerView2.setLayoutManager(new MyLinearyoutManager(getContext()));
            recyclerView2.setAdapter(newInvateAdapter);
            srlNew.setOnRefreshLoadMoreListener(this);
            newInvateAdapter.setInvateClickListener(listBean -> {
                sendInvite(listBean);
            });

            // vFollowList is tab 1, the mutual-follow page, paired with srl and
            // fllowInvateAdapter.
            RecyclerView recyclerView = vFollowList.findViewById(R.id.rv_fens);
            srl = vFollowList.findViewById(R.id.srl);
            srl.setRefreshHeader(new DefaultHeader(getActivity()));
            srl.setRefreshFooter(new DefaultFooter(getActivity()));

            fllowInvateAdapter = new InvateAdapter(getContext());
            recyclerView.setLayoutManager(new MyLinearyoutManager(getContext()));
            recyclerView.setAdapter(fllowInvateAdapter);
            srl.setOnRefreshLoadMoreListener(this);
            fllowInvateAdapter.setInvateClickListener(listBean -> {
                sendInvite(listBean);
            });
        }

        /**
         * Without room info no invite can be built, so the dialog closes instead.
         */
        private void sendInvite(RoomManagerInvateEntity.ListBean listBean) {
            if(roomInfoEntity == null) {
                dismiss();
                return;
            }
            // The invite carries the room's cover, id and type, the current user's avatar, and a
            // text made from the invitee's nickname followed by an invitation phrase.
            InviteJoinRoom inviteJoinRoom = InviteJoinRoom.newBuilder()
                    .setCover(roomInfoEntity.getCover())
                    .setRid((long) roomInfoEntity.getRid())
                    .setRoomType(roomInfoEntity.getRoom_type())
                    .setAvatar(AppGlobals.getUser().getHeadimage())
                    .setContent(listBean.getNickname() + "进来聊聊！")
                    .build();

            try {
                // The invite is serialized to bytes, Base64-encoded into the biz field, and sent
                // with the type value to the invitee's uid. Any failure is only printed.
                String bse64Decode = Base64FileUtils.encodeBase64(inviteJoinRoom.toByteArray());
                JSONObject msgJson = new JSONObject();
                msgJson.put("type", -501);
                msgJson.put("biz", bse64Decode);
                CcRouter.sendInvateMsg(listBean.getUid(), msgJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Load-more acts on the visible tab. Tab 0 advances page2 and ends the spinner at once
         * without a request. Tab 1 advances page and asks the view model for that page.
         */
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            if (slidingTabLayout.getCurrentTab() == 0) {
                page2++;
                isRefreshNew = false;
                srlNew.finishLoadMore();
            } else {
                page++;
                isRefresh = false;
                roomViewModel.sendMicClose(page);
            }
        }

        /**
         * Refresh resets the visible tab's counter to 1 and sets its replace flag. Only tab 1
         * issues a request, through sendMicClose.
         */
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            if (slidingTabLayout.getCurrentTab() == 0) {
                page2 = 1;
                isRefreshNew = true;
                srlNew.finishRefresh();
            } else {
                page = 1;
                isRefresh = true;
                roomViewModel.sendMicClose(page);
            }
        }

        public void setRoomInfo(RoomInfoEntity roomInfoEntity) {
            this.roomInfoEntity = roomInfoEntity;
        }

        /**
         * Setting the view model triggers the first load. Both flags are set so the first results
         * replace rather than append, the follow list is requested for the current page, and
         * recent chats are requested through CcRouter. Tab 1 refresh, load-more and retry use this
         * field, so it must be set first.
         */
        public void setRoomViewModel(RoomViewModel roomViewModel) {
            this.roomViewModel = roomViewModel;
            isRefresh = true;
            isRefreshNew = true;
            roomViewModel.sendMicClose(page);
            CcRouter.getChatData();
        }


        /**
         * isNet true gives the tappable retry view; false gives the plain no-friends view.
         */
        public View getEmptyView(boolean isNet) {

            View empty = LayoutInflater.from(getActivity()).inflate(R.layout.common_no_result_layout, null, false);

            TextView options = empty.findViewById(com.ixsatra.mt.common.R.id.tv_no_title);
            if (isNet) {
                options.setText("网络不太顺畅，请点击重试~");
                options.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), R.mipmap.ic_status_no_net), null, null);
                empty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry mirrors onRefresh but stops no spinner. Tab 0 only resets its
                        // counter and flag, while tab 1 also requests page 1.
                        if (slidingTabLayout.getCurrentTab() == 0) {
                            page2 = 1;
                            isRefreshNew = true;
                        } else {
                            page = 1;
                            isRefresh = true;
                            roomViewModel.sendMicClose(page);
                        }
                    }
                });
            } else {
                options.setText("暂无好友，快去添加一些吧~");
            }
            return empty;
        }

        /**
         * Maps each icon to its entry in funcResEntities. Any other id falls back to index 0.
         */
        @Override
        public void onClick(View view) {
            int index = 0;
            if (view.getId() == R.id.iv_wechat) {
                index = 0;
            } else if (view.getId() == R.id.iv_qq) {
                index = 2;
            } else if (view.getId() == R.id.iv_qq_zone) {
                index = 3;
            } else if (view.getId() == R.id.iv_wechat_quan) {
                index = 1;
            }
            share(index);
        }

        /**
         * Posts the entry's platform on the share channel, then closes the underlying dialog.
         */
        private void share(int index) {
            EventBus.get().post(EventChannels.SHARE_PLATFORM, funcResEntities.get(index).getSharePlatform());
            getDialog().dismiss();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
