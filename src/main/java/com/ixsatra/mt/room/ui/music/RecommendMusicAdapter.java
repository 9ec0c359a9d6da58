package com.ixsatra.mt.room.ui.music;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.OnlineMusicEntity;
import com.ixsatra.mt.room.ui.roomfooter.TimeFormatter;

/**
 * The online songs of a RecommendMusicFragment: name, singer, length and uploader, the add button
 * (selected once the song is in the user's list) and, on the recommended list (type 0), report.
 */
public class RecommendMusicAdapter extends BaseQuickAdapter<OnlineMusicEntity, BaseViewHolder> {

    private final int type;

    public RecommendMusicAdapter(int type, Context context) {
        super(R.layout.room_item_online_music, null);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, OnlineMusicEntity item) {
        long seconds = (long) Float.parseFloat(item.getMusic_duration());
        String uploader = item.getUser() == null ? "" : "  上传者：" + item.getUser().getNickname();
        holder.setText(R.id.tv_online_music_name, item.getMusic_name());
        holder.setText(R.id.tv_online_music_info, item.getMusic_singer() + "  " + TimeFormatter.getInstance().formatDuration(seconds) + uploader);
        holder.getView(R.id.iv_add_music).setSelected(item.isSelect());
        holder.getView(R.id.iv_online_music_more).setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }
}
