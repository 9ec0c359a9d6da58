/*
 * Inflates a gift card for a chat message, fills it from the gift entity and hands it to the
 * message holder as its content.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.common.image.loader.ImageLoadManager;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.model.entity.GiftMsgEntity;

/**
 * 礼物消息: a gift given in the chat, its picture, name and count, drawn as the gift tip is.
 */
public class GiftMessageDraw {

    /**
     * The gift id and ".png" are appended to this, so gid 12 loads this prefix followed by
     * "12.png".
     */
    private static final String GIFT_IMAGE_URL_PREFIX = "http://gifts.example/resource/mobile/image/gift/mgift";

    public static void addGiftView(ICustomMessageViewGroup holder, Context con, GiftMsgEntity entity, boolean isFromSelf) {
        // The sender's side picks the layout. Inflating without a parent leaves the holder to
        // attach the view and lay it out.
        View giftLayout = LayoutInflater.from(con).inflate(isFromSelf ? R.layout.item_auto_respon_gift_tip_self : R.layout.item_auto_respon_gift_tip, null);
        TextView tvGiftNum = giftLayout.findViewById(R.id.tv_gift_num);
        TextView tvGiftName = giftLayout.findViewById(R.id.tv_gift_name);
        ImageView ivGift = giftLayout.findViewById(R.id.iv_gift);
        ImageLoadManager.getInstance().load(con, GIFT_IMAGE_URL_PREFIX + entity.getGid() + ".png", ivGift);
        // Concatenating with "" turns the numeric count into text, so a count of 3 shows "3".
        tvGiftNum.setText(entity.getCount() + "");
        tvGiftName.setText(entity.getGift_name());
        holder.addMessageContentView(giftLayout);
    }
}
