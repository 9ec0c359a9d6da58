/*
 * Runs a one-to-one IM chat screen, either full screen or, when the arguments carry a room id, as
 * a 450dp panel that slides up from the bottom. getIntentData picks the chat target and room id.
 * initView builds the title bar, message list, input callbacks and an IM listener, then asks the
 * view model for data. addObserver routes EventBus keys (follow and black results, recharge state,
 * banner, truth questions and answers) to the handlers below. roomId (-1 for full screen) decides
 * layout, back behaviour and the close animation throughout. truthReplied decides whether a new
 * truth question may be sent, and it is kept in Preferences from initView to onDestroy.
 */
package com.ixsatra.mt.message.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.SimpleIMEventListener;
import com.tencent.qcloud.tim.uikit.model.EmojiEntity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.TUIConversationConfig;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.Preferences;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleFragment;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.RechargeResultBagEntity;
import com.ixsatra.mt.common.model.entity.SendGiftInfoEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.entity.UserJurisdictionEntity;
import com.ixsatra.mt.common.model.entity.custom.CustomMsgEntity;
import com.ixsatra.mt.common.model.entity.custom.InvateMsgEntity;
import com.ixsatra.mt.common.ui.adapter.UserJurisdictionAdapter;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.CommUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsUtils;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.common.widget.banner.live.BannerBean;
import com.ixsatra.mt.common.widget.banner.live.BannerView;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.message.R;
import com.ixsatra.mt.message.model.MessageEventKeys;
import com.ixsatra.mt.message.model.entity.ChargePayInfoEntity;
import com.ixsatra.mt.message.model.entity.TruthAnswerEntity;
import com.ixsatra.mt.message.model.entity.TruthQuestionEntity;
import com.ixsatra.mt.message.model.entity.UserMessageEntity;
import com.ixsatra.mt.user.model.entity.response.IuUserInfoRespData;
import com.ixsatra.mt.message.model.repository.TruthQuestionRepository;
import com.ixsatra.mt.message.third.im.ImManager;
import com.ixsatra.mt.message.third.chatstyle.ChatStyler;
import com.ixsatra.mt.message.third.upush.notify.PushMsgHandleManager;
import com.ixsatra.mt.message.ui.chat.ChatMessageEvents;
import com.ixsatra.mt.message.ui.chat.ImMessageSender;
import com.ixsatra.mt.message.utils.ChatEventKeys;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the title bar, follow button, room-status strip, feedback views and recharge icon all
 * go through onClick. Results of follow and black requests come back through followKey into
 * onFollowStatusChanged.
 */
public class ImChatFragment extends AbsLifecycleFragment<ChatViewModel> implements View.OnClickListener {

    /**
     * Passed as the result key to CcRouter.addFollow. The answer comes back on this key as "1"
     * (followed), "2" (unfollowed), "3" (blocked) or "4" (unblocked) and is handled by
     * onFollowStatusChanged.
     */
    public static final String followKey = "im_follow_key";
    public static final String cancelFollowKey = "im_cancel_follow_key";
    public static final int statusNone = 0;
    public static final int statusTwo = 2;
    private CircularImageView ivHead;
    private TextView tvNickname;
    private TextView tvFollow;
    private TextView tvInRoom;
    private LinearLayout llRoomStatus;
    private TextView tvTitle;
    /**
     * 消息列表
     */
    private MessageListAdapter mAdapter;
    private EmojiEntity emojiEntity;
    private CustomPopWindow popupWindow;
    /**
     * -1 means the chat was not opened with a room id. Any other value switches the whole fragment
     * to the half-height panel mode.
     */
    private int roomId = -1;
    private ChatInfo chatInfo;
    private InvateMsgEntity inviteEntity;
    private ChatLayout mChatLayout;
    /**
     * Index in the menu adapter of the row the last follow or black action refers to.
     * updateBlackItem reads it, and onFollowStatusChanged sets it to 1 for block results, which is
     * where buildJurisdictionMenu puts the black row.
     */
    private int selectPos;
    private View rightButton;//右边按钮
    private ImageView ivOnline;
    private ImageView ivRoomStatus;
    private ImageView ivOfficial;
    private TextView tvAssistantFeedback;
    private ImageView ivAssistantFeedback;
    private SimpleIMEventListener imListener;
    private TextView chatWarningTip;
    /**
     * 1 while a block is being requested and 2 for an unblock. It is assigned alongside each
     * request.
     */
    private int blackStatus;
    private RecyclerView jurisdictionMenu;
    private UserJurisdictionAdapter jurisdictionAdapter;
    /**
     * Menu rows rebuilt by buildJurisdictionMenu: report first, then the black toggle. The row
     * count decides the popup height in showJurisdictionPopup.
     */
    final List<UserJurisdictionEntity> jurisdictions = new ArrayList<>();
    private ImageView ivXlTag;
    private LinearLayout llRightButton;
    private UserMessageEntity userInfo;
    private ValueAnimator animator;
    /**
     * Half the right button's width. It is measured after layout through rightButton.post, because
     * the width is 0 before the first layout pass.
     */
    private int mHalfWidth;
    /**
     * Last soft keyboard height reported in panel mode. 0 means the keyboard is hidden, so a tap
     * on the root layout closes the panel instead of only dismissing the keyboard.
     */
    int softH = 0;
    /**
     * Base panel height in panel mode. animateChatHeight grows the panel from this value and
     * returns it to this value.
     */
    private int chatHeight = SizeUtils.dp2px(450);
    private ConstraintLayout clChat;
    /**
     * Question handed over by the view model through sendTag. sendTruthMessage uses it once and
     * clears it.
     */
    private TruthQuestionEntity truthQuestion;
    /**
     * True when the other side has answered the last truth question, so another may be sent. It is
     * loaded per chat and user pair in initView and saved in onDestroy.
     */
    private boolean truthReplied;
    private ImageView mStatusRight;
    private ChargePayInfoEntity chargeInfo;
    /**
     * 0 for the one-package offer, 1 for the odds-pay offer, 2 for the first-pay offer. It is set
     * by updateRechargeIcon and decides which page the recharge icon and banner open.
     */
    private int chargeType;

    @Override
    public int getLayoutResId() {
        return R.layout.msg_chat_fragment;
    }

    @Override
    protected void getIntentData(Bundle arguments) {
        super.getIntentData(arguments);
        // Read as a plain Object and unboxed to int. When the key is absent, roomId stays -1 and
        // the chat runs full screen.
        Object o = arguments.get("ridInfo");
        if (o != null) {
            roomId = (int) o;
        }
        // Only the sender id and nickname are known from the push payload, so the ChatInfo built
        // here carries no type, identity or preset message.
        OfflineMessageBean offlineMessageBean = (OfflineMessageBean) arguments.getSerializable("offlineInfo");
        if (offlineMessageBean != null) {
            chatInfo = new ChatInfo();
            chatInfo.setId(offlineMessageBean.sender);
            chatInfo.setChatName(offlineMessageBean.nickname);
            AppGlobals.chatTargetId = chatInfo.getId();
            AppGlobals.chatTargetName = chatInfo.getChatName();
        } else {
            chatInfo = (ChatInfo) arguments.getSerializable("chatInfo");
            if (chatInfo != null) {
                AppGlobals.chatTargetId = chatInfo.getId();
                AppGlobals.chatTargetName = chatInfo.getChatName();
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Cleared again in onStop.
        AppGlobals.isChatShowing = true;
        mStatusRight = getViewById(R.id.ll_go_recharge);
        mStatusRight.setOnClickListener(this);
        StatisticsUtils.reportEvent(getContext(), "2092");
        showSuccess();

        // Returns before any view is set up, so the rest of initView and the handlers that depend
        // on it can treat chatInfo as non-null.
        if (chatInfo == null) {
            ToastUtils.showShort("数据异常，请退出重进");
            CommUtils.closeFragment(this);
            return;
        }
        if (null != AppGlobals.getUser()) {
            // The key is the chat id followed directly by the user id, for example "123" and uid
            // 45 give "12345". It defaults to true, so the first question in a new chat is
            // allowed.
            truthReplied = Preferences.getBoolean(chatInfo.getId() + AppGlobals.getUser().getUid(), true);
        }
        // Only chats whose type is 3 post groupChatOpenKey.
        if (chatInfo.getType() == 3) {
            EventBus.getInstance().post(EventKeys.groupChatOpenKey, 1);
        }
        // Clears the IM notification once the chat is on screen.
        PushMsgHandleManager.getInstance().cancelImNotification(getContext());
        tvFollow = getViewById(R.id.tv_follow);

        // Must run before the roomId branch below, which hides llRightButton and
        // tvAssistantFeedback, both assigned here. tvFollow is looked up just above because
        // initChatTitleBar also hides it for the assistant.
        initChatTitleBar();

        mChatLayout = getViewById(R.id.im_chat_layout);
        // Must precede every other ChatLayout call below, which read its title bar, message layout
        // and input layout.
        mChatLayout.initDefault();

        mChatLayout.getTitleBar().setVisibility(View.GONE);

        tvInRoom = getViewById(R.id.userInRoom);
        llRoomStatus = getViewById(R.id.ll_room_status);
        ivHead = getViewById(R.id.iv_head);
        tvNickname = getViewById(R.id.tv_nickname);
        ivRoomStatus = getViewById(R.id.iv_room_status);
        llRoomStatus.setOnClickListener(this);

        tvInRoom.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        chatWarningTip = getViewById(R.id.chat_waring_tip);
        ChatStyler.apply(getActivity(), mChatLayout);

        mChatLayout.setChatInfo(chatInfo);
        MessageLayout messageLayout = mChatLayout.getMessageLayout();
        // getResources needs an attached fragment, so the colours and drawables are skipped when
        // it is not added.
        if (isAdded()) {
            messageLayout.setChatTimeFontColor(getResources().getColor(R.color.hall_home_bdbdbd));
            messageLayout.setChatTimeBubble(getResources().getDrawable(R.drawable.im_chat_time_bg));
            messageLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        mAdapter = (MessageListAdapter) messageLayout.getAdapter();
        final View v_status = getViewById(R.id.v_status);
        ViewGroup.LayoutParams lp = v_status.getLayoutParams();
        // Panel mode collapses the status-bar spacer to 1 px and hides it. It also hides the right
        // menu button and the feedback text and tightens the follow button's right margin. Title
        // taps then go to onPopupClick.
        if (-1 != roomId) {
            lp.height = 1;
            v_status.setVisibility(View.INVISIBLE);
            llRightButton.setVisibility(View.GONE);
            tvAssistantFeedback.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvFollow.getLayoutParams();
            layoutParams.setMargins(0, 0, SizeUtils.dp2px(10), 0);
            tvFollow.setLayoutParams(layoutParams);
            final View llTitle = getViewById(R.id.ll_title);
            llTitle.setOnClickListener(v -> onPopupClick(v));
        } else {
            // Full screen: the spacer takes the real status bar height, because the immersion bar
            // is set up with fitsSystemWindows(false).
            lp.height = ImmersionBar.getStatusBarHeight(this);
        }

        v_status.setLayoutParams(lp);

        // The chat with id "10000002" gets no input bar. The same id also disables avatar taps and
        // the recall clearing in onResume.
        if ("10000002".equals(chatInfo.getId())) {
            mChatLayout.getInputLayout().setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            // The warning tip shows only while the list holds exactly one item, and never for the
            // assistant account. Any other count hides it.
            mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (mAdapter.getItemCount() == 1) {
                        if (isAdded() && TextUtils.equals(chatInfo.getId(), getString(R.string.FAN_QIE_ASSISTANT_UID))) {
                            chatWarningTip.setVisibility(View.GONE);
                        } else {
                            chatWarningTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        chatWarningTip.setVisibility(View.GONE);
                    }
                }
            });

            // Once the list holds more than one item, the tip is hidden and this listener removes
            // itself, so it runs its hide at most once.
            mAdapter.setAdapterDataChageListener(() -> {
                if (mAdapter.getItemCount() > 1) {
                    mAdapter.setAdapterDataChageListener(null);
                    chatWarningTip.setVisibility(View.GONE);
                }
            });
        }

        // Panel mode setup: gift and voice inputs are removed, the panel is fixed at 450dp with a
        // rounded background, and it slides in from 450dp below to 0 over 250 ms.
        if (-1 != roomId) {
            mChatLayout.getInputLayout().setGoneGift();
            mChatLayout.getInputLayout().setGoneVoice();

            clChat = getViewById(R.id.cl_chat);
            ViewGroup.LayoutParams lpkb = clChat.getLayoutParams();
            lpkb.height = SizeUtils.dp2px(450);
            clChat.setLayoutParams(lpkb);
            clChat.setBackgroundResource(R.drawable.bg_im_half);
            final View llTitle1 = getViewById(R.id.ll_title);
            llTitle1.setBackgroundResource(R.drawable.bg_im_half);
            v_status.setBackgroundResource(R.drawable.bg_im_half);

            ObjectAnimator.ofFloat(clChat, "translationY", SizeUtils.dp2px(450), 0).setDuration(250).start();
            ConstraintLayout rootLayout = getViewById(R.id.root_layout);
            rootLayout.setOnClickListener(view -> {
                // The tap is dropped whenever UiUtils.isFastClickAllowed returns true.
                if (UiUtils.isFastClickAllowed()) return;
                // With the keyboard hidden the tap closes the panel and tells listeners through
                // halfChatCloseKey. With it open, the tap only hides the keyboard.
                if (softH == 0) {
                    EventBus.getInstance().post(EventKeys.halfChatCloseKey, 1);
                    finishFg();
                } else {
                    mChatLayout.getInputLayout().hideSoftInput();
                }

            });
            // Posts 1 or 0 on softInputStateKey, stores the height in softH and slides the panel
            // up from that offset to 0. This listener is unregistered in onDestroy under the same
            // panel-mode condition.
            KeyboardUtils.registerSoftInputChangedListener(getActivity().getWindow(), new KeyboardUtils.OnSoftInputChangedListener() {
                @Override
                public void onSoftInputChanged(int softKeyboardHeight) {
                    if (softKeyboardHeight > 0) {
                        EventBus.getInstance().post(EventKeys.softInputStateKey, 1);
                    } else {
                        EventBus.getInstance().post(EventKeys.softInputStateKey, 0);
                    }
                    softH = softKeyboardHeight;
                    ObjectAnimator.ofFloat(clChat, "translationY", softH, 0).setDuration(200).start();
                }
            });
        }

        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                messageInfo.getStatus();
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                if (-1 != roomId) {
                    return;
                }
                if (TextUtils.isEmpty(messageInfo.getFromUser())) {
                    return;
                }
                if ("10000002".equals(chatInfo.getId())) {
                    return;
                }
                CcRouter.startDynamicPage(Long.parseLong(messageInfo.getFromUser()), com.ixsatra.mt.common.utils.statistics.EventKeys.sourceChatAvatar, "");
            }
        });

        // The casts pick which of the InputLayout setListener overloads receives each lambda.
        mChatLayout.getInputLayout().setListener((InputLayout.IBlackOnClickListener) () ->
                onBlackClick());

        mChatLayout.getInputLayout().setListener((InputLayout.ISendMessageOnClickListener) () ->
                showBindPhoneDialog());

        // The truth button in the input bar goes through sendTruthMessage, which checks
        // truthReplied first.
        mChatLayout.getInputLayout().setChatTruthWordClickListener(() ->
                sendTruthMessage());

        // Any incoming non-custom message, or a custom message whose JSON type is 5, sets
        // truthReplied so a new question may be sent, and repeats the view model request. Parse
        // failures are swallowed, so a bad payload leaves the flag unchanged.
        imListener = new SimpleIMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                try {
                    if (msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        truthReplied = true;
                        mViewModel.sendMessage(AppGlobals.getToken());
                    } else {
                        String _customData = new String(msg.getCustomElem().getData());
                        CustomMsgEntity customMsgEntity = GsonUtils.fromJson(_customData, CustomMsgEntity.class);
                        if (customMsgEntity.type == 5) {
                            truthReplied = true;
                            mViewModel.sendMessage(AppGlobals.getToken());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
                for (V2TIMUserStatus status : userStatusList) {
                    if (status.getUserID().equals(chatInfo.getId())) {
                        refreshOnlineTag(status.getStatusType());
                    }
                }
            }
        };

        final List<String> list = new ArrayList<>();
        list.add(chatInfo.getId());

        // One-off query for the target's current status at open time. Later changes arrive through
        // onUserStatusChanged on imListener.
        V2TIMManager.getInstance().getUserStatus(list, new V2TIMValueCallback<List<V2TIMUserStatus>>() {
            @Override
            public void onSuccess(List<V2TIMUserStatus> v2TIMUserStatuses) {
                for (V2TIMUserStatus status : v2TIMUserStatuses) {
                    if (status.getUserID().equals(list.get(0))) {
                        refreshOnlineTag(status.getStatusType());
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (code == 7013) {
                    TUIConversationConfig.getInstance().isShowUserStatus();
                }
            }
        });

        // Registered here and removed in onDestroy.
        ImManager.getInstance().addIMEventListener(imListener);
        // Posted so the width is read after the first layout pass.
        rightButton.post(() -> computeHalfWidth());
        mViewModel.sendMessage(AppGlobals.getToken());
        if (!TextUtils.isEmpty(chatInfo.getId())) {
            // The chat id is parsed as a long, so this request is made only for a non-empty
            // numeric id.
            mViewModel.loadNewer(Long.parseLong(chatInfo.getId()));
        }
        EventBus.getInstance().post(EventKeys.chatPageOpenKey, true);
        mViewModel.retrySend();

        if (!TextUtils.isEmpty(chatInfo.getId())) {
            // The id is passed as an int, so it must be numeric and within int range, or
            // Integer.parseInt throws.
            mChatLayout.getInputLayout().setTargetId(Integer.parseInt(chatInfo.getId()));
        }
    }

    /**
     * Called from the input bar's black listener. It opens the unblock confirmation (type 2).
     */
    private void onBlackClick() {
        blackStatus = 2;
        showBlackConfirm(2);
    }

    private void computeHalfWidth() {
        mHalfWidth = rightButton.getWidth() / 2;
    }

    /**
     * Does nothing before initChatTitleBar has found ivOnline. Otherwise the view change is done
     * through CommUtils.runOnMain, since it is called from IM SDK callbacks.
     */
    private void refreshOnlineTag(final int status) {
        if (ivOnline == null) {
            return;
        }
        CommUtils.runOnMain(() -> updateOnlineTag(status));
    }

    private void updateOnlineTag(int status) {
        // The online icon shows only for status 1 and only while the global showOnlineStatus
        // switch is on. Any other status hides it and clears its background.
        if (status == 1 && AppGlobals.showOnlineStatus) {
            ivOnline.setVisibility(View.VISIBLE);
            ivOnline.setBackgroundResource(R.drawable.core_online_status_serious_tag);
        } else {
            ivOnline.setVisibility(View.GONE);
            ivOnline.setBackgroundResource(0);
        }
    }

    /**
     * On confirm, the failed message's position and the next position are stored on the chat
     * manager. The item right after the failed one is removed as a local message; for example,
     * failed message 7 removes item 8. The resend runs on the main looper after 1000 ms. A missing
     * item at position+1 is ignored.
     */
    private void showResendDialog(final MessageInfo messageInfo) {
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setCancelText("取消")
                .setConfirmText("重发")
                .setMessage("确定重发此消息吗？")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        mChatLayout.getChatManager().retryPotion = messageInfo.getPosition();
                        mChatLayout.getChatManager().retryTipsPotion = messageInfo.getPosition() + 1;
                        try {
                            MessageInfo tips = mAdapter.getItem(messageInfo.getPosition() + 1);
                            mChatLayout.getChatManager().mTipsMessageInfo = tips;
                            mChatLayout.getChatManager().deleteLocalMessage(tips, null);
                        } catch (Exception ignore) {

                        }

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(() -> resend(messageInfo), 1000);
                    }

                    private void resend(MessageInfo messageInfo) {
                        mChatLayout.sendMessage(messageInfo, true);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void addObserver() {
        super.addObserver();
        // Finishes the whole host activity, not only this fragment.
        EventBus.getInstance().liveData(EventKeys.finishChatKey, Boolean.class).observe(this, aBoolean -> getActivity().finish());
        EventBus.getInstance().liveData(mViewModel.recallTag, List.class).observe(this, this::updateBanner);
        EventBus.getInstance().liveData(EventKeys.chatInputPanelKey, int.class).observe(this, integer -> animateChatHeight(integer));
        EventBus.getInstance().liveData(EventKeys.rechargeResultKey, RechargeResultBagEntity.class).observe(this, this::openRechargeResult);
        EventBus.getInstance().liveData(EventKeys.sendGiftKey, SendGiftInfoEntity.class).observe(this, ImChatFragment::onGiftSent);
        EventBus.getInstance().liveData(EventKeys.refreshChargeInfoKey, Boolean.class).observe(this, this::reloadData);
        EventBus.getInstance().liveData(mViewModel.pendingTag, ChargePayInfoEntity.class).observe(this, this::updateRechargeIcon);
        EventBus.getInstance().liveData(EventKeys.resendMessageKey, MessageInfo.class).observe(this, this::showResendDialog);

        EventBus.getInstance().liveData(com.ixsatra.mt.common.base.EventKeys.openUrlKey, String.class).observe(this, ImChatFragment::openUrlWithToken);
        EventBus.getInstance().liveData(com.ixsatra.mt.common.base.EventKeys.joinRoomKey, Integer.class).observe(this, this::onRoomIdReceived);
        EventBus.getInstance().liveData(mViewModel.deleteTag, UserMessageEntity.class).observe(this, this::onUserMessageLoaded);
        EventBus.getInstance().liveData(mViewModel.readTag, IuUserInfoRespData.class).observe(this, ImChatFragment::onUserInfoLoaded);
        EventBus.getInstance().liveData(ChatEventKeys.inviteEventKey, InvateMsgEntity.class).observe(this, this::onInviteReceived);
        EventBus.getInstance().liveData(followKey, String.class).observe(this, this::onFollowStatusChanged);
        EventBus.getInstance().liveData(EventKeys.followStateKey, Boolean.class).observe(this, this::applyFollowState);
        EventBus.getInstance().liveData(mViewModel.sendTag, TruthQuestionEntity.class).observe(this, this::onTruthQuestion);
        EventBus.getInstance().liveData(MessageEventKeys.userDetailsEventKey, ChatMessageEvents.TruthAnswerEvent.class).observe(this, this::sendTruthAnswer);
        EventBus.getInstance().liveData(EventKeys.truthRepliedKey, Boolean.class).observe(this, this::setTruthReplied);
        EventBus.getInstance().liveData(EventKeys.hideInputKey, Boolean.class).observe(this, this::setInputVisible);
    }

    /**
     * Copies the recharge result into the bundle keys the first-charge page reads, for example the
     * pay description goes under "payDec".
     */
    private void openRechargeResult(RechargeResultBagEntity bagEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("sourceId", bagEntity.getSourceId());
        bundle.putBoolean("isSuccess", bagEntity.isSuccess());
        bundle.putString("money", bagEntity.getMoney());
        bundle.putString("payDec", bagEntity.getPayDesc());
        bundle.putInt("roomId", bagEntity.getRoomId());
        CcRouter.startFirstChargeActivity(bundle);
    }

    private static void onGiftSent(SendGiftInfoEntity sendGiftInfoEntity) {
    }

    /**
     * The Boolean value is ignored, and every event triggers retrySend.
     */
    private void reloadData(Boolean aBoolean) {
        mViewModel.retrySend();
    }

    /**
     * The icon is hidden first, then chosen by priority. One-package wins and returns at once.
     * Otherwise odds-pay may set it, and first-pay then overrides both the icon and chargeType;
     * with odds=1 and first=1 the result is the first-pay icon and chargeType 2. With no flag set,
     * the icon stays hidden and chargeType keeps its earlier value.
     */
    private void updateRechargeIcon(final ChargePayInfoEntity chargeInfo) {
        this.chargeInfo = chargeInfo;
        mStatusRight.setVisibility(View.GONE);
        if (chargeInfo.getIs_one_package() == 1) {
            mStatusRight.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(getContext(), chargeInfo.getOne_package().getUrl(), mStatusRight);
            chargeType = 0;
            return;
        } else if (chargeInfo.getIs_odds_pay_v1() == 1) {
            mStatusRight.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(getContext(), chargeInfo.getOdds_pay_v1().getUrl(), mStatusRight);
            chargeType = 1;

        }
        if (chargeInfo.getIs_first_pay() == 1) {
            mStatusRight.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().load(getContext(), chargeInfo.getFirst_pay().getUrl(), mStatusRight);
            chargeType = 2;
        }
    }

    /**
     * Null or empty urls are ignored. Otherwise the current login token is appended as a token
     * query parameter before the page opens.
     */
    private static void openUrlWithToken(String url) {
        if (!TextUtils.isEmpty(url)) {
            final Bundle bundle = new Bundle();
            bundle.putString("url", url + "?token=" + AppGlobals.getToken());
            CcRouter.startAdvertiseActivity(bundle);
        }
    }

    /**
     * A room id of 0 is ignored. Otherwise the invite entity is reused or created, set to that
     * room with room_type 1, and the room is opened.
     */
    private void onRoomIdReceived(Integer rid) {
        if (0 != rid) {
            if (null == inviteEntity) {
                inviteEntity = new InvateMsgEntity();
            }
            LogUtils.error("----rid----", String.valueOf(rid));
            inviteEntity.setRid(rid);
            inviteEntity.setRoom_type(1);
            openRoom();
        }
    }

    /**
     * An empty list or a missing ChatLayout leaves the banner untouched. Otherwise it shows the
     * list and auto-plays every 5000 ms.
     */
    private void updateBanner(List list) {
        if (list.size() == 0 || mChatLayout == null) {
            return;
        }
        BannerView bannerView = mChatLayout.getBvBanner();
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setData(list);
        bannerView.setIndicatorResources(R.mipmap.im_banner_select, R.mipmap.im_banner_default_select);
        bannerView.startAutoPlay(5000L);
        bannerView.setOnItemClickLinstener((position, view) -> onBannerClick(list, position, view));
    }

    /**
     * Type 0 reports the event and opens the one-charge page, but only when chargeType is 0. Type
     * 2 opens the item's url in a half-screen web page outside any room. Other types do nothing.
     */
    private void onBannerClick(List list, int position, View view) {
        BannerBean bannerBean = (BannerBean) list.get(position);
        if (bannerBean.getType() == 0) {
            Bundle bundle;
            StatisticsUtils.reportEvent(getContext(), "2028");
            bundle = new Bundle();
            bundle.putInt("fromPage", 2);
            bundle.putInt("chargeType", 0);
            bundle.putInt("rid", 0);
            if (chargeType == 0) {
                bundle.putInt("type", 2);
                CcRouter.startOneChargeActivity(bundle);
            }
        } else {
            if (bannerBean.getType() == 2) {
                final Bundle bundle = new Bundle();
                bundle.putString("url", bannerBean.getUrl());
                bundle.putInt("rid", 0);
                bundle.putBoolean("isout", true);
                CcRouter.startRoomH5HalfActivity(bundle);
            }
        }
    }

    /**
     * A running animator is cancelled first. In panel mode, type 1 grows the panel by the keyboard
     * height minus 70dp; with 450dp as 1350px, a 900px keyboard and 70dp as 210px, the height
     * becomes 2040px. Any other type restores chatHeight. The new height is written into the
     * layout params and applied by requestLayout. Full screen does nothing.
     */
    private void animateChatHeight(Integer type) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (-1 != roomId) {
            ViewGroup.LayoutParams layoutParams = clChat.getLayoutParams();
            if (1 == type) {
                animator = ValueAnimator.ofInt(chatHeight, chatHeight + (SoftKeyBoardUtil.getSoftKeyBoardHeight() - ScreenUtil.getPxByDp(70)));
                clChat.getLayoutParams().height = chatHeight + (SoftKeyBoardUtil.getSoftKeyBoardHeight() - ScreenUtil.getPxByDp(70));
            } else {
                animator = ValueAnimator.ofInt(chatHeight + (SoftKeyBoardUtil.getSoftKeyBoardHeight() - ScreenUtil.getPxByDp(70)), chatHeight);
                clChat.getLayoutParams().height = chatHeight;
            }
            clChat.requestLayout();
        }
    }

    /**
     * Refused with a toast until the other side has answered the previous question.
     */
    private void sendTruthMessage() {
        if (!truthReplied) {
            ToastUtil.toastShortMessage("别急，对方还没回答你刚才的真心话呢");
            return;
        }
        // A question delivered through onTruthQuestion is used first. Otherwise a random one is
        // taken from the repository; nothing is sent while the repository holds none.
        if (truthQuestion == null) {
            truthQuestion = TruthQuestionRepository.getInstance().randomQuestion();
            if (truthQuestion == null) return;
        }
        // Needs a logged-in user, since the sender's own avatar is written into the question.
        truthQuestion.setHeadimage(AppGlobals.getUser().getHeadimage());
        MessageInfo info = MessageInfoUtil.buildCustomMessage(ImMessageSender.toTruthQuestionJson(truthQuestion));
        info.setExtra("[真心话]");
        mChatLayout.sendMessage(info, false);
        // The question is consumed and further questions are blocked until an answer or a new
        // incoming message sets truthReplied again.
        truthQuestion = null;
        truthReplied = false;
    }

    /**
     * Stores the loaded data, which showUserActionDialog and the room-status click depend on. It
     * also updates the tag, avatar settings, follow button, menu and room strip. When the viewer's
     * identity is 2 and the target's msu_pcid is 46, the tag is shown. A null entity only updates
     * the room strip, hiding it.
     */
    private void onUserMessageLoaded(UserMessageEntity userMessageEntity) {
        if (userMessageEntity != null) {
            if (AppGlobals.getUser() != null && AppGlobals.getUser().getIdentity() == 2) {
                if (userMessageEntity.getUser().getMsu_pcid() == 46) {
                    ivXlTag.setVisibility(View.VISIBLE);
                }
            }
            this.userInfo = userMessageEntity;
            applyUserInfo(userMessageEntity.getUser().getInfo());
            // A followed target hides the follow button. Otherwise the button is shown, except for
            // the assistant account.
            if (userMessageEntity.getUser().getIs_follow() == 1) {
                tvFollow.setVisibility(View.GONE);
            } else {
                if (isAdded()) {
                    //小助手不显示关注
                    if (!TextUtils.equals(chatInfo.getId(), getString(R.string.FAN_QIE_ASSISTANT_UID))) {
                        tvFollow.setVisibility(View.VISIBLE);
                    }
                }
            }
            buildJurisdictionMenu(userMessageEntity);
        }
        if (TextUtils.equals(chatInfo.getId(), getString(R.string.FAN_QIE_ASSISTANT_UID))) {
            llRoomStatus.setVisibility(View.GONE);
        } else {
            // The in-room strip appears only when online is neither 0 nor 1; online 2, for
            // example, shows the voice-room icon and marks the adapter as in room.
            if (userMessageEntity != null && userMessageEntity.getUser().getOnline() != 0 && userMessageEntity.getUser().getOnline() != 1) {
                llRoomStatus.setVisibility(View.VISIBLE);
                mAdapter.showInRoom();
                ImageLoader.getInstance().loadResource(getContext(), R.mipmap.ic_voice_room, ivRoomStatus);
            } else {
                llRoomStatus.setVisibility(View.GONE);
            }
        }
    }

    private static void onUserInfoLoaded(IuUserInfoRespData data) {
    }

    /**
     * Replaces any earlier invite and jumps straight to its room.
     */
    private void onInviteReceived(InvateMsgEntity invateMsgEntity) {
        inviteEntity = invateMsgEntity;
        openRoom();

    }

    /**
     * Results of CcRouter.addFollow on followKey. "1" and "2" toggle the follow button and reset
     * selectPos to 0. "3" and "4" point selectPos at the black row (index 1), reload user data and
     * relabel that row. Any other value is ignored.
     */
    private void onFollowStatusChanged(String status) {
        if ("1".equals(status)) {
            final ToastUtils ic = ToastUtils.make();
            ic.setGravity(Gravity.CENTER, 0, 0);//在中间显示toast
            ic.show((CharSequence) "关注成功");
            selectPos = 0;
            tvFollow.setVisibility(View.GONE);
            onVisibilityChanged(true);
        } else if ("2".equals(status)) {
            selectPos = 0;
            //小助手不显示关注
            if (!TextUtils.equals(chatInfo.getId(), getString(R.string.FAN_QIE_ASSISTANT_UID))) {
                tvFollow.setVisibility(View.VISIBLE);
            }
            onVisibilityChanged(false);
        } else if ("3".equals(status)) {
            selectPos = 1;
            mViewModel.loadNewer(Long.parseLong(chatInfo.getId()));
            updateBlackItem(true);
        } else if ("4".equals(status)) {
            selectPos = 1;
            mViewModel.loadNewer(Long.parseLong(chatInfo.getId()));
            updateBlackItem(false);
        }
    }

    /**
     * @param isFollow 是否已关注
     */
    private void applyFollowState(Boolean isFollow) {
        if (isFollow) {
            tvFollow.setVisibility(View.GONE);
            selectPos = 0;
            onVisibilityChanged(true);
        } else {
            //小助手不显示关注
            if (!TextUtils.equals(chatInfo.getId(), getString(R.string.FAN_QIE_ASSISTANT_UID))) {
                tvFollow.setVisibility(View.VISIBLE);
            }
            onVisibilityChanged(false);
        }
    }

    private void onVisibilityChanged(final boolean isFollow) {
    }

    private void onTruthQuestion(TruthQuestionEntity entity) {
        this.truthQuestion = entity;
    }

    /**
     * Sends the answer as a custom message from the current user. Only when the answer did not
     * come from this user are truthReplied set and the view model request repeated.
     */
    private void sendTruthAnswer(ChatMessageEvents.TruthAnswerEvent event) {
        TruthAnswerEntity truthAnswer = new TruthAnswerEntity();
        truthAnswer.setAnswer(event.answer);
        truthAnswer.setHeadimage(AppGlobals.getUser().getHeadimage());
        MessageInfo info = MessageInfoUtil.buildCustomMessage(ImMessageSender.toTruthAnswerJson(truthAnswer));
        info.setFromUser(String.valueOf(AppGlobals.getUser().getUid()));
        mChatLayout.sendMessage(info, false);
        if (!event.fromSelf) {
            truthReplied = true;
            mViewModel.sendMessage(AppGlobals.getToken());
        }
    }

    private void setTruthReplied(Boolean isReplied) {
        truthReplied = isReplied;
    }

    /**
     * @param show 为 true 时隐藏输入框
     */
    private void setInputVisible(Boolean show) {
        if (show) {
            mChatLayout.getInputLayout().setVisibility(View.GONE);
        } else {
            mChatLayout.getInputLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null user leaves the message layout as it is. The assistant account gets no avatar frame.
     * When chatInfo carries a preset message, it is sent as text each time this runs.
     */
    private void applyUserInfo(UserEntity info) {
        if (info == null) {
            return;
        }
        if (!TextUtils.equals(chatInfo.getId(), getString(R.string.FAN_QIE_ASSISTANT_UID))) {
            mChatLayout.getMessageLayout().setAvatarFrame(info.getAvatar_frame());
        }
        mChatLayout.getMessageLayout().setFrameRatio(info.getFrame_ratio());
        mChatLayout.getMessageLayout().setChatUserNobleId(info.getNoble_id());
        if (isAdded()) {
            mChatLayout.getMessageLayout().setNobleChatMessageColor(getResources().getColor(R.color.white));
        }
        mChatLayout.getMessageLayout().setNickName(info.getNickname());
        mChatLayout.getMessageLayout().setHeadImage(info.getHeadimage());

        updateOfficialIcon(info.getIdentity());

        if (mChatLayout.getInputLayout() != null && chatInfo != null) {
            if (!TextUtils.isEmpty(chatInfo.getChatMsg())) {
                mChatLayout.getInputLayout().sendTextMessage(chatInfo.getChatMsg());
            }
        }
    }

    /**
     * Always builds two rows: report first, then the black toggle at index 1. is_black 1 or 3
     * means blocked, which gives the "取消拉黑" label and a true black flag. The adapter is created
     * anew here and attached to a list only when setupMicList runs.
     */
    private void buildJurisdictionMenu(UserMessageEntity userMessageEntity) {
        jurisdictions.clear();
        chatInfo.setIs_black(userMessageEntity.getUser().getIs_black());
        // The input layout receives the same black status, so its black listener can route sends
        // through onBlackClick.
        mChatLayout.getInputLayout().setBlackStatus(chatInfo.getIs_black());
        jurisdictions.add(new UserJurisdictionEntity("举报", R.mipmap.dialog_icon_user_report, false, false, false));
        String blackTitle = UiUtils.isOneOrThree(userMessageEntity.getUser().getIs_black()) ? "取消拉黑" : "拉黑";
        jurisdictionAdapter = new UserJurisdictionAdapter(getContext());
        jurisdictions.add(new UserJurisdictionEntity(blackTitle, R.mipmap.dialog_icon_user_report, userMessageEntity.getUser().getIs_black() == 1 || userMessageEntity.getUser().getIs_black() == 3, false, false));

        jurisdictionAdapter.setNewInstance(jurisdictions);
        jurisdictionAdapter.setOnItemClickListener(this::onJurisdictionClick);
    }

    /**
     * Dispatches by row label, so labels must match the strings set in buildJurisdictionMenu and
     * updateBlackItem. The popup closes first, and selectPos records the clicked row for
     * updateBlackItem.
     */
    private void onJurisdictionClick(BaseQuickAdapter adapter, View view, int position) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dissmiss();
        }
        selectPos = position;
        UserJurisdictionEntity entity = (UserJurisdictionEntity) adapter.getData().get(position);
        long uid = UserUtils.parseUid(chatInfo.getId());
        if ("举报".equals(entity.getName())) {
            CcRouter.reportUser(uid);
        } else if ("拉黑".equals(entity.getName())) {
            blackStatus = 1;
            CcRouter.addFollow(uid, followKey, "3");
            showBlackConfirm(blackStatus);
        } else if ("取消拉黑".equals(entity.getName())) {
            blackStatus = 2;
            CcRouter.addFollow(uid, followKey, "4");
        } else if ("取消关注".equals(entity.getName())) {
            CcRouter.addFollow(uid, followKey, "2");
        } else if ("关注".equals(entity.getName())) {
            CcRouter.addFollow(uid, followKey, "1");
        }
    }

    /**
     * The popup height in dp follows the row count: 1 row gives 62, 2 give 123, more give 175. It
     * is 108dp wide and anchored 72dp left and 5dp above llRightButton. It needs the adapter from
     * buildJurisdictionMenu.
     */
    private void showJurisdictionPopup() {
        if (jurisdictions.size() == 1) {
            popupHeight = 62;
            popupExtraHeight = 100;
        } else if (jurisdictions.size() == 2) {
            popupHeight = 123;
            popupExtraHeight = 155;
        } else {
            popupHeight = 175;
            popupExtraHeight = 210;
        }
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_user_jurisdiction, null);
        setupMicList(view);
        popupWindow = new CustomPopWindow.PopupWindowBuilder(getActivity()).setView(view).size(SizeUtils.dp2px(108), SizeUtils.dp2px(popupHeight)).setFocusable(true).setOutsideTouchable(true).setOnDissmissListener(() -> onPopupDismiss()).create().showAsDropDown(
                llRightButton, -SizeUtils.dp2px(72), -SizeUtils.dp2px(5));

    }

    /**
     * Does nothing until user data has arrived through onUserMessageLoaded. The dialog's block,
     * unblock and report actions go through CcRouter, and follow results return on followKey.
     */
    private void showUserActionDialog() {
        if (userInfo != null) {
            final long uid = UserUtils.parseUid(chatInfo.getId());
            UserActionDialogs.UserActionDialog dialog = new UserActionDialogs.UserActionDialog(getActivity());
            dialog.setBlackState(UiUtils.isOneOrThree(userInfo.getUser().getIs_black()));
            dialog.setListener(new UserActionDialogs.UserActionDialog.ActionListener() {
                @Override
                public void onBlock() {
                    blackStatus = 1;
                    CcRouter.addFollow(uid, followKey, "3");
                }

                @Override
                public void onUnblock() {
                    blackStatus = 2;
                    CcRouter.addFollow(uid, followKey, "4");
                }

                @Override
                public void onReport() {
                    CcRouter.reportUser(uid);
                }
            });
            dialog.show();
        }
    }

    /**
     * Opened by the input bar's send listener. Confirming opens phone binding.
     */
    private void showBindPhoneDialog() {
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle(null)
                .setMessage(getContext().getString(R.string.bind_phone_msg))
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
                }).show();
    }

    private RecyclerView micList;

    /**
     * Attaches the menu adapter and a light divider to the popup's list. The divider is skipped
     * when the fragment is not added.
     */
    private void setupMicList(View view) {
        micList = view.findViewById(R.id.rv_mic_list);
        micList.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (isAdded()) {
            micList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .color(getResources().getColor(R.color.room_color_F8F8F8)).build());
        }
        micList.setAdapter(jurisdictionAdapter);
    }

    private static void onPopupDismiss() {

    }

    private static void onPopupClick(final View view) {

    }

    /**
     * Needs inviteEntity to be set and a numeric chat id. The target uid is stored on RoomJumper
     * before the jump.
     */
    private void openRoom() {
        RoomJumper.targetUid = Long.parseLong(chatInfo.getId());
        RoomJumper.jumpToRoom(getActivity(), inviteEntity.getRid() + "", inviteEntity.getRoom_type(), com.ixsatra.mt.common.utils.statistics.EventKeys.sourceChatRoom);
    }

    /**
     * The assistant account loses the right menu and follow button and shows the feedback text
     * instead. tvFollow must already be looked up when this runs.
     */
    private void initChatTitleBar() {

        ivXlTag = getViewById(R.id.iv_xl_tag);
        rightButton = getViewById(R.id.iv_iubar_right_btn);//右边按钮
        llRightButton = getViewById(R.id.ll_iubar_right_btn);//右边按钮容器
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        tvTitle = getViewById(R.id.tv_iubar_title);
        ivOnline = getViewById(R.id.iv_online);
        ivOfficial = getViewById(R.id.iv_official);
        tvAssistantFeedback = getViewById(R.id.tv_assistant_feedback);//反馈
        ivAssistantFeedback = getViewById(R.id.iv_assistant_feedback);//反馈
        llRightButton.setOnClickListener(this);
        tvAssistantFeedback.setOnClickListener(this);
        ivAssistantFeedback.setOnClickListener(this);
        tvTitle.setText(chatInfo.getChatName());

        //小助手 显示 反馈
        if (TextUtils.equals(chatInfo.getId(), getString(R.string.FAN_QIE_ASSISTANT_UID))) {
            rightButton.setVisibility(View.GONE);
            llRightButton.setVisibility(View.GONE);
            ivAssistantFeedback.setVisibility(View.GONE);
            tvAssistantFeedback.setVisibility(View.VISIBLE);
            //小助手不显示关注
            tvFollow.setVisibility(View.GONE);
        }

        // A failure while showing the identity badge is reported through LogUtils.reportBugFix
        // instead of stopping the title bar setup.
        try {
            updateOfficialIcon(chatInfo.getIdentity());
        } catch (Exception e) {
            LogUtils.reportBugFix("e = " + e.toString());
        }

        getViewById(R.id.iv_iubar_left_btn).setOnClickListener(this);
    }

    /**
     * Identity 2 shows the anchor badge, any identity above 2 shows the official badge, and 0 or 1
     * hides it.
     */
    private void updateOfficialIcon(int identity) {
        boolean visible = false;
        if (identity == 2) {//主播
            ivOfficial.setImageResource(R.mipmap.icon_zhubo);
            visible = true;
        } else if (identity > 2) {
            ivOfficial.setImageResource(R.mipmap.icon_guanfang);
            visible = true;
        }
        ivOfficial.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.ll_iubar_right_btn) {
            showUserActionDialog();
        } else if (v.getId() == R.id.iv_iubar_left_btn) {
            // In panel mode, the back button also posts halfChatBackKey before closing.
            if (-1 != roomId) {
                EventBus.getInstance().post(EventKeys.halfChatBackKey, (Object) null);
            }
            finishFg();
        } else if (v.getId() == R.id.iv_iubar_left_btn) {
            finishFg();
        } else if (v.getId() == R.id.tv_follow) {
            CcRouter.openUpPush(UserUtils.parseUid(chatInfo.getId()), 1, getContext(), chatInfo.getIdentity());
            CcRouter.addFollow(UserUtils.parseUid(chatInfo.getId()), followKey, "1");
        } else if (v.getId() == R.id.ll_room_status) {
            if (userInfo == null) {
                return;
            }
            // When the target is in the room this panel was opened from (roomId 100 and rid
            // "100"), the panel just closes. In panel mode, a different room closes the panel and
            // posts the switch to the target's room 300 ms later. Full screen jumps directly. The
            // rid must be numeric.
            if (String.valueOf(roomId).equals(userInfo.getUser().getTrack_room().getRid())) {
                EventBus.getInstance().post(EventKeys.roomStatusClickKey, 0);
                finishFg();
            } else {
                if (-1 != roomId) {
                    finishFg();
                    EventBus.getInstance().post(EventKeys.roomStatusClickKey, 0);
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getInstance().post(EventKeys.switchRoomKey, Long.parseLong(userInfo.getUser().getTrack_room().getRid()));
                        }
                    }, 300);
                } else {
                    RoomJumper.targetUid = Long.parseLong(chatInfo.getId());
                    RoomJumper.jumpToRoom(getActivity(), userInfo.getUser().getTrack_room().getRid() + "", userInfo.getUser().getTrack_room().getType(), com.ixsatra.mt.common.utils.statistics.EventKeys.sourceChatRoom);
                }
            }
        } else if (v.getId() == R.id.tv_assistant_feedback || v.getId() == R.id.iv_assistant_feedback) {
            CcRouter.startUserFeedbackActivity();
        } else if (v.getId() == R.id.ll_go_recharge) {
            StatisticsUtils.reportEvent(getContext(), "2049");
            Bundle bundle = new Bundle();
            bundle.putInt("fromPage", 1);
            bundle.putInt("chargeType", this.chargeInfo.getOne_package_money());
            bundle.putInt("rid", 0);
            if (chargeType == 0) {
                bundle.putInt("type", 2);
                CcRouter.startOneChargeActivity(bundle);
            } else {
                bundle.putInt("first_charge_page_type", chargeType);
                bundle.putInt("first_charge_type", 1);
                CcRouter.startFirstChargeActivity(bundle);
            }
        }
    }

    /**
     * Popup height in dp. showJurisdictionPopup overwrites it before every use.
     */
    private int popupHeight = 76;
    private int popupExtraHeight = 0;


    @Override
    protected void finishFg() {
        if (-1 == roomId) {
            super.finishFg();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishAndReleaseScreen(), 250);
            if (null != clChat) {
                ObjectAnimator.ofFloat(clChat, "translationY", 0, SizeUtils.dp2px(450)).setDuration(250).start();
            }
        }
    }

    /**
     * A failure while hiding the keyboard is ignored, so the fragment still closes.
     */
    private void finishAndReleaseScreen() {
        try {
            KeyboardUtils.hideSoftInput(getActivity());
        } catch (Exception e) {
        }
        super.finishFg();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (-1 == roomId && !"10000002".equals(chatInfo.getId())) {
            mViewModel.clearRecall();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().post(EventKeys.softInputStateKey, 0);
        ImManager.getInstance().removeIMEventListener(imListener);
        if (-1 != roomId) {
            KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        }
        if (AppGlobals.isInVoiceRoom && AppGlobals.isAudioPaused) {
            CcRouter.enableAudio();
            AppGlobals.setAudioPaused(false);
        }

        if (AppGlobals.isAudioPausedForRoom) {
            CcRouter.enableAudio();
            AppGlobals.setAudioPaused(false);
        }

        if (null != AppGlobals.getUser()) {
            Preferences.setBoolean(chatInfo.getId() + AppGlobals.getUser().getUid(), truthReplied);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppGlobals.isChatShowing = false;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Relabels the row at selectPos only when its label contains "拉黑", which both black labels do;
     * for example, selectPos 1 with isBlack true becomes "取消拉黑". The row is redrawn in either
     * case.
     */
    private void updateBlackItem(boolean isBlack) {
        UserJurisdictionEntity entity = (UserJurisdictionEntity) jurisdictionAdapter.getItem(selectPos);
        if (entity.getName().contains("拉黑")) {
            if (isBlack) {
                entity.setName("取消拉黑");
            } else {
                entity.setName("拉黑");
            }
            entity.setBlack(isBlack);
        }
        jurisdictionAdapter.notifyItemChanged(selectPos);
    }

    /**
     * Type 1 asks to confirm a block; any other type asks to confirm an unblock. Confirming sends
     * result "3" for type 1 and "4" otherwise on followKey, which leads to onFollowStatusChanged.
     */
    private void showBlackConfirm(final int type) {
        String tint = "";
        if (type == 1) {
            tint = "拉黑后将不会收到对方发来的消息，可在”设置->黑名单”中解除，是否拉黑?";
        } else {
            tint = "您已拉黑该用户，不可发送，是否取消拉黑";
        }
        String title = null;
        new MessageDialog.MessageDialogBuilder(getActivity())
                .setTitle(title)
                .setMessage(tint)
                .setCancelText(type == 1 ? "取消" : "保持拉黑")
                .setDismissOnClick(true)
                .setConfirmText(type == 1 ? "拉黑" : "取消拉黑")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        if (type != 1) {
                            CcRouter.addFollow(UserUtils.parseUid(chatInfo.getId()),
                                    ImChatFragment.followKey, "4");
                        } else {
                            CcRouter.addFollow(UserUtils.parseUid(chatInfo.getId()),
                                    ImChatFragment.followKey, "3");
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
