/*
 * Builds the "like me" message card. The card is inflated, filled from the entity, and added to
 * the chat bubble. Two click handlers are then attached: one that toggles voice playback through
 * the shared AudioPlayer, with a frame animation, and one that opens the sender's dynamic page
 * when the uid is set.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.EventKeys;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.model.entity.LikeMeEntity;
import com.ixsatra.mt.message.utils.round.RoundedCornersTransformation;

public class LikeMeMessageView {

    /**
     * 绘制“喜欢我”自定义消息
     */
    public static void drawLikeMe(ICustomMessageViewGroup parent, LikeMeEntity.DataBean entity, Context context, boolean mIsSelfMessage) {
        // The layout is inflated with no root because the view is attached later through
        // addMessageContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_like_me_mesage, null, false);
        View ly_custom_like_me = view.findViewById(R.id.ly_custom_like_me);
        ImageView iv_custom_like_me_headimg = view.findViewById(R.id.iv_custom_like_me_headimg);
        LinearLayout ly_custom_like_me_souce = view.findViewById(R.id.ly_custom_like_me_souce);
        ImageView iv_custom_like_me_souce_animation = view.findViewById(R.id.iv_custom_like_me_souce_animation);
        TextView tv_custom_like_mesouce_time = view.findViewById(R.id.tv_custom_like_mesouce_time);

        LinearLayout ly_custom_like_me_info = view.findViewById(R.id.ly_custom_like_me_info);
        ImageView iv_custom_like_me_sex = view.findViewById(R.id.iv_custom_like_me_sex);
        TextView tv_custom_like_me_info = view.findViewById(R.id.tv_custom_like_me_info);
        // The background image follows the bubble's side: the right-hand image for messages the
        // user sent, the left-hand one otherwise.
        if (mIsSelfMessage) {
            ly_custom_like_me.setBackgroundResource(R.mipmap.im_custom_message_like_me_right_bg);
        } else {
            ly_custom_like_me.setBackgroundResource(R.mipmap.im_custom_message_like_me_left_bg);
        }
        TextView tv_custom_like_me_signature = view.findViewById(R.id.tv_custom_like_me_signature);
        // The avatar is center-cropped, with only the top-left corner rounded by 4dp and the
        // top-right corner by 10dp.
        Glide.with(context).load(entity.getHeadimage())
                .centerCrop()
                .placeholder(R.mipmap.default_iu)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCornersTransformation(ConvertUtils.dp2px(4), 0, RoundedCornersTransformation.CornerType.TOP_LEFT),
                        new RoundedCornersTransformation(ConvertUtils.dp2px(10), 0, RoundedCornersTransformation.CornerType.TOP_RIGHT))))
                .into(iv_custom_like_me_headimg);
        if (TextUtils.isEmpty(entity.getSound_url())) {
            // INVISIBLE keeps the voice row's space, so the card layout does not shift when there
            // is no sound.
            ly_custom_like_me_souce.setVisibility(View.INVISIBLE);
        } else {
            ly_custom_like_me_souce.setVisibility(View.VISIBLE);
            tv_custom_like_mesouce_time.setText(entity.getDuration());
        }
        // Only the sex value "2" gives the woman icon. Any other value, null included, gives the
        // man icon.
        iv_custom_like_me_sex.setImageResource(TextUtils.equals(entity.getSex(), "2") ? R.mipmap.ic_user_comm_woman : R.mipmap.ic_user_comm_man);
        // Parts are joined with "·". For example, age 23, province P and constellation C give
        // "23岁·P·C". An age of 0 or less is skipped.
        String info = "";
        if (entity.getAge() > 0) {
            info += entity.getAge() + "岁·";
        }
        if (!TextUtils.isEmpty(entity.getProvince())) {
            info += entity.getProvince() + "·";
        }
        if (!TextUtils.isEmpty(entity.getConstellation())) {
            info += entity.getConstellation();
        }
        tv_custom_like_me_info.setText(info);
        if (TextUtils.isEmpty(entity.getSignature())) {
            tv_custom_like_me_signature.setText("这个人很懒，连签名都懒得写。");
        } else {
            tv_custom_like_me_signature.setText(entity.getSignature());
        }
        parent.addMessageContentView(view);
        // A tap while the shared player is busy only stops playback. Otherwise the animation
        // starts and the sound URL plays.
        ly_custom_like_me_souce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(entity.getSound_url())) {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                    } else {
                        iv_custom_like_me_souce_animation.setImageResource(R.drawable.user_info_play_souce_anim);
                        // getDrawable returns the AnimationDrawable just set. The completion
                        // callback captures it to stop it.
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_custom_like_me_souce_animation.getDrawable();
                        if (animationDrawable != null && !animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                        AudioPlayer.getInstance().startPlay(entity.getSound_url(), new AudioPlayer.Callback() {
                            @Override
                            public void onCompletion(Boolean success) {
                                // Posting to the view runs the reset on the UI thread, whatever
                                // thread the completion arrives on.
                                view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (animationDrawable.isRunning()) {
                                            animationDrawable.stop();
                                        }
                                        // The icon is reset to its static first frame once
                                        // playback ends, whether or not it succeeded.
                                        iv_custom_like_me_souce_animation.setImageResource(R.mipmap.icon_user_info_souce_animation_1);
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
        ly_custom_like_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opens only when the uid is set according to UserUtils. Event code
                // EVENT_CODE_21 is passed along for statistics.
                if (!UserUtils.isEmptyUid(entity.getUid())) {
                    CcRouter.startDynamicPage(entity.getUid(), EventKeys.EVENT_CODE_21, "");
                }
            }
        });
    }
}
