/*
 * Binds feed posts into a RecyclerView list on top of BaseQuickAdapter. convert runs the full bind
 * in bindItem, while payload binds in onBindViewHolder refresh only the play state, the countdown
 * text or the like state of a row. Voice playback is shared across rows through playingPosition,
 * remainingSeconds, voiceDurationSeconds and one TimerHelper. Tapping a voice row stops the row
 * that is playing, starts AudioPlayer2 and ticks a countdown every second that pushes UPDATE_TIME
 * payloads. Other taps open the detail, user, topic or photo screens, or a follow and report
 * dialog. Delete, follow and like actions go to the RecordEventListener, and room taps go to
 * OnRoomClickListener.
 */
package com.ixsatra.mt.user.ui.dynamic.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.EventKeys;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.common.widget.imagewatcher.ImageWatchInfo;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.DynamicEntity;
import com.ixsatra.mt.user.model.entity.DynamicPhotoEntity;
import com.ixsatra.mt.user.model.entity.DynamicTopicEntity;
import com.ixsatra.mt.user.model.entity.DynamicVoiceEntity;
import com.ixsatra.mt.user.model.entity.RoomInfo;
import com.ixsatra.mt.user.ui.dynamic.DynamicCommonDialog;
import com.ixsatra.mt.user.ui.dynamic.DynamicDetailActivity;
import com.ixsatra.mt.user.ui.dynamic.IuUserInfoFragment;
import com.ixsatra.mt.user.ui.dynamic.PhotoViewActivity;
import com.ixsatra.mt.user.ui.dynamic.RecordEventListener;
import com.ixsatra.mt.user.ui.dynamic.TopicDetailFragment;
import com.ixsatra.mt.user.utils.UserEventKeys;
import com.ixsatra.mt.user.widget.AutoSoftImgView;
import com.ixsatra.mt.user.widget.MyExpandableTextView;
import com.ixsatra.mt.user.widget.autoflow.AutoFlowAdapter;
import com.ixsatra.mt.user.widget.autoflow.AutoFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions from the RecyclerView include header rows. Wherever one is turned into an
 * index into getData, a header count is subtracted first.
 */
public class DynamicAdapter extends BaseQuickAdapter<DynamicEntity, BaseViewHolder> {

    private static final String TAG = "DynamicAdapter";
    /**
     * Payload keys passed to notifyItemChanged. A row notified with one of them takes the payload
     * path in onBindViewHolder and skips bindItem.
     */
    private static final String PLAY_STATE_PAYLOAD = "PLAY_STATE";
    private static final String UPDATE_TIME_PAYLOAD = "UPDATE_TIME";
    /**
     * Public so code outside the adapter can refresh a row's like icon and count after it has
     * changed is_praise and upnum on the entity.
     */
    public static final String UPDATE_LIKE_PAYLOAD = "UPDATE_LIKE";
    /**
     * Used to inflate topic views and start activities. The menu and delete dialogs cast it to
     * FragmentActivity, so it must be one when those taps happen.
     */
    private final Context context;

    private int anchorPosition;

    /**
     * Turns a second count into the voice label, so 12 becomes "12s".
     */
    private final String timeFormat = "%ds";
    /**
     * Seconds left of the clip now playing. It is set to the full duration on start, lowered by
     * one on each tick, and shown by UPDATE_TIME and by a full bind of the playing row.
     */
    private int remainingSeconds;
    /**
     * One timer for the whole adapter, so only one countdown runs at a time. It is cancelled on
     * completion and when the count reaches zero.
     */
    private final TimerHelper countDownHelper;
    /**
     * Full length of the clip started last. The PLAY_STATE payload uses it to reset the label of a
     * row that has stopped.
     */
    private int voiceDurationSeconds;
    /**
     * Adapter position, headers included, of the row whose clip is playing, or -1 when none is
     * playing.
     */
    private int playingPosition = -1;
    /**
     * Receives delete, follow and like actions. Only the delete path checks it for null. The
     * follow, unfollow and like handlers call it directly, so it must be set before those taps.
     */
    private RecordEventListener actionListener;

    /**
     * One Bundle reused for every topic launch. Its topicId entry is overwritten each time.
     */
    private final Bundle topicArgs = new Bundle();
    /**
     * Topic shown by the hosting page. A tap on a chip with the same id shows a toast instead of
     * opening the topic again.
     */
    private String currentTopicId = "";
    /**
     * Origin chosen by the caller. A like tap reports a different statistics event for 0, for 1
     * and for any other value.
     */
    private int source = -1;
    /**
     * Reused for every user-page launch, so the user_id and statistics entries are overwritten on
     * each avatar tap.
     */
    private Bundle userArgs = new Bundle();

    /**
     * Optional. Room-tag taps do nothing while it is null.
     */
    private OnRoomClickListener roomClickListener;

    /**
     * The full bind goes through bindItem, which is protected, so a subclass can replace it.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DynamicEntity dynamicEntity) {
        bindItem(baseViewHolder, dynamicEntity);
    }

    /**
     * Recycling runs through releaseHolder, which calls the base class's onViewRecycled.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        releaseHolder(holder);
    }

    /**
     * Each row inflates item_dynamic_adapter. No initial list is passed here.
     */
    public DynamicAdapter(Context context, int source) {
        super(R.layout.item_dynamic_adapter, null);
        this.context = context;
        this.countDownHelper = new TimerHelper();
        this.source = source;
    }

    /**
     * When a row comes back on screen, restarts the avatar-frame SVGA animation if one is already
     * loaded, and otherwise loads the frame.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            SVGAImageView decorateImg = holder.getView(R.id.decorateImg);
            // The data index is the layout position minus one, which matches getData when one row
            // precedes the data. Any exception, such as an index out of range or a null author,
            // falls into the empty catch and leaves the frame as it is.
            String decorate = getData().get(holder.getLayoutPosition() - 1).getAuthor().getAvatar_frame();
            // An SVGADrawable already on the view means the frame was parsed before, so only the
            // animation needs restarting.
            if (decorateImg != null && decorateImg.getDrawable() != null && decorateImg.getDrawable() instanceof SVGADrawable) {
                decorateImg.startAnimation();
            } else {
                if (!TextUtils.isEmpty(decorate)) {
                    // The frame URL is the fixed badge base plus the frame name and a suffix,
                    // drawn at 45dp with the author's frame ratio.
                    SvgaLoader.loadSvga(getContext(),
                            "http://files.example/badge/" + decorate + "_art",
                            decorateImg, SizeUtils.dp2px(45F), getData().get(holder.getLayoutPosition() - 1).getAuthor().getFrame_ratio());
                }
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        // When CollectionUtils.isEmpty(payloads) holds, falls back to the full bind in convert.
        if (CollectionUtils.isEmpty(payloads)) {
            onBindViewHolder(holder,position);
            return;
        }

        // Every payload bind first restarts or reloads the avatar frame, as attach does.
        // Exceptions are swallowed here too.
        try {
            SVGAImageView decorateImg = holder.getView(R.id.decorateImg);

            if (decorateImg != null && decorateImg.getDrawable() != null && decorateImg.getDrawable() instanceof SVGADrawable) {
                decorateImg.startAnimation();
            } else {
                String decorate = getData().get(position).getAuthor().getAvatar_frame();
                if (!TextUtils.isEmpty(decorate)) {
                    SvgaLoader.loadSvga(getContext(),
                            "http://files.example/badge/" + decorate + "_art",
                            decorateImg, SizeUtils.dp2px(45F), getData().get(position).getAuthor().getFrame_ratio());
                }
            }

        } catch (Exception e) {

        }

        // Turns the adapter position into a data index. With one header, position 3 maps to index
        // 2.
        int pos = position - getHeaderLayoutCount();
        // Only the first payload is read, and it must be a String. If several notifications merge
        // before the bind, the later entries are ignored.
        String payload = (String) payloads.get(0);
        List<DynamicEntity> dataList = getData();

        switch (payload) {
            // Swaps the play and pause icon. On stop the label goes back to the full length, so a
            // 15-second clip stopped at 9 shows "15s" again.
            case PLAY_STATE_PAYLOAD:
                ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play);
                TextView tvVoiceTime = (TextView) holder.getView(R.id.tv_voice_time);

                DynamicEntity dynamicEntity = dataList.get(pos);
                Log.d(TAG, "PLAY_STATE===> " + dynamicEntity.isVoicePlaying());
                if (dynamicEntity.isVoicePlaying()) {
                    ivPlay.setImageResource(R.mipmap.icon_dynamic_voice_pause);
                } else {
                    ivPlay.setImageResource(R.mipmap.icon_dynamic_voice_play);
                    tvVoiceTime.setText(String.format(timeFormat, voiceDurationSeconds));
                }
                break;
            // Writes the live countdown. After 3 ticks of a 10-second clip the label shows "7s".
            case UPDATE_TIME_PAYLOAD:
                Log.d(TAG, "UPDATE_TIME===> ");
                TextView tvTime = (TextView) holder.getView(R.id.tv_voice_time);
                tvTime.setText(String.format(timeFormat, remainingSeconds));
                break;
            // Reads is_praise and upnum as the sender left them on the entity. A value other than
            // 0 or 1 leaves the icon and color alone, but the count is still written.
            case UPDATE_LIKE_PAYLOAD:
                DynamicEntity entity = dataList.get(pos);
                ImageView mPriseIv = (ImageView) holder.getView(R.id.iv_praise);
                TextView mLikeCountTv = (TextView) holder.getView(R.id.tv_like_count);
                if (entity.getIs_praise() == 1) {
                    LogUtils.error("---点赞----");
                    mPriseIv.setImageResource(R.mipmap.ic_dynamic_praise_success);
                    mLikeCountTv.setTextColor(context.getResources().getColor(R.color.iu_color_accent_level_2_dark));
                } else if (entity.getIs_praise() == 0) {
                    LogUtils.error("---取消点赞----");
                    mLikeCountTv.setTextColor(context.getResources().getColor(R.color.iu_color_text_level_1_dark));
                    mPriseIv.setImageResource(R.mipmap.ic_user_dynamic_like);
                }
                mLikeCountTv.setText(entity.getUpnum() + "");


                break;
            default:
                break;
        }
    }

    public void setCurrentTopicId(String currentTopicId) {
        this.currentTopicId = currentTopicId;
    }

    /**
     * Public entry to the base recycling, which onViewRecycled delegates to.
     */
    public void releaseHolder(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * Full bind of one row. Each listener set here captures this dynamicEntity and holder, and
     * positions are read from holder when a click happens, so they follow later inserts and
     * removals.
     */
    protected void bindItem(BaseViewHolder holder, DynamicEntity dynamicEntity) {
        holder.setText(R.id.tv_share_count, String.valueOf(dynamicEntity.getShare_num()));
        CircularImageView mIvHead = (CircularImageView) holder.getView(R.id.civ_head);
        SVGAImageView decorateImg = holder.getView(R.id.decorateImg);
        // The avatar comes from getInfo, while the frame below comes from getAuthor.
        ImageLoader.getInstance().loadAvatar(context, dynamicEntity.getInfo().getHeadimage(), mIvHead, 150);
        // The frame is loaded only when one is set. It is cleared when it is empty.
        if (!TextUtils.isEmpty(dynamicEntity.getAuthor().getAvatar_frame())) {
            SvgaLoader.loadSvga(getContext(),
                    "http://files.example/badge/" + dynamicEntity.getAuthor().getAvatar_frame() + "_art",
                    decorateImg, SizeUtils.dp2px(45F), dynamicEntity.getAuthor().getFrame_ratio());
        } else {
            // Clearing is needed because a recycled view can still hold the frame of the row it
            // showed before.
            decorateImg.setImageDrawable(null);
        }
        TextView tvNikeName = (TextView) holder.getView(R.id.tv_nike_name);
        tvNikeName.setText(dynamicEntity.getInfo().getNickname());

        ImageView mine_iv_sex = (ImageView) holder.getView(R.id.ivMineSex);
        View mldBgView = holder.getView(R.id.ivMineSexBg);
        ImageView dyIuTop = (ImageView) holder.getView(R.id.iv_official);
        AutoFlowLayout topicContainList = (AutoFlowLayout) holder.getView(R.id.dynamic_topic_fly);//话题
        TextView tvMineConstellation = (TextView) holder.getView(R.id.tvMineConstellation);
        tvMineConstellation.setText(dynamicEntity.getInfo().getConstellation());

        View mIvFollowChat = holder.getView(R.id.iv_follow_chat);
        TextView mTvRoomType = (TextView) holder.getView(R.id.iv_room_type);
        List<DynamicTopicEntity> topics = dynamicEntity.getTopics();

        //推荐和置顶图标展示
        if (dynamicEntity.getIs_feat() == 1 || dynamicEntity.getIs_sticky() == 1) {
            holder.setGone(R.id.ivTitleRightIcon, false);
            if (dynamicEntity.getIs_feat() == 1) {
                holder.setBackgroundResource(R.id.ivTitleRightIcon, R.mipmap.iv_dynamic_title_recommend_icon);
            } else if (dynamicEntity.getIs_sticky() == 1) {
            }
        } else {
            holder.setGone(R.id.ivTitleRightIcon, true);
        }

        //设置话题
        if (CollectionUtils.isEmpty(topics)) {
            topicContainList.setVisibility(View.GONE);
        } else {
            topicContainList.setVisibility(View.VISIBLE);
            // Inflates a fresh view for each topic chip from the captured topics list.
            topicContainList.setAdapter(new AutoFlowAdapter(topics) {
                @Override
                public View getView(int position) {

                    View view = LayoutInflater.from(context).inflate(R.layout.dynamic_topic_autofly_item_view, null);
                    TextView tvTopicName = view.findViewById(R.id.tv_topic_name);
                    ImageView ivRightIcon = view.findViewById(R.id.ivRightIcon);
                    tvTopicName.setText(topics.get(position).getTopic_name());

                    // Type "1" hides the right icon, and any other type shows it.
                    if (TextUtils.equals("1", topics.get(position).getType())) {
                        ivRightIcon.setVisibility(View.GONE);
                    } else {
                        ivRightIcon.setVisibility(View.VISIBLE);
                    }

                    return view;
                }
            });
            // Taps pass the same list and the chip index to onTopicClicked.
            topicContainList.setOnItemClickListener((position, view) -> onTopicClicked(topics, position, view));
        }


        // Below 6, or with stealth set, the gradient is cleared. A value of 6 or 7 applies
        // nothing, and 8, 9 or any higher value gets the gold gradient.
        int noble_id = dynamicEntity.getInfo().getNoble_id();

        if (noble_id < 6 || dynamicEntity.getInfo().getStealth() != 0) {
            NobleUtils.clearGradient(tvNikeName);
        } else {
            switch (noble_id) {
                case 6:
                case 7:
                    break;
                case 8:
                case 9:
                default:
                    NobleUtils.applyGoldGradient(tvNikeName);
                    break;
            }
        }

        // Sex 1 and 0 both use the male drawables, and 2 uses the female ones. Any other value
        // leaves the backgrounds from the previous bind.
        if (dynamicEntity.getInfo().getSex() == 1) {
            mine_iv_sex.setBackgroundResource(R.mipmap.iv_mine_sex_man);
            mldBgView.setBackgroundResource(R.drawable.bg_dynamic_sex_man);

        } else if (dynamicEntity.getInfo().getSex() == 2) {
            mine_iv_sex.setBackgroundResource(R.mipmap.iv_mine_sex_women);
            mldBgView.setBackgroundResource(R.drawable.bg_dynamic_sex_woman);

        } else if (dynamicEntity.getInfo().getSex() == 0) {
            mine_iv_sex.setBackgroundResource(R.mipmap.iv_mine_sex_man);
            mldBgView.setBackgroundResource(R.drawable.bg_dynamic_sex_man);

        }

        // Identity 3 or 4 shows the official badge. Every other value hides it.
        if (dynamicEntity.getInfo().getIdentity() == 3 || dynamicEntity.getInfo().getIdentity() == 4) {

            dyIuTop.setVisibility(View.VISIBLE);
        } else {
            dyIuTop.setVisibility(View.GONE);
        }

        // roomType stays 0 unless the user is online and the tracked room type is 1 or 2.
        // getTrack_room is only read when the user is online.
        int roomType = 0;
        if (dynamicEntity.getInfo().getOnline() != 0) {
            int type = dynamicEntity.getInfo().getTrack_room().getType();

            if (type == 1) {
                mTvRoomType.setVisibility(View.VISIBLE);
                roomType = 1;
            } else if (type == 2) {
                mTvRoomType.setVisibility(View.VISIBLE);
                roomType = 2;
            } else {
                mTvRoomType.setVisibility(View.GONE);
            }
        } else {
            mTvRoomType.setVisibility(View.GONE);
        }

        // Effectively-final copy so the lambda below can capture it. It is 0 whenever the tag is
        // hidden.
        int finalRoomType = roomType;
        mTvRoomType.setOnClickListener(view -> onRoomClicked(dynamicEntity, finalRoomType, view));
        mIvFollowChat.setOnClickListener(view -> onAvatarClicked(dynamicEntity, view));


        TextView mTvTime = (TextView) holder.getView(R.id.tv_time);
        TextView mTvPoint = (TextView) holder.getView(R.id.tv_point);
        TextView mTvAge = (TextView) holder.getView(R.id.tvMineAge);
        TextView mTvLoca = (TextView) holder.getView(R.id.tv_loca);
        TextView mTvConstellation = (TextView) holder.getView(R.id.tvMineConstellation);
        ImageView mPriseIv = (ImageView) holder.getView(R.id.iv_praise);
        ImageView mPriseAnimIv = (ImageView) holder.getView(R.id.iv_prise_anim);
        ImageView mIvCommon = (ImageView) holder.getView(R.id.iv_common);

        //判断位置是否为空
        if (TextUtils.isEmpty(dynamicEntity.getInfo().getAddress())) {
            mTvLoca.setVisibility(View.GONE);
            mTvPoint.setVisibility(View.GONE);
        } else {
            mTvLoca.setVisibility(View.VISIBLE);
            mTvPoint.setVisibility(View.VISIBLE);
        }
        mTvAge.setText(String.valueOf(dynamicEntity.getInfo().getAge()));
        mTvTime.setText(dynamicEntity.getAddtime());
        mTvLoca.setText(dynamicEntity.getInfo().getAddress());
        holder.setText(R.id.tv_comm_count, dynamicEntity.getReplynum() + "");
        holder.setText(R.id.tv_like_count, dynamicEntity.getUpnum() + "");


        AutoSoftImgView mAsiv = (AutoSoftImgView) holder.getView(R.id.asiv);//图片或视频
        // Age color follows the same sex mapping as the icons above: 1 and 0 blue, 2 pink.
        if (dynamicEntity.getInfo().getSex() == 1) {
            mTvAge.setTextColor(Color.parseColor("#4895EF"));
        } else if (dynamicEntity.getInfo().getSex() == 2) {
            mTvAge.setTextColor(Color.parseColor("#FF5479"));
        } else if (dynamicEntity.getInfo().getSex() == 0) {
            mTvAge.setTextColor(Color.parseColor("#4895EF"));
        }

        //图片和视频点击事件监听
        mAsiv.setAsivClickListener((position, tag, isVideo, sparseArray, v) -> onPhotoClicked(
                mAsiv, dynamicEntity, position, tag, isVideo, sparseArray, v
        ));
        // The media view is hidden only when both the photo list and the video list are empty.
        if (CollectionUtils.isEmpty(dynamicEntity.getPhoto()) && CollectionUtils.isEmpty(dynamicEntity.getVideo())) {
            mAsiv.setVisibility(View.GONE);
        } else {
            mAsiv.setVisibility(View.VISIBLE);
            // Every branch below ends with MATCH_PARENT, so the media view always spans the
            // parent's width, whatever the aspect of the photo or video.
            LinearLayout.LayoutParams paramsAsiv = (LinearLayout.LayoutParams) mAsiv.getLayoutParams();
            if (dynamicEntity.getPhoto() != null && dynamicEntity.getPhoto().size() == 1) {
                if (dynamicEntity.getPhoto().get(0).getPhoto_height() > dynamicEntity.getPhoto().get(0).getPhoto_width()) {
                    paramsAsiv.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    paramsAsiv.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else {
                paramsAsiv.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            if (dynamicEntity.getVideo() != null && dynamicEntity.getVideo().size() > 0) {
                if (dynamicEntity.getVideo().get(0).getVideo_height() > dynamicEntity.getVideo().get(0).getVideo_width()) {
                    paramsAsiv.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    paramsAsiv.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            mAsiv.setLayoutParams(paramsAsiv);

            // Photos and the first video are both passed on when both exist.
            if (dynamicEntity.getPhoto() != null && dynamicEntity.getPhoto().size() > 0) {
                mAsiv.setPhotos(dynamicEntity.getPhoto(), true);
            }
            if (dynamicEntity.getVideo() != null && dynamicEntity.getVideo().size() > 0) {
                mAsiv.setVideo(dynamicEntity.getVideo().get(0));
            }
        }


        //播放语音
        View clVoice = holder.getView(R.id.cl_voice);
        ImageView ivPlay = (ImageView) holder.getView(R.id.iv_play);
        ImageView ivAnim = (ImageView) holder.getView(R.id.iv_anim);
        TextView tvVoiceTime = (TextView) holder.getView(R.id.tv_voice_time);
        ImageView mShareIv = (ImageView) holder.getView(R.id.iv_share);


        // The iv_anim drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animation = (AnimationDrawable) ivAnim.getDrawable();

        // Only the first voice clip of a post is used.
        if (!CollectionUtils.isEmpty(dynamicEntity.getVoice())) {
            DynamicVoiceEntity dynamicVoiceEntity = dynamicEntity.getVoice().get(0);
            clVoice.setVisibility(View.VISIBLE);
            tvVoiceTime.setText(String.format(timeFormat, dynamicVoiceEntity.getTruthDuration()));

            // A playing row that is rebound shows the pause icon and the live countdown instead of
            // the full length.
            if (dynamicEntity.isVoicePlaying()) {
                if (!animation.isRunning()) {
                    animation.start();
                }
                ivPlay.setImageResource(R.mipmap.icon_dynamic_voice_pause);
                tvVoiceTime.setText(String.format(timeFormat, remainingSeconds));
            } else {
                animation.stop();
                ivPlay.setImageResource(R.mipmap.icon_dynamic_voice_play);
                tvVoiceTime.setText(String.format(timeFormat, dynamicVoiceEntity.getTruthDuration()));
            }

            clVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    // Read at click time so it matches the row's current adapter position.
                    int pos = holder.getAdapterPosition();
                    //是播放状态
                    if (dynamicEntity.isVoicePlaying()) {
                        dynamicEntity.setVoicePlaying(false);
                        notifyItemChanged(pos, PLAY_STATE_PAYLOAD);
                        animation.stop();
                        AudioPlayer2.getInstance().stop();
                        return;
                    }

                    //切换了
                    if (playingPosition != -1) {
                        // playingPosition is an adapter position; the data index drops the headers.
                        int playingIndex = playingPosition - getHeaderLayoutCount();
                        if (playingIndex >= 0 && playingIndex < getData().size()) {
                            getData().get(playingIndex).setVoicePlaying(false);
                        }
                        // A notify without payload rebinds the old row through bindItem, which
                        // stops its animation and shows its full length.
                        notifyItemChanged(playingPosition);
                        animation.stop();
                        AudioPlayer2.getInstance().stop();
                    }
                    // From here on this row is the playing one. The completion callback and the
                    // timer ticks both read playingPosition.
                    playingPosition = pos;
                    dynamicEntity.setVoicePlaying(true);
                    notifyItemChanged(playingPosition, PLAY_STATE_PAYLOAD);
                    animation.start();

                    // Both start at the full length, so for a 12-second clip both hold 12.
                    remainingSeconds = dynamicVoiceEntity.getTruthDuration();
                    voiceDurationSeconds = dynamicVoiceEntity.getTruthDuration();

                    // On completion the position and the timer are cleared in every case. The
                    // row's flag and animation are reset only when isEnd is true.
                    AudioPlayer2.getInstance().play(dynamicVoiceEntity.getVoiceurl(), new AudioPlayer2.OnCompletionListener() {
                        @Override
                        public void onCompletion(Boolean isEnd) {
                            // Copied first because playingPosition is set to -1 before the notify
                            // that uses it.
                            int finishedPosition = playingPosition;
                            playingPosition = -1;
                            countDownHelper.cancel();
                            if (isEnd) {
                                dynamicEntity.setVoicePlaying(false);
                                animation.stop();
                                notifyItemChanged(finishedPosition);
                            }
                        }
                    });

                    // The first tick fires after 1000 ms and then every 1000 ms. Each tick pushes
                    // an UPDATE_TIME payload and also writes the text directly to the view bound
                    // at click time while that view still shows the playing row.
                    countDownHelper.runPeriodicallyWithDelay(1000, 1000, new TimerHelper.TickCallback() {
                        @Override
                        public void action(long time) {
                            // After the first tick a 12-second clip shows 11.
                            remainingSeconds = remainingSeconds - 1;
                            notifyItemChanged(playingPosition, UPDATE_TIME_PAYLOAD);
                            // The direct write happens only while this holder still sits at the
                            // playing position, so a recycled view is not overwritten.
                            if (holder.getAdapterPosition() == playingPosition) {
                                tvVoiceTime.setText(String.format(timeFormat, remainingSeconds));
                            }

                            // A 12-second clip reaches zero on the twelfth tick, about 12000 ms
                            // after the click. Then the timer, the animation and the flag are all
                            // stopped.
                            if (remainingSeconds == 0) {
                                Log.d(TAG, "播放完成  倒计时完成");
                                countDownHelper.cancel();
                                animation.stop();
                                dynamicEntity.setVoicePlaying(false);
                                // The full rebind shows the play icon and the full length again,
                                // because the flag is now false.
                                notifyItemChanged(playingPosition);
                            }
                        }
                    });
                }
            });
        } else {
            clVoice.setVisibility(View.GONE);
        }

        MyExpandableTextView mTvContent = (MyExpandableTextView) holder.getView(R.id.tv_content);//内容
        //文本
        if (TextUtils.isEmpty(dynamicEntity.getContent())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(dynamicEntity.getContent());
        }

        // Tapping the text opens the post detail, after any playing clip is stopped.
        mTvContent.setmListener(new MyExpandableTextView.ExpandListener() {
            @Override
            public void onClicked() {
                // Stops the playing clip and resets its row before the detail screen opens.
                stopPlayback();
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                intent.putExtra("dynamic_detail", dynamicEntity);
                context.startActivity(intent);
            }
        });

        // The final visibility comes from the isSelf check below: the button is hidden for the
        // viewer's own posts and shown for everyone else's.
        RelativeLayout mFunIv = (RelativeLayout) holder.getView(R.id.iv_func);//功能
        mFunIv.setVisibility(source == 0 ? View.GONE : View.VISIBLE);
        if (UserUtils.isSelf(dynamicEntity.getInfo().getUid())) {
            mFunIv.setVisibility(View.GONE);
        } else {
            mFunIv.setVisibility(View.VISIBLE);
        }

        // The menu offers only delete for the viewer's own post. For someone else's post it offers
        // follow or unfollow at the top and report at the bottom.
        mFunIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DynamicCommonDialog.Builder dialog = new DynamicCommonDialog.Builder((FragmentActivity) context);
                if (UserUtils.isSelf(dynamicEntity.getInfo().getUid())) {
                    dialog.setTopIcon(R.mipmap.ic_dynamic_delete_my);
                    dialog.setTopText("删除");
                    dialog.setTitleRes(R.color.color_ff7747);
                    dialog.hideBottom();
                    dialog.setClickListener(new DynamicCommonDialog.DialogClickListener() {
                        @Override
                        public void onTopClick() {
                            // The delete confirmation appears only when a listener is set. The
                            // menu is dismissed either way.
                            if (actionListener != null) {
                                new MessageDialog.MessageDialogBuilder((FragmentActivity) context)
                                        .setMessage("是否确认删除此动态?")
                                        .setListener(new MessageDialog.MessageListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                // Passes the data index, with headers subtracted,
                                                // and the post id. Long.valueOf throws
                                                // NumberFormatException if the id is not numeric.
                                                actionListener.onPause(holder.getAdapterPosition() - getHeaderLayoutCount(), Long.valueOf(dynamicEntity.getDynamicid()));
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                            dialog.getDialog().dismiss();
                        }

                        @Override
                        public void onBottomClick() {
                            ToastUtils.showShort("");
                        }
                    });
                } else {
                    // is_follow 0 shows the follow entry and 1 shows unfollow. Other values keep
                    // the builder's defaults.
                    if (dynamicEntity.getIs_follow() == 0) {
                        dialog.setTopIcon(R.mipmap.ic_dynamic_add);
                        dialog.setTopText("关注");
                        dialog.setTitleRes(R.color.color_333333);
                    }

                    if (dynamicEntity.getIs_follow() == 1) {
                        dialog.setTopIcon(R.mipmap.ic_dynamic_cancle_follow);
                        dialog.setTopText("取消关注");
                        dialog.setTitleRes(R.color.color_ff7747);
                    }
                    dialog.setClickListener(new DynamicCommonDialog.DialogClickListener() {
                        @Override
                        public void onTopClick() {
                            // Unfollowing needs confirmation. Following happens at once and also
                            // notifies the router.
                            if (dynamicEntity.getIs_follow() == 1) {
                                new MessageDialog.MessageDialogBuilder((FragmentActivity) context)
                                        .setMessage("确认不在关注" + dynamicEntity.getInfo().getNickname() + "了吗？")
                                        .setListener(new MessageDialog.MessageListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog1) {
                                                // Passes the follow state before the change, the
                                                // uid, the raw adapter position with headers not
                                                // subtracted, and "2" for unfollow.
                                                actionListener.onFinish(dynamicEntity.getIs_follow(), dynamicEntity.getInfo().getUid(), holder.getAdapterPosition(), "2");
                                                dialog1.dismiss();
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else {
                                CcRouter.notifyFollow(dynamicEntity.getInfo().getUid(), 1, getContext(), dynamicEntity.getAuthor().getIdentity());
                                // Same call as unfollow, but with "1" for follow.
                                actionListener.onFinish(dynamicEntity.getIs_follow(), dynamicEntity.getInfo().getUid(), holder.getAdapterPosition(), "1");
                            }
                            dialog.getDialog().dismiss();
                        }

                        @Override
                        public void onBottomClick() {
                            // Reports the author and closes the menu.
                            CcRouter.reportUser(dynamicEntity.getInfo().getUid());
                            dialog.getDialog().dismiss();
                        }
                    });
                }

                dialog.show();
            }
        });


        // A row tap is ignored when it counts as a fast repeat. Otherwise it stops playback and
        // opens the detail screen with the entity as an extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                stopPlayback();
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                intent.putExtra("dynamic_detail", dynamicEntity);
                context.startActivity(intent);
            }
        });


        mIvCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlayback();
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                intent.putExtra("dynamic_detail", dynamicEntity);
                context.startActivity(intent);
            }
        });


        // When the post is liked and a like tap has just animated the icon, the icon is left as
        // the tap set it. Clearing the flag after makes the next full bind draw the static icon.
        if (dynamicEntity.getIs_praise() == 1) {
            if (!dynamicEntity.isPriseAnim()) {
                mPriseIv.setVisibility(View.VISIBLE);
                mPriseIv.setImageResource(R.mipmap.ic_dynamic_praise_success);
            }
        } else if (dynamicEntity.getIs_praise() == 0) {
            mPriseAnimIv.setVisibility(View.INVISIBLE);
            mPriseIv.setVisibility(View.VISIBLE);
            mPriseIv.setImageResource(R.mipmap.ic_user_dynamic_like);
        }
        dynamicEntity.setPriseAnim(false);


        // The tap is dropped whenever UiUtils.isFastClickAllowed returns true.
        holder.getView(R.id.view_like_placeholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UiUtils.isFastClickAllowed()) {
                    return;
                }

                // Reports a different event id for source 0, for source 1 and for any other
                // source.
                if (source == 0) {
                    StatisticsUtils.onEvent(context, "2074");
                } else if (source == 1) {
                    StatisticsUtils.onEvent(context, "2075");
                } else {
                    StatisticsUtils.onEvent(context, "2076");
                }

                // Only the local icon changes here. is_praise is not touched, so the listener
                // receives the state from before the tap.
                if (dynamicEntity.getIs_praise() == 0) {
                    dynamicEntity.setPriseAnim(true);
                    mPriseIv.setImageResource(R.mipmap.ic_dynamic_praise_success);
                    // The icon pops from 1.5 times its size back to normal on both axes over 300
                    // ms.
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mPriseIv, "scaleX", 1.5f, 1.0f).setDuration(300);
                    scaleXAnim.start();
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mPriseIv, "scaleY", 1.5f, 1.0f).setDuration(300);
                    scaleYAnim.start();
                } else {
                    mPriseIv.setImageResource(R.mipmap.ic_user_dynamic_like);
                }

                // The icon's position in the window and its size are passed to the listener along
                // with the like data.
                int[] location = new int[2];
                mPriseIv.getLocationInWindow(location);


                // The post id goes through Long.parseLong and must be numeric. The row is passed
                // as a data index, with headers subtracted.
                actionListener.onWaveform(dynamicEntity.getIs_praise(),
                        Long.parseLong(dynamicEntity.getDynamicid()),
                        holder.getAdapterPosition() - getHeaderLayoutCount(),
                        location, mPriseIv.getWidth(), mPriseIv.getHeight());
            }
        });


        mShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // Posts the feed id on the app event bus instead of sharing from here.
                EventBus.getInstance().post(UserEventKeys.SHARE_DYNAMIC, dynamicEntity.getFeed_id());
            }
        });


        // Opens the author's user page after stopping playback. The reused userArgs is refilled on
        // each tap.
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                stopPlayback();
                userArgs.putLong("user_id", dynamicEntity.getInfo().getUid());
                userArgs.putInt("statisticsType", EventKeys.EVENT_CODE_23);
                userArgs.putString("statisticsParam", "");
                SubPageActivity.startSubPageActivity(context, IuUserInfoFragment.class, userArgs);
            }
        });
    }


    /**
     * Ignores fast repeats and the topic the page already shows. Otherwise it opens
     * TopicDetailFragment with the chip's topic id.
     */
    private void onTopicClicked(List<DynamicTopicEntity> topics, int position, View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        if (TextUtils.equals(currentTopicId, topics.get(position).getTopic_id())) {
            ToastUtils.showShort("您已在此话题");
            return;
        }

        topicArgs.putString("topicId", topics.get(position).getTopic_id());
        SubPageActivity.startSubPageActivity(context, TopicDetailFragment.class, topicArgs);
    }


    /**
     * Builds a RoomInfo from the tracked room and the author. finalRoomType is the 1 or 2 chosen
     * at bind time.
     */
    private void onRoomClicked(DynamicEntity dynamicEntity, int finalRoomType, View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (roomClickListener != null) {
            RoomInfo roomInfo = new RoomInfo(
                    dynamicEntity.getInfo().getTrack_room().getRid(),
                    dynamicEntity.getInfo().getTrack_room().getType(),
                    dynamicEntity.getInfo().getUid(),
                    dynamicEntity.getInfo().getNickname());
            roomClickListener.onRoomClick(roomInfo, finalRoomType);
        }
    }

    /**
     * Records the chat source for the author before opening a chat with them.
     */
    private static void onAvatarClicked(DynamicEntity dynamicEntity, View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        CcRouter.recordChatSource(EventKeys.EVENT_CODE_11, dynamicEntity.getInfo().getUid());

        CcRouter.startChat(dynamicEntity.getInfo().getUid(), dynamicEntity.getInfo().getNickname());
    }


    /**
     * A video opens PhotoViewActivity with the tapped view's on-screen position, its size and the
     * first video. A photo posts an ImageWatchInfo on the event bus instead.
     */
    private void onPhotoClicked(AutoSoftImgView photoView, DynamicEntity dynamicEntity, int position, String tag, boolean isVideo, SparseArray sparseArray, View view) {
        if (ClickUtils.isFastClick(photoView)) {
            return;
        }

        Intent intent = new Intent(context, PhotoViewActivity.class);
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        if (isVideo) {
            intent.putExtra("is_video", true);
            intent.putExtra("width", view.getWidth());
            intent.putExtra("height", view.getHeight());
            intent.putExtra("xlocation", loc[0]);
            intent.putExtra("ylocation", loc[1]);
            intent.putExtra("uid", dynamicEntity.getAuthor().getUid());
            intent.putExtra("video_url", (Serializable) dynamicEntity.getVideo().get(0));
            context.startActivity(intent);

        } else {
            ImageWatchInfo imageWatchInfo = new ImageWatchInfo();
            imageWatchInfo.setImageView((ImageView) view);
            imageWatchInfo.setImageViews(sparseArray);
            imageWatchInfo.setUid(dynamicEntity.getAuthor().getUid());
            List<Uri> uris = new ArrayList<>();
            // The uri list holds every photo of the post in list order, using the big URLs. The
            // tapped view and the view map are set separately.
            for (DynamicPhotoEntity dynamicPhotoEntity : dynamicEntity.getPhoto()) {
                uris.add(Uri.parse(dynamicPhotoEntity.getPhotobigurl()));
            }
            imageWatchInfo.setUris(uris);
            EventBus.getInstance().post(UserEventKeys.SHOW_IMAGE_WATCHER, imageWatchInfo);
        }
    }

    public void setActionListener(RecordEventListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Returns an adapter position with headers included, or -1 when nothing plays.
     */
    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setAnchorPosition(int anchorPosition) {
        this.anchorPosition = anchorPosition;
    }

    /**
     * Marks the playing row stopped, rebinds it fully and stops the audio. It does nothing when no
     * clip is playing.
     */
    private void stopPlayback() {
        if (playingPosition != -1) {
            // Turns the stored adapter position into a data index by removing the header count.
            getData().get(playingPosition - getHeaderLayoutCount()).setVoicePlaying(false);
            notifyItemChanged(playingPosition);
            AudioPlayer2.getInstance().stop();
        }
    }

    public void setRoomClickListener(OnRoomClickListener roomClickListener) {
        this.roomClickListener = roomClickListener;
    }

    /**
     * Receives the room built by onRoomClicked and the room type chosen when the row was bound.
     */
    public interface OnRoomClickListener {
        void onRoomClick(RoomInfo roomInfo, int roomType);
    }
}
