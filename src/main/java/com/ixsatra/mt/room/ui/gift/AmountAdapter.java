/*
 * Binds a list of strings into the room_live_select_amount_item layout through BaseQuickAdapter,
 * one row per string.
 */
package com.ixsatra.mt.room.ui.gift;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.room.R;

public class AmountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AmountAdapter() {
        super(R.layout.room_live_select_amount_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        setAmountText(helper, item);
    }

    /**
     * Writes the string into tv_amount unchanged; subclasses can override this to format it.
     */
    protected void setAmountText(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_amount, item);
    }
}
