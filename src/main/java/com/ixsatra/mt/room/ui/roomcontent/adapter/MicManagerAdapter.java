/*
 * Lists mic seats in a manager dialog with two layouts, chosen by each entity's item type. Type 0
 * rows show the user, a seat label taken from the layout position, and mute and hang-up controls.
 * Every other type is inflated with the second layout and given no binding. Both controls carry
 * the entity as their tag and share one click listener set through setClickListener. The "mute"
 * and "restore_hang_up" payloads refresh a single control without a full rebind, and
 * notifyRestoreHangUp sends the latter by uid.
 */
package com.ixsatra.mt.room.ui.roomcontent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.widget.LiveRoomMultiStateView;

import java.util.List;

public class MicManagerAdapter extends BaseMultiItemQuickAdapter<MicInfoEntity, BaseViewHolder> {

    /**
     * Used for image loading and color lookup during binds.
     */
    private final Context context;
    private LiveRoomMultiStateView.OnMultiStateViewClickListener clickListener;

    /**
     * Only delegates to the library.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MicInfoEntity micInfoEntity) {
        convertItem(baseViewHolder, micInfoEntity);
    }

    /**
     * Reads only the first payload, which must be a String. It changes a type-0 row only; other
     * rows and other strings are left as they are.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MicInfoEntity item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        String type = (String) payloads.get(0);
        if (TextUtils.equals(type, "mute")) {
            if (item != null && item.getItemType() == 0) {
                LiveRoomMultiStateView sv_mute = helper.getView(R.id.iv_mic_opt_voice);
                // Mute state 1 shows the active state, any other value the normal state, the same
                // rule the full bind uses.
                if (item.getIs_mute() == 1) {//静音
                    sv_mute.showActiveState();
                } else {
                    sv_mute.showNormalState();
                }
            }
        } else if (TextUtils.equals(type, "restore_hang_up")) {
            // The payload shows the hang-up view as active, whereas a full bind resets it to
            // normal.
            if (item != null && item.getItemType() == 0) {
                LiveRoomMultiStateView sv_hang_up = helper.getView(R.id.iv_mic_opt_hang_up);
                sv_hang_up.showActiveState();
            }
        }
    }

    /**
     * Type 0 maps to the seat layout and type 1 to the no-uid layout.
     */
    public MicManagerAdapter(Context context) {
        super(null);
        this.context = context;
        addItemType(0, R.layout.dialog_common_mic_list_manager_item);
        addItemType(1, R.layout.dialog_mic_list_no_uid_item);
    }


    protected void convertItem(BaseViewHolder helper, MicInfoEntity item) {
        if (item == null) {
            return;
        }
        // Rows of any type other than 0 return here, so they get no text, image or listener.
        if (item.getItemType() != 0) {
            return;
        }
        // The label comes from the layout position, not from the entity. Position 0 shows the host
        // text in the accent color. Any other position shows the number plus a fixed suffix, for
        // example 3 gives "3号麦". Both use the same background.
        int pos = helper.getLayoutPosition();
        ImageView iv_head = helper.getView(R.id.iv_head);
        // A stealth seat shows a fixed name and a built-in head image in place of the user's own
        // values.
        if (item.getStealth() == 1) {
            helper.setText(R.id.tv_nick_name, "神秘人");
            ImageLoader.getInstance().loadResource(context, R.mipmap.icon_head_image_shenmiren, iv_head);
        } else {
            // Empty values are skipped, so a recycled row can keep the previous user's image or
            // name.
            if (!TextUtils.isEmpty(item.getHeadimage())) {
                ImageLoader.getInstance().loadMicHeadImage(context, item.getHeadimage(), iv_head);
            }
            if (!TextUtils.isEmpty(item.getNickname())) {
                helper.setText(R.id.tv_nick_name, item.getNickname());
            }
        }

        if (pos == 0) {
            helper.setText(R.id.tv_mic_position, "主持人");
            helper.setTextColor(R.id.tv_mic_position, context.getResources().getColor(R.color.iu_color_accent_dark));
            helper.setBackgroundResource(R.id.tv_mic_position, R.drawable.dialog_item_mic_manager_micid_shape_bg);
        } else {
            helper.setText(R.id.tv_mic_position, pos + "号麦");
            helper.setTextColor(R.id.tv_mic_position, context.getResources().getColor(R.color.mic_manager_mic_pos_yellow));
            helper.setBackgroundResource(R.id.tv_mic_position, R.drawable.dialog_item_mic_manager_micid_shape_bg);
        }

        LiveRoomMultiStateView mv_mute = helper.getView(R.id.iv_mic_opt_voice);
        LiveRoomMultiStateView mv_hang_up = helper.getView(R.id.iv_mic_opt_hang_up);
        mv_mute.setTag(item);
        mv_hang_up.setTag(item);

        mv_mute.setOnMultiSateViewOnClickListener(clickListener);
        mv_hang_up.setOnMultiSateViewOnClickListener(clickListener);

        // A full bind resets the hang-up view to normal and sets the mute view from the mute
        // state.
        mv_hang_up.showNormalState();
        if (item.getIs_mute() == 1) {//静音
            mv_mute.showActiveState();
        }else{
            mv_mute.showNormalState();
        }
    }

    public void setClickListener(LiveRoomMultiStateView.OnMultiStateViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Finds the first row with this uid and sends "restore_hang_up" to it. If no row matches,
     * nothing is sent.
     */
    public void notifyRestoreHangUp(Long uid) {
        int index = -1;
        for (int i = 0; i < getData().size(); i++) {
            MicInfoEntity item = getData().get(i);
            if (item.getUid() == uid) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            notifyItemChanged(index, "restore_hang_up");
        }
    }
}
