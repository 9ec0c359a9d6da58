/*
 * Renders one gift-send chat message per row. convertItem casts the entity's pbBody to GiftSend
 * and takes all row content from it: the sender's level badge, the gift image and name with its
 * quantity text, the sender nickname, and either a fixed all-mic label or the recipients. Nothing
 * is cached between binds, so each bind decodes and transforms the badge bitmap again.
 */
package com.ixsatra.mt.room.ui.roomcontent.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.BitmapUtils;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.messages.GiftSend;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.im.ChatMsgEntity;
import com.ixsatra.mt.room.util.RoomMicHelper;

/**
 * Single-layout adapter. Every item's pbBody must be a GiftSend, or the cast in convertItem throws
 * ClassCastException.
 */
public class GiftListAdapter extends BaseQuickAdapter<ChatMsgEntity, BaseViewHolder> {

    public GiftListAdapter() {
        super(R.layout.live_gift_recycler_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsgEntity item) {
        convertItem(helper, item);
    }

    /**
     * Each bind writes every view that the branches below reach. The sender label is the one
     * exception: it is left alone when no current user is set.
     */
    protected void convertItem(BaseViewHolder helper, ChatMsgEntity item) {


        ImageView iv_grade = helper.getView(R.id.iv_grade);
        TextView tv_gift_tips1 = helper.getView(R.id.tv_gift_tips1);
        TextView tv_gift_tips2 = helper.getView(R.id.tv_gift_tips2);
        ImageView iv_gift = helper.getView(R.id.iv_gift);
        TextView tv_gift_num = helper.getView(R.id.tv_gift_num);
        TextView tv_gift_content = helper.getView(R.id.tv_gift_content);
        TextView tv_time = helper.getView(R.id.tv_time);

        tv_time.setText(item.getTime());
        GiftSend giftSend = ((GiftSend) item.pbBody);

        int isStealth = giftSend.getFromUser().getIsStealth();
        int levelResId = R.mipmap.ic_user_level_0;

        // Badge choice: a new user (isNew 1) with wealth level 0 and identity 1 keeps the level-0
        // icon. Identity 2 maps the credit level with mode 1, for example credit level 5 gives
        // getLevelIconRes(ctx, 5, 1). Every other user maps the wealth level with mode 0.
        if (giftSend.getFromUser().getIsNew() == 1 && giftSend.getFromUser().getWealthLevel() == 0 && giftSend.getFromUser().getIdentity() == 1) {
            levelResId = R.mipmap.ic_user_level_0;
        } else {
            if (giftSend.getFromUser().getIdentity() == 2) {
                levelResId = NobleUtils.getLevelIconRes(getContext(), giftSend.getFromUser().getCreditLevel(), 1);
            } else {
                levelResId = NobleUtils.getLevelIconRes(getContext(), giftSend.getFromUser().getWealthLevel(), 0);
            }
        }
        // The resource is decoded and passed through BitmapUtils.transformBitmap on every bind,
        // with no cache.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), levelResId);
        Bitmap circleBitmap = BitmapUtils.transformBitmap(bitmap);
        iv_grade.setImageBitmap(circleBitmap);
        // The small gift image URL is built from the gift id plus an "_s" suffix.
        ImageLoader.getInstance().loadImage(getContext(), "http://files.example/gift/" + giftSend.getGift().getGid() + "_s", iv_gift);
        // Gift name and quantity text are joined by three spaces.
        tv_gift_num.setText(String.format("%s   %s", giftSend.getGift().getName(), RoomMicHelper.getGiftQuantityText(item)));

        // Without a current user, the sender label is not written, so a recycled row keeps its
        // previous text.
        if (AppGlobals.currentUser != null) {
            tv_gift_tips1.setText(UserUtils.formatSenderNick(giftSend.getFromUser().getNick(), AppGlobals.currentUser.getNickname(), isStealth));
        }
        // isAll 1 hides the recipient label and shows only the fixed all-mic text.
        if (giftSend.getIsAll() == 1) {
            tv_gift_tips2.setVisibility(View.GONE);
            tv_gift_content.setText("全麦打赏");
        } else {
            tv_gift_tips2.setVisibility(View.VISIBLE);
            // The non-all path reads getToUser(0), so at least one recipient is expected. With
            // more than one, the label shows the first nick plus the list size, for example three
            // recipients give "A等3人".
            if (giftSend.getToUserCount() == 1){
                tv_gift_content.setText("送给");
                tv_gift_tips2.setText(giftSend.getToUser(0).getNick());
            } else{
                tv_gift_content.setText("送给");
                tv_gift_tips2.setText(String.format("%s等%d人", giftSend.getToUser(0).getNick(), giftSend.getToUserList().size()));
            }

        }
    }

}
