/*
 * Holds app-wide state in static fields and exposes accessors over the logged-in user. The user is
 * cached in currentUser and persisted through ImSession. init must run first with the Application:
 * it sets context and the file provider authority, copies option values from AppPrefs and
 * UserConfig, initialises EventBus and replaces limit with the channel value. initWithUser is
 * another entry point that takes the user directly, sets up ApiProvider and starts the anti-fraud
 * SDK. The option and counter setters write both the static field and the matching store, so the
 * field is an in-memory copy that pages read. Most other fields are plain flags that callers read
 * and write directly, with no synchronization.
 */
package com.ixsatra.mt.common.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.ishumei.smantifraud.SmAntiFraud;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.model.entity.FindFriendListEntity;
import com.ixsatra.mt.common.model.entity.UserEntity;
import com.ixsatra.mt.common.model.entity.UserInfoVoiceEntity;
import com.ixsatra.mt.common.model.session.ImSession;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.utils.ChannelUtils;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.common.utils.prefs.UserConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppGlobals {
    public static long serverTimeOffset;
    private static final String TAG = "AppMemContext";
    /**
     * Application context, assigned by init or initWithUser. It is null before either runs, so
     * initAntiFraud and every other reader must be called after one of them.
     */
    public static Context context;
    /**
     * Built in init as the package name plus ".fileprovider"; for example, package com.example.app
     * gives com.example.app.fileprovider. Only init assigns it.
     */
    public static String fileProviderAuthority;
    public static Context appContext;
    /**
     * Cached logged-in user. When it is null, the getters below return fallback values instead of
     * user data.
     */
    public static UserEntity currentUser;
    public static List<FindFriendListEntity> friendList;
    /**
     * Sex that getSex returns when no user is cached.
     */
    public static final String defaultSex = "1";
    public static String roomTitle;
    public static long lastRefreshTime = 0L;
    public static String statusText = "";
    public static long roomId;
    public static int statusCode;
    public static int retryCount = 0;
    public static int userOption;
    public static int userMode;
    public static int appOption;
    public static final String defaultLimit = "50000";
    /**
     * Starts at defaultLimit, but init overwrites it with the string from ChannelUtils.getChannel,
     * so after init it holds the channel value.
     */
    public static String limit = defaultLimit;
    public static boolean prefSwitchOn = false;
    public static boolean privacyDialogShown = false;
    public static int roomMode = 2;
    public static boolean roomLocked = false;
    public static boolean autoMic = false;
    public static boolean backgroundPlay = false;
    public static boolean hideLocation = false;
    public static boolean hideOnline = false;
    public static boolean autoReplyEnabled;
    public static boolean micEnabled;
    public static boolean speakerEnabled;
    public static boolean inRoom;
    public static boolean onMic;
    public static boolean roomMuted;
    public static boolean giftPanelShowing;
    public static boolean matching;
    public static boolean inCall;
    public static boolean callMinimized;
    public static boolean beautyEnabled;
    public static boolean recording;
    public static boolean loginPageShowing;
    public static boolean liveStarted = false;
    public static long lastClickTime = 0L;
    public static String inviteCode;
    public static boolean dialogShowing;
    public static boolean roomMinimized;
    public static boolean youngModeEnabled;
    public static boolean realNameVerified;
    public static boolean phoneBound;
    public static boolean tokenExpired;
    public static boolean hasUnreadMessage;
    public static boolean pushEnabled;
    public static boolean floatWindowShowing;
    public static boolean keyboardShowing;
    public static boolean networkAvailable;
    public static boolean messageNotifyEnabled;
    public static boolean vibrateEnabled;
    public static boolean soundEnabled;
    public static String imSignature;
    public static boolean homeVisible;
    public static boolean exitRoomPending = false;
    public static String lastInputText = "";
    public static final String CHAT_MESSAGE_EVENT = EventKeyFactory.createKey("chat");
    public static final String CHAT_REFRESH_EVENT = EventKeyFactory.createKey("chat");
    public static final String CHAT_CLEAR_EVENT = EventKeyFactory.createKey("chat");
    public static Application application;
    public static String roomName;
    public static float screenRatio = 0.0F;
    public static long lastGiftTime = 0L;
    public static String nickname;
    public static int unreadCount;
    public static boolean debugEnabled;
    public static int onlineCount;
    public static boolean appInForeground;
    public static boolean playEnabled;
    public static boolean chatPageVisible;
    public static boolean newUser;
    public static boolean showGuide = true;
    public static String searchKeyword = "";
    public static UserInfoVoiceEntity voiceEntity;
    /**
     * Both playback fields hold -1 until setPlayMusicStatus or setPlayPosition assigns a value.
     */
    public static int playMusicStatus = -1;
    public static int playPosition = -1;
    public static boolean firstLaunch;
    public static String pushToken;
    public static String shareUrl;
    public static String extraText = "";
    public static String deviceId;
    public static int threshold = 1170;

    /**
     * Returns an empty string rather than null when no user is cached, so callers can concatenate
     * or compare the result without a null check.
     */
    public static String getToken() {
        if (currentUser != null) {
            return currentUser.getToken();
        } else {
            return "";
        }
    }

    /**
     * Returns -1 to mark that no user is cached; otherwise it returns the cached user's uid.
     */
    public static long getUid() {
        if (currentUser != null) {
            return currentUser.getUid();
        } else {
            return -1;
        }
    }

    /**
     * Falls back to defaultSex ("1") when no user is cached.
     */
    public static String getSex() {
        if (currentUser != null) {
            return currentUser.getSex();
        } else {
            return defaultSex;
        }
    }

    /**
     * Returns currentUser unchanged, including null, so callers must check the result before
     * dereferencing it.
     */
    public static UserEntity getUser() {
        if (currentUser != null) {
            return currentUser;
        } else {
            return null;
        }
    }

    /**
     * Returns the user's raw is_anchor value, or 0 when no user is cached.
     */
    public static int getIsAnchor() {
        if (currentUser != null) {
            return currentUser.getIs_anchor();
        } else {
            return 0;
        }

    }

    /**
     * Unlike init, this takes the user as given and does not read ImSession or the prefs stores.
     * context must be assigned before initAntiFraud, because that method reads it, and this method
     * keeps that order.
     */
    public static void initWithUser(Application mApplication, UserEntity user, String allRegularValue) {
        currentUser = user;
        application = mApplication;
        context = mApplication.getApplicationContext();
        ApiProvider.init(context, allRegularValue);
        initAntiFraud();
    }

    /**
     * 初始化全局状态
     *
     * @param application 上下文
     */
    public static void init(Application application) {
        // Start time for the CauseTime logs; each log prints the milliseconds elapsed since this
        // point. For example, a value of 12 means the steps so far took 12 ms.
        long a = System.currentTimeMillis();
        AppGlobals.application = application;
        // context must be set before the next line, which reads the package name from it.
        context = application.getApplicationContext();
        fileProviderAuthority = context.getPackageName() + ".fileprovider";
        LogUtils.error("CauseTime", "------appmee--init------0--" + (System.currentTimeMillis() - a));
        // Loads the user from ImSession, the same store that setUser and updateUser write, so
        // currentUser reflects the last user saved there.
        currentUser = ImSession.getInstance().getUser();
        // Copies the stored option values into memory. The setters further down write any changes
        // back to both the field and the store.
        prefSwitchOn = AppPrefs.getInstance().isPrefSwitchOn();
        userOption = UserConfig.getInstance().getUserOption();
        userMode = UserConfig.getInstance().getUserMode();
        appOption = AppPrefs.getInstance().getAppOption();
        thirdSdkEnabled = AppPrefs.getInstance().isEnabled();

        LogUtils.error("CauseTime", "------appmee--init------1--" + (System.currentTimeMillis() - a));
        //处理event总线
        initEventBus(application);
        LogUtils.error("CauseTime", "------appmee--init------2--" + (System.currentTimeMillis() - a));

        // Replaces the default limit with the channel string once the rest of init has finished.
        limit = ChannelUtils.getChannel(context);
        LogUtils.error("CauseTime", "------appmee--init------3--" + (System.currentTimeMillis() - a));
        Log.e(TAG, "init ---- " + limit);
    }

    private static void initEventBus(Application application) {
        //初始化event
        EventBus.getInstance().init(application);
    }

    /*
     * 是否登录
     * */
    public static boolean isLoggedIn() {
        return ImSession.getInstance().isLoggedIn();
    }

    /**
     * Clears only ImSession's user; the cached currentUser field is not changed here.
     */
    public static void clearUserModel() {
        ImSession.getInstance().clearUser();
    }

    /**
     * Changes the token on the cached user and then saves that user through ImSession. It does
     * nothing when no user is cached.
     */
    public static void updateAccountToken(String token) {
        LogUtils.error("updateAccountToken");
        if (currentUser != null) {
            currentUser.setToken(token);
            ImSession.getInstance().saveUser(currentUser);
        }
    }

    /**
     * 更新用户信息
     */
    public static void setUser(UserEntity user) {
        currentUser = user;
        ImSession.getInstance().setUser(user);
    }

    /**
     * 使用用户登录到TXIM
     */
    public static void loginToIm() {
        ImSession.getInstance().loginIm();
        LogUtils.error("TxIM", "---loginUserToTxIm()------");
    }

    /**
     * 登出TXIM
     */
    public static void logoutFromIm() {
        ImSession.getInstance().logoutIm();
        LogUtils.error("TxIM", "---loginUserToTxIm()------");
    }


    /**
     * 更新用户
     *
     * @param newInfo 拿到用户的最新信息
     */

    public static void updateUser(UserEntity newInfo) {
        ImSession.getInstance().saveUser(newInfo);
        currentUser = ImSession.getInstance().getUser();
    }

    /**
     * 更新余额
     *
     * @param money     余额
     * @param tokencoin 金币余额
     */
    public static void updateAccountMoney(long money, long tokencoin) {

        if (currentUser != null) {
            currentUser.setMoney(money);
            currentUser.setTokencoin(tokencoin);
            LogUtils.error("updateAccountMoney", currentUser.getMoney() + "-----" + currentUser.getTokencoin());
        }
    }

    /*
     * 初始化数美的设备指纹sdk
     * */
    public static void initAntiFraud() {
        SmAntiFraud.SmOption option;
        option = new SmAntiFraud.SmOption();
        // Names of the data items the SDK is told not to collect, passed to setNotCollect.
        Set<String> set = new HashSet<>();
        set.add("riskapp");
        set.add("apps");
        option.setNotCollect(set); //非必要信息的控制
        option.setOrganization("YOUR_ORGANIZATION_ID"); //组织ID，有数美后台分配
        option.setAppId("YOUR_APP_ID"); //所注册的APPID
        option.setPublicKey("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjEwMzA4MDM1MDA2WhcNNDEwMzAzMDM1MDA2WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCPWwtKpaOrY/HtdHTQRTWR+tWRVCPjDqUHD6RTMgt53lywX9/S0erHk5Lg5uAfWDJU+16I1JBqhRStJwZM0LR1hmQceFXYFaRXekt7msfv3w5paqySBbLvELkKuLuV7t7QOhwjWxkRM2K9RtISJmf/cwugNEc4mr1VnRekcS9SLQNCUstPf5vu0JxCaOzkyqIPZYssLDdKofa577jZEdk4OkYKcBQH3FB/b16D41JPH/queo/3QJHXMM2MQ94XM0CIcsL1AfICqFoBT5rpdZYVz/UOwQItb2r/E5a/v/bgWgZCrago8KLk7fwWhPjNm50o16wPR9oJy5Kd1FkH+4yzAgMBAAGjUDBOMB0GA1UdDgQWBBTO7kEJVBXIzDhO+WnDemWUMBBsyTAfBgNVHSMEGDAWgBTO7kEJVBXIzDhO+WnDemWUMBBsyTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBlH3+64+tUYpBNi2AMOc1Cto5WQZ8AzUKqUIJCnLbN13B6nGK4zgaan/Va/jX1OAE4GICY3GewNHq5KoFASs6FFUyP7WFJJtAycaLjmo73/CK1DV74gyxWzhMmEMU7zKYxuxSEooMiyKAA+r3Uh92lKT75lL5h/ijyhSOmoWyk0FeGgJaqFwYoFRNCvNSOAGhi7Df8hJ2lSZtO7hUdxTGrHIc8tlcTzIaMolgW7oiDYOH6d4fdYKlpvIl59lpoPqLenTLKWWbNEC0jswi0Lcvo1TRIeYQQ7Jw4bU83TbJhgnjM0F3Yb2jsIhvHdEa1t21q49r418XjA/qRo71dqCtI");
        // Creation comes last, so every option set above is in place when the SDK starts.
        SmAntiFraud.create(context.getApplicationContext(), option);
    }

    /**
     * Copies the SDK's current device id into deviceId. The field is not updated again unless this
     * method is called again.
     */
    public static void initDeviceId() {
        deviceId = SmAntiFraud.getDeviceId();
    }

    public static void setTokenExpired(boolean flag) {
        tokenExpired = flag;
    }

    public static void setStatusText(String status) {
        LogUtils.error(TAG, status);
        statusText = status;
    }

    /**
     * The int argument is widened to the long roomId, and the value is logged first.
     */
    public static void setRoomId(int value) {
        LogUtils.error(TAG, "" + value);
        roomId = value;
    }

    public static void setStatusCode(int val) {
        statusCode = val;
    }

    /**
     * 是否关注 1关注了
     */
    public static boolean isFollowing() {
        return getUser().getIs_follow() == 1;
    }

    /**
     * 是否是真爱 1是 0不是
     */
    public static boolean isTrueLove() {
        return getUser().getIs_truelove() == 1;
    }

    /**
     * 存储信息
     */
    public static void setVoiceEntity(UserInfoVoiceEntity voiceEntity) {
        AppGlobals.voiceEntity = voiceEntity;
    }

    public static void setPlayEnabled(boolean flag) {
        playEnabled = flag;
    }

    /**
     * 播放状态
     */
    public static void setPlayMusicStatus(int playMusicStatus) {
        LogUtils.error(TAG, "setPlayMusicStatus Builder==设置播放状态 : 2020/4/23===>" + playMusicStatus);
        AppGlobals.playMusicStatus = playMusicStatus;
    }

    /**
     * 播放位置
     */

    public static void setPlayPosition(int playPosition) {
        LogUtils.error(TAG, "setPlayMusicStatus Builder==设置播放位置 : 2020/4/23===>" + playPosition);
        AppGlobals.playPosition = playPosition;
    }

    /*更新User*/
    public static void refreshUser() {
        updateUser(getUser());
    }

    /**
     * The setters for userOption, appOption and userMode update the static copy and the persistent
     * store, so a value read after init matches what was last set.
     */
    public static void setUserOption(int userOption) {
        AppGlobals.userOption = userOption;
        UserConfig.getInstance().setUserOption(userOption);
    }

    public static void setAppOption(int appOption) {
        AppGlobals.appOption = appOption;
        AppPrefs.getInstance().setAppOption(appOption);
    }

    public static void setUserMode(int userMode) {
        AppGlobals.userMode = userMode;
        UserConfig.getInstance().setUserMode(userMode);
    }

    /**
     * Inverse of autoReplyEnabled.
     */
    public static boolean isAutoReplyDisabled() {
        return !autoReplyEnabled;
    }

    /**
     * 设置用户标志位
     */
    public static void setUserFlag(long value, boolean state) {
        UserConfig.getInstance().setUserFlag(value, state);
    }

    /**
     * 返回用户标志位
     */
    public static boolean isUserFlagSet(long value) {
        return UserConfig.getInstance().isUserFlagSet(value);
    }

    /**
     * 设置用户状态标志位
     */
    public static void setUserStatus(long value, boolean state) {
        UserConfig.getInstance().setUserStatus(value, state);
    }

    /**
     * 返回用户状态标志位
     */
    public static boolean isUserStatusSet(long value) {
        return UserConfig.getInstance().isUserStatusSet(value);
    }

    /**
     * 缓存
     */
    public static void setCacheValue(String key, long value) {
        AppPrefs.getInstance().setCacheValue(key, value);
    }

    public static long getCacheValue(String key) {
        return AppPrefs.getInstance().getCacheValue(key);
    }

    public static boolean hasPendingFlag() {
        return UserConfig.getInstance().hasPendingFlag();
    }

    /**
     * Returns the boxed Boolean from AppPrefs as it is.
     */
    public static Boolean getLatestFlag() {
        return AppPrefs.getInstance().getLatestFlag();
    }

    public static void clearCache() {
        AppPrefs.getInstance().clearCache();
    }

    public static boolean isAvailableFlag() {
        return UserConfig.getInstance().isAvailableFlag();
    }

    /**
     * Only ever writes false; this class has no method that sets the flag back to true.
     */
    public static void disableFlag() {
        UserConfig.getInstance().setAvailableFlag(false);
    }

    public static void markTipShown() {
        AppPrefs.getInstance().setTipShown(true);
    }

    public static boolean isTipShown() {
        return AppPrefs.getInstance().isTipShown();
    }

    public static boolean isUserEnabled() {
        return UserConfig.getInstance().isUserEnabled();
    }

    public static void setUserEnabled(Boolean state) {
        UserConfig.getInstance().setUserEnabled(state);
    }

    public static int getStoredCount() {
        return AppPrefs.getInstance().getStoredCount();
    }

    public static void setStoredCount(int count) {
        AppPrefs.getInstance().setStoredCount(count);
    }

    // State shared by the pages, read and written under these names.
    public static boolean adRequestFailed;
    public static boolean anchorSignPending;
    public static String anchorUid;
    public static String apkDownloadUrl;
    public static boolean audioActive;
    public static boolean audioPaused;
    public static boolean authEnabled;
    public static String chatTargetId;
    public static String chatTargetName;
    public static boolean coldLaunchCheckEnabled;
    public static int countAg;
    public static int countM;
    public static long currentRid;
    public static long currentRoomId;
    public static boolean deferRejoinEvent;
    public static String emojiJson;
    /** Posted with a room id when a room is left to enter another one; the main page enters it. */
    public static final String enterRoomKey = EventKeyFactory.createKey();
    /**
     * Same string as enterRoomKey, so the two names are interchangeable for posting and observing.
     */
    public static final String jumpRoomKey = enterRoomKey;
    public static boolean flagAc;
    public static boolean flagAs;
    public static boolean flagB;
    public static boolean flagR;
    public static boolean flagT;
    public static boolean flagU;
    public static boolean flagUpperY;
    public static boolean flagW;
    public static boolean flagY;
    public static int floatNoticeCount;
    /** Set when the room is minimized to the float window, which is then shown over other pages. */
    public static boolean floatRoomEnabled;
    public static boolean floatViewShowing;
    public static int floatViewX;
    public static int floatViewY;
    public static boolean fromFloatView;
    public static long gangMatchExpireTime;
    public static long gangMatchToUid;
    public static int giftAnimSwitch;
    public static boolean guildSignPending;
    public static boolean h5GameOpened;
    public static float h5HalfHeight;
    public static float halfPageHeight;
    public static boolean hasChatMsgPosted;
    public static boolean inLiveRoom;
    public static boolean inVoiceRoom;
    public static boolean interceptRoomBack;
    public static boolean isAudioPaused;
    public static boolean isAudioPausedForRoom;
    public static boolean isChatShowing;
    public static boolean isFloatViewShowing;
    public static boolean isInChatRoom;
    public static boolean isInLiveRoom;
    public static boolean isInRoom;
    public static boolean isInVoiceRoom;
    public static boolean isLiveRunning;
    public static boolean isLoginSuccess;
    public static boolean isMusicPlaying;
    public static boolean isResLoaded;
    public static boolean isResUpdated;
    public static boolean isRoomEntered;
    public static boolean isRoomMinimized;
    public static boolean isVideoPlaying;
    public static boolean isVoicePlaying;
    public static boolean keepAgoraChannel;
    public static boolean keepMic;
    public static boolean liveServiceStopped;
    public static boolean loginRewardLoaded;
    public static boolean loginRewardShown;
    public static boolean mainTabClosed;
    public static boolean mainTabLaunched;
    public static int micLinkState;
    public static int micRole;
    public static boolean mineStatReported;
    public static boolean musicDialogPlaying;
    public static boolean needResumeAudio;
    public static int noticeCount;
    public static boolean oneChargeDismissed;
    public static boolean oneChargeShowing;
    public static boolean onlineStatusMatched;
    public static boolean openRoomTabOnOffline;
    public static boolean outsideRoom;
    public static int pageLoadCount;
    public static boolean pageLoaded;
    public static boolean pendingRejoinEvent;
    public static long popEndTime;
    public static long popStartTime;
    public static boolean popupBlocked;
    public static boolean popupPaused;
    public static boolean privacyAgreed;
    public static boolean refreshAvatarFrame;
    public static boolean refreshMicList;
    public static boolean remindDialogShown;
    public static int resCheckState;
    public static boolean resChecked;
    public static int resDownloadCount;
    public static int resLoadState;
    public static boolean resLoaded;
    public static int resLoadedCount;
    public static boolean roomActive;
    public static boolean roomAudioPaused;
    public static long roomDuration;
    public static long roomEnterTime;
    public static boolean roomFinished;
    public static boolean roomFloating;
    public static boolean roomScrollLocked;
    public static boolean roomSessionActive;
    public static boolean roomSessionReady;
    public static boolean roomSessionStarted;
    public static long roomStartTime;
    public static int screenOffsetX;
    public static boolean selectGiftTarget;
    public static boolean sessionActive;
    public static boolean sessionSynced;
    public static boolean showOnlineStatus;
    public static int specialEffectsState;
    public static int squareNoticeCount;
    public static int statusType;
    public static int tabLoadCount;
    public static boolean tabLoaded;
    public static boolean thirdSdkEnabled;
    public static long timeAz;
    public static boolean tipsEnabled;
    public static boolean updateChecked;
    public static boolean updateDialogShowing;
    public static String userLabel;
    public static int visitorCount;
    public static boolean youthDialogShowing;
    public static boolean youthModeOpened;

    /**
     * Alias of getUid; it also returns -1 when no user is cached.
     */
    public static long getUID() {
        return getUid();
    }

    public static int getCountM() {
        return countM;
    }

    /** Whether the current user follows the room's host. */
    public static boolean getFollowInfo() {
        // Delegates to isFollowing, so the same cached-user precondition applies.
        return isFollowing();
    }

    /**
     * Alias of updateAccountMoney; the balances change in memory only.
     */
    public static void updateWallet(long money, long tokencoin) {
        updateAccountMoney(money, tokencoin);
    }

    public static void setAudioPaused(boolean paused) {
        audioPaused = paused;
    }

    public static void setFlagB(boolean flag) {
        flagB = flag;
    }

    public static void setFlagR(boolean flag) {
        flagR = flag;
    }

    public static void setMicRole(int role) {
        micRole = role;
    }

    public static void setNeedResumeAudio(boolean need) {
        needResumeAudio = need;
    }

    public static void setOnMic(boolean flag) {
        onMic = flag;
    }

    /** Unread notices, kept in the app's prefs, where the unread badge reads them. */
    public static void setNoticeCount(int count) {
        noticeCount = count;
        AppPrefs.getInstance().setNoticeCount(count);
    }

    /** New visitors, kept in the user's config. */
    public static void setVisitorCount(int count) {
        visitorCount = count;
        UserConfig.getInstance().setNewVisitorNoticeCount(count);
    }

    /**
     * Alias of setVisitorCount, so it updates both the field and UserConfig.
     */
    public static void setNewVisitorCount(int count) {
        setVisitorCount(count);
    }

    public static void setPageLoadCount(int count) {
        pageLoadCount = count;
    }

    public static void setTabLoadCount(int count) {
        tabLoadCount = count;
    }

    public static void setResCheckState(int state) {
        resCheckState = state;
    }

    public static void setResLoadState(int state) {
        resLoadState = state;
    }

    public static void setResDownloadCount(int count) {
        resDownloadCount = count;
    }

    public static void setResLoadedCount(int count) {
        resLoadedCount = count;
    }

    public static void setRoomAudioPaused(boolean paused) {
        roomAudioPaused = paused;
    }

    public static void setSpecialEffectsState(int state) {
        specialEffectsState = state;
    }

    public static void setStatusType(int type) {
        statusType = type;
    }

    public static boolean isRemindDialogShown() {
        return remindDialogShown;
    }

    public static void setRemindDialogShown(boolean shown) {
        remindDialogShown = shown;
    }

    /** The guide on the mine page shows once per install. */
    public static boolean isMineGuideShown() {
        return AppPrefs.getInstance().isMineGuideShown();
    }

    /**
     * Only ever writes true; nothing in this class resets the flag.
     */
    public static void markMineGuideShown() {
        AppPrefs.getInstance().setMineGuideShown(true);
    }
}
