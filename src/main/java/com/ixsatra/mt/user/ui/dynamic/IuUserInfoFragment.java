/*
 * Builds a profile screen for either the logged-in user or another user. It covers the header
 * (avatar, cover image, level icons, counters, voice intro, follow and chat buttons), a title bar
 * that fades in as the AppBar collapses, and a two-page pager holding a dynamic list and a detail
 * page. getIntentData resolves the user id and source codes, initView binds views and asks
 * mViewModel for the user, and the answer comes back on the EventBus key USER_INFO_KEY + userId,
 * which drives bindUserInfo, the overflow menu list and the saved location. Follow, block,
 * reminder and cover-upload results also arrive as bus events and update the shared userEntity and
 * jurisdictionAdapter in place. A cover change runs picker, camera or gallery, UCrop, the
 * CLIP_IMAGE_RESULT event, upload, updateBackImage and the uiKey204 event, then a reload.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.image.loader.GlideEngine;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.BlackStatusEntity;
import com.ixsatra.mt.common.model.entity.IuUserInfoSoundEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.entity.UserJurisdictionEntity;
import com.ixsatra.mt.common.ui.adapter.UserJurisdictionAdapter;
import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.common.utils.BitmapUtils;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EmulatorChecker;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsCodes;
import com.ixsatra.mt.common.utils.upload.UploadManager;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.common.widget.LabelView;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.common.widget.photopicker.PhotoFileUtils;
import com.ixsatra.mt.common.widget.tablayout.SlidingScaleTabLayout;
import com.ixsatra.mt.common.widget.tablayout.listener.OnTabSelectListener;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.DynamicPhotoEntity;
import com.ixsatra.mt.user.model.entity.RoomInfo;
import com.ixsatra.mt.user.model.entity.response.IuUserInfoRespData;
import com.ixsatra.mt.user.ui.activity.UpdateUserInfoActivity;
import com.ixsatra.mt.user.ui.activity.UserActivity;
import com.ixsatra.mt.user.ui.advertise.PopupListAdapter;
import com.ixsatra.mt.user.utils.LoadingDialogUtils;
import com.yalantis.ucrop.UCrop;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The SquareViewModel type argument supplies mViewModel, and the single onClick(View) method
 * serves every header view registered in initView, dispatching on the view id.
 */
public class IuUserInfoFragment extends AbsLifecycleFragment<SquareViewModel> implements View.OnClickListener {
    public static final String KEY_FRAGMENT_TYPE = "fragment_type";
    /**
     * Argument key for the profile's uid; openUserInfo writes it and getIntentData reads it, with
     * 0 meaning the logged-in user.
     */
    public static final String KEY_USER_ID = "user_id";
    /**
     * Codes 1 and 2 are matched in onRequestPermissionsResult, and codes 5 and 6 in
     * onActivityResult.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 1;
    private static final int REQUEST_GALLERY_PERMISSION = 2;
    private static final int REQUEST_PICK_PHOTO = 5;
    private static final int REQUEST_CAMERA = 6;

    /**
     * Checked before opening the gallery; the camera set below adds CAMERA to the same two storage
     * permissions.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    /**
     * 录制语音事件的 key
     */
    public
    static final String VOICE_EVENT_KEY = EventKeyFactory.newKey();

    /**
     * Set true by the playback callback in onClick and cleared again on the next tap of the voice
     * layout before playback restarts.
     */
    private boolean voicePlaying;

    /** 个人声音*/
    private String voiceDuration, voiceUrl;
    private ImageView voiceIcon, playStatusIcon, wealthLevelIcon, creditLevelIcon, drawerIcon, drawer2Icon, dressIcon,
            userIdCopyText;
    private ImageButton backButton;
    private ConstraintLayout titleBarLayout, titleLayout2;
    private TextView editorText, followNumText, fansNumText, zujiNumText, visNumText, addTopText,
            typeText, voiceTimeText, moneyText, titleNameText;
    private LinearLayout followLayout, fansLayout, zujiLayout, visLayout, voiceLayout, userTagLayout, mineMoneyLayout;
    private CircularImageView headImageView;
    private ViewGroup sexAgeLayout;
    private LabelView labelView;
    private ImageView finishIcon;
    /**
     * Starts as the argument uid, or the current uid when that is 0. bindUserInfo then overwrites
     * it with the uid of the loaded entity.
     */
    public long userId;

    private ViewPager viewPager;
    private SlidingScaleTabLayout tabLayout, tabLayout2;
    /**
     * Page 0 of the pager; the uiKey205 event and onResume call refreshData on it.
     */
    IuUserInfoDynamicFragment dynamicFragment;
    /**
     * Only updateSelfFlag assigns this, and it only ever assigns true, so once set it stays true
     * for the fragment's lifetime.
     */
    public boolean isSelf;
    private TextView signText, nickNameText, userIdText;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private ConstraintLayout contentLayout;
    private FrameLayout topLayout;
    private TextView followButton, chatButton, chatButton2;
    private ImageView blurBgView, rightIcon;
    /**
     * Page 1 of the pager; the user-info observer hands it the full response only when the profile
     * is the user's own.
     */
    IuUserInfoDetailFragment detailFragment;
    /**
     * Records the last block action started from the menu: 1 when blocking through the dialog, 2
     * once an unblock request is sent.
     */
    private int blackOperation;
    /**
     * Holds the most recent entity from the user-info event. It is null until that first event,
     * and the click handlers and bus observers read its flags and ids directly.
     */
    private UserEntity userEntity;
    /**
     * Created lazily by showLoading and dismissed by the uiKey204 observer once the cover upload
     * finishes either way.
     */
    private Dialog loadingDialog;

    private CustomPopWindow popupWindow;
    private RecyclerView micRecyclerView;
    private UserJurisdictionAdapter jurisdictionAdapter;
    /**
     * Full opacity in Color.argb; the title-bar fade stops here.
     */
    private final int maxAlpha = 255;

    /**
     * Read from the "from" argument. A value of 1 swaps the back and finish icons for the drawer
     * icons on the own profile, and moves the initial load from loadUserData to onResume; the
     * uiKey205 event also sets it to 1.
     */
    private int fromType, statisticsType;
    private String statisticsParam;
    /**
     * sourceType is filled by resolveSourceType from statisticsType; while it stays 0, the chat
     * button sends no IM point.
     */
    int sourceType = 0, fallbackType = 0;

    /**
     * Rebuilt with three entries by refreshJurisdictionList; its size picks the overflow popup
     * height in showJurisdictionPopup.
     */
    final List<UserJurisdictionEntity> jurisdictionList = new ArrayList<>();
    private boolean permissionGranted = true;
    /**
     * Position of the last tapped menu item; updateBlackItem uses it when the uiKey37 result
     * arrives.
     */
    private int selectedItemIndex;
    /**
     * MediaStore row created by openCamera as the capture target; it becomes the crop source when
     * the camera result carries no data URI.
     */
    private Uri cameraPhotoUri;
    /**
     * Filled by calcAlphaRatio after the first layout pass. Until then it is 0, so every offset
     * yields alpha 0 and the title bar stays transparent.
     */
    private float alphaRatio;
    /**
     * 是否是从拍照获取图片
     */
    private boolean fromCamera;

    @Override
    public void initView(Bundle state) {
        super.initView(state);
        backButton = getViewById(R.id.ivTitleBarBack);
        // The back arrow closes only this page through finishFg, while the finish icon below
        // finishes the whole host activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFg();
            }
        });
        titleLayout2 = (ConstraintLayout) getViewById(R.id.cly_title2);
        wealthLevelIcon = getViewById(R.id.iv_w_level);
        creditLevelIcon = getViewById(R.id.iv_a_level);
        userTagLayout = getViewById(R.id.ll_user_tag);
        followLayout = getViewById(R.id.ll_follow);
        fansLayout = getViewById(R.id.ll_fens);
        zujiLayout = getViewById(R.id.ll_zuji);
        visLayout = getViewById(R.id.ll_vis);
        typeText = getViewById(R.id.tv_type);
        voiceLayout = getViewById(R.id.ll_voice);
        playStatusIcon = getViewById(R.id.iv_play_status);
        voiceIcon = getViewById(R.id.ivVoice);
        voiceTimeText = getViewById(R.id.tv_time);
        editorText = getViewById(R.id.tv_editor);
        headImageView = getViewById(R.id.cl_head);
        drawer2Icon = getViewById(R.id.iv_drawer2);
        moneyText = getViewById(R.id.tv_money);
        followNumText = getViewById(R.id.tv_follow_num);
        fansNumText = getViewById(R.id.tv_fens_num);
        zujiNumText = getViewById(R.id.tv_zuji_num);
        visNumText = getViewById(R.id.tv_vis_num);
        mineMoneyLayout = getViewById(R.id.tv_mine_money);
        dressIcon = getViewById(R.id.iv_dress);
        addTopText = getViewById(R.id.tv_top_add);
        drawerIcon = getViewById(R.id.iv_drawer);
        userIdCopyText = getViewById(R.id.iv_user_id_copy);
        viewPager = getViewById(R.id.vp);
        tabLayout = getViewById(R.id.table_layout);
        tabLayout2 = getViewById(R.id.table_layout2);
        topLayout = getViewById(R.id.f_top);
        blurBgView = getViewById(R.id.iv_blur_bg);
        nickNameText = getViewById(R.id.tv_nick_name);
        signText = getViewById(R.id.tv_sign);
        userIdText = getViewById(R.id.tv_user_id);
        followButton = getViewById(R.id.tv_follow_ta);
        chatButton = getViewById(R.id.tv_chat_ta);
        chatButton2 = getViewById(R.id.tv_chat_ta2);
        appBarLayout = getViewById(R.id.app_bar_layout);
        collapsingToolbar = getViewById(R.id.ctlCollapsingLayout);
        titleNameText = getViewById(R.id.tvTitleBarName);
        rightIcon = getViewById(R.id.ivRightIcon);
        roomTypeIcon = getViewById(R.id.iv_room_type);
        roomStateText = getViewById(R.id.tv_room_state);
        sexAgeLayout = getViewById(R.id.lin_sex_age);
        sexIcon = getViewById(R.id.iv_sex_small);
        showView = getViewById(R.id.view_show);
        contentLayout = getViewById(R.id.cl_content);
        giftIcon = getViewById(R.id.iv_gift);
        labelView = getViewById(R.id.label_view);
        finishIcon = (ImageView) getViewById(R.id.ivTitleBarFinish);
        finishIcon.setOnClickListener(v -> getActivity().finish());
        // All remaining clickable views share this fragment's onClick, which tells them apart by
        // view id.
        followButton.setOnClickListener(this);
        chatButton.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        roomTypeIcon.setOnClickListener(this);
        roomStateText.setOnClickListener(this);
        blurBgView.setOnClickListener(this);
        drawerIcon.setOnClickListener(this);
        drawer2Icon.setOnClickListener(this);
        mineMoneyLayout.setOnClickListener(this);
        dressIcon.setOnClickListener(this);
        userIdCopyText.setOnClickListener(this);
        editorText.setOnClickListener(this);
        signText.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        visLayout.setOnClickListener(this);
        zujiLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);

        // Must run before initViewPager, which picks the tab labels "关于我" or "关于ta" from isSelf.
        updateSelfFlag();
        initViewPager();

        CcRouter.closePlayAudio();

        // initTitleBarView assigns titleBarLayout, which onAppBarOffsetChanged writes to, so it
        // has to run before initListeners attaches the offset listener.
        initTitleBarView();
        // Starts the network load; the result is handled by the USER_INFO_KEY observer in
        // addObserver.
        loadUserData();
        initListeners();

    }

    /**
     * Sizes the title bar as the notch height plus 44dp, for example 72px + 132px = 204px at 3x
     * density. It gives the collapsing toolbar the same minimum height, so the collapsed header
     * stops just under the bar.
     */
    private void initTitleBarView() {
        titleBarLayout = (ConstraintLayout) getViewById(R.id.cly_title);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleBarLayout.getLayoutParams();
        params.height = notchScreenHeight + SizeUtils.dp2px(44);
        titleBarLayout.setLayoutParams(params);
        ConstraintLayout.LayoutParams nicknameParams = (ConstraintLayout.LayoutParams) nickNameText.getLayoutParams();
        nicknameParams.topMargin = 0;
        nickNameText.setLayoutParams(nicknameParams);
        collapsingToolbar.setMinimumHeight(notchScreenHeight+SizeUtils.dp2px(44));
        // Having a click listener makes the bar clickable, so taps on it are consumed instead of
        // reaching the views scrolled beneath it.
        titleBarLayout.setOnClickListener(v -> doNothing(v));
    }

    /**
     * Fills the whole header from a loaded entity. The wallets, sound, relation and track_room
     * objects are dereferenced without checks, so the response must carry them, and sex must be a
     * numeric string.
     */
    private void bindUserInfo(UserEntity userEntity, IuUserInfoRespData.Wallets wallets) {
        // The loaded uid replaces the argument uid, and the self flag is re-evaluated against it.
        userId = userEntity.getUid();
        updateSelfFlag();

        if (UserUtils.isSelf(userId)) {
            userTagLayout.setVisibility(View.VISIBLE);
        }

        // An is_follow of 0 leaves the button unselected; any other value marks it selected, which
        // onClick treats as "already following".
        followButton.setSelected(userEntity.getIs_follow() == 0 ? false : true);
        String url = userEntity.getHeadimage();
        if (!TextUtils.isEmpty(url)) {
            // Strips backslashes from the avatar URL before it is used.
            url = url.replace("\\","");
        }
        // Appends imageView2 parameters asking for a square thumbnail of 70dp in pixels; at 3x
        // density the suffix is "?imageView2/1/w/210/h/210".
        ImageLoader.getInstance().loadAvatar(getContext(), url + "?imageView2/1/w/"+SizeUtils.dp2px(70)+"/h/"+SizeUtils.dp2px(70),headImageView);

        // Identity 2 shows both the wealth icon (userType 0) and the credit icon (userType 1); any
        // other identity shows only the wealth icon.
        if (userEntity.getIdentity() == 2) {
            setLevelIcon(wealthLevelIcon, 0, wallets.getWealth_level());
            setLevelIcon(creditLevelIcon, 1, wallets.getCredit_level());
        } else {
            setLevelIcon(wealthLevelIcon, 0, wallets.getWealth_level());
            creditLevelIcon.setVisibility(View.GONE);
        }
        // When a voice URL exists, the play controls appear in the paused state. The duration
        // string is parsed as a double and truncated, so "12.7" shows as 12″.
        if (!TextUtils.isEmpty(userEntity.getSound().getUrl())) {
            voiceLayout.setVisibility(View.VISIBLE);
            playStatusIcon.setVisibility(View.VISIBLE);
            voiceTimeText.setVisibility(View.VISIBLE);
            playStatusIcon.setBackgroundResource(R.mipmap.icon_mine_voice_pause);
            voiceIcon.setVisibility(View.VISIBLE);
            typeText.setVisibility(View.GONE);
            voiceTimeText.setText(((int) Double.parseDouble(userEntity.getSound().getDuration()))
                    + "″");
        } else {
            // With no voice, only the owner still sees the layout, and tapping it opens the
            // recorder in onClick.
            if (UserUtils.isSelf(userId)){
                voiceLayout.setVisibility(View.VISIBLE);
            } else {
                voiceLayout.setVisibility(View.GONE);
            }
            typeText.setVisibility(View.VISIBLE);
        }

        // Clears any background resource before the cover image is loaded into the view.
        blurBgView.setBackgroundResource(0);
        // With no cover, the "add" prompt shows and Glide gets the default cover as both
        // placeholder and error drawable.
        if (TextUtils.isEmpty(userEntity.getBackimg())) {
            addTopText.setVisibility(View.VISIBLE);
            Drawable placeholderDrawable = getResources().getDrawable(R.mipmap.icon_mine_info_bg, null);
            RequestOptions options = new RequestOptions().placeholder(placeholderDrawable).error(placeholderDrawable);
            Glide.with(this).load("").apply(options).into((ImageView) blurBgView);
        } else {
            addTopText.setVisibility(View.GONE);
            ImageLoader.getInstance().load(getContext(), userEntity.getBackimg(), blurBgView);
        }

        // Own profile: fills the four counters, hides the chat and follow actions, and shows the
        // edit, dress and wallet entries.
        if (UserUtils.isSelf(userEntity.getUid())) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) titleLayout2.getLayoutParams();
            params.height = notchScreenHeight + SizeUtils.dp2px(44);
            titleLayout2.setLayoutParams(params);
            followNumText.setText(userEntity.getRelation().getFollow());
            fansNumText.setText(userEntity.getRelation().getFans());
            zujiNumText.setText(userEntity.getRelation().getFollowfans());
            visNumText.setText(userEntity.getRelation().getVisit());
            // From type 1 shows the drawer icon instead of back and finish; otherwise both drawer
            // icons are hidden.
            if (fromType == 1) {
                backButton.setVisibility(View.GONE);
                finishIcon.setVisibility(View.GONE);
                drawerIcon.setVisibility(View.VISIBLE);
            } else {
                finishIcon.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                drawer2Icon.setVisibility(View.GONE);
                drawerIcon.setVisibility(View.GONE);
            }
            chatButton.setVisibility(View.GONE);
            chatButton2.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            showView.setVisibility(View.GONE);
            editorText.setVisibility(View.VISIBLE);
            dressIcon.setVisibility(View.VISIBLE);
            mineMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            voiceLayout.setVisibility(TextUtils.isEmpty(userEntity.getSound().getUrl()) ? View.GONE : View.VISIBLE);
            chatButton2.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.VISIBLE);
            // Another user's follow button is shown only while not yet followed; the follow-result
            // observers toggle it later.
            followButton.setVisibility(userEntity.getIs_follow() == 0 ? View.VISIBLE : View.GONE);
            showView.setVisibility(View.VISIBLE);
            userTagLayout.setVisibility(View.GONE);
            addTopText.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
            finishIcon.setVisibility(View.VISIBLE);
            mineMoneyLayout.setVisibility(View.GONE);
            dressIcon.setVisibility(View.GONE);
            drawerIcon.setVisibility(View.GONE);
            drawer2Icon.setVisibility(View.GONE);
        }

        nickNameText.setText(userEntity.getNickname());
        // An empty signature gets the lighter grey colour and a placeholder text, which differs
        // for the owner and for others.
        signText.setTextColor(TextUtils.isEmpty(userEntity.getSignature()) ? getContext().getResources().getColor(R.color.color_B3B1BC)
                : getContext().getResources().getColor(R.color.color_696676));

        signText.setText(TextUtils.isEmpty(userEntity.getSignature()) ? (AppGlobals.getUid() == userEntity.getUid() ? "您还没有设置签名哦~" : "这个人很神秘哦~") : userEntity.getSignature());
        userIdText.setText(userEntity.getUid() + "");

        labelView.setAgeAndSex(userEntity.getAge(), Integer.parseInt(userEntity.getSex()));
        labelView.setVerify(userEntity.isVerify());
        labelView.setConstellation(userEntity.getConstellation());
        // The location label prefers gps_city and falls back to province; if both are empty, no
        // location is set.
        if (!TextUtils.isEmpty(userEntity.getGps_city())) {
            labelView.setLocation(userEntity.getGps_city());
        } else if (!TextUtils.isEmpty(userEntity.getProvince())) {
            labelView.setLocation(userEntity.getProvince());
        }

        titleNameText.setText(userEntity.getNickname());
        // The room indicator uses track_room.type, and the voice fields cached here are later
        // passed to the recorder and editor.
        updateRoomState(userEntity.getTrack_room().getType());
        setVoiceInfo(userEntity.getSound());
    }

    /**
     * On the own profile only, copies the four location fields into the global user object so it
     * matches the fresh data.
     */
    private void saveLocation(UserEntity userEntity) {
        if (isSelf) {
            AppGlobals.getUser().setCity(userEntity.getCity());
            AppGlobals.getUser().setProvince(userEntity.getProvince());
            AppGlobals.getUser().setGps_city(userEntity.getGps_city());
            AppGlobals.getUser().setGps_province(userEntity.getGps_province());
        }
    }

    /**
     * Caches the voice URL and duration for the recorder and editor launches; a null entity keeps
     * the previous values.
     */
    private void setVoiceInfo(IuUserInfoSoundEntity iuUserInfoSoundEntity) {
        if (iuUserInfoSoundEntity != null) {
            voiceUrl = iuUserInfoSoundEntity.getUrl();
            voiceDuration = iuUserInfoSoundEntity.getDuration();
        }
    }

    /**
     * Type 1 starts an animated GIF on the gift icon and shows the room state text, but only to
     * other users. Any other type hides the gift icon, the state text and the room type icon.
     */
    private void updateRoomState(int type) {
        if (type == 1) {
            Glide.with(getContext()).asGif().load(Integer.valueOf(R.drawable.voice_rooming_white)).into(giftIcon);
            roomStateText.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            giftIcon.setVisibility(View.VISIBLE);
        } else {
            giftIcon.setVisibility(View.GONE);
            roomStateText.setVisibility(View.GONE);
            roomTypeIcon.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        // post defers the calculation until after layout, when the cover, content and tab heights
        // are no longer 0.
        blurBgView.post(() -> calcAlphaRatio());
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> onAppBarOffsetChanged(layout, verticalOffset));
    }

    /**
     * 计算alpha比例
     */
    private void calcAlphaRatio() {
        // Spreads the 255 alpha steps over the scroll distance between full expansion and the
        // title bar. For example, cover 600px, content 400px and tabs 105px give 1105; minus a
        // 204px bar this leaves 901, so the ratio is 255/901 ≈ 0.283.
        int contentHeight = contentLayout.getHeight();
        int bgHeight = blurBgView.getHeight();
        int tabHeight = SizeUtils.dp2px(35);
        int totalOffset = bgHeight + contentHeight + tabHeight;
        int titleBarHeight = SizeUtils.dp2px(44)+notchScreenHeight;
        alphaRatio = maxAlpha / (float) (totalOffset - titleBarHeight);

    }

    /**
     * 顶部栏背景色随 AppBar 滚动动态透明度
     *
     * @param verticalOffset 相对于顶部的偏移量
     */
    private void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        // The AppBar offset is 0 when expanded and negative while collapsing, so it is negated.
        // With a ratio of 0.283, an offset of -450 gives alpha 127.
        int alpha = (int) (alphaRatio * -verticalOffset);
        // At or beyond full opacity the bar is opaque white with black title text and topLayout
        // appears. Below that, both fade by alpha and topLayout stays hidden.
        if (alpha >= maxAlpha) {
            titleBarLayout.setBackgroundColor(Color.argb(maxAlpha, 255, 255, 255));
            titleNameText.setTextColor(Color.argb(maxAlpha, 0, 0, 0));
            topLayout.setVisibility(View.VISIBLE);
        } else {
            titleBarLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            titleNameText.setTextColor(Color.argb(alpha, 0, 0, 0));
            topLayout.setVisibility(View.GONE);
        }
        // On the own profile a fully transparent bar is hidden entirely. The back arrow is shown,
        // or drawer2Icon when fromType is 1, and any nonzero alpha reverses this swap.
        if (UserUtils.isSelf(userId)) {
            if (alpha == 0) {
                if (fromType != 1) {
                    backButton.setAlpha(1);
                }
                if (fromType == 1) {
                    drawer2Icon.setVisibility(View.VISIBLE);
                }
                titleBarLayout.setVisibility(View.GONE);
            } else {
                if (fromType != 1) {
                    backButton.setAlpha(0);
                }
                if (fromType == 1) {
                    drawer2Icon.setVisibility(View.GONE);
                }
                titleBarLayout.setVisibility(View.VISIBLE);
            }
        }
        // Past alpha 130, roughly half of 255, the icons switch to their dark variants: the more
        // icon for others, a dark tint on the finish icon, and the second drawer background. Below
        // it, the more icon is cleared on the own profile.
        if (alpha > 130) {
            if (!UserUtils.isSelf(userId)) {
                rightIcon.setImageResource(R.mipmap.ic_user_info_more_icon_bl);
            }
            finishIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#18161F")));
            drawerIcon.setBackgroundResource(R.mipmap.bg_mine_icon_top2);
        } else {
            drawerIcon.setBackgroundResource(R.mipmap.bg_mine_icon_top);
            if (UserUtils.isSelf(userId)) {
                rightIcon.setImageResource(0);
            } else {
                rightIcon.setImageResource(R.mipmap.ic_user_info_more_icon);
            }
            finishIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
        }
    }

    /**
     * Does nothing when no user is logged in. The own profile opened with fromType 1 is skipped
     * here because onResume fetches the current user on every resume.
     */
    private void loadUserData() {
        if (AppGlobals.getUser() == null) return;
        if (fromType != 1 || !UserUtils.isSelf(userId)) {
            mViewModel.getUserInfo(userId);
            // The menu adapter is created here in the same cases; onResume creates a fresh one
            // when fromType is 1 or the profile is the user's own.
            jurisdictionAdapter = new UserJurisdictionAdapter(getContext());
        }
    }


    /**
     * Values below 10000 return the original string. Larger values are divided by 10000 and
     * formatted with four decimals plus "w", so "123456" becomes "12.3456w". The input must parse
     * as a number.
     */
    private String formatCount(String num) {
        double d = Double.parseDouble(num);
        DecimalFormat df = new DecimalFormat("#.0000");
        if (d < 10000) {
            return num;
        }
        return df.format(d / 10000) + "w";
    }

    @Override
    protected void addObserver() {
        // Each observer is bound to this fragment's lifecycle and stops delivering once it is
        // destroyed.
        super.addObserver();

        EventBus.get().with(EventKeys.uiKey205, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean hasPermission) {
                        onEvent(hasPermission);
                    }

                    public void onEvent(Boolean hasPermission) {
                        // The payload is ignored; the event switches to from-type 1 behaviour and
                        // reloads the user and the dynamic list.
                        fromType = 1;
                        mViewModel.getUserInfo(userId);
                        if (dynamicFragment != null) {
                            dynamicFragment.refreshData();
                        }
                    }

                });

        //更换封面回调
        EventBus.get().with(EventKeys.uiKey204, Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isSuccess) {
                        onEvent(isSuccess);
                    }

                    // The dialog is dismissed on both outcomes. On success the background is
                    // cleared and the user is fetched again, so bindUserInfo loads the new
                    // backimg.
                    public void onEvent(Boolean isSuccess) {
                        if (!isSuccess) {
                            loadingDialog.dismiss();
                            return;
                        }
                        loadingDialog.dismiss();
                        blurBgView.setBackgroundResource(0);
                        mViewModel.getUserInfo(userId);
                    }
                });

        // The cropped image started by startCrop comes back as an Intent on this key and goes to
        // uploadCroppedImage.
        EventBus.get().with(EventKeys.CLIP_IMAGE_RESULT, Intent.class).observe(this, (Intent data) -> uploadCroppedImage(data));

        // The key includes the userId held at registration, so only results for that uid arrive
        // here; bindUserInfo changing userId later does not re-key the observer.
        EventBus.get().with(SquareViewModel.USER_INFO_KEY + userId, IuUserInfoRespData.class).observe(this, (IuUserInfoRespData entity) ->
        {
            if (entity != null) {
                LogUtils.error("dyFg", "user info  ----fg----" + entity.toString());
                userEntity = entity.getUser();
                // The wallet amount and the detail page are filled only for the owner.
                if (UserUtils.isSelf(userEntity.getUid())) {
                    moneyText.setText(entity.getWallets().getMoney());
                    detailFragment.bindData(entity);
                }
                bindUserInfo(userEntity, entity.getWallets());
                // The menu is rebuilt after binding so its reminder and block labels reflect the
                // entity just received.
                refreshJurisdictionList();
                saveLocation(userEntity);
            }
        });

        // The key carries userId and matches the key passed to cancelFollow in the dialog and the
        // menu, so only this profile's unfollow result arrives.
        EventBus.get().with("im_cancle_follow_preson" + userId, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                onEvent(o);
            }

            public void onEvent(Boolean isSuccess) {
                if (isSuccess) {
                    followButton.setVisibility(View.VISIBLE);
                    refreshJurisdictionList();
                    followButton.setText("+ 关注");
                    ToastUtils.showShort("取消关注成功");
                    followButton.setSelected(false);

                }
            }

        });
        EventBus.get().with("im_follow_preson_dyna", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String o) {
                onEvent(o);
            }

            public void onEvent(String followId) {
                // A follow id that is neither null nor "-1" counts as success: the button hides
                // and becomes selected.
                if (followId != null && !"-1".equals(followId)) {
                    followButton.setVisibility(View.GONE);
                    refreshJurisdictionList();
                    ToastUtils.showShort("关注成功");
                    followButton.setSelected(true);
                }
            }

        });
        EventBus.get().with(EventKeys.uiKey18, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean o) {
                onEvent(o);
            }

            // An external follow state drives the button directly: selected and hidden when
            // followed, visible otherwise.
            public void onEvent(Boolean isFollow) {
                followButton.setSelected(isFollow);
                followButton.setVisibility(isFollow ? View.GONE : View.VISIBLE);
            }

        });
        EventBus.get().with(EventKeys.uiKey37, BlackStatusEntity.class).observe(this, new Observer<BlackStatusEntity>() {
            @Override
            public void onChanged(BlackStatusEntity o) {
                onEvent(o);
            }

            // Result of a setBlack call. Only the menu item at selectedItemIndex is relabelled,
            // and the type is stored and rebroadcast on uiKey41 and uiKey39. When the new type
            // counts as blocked through isOneOrThree and the user was followed, the follow flag is
            // cleared.
            public void onEvent(BlackStatusEntity blackStatusEntity) {
                updateBlackItem(UiUtils.isOneOrThree(blackStatusEntity.getType()));
                userEntity.setIs_black(blackStatusEntity.getType());
                EventBus.get().post(EventKeys.uiKey41, blackStatusEntity.getType());
                EventBus.get().post(EventKeys.uiKey39, blackStatusEntity.getType());
                if (UiUtils.isOneOrThree(blackStatusEntity.getType()) && userEntity.getIs_follow() == 1) {
                    refreshJurisdictionList();
                    userEntity.setIs_follow(0);
                    jurisdictionAdapter.notifyDataSetChanged();
                }
            }

        });
        EventBus.get().with(EventKeys.uiKey40, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                onEvent(o);
            }

            // Unlike uiKey37, this relabels every block entry in the menu and does not
            // rebroadcast.
            public void onEvent(Integer isBlack) {
                updateAllBlackItems(UiUtils.isOneOrThree(isBlack));
                userEntity.setIs_black(isBlack);
                if (UiUtils.isOneOrThree(isBlack) && userEntity.getIs_follow() == 1) {
                    refreshJurisdictionList();
                    userEntity.setIs_follow(0);
                    jurisdictionAdapter.notifyDataSetChanged();
                }
            }

        });
        EventBus.get().with(EventKeys.USER_SOUND_UPDATED, IuUserInfoSoundEntity.class).observe(this, new Observer<IuUserInfoSoundEntity>() {
            @Override
            public void onChanged(IuUserInfoSoundEntity o) {
                onEvent(o);
            }

            // Only the cached URL and duration change; the header's voice views are not rebound
            // here.
            public void onEvent(IuUserInfoSoundEntity sound) {
                setVoiceInfo(sound);
            }

        });

        EventBus.get().with(EventKeys.LIKE_STATE, Integer.class)
                .observe(this, status -> onOpenStatusChanged(status));

        EventBus.get().with(EventKeys.key189, Boolean.class)
                .observe(this, isOpen -> toggleOpenStatus(isOpen));

    }

    /**
     * Index 0 is the "上线提醒" entry, because refreshJurisdictionList always adds it first; a status
     * of 1 marks it on.
     */
    private void onOpenStatusChanged(Integer status) {
        userEntity.setIs_open(status);
        jurisdictionAdapter.getData().get(0).setOpen(status == 1);
        jurisdictionAdapter.notifyItemChanged(0);
    }

    /**
     * The Boolean payload is ignored. The stored is_open is flipped, 1 becoming 0 and anything
     * else becoming 1, and sent to the view model.
     */
    private void toggleOpenStatus(Boolean isOpend) {
        int isOpen = userEntity.isIs_open() == 1 ? 0 : 1;
        mViewModel.setOnlineRemind(userEntity.getUid(), isOpen);
    }

    private void showCancelFollowDialog() {
        // An unloaded entity gives an empty nickname in the prompt; confirming sends the per-user
        // key handled by the unfollow observer.
        String userNick = userEntity != null ? userEntity.getNickname() : "";
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setMessage("确认不在关注@" + userNick + "了吗？")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        mViewModel.cancelFollow(userId, "im_cancle_follow_preson" + userId);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * contains matches both "拉黑" and "取消拉黑", so an entry with either label is rewritten to the
     * label for the new state.
     */
    private void updateAllBlackItems(boolean isBlack) {
        List<UserJurisdictionEntity> list = jurisdictionAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            UserJurisdictionEntity item = list.get(i);
            if (item.getName().contains("拉黑")) {
                if (isBlack) {
                    item.setName("取消拉黑");
                } else {
                    item.setName("拉黑");
                }
                item.setBlack(isBlack);
            }
        }
        jurisdictionAdapter.notifyDataSetChanged();
    }

    private void showBindPhoneDialog() {
        // Confirming routes to phone binding and relies on setDismissOnClick to close the dialog;
        // cancelling dismisses it explicitly.
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle((CharSequence) null)
                .setMessage(getString(R.string.bind_phone_msg))
                .setCancelText("取消")
                .setDismissOnClick(true)
                .setConfirmText("去验证")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        CcRouter.startBindPhone();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Acts on the item that was tapped last, so selectedItemIndex must still point at a block
     * entry when the result arrives.
     */
    private void updateBlackItem(boolean isBlack) {
        UserJurisdictionEntity item = jurisdictionAdapter.getItem(selectedItemIndex);
        if (item.getName().contains("拉黑")) {
            if (isBlack) {
                item.setName("取消拉黑");
            } else {
                item.setName("拉黑");
            }
            item.setBlack(isBlack);
        }
        jurisdictionAdapter.notifyItemChanged(selectedItemIndex);
    }

    /**
     * 显示权限弹框
     */
    private void showJurisdictionPopup() {
        // The popup height in dp follows the entry count: 1 gives 62, 2 gives 123, 3 gives 175,
        // and 4 or more gives 227. The window is 150dp wide, and the height becomes dp2px(175)+15
        // pixels for the usual three entries.
        if (jurisdictionList.size() == 1) {
            popupHeight = 62;
            popupMaxHeight = 100;
        } else if (jurisdictionList.size() == 2) {
            popupHeight = 123;
            popupMaxHeight = 155;
        } else if (jurisdictionList.size() == 3) {
            popupHeight = 175;
            popupMaxHeight = 210;
        } else {
            popupHeight = 227;
            popupMaxHeight = 265;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_user_jurisdiction, null);
        initPopupRecycler(view);
        // It opens under rightIcon, shifted 82dp left and 4dp down, and is focusable and
        // outside-touchable, so a tap outside closes it.
        popupWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(view)
                .size(SizeUtils.dp2px(150), SizeUtils.dp2px((float) popupHeight) + 15)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .showAsDropDown(rightIcon, -SizeUtils.dp2px(82), SizeUtils.dp2px(4));
    }

    /**
     * Overwritten on every showJurisdictionPopup call before use.
     */
    private int popupHeight = 76, popupMaxHeight = 0;

    /**
     * Attaches the fragment's shared jurisdictionAdapter, so label changes made by the bus
     * observers show up the next time the popup opens.
     */
    private void initPopupRecycler(View view) {
        micRecyclerView = view.findViewById(R.id.rv_mic_list);
        micRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        micRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.room_color_F8F8F8))
                .build());

        micRecyclerView.setAdapter(jurisdictionAdapter);
    }

    /**
     * Needs a loaded entity. The entries are "上线提醒" at index 0, "举报", and a block entry whose
     * label and flag depend on isOneOrThree(is_black); the reminder state from is_open is passed
     * to all three.
     */
    private void refreshJurisdictionList() {
        if (userEntity == null) return;
        jurisdictionList.clear();
        jurisdictionList.add(new UserJurisdictionEntity("上线提醒", 0, false, false, userEntity.isIs_open() == 1));
        jurisdictionList.add(new UserJurisdictionEntity("举报", R.mipmap.dialog_icon_user_report, false, false, userEntity.isIs_open() == 1));
        jurisdictionList.add(new UserJurisdictionEntity(UiUtils.isOneOrThree(userEntity.getIs_black()) ? "取消拉黑" : "拉黑", R.mipmap.dialog_icon_user_report, UiUtils.isOneOrThree(userEntity.getIs_black()), false, userEntity.isIs_open() == 1));
        jurisdictionAdapter.setNewInstance(jurisdictionList);
        jurisdictionAdapter.setOnItemClickListener((adapter, view, position) -> onJurisdictionItemClick(adapter, view, position));
    }

    /**
     * Ignores rapid repeat taps, closes the popup, records the position for updateBlackItem and
     * then dispatches on the label text, so the labels must match those built in
     * refreshJurisdictionList.
     */
    private void onJurisdictionItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        if (popupWindow != null) {
            popupWindow.dissmiss();
        }

        selectedItemIndex = position;
        UserJurisdictionEntity entity = (UserJurisdictionEntity) adapter.getData().get(position);
        if (entity.getName().equals("举报")) {
            CcRouter.reportUser(userEntity.getUid());
        } else if (entity.getName().equals("上线提醒")) {
            // 上线提醒项点击无操作
        } else if (entity.getName().equals("拉黑")) {
            blackOperation = 1;
            showBlackDialog(1);
        } else if (entity.getName().equals("取消拉黑")) {
            // Unblocking sends "4" straight away with no confirmation, while blocking goes through
            // showBlackDialog and sends "3"; both results return on uiKey37.
            mViewModel.setBlack(userEntity.getUid(), "4", EventKeys.uiKey37);
            blackOperation = 2;
        } else if (entity.getName().equals("取消关注")) {
            mViewModel.cancelFollow(userId, "im_cancle_follow_preson" + userId);
        }
    }


    /**
     * A uid of 0 is replaced by the logged-in user's uid, so that case requires a logged-in user.
     */
    public static void openUserInfo(Context context, long uid) {
        Bundle bundle = new Bundle();
        uid = (uid == 0 ? AppGlobals.getUser().getUid() : uid);
        bundle.putLong(KEY_USER_ID, uid);
        SubPageActivity.startSubPageActivity(context, IuUserInfoFragment.class, bundle);
    }

    /**
     * Operation 1 gives the block confirmation text and buttons, and any other value gives the
     * unblock wording. The parameter hides the field of the same name, so the confirm handler
     * writes the field through IuUserInfoFragment.this, and only operation 1 sends a request.
     */
    private void showBlackDialog(int blackOperation) {
        String msg = blackOperation == 1 ? "拉黑后将不会收到对方发来的消息，可在”设置->隐私->黑名单”中解除，是否拉黑?" : "您已拉黑该用户，不可发送，是否取消拉黑";
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle((CharSequence) null)
                .setMessage(msg)
                .setCancelText(blackOperation == 1 ? "取消" : "保持拉黑")
                .setDismissOnClick(true)
                .setConfirmText(blackOperation == 1 ? "拉黑" : "取消拉黑")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        if (blackOperation == 1) {
                            IuUserInfoFragment.this.blackOperation = 1;
                            mViewModel.setBlack(userEntity.getUid(), "3", EventKeys.uiKey37);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Maps the incoming statistics code to the code sent with the IM point. Codes 24, 26, 21 and
     * 25 map to themselves, and any unmatched code leaves sourceType at 0, which suppresses the
     * point in onClick.
     */
    private void resolveSourceType() {
        if (StatisticsCodes.EVENT_CODE_14 == statisticsType) {
            sourceType = StatisticsCodes.EVENT_CODE_9;
        } else if (StatisticsCodes.EVENT_CODE_15 == statisticsType) {
            sourceType = StatisticsCodes.EVENT_CODE_10;
        } else if (StatisticsCodes.EVENT_CODE_16 == statisticsType) {
            sourceType = StatisticsCodes.EVENT_CODE_12;
        } else if (StatisticsCodes.EVENT_CODE_18 == statisticsType) {
            sourceType = StatisticsCodes.EVENT_CODE_13;
        } else if (StatisticsCodes.EVENT_CODE_23 == statisticsType) {
            sourceType = StatisticsCodes.EVENT_CODE_11;
        } else if (StatisticsCodes.EVENT_CODE_24 == statisticsType) {
            sourceType = StatisticsCodes.EVENT_CODE_24;
        } else if (StatisticsCodes.EVENT_CODE_26 == statisticsType) {
            sourceType = StatisticsCodes.EVENT_CODE_26;
        } else if (StatisticsCodes.EVENT_CODE_21 == statisticsType) {
            sourceType = StatisticsCodes.EVENT_CODE_21;
        } else if (StatisticsCodes.EVENT_CODE_25 == statisticsType) {
            sourceType = statisticsType;
        }
    }

    /**
     * Opens the photo viewer on one photo. It prefers the 500 avatar for the large image, falls
     * back to the plain avatar when that is empty, and uses the plain avatar as the thumbnail.
     */
    private void openAvatarViewer() {
        if (userEntity == null) return;
        DynamicPhotoEntity dynamicPhotoEntity = new DynamicPhotoEntity();
        dynamicPhotoEntity.setPhotobigurl(TextUtils.isEmpty(userEntity.getHeadimage500()) ? userEntity.getHeadimage() : userEntity.getHeadimage500());
        dynamicPhotoEntity.setPhotothumburl(userEntity.getHeadimage());
        ArrayList<DynamicPhotoEntity> photos = new ArrayList<>();
        photos.add(dynamicPhotoEntity);
        Intent intent = new Intent(getContext(), PhotoViewActivity.class);
        intent.putParcelableArrayListExtra("photo_urls", photos);
        intent.putExtra("photo_pos", 0);
        getContext().startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For the camera, every result must be granted and an empty array counts as denied; for
        // example [granted, denied] stops at index 1 with false. The gallery branch checks only
        // the first result.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            permissionGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    break;
                } else {
                    permissionGranted = true;
                }
            }
            if (permissionGranted) {
                openCamera();
            } else {
                ToastUtils.showShort("请正确设置权限");
            }
        } else if (requestCode == REQUEST_GALLERY_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                ToastUtils.showShort("请正确设置权限");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The fast-click guard runs before any dispatch, so a rapid double tap acts once.
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        if (v.getId() == R.id.ll_voice) {
            // Without a recorded voice, the recorder opens with the cached values; for other users
            // the layout is hidden in that case, so only the owner reaches it.
            if (TextUtils.isEmpty(userEntity.getSound().getUrl())) {
                CcRouter.startRecordVoice(VOICE_EVENT_KEY, voiceUrl, voiceDuration);
            } else {
                if (voicePlaying) {
                    voicePlaying = false;
                }

                if (!TextUtils.isEmpty(userEntity.getSound().getUrl()) && !voicePlaying) {
                    playStatusIcon.setBackgroundResource(R.mipmap.icon_mine_voice_play);
                    AnimationDrawable drawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.anim_mine_voice);
                    voiceIcon.setImageDrawable(drawable);
                    drawable.start();
                    // Playback starts the frame animation at once. When the player's callback
                    // fires, the animation stops, the static icon is restored and the flag is set.
                    AudioPlayer2.getInstance().play(userEntity.getSound().getUrl(), str -> {
                        voicePlaying = true;
                        voiceIcon.setBackgroundResource(R.mipmap.ic_mine_rv_item_voice_1);
                        drawable.stop();
                        playStatusIcon.setBackgroundResource(R.mipmap.icon_mine_voice_pause);
                    });
                }
            }
        } else if (v.getId() == R.id.ll_follow) {
            Bundle bundle = new Bundle();
            // The follow list opens with showType 2, while fans and visitors open their own pages
            // with no arguments.
            bundle.putInt("showType", 2);
            SubPageActivity.startSubPageActivity(getContext(), FollowFragment.class, bundle);
        } else if (v.getId() == R.id.ll_fens) {
            SubPageActivity.startSubPageActivity(getContext(), FensFragment.class, null);
        } else if (v.getId() == R.id.ll_vis) {
            SubPageActivity.startSubPageActivity(getActivity(), HomeViewerFragment.class, null);
        } else if (v.getId() == R.id.ll_zuji) {
            CcRouter.startFollowFragment(3);
        } else if (v.getId() == R.id.tv_sign) {
            // Only the owner can edit the signature; the editor starts with type 2 and the current
            // global signature.
            if (!UserUtils.isSelf(userId)) {
                return;
            }
            Intent intent = new Intent(getActivity(), UpdateUserInfoActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("content", AppGlobals.getUser().getSignature());
            startActivityForResult(intent, 2);
        } else if (v.getId() == R.id.tv_editor) {
            UserActivity.open(getContext(), voiceUrl, voiceDuration);
        } else if (v.getId() == R.id.tv_mine_money) {
            CcRouter.startWalletActivity();
        } else if (v.getId() == R.id.iv_dress) {
            CcRouter.startDressCenterPage();
        } else if (v.getId() == R.id.iv_drawer ||v.getId() == R.id.iv_drawer2) {
            EventBus.get().post(EventKeys.key227, true);
        } else if (v.getId() == R.id.tv_follow_ta) {
            // A second throttle on top of the fast-click guard. A selected button means "already
            // following" and asks before unfollowing; otherwise the follow request and the
            // reminder prompt go out together.
            if (!UiUtils.isDoubleClickAllowed()) return;
            if (followButton.isSelected()) {
                showCancelFollowDialog();
            } else {
                mViewModel.follow(userId, "im_follow_preson_dyna", "1");
                showOnlineRemindDialog(getActivity());
            }
        } else if (v.getId() == R.id.tv_chat_ta) {
            if (!UiUtils.isDoubleClickAllowed()) return;
            // The IM point is sent only when a source code was mapped and the entity is loaded.
            // Arriving with EVENT_CODE_21 closes this page instead of opening a new chat.
            if (sourceType != 0 && userEntity != null) {
                CcRouter.sendImPoint(sourceType, userEntity.getUid());
            }
            if (statisticsType == StatisticsCodes.EVENT_CODE_21) {
                finishFg();
            } else {
                CcRouter.startImChatActivity(userEntity, null);
            }
        } else if (v.getId() == R.id.iv_blur_bg) {
            // Tapping the cover only reacts on the own profile, where it opens the picker whose
            // result is uploaded as backimg.
            if (UserUtils.isSelf(userId)) {
                showAvatarPicker();
            }
        } else if (v.getId() == R.id.ivRightIcon) {
            showJurisdictionPopup();
        } else if (v.getId() == R.id.iv_room_type || v.getId() == R.id.tv_room_state) {
            // Enters the user's current room from track_room, passing statisticsType as the
            // statistics parameter string.
            openRoom(new RoomInfo(userEntity.getTrack_room().getRid(), userEntity.getTrack_room().getType(), userEntity.getUid()), statisticsType + "");
        } else if (v.getId() == R.id.iv_user_id_copy) {
            copyToClipboard(userIdText.getText().toString());
        }
    }

    private void copyToClipboard(String text) {
        // Empty text is ignored, and the success toast shows only when the clipboard service is
        // available.
        if (TextUtils.isEmpty(text)) return;
        ClipboardManager manager = (ClipboardManager)
                getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        if (manager != null) {
            manager.setPrimaryClip(clipData);
            ToastUtils.showShort("复制成功");
        }
    }

    private RoomInfo roomInfo;
    private int roomType;
    private TextView roomStateText;
    private ImageView sexIcon, roomTypeIcon, giftIcon;
    private View showView;

    /**
     * The static RoomJumper.targetUid is set before enterRoom, and the room id is passed as a
     * string.
     */
    public void openRoom(RoomInfo roomInfo, String statisticsParam) {
        this.roomInfo = roomInfo;
        roomType = this.roomInfo.getRoom_type();
        RoomJumper.targetUid = this.roomInfo.getUid();
        RoomJumper.enterRoom(getContext(), this.roomInfo.getRid() + "", roomType, statisticsParam);
    }

    /**
     * 更新是否是当前登录用户自己标志
     */
    private void updateSelfFlag() {
        // Returns early when no one is logged in, and never resets the flag to false.
        if (AppGlobals.getUser() == null) {
            return;
        }
        if (UserUtils.isSelf(userId)) {
            isSelf = true;
        }
    }

    @Override
    protected void getIntentData(Bundle b) {
        super.getIntentData(b);
        // Bundle.getLong and getInt return 0 for missing keys, so an absent uid falls back to the
        // current user, or to 0 when logged out.
        userId = b.getLong(KEY_USER_ID);
        userId = userId == 0 ? (AppGlobals.getUser() == null ? 0 : AppGlobals.getUser().getUid()) : userId;
        statisticsParam = b.getString("statisticsParam");
        statisticsType = b.getInt("statisticsType");
        fromType = b.getInt("from");
        // Needs statisticsType to have been read first, as it maps that value.
        resolveSourceType();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_iu_user_info;
    }


    /**
     * Builds the two pages in fixed order: dynamic at 0 with fromType as its mode, detail at 1.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        dynamicFragment = IuUserInfoDynamicFragment.newInstance(0);
        dynamicFragment.setMode(fromType);
        fragmentList.add(dynamicFragment);
        detailFragment = IuUserInfoDetailFragment.newInstance(1, statisticsType, statisticsParam);
        fragmentList.add(detailFragment);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The offscreen limit equals the page count, so neither page is destroyed while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragmentList));
        String[] items = (isSelf) ? new String[]{"动态", "关于我"} : new String[]{"动态", "关于ta"};
        tabLayout.setViewPager(viewPager, items);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The zero-delay post runs the resize after the current tab-selection handling
                // returns, on the thread that created the Handler.
                new Handler().postDelayed(() -> updateTabTextSize(position), 0);
            }

            @Override
            public void onTabReselect(int position) {

            }

            private void updateTabTextSize(int position) {
                // Assumes exactly two tabs. Selecting 1 sets tab 1 to 18sp and tab 0 to 14sp.
                for (int i = 0; i < 2; i++) {
                    if (position == i) {
                        tabLayout.getTitleView(position).setTextSize(18f);
                    } else {
                        tabLayout.getTitleView(i).setTextSize(14f);
                    }
                }
            }
        });
        // The second tab strip is bound to the same pager and labels, so both stay on the same
        // page.
        tabLayout2.setViewPager(viewPager, items);
        viewPager.setCurrentItem(0);
    }


    @Override
    public void initImmersionBar() {
        // The layout draws under the status bar with dark status icons, which is why the title bar
        // adds notchScreenHeight to its 44dp.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * The prompt is skipped for users whose identity is not 2; it still shows if the entity has
     * not loaded yet. Confirming flips the current reminder state in the same way as
     * toggleOpenStatus.
     */
    public void showOnlineRemindDialog(FragmentActivity activity) {
        if (userEntity != null && userEntity.getIdentity() != 2) {
            return;
        }
        showOnlineRemindDialog(activity, () -> mViewModel.setOnlineRemind(userEntity.getUid(), userEntity.isIs_open() == 1 ? 0 : 1));
    }

    /**
     * 开启上线提醒 for a host one follows (here and user:go_OPEN_PUSH); confirming runs turnOn. The
     * prompt is skipped once the global shown flag is set, and both buttons set that flag, so it
     * appears at most once.
     */
    public static void showOnlineRemindDialog(FragmentActivity activity, Runnable turnOn) {
        if (AppGlobals.isRemindDialogShown()) {
            return;
        }
        new MessageDialog.MessageDialogBuilder(activity)
                .setTitle((CharSequence) null)
                .setMessage("为Ta开启上线提醒，开启后系统将会咋在Ta上线时收到系统提醒，时刻陪伴在一起～")
                .setCancelText("以后再说")
                .setDismissOnClick(true)
                .setConfirmText("立即开启")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        turnOn.run();
                        AppGlobals.setRemindDialogShown(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancelling broadcasts status 0 on LIKE_STATE, which onOpenStatusChanged
                        // here turns into a reminder-off state for menu entry 0.
                        EventBus.get().post(EventKeys.LIKE_STATE, 0);
                        AppGlobals.setRemindDialogShown(true);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "onResume------" + dynamicFragment + "    " + fromType);
        // For the own profile, or a fragment marked as from type 1, every resume refreshes key197
        // and reloads the current user and dynamic list.
        if (fromType == 1 || UserUtils.isSelf(userId)) {
            mViewModel.refreshData(EventKeys.key197);
            if (AppGlobals.getUser() != null) {
                mViewModel.getUserInfo(AppGlobals.getUser().getUid());
                if (dynamicFragment != null) {
                    dynamicFragment.refreshData();
                }
            }
            // A fresh adapter replaces the previous one and stays empty until the next user-info
            // event calls refreshJurisdictionList.
            jurisdictionAdapter = new UserJurisdictionAdapter(getContext());
        }
        // Any exception from the "open" point is swallowed, including the one raised when no user
        // is logged in.
        try {
            CcRouter.point("motion", "open", AppGlobals.getUser().getUid());
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The matching "close" point is sent only while a user is logged in.
        if (AppGlobals.getUser() != null) {
            CcRouter.point("motion", "close", AppGlobals.getUser().getUid());
        }
    }

    private boolean hasPermissions(String[] perms) {
        return EasyPermissions.hasPermissions(getActivity(), perms);
    }

    /**
     * Always shows the explanation dialog first; the system request starts only when the user
     * confirms it.
     */
    private void requestPermissionWithTip(String message, int reqCode, String[] perms) {
        showPermissionDialog(message, reqCode, perms);
    }

    private void showPermissionDialog(String message, int reqCode, String[] perms) {
        // The dialog cannot be dismissed by back or by an outside tap. Confirming asks
        // EasyPermissions with the same request code, so the answer reaches
        // onRequestPermissionsResult.
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle((CharSequence) null)
                .setMessage(message)
                .setCancelText("  ")
                .setCancelable(Boolean.FALSE)
                .setCanceledOnTouchOutside(false)
                .setDismissOnClick(true)
                .setConfirmText("去开启")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyPermissions.requestPermissions(IuUserInfoFragment.this, message, reqCode, perms);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    protected void openGallery() {
        // Picks a single photo with EasyPhotos; the result returns to onActivityResult under
        // REQUEST_PICK_PHOTO.
        EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                .setFileProviderAuthority(AppGlobals.fileProviderAuthority)
                .setCount(1)
                .b(false)
                .e(false)
                .start(REQUEST_PICK_PHOTO);

    }

    /**
     * Offers camera (index 0), gallery (index 1) and cancel (index 2). Camera and gallery require
     * mounted external storage and the matching permissions, and the dialog closes after any
     * choice.
     */
    public void showAvatarPicker() {
        String[] strings = {getString(R.string.update_icon_camera), getString(R.string.update_icon_gallery), getString(R.string.cancel)};
        AlertDialog.Builder b = new AlertDialog.Builder(getActivity(), R.style.CustomBgTransparentDialog);
        AlertDialog textDialog = b.create();
        textDialog.show();
        Window window = textDialog.getWindow();
        View layout = getLayoutInflater().inflate(R.layout.shop_poplayout, null);
        window.setContentView(layout);
        TextView popTitle = layout.findViewById(R.id.vipName);
        popTitle.setText("上传照片");
        ListView listView = layout.findViewById(R.id.shop_pop_listview);
        listView.setAdapter(new PopupListAdapter(getActivity(), strings));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                if (position == 2) {
                    textDialog.dismiss();
                    return;
                }
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (position == 0) {
                        if (!hasPermissions(PERMISSIONS_CAMERA)) {
                            requestPermissionWithTip(getContext().getString(com.ixsatra.mt.common.R.string.tips_access_camera_permission), REQUEST_PERMISSION_CAMERA, PERMISSIONS_CAMERA);
                        } else {
                            openCamera();
                        }
                    } else if (position == 1) {
                        if (!hasPermissions(PERMISSIONS_STORAGE)) {
                            requestPermissionWithTip(getContext().getString(com.ixsatra.mt.common.R.string.tips_access_camera_permission), REQUEST_GALLERY_PERMISSION, PERMISSIONS_STORAGE);
                        } else {
                            openGallery();
                        }
                    }
                } else {
                    ToastUtils.showShort("未检测到sd卡");
                }
                textDialog.dismiss();
            }
        });
    }

    protected void openCamera() {
        // Emulators are refused. Otherwise an empty MediaStore image row titled with a
        // yyyy_MM_dd_HH_mm_ss timestamp becomes the capture output.
        if (EmulatorChecker.isEmulator(getActivity())) {
            ToastUtils.showShort("模拟器不支持该功能");
        } else {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, filename);
            cameraPhotoUri = getContext().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * A null Intent is ignored. Gallery images are compressed first with getCompressPath(path, 30,
     * ""), and the raw path is used if that throws. Camera images are uploaded as they are, and
     * the loading dialog opens once the upload has been started.
     */
    private void uploadCroppedImage(Intent data) {
        if (data == null) return;
        Uri resultUri = UCrop.getOutput(data);
        String path = resultUri.getPath();
        File file = new File(path);
        if (file.exists()) {
            if (!fromCamera) {
                try {
                    uploadImage(CcRouter.getCompressPath(file.getPath(), 30, ""), "backimg");
                } catch (Exception e) {
                    uploadImage(path, "backimg");
                }
            } else {
                uploadImage(path, "backimg");
            }
            fromCamera = false;
            showLoading("正在上传中...请稍候");
        } else {
            ToastUtils.showShort("图片存储异常");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed results are dropped.
        if (resultCode != -1) return;
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                if (data == null) return;
                // The photo list comes under EasyPhotos' result key, and only its first photo is
                // cropped, matching setCount(1).
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                startCrop(resultPhotos.get(0).uri);
                break;
            case REQUEST_CAMERA:
                // The data URI is preferred. Camera apps that write to EXTRA_OUTPUT often return
                // no data, so the MediaStore row from openCamera is the fallback.
                fromCamera = true;
                Uri uri = null;
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                }
                if (uri == null) {
                    uri = cameraPhotoUri;
                }
                startCrop(uri);
                break;
            // A result with request code 292 carries an img_path that is uploaded as the cover
            // without cropping.
            case 292:
                uploadImage(data.getStringExtra("img_path"), "backimg");
                break;
        }
    }

    public void showLoading(String content) {
        // The dialog is created once with the first content, and later calls show the same dialog
        // with that original text.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogUtils.createLoadingDialog(getActivity(), content, true);
        }
        loadingDialog.show();
    }

    /**
     * 上传图片到服务器
     */
    private void uploadImage(String imagePath, String tag) {
        // The tag names the uploaded field, and every caller here passes "backimg".
        UploadManager.getInstance().upload(imagePath, tag, (isUploadSuccess, statusCode, url) -> onUploadResult(isUploadSuccess, statusCode, url));
    }

    /**
     * On success the new cover URL is saved through the view model, and the result comes back on
     * uiKey204. A failure is logged and reported as false on uiKey204.
     */
    private void onUploadResult(boolean isUploadSuccess, int statusCode, String url11) {
        if (isUploadSuccess) {
            mViewModel.updateBackImage(url11);
        } else {
            LogUtils.error("上传失败!");
            EventBus.get().post(EventKeys.uiKey204, false);
        }
    }

    /**
     * Crops to a 1:1 aspect with free-style cropping off, writing to a new JPEG path in the app's
     * image directory; it returns quietly if that file cannot be created.
     */
    private void startCrop(Uri uri) {
        String destinationFileName = PhotoFileUtils.createFileName("jpg");
        File mFile = PhotoFileUtils.createFile(FileUtils.getImageDir(getActivity()) + File.separator + destinationFileName);
        if (mFile == null) {
            return;
        }
        Uri destinationUri = Uri.fromFile(mFile);
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(ActivityCompat.getColor(getActivity(), com.ixsatra.mt.common.R.color.color_181818));
        options.setStatusBarColor(ActivityCompat.getColor(getActivity(), com.ixsatra.mt.common.R.color.color_181818));
        options.setFreeStyleCropEnabled(false);
        options.setAllowedGestures(1, 2, 3);
        options.setToolbarWidgetColor(ActivityCompat.getColor(getActivity(), com.ixsatra.mt.common.R.color.white));
        // UCrop is started against the host activity, and this fragment receives the crop output
        // only through the CLIP_IMAGE_RESULT observer.
        UCrop.of(uri, destinationUri).withAspectRatio(1, 1).withOptions(options).start(getActivity());
        if (mFile.exists()) {
            mFile.delete();
        }
    }


    /**
     * Decodes the level drawable chosen by NobleUtils for the level and userType (0 for wealth, 1
     * for credit at the callers), scales it with BitmapUtils.scale and shows it.
     */
    public void setLevelIcon(ImageView levelIcon, int userType, int level) {
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), NobleUtils.getLevelIconRes(getContext(), level, userType));
        Bitmap scaleBitmap = BitmapUtils.scale(bitmap);
        levelIcon.setImageBitmap(scaleBitmap);
    }

    /**
     * Serves the fixed fragment list in order through the child fragment manager; its count is the
     * list size, two here.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;

        public ViewPagerAdapter(FragmentManager manager, List<Fragment> list) {
            super(manager);
            fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return (int) ((View) object).getTag();
        }
    }
    /**
     * Empty handler that gives the title bar a click listener so it consumes taps.
     */
    private static void doNothing(View v) {
    }
}
