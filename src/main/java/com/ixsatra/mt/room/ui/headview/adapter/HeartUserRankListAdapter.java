/*
 * Fills the rows of a ranked heart list. Each row shows an avatar, a rank number counted from one,
 * a nickname and a formatted price. The first three positions get a medal frame and a rank color.
 * Each row also gets a tag line built from a string template. convert reads the template on every
 * bind and passes it through removeTagForContent. It then hands the template to setFlagsResource,
 * which lays an image span over the level placeholder. The icons are BitmapSpans drawn over
 * placeholder text, so the layout of the template decides where each icon appears.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.BitmapUtils;
import com.ixsatra.mt.common.widget.BitmapSpan;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.HeartRankEntity;
import com.ixsatra.mt.room.util.RoomMicHelper;

public class HeartUserRankListAdapter extends BaseQuickAdapter<HeartRankEntity, BaseViewHolder> {

    /**
     * Supplied by the constructor and used for image loading, colors, strings and decoding
     * bitmaps. Every bind depends on it.
     */
    private final Context mContext;

    /**
     * Placeholder tokens in the tag template. The level token is seven characters long, so its
     * span covers characters 0 to 7.
     */
    private final String mLevelTag = "[level]";
    private final String mGuardTag = "[guard]";
    private final String mLoveTag = "[love]";
    private final String mManager = "[manager]";

    @Override
    protected void convert(BaseViewHolder helper, HeartRankEntity item) {

        // The layout position is zero-based. It picks the medal style for the first three rows
        // and, plus one, gives the displayed rank: position 0 shows "1" and position 3 shows "4".
        int position = helper.getLayoutPosition();

        final CircularImageView mIvImage = helper.getView(R.id.iv_head);
        final ImageView mSvgaFrame = helper.getView(R.id.svga_frame);
        ImageLoader
                .getInstance()
                .displayImage(mContext, item.getHeadimage(), mIvImage);

        TextView tvRank = helper.getView(R.id.tv_rank);
        tvRank.setText(position + 1 + "");
        helper.setText(R.id.tv_nick_name, item.getNickname());
        // getPrice must hold a decimal integer string, because Long.parseLong throws
        // NumberFormatException on anything else.
        helper.setText(R.id.tv_money, RoomMicHelper.formatCount(Long.parseLong(item.getPrice())));
        // The frame view is made visible on every bind. Only its background changes between the
        // top three rows and the rest.
        mSvgaFrame.setVisibility(View.VISIBLE);
        if (position == 0) {
            mSvgaFrame.setBackgroundResource(R.mipmap.icon_rank_1);
            tvRank.setTextColor(mContext.getResources().getColor(R.color.color_F1A314));
        } else if (position == 1) {
            mSvgaFrame.setBackgroundResource(R.mipmap.icon_rank_2);
            tvRank.setTextColor(mContext.getResources().getColor(R.color.color_AEBBEF));
        } else if (position == 2) {
            mSvgaFrame.setBackgroundResource(R.mipmap.icon_rank_3);
            tvRank.setTextColor(mContext.getResources().getColor(R.color.color_D58758));
        } else {
            // Resource 0 removes the background, so a recycled view that last showed a medal does
            // not carry it into a lower row.
            mSvgaFrame.setBackgroundResource(0);
            tvRank.setTextColor(mContext.getResources().getColor(R.color.color_DDDDDD));
        }
        mIvImage.setBorderColor(mContext.getResources().getColor(R.color.transparent));
        final TextView tvItemLiveUserTags = helper.getView(R.id.tv_flag);
        tvItemLiveUserTags.setVisibility(View.VISIBLE);
        String formatTags = mContext.getString(R.string.room_live_beckoning_item_tags);
        formatTags = removeTagForContent(formatTags, item);
        final SpannableStringBuilder spanBuilder = new SpannableStringBuilder(formatTags);
        //设置标签，等级，等
        setFlagsResource(formatTags, spanBuilder, item);
        tvItemLiveUserTags.setText(spanBuilder);
    }

    public HeartUserRankListAdapter(Context context) {
        super(R.layout.dialog_room_fens_list_item, null);
        mContext = context;
    }

    /**
     * This checks only that the template contains the level token. It then spans characters 0 to 7
     * as if the token opens the template. Identity is always 0 here, so the wealth-level icon set
     * is used.
     */
    public void setFlagsResource(String tags, SpannableStringBuilder spanBuilder, HeartRankEntity item) {
        if (tags.contains(mLevelTag)) {
            int start;
            int end;
            start = 0;
            int levelTagLen = mLevelTag.length();
            end = start + levelTagLen;
            setLevelDrawable(spanBuilder, 0, item.getWealth_level(), start, end, item.getIs_new_user());
        }
    }

    /**
     * The love icon is chosen by the level, converted to a string, and a fixed label is painted on
     * it as a watermark.
     */
    private void setLoveFansLevelDrawable(final SpannableStringBuilder spanBuilder, int loveLevel, final int start, int end) {
        final Bitmap loveFansLevelIcon = UiUtils.createWatermarkBitmap(mContext, NobleUtils.getLoveIconRes(mContext, loveLevel + ""), "真爱");
        spanBuilder.setSpan(new BitmapSpan(mContext, loveFansLevelIcon), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void setManagerDrawable(final SpannableStringBuilder spanBuilder, final int start, int end) {
        final Bitmap loveFansLevelIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_common_manager);
        spanBuilder.setSpan(new BitmapSpan(mContext, loveFansLevelIcon), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void setGuardLevelDrawable(final SpannableStringBuilder spanBuilder, int identity, int guardLevel, final int start, final int end) {
        final Bitmap guardLevelIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.guard_level_sm1_1);
        spanBuilder.setSpan(new BitmapSpan(mContext, guardLevelIcon), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * A level above zero picks its own level icon. A level of zero or below with isNewUser 0 gets
     * the new-user icon. Any other case falls back to the level icon lookup. For example, level 0
     * with isNewUser 0 shows the new-user icon, while level 0 with isNewUser 1 asks NobleUtils for
     * the level-0 icon. The bitmap is made round before it is spanned.
     */
    public void setLevelDrawable(final SpannableStringBuilder spanBuilder, int identity, int level, final int start, int end, int isNewUser) {
        final Bitmap mLevelIcon;
        if (Integer.valueOf(level) > 0) {
            mLevelIcon = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(mContext.getResources(), NobleUtils.getLevelIconRes(mContext, level, identity)));
        } else if (isNewUser == 0) {
            mLevelIcon = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_live_room_new_user));
        } else {
            mLevelIcon = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(mContext.getResources(), NobleUtils.getLevelIconRes(mContext, level, identity)));
        }
        spanBuilder.setSpan(new BitmapSpan(mContext, mLevelIcon), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Returns the template unchanged, so the spanned text is exactly the resource string.
     */
    public String removeTagForContent(String tags, HeartRankEntity item) {
        return tags;
    }

}
