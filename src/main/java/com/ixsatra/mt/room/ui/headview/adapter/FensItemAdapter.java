/*
 * Binds fan ranking rows numbered from 4. Each FensEntity fills an avatar, a two-digit rank, a
 * nickname, a formatted score and a line of badge icons. The badge line starts from a string
 * resource template that is searched for the tokens [level], [guard], [love] and [manager].
 * removeTagForContent strips the tokens the user does not qualify for, then setFlagsResource
 * covers each remaining token with a BitmapSpan image. Span offsets are computed on the stripped
 * text, so removal has to run before spans are set.
 */
package com.ixsatra.mt.room.ui.headview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.utils.BitmapUtils;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.widget.BitmapSpan;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.FensEntity;
import com.ixsatra.mt.room.util.RoomMicHelper;

public class FensItemAdapter extends BaseQuickAdapter<FensEntity, BaseViewHolder> {
    private static final String TAG = FensItemAdapter.class.getSimpleName();
    private final Context mContext;

    /**
     * Placeholder tokens whose lengths (7, 7, 6 and 9 characters) match the span end offsets used
     * in setFlagsResource.
     */
    private final String mLevelTag = "[level]";
    private final String mGuardTag = "[guard]";
    private final String mLoveTag = "[love]";
    private final String mManager = "[manager]";


    public FensItemAdapter(Context ctx) {
        super(R.layout.dialog_room_fens_list_item, null);
        mContext = ctx;
    }

    @Override
    protected void convert(BaseViewHolder holder, FensEntity item) {
        int position = holder.getLayoutPosition();
        CircularImageView headImageView = holder.getView(R.id.iv_head);
        ImageView svgaFrameView = holder.getView(R.id.svga_frame);
        String headImage = item.getHeadimage();
        // Avatar URLs from the matched host have their backslashes stripped. Any other non-empty
        // URL gets a resize query for a 34dp square, and an empty URL passes through unchanged.
        if (!TextUtils.isEmpty(headImage)) {
            if (headImage.contains("thirdqq.qlogo.cn")) {
                headImage = headImage.replace("\\", "");
            } else {
                headImage = headImage + "?imageView2/1/w/" + SizeUtils.dp2px(34f) + "/h/" + SizeUtils.dp2px(34f);
            }
        }
        ImageLoader.getInstance().displayAvatar(mContext, headImage, headImageView);
        TextView tv_rank = holder.getView(R.id.tv_rank);
        // Numbering starts at 4 and is zero-padded below 10: position 0 shows "04", position 5
        // shows "09" and position 6 shows "10".
        String str = (position + 4) + "";
        tv_rank.setText(position + 4 < 10 ? "0" + str : str);
        // The frame and text color are reset on every bind, since no row in this list gets medal
        // styling.
        svgaFrameView.setBackgroundResource(0);
        tv_rank.setTextColor(mContext.getResources().getColor(R.color.color_DDDDDD));
        holder.setText(R.id.tv_nick_name, item.getNickname());
        // diff_score is parsed as a long before formatting, so a non-numeric score throws
        // NumberFormatException.
        holder.setText(R.id.tv_money, RoomMicHelper.formatCount(Long.parseLong(item.getDiff_score())) + "");
        headImageView.setBorderColor(mContext.getResources().getColor(R.color.transparent));
        TextView tv_flag = holder.getView(R.id.tv_flag);
        tv_flag.setVisibility(View.VISIBLE);

        String org_content = mContext.getString(R.string.room_live_fens_item_tags);
        // Strip first and then build spans from the stripped text, so the indexOf positions match
        // the builder's contents.
        String content = removeTagForContent(org_content, item);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        setFlagsResource(content, spannableString, item);
        tv_flag.setText(spannableString);

    }


    /**
     * 移除标签内容
     *
     * @param content 含标签的内容
     * @param item    粉丝实体
     * @return 移除后的内容
     */
    public String removeTagForContent(String content, FensEntity item) {
        // The love and guard tokens are removed together with their following space, while the
        // manager token is removed alone. A user keeps the love token when a true-love name is
        // present, and keeps the guard token when is_guard is nonzero.
        if (TextUtils.isEmpty(item.getTrue_love_name())) {
            content = content.replace(mLoveTag + " ", "");
        }
        if (item.getIs_guard() == 0) {
            content = content.replace(mGuardTag + " ", "");
        }
        if (!item.isIs_manager()) {
            content = content.replace(mManager, "");
        }

        return content;
    }

    /**
     * 修改设置标签的资源
     *
     * @param content 内容
     * @param builder 可变字符串
     * @param item    粉丝实体
     */
    public void setFlagsResource(String content, SpannableStringBuilder builder, FensEntity item) {
        // The level span is fixed to offsets 0 to 7, so the [level] token has to stay at the start
        // of the template. removeTagForContent never removes it.
        if (content.contains(mLevelTag)) {
            //设置等级标签资源
            LogUtils.error(TAG, "mLevelTag");
            int levelType = 0;
            int level = 0;
            // Rank types 1, 2 and 5 show the wealth level with icon type 0. Any other rank type
            // shows the credit level with icon type 1.
            if (item.getRankType() == 2 || item.getRankType() == 1 || item.getRankType() == 5) {
                level = item.getWealth_level();
                levelType = 0;
            } else {
                level = item.getCredit_level();
                levelType = 1;
            }

            setLevelDrawable(builder, levelType, level, 0, 7, item.getIs_new_user(), item.getIdentity());

        }
        if (content.contains(mGuardTag)) {//设置守护标签资源
            int guardLevelStartPos = content.indexOf(mGuardTag);
            setGuardLevelDrawable(builder, item.getGuard_level(), 1, guardLevelStartPos, guardLevelStartPos + 7);
        }
        if (content.contains(mLoveTag)) {//设置真爱标签资源
            int loveLevelStartPos = content.indexOf(mLoveTag);
            setLoveFansLevelDrawable(builder, item.getTrue_love_level(), loveLevelStartPos, loveLevelStartPos + 6, item.getTrue_love_name());
        }
        if (content.contains(mManager)) {
            int loveLevelStartPos = content.indexOf(mManager);
            setManagerDrawable(builder, loveLevelStartPos, loveLevelStartPos + 9);
        }
    }

    /**
     * Builds the bitmap with UiUtils.createWatermarkBitmap from the love icon for this level and
     * the true-love name, then spans it over the [love] token.
     */
    private void setLoveFansLevelDrawable(SpannableStringBuilder builder, int loveLevel, int start, int end,String loveName) {
        Bitmap bitmap = UiUtils.createWatermarkBitmap(mContext,NobleUtils.getLoveIconRes(mContext, loveLevel + ""),loveName);
        builder.setSpan(new BitmapSpan(mContext, bitmap), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void setManagerDrawable(SpannableStringBuilder builder, int start, int end) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.mipmap.ic_common_manager);
        builder.setSpan(new BitmapSpan(mContext, bitmap), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void setGuardLevelDrawable(SpannableStringBuilder builder, int guardLevel, int levelType, int start, int end) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.mipmap.guard_level_sm1_1);
        builder.setSpan(new BitmapSpan(mContext, bitmap), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Picks the level icon. A positive level uses its icon for levelType. A level of zero or below
     * uses the dedicated level-0 icon only for a new user whose identity is 1, and the regular
     * level icon lookup otherwise. Each bitmap is scaled by BitmapUtils.scaleBitmap before it is
     * wrapped in the span.
     */
    public void setLevelDrawable(SpannableStringBuilder builder, int levelType, int level, int start, int end,
                                 int isNewUser, int identity) {
        Bitmap bitmap = null;
        if (Integer.valueOf(level) > 0) {
            bitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    NobleUtils.getLevelIconRes(mContext, level, levelType)));
        } else {
            if (isNewUser == 1 && identity == 1) {
                bitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                        R.mipmap.ic_user_level_0));
            } else {
                bitmap =BitmapUtils.scaleBitmap( BitmapFactory.decodeResource(mContext.getResources(),
                        NobleUtils.getLevelIconRes(mContext, level, levelType)));

            }
        }
        BitmapSpan span = new BitmapSpan(mContext, bitmap);
        LogUtils.error(TAG, "mLevelTag" + start + " ---- " + end);
        // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join it, but not text
        // inserted at its end.
        builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
