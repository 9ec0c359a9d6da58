/*
 * Binds function entries, each an icon source and a name, into rows of the dialog setting layout,
 * padding only the first and last rows.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.FuncResEntity;
import com.ixsatra.mt.room.R;

public class RoomShareAdapter extends BaseQuickAdapter<FuncResEntity, BaseViewHolder> {

    private final Context context;

    public RoomShareAdapter(Context context) {
        super(R.layout.item_live_room_dialog_setting, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FuncResEntity item) {
        ImageView imageView = helper.getView(R.id.iv_func);
        ConstraintLayout constraintLayout = helper.getView(R.id.itemview);
        // For three items, row 0 gets left padding, row 2 gets bottom padding and row 1 gets none.
        int position = helper.getLayoutPosition();
        // The first row gets SizeUtils.dp2px(16) on the left and the last row gets it on the bottom. With a
        // single item, only the left padding applies because position 0 is checked first.
        if (position == 0) {
            constraintLayout.setPadding(SizeUtils.dp2px(16), 0, 0, 0);
        } else if (helper.getLayoutPosition() == getData().size() - 1) {
            constraintLayout.setPadding(0, 0, 0, SizeUtils.dp2px(16));
        } else {
            // Middle rows are reset to zero because a recycled holder may still carry end-row
            // padding.
            constraintLayout.setPadding(0, 0, 0, 0);
        }
        TextView tvName = helper.getView(R.id.tv_name);
        // getRes() goes to the image loader unchanged, and whatever it holds is loaded into
        // iv_func.
        ImageLoader.getInstance().load(context, item.getRes(), imageView);
        tvName.setText(item.getName());
    }
}
