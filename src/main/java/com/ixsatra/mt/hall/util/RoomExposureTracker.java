/*
 * Reports room cards in a RecyclerView that have become visible enough to count as exposed, and
 * posts each batch on the event bus under eventKey. submitRooms supplies the list and runs a first
 * report, and bindRecyclerView reports again whenever scrolling settles. A report takes the
 * visible adapter range and maps it to list indexes. It keeps items that show at least a third of
 * their height and whose room id is nonzero and not yet reported, and labels each with a position
 * tag. Reported ids accumulate until the next submitRooms.
 */
package com.ixsatra.mt.hall.util;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.hall.model.entity.RoomExposureEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoomExposureTracker {
    /**
     * Ids posted since the last submitRooms, which stops a card from being reported again when the
     * user scrolls back to it.
     */
    private final Set<Long> exposedRoomIds = new HashSet<>();
    private List<HallHomeRoomEntity> rooms;
    public String eventKey;
    /**
     * 0 turns reporting off, 1 is the home layout, and any other value shifts adapter positions
     * down by one.
     */
    private int pageType = 1; // 默认首页

    public RoomExposureTracker() {
        eventKey = EventKeyFactory.newKey();
    }

    public void bindRecyclerView(RecyclerView recyclerView, int pageType) {
        if (recyclerView == null) return;

        this.pageType = pageType;
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reports once scrolling stops rather than on every frame, and only after
                // submitRooms has supplied data.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && CollectionUtils.isNotEmpty(rooms)) {
                    reportExposure(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 提供列表数据
     *
     * @param items 数据项列表
     */
    public void submitRooms(List<HallHomeRoomEntity> items, RecyclerView recyclerView) {
        // Returns without clearing history, so an empty refresh keeps the previous list and its
        // reported ids.
        if (recyclerView == null || CollectionUtils.isEmpty(items)) return;

        // A new list resets history, so every one of its rooms can be reported.
        exposedRoomIds.clear(); // 清除历史记录
        this.rooms = items;

        reportExposure(recyclerView);
    }

    private void reportExposure(RecyclerView recyclerView) {
        if (pageType == 0) {
            return;
        }

        if (recyclerView == null) return;
        if (recyclerView.getVisibility() != View.VISIBLE) return;
        if (!recyclerView.isShown()) return;
        Rect rect = new Rect();
        if (!recyclerView.getGlobalVisibleRect(rect)) return;

        try {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Stays {0, 0} if no branch below matches, so only position 0 is examined.
            int[] visibleRange = new int[2];

            if (layoutManager instanceof LinearLayoutManager) {
                visibleRange = getLinearRange((LinearLayoutManager) layoutManager);
            } else if (layoutManager instanceof GridLayoutManager) {
                visibleRange = getGridRange((GridLayoutManager) layoutManager);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                visibleRange = getStaggeredRange((StaggeredGridLayoutManager) layoutManager);
            }

            if (visibleRange == null || visibleRange.length < 2) return;

            LogUtils.info("", "" + visibleRange[0] + "" + visibleRange[1]);

            // 直接收集可见项
            List<RoomExposureEntity.DataEntity> visibleExposures = new ArrayList<>();
            // The range is inclusive. With no visible items both ends are RecyclerView.NO_POSITION
            // (-1), and the negative data positions are skipped below.
            for (int i = visibleRange[0]; i <= visibleRange[1]; i++) {
                // Example: off the home page, adapter position 0 maps to -1 and is skipped, and
                // position 5 maps to index 4.
                final int adjustedPosition = toDataPosition(i);
                if (adjustedPosition >= 0) {
                    // 检查是否可见
                    final View view = layoutManager.findViewByPosition(adjustedPosition);
                    long rid = checkItemExposure(view, adjustedPosition);
                    if (rid != -1) {
                        exposedRoomIds.add(rid); // 记录已曝光项
                        LogUtils.info("", "" + adjustedPosition + "" + rid);
                        // 添加到可见曝光列表
                        visibleExposures.add(new RoomExposureEntity.DataEntity(rid, buildPositionTag(adjustedPosition)));
                    }
                }
            }

            // 发送可见曝光数据
            if (!visibleExposures.isEmpty()) {
                EventBus.getInstance().post(eventKey, visibleExposures);
            }
        } catch (Exception ex) {
            // Any exception, such as an index past the end of rooms, abandons this pass without
            // posting.
            ex.printStackTrace();
        }
    }

    private long checkItemExposure(View item, int position) {
        Rect rect = new Rect();
        // 验证条目是否可见
        if (item == null || item.getVisibility() != View.VISIBLE || !item.isShown() || !item.getLocalVisibleRect(rect)) {
            LogUtils.info("", "");
            return -1;
        }
        // 计算可见高度
        int visibleHeight = rect.bottom - rect.top;
        // Integer division: a 300 px card needs 100 px visible, so showing 90 px does not count; a
        // 200 px card needs 66.
        int threshold = item.getHeight() / 3;
        // 可见高度不足item高度的三分之一时不算曝光
        if (visibleHeight < threshold) {
            LogUtils.info("", "" + position);
            return -1;
        }

        // Stays 0 if the lookup throws, so an out-of-range position is skipped in the same way as
        // a header row.
        long currentRid = 0;
        try {
            currentRid = rooms.get(position).getRid();
        } catch (Exception ignored) {

        }

        // 跳过已曝光项
        if (currentRid == 0 || exposedRoomIds.contains(currentRid)) {
            return -1;
        }

        LogUtils.info("", "" + position + "" + rooms.get(position).getOwner_name());
        return currentRid;
    }

    private int toDataPosition(int adapterPosition) {
        if (pageType != 1) return adapterPosition - 1;
        return adapterPosition;
    }

    /**
     * On the home page, subtracts the rows before this one whose rid is 0. Example: rids [0, 11,
     * 12, 0, 13] at position 4 give 4 - 2 = 2.
     */
    private int adjustPosition(int adapterPosition, long exposeRid) {
        if (pageType != 1) return adapterPosition;
        // 首页：调整位置（减去标题项）
        int headers = 0;
        for (int pos = 0; pos < adapterPosition; pos++) {
            if (rooms.get(pos).getRid() == 0) {
                headers++;
            }
        }
        return adapterPosition - headers;
    }

    /**
     * On the home page with a nonempty title, the tag is a prefix picked by comparing the title,
     * followed by the header-adjusted position. Otherwise it is "list:" followed by that position.
     */
    private String buildPositionTag(int position) {
        String title = rooms.get(position).getTitle_name();
        if (pageType == 1 && !TextUtils.isEmpty(title)) {
            String prefix = "";
            if ("".equals(title)) {
                prefix = "rec:";
            } else if ("".equals(title)) {
                prefix = "fresh:";
            } else {
                prefix = "hot:";
            }
            return prefix + adjustPosition(position, 0);
        }

        // 其他页面
        return "list:" + adjustPosition(position, 0);
    }

    private int[] getLinearRange(LinearLayoutManager lm) {
        return new int[]{lm.findFirstVisibleItemPosition(), lm.findLastVisibleItemPosition()};
    }

    private int[] getGridRange(GridLayoutManager gm) {
        return new int[]{gm.findFirstVisibleItemPosition(), gm.findLastVisibleItemPosition()};
    }

    private int[] getStaggeredRange(StaggeredGridLayoutManager stgm) {
        final int[] starts = new int[stgm.getSpanCount()];
        final int[] ends = new int[stgm.getSpanCount()];
        stgm.findFirstVisibleItemPositions(starts);
        stgm.findLastVisibleItemPositions(ends);
        return mergeSpanRange(starts, ends);
    }

    /**
     * Takes the widest range over all spans: starts {3, 2} and ends {7, 8} give {2, 8}.
     */
    private int[] mergeSpanRange(int[] starts, int[] ends) {
        int min = starts[0];
        int max = ends[0];
        for (int i = 1; i < starts.length; i++) if (min > starts[i]) min = starts[i];
        for (int i = 1; i < ends.length; i++) if (max < ends[i]) max = ends[i];
        return new int[]{min, max};
    }
}
