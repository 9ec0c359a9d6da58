/*
 * Binds mic emoji entities into list rows. Each row shows the entity's name and loads its image
 * from the URL built from its emoji id. It also keeps the entity's result value on the image view
 * as a tag.
 */
package com.ixsatra.mt.room.ui.roomfooter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicEmojEntity;

public class MicEmojAdapter extends BaseQuickAdapter<MicEmojEntity, BaseViewHolder> {

    private final Context context;

    public MicEmojAdapter(Context context) {
        // A null data list makes the adapter start empty, so rows appear only once data is
        // supplied.
        super(R.layout.dialog_room_item_emoj, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MicEmojEntity micEmojEntity) {
        bindEmojItem(baseViewHolder, micEmojEntity);
    }

    protected void bindEmojItem(BaseViewHolder holder, MicEmojEntity item) {


        holder.setText(R.id.tv_emoj_name, (item.getName()));

        ImageView bgIv = holder.getView(R.id.iv_emoj);
        // The result is stored under the tg_welcome key, so it can be read back from the image
        // view itself.
        bgIv.setTag(R.id.tg_welcome,  item.getResult());

        ImageLoader.getInstance().loadImage(context, NobleUtils.getEmojUrl(item.getEmo_id()), bgIv);
    }

}
