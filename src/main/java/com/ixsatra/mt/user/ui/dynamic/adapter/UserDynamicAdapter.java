/*
 * Binds each dynamic feed post to one item_person_dynamic row: author avatar and name, sex badge,
 * age, constellation, address, time, text, photos or video, topic tags, counters and an optional
 * voice clip. A row is either fully rebound through convert and fillDynamicView, or partly redrawn
 * through onBindViewHolder with a string payload for the like state, the play state or the
 * countdown. Only one voice clip plays at a time. playingPosition, remainingSeconds, totalSeconds
 * and countdownTimer are shared by all rows and are moved between rows by the voice click handler,
 * the player completion callback, the timer ticks and stopCurrentVoice. Clicks open detail or
 * preview screens, post EventBus events, or hand delete, sticky, follow and praise requests to the
 * RecordEventListener set through setDynamicListener.
 */
package com.ixsatra.mt.user.ui.dynamic.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.TimerHelper;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.common.widget.imagewatcher.ImageWatchInfo;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.DynamicEntity;
import com.ixsatra.mt.user.model.entity.DynamicPhotoEntity;
import com.ixsatra.mt.user.model.entity.DynamicTopicEntity;
import com.ixsatra.mt.user.model.entity.DynamicVideoEntity;
import com.ixsatra.mt.user.model.entity.DynamicVoiceEntity;
import com.ixsatra.mt.user.ui.dynamic.DynamicCommonDialog;
import com.ixsatra.mt.user.ui.dynamic.DynamicDetailActivity;
import com.ixsatra.mt.user.ui.dynamic.PhotoViewActivity;
import com.ixsatra.mt.user.ui.dynamic.RecordEventListener;
import com.ixsatra.mt.user.ui.dynamic.TopicDetailFragment;
import com.ixsatra.mt.user.utils.EventKeys;
import com.ixsatra.mt.user.widget.AutoSoftImgView;
import com.ixsatra.mt.user.widget.MyExpandableTextView;
import com.ixsatra.mt.user.widget.autoflow.AutoFlowAdapter;
import com.ixsatra.mt.user.widget.autoflow.AutoFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter positions include header rows, so each lookup into getData() subtracts
 * getHeaderLayoutCount(). playingPosition is stored as an adapter position and is converted the
 * same way before it is used as a data index.
 */
public class UserDynamicAdapter extends BaseQuickAdapter<DynamicEntity, BaseViewHolder> {
    //播放状态
    private static final String PAYLOAD_PLAY_STATE = "PLAY_STATE";
    /**
     * 用于局部刷新点赞状态
     */
    public static final String PAYLOAD_UPDATE_LIKE = "UPDATE_LIKE";
    /**
     * 用于局部刷新语音倒计时
     */
    private static final String PAYLOAD_UPDATE_TIME = "UPDATE_TIME";
    /**
     * 语音试听，正在播放的位置
     */
    private int playingPosition = -1;
    /**
     * 语音剩余的秒数
     */
    private int remainingSeconds;
    /**
     * 传入的时间
     */
    private int totalSeconds;

    /**
     * Used for image loading, inflating topic views and starting activities. The more-menu and its
     * confirm dialogs cast it to FragmentActivity, so it must be one whenever that menu is opened.
     */
    private final Context context;

    /**
     * Formats a seconds count with a trailing seconds mark, so 15 becomes "15″".
     */
    private final String timeFormat = "%d″";

    /**
     * A single timer for the whole adapter. It drives the countdown of whichever clip is playing
     * and is cancelled on completion or when the count reaches zero.
     */
    private final TimerHelper countdownTimer;

    /**
     * A single Bundle reused by every topic click. The topicId key is overwritten each time before
     * the sub page starts.
     */
    private final Bundle extras = new Bundle();

    private final boolean allowActions;


    //动态列表监听
    private RecordEventListener dynamicListener;

    private int reservedCount;


    /**
     * Optional. Each action that reports to the listener checks it for null first, so without a
     * listener the delete, sticky, follow and praise reports are skipped.
     */
    public void setDynamicListener(RecordEventListener dynamicListener) {
        this.dynamicListener = dynamicListener;
    }

    /**
     * Defaults allowActions to false.
     */
    public UserDynamicAdapter(Context context) {
        this(context, false);
    }

    public UserDynamicAdapter(Context context, boolean allowActions) {
        // Passes a null initial list to the base adapter, so rows appear only once data is
        // supplied through the base adapter's data methods.
        super(R.layout.item_person_dynamic, null);
        this.context = context;
        this.allowActions = allowActions;
        countdownTimer = new TimerHelper();
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read, and it must be a String key. An empty payload list falls
        // back to the full bind.
        if (CollectionUtils.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            // Converts the adapter position to an index into getData() by removing the header
            // rows.
            position = position - getHeaderLayoutCount();
            String key = (String) payloads.get(0);
            List<DynamicEntity> entities = getData();
            switch (key) {
                //点赞状态
                case PAYLOAD_UPDATE_LIKE:
                    DynamicEntity entiy = entities.get(position);
                    ImageView priseView = holder.getView(R.id.iv_praise);
                    // Values other than 0 and 1 leave the icon as it was.
                    if (entiy.getIs_praise() == 1) {
                        priseView.setImageResource(R.mipmap.ic_dynamic_praise_success);
                    } else if (entiy.getIs_praise() == 0) {
                        priseView.setImageResource(R.mipmap.ic_user_dynamic_like);
                    }
                    holder.setText(R.id.tv_like_count, "" + entiy.getUpnum());
                    break;
                //播放状态
                case PAYLOAD_PLAY_STATE:
                    ImageView imageView = holder.getView(R.id.iv_play);
                    TextView mTvVoiceTime = holder.getView(R.id.tv_voice_time);
                    DynamicEntity entity = entities.get(position);
                    // When the clip is stopped, the label is reset to totalSeconds, the full
                    // length set by the last voice click.
                    if (entity.isVoicePlaying()) {
                        imageView.setImageResource(R.mipmap.icon_dynamic_voice_pause);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_dynamic_voice_play);
                        mTvVoiceTime.setText(String.format(timeFormat, totalSeconds));
                    }
                    break;
                //更新计时
                case PAYLOAD_UPDATE_TIME:
                    TextView mTvVoiceTimes = holder.getView(R.id.tv_voice_time);
                    // Each countdown tick sends this payload, so only the time label is redrawn
                    // and the rest of the row is untouched.
                    mTvVoiceTimes.setText(String.format(timeFormat, remainingSeconds));

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicEntity item) {
        // Every full bind goes through fillDynamicView, which is protected and so can be
        // overridden.
        fillDynamicView(helper, item);
    }

    /**
     * Rebinds every view of the row from entity and reinstalls all click listeners. Holders are
     * recycled, and the listeners capture this entity and holder. Expects getInfo() and
     * getAddtime() to be non-null.
     */
    protected void fillDynamicView(final BaseViewHolder holder, final DynamicEntity entity) {
        int i = entity.getShare_num();
        holder.setText(R.id.tv_share_count, String.valueOf(i));
        CircularImageView circularImageView = holder.getView(R.id.civ_head);
        ImageLoader.getInstance().loadCircleImage(context, entity.getInfo().getHeadimage(), circularImageView, 150);
        TextView mTvNameView = holder.getView(R.id.tv_nike_name);
        mTvNameView.setText(entity.getInfo().getNickname());
        ImageView mIvSexIcon = holder.getView(R.id.ivMineSex);
        View mVSexBg = holder.getView(R.id.ivMineSexBg);
        TextView mTvConstellationView = holder.getView(R.id.tvMineConstellation);
        LinearLayout mTvSexContainer = holder.getView(R.id.sexContainer);
        mTvConstellationView.setText(entity.getInfo().getConstellation());
        ImageView mSrpiseAnim = holder.getView(R.id.iv_prise_anim);
        //是否是男性
        if (entity.getInfo().getSex() == 1) {
            mIvSexIcon.setBackgroundResource(R.mipmap.iv_mine_sex_man);
            mVSexBg.setBackgroundResource(R.drawable.bg_dynamic_sex_man);
        } else if (entity.getInfo().getSex() == 2) {
            mIvSexIcon.setBackgroundResource(R.mipmap.iv_mine_sex_women);
            mVSexBg.setBackgroundResource(R.drawable.bg_dynamic_sex_woman);
        } else if (entity.getInfo().getSex() == 0) {
            mIvSexIcon.setBackgroundResource(R.mipmap.iv_mine_sex_man);
            mVSexBg.setBackgroundResource(R.drawable.bg_dynamic_sex_man);
        }
        TextView mTvTimeView = holder.getView(R.id.tv_time);
        TextView mTvPointView = holder.getView(R.id.tv_point);
        TextView mTvAgeView = holder.getView(R.id.tvMineAge);
        TextView mTvLLView = holder.getView(R.id.tv_loca);
        ImageView mTopView = holder.getView(R.id.iv_top);
        //地址
        if (TextUtils.isEmpty(entity.getInfo().getAddress())) {
            mTvLLView.setVisibility(View.GONE);
        } else {
            mTvLLView.setVisibility(View.VISIBLE);
        }
        mTvAgeView.setText(String.valueOf(entity.getInfo().getAge()));

        entity.getAddtime();
        String aaa = entity.getAddtime();
        //先判断是否包含一个"-"
        if (aaa.contains("-")) {
            aaa = aaa.replace("-", "/");
            SpannableString spannableString = new SpannableString(aaa);
            //文字大小
            AbsoluteSizeSpan what = new AbsoluteSizeSpan(12, true);
            //文字颜色
            ForegroundColorSpan what1 = new ForegroundColorSpan(Color.parseColor("#9390A0"));
            StyleSpan what2 = new StyleSpan(Typeface.NORMAL);
            spannableString.setSpan(what2, 2, aaa.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(what1, 2, aaa.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(what, 2, aaa.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPointView.setText(spannableString);
        } else {
            mTvPointView.setText(aaa);
        }

        mTvLLView.setText(entity.getInfo().getAddress());
        // is_sticky 1 shows the pin icon here and hides ll_top further down; any other value hides
        // the icon.
        if (entity.getIs_sticky() == 1) {
            mTopView.setVisibility(View.VISIBLE);

        } else {
            mTopView.setVisibility(View.GONE);
        }
        //是否是男性
        if (entity.getInfo().getSex() == 1) {
            mTvAgeView.setTextColor(Color.parseColor("#4895EF"));
        } else if (entity.getInfo().getSex() == 2) {
            mTvAgeView.setTextColor(Color.parseColor("#FF5479"));
        } else if (entity.getInfo().getSex() == 0) {
            mTvAgeView.setTextColor(Color.parseColor("#4895EF"));
        }


        final ImageView mIpriseView = holder.getView(R.id.iv_praise);
        LinearLayout mLlTop = holder.getView(R.id.ll_top);
        ImageView mCommomView = holder.getView(R.id.iv_common);
        holder.setText(R.id.tv_comm_count, String.valueOf(entity.getReplynum()));//评论数
        holder.setText(R.id.tv_like_count, String.valueOf(entity.getUpnum()));//赞数

        AutoSoftImgView asiv = holder.getView(R.id.asiv);//富文本视图

        AutoFlowLayout mAutoViewGroup = holder.getView(R.id.dynamic_topic_fly); //标签

        final List<DynamicTopicEntity> topics = entity.getTopics();

        //富文本回调
        asiv.setAsivClickListener(new AutoSoftImgView.ImageClickListener() {
            @Override
            public void click(int position, String url, boolean isVideo, SparseArray<ImageView> array, View view) {

                if (isVideo) {
                    //视频
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    intent.putExtra("is_video", true);
                    intent.putExtra("width", view.getWidth());
                    intent.putExtra("height", view.getHeight());
                    intent.putExtra("xlocation", location[0]);
                    intent.putExtra("ylocation", location[1]);
                    intent.putExtra("uid", entity.getAuthor().getUid());
                    // Casts the first DynamicVideoEntity to Serializable for the extra, so that
                    // class must implement it or the cast throws.
                    intent.putExtra("video_url", (Serializable) entity.getVideo().get(0));
                    context.startActivity(intent);
                } else {
                    ImageWatchInfo response = new ImageWatchInfo();
                    response.setImageView((ImageView) view);
                    response.setUid(entity.getAuthor().getUid());
                    response.setImageViews(array);
                    List<Uri> uris = new ArrayList<>();
                    List<DynamicPhotoEntity> list = entity.getPhoto();

                    // getPhoto() must be non-null here; it is the same list that was handed to
                    // asiv.
                    for (DynamicPhotoEntity photo : list) {
                        Uri uri = Uri.parse(photo.getPhotobigurl());
                        uris.add(uri);
                    }

                    response.setUris(uris);
                    EventBus.getInstance().post(EventKeys.SHOW_IMAGE_PREVIEW, response);
                }

            }
        });

        // Tags are rebuilt on every bind with a new AutoFlowAdapter over this entity's topic list.
        if (CollectionUtils.isEmpty(topics)) {
            mAutoViewGroup.setVisibility(View.GONE);
        } else {
            mAutoViewGroup.setVisibility(View.VISIBLE);
            AutoFlowAdapter adapter = new AutoFlowAdapter(topics) {
                @Override
                public View getView(int position) {
                    View view = LayoutInflater.from(context).inflate(R.layout.dynamic_topic_autofly_item_view, null);
                    // Every tag after the first gets 8dp of left padding as spacing.
                    if (position != 0) {
                        view.setPadding(SizeUtils.dp2px(8.0F), 0, 0, 0);
                    }
                    TextView topicName = view.findViewById(R.id.tv_topic_name);
                    ImageView mIvRightIcon = view.findViewById(R.id.ivRightIcon);
                    topicName.setText(topics.get(position).getTopic_name());
                    // Type "1" hides the right icon. Any other type, including null, shows it.
                    if (TextUtils.equals("1", topics.get(position).getType())) {
                        mIvRightIcon.setVisibility(View.GONE);
                    } else {
                        mIvRightIcon.setVisibility(View.VISIBLE);
                    }
                    return view;
                }
            };
            mAutoViewGroup.setAdapter(adapter);
            mAutoViewGroup.setOnItemClickListener((position, view) -> onTopicClick(topics, position, view));

        }

        final View audioLayout = holder.getView(R.id.cl_voice);
        final ImageView ivPlay = holder.getView(R.id.iv_play);
        final ImageView ivAnim = holder.getView(R.id.iv_anim);
        final TextView mTvVoiceTime = holder.getView(R.id.tv_voice_time);
        final ImageView mIvShare = holder.getView(R.id.iv_share);
        // The drawable of iv_anim must be an AnimationDrawable or this cast throws. It is started
        // and stopped to show playback.
        final AnimationDrawable animation = (AnimationDrawable) ivAnim.getDrawable();

        //语音
        if (!CollectionUtils.isEmpty(entity.getVoice())) {
            DynamicVoiceEntity dve = entity.getVoice().get(0);
            audioLayout.setVisibility(View.VISIBLE);
            mTvVoiceTime.setText(String.format(timeFormat, dve.getTruthDuration()));

            // A playing row shows the live countdown from the shared remainingSeconds. A stopped
            // row shows its own clip duration.
            if (entity.isVoicePlaying()) {
                if (!animation.isRunning()) {
                    animation.start();
                }
                ivPlay.setImageResource(R.mipmap.icon_dynamic_voice_pause);
                mTvVoiceTime.setText(String.format(timeFormat, remainingSeconds));
            } else {
                animation.stop();
                ivPlay.setImageResource(R.mipmap.icon_dynamic_voice_play);
                mTvVoiceTime.setText(String.format(timeFormat, dve.getTruthDuration()));
            }
            // Tapping the row that is playing stops it. Tapping any other row first stops the
            // current clip, then starts this one, so at most one clip plays.
            audioLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, because the holder may have moved since it was bound.
                    final int adapterPosition = holder.getAdapterPosition();
                    //判断当前播放的是否当前的位置
                    if (entity.isVoicePlaying()) {
                        entity.setVoicePlaying(false);
                        //刷新当前条目状态
                        notifyItemChanged(adapterPosition, PAYLOAD_PLAY_STATE);
                        animation.stop();
                        AudioPlayer2.getInstance().stop();
                        return;
                    }

                    // The previous row is fully rebound so that its own views reset. The animation
                    // stopped here belongs to this row and is restarted below.
                    if (playingPosition != -1) {
                        getData().get(playingPosition - getHeaderLayoutCount()).setVoicePlaying(false);
                        notifyItemChanged(playingPosition);
                        animation.stop();
                        AudioPlayer2.getInstance().stop();
                    }
                    playingPosition = adapterPosition;
                    entity.setVoicePlaying(true);
                    notifyItemChanged(playingPosition, PAYLOAD_PLAY_STATE);
                    animation.start();
                    // Both counters start at the clip duration. totalSeconds is what a stopped row
                    // shows through PAYLOAD_PLAY_STATE.
                    remainingSeconds = dve.getTruthDuration();
                    totalSeconds = dve.getTruthDuration();
                    //开始试听
                    AudioPlayer2.getInstance().play(dve.getVoiceurl(), new AudioPlayer2.OnCompletionListener() {
                        @Override
                        public void onCompletion(Boolean isPlaying) {
                            int finishedPosition = playingPosition;
                            playingPosition = -1;
                            countdownTimer.cancel();
                            if (isPlaying) {
                                entity.setVoicePlaying(false);
                                animation.stop();
                                notifyItemChanged(finishedPosition);
                            }
                        }
                    });
                    //开始倒计时
                    countdownTimer.runPeriodicallyWithDelay(1000, 1000L, new TimerHelper.TickCallback() {
                        @Override
                        public void action(long restCount) {
                            --remainingSeconds;
                            notifyItemChanged(playingPosition, PAYLOAD_UPDATE_TIME);
                            // The captured mTvVoiceTime and animation belong to this holder, which
                            // may now show another row. They are touched only while the holder
                            // still sits at playingPosition.
                            boolean ownsViews = playingPosition != -1
                                    && holder.getAdapterPosition() == playingPosition;
                            if (ownsViews) {
                                mTvVoiceTime.setText(String.format(timeFormat, remainingSeconds));
                            }
                            if (remainingSeconds == 0) {
                                countdownTimer.cancel();
                                if (ownsViews) {
                                    animation.stop();
                                }
                                entity.setVoicePlaying(false);
                                notifyItemChanged(playingPosition);
                            }
                        }
                    });
                }
            });
        } else {
            audioLayout.setVisibility(View.GONE);
        }

        // The media view is hidden when there are neither photos nor videos.
        if (CollectionUtils.isEmpty(entity.getPhoto())
                && CollectionUtils.isEmpty(entity.getVideo())) {
            asiv.setVisibility(View.GONE);

        } else {
            asiv.setVisibility(View.VISIBLE);

            // asiv's layout params must be LinearLayout.LayoutParams. In each branch below the
            // width ends up as MATCH_PARENT.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) asiv.getLayoutParams();
            if (null != entity.getPhoto()
                    && entity.getPhoto().size() == 1) {
                if (entity.getPhoto().get(0).getPhoto_height() > entity.getPhoto().get(0).getPhoto_width()) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (null != entity.getVideo()
                    && entity.getVideo().size() > 0) {
                if (entity.getVideo().get(0).getVideo_height() > entity.getVideo().get(0).getVideo_width()) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }

            asiv.setLayoutParams(layoutParams);

            // When both are present, the photos and the first video are both handed to asiv.
            if (null != entity.getPhoto() && entity.getPhoto().size() > 0) {
                asiv.setPhotos(entity.getPhoto(), true);
            }

            if (null != entity.getVideo() && entity.getVideo().size() > 0) {
                asiv.setVideo(entity.getVideo().get(0));
            }
        }

        //置顶
        if (entity.getIs_sticky() == 2) {
            mLlTop.setVisibility(View.VISIBLE);
        }

        if (entity.getIs_sticky() == 1) {
            mLlTop.setVisibility(View.GONE);
        }

        final MyExpandableTextView mTvContent = holder.getView(R.id.tv_content);
        // Empty content hides the expandable text view; its click listener is still installed.
        if (TextUtils.isEmpty(entity.getContent())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(entity.getContent());
        }
        // Tapping the expandable text stops any playing clip and opens the detail screen with this
        // entity.
        mTvContent.setmListener(new MyExpandableTextView.ExpandListener() {
            @Override
            public void onClicked() {
                stopCurrentVoice();
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                intent.putExtra("dynamic_detail", entity);
                context.startActivity(intent);
            }
        });
        ImageView mFuncView = holder.getView(R.id.iv_func_person);

        // Builds a two-item menu. For the viewer's own post it offers delete on top and pin or
        // unpin below. For other posts it offers follow or unfollow on top and report below.
        mFuncView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicCommonDialog.Builder builder = new DynamicCommonDialog.Builder((FragmentActivity) context);
                if (UserUtils.isSelf(entity.getInfo().getUid())) {
                    builder.setTopTextColor(R.color.color_ff7747);
                    builder.setTopIcon(R.mipmap.ic_dynamic_delete_my);
                    builder.setTopText("删除");
                    // is_sticky 0 offers pinning and 1 offers unpinning. Other values leave the
                    // bottom item unset.
                    if (entity.getIs_sticky() == 0) {
                        builder.setBottomText("置顶");
                        builder.setBottomTextColor(R.color.color_333333);
                        builder.setBottomIcon(R.mipmap.ic_dynamic_top_black);
                    }
                    if (entity.getIs_sticky() == 1) {
                        builder.setBottomText("取消置顶");
                        builder.setBottomTextColor(R.color.color_ff7747);
                        builder.setBottomIcon(R.mipmap.ic_dynamic_cancle_sticky);
                    }
                    builder.setClickListener(new DynamicCommonDialog.DialogClickListener() {
                        @Override
                        public void onTopClick() {
                            // The delete confirmation appears only when a listener is set; the
                            // menu is dismissed either way. The dynamic id must parse as a long,
                            // or parseLong throws.
                            if (dynamicListener != null) {
                                new MessageDialog.MessageDialogBuilder((FragmentActivity) context)
                                        .setMessage("是否确认删除此动态?")
                                        .setListener(new MessageDialog.MessageListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                dynamicListener.onPause(holder.getAdapterPosition(),
                                                        Long.parseLong(entity.getDynamicid()));
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }


                            builder.getDialog()
                                    .dismiss();
                        }

                        @Override
                        public void onBottomClick() {
                            if (dynamicListener != null) {
                                // Sends 1 to pin when is_sticky is 0, and 2 for any other value.
                                int priseOp = 0;
                                if (entity.getIs_sticky() == 0) {
                                    priseOp = 1;
                                } else {
                                    priseOp = 2;
                                }
                                dynamicListener.onTick(priseOp, Long.valueOf(entity.getDynamicid()));
                            }
                            builder.getDialog()
                                    .dismiss();
                        }
                    });
                } else {
                    // is_follow values other than 0 and 1 leave the top item unset.
                    if (entity.getIs_follow() == 0) {
                        builder.setTopTextColor(R.color.color_333333);
                        builder.setTopIcon(R.mipmap.ic_dynamic_add);
                        builder.setTopText("关注");
                    }
                    if (entity.getIs_follow() == 1) {
                        builder.setTopTextColor(R.color.color_ff7747);
                        builder.setTopIcon(R.mipmap.ic_dynamic_cancle_follow);
                        builder.setTopText("取消关注");
                    }
                    builder.setBottomTextColor(R.color.color_333333);
                    builder.setBottomIcon(R.mipmap.ic_dynamic_report);
                    builder.setBottomText("举报");
                    builder.setClickListener(new DynamicCommonDialog.DialogClickListener() {
                        @Override
                        public void onTopClick() {
                            //取消关注
                            if (entity.getIs_follow() == 1) {
                                new MessageDialog.MessageDialogBuilder((FragmentActivity) context)
                                        .setMessage("确认不在关注@" + entity.getInfo().getNickname() + "了吗？")
                                        .setListener(new MessageDialog.MessageListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                if (dynamicListener != null) {
                                                    dynamicListener.onFinish(entity.getIs_follow(),
                                                            entity.getInfo().getUid(),
                                                            holder.getAdapterPosition(), "2");
                                                }
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            } else {
                                if (dynamicListener != null) {
                                    dynamicListener.onFinish(entity.getIs_follow(),
                                            entity.getInfo().getUid(),
                                            holder.getAdapterPosition(), "1");
                                }
                            }
                            builder.getDialog()
                                    .dismiss();
                        }

                        @Override
                        public void onBottomClick() {
                            // Report opens through the router with the author's uid, whether or
                            // not a listener is set.
                            CcRouter.toReport(entity.getInfo().getUid());
                            builder.getDialog()
                                    .dismiss();
                        }
                    });
                }
                builder.show();
            }
        });

        // Tapping anywhere else on the row goes to the detail screen through onItemClick.
        holder.itemView.setOnClickListener(v -> onItemClick(entity, v));

        mCommomView.setOnClickListener(v -> onCommentClick(entity, v));

        // A liked row shows the success icon only when isPriseAnim is false. An unliked row hides
        // the animation view and shows the plain icon.
        if (entity.getIs_praise() == 1) {
            if (!entity.isPriseAnim()) {
                mIpriseView.setVisibility(View.VISIBLE);
                mIpriseView.setImageResource(R.mipmap.ic_dynamic_praise_success);
            }
        } else if (entity.getIs_praise() == 0) {
            mSrpiseAnim.setVisibility(View.INVISIBLE);
            mIpriseView.setVisibility(View.VISIBLE);
            mIpriseView.setImageResource(R.mipmap.ic_user_dynamic_like);
        }

        // The click target is the placeholder view, not the praise icon itself.
        holder.getView(R.id.view_like_placeholder).setOnClickListener(v -> onPraiseClick(entity, mIpriseView, holder, v));

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat tap is ignored. The feed id must parse as a long before it is
                // posted as the share event.
                if (ClickUtils.isFastClick(v)) return;
                EventBus.getInstance().post(EventKeys.SHARE_DYNAMIC, Long.valueOf(entity.getFeed_id()));
            }
        });

    }

    /**
     * 点击话题
     */
    private void onTopicClick(List<DynamicTopicEntity> topics, int index, View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        // Stores the tapped tag's topic id in the shared extras, then opens TopicDetailFragment in
        // a sub page.
        extras.putString("topicId", topics.get(index).getTopic_id());
        SubPageActivity.startSubPageActivity(context, TopicDetailFragment.class, extras);
    }

    /**
     * 点击动态
     */
    private void onItemClick(DynamicEntity entity, View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // Playback is stopped before the detail screen opens.
        stopCurrentVoice();

        CcRouter.onDynamicDetailOpen();
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("dynamic_detail", entity);
        context.startActivity(intent);
    }


    /**
     * 点击评论
     */
    private void onCommentClick(DynamicEntity entity, View view) {
        // Does the same as onItemClick: the comment icon opens the same detail screen with the
        // same steps.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        stopCurrentVoice();

        CcRouter.onDynamicDetailOpen();
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("dynamic_detail", entity);
        context.startActivity(intent);
    }

    /**
     * 点击点赞
     */
    private void onPraiseClick(DynamicEntity data, ImageView iv, BaseViewHolder viewHolder, View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        // The icon changes at once. Liking shows the success icon and pops it from 1.5 times to
        // normal size over 300 ms; unliking restores the plain icon. The entity itself is not
        // changed here.
        if (data.getIs_praise() == 0) {
            iv.setImageResource(R.mipmap.ic_dynamic_praise_success);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv, "scaleX", 1.5f, 1f).setDuration(300);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv, "scaleY", 1.5f, 1f).setDuration(300);
            scaleX.start();
            scaleY.start();
        } else {
            iv.setImageResource(R.mipmap.ic_user_dynamic_like);
        }

        // The icon's window coordinates and size go to the listener, along with the is_praise
        // value from before the click, the parsed id and the adapter position.
        int[] loc = new int[2];
        iv.getLocationInWindow(loc);

        if (dynamicListener != null) {
            dynamicListener.onWaveform(data.getIs_praise(), Long.parseLong(data.getDynamicid()), viewHolder.getAdapterPosition(), loc, iv.getWidth(), iv.getHeight());
        }

    }

    /**
     * Returns the adapter position of the playing row, including headers. It is -1 before any clip
     * has played and after a completion callback.
     */
    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * 停止语音播放
     */
    private void stopCurrentVoice() {
        // Converts the stored adapter position back to a data index, clears that item's playing
        // flag, fully rebinds its row and stops the player.
        if (playingPosition != -1) {
            DynamicEntity item = getData().get(playingPosition - getHeaderLayoutCount());
            item.setVoicePlaying(false);
            notifyItemChanged(playingPosition);

            AudioPlayer2.getInstance().stop();
        }
    }

}
