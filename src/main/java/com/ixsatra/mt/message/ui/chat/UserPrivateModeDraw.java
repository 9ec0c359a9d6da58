/*
 * Builds an activity card for a private-mode message: content and under text, a rounded top image
 * from the first entry of the image list, and a bubble side chosen by sender. Tapping the card
 * opens the message's URL through startRoomH5HalfActivity when the open type is 2, and through
 * startAdvertiseActivity otherwise.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.common.utils.MyGlideRoundedCornersTransformation;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.messages.UserPrivateMode;

public class UserPrivateModeDraw {

    public static void addActivityView(ICustomMessageViewGroup holder, Context con, UserPrivateMode userPrivateMode, boolean isFromSelf) {
        View textLayout = LayoutInflater.from(con).inflate(R.layout.item_cusom_activity, null, false);
        ConstraintLayout cly_root = textLayout.findViewById(R.id.cly_root);
        TextView tv_content = textLayout.findViewById(R.id.tv_assistant_remind_mid_content);
        TextView tv_jump = textLayout.findViewById(R.id.tv_assistant_remind_jump);
        ImageView iv_top_image = textLayout.findViewById(R.id.iv_assistant_remind_top_image);
        String image = "";
        tv_content.setText(userPrivateMode.getContent());
        tv_jump.setText(userPrivateMode.getUnderText());
        // Only the first entry is shown; a list of three images displays the first, and an empty
        // list leaves image empty.
        if (userPrivateMode.getImageList().size() > 0) {
            image = userPrivateMode.getImage(0);
        }
        // The load runs even when image is empty, so the placeholder from loadRoundedImage is set
        // in every case.
        loadRoundedImage(con, image, iv_top_image, MyGlideRoundedCornersTransformation.CornerType.ALL, 10);
        if (isFromSelf) {
            cly_root.setBackgroundResource(R.drawable.im_chat_right_layout_bg_shape);
        } else {
            cly_root.setBackgroundResource(R.drawable.im_chat_left_layout_bg_shape);
        }
        // The listener captures the message object, so a tap reads its open type and URL at click
        // time.
        cly_root.setOnClickListener(v -> onActivityClick(userPrivateMode, v));
        holder.addMessageContentView(textLayout);
    }

    //跳转
    private static void onActivityClick(UserPrivateMode userPrivateMode, View view) {
        // A fresh bundle is made per tap, and the URL is passed as given with no token added.
        Bundle mBundle = new Bundle();
        mBundle.putString("url", userPrivateMode.getUrl());
        // Any open type other than 2, such as 0 or 1, goes to the advertise activity.
        if (userPrivateMode.getOpenType() == 2) {
            CcRouter.startRoomH5HalfActivity(mBundle);
        } else {
            CcRouter.startAdvertiseActivity(mBundle);
        }
    }

    /**
     * The radius is given in dp and converted to pixels, and corners are rounded on the sides
     * named by cornerType. The placeholder shows until loading completes.
     */
    public static void loadRoundedImage(Context con, String url, ImageView iv_top_image, MyGlideRoundedCornersTransformation.CornerType cornerType, int radius) {
        MultiTransformation<Bitmap> bitmapTransform = new MultiTransformation<>(new MyGlideRoundedCornersTransformation(SizeUtils.dp2px(radius), 0, cornerType));
        Glide.with(con).load(url).apply(RequestOptions.bitmapTransform(bitmapTransform)).placeholder(R.mipmap.icon_zhushu_default).into(iv_top_image);

    }
}
