/*
 * Renders one seat of a multi-seat voice room and turns taps on it into room actions. bindMic
 * stores the seat's MicInfoEntity as this view's tag and on the wave view, then branches on uid ==
 * -1 into the empty-seat or occupied-seat layout. Both branches go through updateStatusIcon and
 * updateMicLabel, which read the static RoomMicHelper.roomMode to pick numbering, margins, wings
 * and heart icons. Callers use fillHatView, onSpeakChanged, setSonicWave, playEmoj, showLikeAnim
 * and setIncome separately to add hats, speaking ripples, emoji and like animations on top.
 * onClick reads the bound tag back and branches on the room's mic state, posting EventBus events
 * or calling RoomMicHelper.
 */
package com.ixsatra.mt.room.ui.roomcontent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.widget.SpeechInputWaveView;
import com.ixsatra.mt.messages.EmojInfo;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.game.RoomModHelper;
import com.ixsatra.mt.room.ui.headview.LiveRoomRunwayHelper;
import com.ixsatra.mt.room.ui.heart.HeartHatUtils;
import com.ixsatra.mt.room.util.EventChannels;
import com.ixsatra.mt.room.util.RoomMicHelper;
import com.ixsatra.mt.room.widget.svga.EmojSvgaView;
import com.ixsatra.mt.room.widget.svga.SvgaPlayCallback;

/**
 * The view is its own click listener and inflates all children in the constructor, so every child
 * field is set once construction ends. onClick only has a seat to act on after bindMic has stored
 * one under tg_micinfo.
 */
public class MoreVoiceMicItemView extends ConstraintLayout implements View.OnClickListener {
    private static final String logTag = MoreVoiceMicItemView.class.getSimpleName();
    private static final int emptyIndex = 0;
    public ImageView headImage;
    private ImageView tempHeadView;
    private ConstraintLayout rootView;//根view
    private ImageView wingLeft, wingRight;//翅膀
    private ImageView heartChooseIcon;/*心动模式选中的心代表管麦*/
    private TextView micNumText;//麦位
    private TextView nameText;//用户昵称
    private SVGAImageView hatView;//帽子
    private TextView loveIdText;//临时使用了心动模式的爱心id
    private SVGAImageView rippleView;/*涟漪*/
    private TextView statusText;
    private EmojSvgaView emojView;//互动表情
    private TextView incomeText;//收入
    private SVGAImageView avatarFrameView; //头像框
    private ImageView muteIcon;//禁麦图标
    private SVGAImageView likeView;
    private SpeechInputWaveView waveView;
    /**
     * Set to true in initMic before inflation; bindMic ignores every call while this is false.
     */
    private boolean initialized = false;
    /**
     * Holds the hat URL that applyHat last loaded, and is reset to "" when the seat is empty or
     * the hat grade is not positive.
     */
    private String tempPlayHatName;//临时存放上一个播放的帽子地址
    /**
     * 帽子等级
     */
    public int hatGrade = 0;
    /**
     * Each showLikeAnim replaces handler and hideRunnable after removing the previous pending
     * hide, so only the most recent like animation has a scheduled hide.
     */
    private Handler handler;
    private Runnable hideRunnable;

    public void setTempPlayHatName(String tempPlayHatName) {
        this.tempPlayHatName = tempPlayHatName;
    }

    public MoreVoiceMicItemView(@NonNull Context context) {
        this(context, null);
    }

    public MoreVoiceMicItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as defStyleAttr so every constructor ends in the three-argument one, which is
        // the only one that builds the children.
        this(context, attrs, -1);
    }


    public MoreVoiceMicItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are inflated here, which is what makes later calls such as bindMic safe to run
        // right after construction.
        initMic();
    }


    /**
     * 初始化麦位
     * 麦位所有view的生成都进行初始化
     */
    private void initMic() {
        initialized = true;
        LogUtils.error("getMicList", "-----init----4");
        initViews();
        setupListeners();
    }

    public ConstraintLayout getIvRootView() {
        return rootView;
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Inflating with this as root attaches the layout's children directly under this
        // ConstraintLayout, so the findViewById calls below search that inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.more_voice_mic_view, this);
        heartChooseIcon = findViewById(R.id.iv_choose_heart);
        rippleView = findViewById(R.id.svga_speak_ripple);
        tempHeadView = findViewById(R.id.iv_mic_head_tmp);
        rootView = findViewById(R.id.root_view);
        micNumText = findViewById(R.id.tv_heart_num);
        waveView = findViewById(R.id.wv_speak_ripple);
        statusText = findViewById(R.id.tv_mic_num_or_status);
        headImage = findViewById(R.id.iv_mic_head);
        loveIdText = findViewById(R.id.tv_result_num);
        hatView = findViewById(R.id.svga_hat);
        wingLeft = findViewById(R.id.iv_wing_left);
        wingRight = (ImageView) findViewById(R.id.iv_wing_right);
        nameText = findViewById(R.id.tv_nice_name);
        emojView = findViewById(R.id.esv_emoj_svga);
        avatarFrameView = findViewById(R.id.sv_avatar_frame);
        incomeText = findViewById(R.id.tv_money_num);
        muteIcon = findViewById(R.id.iv_no_voice);
        likeView = findViewById(R.id.sv_liao);
        // Clicks anywhere on the seat go to onClick.
        this.setOnClickListener(this);
        // The wave view reports when a single wave cycle ends, and onWaveEnded then marks the seat
        // as silent.
        waveView.setWaveOneTimeEndCallBack(view -> {
            onWaveEnded(view);
        });
    }

    private void onWaveEnded(View view) {
        // The tag is the MicInfoEntity stored by bindMic; before any bind it is null and the
        // callback does nothing.
        Object tag = view.getTag();
        if (tag != null) {
            MicInfoEntity wave = (MicInfoEntity) tag;
            // Writing back to the shared entity makes later isSpeak checks see silence. Resetting
            // speaking lets the next onSpeakChanged with isSpeak true pass its equality check and
            // show the ripple again.
            wave.setSpeak(false);
            hideRipple(waveView);
            this.speaking = false;
        }
    }

    /**
     * 更新麦位信息
     *
     * @param micInfoEntity 麦位信息实体类
     */
    public void bindMic(MicInfoEntity micInfoEntity) {
        if (micInfoEntity == null) {
            return;
        }
        if (!initialized) {
            return;
        }
        // onClick reads the entity back with this key, so a click always acts on the most recently
        // bound seat.
        setTag(R.id.tg_micinfo, micInfoEntity);
        waveView.setTag(micInfoEntity);
        // A uid of -1 marks an empty seat; any other value, including 0, goes to the occupied
        // layout.
        if (micInfoEntity.getUid() == -1) {//空麦
            setEmptyMic(micInfoEntity);
        } else {//有人
            showOccupiedMic(micInfoEntity);
        }

    }

    /**
     * 设置空麦
     *
     * @param micInfoEntity
     */
    private void setEmptyMic(MicInfoEntity micInfoEntity) {
        // An empty seat shows the status icon and passes isEmpty true, so the name line keeps the
        // seat placeholder text and the mute icon stays hidden.
        updateStatusIcon(true, micInfoEntity);
        updateMicLabel(true, micInfoEntity);
        headImage.setImageResource(R.drawable.more_voice_mic_info_bg);//设置麦位默认头像
        incomeText.setVisibility(GONE);
        //恢复正常麦位信息
        hideRipple(waveView);
        // Cleared together with the ripple so the next speaking update for whoever takes the seat
        // is not skipped.
        speaking = false;
        hatView.clearAnimation();
        // Dropping the drawable as well as hiding the view means a reused seat cannot briefly show
        // the previous occupant's hat.
        hatView.setImageDrawable(null);
        hatView.setVisibility(View.GONE);
        loveIdText.setVisibility(View.GONE);
        emojView.setVisibility(View.GONE);
        avatarFrameView.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
    }

    /**
     * 设置有人展示逻辑
     *
     * @param micInfoEntity
     */
    private void showOccupiedMic(MicInfoEntity micInfoEntity) {
        // The frame starts hidden and is made visible again below only when avatar_frame > 0, or
        // set to INVISIBLE in stealth mode.
        avatarFrameView.setVisibility(View.GONE);
        incomeText.setVisibility(View.VISIBLE);
        updateStatusIcon(false, micInfoEntity);
        updateMicLabel(false, micInfoEntity);
        // Passing false writes the income as plain digits instead of the formatted hot text.
        setIncome(micInfoEntity.getIncome(), false);

        // In stealth mode the seat shows a fixed placeholder avatar. The frame becomes INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        if (RoomMicHelper.isSingleMode(micInfoEntity.getStealth())) {
            avatarFrameView.setVisibility(View.INVISIBLE);
            headImage.setImageResource(R.mipmap.icon_head_image_shenmiren);
        } else {
            //设置头像
            if (micInfoEntity.getUid() != -1) {
                String headImageUrl = micInfoEntity.getHeadimage();
                if (!TextUtils.isEmpty(headImageUrl)) {
                    // URLs containing this host have backslashes removed and get no resize query.
                    // All others get a crop query whose width and height are both SizeUtils.dp2px(74.0F).
                    if (headImageUrl.contains("thirdqq.qlogo.cn")) {
                        headImageUrl = headImageUrl.replace("\\", "");
                    } else {
                        // As an example, if dp2px(74) returns 222 on a given screen, the URL gains
                        // "?imageView2/1/w/222/h/222".
                        headImageUrl = headImageUrl + "?imageView2/1/w/" + SizeUtils.dp2px(74.0F) + "/h/" + SizeUtils.dp2px(74.0F);
                    }
                }
                ImageLoader.getInstance().load(getContext(), headImageUrl, headImage, 150);
            } else {
                //需清空一下头像，防止界面混乱
                headImage.setImageBitmap(null);
            }
            //给麦位添加头像框
            if (micInfoEntity.getAvatar_frame() > 0) {
                avatarFrameView.setVisibility(View.VISIBLE);

                // The frame art URL comes from the avatar_frame id. It is loaded at 50dp, and the
                // entity's frame_ratio is passed as the last argument.
                SvgaLoader.load(getContext(), NobleUtils.getBadgeArtUrl(micInfoEntity.getAvatar_frame()), avatarFrameView, SizeUtils.dp2px(50.0F), micInfoEntity.getFrame_ratio());
            }
        }
        // This step only hides the wave. Showing it is left to onSpeakChanged or setSonicWave when
        // a speaking update arrives.
        if (!micInfoEntity.isSpeak() || RoomMicHelper.isMicMuted(micInfoEntity)) {
            waveView.setVisibility(INVISIBLE);
        }
    }


    /**
     * 设置爱心Id
     *
     * @param micInfoEntity
     */
    public void updateLoveId(MicInfoEntity micInfoEntity) {
        // The love id badge needs all three: a positive loveMicId, the idle mic state and roomMode
        // 2. In every other case it is hidden.
        if (micInfoEntity.getLoveMicId() > 0 && RoomMicHelper.isMicIdle() && RoomMicHelper.roomMode == 2) {
            loveIdText.setVisibility(VISIBLE);
            // A heartModRes of 0 means no custom background, so the default heart icon with pink
            // text is used; any other value is used as the background resource, with white text.
            if (micInfoEntity.getHeartModRes() == 0) {
                loveIdText.setBackgroundResource(R.mipmap.icon_heart_anchor_0);
                loveIdText.setTextColor(getContext().getResources().getColor(R.color.color_FF5479));
            } else {
                loveIdText.setBackgroundResource(micInfoEntity.getHeartModRes());
                loveIdText.setTextColor(getContext().getResources().getColor(R.color.white));
            }
            loveIdText.setText(String.format("%d", micInfoEntity.getLoveMicId()));
        } else {
            loveIdText.setVisibility(GONE);
        }
    }

    /**
     * 填充帽子
     *
     * @param micInfoEntity
     * @param modeType
     */
    public void fillHatView(MicInfoEntity micInfoEntity, int modeType) {
        // Checks run in order and each one can end the method: modeType below 1 hides only the
        // hat, a free-type seat hides hat and income but shows the frame, and an empty seat clears
        // the hat.
        LogUtils.error("TAG","####-fillHatView----");
        if (modeType < 1) {
            hatView.setVisibility(View.GONE);
            return;
        }
        if (RoomMicHelper.isFreeType(micInfoEntity.getMicId())) {
            hatView.setVisibility(View.GONE);
            incomeText.setVisibility(GONE);
            avatarFrameView.setVisibility(View.VISIBLE);
            return;
        }
        // The frame is set INVISIBLE before the empty-seat check, so in hat modes both empty and
        // occupied seats lose their avatar frame here.
        setSvgaAvatarStatus(false);

        if (micInfoEntity.getUid() == -1) {//如果当前麦位为空 帽子删除 并清空临时地址
            tempPlayHatName = "";
            hatView.setVisibility(GONE);
            return;
        }
        // Occupied seats in a hat mode always show income, whichever hat branch follows.
        incomeText.setVisibility(VISIBLE);

        // Heart mode builds the hat URL from hat grade, mic id and show position. PK mode builds
        // it from the entity. Any other mode hides the hat.
        if (RoomModHelper.isHeartMod(modeType)) {
            showHat(micInfoEntity, HeartHatUtils.getHeartHatUrl(micInfoEntity.getHatGrade(), micInfoEntity.getMicId(), micInfoEntity.getShowPosition()));
            setHeartHatLevelView(micInfoEntity);
        } else if (RoomModHelper.isPkMod(modeType)) {
        showHat(micInfoEntity, HeartHatUtils.getPkHatUrl(micInfoEntity));
        setPkHatLevelView(micInfoEntity);
        } else {
            hatView.setVisibility(GONE);
        }
    }

    /**
     * 控制心动模式麦位左上角的灯
     *
     * @param micInfoEntity
     */
    private void setLightView(MicInfoEntity micInfoEntity) {
        // choosed becomes true if any seat in the room list has isChooseHeart set. priori becomes
        // true when the current user sits on seat 1, 2, 5 or 6. If the user is not seated, priori
        // stays false.
        boolean choosed = false;
        boolean priori = false;
        for (MicInfoEntity mic : RoomState.getInstance().getMicList()) {
            if (!choosed) {
                choosed = mic.getIsChooseHeart();
            }
            if (mic.getUid() == AppGlobals.getUser().getUid()) {
                priori = mic.getMicId() == 1 || mic.getMicId() == 2 || mic.getMicId() == 5 || mic.getMicId() == 6;
            }
        }
        // Icons appear only on seats outside the viewer's own group. For example, a viewer on seat
        // 2 with nothing chosen yet sees an unselected icon on occupied seat 3, and none on seat
        // 5.
        if (priori) {//是优先麦
            if (micInfoEntity.getMicId() == 1 || micInfoEntity.getMicId() == 2 || micInfoEntity.getMicId() == 5 || micInfoEntity.getMicId() == 6) {//排除优先麦
                heartChooseIcon.setVisibility(GONE);
            } else {
                // Only occupied seats are updated; for an empty seat the icon keeps whatever
                // visibility it already had.
                if (micInfoEntity.getUid() > 0) {
                    // Before any choice every eligible seat shows the icon; after a choice only
                    // the chosen seat keeps it, and the selected state marks that seat.
                    if (!choosed) {
                        heartChooseIcon.setVisibility(VISIBLE);
                    } else {
                        heartChooseIcon.setVisibility(micInfoEntity.getIsChooseHeart() ? VISIBLE : GONE);
                    }
                    heartChooseIcon.setSelected(micInfoEntity.getIsChooseHeart());
                }
            }
        } else {
            // A viewer outside seats 1, 2, 5 and 6 never gets icons on seats 3, 4, 7 and 8, so the
            // rule is mirrored from the branch above.
            if (micInfoEntity.getMicId() == 3 || micInfoEntity.getMicId() == 4 || micInfoEntity.getMicId() == 7 || micInfoEntity.getMicId() == 8) {//排除公会麦
                heartChooseIcon.setVisibility(GONE);
            } else {
                if (micInfoEntity.getUid() > 0) {
                    if (!choosed) {
                        heartChooseIcon.setVisibility(VISIBLE);
                    } else {
                        heartChooseIcon.setVisibility(micInfoEntity.getIsChooseHeart() ? VISIBLE : GONE);
                    }
                    heartChooseIcon.setSelected(micInfoEntity.getIsChooseHeart());
                }
            }
        }

    }

    /**
     * 心动模式 设置麦位边距和翅膀
     *
     * @param micInfoEntity
     */
    private void layoutMicMargins(MicInfoEntity micInfoEntity) {
        int micId = micInfoEntity.getMicId();
        ConstraintLayout.LayoutParams waveLayoutParams = (ConstraintLayout.LayoutParams) waveView.getLayoutParams();
        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) tempHeadView.getLayoutParams();
        // Free mode (roomMode 0) and the host seat (id 0) skip seat offsets: the wings are hidden
        // and both margins are set to zero.
        if (RoomMicHelper.roomMode != 0 && micId != 0) {//非自由模式且非主持麦时调整边距
            // The winged layout needs roomMode 3 or higher, is_heart equal to 1 and an occupied
            // seat. Odd ids sit on the left, so seat 3 (3 % 2 = 1) gets a 30dp left wave margin
            // and the left wing, while seat 4 gets the right side.
            if (RoomMicHelper.roomMode >= 3 && micId != 0 && 1 == micInfoEntity.getIs_heart() && micInfoEntity.getUid() > 0) {
                int micSide = micId % 2;
                if (micSide != 0) {
                    waveLayoutParams.leftMargin = SizeUtils.dp2px(30.0F);
                    imageParams.leftMargin = SizeUtils.dp2px(2.0F);
                } else {
                    waveLayoutParams.rightMargin = SizeUtils.dp2px(30.0F);
                    imageParams.rightMargin = SizeUtils.dp2px(2.0F);
                }
                wingLeft.setVisibility(micSide != 0 ? VISIBLE : GONE);
                wingRight.setVisibility(micSide == 0 ? VISIBLE : GONE);
            } else {
                wingLeft.setVisibility(GONE);
                wingRight.setVisibility(GONE);
                // These are fixed offsets by seat. Ids 1 and 5 get left SizeUtils.dp2px(15.0F), 2 and 6 get
                // right SizeUtils.dp2px(25.0F), 3 and 7 get left SizeUtils.dp2px(25.0F), and every other id gets right
                // SizeUtils.dp2px(15.0F).
                if (micId == 1 || micId == 5) {
                    waveLayoutParams.leftMargin = SizeUtils.dp2px(15.0F);
                } else if (micId == 2 || micId == 6) {
                    waveLayoutParams.rightMargin = SizeUtils.dp2px(25.0F);
                } else if (micId == 3 || micId == 7) {
                    waveLayoutParams.leftMargin = SizeUtils.dp2px(25.0F);
                } else {
                    waveLayoutParams.rightMargin = SizeUtils.dp2px(15.0F);
                }
            }
            // The margins were changed on the LayoutParams objects, so they are set back on the
            // views here to apply the change.
            tempHeadView.setLayoutParams(imageParams);
            waveView.setLayoutParams(waveLayoutParams);
        } else {
            wingLeft.setVisibility(GONE);
            wingRight.setVisibility(GONE);
            waveLayoutParams.leftMargin = SizeUtils.dp2px(0.0F);
            waveLayoutParams.rightMargin = SizeUtils.dp2px(0.0F);
        }
    }

    /**
     * 更新标签信息
     *
     * @param isEmpty       是否为空麦
     * @param micInfoEntity
     */
    public void updateMicLabel(boolean isEmpty, MicInfoEntity micInfoEntity) {
        // Love id and margins are refreshed first, so every label update also redoes these two.
        updateLoveId(micInfoEntity);
        layoutMicMargins(micInfoEntity);
        // The name defaults to 5 ems, and numbered modes from 3 upward narrow it to 4 to leave
        // room for the seat badge.
        nameText.setMaxEms(5);
        String micContent;
        // In free mode or for ids of 0 or below the number badge and heart icon are hidden, and
        // the placeholder is the id plus a suffix, for example "3号麦" for seat 3.
        if (RoomMicHelper.roomMode == 0 || micInfoEntity.getMicId() <= 0) {//自由模式下,不显示麦位号
            micNumText.setVisibility(View.GONE);
            heartChooseIcon.setVisibility(GONE);
            micContent = micInfoEntity.getMicId() + "号麦";
        } else {
            micNumText.setVisibility(View.VISIBLE);
            //设置文本颜色
            micNumText.setTextColor(micInfoEntity.getSex() == 1 ? getContext().getResources().getColor(R.color.color_5C5CDD) : getContext().getResources().getColor(R.color.color_FF5479));
            // Modes below 3 show the raw mic id. Mode 3 and above prefer a positive showPosition,
            // so seat 5 with showPosition 2 shows "2".
            if (RoomMicHelper.roomMode < 3) {
                micNumText.setText(String.valueOf(micInfoEntity.getMicId()));
            } else {
                if (micInfoEntity.getShowPosition() > 0) {
                    micNumText.setText(String.valueOf(micInfoEntity.getShowPosition()));
                } else {
                    micNumText.setText(String.valueOf(micInfoEntity.getMicId()));
                }
                nameText.setMaxEms(4);
            }
            //设置文本背景
            micNumText.setBackgroundResource(micInfoEntity.getSex() == 1 ? R.mipmap.icon_heart_man : R.mipmap.icon_heart_woman);

            // Heart icons are handled only in roomMode 2, on an occupied seat, when the mic state
            // is neither idle nor available; in all other cases they are hidden.
            if (!RoomMicHelper.isMicIdle() && !RoomMicHelper.isMicAvailable() && RoomMicHelper.roomMode == 2 && micInfoEntity.getUid() > 0) {
                setLightView(micInfoEntity);
            } else {
                heartChooseIcon.setVisibility(GONE);
            }
            micContent = "虚位以待";
        }
        // Seat 0 always gets the host placeholder, overriding both branches above; it is still
        // replaced by the nickname below when someone sits there.
        if (micInfoEntity.getMicId() == 0) {//主持专用麦
            micContent = "主持麦";
        }
        // Gradient and colour are reset first because the view is reused. Without this a previous
        // noble occupant's styling would carry over to the next name.
        NobleUtils.clearGradient(nameText);
        nameText.setTextColor(Color.WHITE);
        if (!isEmpty) {
            if (RoomMicHelper.isSingleMode(micInfoEntity.getStealth())) {
                micContent = "神秘人";//设置为神秘人
            } else {
                micContent = micInfoEntity.getNickname();
                //判断是否设置佩戴了主播专属爵位
                int nobleLevel = micInfoEntity.getNoble_level();
                // Noble levels 6 and 7 use a fixed colour from NobleUtils, levels 8 and up get the
                // gold gradient, and anything below 6 stays white.
                if (nobleLevel >= 6) {
                    if (nobleLevel == 6 || nobleLevel == 7) {
                        nameText.setTextColor(nameText.getResources().getColor(NobleUtils.getNobleNameColor(nobleLevel)));//设置昵称文字颜色
                    } else {
                        NobleUtils.applyGoldGradient(nameText);
                    }
                }
            }
            //麦位禁麦
            if (RoomMicHelper.isMicMuted(micInfoEntity)) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_live_room_mic_mute_true2);
                // The mute icon is shown only for an occupied, muted seat. Empty seats always hide
                // it in the else branch below.
                muteIcon.setVisibility(VISIBLE);
            } else {
                muteIcon.setVisibility(GONE);
            }
        } else {
            muteIcon.setVisibility(GONE);
        }
        // Set last so the nickname or stealth text overrides whichever placeholder was chosen
        // above.
        nameText.setText(micContent);
    }

    /**
     * 更新麦位状态图标
     *
     * @param isShow        是否显示麦位标志
     * @param micInfoEntity
     */
    private void updateStatusIcon(boolean isShow, MicInfoEntity micInfoEntity) {
        // Occupied seats hide the status text entirely. Empty seats pick one icon in priority
        // order: host seat, then locked, then default, so a locked host seat still shows the host
        // icon.
        if (!isShow) {
            statusText.setVisibility(View.GONE);
            return;
        }
        statusText.setVisibility(View.VISIBLE);
        Drawable drawable;
        if (isMainHostIndex(micInfoEntity.getMicId())) {//主持麦
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_more_voice_anchor_mic_tips_head);
        } else if (RoomMicHelper.isMicLocked(micInfoEntity)) {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_lock_mic_position);
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_room_mic_default);
        }
        statusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

    }

    /**
     * 判断是否为主持麦
     *
     * @param position
     * @return
     */
    public boolean isMainHostIndex(int position) {
        // Seat 0 is treated as the host seat throughout this view.
        return position == 0;
    }


    private void setupListeners() {
    }

    /**
     * A positive hat grade records the grade and URL, then loads the hat at 50dp with scale 1.4. A
     * grade of 0 or below clears both records and hides the hat.
     */
    private void applyHat(MicInfoEntity micInfoEntity, String hatName) {
        //保存上一个播放的地址
        if (micInfoEntity.getHatGrade() > 0) {
            hatGrade = micInfoEntity.getHatGrade();
            tempPlayHatName = hatName;

            hatView.setVisibility(View.VISIBLE);
            hatView.clearAnimation();
            SvgaLoader.load(getContext(), hatName, hatView, SizeUtils.dp2px(50.0F), 1.4f);
        } else {
            hatGrade = 0;
            tempPlayHatName = "";
            hatView.setVisibility(View.GONE);
            hatView.clearAnimation();
        }
    }

    /**
     * 根据hatName显示svga帽子
     *
     * @param hatName
     */
    private void showHat(MicInfoEntity micInfoEntity, String hatName) {
            applyHat(micInfoEntity, hatName);
    }

    /**
     * Outside roomMode 2 this returns without touching the heart icon, so the icon keeps whatever
     * updateMicLabel last set.
     */
    private void setHeartHatLevelView(MicInfoEntity micInfoEntity) {
        if (RoomMicHelper.roomMode != 2) {
            return;
        }
        if (!RoomMicHelper.isMicIdle() && !RoomMicHelper.isMicAvailable() && RoomMicHelper.roomMode == 2 && micInfoEntity.getUid() > 0) {
            setLightView(micInfoEntity);
        } else {
            heartChooseIcon.setVisibility(GONE);
        }
    }
    private void setPkHatLevelView(MicInfoEntity micInfoEntity) {
    }

    @Override
    public void onClick(View v) {
        // The tap goes ahead only when ClickUtils.isFastClick() returns true; a false result shows
        // a toast and drops the tap.
        if(!ClickUtils.isFastClick()){
            ToastUtils.showShort("点击过快！");
            return;
        }
        // The entity bound by bindMic, read from the clicked view, which is this view.
        MicInfoEntity micInfoEntity = (MicInfoEntity) v.getTag(R.id.tg_micinfo);
        //心动模式
        if (RoomMicHelper.roomMode == 2 && RoomMicHelper.isMicOccupied()) {
            boolean choosed = false, priori = false;
            boolean currentMicPriori = false;
            for (MicInfoEntity mic : RoomState.getInstance().getMicList()) {
                if (mic.getUid() == AppGlobals.getUser().getUid()) {
                    choosed = mic.isChoosedHeartMic();
                    priori = mic.getMicId() == 1 || mic.getMicId() == 2 || mic.getMicId() == 5 || mic.getMicId() == 6;
                }
            }
            currentMicPriori = micInfoEntity.getMicId() == 1 || micInfoEntity.getMicId() == 2 || micInfoEntity.getMicId() == 5 || micInfoEntity.getMicId() == 6;
            // A tap on an occupied seat in the other group, by a user who has not yet chosen,
            // posts heartMicChoose with the seat id and stops. For example, a user on seat 1
            // tapping occupied seat 3 posts 3, while tapping seat 5 falls through.
            if (micInfoEntity.getUid() > 0 && !choosed && ((priori && !currentMicPriori) || (!priori && currentMicPriori))) {
                EventBus.getInstance().post(EventKeys.heartMicChoose, micInfoEntity.getMicId());
                return;
            }
        }
        // Without a resolved current room no seat action is possible, so the tap ends with a
        // toast.
        if (RoomState.getInstance().resolveCurrentRoom() == null) {
            ToastUtils.showShort("参数异常！");
            return;
        }
        // States are tested in this order and the first match wins: available, applying, occupied,
        // idle. If none match, the tap does nothing.
        if (RoomMicHelper.isMicAvailable()) {
            handleNormalClick(micInfoEntity);
        } else if (RoomMicHelper.isMicApplying()) {
            handleAdminClick(micInfoEntity);
        } else if (RoomMicHelper.isMicOccupied()) {
            handleLockClick(micInfoEntity);
        } else if (RoomMicHelper.isMicIdle()) {
            handleDefaultClick(micInfoEntity);
        }
    }

    /**
     * 处理正常麦位点击事件
     *
     * @param micInfoEntity
     */
    private void handleNormalClick(MicInfoEntity micInfoEntity) {
        if (micInfoEntity == null) {
            LogUtils.error(logTag, "micInfo为空");
            return;
        }
        // An occupied seat either re-applies the user's own seat (for self) or opens the
        // occupant's card. An empty seat is claimed through applyUpMic after a permission check.
        if (micInfoEntity.getUid() != -1) {
            if (UserUtils.isSelf(micInfoEntity.getUid())) {
                RoomMicHelper.applyUpMic(micInfoEntity.getMicId());
            } else {
                //点击的是其他人
                micInfoEntity.setShowTabId(10);
                EventBus.getInstance().post(EventChannels.showMicCardFlag, true);
                postMicEvent(micInfoEntity);
            }
        } else {//空麦 坐上
            if (isMainHostIndex(micInfoEntity.getMicId())) {//主麦
                //判断有没有权限
                if (!RoomMicHelper.canManageRoom()) {
                    // Only users who pass canManageRoom may take the host seat; everyone else gets
                    // a toast.
                    ToastUtils.showShort(R.string.tips_not_room_anchor);
                    return;
                }
                RoomMicHelper.applyUpMic(micInfoEntity.getMicId());
            } else {
                // Ordinary seats rely on canUpMic to refuse the request, with no toast shown here.
                if (!RoomMicHelper.canUpMic(micInfoEntity)) {
                    return;
                }
                RoomMicHelper.applyUpMic(micInfoEntity.getMicId());
            }
        }
    }

    /**
     * 处理管理员点击事件
     *
     * @param micInfoEntity
     */
    private void handleAdminClick(MicInfoEntity micInfoEntity) {
        if (micInfoEntity == null) {
            LogUtils.error(logTag, "MicInfoEntity为空");
            return;
        }
        // Occupied seats post the card event directly, without setting a tab id or posting the
        // card flag.
        if (micInfoEntity.getUid() != -1) {
            postMicEvent(micInfoEntity);
            return;
        }
        // When isSelfEmptySlot is true the tap only shows a "processing" toast; otherwise it posts
        // micApplyState false.
        if (RoomMicHelper.isSelfEmptySlot()) {
            ToastUtils.showShort("操作处理中~");
        } else {
            EventBus.getInstance().post(EventChannels.micApplyState, false);
        }
    }

    /**
     * 处理点击锁麦事件
     *
     * @param micInfoEntity
     */
    private void handleLockClick(MicInfoEntity micInfoEntity) {
        // A null entity is ignored silently. An empty seat with is_lock 1 only shows a toast. An
        // unlocked empty seat is acted on only while the first mic is occupied, and an occupied
        // seat opens its card.
        if (micInfoEntity != null) {
            if (micInfoEntity.getUid() == -1) {//空麦点击
                //判断该麦位是否上锁
                if (micInfoEntity.getIs_lock() == 1) {
                    ToastUtils.showShort("麦位已锁");
                } else {
                    if (RoomState.getInstance().isFirstMicOccupied()) {
                        dispatchMicAction(micInfoEntity);
                    } else {
                        ToastUtils.showShort("主持已下麦，不可操作。");
                    }
                }

            } else {//点击分配/邀请
                openMicDetail(micInfoEntity);
            }
        }
    }

    /**
     * 处理闲置麦位
     *
     * @param micInfoEntity
     */
    private void handleDefaultClick(MicInfoEntity micInfoEntity) {
        if (micInfoEntity == null) {
            return;
        }
        if (micInfoEntity.getUid() == -1) {
            // An empty seat in the idle state is handed to listeners as an emptyMicClick event
            // carrying the entity.
            postEmptyMicEvent(micInfoEntity);
        } else {
            //显示麦位名片
            openMicDetail(micInfoEntity);
        }
    }

    private void postEmptyMicEvent(MicInfoEntity micInfoEntity) {
        EventBus.getInstance().post(EventChannels.emptyMicClick, micInfoEntity);
    }

    private void postMicEvent(MicInfoEntity micInfoEntity) {
        // Posts only the card event, without the showMicCardFlag that openMicDetail sends first.
        EventBus.getInstance().post(EventChannels.showMicCard, micInfoEntity);
    }

    private void dispatchMicAction(MicInfoEntity micInfoEntity) {
        // Passes the action on to RoomMicHelper's own postMicEvent, which is separate from this
        // class's private method of the same name.
        RoomMicHelper.postMicEvent(micInfoEntity);
    }

    public void openMicDetail(MicInfoEntity entity) {
        //显示麦位名片
        entity.setShowTabId(10);
        EventBus.getInstance().post(EventChannels.showMicCardFlag, true);
        EventBus.getInstance().post(EventChannels.showMicCard, entity);
    }

    /**
     * 设置静音
     *
     * @param visible
     */
    public void setMuteVisible(boolean visible) {
        // Hiding the mute icon also stops both ripple layers and clears speaking, so the wave
        // comes back only on the next speaking update.
        if (visible) {
            muteIcon.setVisibility(View.VISIBLE);
        } else {
            muteIcon.setVisibility(View.GONE);
            hideRipple(waveView);
            speaking = false;
        }
    }

    /**
     * Shared speaking flag written by applySpeakState, onWaveEnded, setEmptyMic and
     * setMuteVisible; onSpeakChanged compares against it to skip redundant updates.
     */
    private boolean speaking;

    // 通知界面说话状态变化
    public void onSpeakChanged(MicInfoEntity entity) {

        if (entity == null) return;
        // An unchanged speaking state returns early, so repeated identical updates cause no UI
        // work.
        if (entity.isSpeak() == speaking) {
            return;
        }
        ((Activity) getContext()).runOnUiThread(() -> {
            applySpeakState(entity);
        });

    }

    private void applySpeakState(MicInfoEntity entity) {
        // An is_mute value of 1 takes the hide path even when the entity reports speaking.
        if (entity.isSpeak() && 1 != entity.getIs_mute()) {
            showRipple(waveView, entity.getSex(), entity.getSonic_wave(), entity.getSonic_wave_ratio());
            speaking = true;
        } else {
            hideRipple(waveView);
            speaking = false;
        }
    }

    /**
     * 显示涟漪
     *
     * @param view
     * @param sex
     * @param sonicWave      涟漪id 有就显示，没有就显示默认
     * @param sonicWaveRatio
     */
    public void showRipple(SpeechInputWaveView view, int sex, long sonicWave, double sonicWaveRatio) {
        // A sonicWave of 0 or -1 means no custom wave: the SVGA layer is cleared and the built-in
        // wave runs in white.
        if (sonicWave == 0 || sonicWave == -1) {
            rippleView.setVisibility(View.INVISIBLE);
            rippleView.stopAnimation();
            rippleView.clear();

            view.setColor(Color.parseColor("#ffffff"));
            view.setVisibility(View.VISIBLE);
            view.start();
        } else {
            // The custom wave loads only while the SVGA layer is INVISIBLE, so repeated calls
            // during one speaking stretch do not reload it. The URL is built from the sonicWave
            // id, and the ratio goes through String to float, so 1.2 becomes 1.2f.
            if (rippleView.getVisibility() == View.INVISIBLE) {
                rippleView.setVisibility(View.VISIBLE);
                view.setVisibility(View.INVISIBLE);
                SvgaLoader.load(getContext(), "http://files.example/badge/" + sonicWave + "_art", rippleView, SizeUtils.dp2px(50.0F), Float.parseFloat(String.valueOf(sonicWaveRatio)));

            }
        }

    }

    /**
     * 隐藏涟漪
     */
    public void hideRipple(SpeechInputWaveView view) {
        // Both the drawn wave and the SVGA layer are stopped, and clear() drops the loaded
        // animation so a new wave id can be loaded next time.
        view.setVisibility(View.INVISIBLE);
        view.stop();

        rippleView.setVisibility(View.INVISIBLE);
        rippleView.stopAnimation();
        rippleView.clear();
    }

    /**
     * 显示emoj
     *
     * @param uid
     * @param emoji
     */
    public void playEmoj(long uid, EmojInfo emoji) {
        // A null emoji is only logged and nothing is played.
        if (emoji == null) {
            LogUtils.reportBugFix("emoj null ----- ");
            return;
        }
        emojView.setVisibility(View.VISIBLE);
        emojView.setBackground(getResources().getDrawable(R.drawable.shape_mic_emj_bg));
        emojView.setForeground(getResources().getDrawable(R.drawable.shape_mic_emj_translat_bg));
        emojView.setSvgaPlayCallback(new SvgaPlayCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // Type 1 emoji carry a result. After the animation the overlay switches to the
                // result image when its resource id is positive, listeners get emojResult, and the
                // view hides 1200 ms later. Other types only drop the background and stay visible.
                if (emoji.getType() == 1) {//得结果
                    int emojResultImg = LiveRoomRunwayHelper.getEmojResultImg(getContext(), emoji.getEmojId(), emoji.getResult());
                    LogUtils.reportBugFix("emojResultImg = " + emojResultImg + "emjid = " + emoji.getEmojId() + "result = " + emoji.getResult());
                    if (emojResultImg > 0) {
                        emojView.setForeground(getContext().getResources().getDrawable(emojResultImg));
                    }
                    // A new entity carrying just the uid and emoji is posted, so listeners do not
                    // receive this seat's bound entity.
                    MicInfoEntity entity = new MicInfoEntity();
                    entity.setUid(uid);
                    entity.emoj = emoji;
                    EventBus.getInstance().post(EventChannels.emojResult, entity);
                    postDelayed(() -> hideEmojView(), 1200);
                } else {
                    emojView.setBackgroundResource(0);
                }
            }

            private void hideEmojView() {
                emojView.setBackgroundResource(0);
                emojView.setVisibility(View.GONE);
            }
        });
        // The animation URL comes from the emoji id. The callback above must be set before play,
        // or the end of this animation would not be handled.
        emojView.play(NobleUtils.getRoomEmoArtUrl(emoji.getEmojId()));
    }

    /**
     * 设置爵位色值
     *
     * @param textView
     * @param row
     * @param nobleLevel
     */
    public void applyNobleColor(TextView textView, int nobleLevel, int row) {
        // Only row 0 with noble level 6 or above is styled, with the same 6/7 colour versus gold
        // gradient split as updateMicLabel; any other input leaves the text view unchanged.
        if (row == 0 && nobleLevel >= 6) {
            if (nobleLevel == 6 || nobleLevel == 7) {
                textView.setTextColor(getContext().getResources().getColor(NobleUtils.getNobleNameColor(nobleLevel)));
            } else {
                NobleUtils.applyGoldGradient(textView);
            }
        }
    }

    /**
     * 设置热度值
     *
     * @param income
     * @param isNumStr
     */
    public void setIncome(long income, boolean isNumStr) {
        // With isNumStr true, RoomMicHelper.setHotText formats the value. With false, plain digits
        // are written (12345 shows as "12345") and the raw long is stored as the view tag.
        if (isNumStr) {
            RoomMicHelper.setHotText(incomeText, income);
        } else {
            incomeText.setTag(income);
            incomeText.setText(String.format("%d", income));
        }
    }

    /**
     * 改变麦位头像热度值显示状态
     *
     * @param isChangeStatus
     */
    public void setIncomeViewStatus(boolean isChangeStatus) {
        // Only toggles visibility; the income text itself is left unchanged.
        if (incomeText != null) {
            incomeText.setVisibility(isChangeStatus ? VISIBLE : GONE);
        }
    }

    /**
     * 设置头像框显示隐藏
     *
     * @param isVisible
     */
    public void setSvgaAvatarStatus(boolean isVisible) {
        if (avatarFrameView != null) {
            // INVISIBLE rather than GONE, so hiding the frame does not shift the avatar's layout.
            avatarFrameView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 显示点赞动画
     *
     * @param badgeId
     */
    public void showLikeAnim(long badgeId) {
        // The badge animation loads at 50dp with scale 1.4, and the view hides 6000 ms after the
        // most recent call. Two likes 4 s apart therefore stay visible until 6 s after the second.
        likeView.setVisibility(View.VISIBLE);
        SvgaLoader.load(getContext(), NobleUtils.getBadgeArtUrl(badgeId), likeView, SizeUtils.dp2px(50.0F), 1.4f);
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
        handler = new Handler();
        hideRunnable = () -> {
            hideLikeAnim();
        };
        handler.postDelayed(hideRunnable, 6000);
    }

    public void hideLikeAnim() {
        // Before the first showLikeAnim the handler is null, so this call does nothing and the
        // like view keeps its current visibility.
        if (handler != null) {
            if (hideRunnable != null) {
                handler.removeCallbacks(hideRunnable);
                likeView.setVisibility(View.GONE);
            }
        }
    }

    // 设置音波显示
    public void setSonicWave(MicInfoEntity entity) {
        // Only visibility is toggled here; neither layer is started, stopped or loaded. A uid of
        // 0, a silent seat or a muted seat hides both layers. Otherwise a wave id of 0 or -1 shows
        // the built-in wave, and any other id shows the SVGA layer.
        if (0 == entity.getUid() || !entity.isSpeak() || (RoomMicHelper.isMicMuted(entity))) {
            rippleView.setVisibility(View.INVISIBLE);
            waveView.setVisibility(View.INVISIBLE);
        } else {
            // 当音波id为0或者-1显示默认，否则赋值用户魔法音浪
            if (0 == entity.getSonic_wave() || -1 == entity.getSonic_wave()) {
                rippleView.setVisibility(View.INVISIBLE);
                waveView.setVisibility(View.VISIBLE);
            } else {
                rippleView.setVisibility(View.VISIBLE);
                waveView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
