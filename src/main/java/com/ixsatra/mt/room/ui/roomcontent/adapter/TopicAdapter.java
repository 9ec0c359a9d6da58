/*
 * Shows topic tags and highlights the one whose id equals selectedTagId with the selected colors,
 * background and a visible icon. All other tags get the plain style with the icon hidden. Changing
 * selectedTagId has no effect until the caller refreshes the rows.
 */
package com.ixsatra.mt.room.ui.roomcontent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.model.entity.RoomManageInfoEntity;
import com.ixsatra.mt.room.R;

public class TopicAdapter extends BaseQuickAdapter<RoomManageInfoEntity.TagListBean, BaseViewHolder> {

    /**
     * equals is called on this field, so it must never be null.
     */
    public String selectedTagId = "";

    public TopicAdapter() {
        super(R.layout.fragment_topic_recycle_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RoomManageInfoEntity.TagListBean micInfoEntity) {
        convertItem(baseViewHolder, micInfoEntity);
    }

    protected void convertItem(BaseViewHolder helper, RoomManageInfoEntity.TagListBean item) {
        if (item != null) {
            TextView tv_type = helper.getView(R.id.tv_type);
            ImageView iv_icon = helper.getView(R.id.iv_type);
            tv_type.setText(item.getName());
            // Both branches set color, background and icon visibility, so recycled rows never keep
            // the other style.
            if (selectedTagId.equals(item.getTag_id())) {
                tv_type.setTextColor(getContext().getResources().getColor(R.color.iu_color_accent_level_1_dark));
                tv_type.setBackgroundResource(R.drawable.drawable_room_manager_pre);
                iv_icon.setVisibility(View.VISIBLE);
            } else {
                tv_type.setTextColor(getContext().getResources().getColor(R.color.color_696676));
                tv_type.setBackgroundResource(R.drawable.drawable_room_manager_et_bg);
                iv_icon.setVisibility(View.GONE);
            }
        }
    }
}
