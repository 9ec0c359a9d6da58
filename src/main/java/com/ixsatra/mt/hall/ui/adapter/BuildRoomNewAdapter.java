/*
 * Binds hall tag entries into a list in which one row, chosen by layout position, is drawn as
 * selected with the accent text color, tag background and check icon, while every other row gets
 * the normal background and grey text. Unselected rows are dimmed to 30% opacity whenever the
 * public selectable flag is false. setSelectedPosition only stores the index, so the caller has to
 * refresh the adapter before rows redraw.
 */
package com.ixsatra.mt.hall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.model.entity.HallTagEntity;
import com.ixsatra.mt.hall.R;

public class BuildRoomNewAdapter extends BaseQuickAdapter<HallTagEntity.HallTagInfo, BaseViewHolder> {

    /**
     * -1 matches no row because layout positions start at 0, so no row looks selected until a
     * position is set.
     */
    private int selectedPosition = -1;
    public boolean selectable;
    private Context context;

    public BuildRoomNewAdapter(Context context) {
        super(R.layout.hall_build_room_recycler_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HallTagEntity.HallTagInfo item) {
        bindTag(helper, item);
    }

    protected void bindTag(BaseViewHolder holder, HallTagEntity.HallTagInfo tagInfo) {
        if (tagInfo == null) {
            return;
        }

        ConstraintLayout clRoomTag  = holder.getView(R.id.cl_room_tag);
        ImageView ivChoose  = holder.getView(R.id.iv_choose);
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(tagInfo.getName());
        // The check uses the holder's current layout position, so a stored index stays on the same
        // slot even if items are inserted or removed before it.
        if (holder.getLayoutPosition() == selectedPosition) {
            clRoomTag.setAlpha(1);
            clRoomTag.setBackgroundResource(R.drawable.bg_hall_room_tag);
            ivChoose.setVisibility(View.VISIBLE);
            tvContent.setTextColor(context.getResources().getColor(R.color.iu_color_accent_dark));
        } else {
            // Both branches set alpha explicitly so a recycled view never keeps the opacity it had
            // for another row.
            if(!selectable){
                clRoomTag.setAlpha(0.3f);
            }else {
                clRoomTag.setAlpha(1);
            }
            clRoomTag.setBackgroundResource(R.drawable.bg_hall_room_nomal_tag);
            ivChoose.setVisibility(View.GONE);
            tvContent.setTextColor( context.getResources().getColor(R.color.color_949494));
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
