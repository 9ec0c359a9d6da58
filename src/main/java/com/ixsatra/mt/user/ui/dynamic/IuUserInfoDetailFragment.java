/*
 * Shows the detail tab of a user profile hosted inside IuUserInfoFragment: birthday and
 * constellation rows, a four-column gift wall, interest tags and a voice signature with play and
 * record entry points. The host's userId is copied in initView, each onResume asks SquareViewModel
 * for the user's info, and the reply arrives on the EventBus channel EVENT_USER_INFO plus that
 * userId, where one observer fills every section. Starting the voice signature pauses an active
 * room's audio through CcRouter and the shared AppGlobals flags, and stopping it, by click or by
 * the PLAY_EVENT signal, restores that audio. Tag views are rebuilt from the shared tagList field
 * whenever the flow layout expands or collapses.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.IuUserInfoSoundEntity;
import com.ixsatra.mt.common.model.entity.IuUserInfoTagEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.BuriedPointUtils;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.IuUserInfoGiftWallEntity;
import com.ixsatra.mt.user.model.entity.ResIdEntity;
import com.ixsatra.mt.user.model.entity.response.IuUserInfoRespData;
import com.ixsatra.mt.user.ui.fragment.LabelEditFragment;
import com.ixsatra.mt.user.widget.UserInfoDetailFragmentItemView;
import com.ixsatra.mt.user.widget.autoflow.AutoFlowAdapter;
import com.ixsatra.mt.user.widget.autoflow.OneAutoFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class IuUserInfoDetailFragment extends AbsLifecycleFragment<SquareViewModel> implements View.OnClickListener,
        OneAutoFlowLayout.OnItemClickListener2,
        OneAutoFlowLayout.OnAddClickListener {
    /**
     * Event key handed to CcRouter.playRecordAudio; the observer in addObserver listens on the
     * same key, and a true value there means playback has stopped.
     */
    public static final String PLAY_EVENT = "user_info_play_event";
    public static final String RECORD_EVENT = "user_info_record_event";
    private UserInfoDetailFragmentItemView birthdayItem, constellationItem, locationItem, cityItem;
    private ImageView playIcon;
    private TextView mineTagText;
    private int fragmentType;
    private boolean isSelf;
    private LinearLayout addTagContainer;
    private View addVoiceView;
    private View voiceLayout;
    private ImageView voiceAnimView;
    private LinearLayout voiceSignLayout;
    /**
     * Shared by bindData, the user-info observer and both tag adapters; adapter positions index
     * straight into this list, so it is cleared and refilled in place instead of being replaced.
     */
    private final List<IuUserInfoTagEntity> tagList = new ArrayList<>();
    /**
     * Stays null until showVoiceInfo receives a non-null sound; updatePlayState leaves the views
     * alone while it is null.
     */
    private String voiceUrl;
    private TextView voiceTimeText;
    private AnimationDrawable voiceAnimation;
    private OneAutoFlowLayout tagFlowLayout;
    private RecyclerView giftWallRecycler;
    private BaseQuickAdapter giftAdapter;
    private TextView giftNumText, giftTotalText;
    /**
     * First copied from the parent fragment in initView, then overwritten with the uid from each
     * user-info reply.
     */
    private long userId;
    /**
     * Mirrors the last updatePlayState call; onClick reads it to decide whether a tap on the voice
     * card starts or stops playback.
     */
    private boolean isPlaying;
    private int refPage;
    private String refParams;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_iu_user_info_detail;
    }

    /**
     * The bundle keys written here must match the ones getIntentData reads back.
     */
    public static IuUserInfoDetailFragment newInstance(int fragmentType, int refpage, String refParams) {
        IuUserInfoDetailFragment fragment = new IuUserInfoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", fragmentType);
        bundle.putInt("refpage", refpage);
        bundle.putString("refParams", refParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentData(Bundle bundle) {
        super.getIntentData(bundle);
        // Falls back to -1 when no type was passed; refpage falls back to 0 and refParams to null.
        fragmentType = bundle.getInt("fragment_type", -1);
        refParams = bundle.getString("refParams");
        refPage = bundle.getInt("refpage");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Requires the parent to be an IuUserInfoFragment; a missing parent or any other type
        // fails here, unlike loadData, which checks for null. userId is set before super.initView
        // because addObserver builds its subscription key from it.
        IuUserInfoFragment iuUserInfoFragment = (IuUserInfoFragment) getParentFragment();
        userId = iuUserInfoFragment.userId;
        super.initView(savedInstanceState);
        LogUtils.error("--fragment--3");
        // Stores fragmentType, or -1 when absent, as the root view's tag.
        getViewById(R.id.rootView).setTag(fragmentType);
        mineTagText = (TextView) getViewById(R.id.tv_mine_tag);
        voiceSignLayout = (LinearLayout) getViewById(R.id.ll_voice_sign);
        birthdayItem = (UserInfoDetailFragmentItemView) getViewById(R.id.item_birthday);
        constellationItem = (UserInfoDetailFragmentItemView) getViewById(R.id.item_con);
        locationItem = (UserInfoDetailFragmentItemView) getViewById(R.id.item_location);
        cityItem = (UserInfoDetailFragmentItemView) getViewById(R.id.item_city);
        addTagContainer = (LinearLayout) getViewById(R.id.addTagContainer);
        giftWallRecycler = (RecyclerView) getViewById(R.id.rv_gift_wall);
        addVoiceView = getViewById(R.id.lin_add_voice);
        playIcon = (ImageView) getViewById(R.id.iv_play);
        voiceTimeText = (TextView) getViewById(R.id.tv_voice_time);
        voiceLayout = getViewById(R.id.cl_voice);
        voiceAnimView = (ImageView) getViewById(R.id.iv_anim);
        // Assumes the iv_anim image's drawable is an AnimationDrawable; updatePlayState starts and
        // stops it.
        voiceAnimation = (AnimationDrawable) voiceAnimView.getDrawable();
        // Four gift tiles per row.
        giftWallRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        giftAdapter = new BaseQuickAdapter(R.layout.item_giftwall) {
            @Override
            protected void convert(BaseViewHolder holder, Object item) {
                bindGift(holder,(IuUserInfoGiftWallEntity.GiftEntity)item);
            }

            protected void bindGift(BaseViewHolder holder, IuUserInfoGiftWallEntity.GiftEntity entity) {
                ImageView iv_bg = holder.getView(R.id.iv_bg);
                ImageView iv_gift = holder.getView(R.id.iv_gift);
                TextView gift_name = holder.getView(R.id.gift_name);
                TextView gift_num = holder.getView(R.id.gift_num);
                gift_name.setText(entity.getName());
                String imgUrl = "";
                // Any non-zero status counts as lit: the _s image, the selected background, dark
                // text and the count, e.g. num 3 shows "x3". Status 0 uses the _h image, the plain
                // background, grey text and a fixed label instead of a count.
                if (entity.getStatus() != 0) {
                    imgUrl = "http://file8.app-assets.example/gift/" + entity.getResId() + "_s";
                    iv_bg.setBackgroundResource(R.drawable.bg_gift_wall_select);
                    gift_num.setTextColor(getContext().getResources().getColor(R.color.color_363442));
                    gift_num.setText("x" + entity.getNum());
                } else {
                    imgUrl = "http://file8.app-assets.example/gift/" + entity.getResId() + "_h";
                    iv_bg.setBackgroundResource(R.drawable.bg_gift_wall);
                    gift_num.setTextColor(getContext().getResources().getColor(R.color.color_9390A0));
                    gift_num.setText("未点亮");
                }
                loadImage(imgUrl, iv_gift);
            }
        };
        giftWallRecycler.setAdapter(giftAdapter);
        LinearLayout iv_giftWall_container = (LinearLayout) getViewById(R.id.include_container_gift_wall);
        LinearLayout iv_giftWall_medal = (LinearLayout) getViewById(R.id.include_container_medal);
        giftNumText = (TextView) getViewById(R.id.tv_gift_num);
        giftTotalText = (TextView) getViewById(R.id.tv_item_count_num);
        tagFlowLayout = (OneAutoFlowLayout) getViewById(R.id.userTags);
        giftTotalText.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        addVoiceView.setOnClickListener(this);
        iv_giftWall_container.setOnClickListener(this);
        iv_giftWall_medal.setOnClickListener(this);
        tagFlowLayout.setOnItemClickListener(this);
        tagFlowLayout.setmOnAddDownClickListener(this);
        addTagContainer.setOnClickListener(this);
    }

    /**
     * Called on every resume, so the profile is re-requested each time the tab becomes visible.
     * The reply is not returned here; it arrives later through the EVENT_USER_INFO observer.
     */
    public void loadData() {
        IuUserInfoFragment iuUserInfoFragment = (IuUserInfoFragment) getParentFragment();
        if(iuUserInfoFragment != null) {
            isSelf = iuUserInfoFragment.isSelf;
            // Only the first two entries of the returned list are used, so it must hold at least
            // two.
            List<String> refs = BuriedPointUtils.buildEventParams(refPage, refParams, userId);
            mViewModel.requestUserInfo(userId, refs.get(0), refs.get(1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    public void showVoiceInfo(final IuUserInfoSoundEntity sound) {
        if (sound != null) {
            voiceUrl = sound.getUrl();
            // This local userId is the logged-in user's uid and shadows the field. isSelf is
            // recomputed from the field on every call.
            long userId = AppGlobals.getUser().getUid();
            isSelf = UserUtils.isRapidClick(this.userId);
            // An empty or null URL shows the add-voice entry only when
            // UserUtils.isRapidClick(userId) is true; the voice card's visibility is left as it
            // was.
            if (TextUtils.isEmpty(voiceUrl)) {
                addVoiceView.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            } else {
                addVoiceView.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                // The duration string is parsed as a float and rounded, e.g. "12.6" becomes 13 and
                // shows "13s"; a null or non-numeric duration throws out of this method.
                voiceTimeText.setText(Math.round(Float.parseFloat(sound.getDuration())) + "s");
            }
        } else {
            addVoiceView.setVisibility(UserUtils.isRapidClick(userId) ? View.VISIBLE : View.GONE);
        }
    }

    public void updatePlayState(boolean isPlaying) {
        // The flag is stored even when there is no voice URL, so a later click still toggles the
        // right way.
        this.isPlaying = isPlaying;
        if (voiceUrl == null)
            return;
        if (isPlaying) {
            // Guarded so a running animation is not started again; stop below needs no guard.
            if (!voiceAnimation.isRunning()) voiceAnimation.start();
            playIcon.setImageResource(R.mipmap.icon_dynamic_voice_pause);
        } else {
            voiceAnimation.stop();
            playIcon.setImageResource(R.mipmap.icon_dynamic_voice_play);
        }
    }

    public void showTags(List<IuUserInfoTagEntity> tags) {
        // Returns early if called before initView has found the flow layout.
        if (tagFlowLayout == null) return;
        // CollectionUtils.isEmpty treats null and an empty list alike: the tag area hides and the
        // add-tag button appears only when UserUtils.isRapidClick(userId) holds.
        if (CollectionUtils.isEmpty(tags)) {
            tagFlowLayout.setVisibility(View.GONE);
            addTagContainer.setVisibility(UserUtils.isRapidClick(userId) ? View.VISIBLE : View.GONE);
        } else {
            new ArrayList<>().addAll(tags);
            tagFlowLayout.setVisibility(View.VISIBLE);
            addTagContainer.setVisibility(View.GONE);
            // Always renders the collapsed five-line form from tagList, not from the tags
            // argument, so callers pass tagList itself.
            showSelfTags();
        }
    }

    private void showSelfTags() {
        // Collapsed form: at most five lines, every tag with the normal background. reset() runs
        // before the new adapter is attached.
        tagFlowLayout.setMaxLines(5);
        final List<String> tagNames = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            tagNames.add(tagList.get(i).getTag_name());
        }
        tagFlowLayout.reset();
        tagFlowLayout.setAdapter(new AutoFlowAdapter<String>(tagNames) {
            @Override
            public View getView(int position) {
                View item_tag = LayoutInflater.from(IuUserInfoDetailFragment.this.getContext()).inflate(R.layout.item_self_tag, null);
                TextView tv_tag = item_tag.findViewById(R.id.tv_tag);
                tv_tag.setText(tagNames.get(position));
                tv_tag.setBackgroundResource(R.drawable.drawable_self_info_tag_bg_normal);
                return item_tag;
            }
        }, true, false);
    }

    private void showOtherTags() {
        // Expanded form: up to ten lines, and when the viewer is not the profile owner, tags whose
        // getIs_same() is true get the highlighted background.
        tagFlowLayout.setMaxLines(10);
        final List<String> tagNames = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            tagNames.add(tagList.get(i).getTag_name());
        }
        tagFlowLayout.setAdapter(new AutoFlowAdapter<String>(tagNames) {
            @Override
            public View getView(int position) {
                View item_tag = LayoutInflater.from(IuUserInfoDetailFragment.this.getContext()).inflate(R.layout.item_self_tag, null);
                TextView tv_tag = item_tag.findViewById(R.id.tv_tag);
                tv_tag.setText(tagNames.get(position));
                tv_tag.setBackgroundResource(R.drawable.drawable_self_info_tag_bg_normal);
                if (!isSelf) {
                    // position is valid for tagList because tagNames was built from it in the same
                    // order.
                    if (tagList.get(position).getIs_same()) {
                        tv_tag.setBackgroundResource(R.drawable.drawable_user_info_tag_bg_samel);
                    } else {
                        tv_tag.setBackgroundResource(R.drawable.drawable_self_info_tag_bg_normal);
                    }
                }
                return item_tag;
            }
        }, false, false);
    }

    public void bindData(IuUserInfoRespData data) {
        List<IuUserInfoTagEntity> tag = data.getTag();
        tagList.clear();
        // ArrayList.addAll throws on a null list, so the response must carry a tag list, even an
        // empty one.
        tagList.addAll(tag);
        showTags(tagList);
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // The channel name is fixed from userId at subscription time; changing userId inside the
        // callback does not move the subscription.
        EventBus.getInstance().with(SquareViewModel.EVENT_USER_INFO + userId, IuUserInfoRespData.class).observe(this, new Observer<IuUserInfoRespData>() {
            @Override
            public void onChanged(IuUserInfoRespData data) {
                if (null != data) {
                    userId = data.getUser().getUid();
                    // The "mine" tag title shows only when UserUtils.isRapidClick holds for the
                    // uid just received.
                    mineTagText.setVisibility(UserUtils.isRapidClick(userId) ? View.VISIBLE : View.GONE);
                    bindGiftWall(data);
                    LogUtils.error("dyFg", "detail ---- fg----" + data.toString());
                    UserEntity user = data.getUser();
                    birthdayItem.setItemData(user.getBirthday());
                    constellationItem.setItemData(user.getConstellation());
                    if(!TextUtils.isEmpty(user.getGps_city())) {
                        locationItem.setVisibility(View.GONE);
                        locationItem.setItemData(user.getGps_city());
                    } else {
                        locationItem.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(user.getProvince()) && !TextUtils.isEmpty(user.getCity())) {
                        cityItem.setVisibility(View.GONE);
                        String customCity = "";
                        // Province and city are joined with a space unless they are equal, e.g.
                        // "A" and "B" give "A B" while "A" and "A" give "A".
                        if(user.getProvince().equals(user.getCity())) {
                            customCity = user.getProvince();
                        } else {
                            customCity = user.getProvince() + " " + user.getCity();
                        }
                        cityItem.setItemData(customCity);
                    } else {
                        cityItem.setVisibility(View.GONE);
                    }

                    List<IuUserInfoTagEntity> tag = data.getTag();
                    tagList.clear();
                    tagList.addAll(tag);
                    showTags(tagList);
                    // Runs last, after tags are bound; a null sound leads to the add-voice branch
                    // in showVoiceInfo.
                    showVoiceInfo(user.getSound());
                }
            }
        });

        // Stop signal from the audio player: resets the play icon and animation, then, if a room
        // is active with its audio marked paused, re-enables that audio and clears the flag.
        EventBus.getInstance().with(PLAY_EVENT, Boolean.class).observe(this, isStop -> {
            if (isStop) {
                updatePlayState(false);
                if (AppGlobals.roomActive && AppGlobals.roomAudioPaused) {
                    CcRouter.enableAudio();
                    AppGlobals.setRoomAudioPaused(false);
                }
            }
        });

        // A changed voice signature redraws the voice section without a full profile request.
        EventBus.getInstance().with(EventKeys.VOICE_SIGN_CHANGED, IuUserInfoSoundEntity.class).observe(this, this::onSoundChanged);

        EventBus.getInstance().with(EventKeys.REFRESH_USER_DETAIL, Boolean.class).observe(this,isUpdate->{
            if(isUpdate) {
                // The refresh requests pass refPage as a string and refParams unchanged, instead
                // of the values that loadData builds with BuriedPointUtils.
                mViewModel.requestUserInfo(userId,refPage+"",refParams);
            }
        });

        EventBus.getInstance().with(EventKeys.REFRESH_USER_PROFILE, Boolean.class).observe(this,isUpdate->{
            if(isUpdate) {
                mViewModel.requestUserInfo(userId,refPage+"",refParams);
            }
        });
    }

    private void onSoundChanged(IuUserInfoSoundEntity sound) {
        showVoiceInfo(sound);
    }

    private void bindGiftWall(IuUserInfoRespData data) {
        data.getGift_wall().getHave();
        data.getGift_wall().getTotal();

        data.getHonor_badge().getHave();
        data.getHonor_badge().getTotal();

        // Shows the lit count as a number and the total after a slash, e.g. have 5 and total 20
        // give "5" and "/20"; the gift list replaces the adapter's data.
        giftNumText.setText(data.getGift_wall().getHave() + "");
        giftTotalText.setText("/" + data.getGift_wall().getTotal());
        giftAdapter.setNewInstance(data.getGift_wall().getGift());
    }

    /**
     * Fills at most four image views, e.g. six entries load only the first four, so imgViews needs
     * at least min(size, 4) elements. Status 1 raises alpha to full; other statuses keep the
     * view's current alpha. Every entry uses the _s image.
     */
    private void loadGiftImages(List<? extends ResIdEntity> data, String headPath, ImageView... imgViews) {
        int count = data.size();
        if (data.size() > 4) count = 4;
        for (int i = 0; i < count; i++) {
            imgViews[i].setVisibility(View.VISIBLE);
            if (data.get(i).getStatus() == 1) {
                imgViews[i].setAlpha(1.0f);
            }
            loadImage(headPath + data.get(i).getResId() + "_s", imgViews[i]);
        }
    }

    @Override
    public void onExpand() {
        // Expanding swaps in the ten-line adapter with same-tag highlighting; collapsing goes back
        // to the five-line form.
        showOtherTags();
    }

    @Override
    public void onCollapse() {
        showSelfTags();
    }

    @Override
    public void onAddClick() {
        // Only the profile owner, as recorded in isSelf, can open the label editor from the flow
        // layout's add button.
        if (isSelf) {
            LabelEditFragment.Companion.openLabelFragment(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within ClickUtils' window are dropped before any branch runs.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.addTagContainer) {
            LabelEditFragment.Companion.openLabelFragment(getContext());
        } else if (v.getId() == R.id.include_container_gift_wall) {
            CcRouter.startGiftWall(userId);
        } else if (v.getId() == R.id.include_container_medal) {
            CcRouter.startMedalWall(userId);
        } else if (v.getId() == R.id.cl_voice) {
            // Stopping restores room audio if it was paused, and starting pauses an active room's
            // audio, so only one stream plays at a time. playRecordAudio runs in both cases with
            // the same key and URL.
            if (isPlaying) {
                //停止播放
                if (AppGlobals.roomActive && AppGlobals.roomAudioPaused) {
                    CcRouter.enableAudio();
                    AppGlobals.setRoomAudioPaused(false);
                }
                updatePlayState(false);
            } else {
                //开始播放
                UiUtils.checkVoiceRoomPlayback();
                if (AppGlobals.roomActive && !AppGlobals.roomAudioPaused) {
                    CcRouter.disableAudio();
                    AppGlobals.setRoomAudioPaused(true);
                }
                updatePlayState(true);
            }
            CcRouter.playRecordAudio(PLAY_EVENT, voiceUrl);
        } else if (v.getId() == R.id.lin_add_voice) {
            //录音
            CcRouter.startRecordVoice(RECORD_EVENT, "", "0");
        }
        else if(v.getId() == R.id.tv_item_count_num) {
            // The count text opens the same gift wall as its container.
            CcRouter.startGiftWall(userId);
        }
    }

    private void loadImage(String url, ImageView imgView) {
        ((RequestBuilder<Drawable>) ((RequestBuilder<Drawable>) Glide.with(getContext()).load(url).centerCrop())
                .placeholder(R.mipmap.default_iu)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Both callbacks return false, so Glide applies its own placeholder and result
                // handling to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imgView);
    }

    @Override
    public void onItemClick(int position, View item) {
        Log.e("onItemClick", "onItemClick");
        // Tapping a tag opens the label editor only when UserUtils.isRapidClick(userId) holds;
        // otherwise the tap does nothing beyond the log.
        if (UserUtils.isRapidClick(userId))
            LabelEditFragment.Companion.openLabelFragment(getContext());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes playback through CcRouter and releases the shared AudioPlayer2 instance.
        CcRouter.closePlayAudio();
        AudioPlayer2.getInstance().release();
    }
}
