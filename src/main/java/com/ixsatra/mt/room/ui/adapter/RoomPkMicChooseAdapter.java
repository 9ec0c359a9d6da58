/*
 * Shows the mic seats to pick from for a PK. Each row has a name, an avatar or a default mic icon,
 * and a choice badge. The badge follows the entity's choose flag and its A/B value. Binding a row
 * that is not chosen writes -1 back into that entity, so binding also changes the data.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;

public class RoomPkMicChooseAdapter extends BaseQuickAdapter<MicInfoEntity, BaseViewHolder> {
    public int side;
    public RoomPkMicChooseAdapter(int layoutResId, int side) {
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
        helper.setText(R.id.tv_name,entity.getNickname());

        ImageView micA = helper.getView(R.id.pk_mic);
        ImageView micB = helper.getView(R.id.cb_anchor);

        // A negative uid is drawn as an empty seat. The clear cancels any pending avatar load so
        // it cannot replace the default icon on a recycled view.
        if(entity.getUid() < 0){
            Glide.with(getContext()).clear(micA);
            micA.setImageResource(R.mipmap.icon_pk_def_mic);
        }else{
            // The avatar is cropped to a circle, with the default mic icon shown as a placeholder
            // until it loads.
            RequestOptions options = RequestOptions.circleCropTransform();
            ((com.bumptech.glide.RequestBuilder) Glide.with(getContext())
                    .load(entity.getHeadimage())
                    .placeholder(R.mipmap.icon_pk_def_mic))
                    .apply(options)
                    .into(micA);
        }

        if(entity.isPkMicChoose()){
            // A/B value 0 shows the A badge; any other value, including -1, shows the B badge.
            if(entity.getIsPkMicChooseAB() == 0){
                micB.setBackgroundResource(R.mipmap.pk_btn_choose_a);
            }else{
                micB.setBackgroundResource(R.mipmap.pk_btn_choose_b);
            }
        }else{
            // Resetting here means a row that is chosen later starts from -1 unless the caller
            // sets the value again.
            entity.setIsPkMicChooseAB(-1);
            micB.setBackgroundResource(R.mipmap.pk_btn_normal);
        }

    }
}
