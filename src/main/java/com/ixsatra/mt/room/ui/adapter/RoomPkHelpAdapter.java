/*
 * Lists PK helper rankings. Each row shows a rank number worked out from the holder's layout
 * position, the nickname, a shortened score, a level icon and the avatar. formatScore turns scores
 * of 10000 and up into units of ten thousand with a "W" suffix. bindLevelIcon decodes the
 * wealth-level drawable and crops it to a circle.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.BitmapUtils;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomPkHelpEntity;

import java.text.DecimalFormat;

/**
 * PK helper ranking entries from fourth place on
 */
public class RoomPkHelpAdapter extends BaseQuickAdapter<RoomPkHelpEntity.UserInfoPkRankEntity, BaseViewHolder> {


    public RoomPkHelpAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomPkHelpEntity.UserInfoPkRankEntity item) {
        bindRank(holder,item);
    }

    protected void bindRank(BaseViewHolder helper, RoomPkHelpEntity.UserInfoPkRankEntity entity) {
        // Layout position 0 shows rank 4 and position 5 shows rank 9, so the displayed rank
        // follows list order, not any field of the entity.
        helper.setText(R.id.tv_rank,""+(helper.getLayoutPosition() + 4));
        helper.setText(R.id.tv_name,entity.getNickname());
        helper.setText(R.id.tv_create_value,formatScore(entity.getScore()));
        // Identity 1 shows only the user-level icon and identity 2 only the other one. Any other
        // identity shows neither.
        helper.setVisible(R.id.iv_user_level,entity.getIdentity()==1);
        helper.setVisible(R.id.iv_meili_level,entity.getIdentity()==2);
        ImageView userLevel = ((ImageView)helper.getView(R.id.iv_user_level));
        ImageView meiliLevel = ((ImageView)helper.getView(R.id.iv_meili_level));
        // Both views get the same wealth-level icon; only their visibility differs.
        bindLevelIcon(entity, userLevel);
        bindLevelIcon(entity, meiliLevel);
        CircularImageView imageView = helper.getView(R.id.ci_head);
        ImageLoader.getInstance().load(getContext(),entity.getHeadimage(),imageView);

    }

    private String formatScore(double score){
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Scores below 10000 use Java's double text, so 950 shows "950.0". From 10000 up, the
        // score is divided by 10000 and formatted to two decimals: 12345 becomes "1.23W", 20000
        // becomes "2.00", which the replace trims to "2W", and 15000 stays "1.50W".
        if(score < 10000){
            return score+"";
        }
        return decimalFormat.format(score / 10000).replace(".00","") + "W";
    }


    private void bindLevelIcon(RoomPkHelpEntity.UserInfoPkRankEntity item, ImageView iconView) {
        int drawableId = NobleUtils.getLevelIconRes(getContext(), item.getWealth_level(), 0);
        // A new bitmap is decoded from resources on every bind and then cropped to a circle.
        Bitmap avatarBM = BitmapFactory.decodeResource(getContext().getResources(), drawableId);
        iconView.setImageBitmap(BitmapUtils.toCircle(avatarBM));
    }
}
