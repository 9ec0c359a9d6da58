/*
 * Shows gift thumbnails in a list, each loaded from a remote image keyed by gift id, and forwards
 * a tap on any row to a single optional listener.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.GiftPreviewEntity;

public class GiftPreviewAdapter extends BaseQuickAdapter<GiftPreviewEntity, BaseViewHolder> {

    private final Context context;

    public GiftPreviewAdapter(Context ctx) {
        super(R.layout.item_user_gift_preview, null);
        context=ctx;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GiftPreviewEntity giftPreviewEntity) {
        ImageView iv_thum = baseViewHolder.getView(R.id.iv_thum);
        // The image URL is a fixed base path, the gift id and a .png suffix.
        ImageLoader.getInstance().display(context,"http://files.example/gift/"+giftPreviewEntity.getGiftId()+".png",iv_thum);
        // A new listener is attached on each bind. The callback takes no arguments, so the
        // receiver is not told which gift was tapped.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClick provides a listener.
                if(onItemClick!=null){
                    onItemClick.onItemClick();

                }
            }
        });
    }
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick=onItemClick;
    }

    public  interface OnItemClick{
        void onItemClick();
    }
}
