/*
 * Lists users who can be invited. Each row shows an avatar, a nickname and an invite button whose
 * text, color and background follow is_invite, where 0 means not yet invited and 1 means already
 * invited. A tap on an uninvited row calls the registered listener, marks the item invited in
 * memory and redraws the list. The button therefore switches to its invited look without fresh
 * data.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.RoomManagerInvateEntity;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;

public class InvateAdapter extends BaseQuickAdapter<RoomManagerInvateEntity.ListBean, BaseViewHolder> {
    /**
     * Must be set before any uninvited row is tapped, since onClick calls it with no null check.
     */
    private invateClickListener invateClickListener;

    public void setInvateClickListener(InvateAdapter.invateClickListener invateClickListener) {
        this.invateClickListener = invateClickListener;
    }

    public interface invateClickListener {
        void invateClick(RoomManagerInvateEntity.ListBean bean);
    }

    private final Context context;

    public InvateAdapter(Context context) {
        super(R.layout.item_room_invater, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomManagerInvateEntity.ListBean item) {
        CircularImageView civHead = helper.getView(R.id.civ_head);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvInvate = helper.getView(R.id.tv_invate);
        ImageLoader.getInstance().displayImage(context, item.getHeadimage(), civHead);
        tvName.setText(item.getNickname());
        // is_invite values other than 0 and 1 match neither branch. The button then keeps whatever
        // a recycled row last set.
        if (item.getIs_invite() == 0) {
            tvInvate.setText("邀请");
            tvInvate.setTextColor(context.getResources().getColor(R.color.color_0d0d04));
            tvInvate.setBackgroundResource(R.drawable.common_deploy_send_btn_select_shape);
        }
        if (item.getIs_invite() == 1) {
            tvInvate.setText("已邀请");
            tvInvate.setTextColor(context.getResources().getColor(R.color.color_666666));
            tvInvate.setBackgroundResource(R.drawable.iu_bg_selected_small);
        }
        // Each bind installs a new listener that holds that row's item, replacing the listener of
        // whichever item the view showed before.
        tvInvate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already invited rows ignore taps, so the listener fires at most once per item
                // unless is_invite is reset.
                if (item.getIs_invite() == 1) {
                    return;
                }
                invateClickListener.invateClick(item);
                // The flag is set only after the listener returns. notifyDataSetChanged then
                // rebinds every row so the button picks up the invited style.
                item.setIs_invite(1);
                notifyDataSetChanged();
            }
        });
    }
}
