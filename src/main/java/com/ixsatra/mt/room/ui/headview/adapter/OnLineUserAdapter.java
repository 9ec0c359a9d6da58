/*
 * Fills online-user rows. Each row shows an avatar with an optional animated SVGA frame, a
 * nickname colored by noble level, noble and manager icons, and a badge line of image spans built
 * from a string template. Items flagged isManagerTag skip the noble level and the love tag, and
 * show the manager icon only when the user is a manager. Stealth users get a fixed mystery avatar,
 * icon and name in place of their own. Frames are set not to clear on detach. Their animation is
 * restarted on partial refresh payloads and when a row attaches or detaches.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.UserInfoOnlineEntity;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.BitmapUtils;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.common.widget.BitmapSpan;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.util.RoomMicHelper;

import java.util.List;

public class OnLineUserAdapter extends BaseQuickAdapter<UserInfoOnlineEntity, BaseViewHolder> {

    private final Context mContext;


    public OnLineUserAdapter(Context context) {
        super(R.layout.dialog_recycler_item_user, null);
        mContext = context;
    }

    /**
     * The level token always sits at the start of the badge text. The love and manager tokens are
     * found with indexOf after filtering.
     */
    private final String mLevelTag = "[level]";
    private final String mGuardTag = "[guard]";
    private final String mLoveTag = "[love]";
    private final String mManagerTag = "[manager]";

    @Override
    protected void convert(BaseViewHolder helper, UserInfoOnlineEntity item) {

        final CircularImageView mIvImage = helper.getView(R.id.iv_head);
        final TextView mBadage = helper.getView(R.id.tv_badage);
        final TextView mBadageNoble = helper.getView(R.id.tv_badage_noble);
        final SVGAImageView mSvgaFrame = helper.getView(R.id.svga_frame);
        final ImageView mIvNoble = helper.getView(R.id.iv_noble);
        final ImageView mIvManager = helper.getView(R.id.iv_manager);
        // Keeps the SVGA drawable when the view leaves the window, so the attach hook has a
        // drawable to start again.
        mSvgaFrame.setClearsAfterDetached(false);
        final TextView mtvNickName = helper.getView(R.id.tv_nick_name);
        mIvImage.setBorderColor(mContext.getResources().getColor(R.color.transparent));
        // level stays 0 for manager-tag rows, so they never show the noble icon or a noble name
        // color.
        int level = 0;
        // Cleared on every bind, so a recycled row does not keep a manager icon from its last
        // user.
        mIvManager.setBackgroundResource(0);
        if (!item.isManagerTag()) {
            // getNoble must return non-null for rows that are not manager-tag rows.
            level = item.getNoble().getLevel();
        } else {
            if (item.getUser().isIs_manager()) {
                mIvManager.setBackgroundResource(R.mipmap.ic_common_manager);
            }
        }

        if (level > 0) {
            mIvNoble.setVisibility(View.VISIBLE);
            if (RoomMicHelper.isSingleMode(item.getUser().getIs_stealth())) {
                mIvNoble.setImageDrawable(null);
                mIvNoble.setBackgroundResource(R.mipmap.icon_noble__mystery);
            } else {
                mIvNoble.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), NobleUtils.getNobleIconRes(mContext, level)));
            }
            mBadageNoble.setVisibility(View.VISIBLE);
            mBadage.setVisibility(View.GONE);
        } else {
            // With no noble level, the gradient and color are reset and the plain badge replaces
            // the noble one.
            NobleUtils.clearGradient(mtvNickName);
            mtvNickName.setTextColor(Color.parseColor("#18161F"));
            mIvNoble.setVisibility(View.GONE);
            mBadageNoble.setVisibility(View.GONE);
            mBadage.setVisibility(View.VISIBLE);
        }
        // A non-empty avatar_frame value picks an SVGA resource, which is loaded at a 54dp size.
        if (!TextUtils.isEmpty(item.getUser().getAvatar_frame())) {
            SvgaLoader.load(helper.itemView.getContext(), "http://files.example/badge/" + item.getUser().getAvatar_frame() + "_art", mSvgaFrame, SizeUtils.dp2px(54f), 1.0f);
        } else {
            // With no frame, the drawable and its animation are cleared so a recycled row stops
            // showing an earlier frame.
            mSvgaFrame.setImageDrawable(null);
            mSvgaFrame.clearAnimation();
        }
        // The stealth branch runs after the noble and frame setup and hides what they showed.
        // setUserBadage still runs afterward and writes into the hidden badge.
        if (RoomMicHelper.isSingleMode(item.getUser().getIs_stealth())) {
            mIvNoble.setBackgroundResource(R.mipmap.icon_noble__mystery);
            mIvImage.setImageResource(R.mipmap.icon_head_image_shenmiren);
            mtvNickName.setText("神秘人");
            mBadage.setVisibility(View.GONE);
            mBadageNoble.setVisibility(View.GONE);
            mSvgaFrame.setVisibility(View.GONE);
        } else {
            mSvgaFrame.setVisibility(View.VISIBLE);

            String headimage = item.getUser().getHeadimage();
            // An empty headimage reaches the loader unchanged. URLs from the matched host only
            // lose backslashes. All others get a crop suffix, e.g. "a.jpg" becomes
            // "a.jpg?imageView2/1/w/n/h/n" with n = SizeUtils.dp2px(39f).
            if (!TextUtils.isEmpty(headimage)) {
                if (headimage.contains("thirdqq.qlogo.cn")) {
                    headimage = headimage.replace("\\", "");
                } else {
                    headimage = headimage + "?imageView2/1/w/" + SizeUtils.dp2px(39f) + "/h/" + SizeUtils.dp2px(39f);
                }
            }
            ImageLoader
                    .getInstance()
                    .displayImageWithSize(mContext, headimage, mIvImage, SizeUtils.dp2px(39f));
            mtvNickName.setText(item.getUser().getNickname());
            // The gradient is cleared and the default color set first. Levels 6 and 7 then swap in
            // a solid color and level 8 adds the gold gradient, while other levels keep the
            // default.
            NobleUtils.clearGradient(mtvNickName);
            mtvNickName.setTextColor(Color.parseColor("#18161F"));
            if (level == 6) {
                mtvNickName.setTextColor(mContext.getResources().getColor(R.color.color_noble_ff899f));
            } else if (level == 7) {
                mtvNickName.setTextColor(mContext.getResources().getColor(R.color.color_noble_ffe116));
            } else if (level == 8) {
                NobleUtils.applyGoldGradient(mtvNickName);
            }

        }
        setUserBadage(mBadage, item);
    }

    /**
     * A non-empty payload touches nothing but the frame animation. The avatar, name and badges
     * stay as they were bound.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // The branch taken when CollectionUtils.isEmpty(payloads) holds rebinds the whole row through
        // the two-argument overload.
        if (CollectionUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            // Any exception while restarting the animation is caught and ignored.
            try {
                //局部刷新时只处理头像框动画
                SVGAImageView frame = holder.getView(R.id.svga_frame);
                if (frame != null && frame.getDrawable() != null && frame.getDrawable() instanceof SVGADrawable) {
                    frame.startAnimation();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Detach, like attach, calls startAnimation when the frame holds an SVGADrawable.
     */
    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            SVGAImageView frame = holder.getView(R.id.svga_frame);
            if (frame != null && frame.getDrawable() != null && frame.getDrawable() instanceof SVGADrawable) {
                frame.startAnimation();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            SVGAImageView frame = holder.getView(R.id.svga_frame);
            if (frame != null && frame.getDrawable() != null && frame.getDrawable() instanceof SVGADrawable) {
                frame.startAnimation();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the badge line in three steps: the template is filtered by removeTagForContent,
     * wrapped in a builder, and then the remaining tokens are covered with icon spans. Span
     * offsets come from the filtered string, which is also the builder's text, so they line up.
     * Manager-tag rows return after the level icon.
     */
    public void setUserBadage(TextView help, UserInfoOnlineEntity item) {

        String formatTags = mContext.getString(R.string.room_live_user_badage);
        formatTags = removeTagForContent(formatTags, item);
        final SpannableStringBuilder spanBuilder = new SpannableStringBuilder(formatTags);
        //设置标签，等级，等
        if (formatTags.contains(mLevelTag)) {
            int start;
            int end;
            int level;
            int identity;
            // Identity 2 uses the credit level with icon set 1. Every other identity uses the
            // wealth level with icon set 0. For example, identity 2 with credit level 5 asks for
            // level 5 in set 1.
            if (item.getUser().getIdentity() == 2) {
                identity = 1;
                level = item.getUser().getCredit_level();
            } else {
                identity = 0;
                level = item.getUser().getWealth_level();
            }
            start = 0;
            int levelTagLen = mLevelTag.length();
            end = start + levelTagLen;
            setLevelDrawable(spanBuilder, identity, level, start, end, item.getUser().getIs_new(), item.getUser().getIdentity());
        }
        if (item.isManagerTag()) {
            help.setText(spanBuilder);
            return;
        }
        if (formatTags.contains(mLoveTag)) {
            final int start = formatTags.indexOf(mLoveTag);
            final int end = start + mLoveTag.length();
            setLoveFansLevelDrawable(spanBuilder, item.getRelation().getTrue_love_level(), start, end, item.getRelation().getTrue_love_name());
        }
        if (formatTags.contains(mManagerTag)) {
            final int start = formatTags.indexOf(mManagerTag);
            final int end = start + mManagerTag.length();
            setManagerDrawable(spanBuilder, start, end);
        }

        help.setText(spanBuilder);

    }

    /**
     * Both the love and guard tokens are removed together with their trailing space. As an
     * example, the template "[level] [guard] [love] [manager]" for a user who is not a manager and
     * has no love name becomes "[level] ". Manager-tag rows always lose the love and manager
     * tokens.
     */
    public String removeTagForContent(String tags, UserInfoOnlineEntity item) {
        String text = tags;
        // The short-circuit means getRelation is read only for rows that are not manager-tag rows,
        // and it must be non-null for them. A love tag stays only when both a name and a nonzero
        // level are present.
        if (!item.isManagerTag() && (TextUtils.isEmpty(item.getRelation().getTrue_love_name()) || item.getRelation().getTrue_love_level() == 0)) {
            text = text.replace("[love] ", "");
        }
        text = text.replace("[guard] ", "");
        if(!item.getUser().isIs_manager()){
            text = text.replace(mManagerTag, "");
        }
        if (item.isManagerTag()) {
            text = text.replace(mManagerTag, "").replace("[love] ", "");
        }
        return text;
    }


    /**
     * No span is added when the love name is empty. Otherwise the name is painted on the level's
     * love icon as a watermark.
     */
    private void setLoveFansLevelDrawable(final SpannableStringBuilder spanBuilder, int loveLevel, final int start, int end, String loveName) {
        if (!TextUtils.isEmpty(loveName)) {
            final Bitmap loveFansLevelIcon = UiUtils.createWatermarkBitmap(mContext, NobleUtils.getLoveIconRes(mContext, loveLevel + ""), loveName);
            spanBuilder.setSpan(new BitmapSpan(mContext, loveFansLevelIcon), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private void setManagerDrawable(final SpannableStringBuilder spanBuilder, final int start, int end) {
        final Bitmap loveFansLevelIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_common_manager);
        spanBuilder.setSpan(new BitmapSpan(mContext, loveFansLevelIcon), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void setGuardLevelDrawable(final SpannableStringBuilder spanBuilder,int identity, int guardLevel, final int start, final int end) {
        final Bitmap guardLevelIcon = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.guard_level_sm1_1);
        new BitmapSpan(mContext, guardLevelIcon);
    }

    /**
     * A level above zero uses its own icon. Level 0 or below uses the fixed level-0 icon only when
     * isNew is 1 and the raw user identity is 1. All other cases go through the level icon lookup,
     * so level 0 with identity 2 asks set 1 for level 0.
     */
    public void setLevelDrawable(final SpannableStringBuilder spanBuilder, int identity, int level, final int start, int end , int isNew, int userIdentity) {
        final Bitmap mLevelIcon;
        if (Integer.valueOf(level) > 0) {
            mLevelIcon = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(mContext.getResources(), NobleUtils.getLevelIconRes(mContext, level, identity)));
        } else if(isNew == 1 && userIdentity == 1){
            //新人
            mLevelIcon = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_user_level_0));
        }else {
            mLevelIcon = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(mContext.getResources(), NobleUtils.getLevelIconRes(mContext, level, identity)));
        }
        spanBuilder.setSpan(new BitmapSpan(mContext, mLevelIcon), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

}
