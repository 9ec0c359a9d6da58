/*
 * Binds room cards for plain lists. The binding lives in a static package-level method so the
 * multi-type hall adapter can reuse it for its room rows; this adapter only adds the showTag
 * choice, fixed at construction.
 */
package com.ixsatra.mt.hall.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.hall.R;

/**
 * Room cards of the hall lists and the search results: cover, topic, owner and online count; with
 * showTag the room's tag icon too.
 */
public class IuHallFragmentHeaderRVAdapter extends BaseQuickAdapter<HallHomeRoomEntity, BaseViewHolder> {
    private final boolean showTag;

    public IuHallFragmentHeaderRVAdapter(@LayoutRes int layoutResId, boolean showTag) {
        super(layoutResId);
        this.showTag = showTag;
    }

    @Override
    protected void convert(BaseViewHolder holder, HallHomeRoomEntity item) {
        bindRoom(holder, item, showTag);
    }

    static void bindRoom(BaseViewHolder holder, HallHomeRoomEntity item, boolean showTag) {
        ImageView cover = holder.getView(R.id.iv_cover);
        // Falls back to the owner's head image when the cover is null or empty.
        String img = item.getCover() == null || item.getCover().isEmpty() ? item.getHeadimage() : item.getCover();
        ImageLoader.getInstance().loadRoundImage(cover.getContext(), img, cover, 8);
        holder.setText(R.id.tv_title, item.getTopic_name());
        holder.setText(R.id.tv_nickname, item.getOwner_name());
        // The online count is written as decimal text, so 35 becomes "35".
        holder.setText(R.id.tv_num, String.valueOf(item.getOnline_number()));
        ImageView tag = holder.getView(R.id.iv_tag);
        if (showTag && item.getTagEntity() != null) {
            ImageLoader.getInstance().loadImage(tag.getContext(), item.getTagEntity().getUrl(), tag);
        } else {
            // The tag view is cleared otherwise, since a recycled holder would still show the
            // previous room's tag.
            tag.setImageDrawable(null);
        }
    }
}
