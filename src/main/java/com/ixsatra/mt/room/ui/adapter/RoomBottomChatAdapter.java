/*
 * Binds quick chat messages in the room's bottom bar: an entry with a photo URL shows only the
 * image, loaded through Glide and scaled to a fixed height, and any other entry shows only its
 * text. The Glide target is kept in the image view's tag, so a recycled row can cancel its
 * previous load before it starts the next.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.SwiftMessageEntity;

/**
 * 底部聊天
 */
public class RoomBottomChatAdapter extends BaseQuickAdapter<SwiftMessageEntity.SwiftMessage, BaseViewHolder> {
    public RoomBottomChatAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, SwiftMessageEntity.SwiftMessage item) {
        bindChatMessage(holder, item);
    }

    protected void bindChatMessage(BaseViewHolder holder, SwiftMessageEntity.SwiftMessage entity) {
        final TextView mTextContent = holder.getView(R.id.tv_chat_swift_message);
        final ImageView mImageContent = holder.getView(R.id.iv_chat_swift_message);
        final RelativeLayout rl_item = holder.getView(R.id.rl_item);
        // Cancelling the earlier target stops a slow load for a former item from drawing into this
        // reused row, and the image is cleared so nothing stale shows in the meantime.
        Object previousTarget = mImageContent.getTag(R.id.iv_chat_swift_message);
        if (previousTarget instanceof SimpleTarget) {
            Glide.with(getContext()).clear((SimpleTarget<?>) previousTarget);
        }
        mImageContent.setImageDrawable(null);
        if (!TextUtils.isEmpty(entity.getPhoto())) {
            mImageContent.setVisibility(View.VISIBLE);
            mTextContent.setVisibility(View.GONE);

            // Loads asynchronously and scales to a fixed height using the source ratio. A 300x100
            // photo gets a width of three times SizeUtils.dp2px(22).
            mImageContent.setTag(R.id.iv_chat_swift_message, Glide.with(getContext()).asBitmap().load(entity.getPhoto()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    float imageWithh = (float) resource.getWidth() / (float) resource.getHeight();
                    int height = SizeUtils.dp2px(22);
                    int imageWithhHeigh = (int) (SizeUtils.dp2px(22) * imageWithh);
                    resource = scaleBitmap(resource, imageWithhHeigh, height);
                    mImageContent.setImageBitmap(resource);
                }
            }));
            // Empties the hidden text, so a recycled row carries no old message.
            mTextContent.setText("");
        } else {
            mImageContent.setVisibility(View.GONE);
            mTextContent.setVisibility(View.VISIBLE);
            mTextContent.setText(entity.getMessage());
        }
    }

    // 自定义函数，用于根据给定的宽度和高度缩放Bitmap
    private Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        // Scales to exactly width by height pixels with independent factors, so the aspect ratio
        // holds only when the caller picks matching sizes, as bindChatMessage does: 300x100 to
        // 198x66 uses 0.66 for both.
        float origWidth = bitmap.getWidth();
        float origHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = width / origWidth;
        float scaleHeight = height / origHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) origWidth, (int) origHeight, matrix, true);
    }
}
