/*
 * Draws a row of indicator points. convert passes each string to bindTip, which sets the point's
 * background from that string.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.room.R;

public class TipsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TipsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
           bindTip(holder,item);
    }


    /**
     * Highlights the point when the item is "1".
     */
    protected void bindTip(BaseViewHolder helper, String entity) {
              ImageView iv_point = helper.getView(R.id.iv_tips);
              // Calling equals on the literal means a null item takes the grey background instead
              // of throwing.
              if("1".equals(entity)){
                  iv_point.setBackgroundResource(R.drawable.bg_point);
              }else{
                  iv_point.setBackgroundResource(R.drawable.bg_point_hui);
              }
    }
}
