/*
 * Shows each string of the list in the item_tv_content view of the given row layout; convert hands
 * every row to setContentText, which a subclass can override to change the binding.
 */
package com.ixsatra.mt.room.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.room.R;

import java.util.List;

/**
 * 下载中的任务的的adapter
 */
public class DownTaskAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DownTaskAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        setContentText(helper, item);
    }

    protected void setContentText(BaseViewHolder helper, String item) {
        helper.setText(R.id.item_tv_content, item);
    }
}
