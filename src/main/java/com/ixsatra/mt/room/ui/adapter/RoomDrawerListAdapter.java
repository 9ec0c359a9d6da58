/*
 * Lists rooms in a drawer. bindRoom fills the cover, an optional label image, the title, the owner
 * name and the online count, and wires the row's click to onRoomClicked. onRoomClicked forwards
 * the entity to the listener stored by setOnRoomClickListener, and clicks while no listener is set
 * do nothing.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.room.R;

public class RoomDrawerListAdapter extends BaseQuickAdapter<HallHomeRoomEntity, BaseViewHolder> {

    public RoomDrawerListAdapter() {
        super(R.layout.item_drawer_room);
    }

    @Override
    protected void convert(BaseViewHolder holder, HallHomeRoomEntity item) {
         bindRoom(holder,item);
    }

    /**
     * bind data
     */
    protected void bindRoom(BaseViewHolder helper, HallHomeRoomEntity entity) {
          // The query asks the image host for a thumbnail with equal width and height. An empty
          // cover clears the image.
          if(!TextUtils.isEmpty(entity.getCover())){
              // If dp2px(56) is 168 px, the address gets "?imageView2/1/w/168/h/168" appended to
              // the cover URL.
              ImageLoader.getInstance().loadRounded(
                      getContext(),
                      entity.getCover()+"?imageView2/1/w/"+SizeUtils.dp2px(56.0F)+"/h/"+SizeUtils.dp2px(56.0F),
                      (ImageView) helper.getView(R.id.iv_cover),6.0F);
          }else{
              ImageView cover = helper.getView(R.id.iv_cover);
              // Clearing cancels any pending Glide request on this recycled view, so a late cover
              // from a previous row cannot appear after the image is emptied.
              Glide.with(getContext()).clear(cover);
              cover.setImageDrawable(null);
          }
          // The label needs both a tag entity and a non-empty URL. The else branch hides it so a
          // recycled row does not keep a previous label.
          if(entity.getTagEntity() != null && !TextUtils.isEmpty(entity.getTagEntity().getUrl())){
              helper.setVisible(R.id.iv_label,true);
              Glide.with(getContext()).load(entity.getTagEntity().getUrl()).into((ImageView) helper.getView(R.id.iv_label));
          }else{
              helper.setGone(R.id.iv_label,true);
          }


          helper.setText(R.id.tv_title,entity.getTopic_name());
          helper.setText(R.id.tv_name,entity.getOwner_name());
          helper.setText(R.id.tv_number,String.valueOf(entity.getOnline_number()));
          // The click listener is replaced on every bind, so a recycled row reports the entity it
          // currently shows.
          helper.getView(R.id.root_layout).setOnClickListener(v -> {
                    onRoomClicked(entity,v);
          });
    }


    private OnRoomClickListener listener;

    private void onRoomClicked(HallHomeRoomEntity entity,View v){
        if(listener != null){
            listener.itemOnClick(entity);
        }
    }

    public void setOnRoomClickListener(OnRoomClickListener listener) {
        this.listener = listener;
    }

    public interface OnRoomClickListener {
        void itemOnClick(HallHomeRoomEntity entity);
    }
}
