/*
 * Shows one PK side's mic seats. Each row has the mic number, coloured by the side given at
 * construction, and an avatar or a default icon. The entity's flag decides whether the number is
 * shown. Side 0 uses the accent dark colour and any other side value uses color_1F86D9.
 */
package com.ixsatra.mt.room.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;

public class RoomPkMicLfAdapter extends BaseQuickAdapter<MicInfoEntity, BaseViewHolder> {
    public int side;
    public RoomPkMicLfAdapter(int layoutResId, int side) {
        super(layoutResId);
        this.side = side;
    }

    @Override
    protected void convert(BaseViewHolder holder, MicInfoEntity item) {
           bindMic(holder,item);
    }


    /**
     * bind Mic
     */
    protected void bindMic(BaseViewHolder helper, MicInfoEntity entity) {
        helper.setText(R.id.tv_pk_mic,""+entity.getMicId());
        int color;
        if(side == 0){
            color = getContext().getResources().getColor(R.color.iu_color_accent_dark);
        }else{
            color = getContext().getResources().getColor(R.color.color_1F86D9);
        }
        helper.setTextColor(R.id.tv_pk_mic,color);
        CircularImageView circularImageView = helper.getView(R.id.pk_mic);
        // A negative uid shows the default mic icon instead of loading an avatar.
        if(entity.getUid() < 0){
            circularImageView.setImageResource(R.mipmap.icon_pk_def_mic);
        }else{
            ImageLoader.getInstance().load(getContext(), entity.getHeadimage(), circularImageView);
        }
        // Visibility is set in both directions on every bind, so a recycled row never keeps the
        // previous row's number state.
        if(!entity.isShowPkMicNum())
              helper.setVisible(R.id.tv_pk_mic,false);
        else
              helper.setVisible(R.id.tv_pk_mic,true);
    }
}
