/*
 * Draws an auto-reply bubble as either a gift card or a tappable image, chosen by the action type,
 * with separate layouts for the user's own side and the other side. Action type 2 builds the gift
 * image URL from the gift id and shows the count and name. Action type 1 loads the given image and
 * opens it in the photo viewer on tap.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.common.image.loader.ImageLoadManager;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.model.entity.AutoRepGiftTipEntity;

/**
 * 自动回复
 */
public class AutoRepGiftTipDraw {

    private static final String GIFT_IMAGE_URL_PREFIX = "http://gifts.example/resource/mobile/image/gift/mgift";

    static void addGiftTipView(ICustomMessageViewGroup holder, AutoRepGiftTipEntity giftTipEntity, Context con, boolean isFromSelf) {
        //判断是图片还是礼物
        int type = giftTipEntity.getAction_type();
        String gid = giftTipEntity.getGid();
        String image = giftTipEntity.getImage();
        View giftLayout = null;

        // Any action type other than 1 or 2 leaves giftLayout null when it reaches
        // addMessageContentView.
        if (type == 2) { //礼物
            if (isFromSelf) {
                giftLayout = LayoutInflater.from(con).inflate(R.layout.item_auto_respon_gift_tip_self, null);
            } else {
                giftLayout = LayoutInflater.from(con).inflate(R.layout.item_auto_respon_gift_tip, null);
            }

            // For example, gid "12" gives the prefix followed by "12.png".
            String giftUrl = GIFT_IMAGE_URL_PREFIX + gid + ".png";

            TextView tv_gift_num = giftLayout.findViewById(R.id.tv_gift_num); //礼物的数量
            TextView tv_gift_name = giftLayout.findViewById(R.id.tv_gift_name);
            ImageView iv_gift = giftLayout.findViewById(R.id.iv_gift);
            ImageLoadManager.getInstance().load(con, giftUrl, iv_gift);

            // Appending "" converts the count to a String before setText.
            tv_gift_num.setText(giftTipEntity.getCount() + "");
            tv_gift_name.setText(giftTipEntity.getGift_name());
        } else if (type == 1) { //图片
            if (isFromSelf) {
                giftLayout = LayoutInflater.from(con).inflate(R.layout.item_auto_respon_gift_tip_image_self, null);
            } else {
                giftLayout = LayoutInflater.from(con).inflate(R.layout.item_auto_respon_gift_tip_image, null);
            }

            ImageView iv_gift_image = giftLayout.findViewById(R.id.iv_gift_image);
            // An empty image skips the load, but the click listener is still attached and passes
            // the same value to the viewer.
            if (!TextUtils.isEmpty(image)) {
                ImageLoadManager.getInstance().load(con, image, iv_gift_image);
            }

            iv_gift_image.setOnClickListener(v -> onGiftImageClick(image, v));
        }

        holder.addMessageContentView(giftLayout);
    }


    //图片点击预览
    private static void onGiftImageClick(String url, View view) {
        // The clicked view is not used; only the URL is passed on.
        CcRouter.startPhotoviewActivity(url);
    }
}
