/*
 * Binds share targets into rows with an icon and a name, dimmed unless the target is marked as
 * selected.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.umeng.ShareBean;
import com.ixsatra.mt.room.R;

public class ShareAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {
    private Context mContext;

    public ShareAdapter(Context context) {
        super(R.layout.common_item_share, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareBean item) {
        if (null == item) return;
        TextView tv_share_text = helper.getView(R.id.tv_share_text);

        // An empty name keeps whatever text the row already had.
        if (!TextUtils.isEmpty(item.getShareName())) {
            tv_share_text.setText(item.getShareName());
        }
        ImageView iv_share_image = helper.getView(R.id.iv_share_image);
        // getShareIcon() is used as a drawable resource id.
        iv_share_image.setImageResource(item.getShareIcon());
        // Both branches set alpha on the icon and the text, so a recycled row never keeps the 0.3
        // dimming of an unselected target.
        if (item.isSelection()) {
            iv_share_image.setAlpha(1.0f);
            tv_share_text.setAlpha(1.0f);
        } else {
            iv_share_image.setAlpha(0.3f);
            tv_share_text.setAlpha(0.3f);
        }
    }
}
