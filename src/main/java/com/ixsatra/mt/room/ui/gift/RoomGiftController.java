/*
 * Loads gift tabs and gift lists, keeps them in a map keyed by tab value, and opens the gift
 * dialog once every visible tab has an entry. The constructor subscribes to three event channels.
 * The tab channel records visible tabs and requests each tab's list, the list channel flattens
 * normal and special gifts into the map, and the flower channel puts a flower entry first. A show
 * call made before data exists sets pendingLoad, and putGiftPage replays it when the map size
 * reaches the tab count. The class also keeps the on-mic user list and a separate list of selected
 * copies.
 */
package com.ixsatra.mt.room.ui.gift;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.room.model.entity.GiftEntity;
import com.ixsatra.mt.room.model.entity.GiftFlowerEntity;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.RoomInfoEntity;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;
import com.ixsatra.mt.room.model.entity.response.GiftListRespData;
import com.ixsatra.mt.room.model.entity.response.GiftTabRespData;
import com.ixsatra.mt.room.model.source.RoomRemoteDataSource;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.inter.IRoomWidget;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RoomGiftController implements IRoomWidget {
    public static final String TAG = "GiftDebug-man";
    public static final int ROOM_TYPE_SPECIAL = 2;
    public static final int BAG_TAB_POSITION = 2;
    /**
     * -1 means no target user. showGiftDialog overwrites it on every call that passes the room
     * checks, and the tab observer sends "0" in its place when it is -1.
     */
    public long targetUid = -1;
    public RoomInfoEntity roomInfo;
    /**
     * Set true by openGiftDialog and never reset here. Once true, a completed load reopens through
     * openGiftDialog, and tab lists are requested from giftSource instead of the view model.
     */
    public boolean useRoomSource;
    public boolean needRefresh = true;
    public boolean hasPendingSend = false;
    /**
     * pendingFrom, pendingCode and pendingCount hold the arguments of the last show call with a
     * real target, so the deferred call in putGiftPage can replay them.
     */
    public int pendingCount;
    public GiftTabRespData tabData;
    public String pendingFrom;
    public String pendingCode;
    /**
     * Seat index last passed to showGiftWithIndex or showGiftWithTab.
     */
    public int pendingNum;
    private RoomViewModel roomViewModel;
    private GiftDialog giftDialog;
    /**
     * True while a show request waits for data; putGiftPage tests it after every map update.
     */
    private boolean pendingLoad = false;
    /**
     * Keys are tab values (10, 999 or a list's newtab), each mapped to one flattened gift list.
     * Its size is compared with the visible tab count, so a key stored twice still counts once.
     */
    private HashMap<Integer, List<GiftEntity>> giftMap;
    /**
     * Last received list as two pages, normal then special; the flower observer inserts into page
     * 0.
     */
    private List<List<GiftEntity>> giftPages;
    /**
     * The flower entry inserted last, kept so the next flower update can remove it by identity
     * before adding a new one.
     */
    private GiftEntity flowerEntry;
    private List<GiftTabRespData.NewtabDTO> newTabs;
    private RoomRemoteDataSource giftSource;
    private int sourceType;
    private final Context context;
    // 麦上成员（当前麦上活跃用户）
    private final List<MicInfoEntity> micList = new ArrayList<MicInfoEntity>();
    // 已选成员（用户选择的目标用户）
    private final List<MicInfoEntity> selectedMics = new ArrayList<MicInfoEntity>();
    private final SparseBooleanArray micCheckedFlags = new SparseBooleanArray();
    private GiftWallDialogs.GiftWallDialog giftWallDialog;
    /**
     * 打开礼物弹窗时指定的页签位置
     */
    private int tabPosition = 0;
    /**
     * Tab to open on the next voice-room show; it is reset to 0 once that dialog is shown.
     */
    private int pendingTab;
    /**
     * Static, so the 500 ms throttle in showGiftDialog is shared by every instance.
     */
    private static long lastSendTime = 0;

    public RoomGiftController(RoomInfoEntity roomInfo, Context context) {
        // Without a view model, setViewModel must supply one before any call that uses
        // roomViewModel without a null check, such as resetSourceType.
        this(roomInfo, context, null);
    }

    public RoomGiftController(RoomInfoEntity roomInfo, Context context, RoomViewModel roomViewModel) {
        this.roomViewModel = roomViewModel;
        this.roomInfo = roomInfo;
        this.context = context;
        // 初始化礼物列表
        this.giftDialog = new GiftDialog(this);
        this.giftPages = new ArrayList<>();
        this.giftMap = new HashMap<>();
        // When no lifecycle owner is found for the context, none of the three observers below is
        // registered, so no tab, list or flower data reaches this controller.
        LifecycleOwner owner = LifecycleUtils.getLifecycleOwner(context);

        // 监听礼物标签数据
        if (null != owner) {
            EventBus.getInstance().getChannel(EventChannels.GIFT_TAB, GiftTabRespData.class).observe(owner,
                    new Observer<GiftTabRespData>() {
                        @Override
                        public void onChanged(GiftTabRespData data) {
                            LogUtils.info(RoomGiftController.TAG, "获取礼物栏分类成功，data.size = " + data.getNewtab().size());
                            // 过滤出显示的标签
                            List<GiftTabRespData.NewtabDTO> showTabs = new ArrayList<>();
                            GiftTabRespData giftTabRespData = new GiftTabRespData();
                            // Only tabs with show == 1 are kept, and the filtered copy replaces
                            // tabData, so the visible tab count that putGiftPage waits for
                            // excludes hidden tabs.
                            for (GiftTabRespData.NewtabDTO tab : data.getNewtab()) {
                                if (1 == tab.getShow()) {
                                    showTabs.add(tab);
                                }
                            }
                            giftTabRespData.setNewtab(showTabs);
                            LogUtils.info(RoomGiftController.TAG, "获取礼物栏分类成功，过滤后data.size = " + giftTabRespData.getNewtab().size());
                            for (int i = 0; i < giftTabRespData.getNewtab().size(); i++) {
                                LogUtils.info(RoomGiftController.TAG, giftTabRespData.getNewtab().get(i).getLabel() + " value = " + giftTabRespData.getNewtab().get(i).getValue());
                            }
                            tabData = giftTabRespData;
                            newTabs = giftTabRespData.getNewtab();
                            // 按页签值分别请求或占位：10 与 999 先占位，其余按页签请求礼物列表
                            for (int i = 0; i < newTabs.size(); i++) {
                                GiftTabRespData.NewtabDTO tab = newTabs.get(i);
                                if (1 == tab.getShow()) {
                                    switch (tab.getValue()) {
                                        // Tab 10 gets an empty entry at once so the map size
                                        // counts it before its data arrives; onBroadcastGiftLoaded
                                        // replaces it with non-empty data.
                                        case 10:
                                            // 占位，防止空数据删除了，后续无法占位
                                            giftMap.put(10, new ArrayList<>());
                                            if (-1 != targetUid) {
                                                sendUserAction(String.valueOf(targetUid));
                                            } else {
                                                sendUserAction("0");
                                            }
                                            break;
                                        // Tab 999 likewise gets an empty entry, which
                                        // onStoreGiftLoaded or the flower observer fills.
                                        case 999:
                                            // 包裹礼物
                                            giftMap.put(999, new ArrayList<>());
                                            LogUtils.info(TAG, "查询到，包裹先默认占用一个viewPager");
                                            LogUtils.info(TAG, "当前page size 需要 = " + giftMap.size());
                                            break;
                                        default:
                                            // Each other tab asks for its list separately. The
                                            // answer arrives on the list channel and is stored
                                            // under its newtab value.
                                            if (useRoomSource) {
                                                giftSource.loadGiftListByTab(1, tab.getValue());
                                            } else {
                                                roomViewModel.updateMicIndex(1, tab.getValue());
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    });
        }

        // 监听礼物列表数据
        if (null != owner) {
            LogUtils.info(TAG, "注册LiveBus - 获取礼物列表");
            EventBus.getInstance().getChannel(EventChannels.GIFT_LIST, GiftListRespData.class).observe(owner, new Observer<GiftListRespData>() {
                @Override
                public void onChanged(GiftListRespData data) {
                    LogUtils.info(TAG, "获取礼物列表size = " + (data.getSpecial().size() + data.getNormal().size()) + ";newtab = " + data.getNewtab());
                    // A new outer list replaces giftPages, so earlier pages, including any
                    // inserted flower, are dropped.
                    giftPages = new ArrayList<>();
                    // 普通礼物
                    giftPages.add(data.getNormal());
                    // 特殊礼物
                    giftPages.add(data.getSpecial());

                    // Take three visible tabs with values 1, 10 and 999: the tab observer has
                    // already stored 10 and 999. Storing tab 1 here brings the map to 3, which
                    // matches the tab count and releases a pending show.
                    putGiftPage(data.getNewtab(), giftPages);

                    LogUtils.info(TAG, "当前page size 需要 = " + giftMap.size());
                    // 记录包裹页签所在位置
                    for (int i = 0; i < tabData.getNewtab().size(); i++) {
                        // Records the position of the 999 tab in the static
                        // GiftDialog.giftTabIndex, and with no such tab the old value stays. This
                        // reads tabData, so the tab channel must have delivered first.
                        if (tabData.getNewtab().get(i).getValue() == 999) {
                            GiftDialog.giftTabIndex = i;
                        }
                    }
                }
            });
        }

        // 监听鲜花数据，插入到第一页最前面
        if (null != owner) {
            EventBus.getInstance().getChannel(EventChannels.GIFT_FLOWER, GiftFlowerEntity.class).observe(owner, new Observer<GiftFlowerEntity>() {
                @Override
                public void onChanged(GiftFlowerEntity giftFlowerEntity) {
                    // Nothing happens until a gift list has arrived. After that, the flower goes
                    // to index 0 of the normal page and the flattened pages are stored under 999,
                    // replacing the bag entry.
                    if (giftPages.size() > 0) {
                        // Removes the previous flower only if it is still the very first item,
                        // comparing by reference, so repeated updates leave one flower.
                        if (null != flowerEntry && !giftPages.get(0).isEmpty() && giftPages.get(0).get(0) == flowerEntry) {
                            giftPages.get(0).remove(0);
                        }
                        GiftEntity flower = new GiftEntity();
                        flower.setName("鲜花");
                        flower.setHave(giftFlowerEntity.getNumber());
                        flower.setRemaintime(giftFlowerEntity.getRemain_time());
                        giftPages.get(0).add(0, flower);
                        flowerEntry = flower;
                        putGiftPage(999, giftPages);
                    }
                }
            });
        }
    }

    @Override
    public void resetRoomType(int roomType) {

    }

    /**
     * 切换为由RoomViewModel提供礼物数据并请求
     *
     * @param type
     */
    public void resetSourceType(int type) {
        // Sets the source type to 0 and asks the view model to start loading.
        sourceType = 0;
        roomViewModel.requestMic(0);
    }

    /**
     * 绑定礼物数据源，后续请求都使用该数据源
     */
    public void bindSource(RoomRemoteDataSource source) {
        // Marks the data source as the provider and requests tabs, which then arrive through the
        // tab channel observer.
        sourceType = 1;
        giftSource = source;
        source.loadGiftTabs(0);
    }

    public void requestGiftTab(RoomViewModel accessor) {
        accessor.cancelMic(1);
    }

    public List<List<GiftEntity>> getGiftPages() {
        return giftPages;
    }

    /**
     * Flattens all pages, in order, into one list stored under key, skipping null items: pages
     * [[a, null, b], [c]] become [a, b, c]. With no pages the map is left unchanged, but the
     * pending check still runs.
     */
    public void putGiftPage(int key, List<List<GiftEntity>> giftPages) {
        if (giftPages.size() > 0) {
            List<GiftEntity> adapted = new ArrayList<>();
            // 将多页数据合并成一页，忽略空项
            for (int j = 0; j < giftPages.size(); j++) {
                List<GiftEntity> page = giftPages.get(j);
                for (int k = 0; k < page.size(); k++) {
                    GiftEntity giftEntity = giftPages.get(j).get(k);
                    if (null != giftEntity) {
                        adapted.add(giftEntity);
                    }
                }

            }
            giftMap.put(key, adapted);
        }
        // pendingLoad is set by openGiftDialog and by showGiftDialog when nothing is loaded. Only
        // the display branches of showGiftDialog and openGiftDialog clear it.
        // Either way it waits until every visible tab has its entry.
        if (pendingLoad && tabData.getNewtab().size() == giftMap.size()) {
            if (useRoomSource) {
                this.openGiftDialog(this.giftSource, this.tabPosition);
            } else {
                // 数据加载完毕，现在进行显示
                lastSendTime = 0;
                // The original call set lastSendTime moments ago; zeroing it keeps the 500 ms
                // throttle from swallowing this replay.
                this.showGiftDialog(targetUid, pendingFrom, pendingCode, pendingCount, needRefresh);
            }
        }
    }

    /**
     * 控制礼物窗体显示动画
     *
     * @param show
     */
    public void setDialogEnabled(boolean show) {
        giftDialog.setShowAnimation(show);
    }

    /**
     * 弹出礼物窗口，并记录指定的麦位索引
     *
     * @param uid      目标用户id
     * @param from     来源
     * @param gid      礼物id
     * @param amount   数量
     * @param needLoad 是否需要加载
     * @param index    麦位索引
     */
    public void showGiftWithIndex(long uid, String from, String gid, int amount,
                                  boolean needLoad, int index) {
        // Stored before showing so the seat index is set even when the show is deferred or
        // throttled.
        pendingNum = index;
        showGiftDialog(uid, from, gid, amount, needLoad);
    }

    public int getPendingTab() {
        return pendingTab;
    }

    /**
     * 弹出礼物窗口，并记录指定的麦位索引和tab
     *
     * @param uid      目标用户id
     * @param from     来源
     * @param gid      礼物id
     * @param amount   数量
     * @param needLoad 是否需要加载
     * @param index    麦位索引
     * @param tab      指定tab
     */
    public void showGiftWithTab(long uid, String from, String gid, int amount,
                                boolean needLoad, int index, int tab) {
        pendingNum = index;
        // pendingTab survives a deferred show; the voice-room display branch uses it and then
        // clears it.
        pendingTab = tab;
        showGiftDialog(uid, from, gid, amount, needLoad);
    }

    /**
     * 开启礼物dialog
     *
     * @param source
     * @param tabPosition
     */
    public void openGiftDialog(RoomRemoteDataSource source, int tabPosition) {
        // pendingLoad is set first. With an empty map, bindSource starts loading, and putGiftPage
        // later calls back into this method, which then shows the dialog and clears the flag. The
        // context must be a FragmentActivity for the cast in the display branch.
        this.tabPosition = tabPosition;
        this.giftSource = source;
        pendingLoad = true;
        useRoomSource = true;
        giftDialog.setDataSource(tabPosition, source);
        if (null == giftMap || 0 == giftMap.size()) {
            bindSource(source);
        } else {
            giftDialog.showWithData(((FragmentActivity) context).getSupportFragmentManager(), giftMap, null, null);
            pendingLoad = false;
        }
    }

    /**
     * 根据房间类型弹出礼物窗口，500ms内的重复调用会被忽略；礼物数据未加载时先请求数据
     *
     * @param uid      目标用户id
     * @param from     来源
     * @param gid      礼物id
     * @param num      数量
     * @param needLoad 是否需要加载
     */
    public void showGiftDialog(long uid, String from, String gid, int num, boolean needLoad) {
        // Calls less than 500 ms after the last accepted one return at once: an accepted call at
        // 1000 ms blocks one at 1400 ms but not one at 1500 ms.
        if ((System.currentTimeMillis() - lastSendTime) < 500) {
            return;
        } else {
            lastSendTime = System.currentTimeMillis();
        }

        // A null room returns after the timestamp is taken, so that call still counts toward the
        // throttle.
        if (null == roomInfo) {
            return;
        }
        needRefresh = needLoad;
        if (RoomMicHelper.isVoiceRoom(roomInfo.getRoom_type())) {
            targetUid = uid;
            // The pending fields are not overwritten when uid is -1, so a later replay reuses the
            // last real target's arguments.
            if (-1 != uid) {
                pendingFrom = from;
                pendingCode = gid;
                pendingCount = num;
            }
            // With an empty map the request is marked pending and loading starts; putGiftPage
            // replays it once every visible tab has an entry.
            if (null == giftMap || (0 == giftMap.size())) {
                pendingLoad = true;
                resetSourceType(this.sourceType);
            } else {
                sortMicList(micList);
                giftDialog.showWithDataAtTab(((FragmentActivity) context).getSupportFragmentManager(), giftMap, micList, roomInfo, pendingTab);
                // A nonzero pendingTab is also selected explicitly. pendingTab then returns to 0,
                // so later shows open on the default tab.
                if (0 != pendingTab) {
                    giftDialog.selectTab(pendingTab);
                }
                // 指定之后就清除
                pendingTab = 0;
                pendingLoad = false;
            }
        } else if (2 == roomInfo.getRoom_type()) {
            // Room type 2 follows the same pending rules but shows without a preset tab or
            // sorting; other room types show nothing.
            targetUid = uid;
            if (-1 != uid) {
                pendingFrom = from;
                pendingCode = gid;
                pendingCount = num;
            }
            if (null == giftMap || (0 == giftMap.size())) {
                pendingLoad = true;
                resetSourceType(this.sourceType);
            } else {
                giftDialog.showWithData(((FragmentActivity) context).getSupportFragmentManager(), giftMap, micList, roomInfo);
                pendingLoad = false;
            }
        }
    }

    /**
     * 刷新礼物窗口
     */
    public void refreshGiftDialog() {
        // Re-shows the dialog with whatever map and mic list are current, loaded or not.
        giftDialog.showWithData(((FragmentActivity) context).getSupportFragmentManager(),
                giftMap, micList, roomInfo);
    }

    /**
     * 推送房间消息
     *
     * @param type
     */
    public void notifyRoomEvent(long type) {
        roomViewModel.sendTip(EventChannels.ROOM_EVENT, type);
    }

    public void releaseSource() {
        if (null != roomViewModel) {
            roomViewModel.refreshRoom();
        }
        // The repository's stock gifts are loaded only when neither a view model nor a data source
        // is present; with only a data source, nothing is requested.
        if (null == giftSource && null == roomViewModel) {
            ((RoomRemoteDataSource) CcRouter.getRoomRepository()).loadStockGifts();
        }
    }

    /**
     * 发送用户行为消息
     *
     * @param uid
     */
    public void sendUserAction(String uid) {
        if (null != roomViewModel) {
            roomViewModel.sendChat(uid);
        }
    }

    /**
     * 刷新资产信息
     */
    public void refreshAssets() {
        Log.e("获取资产信息", "获取资产信息==" + roomViewModel + "   " + giftSource);
        // The view model and the data source are each refreshed when present, and both can run in
        // one call. The shared repository loads the bag only when neither exists.
        if (null != roomViewModel) {
            roomViewModel.closeRoom();
            roomViewModel.sendRoomRefresh();
        }
        if (null != giftSource) {
            giftSource.loadWallet();
            giftSource.loadGiftBag();
        }
        if (null == giftSource && null == roomViewModel) {
            ((RoomRemoteDataSource) CcRouter.getRoomRepository()).loadGiftBag();
        }
    }

    /**
     * 库存礼物加载回调
     *
     * @param data           礼物列表数据
     * @param loadedCallback 礼物加载回调接口
     */
    public void onStoreGiftLoaded(List<GiftEntity> data, GiftLoadCallback loadedCallback) {
        // When CollectionUtils.isEmpty(data) is true, the map keeps its current 999 entry and
        // loadedCallback is not called.
        if (!CollectionUtils.isEmpty(data)) {
            // Non-empty data replaces the whole 999 entry, including any flower the flower
            // observer put there.
            giftMap.put(999, data);
            LogUtils.info(TAG, "获取到库存礼物，已添加进giftMap data.size = " + data.size());
            loadedCallback.onStoreLoaded(data);
        } else {
            // 没有数据且当前选中页签为2时显示空页
            if (BAG_TAB_POSITION == giftDialog.selectedTabPosition) {
                giftDialog.initEmptyPager();
            }
        }
    }

    /**
     * 撩一下礼物加载回调
     *
     * @param data           礼物列表数据
     * @param loadedCallback 礼物加载回调接口
     */
    public void onBroadcastGiftLoaded(List<GiftEntity> data, GiftLoadCallback loadedCallback) {
        // When CollectionUtils.isEmpty(data) is true, the entry under 10 is left as it was and
        // loadedCallback is not called.
        if (!CollectionUtils.isEmpty(data)) {
            // Non-empty data replaces the placeholder the tab observer stored under 10.
            giftMap.put(10, data);
            LogUtils.info(TAG, "获取到撩一下礼物，已添加进giftMap data.size = " + data.size());
            loadedCallback.onBroadcastLoaded(data);
        } else {
            // 没有数据且当前选中页签为2时显示空页
            if (BAG_TAB_POSITION == giftDialog.selectedTabPosition) {
                giftDialog.initEmptyPager();
            }
        }
    }

    /**
     * 发送礼物请求，有RoomViewModel时交给它处理，否则走数据源
     *
     * @param singleMode  为true时targetUids按逗号拆分
     * @param giftId      礼物id
     * @param targetUids  目标用户
     * @param dismissType 不为0时关闭礼物窗口
     */
    public void sendGiftRequest(boolean singleMode, int giftId, String targetUids,
                                int sourceType, int amount, int batchType, int selectNums, int sendScene,
                                int selectIndex, int dismissType, RoomRemoteDataSource giftSource) {
        // For any nonzero dismissType the dialog is dismissed, with a delay, before the request
        // goes out.
        if (dismissType != 0) {
            if (null != giftDialog) {
                giftDialog.dismissDelayed();
            }
        }

        // With a view model the uid string goes through unchanged; only the repository path splits
        // it.
        if (null != roomViewModel) {
            roomViewModel.inviteMics(singleMode, giftId, targetUids, sourceType, amount, batchType, selectNums, sendScene, selectIndex);
        } else {
            RoomRemoteDataSource source = (RoomRemoteDataSource) CcRouter.getRoomRepository();
            if (null != source) {
                List<String> uidArrays = new ArrayList<>();
                // In single mode "12,34" becomes ["12", "34"]; otherwise the whole string, commas
                // included, is one list element.
                if (singleMode) {
                    String[] arrays = targetUids.split(",");
                    uidArrays = ArrayUtils.asList(arrays);
                } else {
                    uidArrays.add(targetUids);
                }
                source.loadUserAssets(giftId, uidArrays, sourceType, amount, batchType, selectNums, selectIndex, sendScene);
            }
        }

    }

    public void sendGiftToUid(String uid, int gid, int type, int num, int singleMode, int selectNums) {
        roomViewModel.sendRoomTask(uid, gid, 100082, type, num, singleMode, selectNums);
    }

    /**
     * 获取数量列表
     *
     * @return
     */
    public List<String> getCountOptions() {
        // Index 0 is the free-entry label, followed by fixed amounts from largest to smallest.
        List<String> options = new ArrayList<>();
        options.add("其他数量");
        options.add("3344");
        options.add("1314");
        options.add("520");
        options.add("188");
        options.add("99");
        options.add("50");
        options.add("1");
        return options;
    }

    /**
     * 获取数量列表（包含全部选项）
     *
     * @return
     */
    public List<String> getCountOptionsWithAll() {
        // Same as getCountOptions with an extra all-items label at index 1, so each fixed amount
        // sits one index later; 520 moves from index 3 to 4.
        List<String> options = new ArrayList<>();
        options.add("其他数量");
        options.add("全部");
        options.add("3344");
        options.add("1314");
        options.add("520");
        options.add("188");
        options.add("99");
        options.add("50");
        options.add("1");
        return options;
    }

    /**
     * 显示礼物墙
     *
     * @param callback 礼物墙点击回调接口
     */
    public void showGiftWall(GiftLoadCallback callback) {
        if (context == null) {
            return;
        }
        // The wall dialog is built once and reused, so the callback from the first call stays
        // bound and later callbacks are not used.
        if (giftWallDialog == null) {
            giftWallDialog = new GiftWallDialogs.GiftWallDialog((FragmentActivity) context, new GiftWallDialogs.GiftWallDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    callback.onWallItemClick(position);
                }
            });
        }
        // A dialog whose inner dialog has not been created yet is shown through show(); otherwise
        // its existing dialog is shown again.
        if (giftWallDialog.getDialog() == null) {
            giftWallDialog.show();
        } else {
            giftWallDialog.getDialog().show();
        }
    }

    @Override
    public void refresh() {
    }

    public void requestMicGift() {
        // Uses the current targetUid, which stays -1 unless a show call set a user.
        roomViewModel.sendRoomGift(targetUid, (long) roomInfo.getRid());
    }

    @Override
    public void updateRoomInfo(RoomInfoEntity roomInfo) {
        // A null room leaves the previous roomInfo in place.
        if (null != roomInfo) {
            this.roomInfo = roomInfo;
        }
    }

    public void clearListeners() {

    }

    @Override
    public void setViewModel(AbsViewModel viewModel) {
        this.roomViewModel = (RoomViewModel) viewModel;
    }

    /**
     * 设置麦上用户
     */
    public void setMicList(List<MicInfoEntity> micList) {
        this.micList.clear();
        // 设置麦上用户时过滤掉重复数据
        for (MicInfoEntity mic : micList) {
            // Keeps only positive uids not already present by equals, then sorts: uids 5, 0, 5, 3
            // keep one 5 and the 3.
            if (mic.getUid() > 0 && !this.micList.contains(mic)) {
                this.micList.add(mic);
            }
        }
        sortMicList(this.micList);
        giftDialog.updateMicListSilently(this.micList);
    }

    public void setFilteredMicList(List<MicInfoEntity> filteredMicList) {
        this.micList.clear();
        // 过滤掉uid为-1的麦位
        for (MicInfoEntity mic : filteredMicList) {
            // Drops only uid -1; unlike setMicList, uid 0 and duplicates are kept.
            if (mic.getUid() != -1) {
                this.micList.add(mic);
            }
        }
        sortMicList(this.micList);
        giftDialog.updateMicListSilently(micList);
    }

    /**
     * 更新麦位数据
     */
    public void showMicSelection(boolean toSelect) {
        // Sorts micList in place and hands that same list to the dialog.
        giftDialog.updateMicSelection(sortMicList(micList), toSelect);
    }

    public void updateGiftMicData(ChatMsgEntity chatMessage) {
        LogUtils.error("Test", "-----------updateGiftMicData-----");
        // Only chat messages of types 6, 11 and 12 rebuild the list. It is rebuilt from RoomState
        // and keeps uids above 1, and here it is neither sorted nor pushed to the dialog.
        if (6 == chatMessage.type
                || 11 == chatMessage.type
                || 12 == chatMessage.type) {
            micList.clear();
            List<MicInfoEntity> datas = RoomState.getInstance().getMicList();
            for (MicInfoEntity mic : datas) {
                if (mic.getUid() > 1) {
                    micList.add(mic);
                }
            }
            LogUtils.error("Test", "---updateGiftMicData-----" + micList.size() + " obj  = " + micList.toString());
        }
    }

    public void updateBalance(long diamond, long giftBalance) {
        if (null != giftDialog) {
            giftDialog.updateDiamondGold(diamond, giftBalance);
        }
    }

    /**
     * 清空麦上用户并刷新窗口
     */
    public void clearMicSelection() {
        // The list is cleared first so the dialog receives an empty list after its loader is
        // released.
        micList.clear();
        if (null != giftDialog) {
            giftDialog.releaseLoader();
            giftDialog.updateMicListSilently(micList);
        }
        LogUtils.error("AppResourceJobService", "注解监听器2");
    }

    /**
     * 排序麦上用户列表
     */
    public List<MicInfoEntity> sortMicList(List<MicInfoEntity> micList) {
        // Sorts in place by MicInfoEntity's natural order and returns the same list, so callers
        // and micList share the sort.
        Collections.sort(micList);
        return micList;
    }

    /**
     * 重置麦位选择状态
     */
    public void resetMicSelection() {
        // 清除所有麦位的选择状态
        for (MicInfoEntity mic : micList) {
            // Clears flags on micList entries only; selectedMics holds copies, whose flags are not
            // touched before the list is emptied.
            mic.setSelect(false);
        }
        selectedMics.clear();
    }

    /**
     * 选择麦位
     */
    public void selectMic(MicInfoEntity mic) {
        if (!isMicSelected(mic)) {
            // A copy is stored, so later changes to the caller's entry do not reach the selection.
            // contains and remove then match by equals.
            MicInfoEntity newMic = mic.coppyNew();
            selectedMics.add(newMic);
        }
    }

    /**
     * 取消选择麦位
     */
    public void deselectMic(MicInfoEntity mic) {
        if (isMicSelected(mic)) {
            selectedMics.remove(mic);
        }
    }

    /**
     * 检查麦位是否被选中
     */
    public boolean isMicSelected(MicInfoEntity mic) {
        return selectedMics.contains(mic);
    }

    public List<MicInfoEntity> getSelectedMics() {
        // The live list is returned, so changes by the caller change the selection.
        return selectedMics;
    }

    /**
     * 所选用户中是否有隐身麦
     *
     * @return
     */
    public boolean hasStealthMic() {
        for (MicInfoEntity mic : selectedMics) {
            // Returns true at the first selected copy with stealth 1; an empty selection gives
            // false.
            if (mic.getStealth() == 1) {
                return true;
            }
        }
        return false;
    }

    public List<GiftTabRespData.NewtabDTO> getNewTabs() {
        return newTabs;
    }

    /** Leaving the room: the panel goes and the seats held for it are cleared. */
    public void release() {
        // The gift map and tab data are kept, so a later show finds the map filled and displays at
        // once.
        giftDialog.dismissFragment();
        micList.clear();
        selectedMics.clear();
    }

}
