/*
 * Binds music tracks into list rows and highlights one selected row. The adapter keeps the
 * selected adapter position, and each bind compares it with the row's own position. A selected row
 * gets bold primary-colored text and the play icon, with no delete icon. A normal row gets white
 * text and the delete icon, with no play icon. Changing the selection rebinds every row, so the
 * old highlight is cleared without being tracked.
 */
package com.ixsatra.mt.room.ui.roomfooter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MusicEntity;

public class MusicSelectAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {

    private final Context context;
    /**
     * -1 marks no selection; adapter positions are never negative, so no row matches it.
     */
    private int selectedPosition = -1;

    public MusicSelectAdapter(Context context) {
        super(R.layout.dialog_music_recycler_item, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MusicEntity musicEntity) {
        bindMusicItem(baseViewHolder, musicEntity);
    }

    protected void bindMusicItem(BaseViewHolder holder, MusicEntity item) {

        TextView tvMusicAuthor = holder.getView(R.id.tv_music_author);
        TextView tvMusicName = holder.getView(R.id.tv_music_name);
        TextView tvMusicTime = holder.getView(R.id.tv_music_time);
        TextView tvMusicUploadName = holder.getView(R.id.tv_music_upload_username);
        ImageView ivPlay = holder.getView(R.id.iv_play_status);
        ImageView ivDel = holder.getView(R.id.iv_delete);

        // An empty title or artist clears the row's text, so a recycled row does not keep an
        // earlier track's text.
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvMusicName.setText(item.getTitle().trim());
        } else {
            tvMusicName.setText("");
        }
        if (!TextUtils.isEmpty(item.getArtist())) {
            tvMusicAuthor.setText(item.getArtist().trim());
        } else {
            tvMusicAuthor.setText("");
        }
        // Both branches below set every style they touch, so a recycled row never keeps an earlier
        // row's look. The match is against the adapter position, so setSelectedPosition must be
        // given a value in the same terms.
        int position = holder.getAdapterPosition();
        if (selectedPosition == position) {
            tvMusicName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvMusicName.setTextColor(context.getResources().getColor(R.color.iu_primary_color));
            tvMusicAuthor.setTextColor(context.getResources().getColor(R.color.iu_primary_color));
            tvMusicTime.setTextColor(context.getResources().getColor(R.color.iu_primary_color));
            tvMusicUploadName.setTextColor(context.getResources().getColor(R.color.iu_primary_color));
            ivPlay.setVisibility(View.VISIBLE);
            ivDel.setVisibility(View.GONE);
        } else {
            ivPlay.setVisibility(View.GONE);
            tvMusicName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvMusicName.setTextColor(context.getResources().getColor(R.color.white));
            tvMusicAuthor.setTextColor(context.getResources().getColor(R.color.white));
            tvMusicTime.setTextColor(context.getResources().getColor(R.color.white));
            tvMusicUploadName.setTextColor(context.getResources().getColor(R.color.white));
            ivDel.setVisibility(View.VISIBLE);
        }
        tvMusicTime.setText(TimeFormatter.getInstance().formatDuration(item.getDuration()));

        // Only online tracks show an uploader line, which is a label plus the uploader's nickname;
        // local tracks get empty text.
        if (item.isOnlineMusic()) {
            tvMusicUploadName.setText("上传者：" + item.getUploadNickName());
        } else {
            tvMusicUploadName.setText("");
        }

        ImageLoader.getInstance().loadResource(context, R.drawable.voice_rooming, ivPlay);
    }

    /**
     * notifyDataSetChanged rebinds all rows, and that clears the previous highlight. For example,
     * moving from 2 to 5 restyles row 2 in white and row 5 in the primary color.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
