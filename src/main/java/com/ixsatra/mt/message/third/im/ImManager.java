/*
 * Connects the app to the Tencent IM TUIKit. A single ImManager initializes the SDK, logs the
 * current user in with their stored signature, and registers listeners that react to forced
 * logout, signature expiry, connection changes and new messages. Login and room-join failures feed
 * back into retry paths: one fetches a new signature through MessageViewModel, the other reposts a
 * delayed join. Each incoming message first goes through handleCustomMessage, which turns selected
 * payloads into dialogs, counters and EventBus posts. Its returned type then lets shouldNotify
 * decide whether a local notification and vibration follow. Joining a room adds message and group
 * listeners, which leaving removes unless the leave comes from a pause.
 */
package com.ixsatra.mt.message.third.im;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.umeng.analytics.MobclickAgent;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.Base64FileUtils;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.common.network.refresh.NetworkRefresher;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.FeedbackHelper;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.widget.dialog.OnlineNotifyDialog;
import com.ixsatra.mt.common.widget.dialog.TaskAwardDialog;
import com.ixsatra.mt.common.widget.dialog.TicketDialog;
import com.ixsatra.mt.message.model.MessageEventKeys;
import com.ixsatra.mt.message.model.repository.MessageViewModel;
import com.ixsatra.mt.message.third.upush.notify.PushMsgHandleManager;
import com.ixsatra.mt.message.ui.dialog.TopMessageDialogBuilder;
import com.ixsatra.mt.message.ui.dialog.TopMessageDialogListener;
import com.ixsatra.mt.messages.FinshiTaskReward;
import com.ixsatra.mt.messages.LikeUserPush;
import com.ixsatra.mt.messages.UserAirTicket;
import com.ixsatra.mt.messages.UserMessageTop;
import com.ixsatra.mt.messages.UserVisitNotice;

import java.util.List;

import org.json.JSONObject;

/**
 * 管理TUIKit
 */

public class ImManager {
    private static final String TAG = "d";
    // SDKAppID of the Tencent IM application
    private static final int IM_SDK_APP_ID = 0;

    /**
     * Bounds signature refetches in loginUserToTuiKit. The check is count <= 5 and the count rises
     * after it, so up to six fetches happen (at counts 0 through 5). After that, a login is
     * attempted even with an empty signature.
     */
    private static final int MAX_RETRY_COUNT = 5;

    /**
     * IM自定义消息
     * 200000 通知计数
     * 200001 访客消息
     * 200002 未读消息
     * 200003 获取顶部activity
     * 200004 消息顶部弹窗
     * 40001 任务奖励
     * 60002  在线通知
     * 200006 机票弹窗
     */
    private static final int TYPE_NOTICE_COUNT = 200000;
    private static final int TYPE_VISIT_NOTICE = 200001;
    private static final int TYPE_UNREAD_FLAG = 200002;
    private static final int TYPE_CLOSE_ACTIVITY = 200003;
    private static final int TYPE_MESSAGE_TOP = 200004;
    private static final int TYPE_TASK_REWARD = 40001;
    private static final int TYPE_LIKE_USER = 60002;
    private static final int TYPE_AIR_TICKET = 200006;

    /**
     * Created eagerly when the class initializes, so the first reference to ImManager also runs
     * initTuiKit through the constructor.
     */
    private static ImManager sInstance = new ImManager();

    /**
     * Lets a login failing with code 6208 retry once. Nothing here clears it, so later 6208
     * failures on the same instance only log.
     */
    private boolean authRetried = false;

    /**
     * Returns the eagerly built instance; a new one is created only if the field is ever null.
     */
    public static ImManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImManager();
        }
        return sInstance;
    }

    private ImManager() {
        initTuiKit();
    }

    /**
     * Installs fresh SDK, face and general configs on TUIKit's shared config object before init.
     * Any exception is logged under "impush" and swallowed, so construction still completes.
     */
    private void initTuiKit() {
        try {
            TUIKitConfigs configs = TUIKit.getConfigs();
            configs.setSdkConfig(new V2TIMSDKConfig());
            configs.setCustomFaceConfig(new CustomFaceConfig());
            configs.setGeneralConfig(new GeneralConfig());
            TUIKit.init(AppGlobals.application, IM_SDK_APP_ID, configs);
        } catch (Exception e) {
            LogUtils.error("impush", "initTuiKit ---- " + e.toString());
        }
    }

    /**
     * Counts signature refetches caused by an empty signature; both login callbacks reset it to 0.
     */
    private int loginRetryCount = 0;

    /**
     * Does nothing when no app user is present. With an empty IM signature it asks
     * MessageViewModel for a new one instead of logging in. Otherwise, or once the retry budget is
     * spent, it logs in with whatever signature the user holds.
     */
    public void loginUserToTuiKit() {
        final UserEntity item = AppGlobals.currentUser;
        LogUtils.error("loginIm", "---loginUser2TuiKit----- mLoginAccount = " + (item == null));
        if (item != null) {
            if (TextUtils.isEmpty(item.getTxImSign()) && loginRetryCount <= MAX_RETRY_COUNT) {
                LogUtils.error(TAG, "---loginUser2TuiKit----- retry");
                loginRetryCount++;
                MessageViewModel messageViewModel = new MessageViewModel();
                messageViewModel.loadTimUserSign(true);
            } else {
                doLoginTuiKit(item);

                LogUtils.error(TAG, "---loginUser2TuiKit----- id = " + item.getUid() + " txsign = " + item.getTxImSign());
            }
        }
    }

    /**
     * Logs in with the numeric uid turned into a string. Error codes -1, 6206 and 70001 start a
     * fresh signature fetch. Code 6208 starts one immediate re-login per instance. Other codes are
     * only logged.
     */
    private void doLoginTuiKit(final UserEntity item) {
        LogUtils.error(TAG, "--------doLoginTuiKit---");
        TUIKit.login("" + item.getUid(), item.getTxImSign(), new IUIKitCallBack() {
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                // Resetting here gives a later empty-signature path its full retry budget again.
                loginRetryCount = 0;
                if (errCode == -1 || errCode == 6206 || errCode == 70001) {
                    MessageViewModel messageViewModel = new MessageViewModel();
                    LogUtils.error(TAG, "imLogin errorCode = " + errCode + ", re login getImUserSign ");
                    messageViewModel.loadTimUserSign(true);
                }
                if (errCode == 6208 && !authRetried) {
                    authRetried = true;
                    doLoginTuiKit(item);
                }
                LogUtils.error(TAG, "imLogin errorCode = " + errCode + ", errorInfo = " + errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                LogUtils.error(TAG, "--------onSuccess");
                loginRetryCount = 0;

                // This runs on every successful login. Each run replaces the IM listener and
                // reloads conversations.
                syncUserInfo();
                // The analytics profile is keyed by the same uid used for the IM login.
                mobclickSignIn(item.getUid());

                if (data != null) {
                    LogUtils.error(TAG, "onSuccess = " + data.toString());
                }
            }
        });
    }

    /**
     * Logs out of the IM SDK and, only on success, ends the analytics profile started in
     * mobclickSignIn; failures are just logged.
     */
    public void logoutTuiKit() {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.error(TAG, "--------logout4TuiKit  ---- onError");
            }

            @Override
            public void onSuccess() {
                mobclickSignOff();

                LogUtils.error(TAG, "--------logout4TuiKit  ---- onSuccess");
            }
        });
    }

    /**
     * Exceptions from the analytics call are printed and swallowed so the rest of the login
     * success handling still runs.
     */
    private void mobclickSignIn(long userId) {
        try {
            MobclickAgent.onProfileSignIn(String.valueOf(userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void mobclickSignOff() {
        try {
            MobclickAgent.onProfileSignOff();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void updateFaceUrl(String url) {
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(url);
    }

    /**
     * Writes avatar and nickname into TUIKit's general config; syncUserInfo calls it after each
     * login with the current user's values.
     */
    public void updateProfile(String faceUrl, String nickname){
        LogUtils.error(TAG, "--------updateProfile---" + faceUrl + "  " + nickname);
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserFaceUrl(faceUrl);
        TUIKitConfigs.getConfigs().getGeneralConfig().setUserNickname(nickname);
        LogUtils.error(TAG, "--------updateProfile---" + TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl());
    }

    /**
     * Copies the profile only when a user exists, but always goes on to register listeners and
     * load conversations through registerIMListeners.
     */
    private void syncUserInfo(){
        LogUtils.error(TAG, "--------syncUserInfo");
        if(AppGlobals.currentUser !=null){
            updateProfile(AppGlobals.currentUser.getHeadimage(), AppGlobals.currentUser.getNickname());
        }
        registerIMListeners();
    }

    public void addIMEventListener(IMEventListener listener) {
        TUIKit.addIMEventListener(listener);
    }

    public void removeIMEventListener(IMEventListener listener) {
        TUIKit.removeIMEventListener(listener);
    }

    /**
     * Kept so the next registerIMListeners call can remove the previous instance before adding a
     * new one; null until the first call.
     */
    private IMEventListener imEventListener;

    /**
     * Removing before creating keeps a single app listener of this kind on TUIKit across repeated
     * logins. It then adds the unread watcher and starts a conversation load.
     */
    public void registerIMListeners() {
        removeIMEventListener(imEventListener);
        imEventListener = new IMEventListener() {

            @Override
            public void onForceOffline() {
                ToastUtils.showShort("账号在其他地方登录,请重新登录！");

                LogUtils.error(TAG, "recv onForceOffline");

                // 重置状态
                resetUserState();

                // Leaves any room and dismisses the floating view before the IM session is
                // released.
                CcRouter.exitRoom();
                CcRouter.dissmissFloatView();

                ImSession.getInstance().release();

                // The exit to the login screen is posted 300 ms later on the main looper, after
                // the state reset, room exit and session release above.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> resetLifecycle(), 300);
            }

            private static void resetLifecycle() {
                LifecycleUtils.exitToLogin();
            }

            @Override
            public void onUserSigExpired() {
                // 短时间内重复回调时不再重新获取签名
                if (isRapidRepeat()) {
                } else {
                    // Example: expiries at 0 s and 2 s fetch a signature once, and a third at 3.5
                    // s fetches again, because the window counts from the last accepted call.
                    MessageViewModel messageViewModel = new MessageViewModel();
                    messageViewModel.loadTimUserSign(true);
                }

                LogUtils.error(TAG, "recv onUserSigExpired");
            }

            @Override
            public void onConnected() {
                LogUtils.error(TAG, "user status = " + V2TIMManager.getInstance().getLoginStatus());
                // Subscribers to IM_CONNECTED receive true each time the connection comes up.
                EventBus.getInstance().post(EventKeys.IM_CONNECTED, true);
            }

            @Override
            public void onDisconnected(int code, String error) {
                //网络断开连接
                LogUtils.error(TAG, "recv onDisconnected, code " + code + "|desc " + error);
            }

            @Override
            public void onWifiNeedAuth(String name) {
                LogUtils.error(TAG, "recv onWifiNeedAuth, wifi name " + name);
            }

            @Override
            public void onRefreshConversation(List<V2TIMConversation> conversations) {
                // Posts the number of refreshed conversations, or 0 when the list is null, under
                // userCheckEventKey.
                int count = 0;
                if (conversations != null) {
                    count = conversations.size();
                }
                EventBus.getInstance().post(MessageEventKeys.userCheckEventKey, count);
            }

            @Override
            public void onNewMessage(V2TIMMessage msg) {
                // Custom handling runs first because its returned type decides, for sender
                // 10000003, whether a notification follows.
                int customMessageType = handleCustomMessage(msg);

                if (shouldNotify(msg, customMessageType)) {
                    PushMsgHandleManager.getInstance().showImMessageNotification(AppGlobals.application, msg);
                    PushMsgHandleManager.getInstance().vibrate(AppGlobals.application);
                }
            }

            @Override
            public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
                // Calls the base implementation, then forwards the status list to EventBus
                // subscribers.
                super.onUserStatusChanged(userStatusList);
                EventBus.getInstance().post(EventKeys.USER_STATUS_CHANGED, userStatusList);
            }
        };

        addIMEventListener(imEventListener);

        ConversationManagerKit.getInstance().addUnreadWatcher(unreadCount -> onUnreadCountChanged(unreadCount));

        loadConversations();
    }

    /**
     * Stores whether anything is unread (count >= 1, so 0 clears the flag) and posts both a change
     * signal and the raw count.
     */
    private static void onUnreadCountChanged(int unreadCount) {
        AppPrefs.getInstance().setHasUnreadMessage(unreadCount >= 1);
        EventBus.getInstance().post(EventKeys.UNREAD_CHANGED, true);
        EventBus.getInstance().post(EventKeys.UNREAD_COUNT, unreadCount);
    }

    /**
     * Subscribers get LOAD_CONVERSATION before ConversationManagerKit is asked to load.
     */
    public void loadConversations() {
        EventBus.getInstance().post(EventKeys.LOAD_CONVERSATION, true);
        ConversationManagerKit.getInstance().loadConversation(0, null, false);
    }

    /**
     * Checked by joinRoomGroup; while true, a join is refused with a toast.
     */
    public boolean inRoom = false;

    /**
     * 加入房间，需判断当前是否在房间中，如果在房间中则不能再次加入
     *
     * @param imGroupId 房间的IM群组ID
     */
    public void joinRoomGroup(String imGroupId) {
        if (inRoom) {
            ToastUtils.showShort("请先退出上一个房间!");
            return;
        }
        // Listeners are attached before the join request and stay attached even if every retry
        // fails.
        addListeners();
        doJoinRoomGroup(imGroupId);
    }

    /**
     * Main-looper handler that runs delayed join retries.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Counts join retries made by retryJoinRoomGroup; only a successful join resets it.
     */
    int joinRetryCount = 0;
    /**
     * One reusable task, so at most one join retry is pending at a time.
     */
    private JoinRetryTask joinRetryTask = new JoinRetryTask();

    /**
     * The join message is the fixed string "test". Error 6014 re-runs the login flow without
     * scheduling another join; every other error goes to retryJoinRoomGroup.
     */
    private void doJoinRoomGroup(String groupId) {
        LogUtils.error("IM和声网流程","IM加入房间群组");
        V2TIMManager.getInstance().joinGroup(groupId, "test", new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtils.error(TAG, "joinGroup onError==" + desc);
                if (code == 6014) {
                    loginUserToTuiKit();
                } else {
                    retryJoinRoomGroup(groupId);
                }
            }

            @Override
            public void onSuccess() {
                LogUtils.error("IM和声网流程","IM加入房间群组成功");
                LogUtils.error(TAG, "joinGroup onSuccess");
                joinRetryCount = 0;
                NetworkRefresher.getInstance().refresh();
            }
        });
    }

    /**
     * Allows up to five retries, each 800 ms after a failure: counts 0 to 4 schedule one, and at
     * count 5 a toast appears instead. Cancelling first and overwriting groupId lets a newer
     * failure replace a pending retry with its own group.
     */
    private void retryJoinRoomGroup(String groupId) {
        LogUtils.error("IM和声网流程","IM加入房间群组重试");
        if (joinRetryCount < 5) {
            handler.removeCallbacks(joinRetryTask);
            joinRetryTask.groupId = groupId;
            handler.postDelayed(joinRetryTask, 800);
            joinRetryCount++;
        } else {
            ToastUtils.showShort("进房失败，退出重试！");
        }
    }


    /**
     * Holds the group of the latest scheduled retry; run repeats the full join, including its
     * error handling, for that group.
     */
    private class JoinRetryTask implements Runnable {
        public String groupId = "";

        @Override
        public void run() {
            doJoinRoomGroup(groupId);
        }
    }

    /**
     * When isOnPause is true the room listeners stay attached after quitting; otherwise they are
     * removed. A failed quit only logs and leaves the listeners in place.
     */
    public void leaveRoomGroup(String imGroupId, boolean isOnPause) {
        LogUtils.error(TAG, "---leaveRoomGroup----start---");

        V2TIMManager.getInstance().quitGroup(imGroupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.error(TAG, "---leaveRoomGroup----");
                if (isOnPause) {
                    return;
                } else {
                    removeListeners();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                LogUtils.error(TAG, "---leaveRoomGroup---onError----code  = " + code + "---desc--  = " + errorMessage);
            }
        });
    }

    private SimpleMsgListener simpleMsgListener;
    private GroupListener groupListener;

    /**
     * Both listeners are built once and reused. setGroupListener replaces any previous group
     * listener, while the message listener is added, so repeated calls pass the same instance each
     * time.
     */
    public void addListeners() {
        if (simpleMsgListener == null) {
            simpleMsgListener = new SimpleMsgListener();
        }

        if (groupListener == null) {
            groupListener = new GroupListener();
        }

        V2TIMManager.getInstance().setGroupListener(groupListener);
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
    }

    /**
     * Detaches both listeners but keeps the instances for the next addListeners. The group
     * listener is cleared by setting null rather than by removing this instance.
     */
    public void removeListeners() {
        if (simpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
        }

        if (groupListener != null) {
            V2TIMManager.getInstance().setGroupListener(null);
        }
    }


    /**
     * Returns the payload's type, or -1 when the sender is neither 10000003 nor 10000001, the
     * element type is not 2, or parsing or handling throws. The payload is JSON: "biz" holds
     * Base64 text decoded into bytes, and "type" picks the branch. A type with no branch is still
     * returned.
     */
    private int handleCustomMessage(V2TIMMessage msg) {
        if (!TextUtils.equals(msg.getUserID(), "10000003")
                && !TextUtils.equals(msg.getUserID(), "10000001")) {
            return -1;
        }

        if (msg.getElemType() != 2) return -1;

        V2TIMCustomElem customElem = msg.getCustomElem();

        String message = new String(customElem.getData());

        try {
            JSONObject jsonObject = new JSONObject(message);
            String source = jsonObject.get("biz").toString();
            int type = Integer.parseInt(jsonObject.get("type").toString());

            byte[] decode = Base64FileUtils.decodeBase64(source);

            if (type == TYPE_NOTICE_COUNT) {
                // The counter is incremented in AppGlobals, persisted through setNoticeCount and
                // posted as the new total.
                AppGlobals.noticeCount++;
                AppGlobals.setNoticeCount(AppGlobals.noticeCount);
                EventBus.getInstance().post(EventKeys.NOTICE_COUNT, AppGlobals.noticeCount);
            } else if (type == TYPE_VISIT_NOTICE) {
                UserVisitNotice notice = UserVisitNotice.parseFrom(decode);
                // Only visit notices of kind 2 raise the visitor counter. Other kinds still return
                // 200001, so shouldNotify sees the type.
                if (notice.getType() != 2) return type;
                AppGlobals.visitorCount++;
                AppGlobals.setVisitorCount(AppGlobals.visitorCount);
                EventBus.getInstance().post(EventKeys.VISITOR_NOTICE, true);
            } else if (type == TYPE_UNREAD_FLAG) {
                EventBus.getInstance().post(EventKeys.UNREAD_FLAG, 1);
            } else if (type == TYPE_CLOSE_ACTIVITY) {
                ActivityUtils.getTopActivity();
            } else if (type == TYPE_MESSAGE_TOP) {
                UserMessageTop top = UserMessageTop.parseFrom(decode);
                // The top activity is cast to FragmentActivity; if it is another kind, the cast
                // throws and the catch makes the method return -1.
                showMessageTopDialog((FragmentActivity) ActivityUtils.getTopActivity(), top);
            } else if (type == TYPE_TASK_REWARD) {
                FinshiTaskReward reward = FinshiTaskReward.parseFrom(decode);
                Activity currentActivity = ActivityUtils.getTopActivity();
                // Both sides are in seconds, so the dialog needs a reward under 180000 seconds old
                // with a positive value. For example, now 1000000 and time 900000 gives 100000,
                // which passes.
                if (System.currentTimeMillis() / 1000 - reward.getTime() < 180000) {
                    if (reward.getValue() > 0) {
                        TaskAwardDialog.Builder dialog2 = new TaskAwardDialog.Builder((FragmentActivity) currentActivity);
                        dialog2.setData(reward.getTitle(), (reward.getValue() + ""));
                        dialog2.show();

                        // Vibrates for 400 ms and plays the tip sound along with the dialog.
                        FeedbackHelper helper = new FeedbackHelper(currentActivity);
                        helper.vibrate(400);
                        helper.playTipSound();
                    }
                }
            } else if (type == TYPE_LIKE_USER) {
                LikeUserPush push = LikeUserPush.parseFrom(decode);
                // Shown only within 60 seconds of the server timestamp: a push stamped 1000 shows
                // when seen at 1059 but not at 1060.
                if ((System.currentTimeMillis() / 1000 - push.getServerTimestamp()) < 60) {
                    Activity activity = ActivityUtils.getTopActivity();
                    OnlineNotifyDialog.OnlineNotifyBuilder dialog3 = new OnlineNotifyDialog.OnlineNotifyBuilder((FragmentActivity) activity);
                    dialog3.setData(push.getLikeUid(), push.getRid(), push.getNickname(), push.getImage());
                    dialog3.show();
                }
            } else if (type == TYPE_AIR_TICKET) {
                // Ticket dialogs are skipped while popups are blocked or paused, but the type is
                // still returned.
                if (AppGlobals.popupBlocked || AppGlobals.popupPaused) {
                } else {
                    UserAirTicket airTicket = UserAirTicket.parseFrom(decode);
                    TicketDialog.TicketDialogBuilder dialog = new TicketDialog.TicketDialogBuilder((FragmentActivity) ActivityUtils.getTopActivity());
                    dialog.showTicket(airTicket.getType(), airTicket.getTitle(), airTicket.getContent(), airTicket.getButton(), airTicket.getImg(), airTicket.getRid(), airTicket.getRoomHot(), airTicket.getRoomTitle(), airTicket.getUrl());
                    dialog.show();
                }
            }
            return type;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Static, so callers need no instance. Builds the top-message dialog with the payload's title,
     * fixed content and button labels, and attaches the full payload through setData.
     */
    public static void showMessageTopDialog(FragmentActivity activity, UserMessageTop data) {
        TopMessageDialogBuilder builder = new TopMessageDialogBuilder(activity);
        builder.setTitle((CharSequence) data.getTitle())
                .setContent("ss")
                .setLeftText("返回")
                .setCancelable(true)
                .setRightText("确定")
                .setData(data)
                .setListener(new TopMessageDialogListener() {
                    @Override
                    public void onLeftClick(BaseDialog dialog) {
                    }

                    @Override
                    public void onRightClick(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Group messages and messages without a sender never notify. Sender IDs are parsed as decimal
     * numbers. IDs of 10000010 or higher, and 10000002, always notify; 10000003 notifies only for
     * a 200000 notice-count message. Any other lower ID, such as 10000001, does not.
     */
    private boolean shouldNotify(V2TIMMessage msg, int customMessageType) {
        if (!TextUtils.isEmpty(msg.getGroupID())) return false;
        if (TextUtils.isEmpty(msg.getUserID())) return false;

        long userId = Long.parseLong(msg.getUserID());
        if (userId >= 10000010) {
            return true;
        }
        if (userId == 10000002) {
            return true;
        } else if (userId == 10000003) {
            if (customMessageType == TYPE_NOTICE_COUNT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the bound user and room to 0, zeroes the notice and visitor counters, marks the session
     * inactive and unsynced, and sets the offline flag.
     */
    private void resetUserState() {
        AppPrefs.getInstance().setBindUserId(0);
        AppPrefs.getInstance().setBindRoomId(0);
        AppGlobals.setNoticeCount(0);
        AppGlobals.setVisitorCount(0);
        AppGlobals.sessionActive = false;
        AppGlobals.sessionSynced = false;
        AppPrefs.getInstance().setOfflineFlag(true);
    }

    private long lastCheckTime = 0;

    /**
     * Returns true when called within 3000 ms of the last accepted call. lastCheckTime moves only
     * on accepted calls, so calls at 0, 2000 and 3500 ms give false, true, false.
     */
    private boolean isRapidRepeat() {
        long now = System.currentTimeMillis();
        if (now - lastCheckTime < 3000) {
            return true;
        }
        lastCheckTime = now;
        return false;
    }

}
