/*
 * Binds the mixed rows of a hall tab in one list. Room cards reuse the static card binding, module
 * headers set their text and an optional icon, and the banner row hands its data to the header
 * view. Module rows build a nested horizontal list whose taps open a room with a report tag built
 * from the module.
 */
package com.ixsatra.mt.hall.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.statistics.EnterRoomSource;
import com.ixsatra.mt.hall.R;
import com.ixsatra.mt.hall.ui.widget.IuHallFragmentHeaderView;
import com.ixsatra.mt.hall.util.RoomUtils;

import java.util.List;

/**
 * The rows of a hall tab, by item_type as RoomUtils builds them: 0 a room card (one column),
 * 1 a module header, 2 the banner, 3 a divider, 4 a whole module as a sideways list.
 */
public class HallFragmentMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<HallHomeRoomEntity, BaseViewHolder> {

    /**
     * These numbers must match the item_type values set on the entities, and convert switches on
     * the same numbers.
     */
    public HallFragmentMultipleItemQuickAdapter(List<HallHomeRoomEntity> data) {
        super(data);
        addItemType(0, R.layout.rv_hall_fragment_hot_recommend_item_view);
        addItemType(1, R.layout.hall_item_mod_header);
        addItemType(2, R.layout.hall_item_banner);
        addItemType(3, R.layout.hall_item_divider);
        addItemType(4, R.layout.hall_item_mod_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, HallHomeRoomEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                // true shows the tag icon on hall room cards.
                IuHallFragmentHeaderRVAdapter.bindRoom(holder, item, true);
                break;
            case 1:
                holder.setText(R.id.tv_mod_title, item.getTitle_name());
                holder.setText(R.id.tv_mod_subtitle, item.getSubTitile());
                ImageView icon = holder.getView(R.id.iv_mod_icon);
                if (!TextUtils.isEmpty(item.getIcon_url())) {
                    ImageLoader.getInstance().loadImage(getContext(), item.getIcon_url(), icon);
                }
                break;
            case 2:
                IuHallFragmentHeaderView header = holder.getView(R.id.hall_header_view);
                header.updateHeaderData(item.getBanner());
                break;
            case 4:
                bindModule(holder, item);
                break;
            // Type 3, the divider, has no data to show, so it falls here with nothing to bind.
            default:
                break;
        }
    }

    /**
     * Builds a fresh layout manager and NewManAdapter on each bind, fills it with the module's
     * rooms and sets the click listener before attaching it; getModDTO must be non-null for type 4
     * rows.
     */
    private void bindModule(BaseViewHolder holder, HallHomeRoomEntity item) {
        holder.setText(R.id.tv_mod_title, item.getModDTO().getTitle());
        RecyclerView rooms = holder.getView(R.id.rv_mod_rooms);
        rooms.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        NewManAdapter adapter = new NewManAdapter(R.layout.hall_item_new_man);
        adapter.setList(item.getModDTO().getData());
        // The listener captures the outer module item so the click can read its title and tag type
        // for the report.
        adapter.setOnItemClickListener((a, view, position) -> onModuleRoomClick(view, adapter.getItem(position), item));
        rooms.setAdapter(adapter);
    }

    private void onModuleRoomClick(View view, HallHomeRoomEntity room, HallHomeRoomEntity module) {
        // Fast repeat taps are dropped, and a room id of 0 counts as no room, so nothing opens.
        if (ClickUtils.isFastClick(view) || room.getRid() == 0) {
            return;
        }
        // The report tag joins the module title, a fixed 1 and the module's room tag type. The
        // room id goes to RoomJumper as decimal text, so 1024 becomes "1024".
        String reportTag = RoomUtils.getReportParam(module.getModDTO().getTitle(), 1, module.getRoomTagType());
        RoomJumper.jumpToRoom(getContext(), room.getRid() + "", EnterRoomSource.HALL_ROOM_LIST, reportTag);
    }
}
