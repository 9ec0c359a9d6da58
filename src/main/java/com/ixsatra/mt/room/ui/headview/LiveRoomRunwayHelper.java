/*
 * Shows live-room runway banners: each FloatingScreen message becomes colored text in a
 * SpannableStringBuilder plus a background on the LiveRoomGiftRunwayView, and a three-step
 * AnimatorSet slides it across the screen. showGfitRunway displays a message at once when neither
 * the runway animation nor the fly-screen animation is playing, and queues it otherwise. When
 * either animation ends, getNextMsg takes the oldest queued message and displays it, so messages
 * play one at a time in arrival order. One builder instance is cleared and refilled for each
 * message. setLiveRoomGiftRunway must be called before any message is shown, and releaseRes
 * empties the queue and cancels both animations.
 */
package com.ixsatra.mt.room.ui.headview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.utils.ScreenUtils;
import com.ixsatra.mt.messages.FloatingGame;
import com.ixsatra.mt.messages.FloatingGiftSend;
import com.ixsatra.mt.messages.FloatingGiftSendGift;
import com.ixsatra.mt.messages.FloatingLuckGift;
import com.ixsatra.mt.messages.FloatingRedPacketRain;
import com.ixsatra.mt.messages.FloatingScreen;
import com.ixsatra.mt.messages.SocketUser;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.widget.LiveRoomGiftRunwayView;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Random;

/**
 * 直播间跑道显示工具类
 */
public class LiveRoomRunwayHelper {
    private static final String TAG = "LiveRoomHelper";

    /**
     * Formatted with a gift id (a long) to build the image URL that is passed to the runway view.
     */
    private static final String GIFT_URL_FORMAT = "http://files.example/gift/%s_s";
    /**
     * Price floor used in setGiftTvBg: a non-noble sender whose total price is at or above this
     * gets the high background.
     */
    private static final int ROOM_FLOAT_PRICE_SEND_GIFT_LOW = 10000;
    private static final int ROOM_FLOAT_PRICE_SEND_GIFT_HIGH = 50000;

    /**
     * Compared against FloatingScreen.getType() in display; each value chooses which payload
     * getter is read and which build method formats the text.
     */
    private static final int ROOM_FLOAT_TYPE_SEND_GIFT = 1;
    private static final int ROOM_FLOAT_TYPE_GAME = 2;
    private static final int ROOM_FLOAT_TYPE_LUCKY = 3;
    private static final int ROOM_FLOAT_TYPE_ROOM_CHARGE = 4;
    private static final int ROOM_FLOAT_TYPE_SWEET = 5;

    private LiveRoomGiftRunwayView viewGiftRunway;//全屏逐行走马灯
    private FrameLayout flyTopGiftShowAll;//飘屏礼物
    private AnimatorSet headLineAnimSet;//送礼逐行动画
    private AnimatorSet flyGiftAnimSet;//飘屏礼物动画
    /**
     * One instance is reused for every message. Each build method clears it and returns it, so
     * display's local result and this field are the same object.
     */
    private SpannableStringBuilder builder = null;//送礼逐行动画文字
    /**
     * Created on the first showGfitRunway call; holds messages that arrived while an animation was
     * playing, oldest first.
     */
    private ArrayDeque<FloatingScreen> runwayMsgQue = null;//送礼逐行队列
    private final ArrayDeque<FloatingScreen> flyLineQue = null;//飘屏队列
    private final FragmentActivity mActivity;
    /**
     * Indexed by nobleLevel - 7, so level 7 maps to the first name and level 8 to the second. The
     * two names are two and four characters long, which matches the gap of two between the noble
     * span offsets used below.
     */
    private final String[] NOBLE_NAME = new String[]{"亲王", "至尊王者"};
    /**
     * Set true in the runway animation's start callback and false on end or cancel. Together with
     * isFlyAnimPlaying it decides whether a new message waits in the queue.
     */
    private boolean isAnimPlaying = false;//是否正在播放
    private boolean isFlyAnimPlaying = false;//是否正在播放飞行动画
    private OnJumpRoomListener onJumpRoomListener;

    public LiveRoomRunwayHelper(FragmentActivity activity) {
        this.mActivity = activity;
    }

    /**
     * 初始化逐行滚动view和工具类
     *
     * @param viewGiftRunway 逐行走马灯
     */
    public void setLiveRoomGiftRunway(LiveRoomGiftRunwayView viewGiftRunway) {
        // Assign the field before initHeadLineAnim, because the animators are built against this
        // view. This setup must run before any showGfitRunway call, which relies on the builder
        // and animation created here.
        this.viewGiftRunway = viewGiftRunway;

        builder = new SpannableStringBuilder();
        initHeadLineAnim();
    }

    /**
     * 初始化飘屏礼物view
     *
     * @param flyTopGiftShowAll 飘屏礼物
     */
    public void setTopGiftFly(FrameLayout flyTopGiftShowAll) {
        // Assign the field before the animation is built, because the animators target this
        // container.
        this.flyTopGiftShowAll = flyTopGiftShowAll;

        initTopGiftFlyAnim();
    }

    /**
     * 初始化飘屏礼物动画
     */
    private void initTopGiftFlyAnim() {
        // Slides the container in from the right edge over 800 ms, holds it in place for 8000 ms
        // with a 0-to-0 animator, then slides it out to the left over 800 ms, 9600 ms in total.
        flyGiftAnimSet = new AnimatorSet();
        int screenWidth = ScreenUtils.display.getScreenWidth(mActivity);
        ObjectAnimator objectAnimStart = ObjectAnimator.ofFloat(flyTopGiftShowAll, "translationX", screenWidth, 0);
        objectAnimStart.setDuration(800);
        ObjectAnimator objectAnimStay = ObjectAnimator.ofFloat(flyTopGiftShowAll, "translationX", 0, 0);
        objectAnimStay.setDuration(8000);
        ObjectAnimator objectAnimEnd = ObjectAnimator.ofFloat(flyTopGiftShowAll, "translationX", 0, -screenWidth);
        objectAnimEnd.setDuration(800);

        flyGiftAnimSet.playSequentially(objectAnimStart, objectAnimStay, objectAnimEnd);
        flyGiftAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                flyTopGiftShowAll.setVisibility(View.VISIBLE);
                isFlyAnimPlaying = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On end the container is hidden and emptied, the flag is cleared, and the next
                // queued runway message is displayed. Animator.cancel also reaches this callback
                // after onAnimationCancel, so a cancel continues the queue unless the queue was
                // emptied first.
                flyTopGiftShowAll.setVisibility(View.GONE);
                flyTopGiftShowAll.removeAllViews();
                isFlyAnimPlaying = false;
                getNextMsg();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Children are removed here as well as in onAnimationEnd, which follows the cancel
                // callback.
                isFlyAnimPlaying = false;
                flyTopGiftShowAll.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 初始化逐行动画
     */
    private void initHeadLineAnim() {
        // Same slide-in, hold and slide-out sequence as the fly-screen animation, but each slide
        // takes 1200 ms, 10400 ms in total. translationX starts at the screen width, so the runway
        // begins fully off the right edge.
        headLineAnimSet = new AnimatorSet();
        int screenWidth = ScreenUtils.display.getScreenWidth(mActivity);
        ObjectAnimator objectAnimStart = ObjectAnimator.ofFloat(viewGiftRunway, "translationX", screenWidth, 0);
        objectAnimStart.setDuration(1200);
        ObjectAnimator objectAnimStay = ObjectAnimator.ofFloat(viewGiftRunway, "translationX", 0, 0);
        objectAnimStay.setDuration(8000);
        ObjectAnimator objectAnimEnd = ObjectAnimator.ofFloat(viewGiftRunway, "translationX", 0, -screenWidth);
        objectAnimEnd.setDuration(1200);

        headLineAnimSet.playSequentially(objectAnimStart, objectAnimStay, objectAnimEnd);
        headLineAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                viewGiftRunway.setVisibility(View.VISIBLE);
                isAnimPlaying = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden and the flag cleared before getNextMsg, so display can start
                // this same AnimatorSet again for the next message.
                viewGiftRunway.setVisibility(View.GONE);
                isAnimPlaying = false;
                getNextMsg();//开始下一个动画
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Only the flag is reset here. The end callback that Animator.cancel fires
                // afterward hides the view and takes the next message.
                isAnimPlaying = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 展示送礼等跑道消息内容
     *
     * @param screen 送礼等消息
     */
    public void showGfitRunway(FloatingScreen screen) {
        // A null message is dropped without touching the queue.
        if (screen == null) return;
        if (runwayMsgQue == null) {
            runwayMsgQue = new ArrayDeque<>();
        }
        // Either animation blocks the runway. While one is playing, the message waits at the tail
        // until getNextMsg shows it after an animation ends.
        if (!isAnimPlaying && !isFlyAnimPlaying) {
            display(builder, screen);
        } else {//添加进队列
            runwayMsgQue.addLast(screen);//加入到队列尾部
        }

    }

    /**
     * 逐行展示礼物消息，和送礼文字背景
     */
    private void display(SpannableStringBuilder builder, FloatingScreen data) {
        // Runs before any branch so the runway view state left by the previous message is reset
        // first.
        viewGiftRunway.resetRunway();

        // Stays empty unless a gift branch fills it. An empty URL makes the view clear its gift
        // image further down.
        String giftUrl = "";
        if (data.getType() == ROOM_FLOAT_TYPE_SEND_GIFT) {
            // One recipient uses the headline text with a single receiver name, and more than one
            // uses the multi-recipient text. A count of zero or less matches neither branch and
            // leaves the builder as the previous message left it, but the gift URL is still set.
            if (data.getGiftSend().getToUserCount() == 1) {//全局逐行显示
                builder = setHeadlineContent(builder, data);
            } else if (data.getGiftSend().getToUserCount() > 1) {
                builder = buildGiftMoreRunwayContent(builder, data);
            }
            long gfitId = data.getGiftSend().getGift().getGid();
            giftUrl = String.format(GIFT_URL_FORMAT, gfitId);
        } else if (data.getType() == ROOM_FLOAT_TYPE_GAME) {
            builder = buildGameRunwayContent(builder, data);
            long gfitId = data.getGame().getGift().getGid();
            // A game gift id of 0 means no gift image, so the URL stays empty and clearGift runs.
            if (gfitId != 0) {
                giftUrl = String.format(GIFT_URL_FORMAT, gfitId);
            }
        } else if (data.getType() == ROOM_FLOAT_TYPE_LUCKY) {
            builder = buildLuckyGiftRunwayContent(builder, data);
        } else if (data.getType() == ROOM_FLOAT_TYPE_ROOM_CHARGE) {
            // Red-packet messages read their payload from getRedPacketRain, and the long id is
            // narrowed to int for the view.
            viewGiftRunway.setVisItemFuBag((int) data.getRedPacketRain().getRid());
            builder = buildFuRainRunwayContent(builder, data);
        } else if (data.getType() == ROOM_FLOAT_TYPE_SWEET) {
            // The sweet type uses the same red-packet payload and view item, but replaces the
            // item's icon with the sweet image first.
            ImageView ivFuBag = viewGiftRunway.findViewById(R.id.ivFuBag);
            ivFuBag.setImageResource(R.mipmap.icon_bottom_sweet);
            viewGiftRunway.setVisItemFuBag((int) data.getRedPacketRain().getRid());
            builder = buildSweetRunwayContent(builder, data);
        }

        if (!TextUtils.isEmpty(giftUrl)) {//加载礼物
            LogUtils.error("---hide--", giftUrl);
            viewGiftRunway.setGift(giftUrl);
        } else {
            LogUtils.error("---hide--", "hide");
            viewGiftRunway.clearGift();
        }
        // The animation starts only when the builder holds text. A type that matches no branch
        // does not clear the builder, so its previous text decides this test.
        if (builder.length() > 0) {
            viewGiftRunway.setRunwayContent(builder);
            startGiftRunwayAnim();
        }
    }

    /**
     * 开启全局逐行动画
     */
    private void startGiftRunwayAnim() {
        // The start callback sets isAnimPlaying, which makes later messages queue until the end
        // callback runs.
        headLineAnimSet.start();//逐行动画
        viewGiftRunway.setVisibility(View.VISIBLE);//逐行动画
    }

    /**
     * 设置逐行跑马灯内容
     *
     * @param builder 跑马灯内容
     * @param data    内容
     * @return 跑马灯内容填充
     */
    public SpannableStringBuilder setHeadlineContent(SpannableStringBuilder builder, FloatingScreen data) {
        // Clears the shared builder. Only the first recipient is read, so this suits
        // single-recipient gifts.
        builder.clear();
        FloatingGiftSend giftSend = data.getGiftSend();
        int nobleLevel = giftSend.getFromUser().getNobleLevel();
        long goldprice = giftSend.getGift().getTotalPrice();
        String sendUserName = giftSend.getFromUser().getNick();
        String acceptUserName = giftSend.getToUser(0).getNick();
        FloatingGiftSendGift gift = giftSend.getGift();

        setGiftTvBg(nobleLevel, goldprice, viewGiftRunway);

        //走马灯内容+个数+礼物名称
        String msg = "";
        // Levels below 7 use the plain template. Level 7 and up insert NOBLE_NAME[nobleLevel - 7],
        // which has entries only for levels 7 and 8; a higher level throws
        // ArrayIndexOutOfBoundsException.
        if (nobleLevel < 7) {
            msg = mActivity.getString(R.string.room_headline_sendgift,
                    sendUserName, acceptUserName, String.valueOf(gift.getQuantity()), gift.getName());
        } else {
            msg = mActivity.getString(R.string.room_headline_noble_sendgift, sendUserName,
                    NOBLE_NAME[nobleLevel - 7], acceptUserName, "" + gift.getQuantity(), gift.getName());
        }
        builder.append(msg);
        // The whole message is first colored white, and the highlight spans below are laid over
        // that base.
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.white)), 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        LogUtils.error(TAG, "200-------------" + msg);
        if (nobleLevel < 7) {
            // The sender highlight runs from 0 to the length of the sender name, for example [0,
            // 3) for a three-character name.
            int end = sendUserName.length();
            builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Skips four characters after the sender name to reach the receiver name. With sender
            // "Ann" and receiver "Bo" the second span is [7, 9). This lines up only while the
            // template puts exactly four characters between the two names.
            end = end + 4;
            builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), end, end + acceptUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // For nobles the highlight starts one character after the sender name and has a fixed
            // length. With a three-character sender, index is 4 and the span ends at 14 for level
            // 7 or at 16 for level 8.
            int index = sendUserName.length() + 1;
            //高亮结束位置由贵族名称长度决定
            int end = 0;
            if (nobleLevel == 7) {
                end = index + 10;
            } else if (nobleLevel == 8) {
                end = index + 12;
            }
            builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    //播放福袋跑道消息
    private SpannableStringBuilder buildFuRainRunwayContent(SpannableStringBuilder builder, FloatingScreen data) {
        // Clears the builder, sets the lucky-bag background, and fills the runway_fu_rain template
        // with the sender, the room and the description.
        builder.clear();
        FloatingRedPacketRain redPacketRain = data.getRedPacketRain();
        String userName = redPacketRain.getSendUsername();
        String roomName = redPacketRain.getRoomName();
        String bagName = redPacketRain.getDesc();
        viewGiftRunway.setRunwayBg(R.mipmap.ic_live_room_send_gift_runway_fubag);
        String msg = mActivity.getString(R.string.runway_fu_rain, userName, roomName, bagName);
        builder.append(msg);
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.white)), 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Highlights the sender name from 0 and, three characters after it, the room name. For
        // sender "Ann" and room "Hall" the spans are [0, 3) and [6, 10).
        int index = userName.length();
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        index += 3;
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), index, index + roomName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }

    //播放甜蜜跑道消息
    private SpannableStringBuilder buildSweetRunwayContent(SpannableStringBuilder builder, FloatingScreen data) {
        // Same layout and offsets as the lucky-bag text, but with the sweet background and
        // template and no description argument.
        builder.clear();
        FloatingRedPacketRain redPacketRain = data.getRedPacketRain();
        String userName = redPacketRain.getSendUsername();
        String roomName = redPacketRain.getRoomName();
        viewGiftRunway.setRunwayBg(R.mipmap.ic_live_room_send_gift_runway_sweet);
        String msg = mActivity.getString(R.string.runway_fu_sweet, userName, roomName);
        builder.append(msg);
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.white)), 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int index = userName.length();
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        index += 3;
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), index, index + roomName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }

    //播放游戏中奖消息
    private SpannableStringBuilder buildGameRunwayContent(SpannableStringBuilder builder, FloatingScreen data) {
        // Uses the low-price background and highlights only the winner's name at the start of the
        // text.
        builder.clear();
        FloatingGame game = data.getGame();
        String userName = game.getFromUser().getNick();

        viewGiftRunway.setRunwayBg(R.mipmap.ic_live_room_send_gift_runway_low);
        //走马灯内容+个数+礼物名称
        String msg = mActivity.getString(R.string.runway_play_game, userName, game.getGame().getName(), ("" + game.getGift().getQuantity()), game.getGift().getName());
        builder.append(msg);
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.white)), 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int index = userName.length();
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    //播放幸运礼物打赏消息中奖
    private SpannableStringBuilder buildLuckyGiftRunwayContent(SpannableStringBuilder builder, FloatingScreen data) {
        builder.clear();
        FloatingLuckGift game = data.getLuckGift();
        String userName = game.getFromUser().getNick();

        viewGiftRunway.setRunwayBg(R.mipmap.ic_live_room_send_gift_runway_low);
        String msg;
        String unit;
        // An empty award unit falls back to a fixed default unit string.
        if (TextUtils.isEmpty(game.getGets().getAwardUnit())) {
            unit = "觅豆";
        } else {
            unit = game.getGets().getAwardUnit();
        }
        //有活动奖池奖励时显示奖池内容
        if (game.hasAward() && game.getAward().getMoney() > 0) {
            // With a positive award, the award template adds the activity name and the award money
            // before the unit. Otherwise the shorter template is used.
            msg = mActivity.getString(R.string.runway_lucky_gift_award, userName, game.getGift().getName(),
                    game.getMultiples().getMultiple(), game.getMultiples().getCount(), game.getGets().getMoney(), game.getActivityName(), game.getAward().getMoney(), unit);
        } else {
            msg = mActivity.getString(R.string.runway_lucky_gift, userName, game.getGift().getName(),
                    game.getMultiples().getMultiple(), game.getMultiples().getCount(), game.getGets().getMoney(), unit);
        }
        builder.append(msg);
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.white)), 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // These highlights depend on fixed-length template text. The name starts at offset 3, so a
        // three-character name spans [3, 6).
        int index = userName.length() + 3;
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), 3, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Four characters further on, the next span covers the gift name plus eight more
        // characters. With name "Ann" and gift "Rose" it runs [10, 22).
        index += 4;
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), index, index + game.getGift().getName().length() + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The third span starts three characters later and covers the digits of multiple, count
        // and money, with 9 and 5 fixed characters between them. From index 25, with multiple 5,
        // count 2 and money 100, its length is 1+9+1+5+3 = 19, so it ends at 44.
        index += game.getGift().getName().length() + 8 + 3;
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), index, index + String.valueOf(game.getMultiples().getMultiple()).length() + 9 + String.valueOf(game.getMultiples().getCount()).length() + 5 + String.valueOf(game.getGets().getMoney()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (game.hasAward() && game.getAward().getMoney() > 0) {
            // With an award, the tail of the text is colored. It starts 3 plus the award money's
            // digit count before the end.
            int unitIndex = msg.length() - (3 + String.valueOf(game.getAward().getMoney()).length());
            // For award money 500 in a 60-character message, this span covers [54, 60).
            builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), unitIndex, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 设置逐行滚动，当有多人接收时跑马灯内容
     *
     * @param builder 跑马灯内容
     * @param data    数据
     */
    public SpannableStringBuilder buildGiftMoreRunwayContent(SpannableStringBuilder builder, FloatingScreen data) {
        // A null message returns the builder unchanged, without clearing it.
        if (data == null) return builder;
        builder.clear();
        int number = data.getGiftSend().getGift().getQuantity();
        FloatingGiftSendGift gift = data.getGiftSend().getGift();
        int nobleLevel = data.getGiftSend().getFromUser().getNobleLevel();
        long goldprice = gift.getTotalPrice();
        String sendUserName = data.getGiftSend().getFromUser().getNick();
        String msg = "";
        String acceptUserName = "";
        int index = 0;

        // An isAll value of 1 selects the all-mic templates with an empty receiver name. Any other
        // value joins the recipients' nicknames.
        if (data.getGiftSend().getIsAll() == 1) {//全麦送礼
            acceptUserName = "";
            setGiftTvBg(nobleLevel, goldprice, viewGiftRunway);

            if (nobleLevel < 7) {
                msg = mActivity.getString(R.string.room_headline_sendgift_all_mic, sendUserName, acceptUserName, number + "", gift.getName());

            } else {
                msg = mActivity.getString(R.string.room_headline_noble_sendgift_all_mic, sendUserName, NOBLE_NAME[nobleLevel - 7], acceptUserName, number + "", gift.getName());
            }
        } else {
            setGiftTvBg(nobleLevel, goldprice, viewGiftRunway);
            acceptUserName = getMoreSendUserName(data.getGiftSend().getToUserList());
            if (nobleLevel < 7) {
                msg = mActivity.getString(R.string.room_headline_sendgift_more, sendUserName, acceptUserName, number + "", gift.getName());

            } else {
                msg = mActivity.getString(R.string.room_headline_noble_sendgift_more, sendUserName, NOBLE_NAME[nobleLevel - 7], acceptUserName, number + "", gift.getName());
            }
        }
        builder.append(msg);
        builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.white)), 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        //送礼文字高亮
        if (nobleLevel < 7) {
            int end = sendUserName.length();
            builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Six characters are skipped after the sender to reach the receivers. For example,
            // sender "Ann" and receivers "A,B" give [0, 3) and [9, 12). For all-mic sends the
            // receiver name is empty, so this span has zero length.
            end = end + 6;
            builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), end, end + acceptUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Noble highlights start one character after the sender and use fixed lengths. For
            // levels 7 and 8 these are 16 or 18 for all-mic sends and 12 or 14 for a recipient
            // list; each pair differs by the two-character gap between the noble names.
            index = sendUserName.length() + 1;
            int end = 0;
            if (data.getGiftSend().getIsAll() == 1) {
                if (nobleLevel == 7) {
                    end = index + 16;
                } else if (nobleLevel == 8) {
                    end = index + 18;
                }
            } else {
                if (nobleLevel == 7) {
                    end = index + 12;
                } else if (nobleLevel == 8) {
                    end = index + 14;
                }
            }
            builder.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.mb_live_chat_user_name2)), index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 逐行跑马灯多人接收时，接收人名称
     */
    private String getMoreSendUserName(List<SocketUser> toUserList) {

        // Joins the nicknames with commas and no trailing comma, so A, B, C gives "A,B,C". An
        // empty list gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < toUserList.size(); i++) {
            sb.append(toUserList.get(i).getNick());
            if (i != (toUserList.size() - 1))
                sb.append(",");
        }
        return sb.toString();
    }

    /**
     * 设置送礼背景色
     */
    private void setGiftTvBg(int nobleLevel, long goldprice, LiveRoomGiftRunwayView viewGiftRunway) {
        // Levels 7 and 8 get their noble backgrounds, and higher levels set none here. Below level
        // 7 only the total price counts: 10000 or more gets the high background, and a lower price
        // sets none here.
        if (nobleLevel > 6) {//贵族
            if (nobleLevel == 7) {
                viewGiftRunway.setRunwayBg(R.mipmap.ic_live_room_gift_runaway_noble_qinwang);
            } else if (nobleLevel == 8) {
                viewGiftRunway.setRunwayBg(R.mipmap.ic_live_room_gift_runaway_noble_wangzhe);
            }
        } else {
            if (goldprice >= ROOM_FLOAT_PRICE_SEND_GIFT_LOW && goldprice < ROOM_FLOAT_PRICE_SEND_GIFT_HIGH) {
                viewGiftRunway.setRunwayBg(R.mipmap.ic_live_room_send_gift_runway_high);
            } else if (goldprice >= ROOM_FLOAT_PRICE_SEND_GIFT_HIGH) {
                viewGiftRunway.setRunwayBg(R.mipmap.ic_live_room_send_gift_runway_high);
            }
        }
    }

    //获取队列的下一条消息
    private void getNextMsg() {
        // The queue is null until the first showGfitRunway call. On an empty queue pollFirst
        // returns null, which ends the chain of animations.
        if (runwayMsgQue != null) {
            FloatingScreen data = runwayMsgQue.pollFirst();
            if (data != null) {
                display(builder, data);
            }
        }
    }

    /**
     * Returns a value from 0 to i - 1, using a new Random on each call. i must be positive, or
     * nextInt throws IllegalArgumentException.
     */
    public int getRandomResult(int i) {
        return new Random().nextInt(i);
    }

    public void setOnJumpRoomListener(OnJumpRoomListener onJumpRoomListener) {
        this.onJumpRoomListener = onJumpRoomListener;
    }

    /**
     * 清理资源
     * 1、清空队列
     * 2、清除数据
     * 3、取消动画
     */
    public void releaseRes() {
        //清空队列
        if (!CollectionUtils.isEmpty(runwayMsgQue)) {
            // The queue is emptied before the animations are cancelled, because cancel triggers
            // onAnimationEnd, which calls getNextMsg. With an empty queue, nothing new is
            // displayed.
            runwayMsgQue.clear();
        }
        //清除数据
        if (flyTopGiftShowAll != null) {
            // clearAnimation stops only view animations. The cancel calls below are what stop the
            // property animators.
            flyTopGiftShowAll.clearAnimation();
            flyTopGiftShowAll.removeAllViews();
        }
        if (viewGiftRunway != null) {
            viewGiftRunway.clearAnimation();
        }
        //取消动画
        if (flyGiftAnimSet != null && flyGiftAnimSet.isRunning()) {
            flyGiftAnimSet.cancel();
        }
        if (headLineAnimSet != null && headLineAnimSet.isRunning()) {
            headLineAnimSet.cancel();
        }
        // Clearing the reference releases the listener the caller registered.
        onJumpRoomListener = null;
    }

    public static int getEmojResultImg(Context context, String emojType, int result14) {
        // The resource name is built from the type and result14 + 1, so type "dice" with result 2
        // gives ic_emoj_dice_3. getIdentifier returns 0 when no mipmap has that name.
        String name = ("ic_emoj_" + emojType + "_" + (result14 + 1));
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /**
     * Callback that receives a room id. It is set through setOnJumpRoomListener and set to null by
     * releaseRes.
     */
    public interface OnJumpRoomListener {
        void jumpRoom(long roomId);
    }
}
