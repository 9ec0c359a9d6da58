/*
 * Wraps one process-wide Agora RtcEngine for a room. initEngine creates the engine with the
 * private rtcEventHandler, and the public methods then join, switch or leave channels, change
 * client role, mute, and set audio, video and push options on it. Engine callbacks come back
 * through rtcEventHandler and fan out to three places: the single AgoraEventListener, EventBus
 * channels, and one-shot ClientRoleListener callbacks queued by setChatRoleWithCallback. Shared
 * state (reconnectPending, channelLeft, lastTxQuality, the queued role callbacks) lives on the
 * instance and is read by both sides. Methods that call rtcEngine without a null check need
 * initEngine to run first and release not to have run since.
 */
package com.ixsatra.mt.room.thirdpart.agora;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.HttpRequest;
import com.ixsatra.mt.common.network.callback.ResponseCallback;
import com.ixsatra.mt.common.utils.FileUtils;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.api.RoomApi;
import com.ixsatra.mt.room.model.entity.AgoraRejoinChannelEntity;
import com.ixsatra.mt.room.model.entity.MicInfoEntity;
import com.ixsatra.mt.room.model.entity.MuteVideoEntity;
import com.ixsatra.mt.room.model.entity.RefreshAgoraToken;
import com.ixsatra.mt.room.ui.RoomState;
import com.ixsatra.mt.room.ui.callback.RoomLiveManager;
import com.ixsatra.mt.room.util.EventChannels;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 声网服务管理类
 */
public class AgoraServiceManager {
    // 日志标签
    public static final String LOG_TAG = "AgoraServiceManager";

    // 客户端角色
    /**
     * 广播者角色，主播
     */
    public static final int ROLE_BROADCASTER = 1;

    /**
     * 观众角色，普通用户
     */
    public static final int ROLE_AUDIENCE = 2;

    // RTC引擎实例
    private RtcEngine rtcEngine;

    // 推流相关
    private String pushUrl;
    private io.agora.rtc.live.LiveTranscoding transcodingConfig;

    // 事件监听器
    private AgoraEventListener eventListener;
    /**
     * Only onAudioMixingStateChanged reaches this listener, and release does not clear it, so it
     * survives engine re-creation.
     */
    private AudioMixingListener audioMixingListener;

    // 网络重连标志
    private boolean reconnectPending = false;

    // 角色变更回调列表
    private final ArrayList<ClientRoleListener> pendingRoleCallbacks = new ArrayList<>();

    // 转码用户列表
    private final java.util.ArrayList<io.agora.rtc.live.LiveTranscoding.TranscodingUser> transcodingUsers =
            new ArrayList<>(1);

    // 频道离开标志
    private boolean channelLeft = false;

    // 上次的网络质量
    private int lastTxQuality = -1;

    // 单例实现
    private static volatile AgoraServiceManager instance;

    /**
     * The private constructor leaves getInstance as the only way to get the object.
     */
    private AgoraServiceManager() {}

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second check inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static AgoraServiceManager getInstance() {
        if (instance == null) {
            synchronized (AgoraServiceManager.class) {
                if (instance == null) {
                    instance = new AgoraServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置事件监听器
     */
    public void setEventListener(AgoraEventListener listener) {
        // Only one listener is held; a new call replaces the old one, and null stops forwarding
        // because every handler callback checks for null first.
        this.eventListener = listener;
    }

    /**
     * 设置混音监听器
     */
    public void setAudioMixingListener(AudioMixingListener listener) {
        this.audioMixingListener = listener;
    }

    /**
     * RTC引擎事件处理器
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        /**
         * Token 即将过期，刷新 token
         * */
        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            // Fetches a fresh token for the current room's rid and hands it to the engine;
            // RoomState must have a current room when the engine fires this, or the call chain
            // throws.
            LogUtils.error(LOG_TAG, "token过期前30s");
            super.onTokenPrivilegeWillExpire(token);
            RoomApi roomApi = ApiProvider.getInstance().create(RoomApi.class);
            HttpRequest.request(roomApi.getAgoraToken(RoomState.getInstance().getCurrentRoom().getRid()), RefreshAgoraToken.class, new ResponseCallback<RefreshAgoraToken>() {

                @Override
                public void onSuccess(RefreshAgoraToken data) {
                    // Only code 200 renews; any other code shows the server message and leaves the
                    // old token to expire.
                    if (data.getCode() == 200) {
                        rtcEngine.renewToken(data.getData().getAgora());
                        LogUtils.error(LOG_TAG, "token过期前30s-刷新token：" + data.getData().getAgora());
                    } else {
                        ToastUtils.showShort(data.getMessage());
                    }
                }

                @Override
                public void onFailure(String message) {
                    // A failed request is only shown as a toast; nothing retries, so the next step
                    // is onRequestToken once the token has expired.
                    ToastUtils.showShort(message);
                }
            });
        }

        /**
         * 请求token，Token 已经过期
         * */
        @Override
        public void onRequestToken() {
            // Only logs; this class renews tokens only in onTokenPrivilegeWillExpire.
            super.onRequestToken();
            LogUtils.error(LOG_TAG, "token过期");
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            // The EventBus post happens before the listener call, and the engine's int uid is
            // widened to the listener's long parameter.
            EventBus.getDefault().post(EventChannels.USER_JOINED, uid);
            LogUtils.error(LOG_TAG, "onUserJoined: uid = " + uid + "  elapsed=" + elapsed);
            if (eventListener != null) {
                eventListener.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            super.onUserEnableVideo(uid, enabled);
            LogUtils.error(LOG_TAG, "onUserEnableVideo: uid = " + uid);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            // Mirrors onUserJoined: EventBus first, then the listener with the uid widened to
            // long.
            EventBus.getDefault().post(EventChannels.USER_OFFLINE, uid);
            LogUtils.error(LOG_TAG, "onUserOffline: uid " + uid + " -- reason -- " + reason);
            if (eventListener != null) {
                eventListener.onUserOffline(uid, reason);
            }
        }


        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            // channelLeft is not touched here; leaveChannel sets it when the request is made,
            // before this callback arrives.
            LogUtils.error(LOG_TAG, "onLeaveChannel: uid ");
            if (eventListener != null) {
                eventListener.onLeaveChannel(stats);
            }
        }

        @Override
        public void onRemoteAudioStateChanged(final int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            LogUtils.error(LOG_TAG, "onRemoteAudioStateChanged: uid ");
            if (eventListener != null) {
                // Only reason 5 (remote muted) is reported as muted; every other reason is passed
                // on as not muted.
                eventListener.onRemoteAudioStateChanged(uid, reason == 5 ? true : false);
            }
        }

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            super.onLocalAudioStats(stats);
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
        }

        // Overridden with an empty body, so periodic channel stats are dropped.
        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            //成功了
            LogUtils.info("-----setClientRole--changed--",System.currentTimeMillis() + "");
            LogUtils.error(LOG_TAG, "onClientRoleChanged oldRole" + oldRole + "newRole==" + newRole);
            // Queued role callbacks take precedence. If any are queued, each gets this change, the
            // queue empties, and eventListener hears nothing. Example: two setChatRole calls with
            // listeners, then one engine change means both listeners get that one change and
            // eventListener gets none.
            if (!pendingRoleCallbacks.isEmpty()) {
                for (ClientRoleListener listener : pendingRoleCallbacks) {
                    listener.onClientRoleChanged(oldRole, newRole);
                }
                // A listener must not call setChatRoleWithCallback with a listener from inside its
                // callback, because adding to the list during the for-each loop throws
                // ConcurrentModificationException.
                pendingRoleCallbacks.clear();
                return;
            }
            if (eventListener != null) {
                eventListener.onClientRoleChanged(oldRole, newRole);
            }
        }

        @Override
        public void onTranscodingUpdated() {
            super.onTranscodingUpdated();
            // The blankj LogUtils is fully qualified because the imported LogUtils is the
            // project's own class with the same simple name.
            com.blankj.utilcode.util.LogUtils.e(LOG_TAG, "onTranscodingUpdated");
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
            super.onRtmpStreamingStateChanged(url, state, errCode);
            com.blankj.utilcode.util.LogUtils.e(LOG_TAG, "onRtmpStreamingStateChanged===state===" + state);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            if (eventListener != null) {
                // The engine's speaker array is passed on as is, so an empty array is forwarded
                // too.
                eventListener.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);
            LogUtils.error("onActiveSpeaker", "onActiveSpeaker: ====>" + uid);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            if (eventListener != null) {
                // Passes the engine's own error code through the same onError the manager uses for
                // its ERROR_INIT to ERROR_MUTE values.
                eventListener.onError(err);
            }
            LogUtils.error(LOG_TAG, "onError: =====>" + err);
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errCode) {
            super.onAudioMixingStateChanged(state, errCode);
            if (audioMixingListener != null) {
                // This is the only place audioMixingListener is called.
                audioMixingListener.onAudioMixingStateChanged(state, errCode);
            }
        }


        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtils.error(LOG_TAG, "onJoinChannelSuccess: uid = " + uid + "  elapsed=" + elapsed);
            // This is the only place channelLeft goes back to false, so isChannelLeft stays true
            // after leaveChannel until a join succeeds.
            channelLeft = false;
            if (eventListener != null) {
                eventListener.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onNetworkTypeChanged(int newType)
        {
            super.onNetworkTypeChanged(newType);
            LogUtils.error(LOG_TAG, "NONet type =  " + newType);
            Log.e("NONet", "NONet type = " + newType);
            // A type above 0 counts as connected, and 0 or below counts as disconnected. Example:
            // a disconnect sets reconnectPending, the next positive type posts NETWORK_RECONNECTED
            // once and clears the flag, and further positive types post nothing.
            if (newType > 0)
            {
                // 网络连接成功，更新麦位列表状态
                if (reconnectPending)
                {
                    Log.d(LOG_TAG, "网络重新连接需要，更新麦位列表状态");
                    EventBus.getDefault().post(EventChannels.NETWORK_RECONNECTED, true);
                }
                reconnectPending = false;
            }
            else
            {
                reconnectPending = true;
                Log.d(LOG_TAG, "网络已断开，需要重新连接");
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            LogUtils.error(LOG_TAG, "onAudioRouteChanged: routing " + routing);
            if (eventListener != null) {
                // The routing value travels as the single element of the varargs data array.
                eventListener.onEventReceived(AgoraEventListener.EVENT_AUDIO_ROUTE, routing);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            LogUtils.error(LOG_TAG, "onRejoinChannelSuccess: uid = " + uid + "  elapsed=" + elapsed);
            // While deferral is on, only the fact that a rejoin happened is kept; channel, uid and
            // elapsed from this callback are dropped.
            if (AppGlobals.deferRejoinEvent) {
                AppGlobals.pendingRejoinEvent = true;
            } else {
                AgoraRejoinChannelEntity agoraRejoinChannelEntity = new AgoraRejoinChannelEntity(channel, uid, elapsed);
                EventBus.getDefault().post(EventChannels.REJOIN_CHANNEL_SUCCESS, agoraRejoinChannelEntity);
            }
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            super.onChannelMediaRelayStateChanged(state, code);
            // Only state 3 posts CHANNEL_MEDIA_RELAY_FAILED with the code, 300 ms later. Every
            // other state is only logged.
            if (state == 3) {
                EventBus.getDefault().postDelayed(EventChannels.CHANNEL_MEDIA_RELAY_FAILED, code, 300L);
            }
            LogUtils.error(LOG_TAG, "onChannelMediaRelayStateChanged state =" + state + "code = " + code);
        }

        @Override
        public void onChannelMediaRelayEvent(int code) {
            super.onChannelMediaRelayEvent(code);
            LogUtils.error(LOG_TAG, "onChannelMediaRelayEvent code =" + code);
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            super.onLastmileProbeResult(result);
        }

        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            LogUtils.error(LOG_TAG, "onNetworkQuality-uid-" + uid + "-txQuality-" + txQuality + "-rxQuality-" + rxQuality);
            // Nothing here updates lastTxQuality, so the same quality is posted again on each
            // report unless some caller records it through setLastTxQuality.
            if (isPoorQuality(txQuality, uid)) {
                EventBus.getDefault().post(EventChannels.NETWORK_QUALITY_CHANGED, txQuality);
            }

            // The try block catches exceptions thrown by the user and mic lookups below, so a
            // missing user or room state only prints a stack trace.
            try {
                // Tx quality above 4 warns only managers (is_manager 1) or users holding a mic
                // slot.
                if (txQuality > 4) {
                    if (AppGlobals.getUser().getIs_manager() == 1 || RoomState.getInstance().findOwnMicIndex() != -1) {
                        // 每 30 秒最多提示一次
                        long curTime = System.currentTimeMillis();
                        // Throttled by lastToastTime, which starts at 0, so the first bad report
                        // toasts at once. Example: a toast at time T skips a report at T+20000 ms
                        // and allows one at T+30001 ms. The time is stored before the message is
                        // chosen.
                        if (curTime - lastToastTime > 30000) {
                            lastToastTime = System.currentTimeMillis();
                            List<MicInfoEntity> mlist = RoomState.getInstance().getMicList();
                            // The first matching mic wins. Uid 0 or the user's own uid gives the
                            // own-network message on the first pass. Any other uid is matched
                            // against mic uids, with index 0 as the host mic and others named by
                            // index, e.g. index 2 gives the 2号麦 text. An empty mic list or an
                            // unmatched uid shows no toast, but the 30 s window still restarts.
                            for (int i = 0; i < mlist.size(); i++) {
                                String msg = "";
                                if (uid == 0 || uid == AppGlobals.getUser().getUid()) {
                                    msg = "当前网络状态不佳";
                                } else if (uid == mlist.get(i).getUid()) {
                                    if (i == 0) {
                                        msg = "当前主持麦网络差,提醒Ta一下";
                                    } else {
                                        msg = "当前" + i + "号麦网络差,提醒Ta一下";
                                    }
                                }
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.showLong(msg);
                                    break;
                                }
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long lastUpdateTime;
        // Time of the last quality toast in ms, kept on the handler object and shared across all
        // onNetworkQuality calls.
        long lastToastTime;

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            super.onUserMuteVideo(uid, muted);
            // uid and muted are wrapped in a MuteVideoEntity for EventBus subscribers; no listener
            // call is made.
            EventBus.getDefault().post(EventChannels.USER_MUTE_VIDEO, new MuteVideoEntity(uid, muted));
        }
    };

    /**
     * True only when the quality differs from lastTxQuality, lies in 1..6, the report is for uid
     * 0, and the user owns the video room. Example: with lastTxQuality -1, quality 3 returns true
     * for the owner; after setLastTxQuality(3), another 3 returns false.
     */
    private boolean isPoorQuality(int txQuality, int uid) {
        return txQuality != lastTxQuality && txQuality > 0 && txQuality < 7
                && uid == 0
                && RoomLiveManager.getInstance().isVideoRoomOwner();
    }

    /**
     * 初始化RTC引擎
     */
    public void initEngine(Context context) {
        try {
            LogUtils.error("IM和声网流程", "声网初始化");
            // 创建RTC引擎实例
            rtcEngine = RtcEngine.create(
                    context.getApplicationContext(),
                    context.getResources().getString(R.string.private_app_id),
                    rtcEventHandler
            );
            // Log settings go on after create because they need the new engine. The log file sits
            // under FileUtils' log path for this context.
            String logPath = FileUtils.getLogPath(context);
            rtcEngine.setLogFile(logPath);
            rtcEngine.setLogFilter(2063);
            LogUtils.error(LOG_TAG, "Agora init success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(LOG_TAG, "Agora init fail " + e.getMessage());
            if (eventListener != null) {
                eventListener.onError(AgoraEventListener.ERROR_INIT);
            }
            // The listener gets ERROR_INIT before the exception is rethrown, so a caller that does
            // not catch RuntimeException crashes after being notified.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * 获取RTC引擎实例
     */
    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * 创建视频视图 - 空实现
     */
    protected SurfaceView createVideoView(int uid) {
        // Returns null here; being protected, it is left for subclasses to override.
        return null;
    }

    /**
     * 加入频道
     */
    public void joinChannel(String token, String channelName, int optionalUid) {
        // Before initEngine, this returns quietly with no error event.
        if (rtcEngine == null) {
            return;
        }
        LogUtils.error("IM和声网流程", "声网加入房间频道");
        LogUtils.error("joinChannel", "----optionalUid ---- " + optionalUid);
        // A negative return is reported as ERROR_JOIN. A non-negative one only means the request
        // was accepted; success arrives later in onJoinChannelSuccess.
        int result = rtcEngine.joinChannel(token, channelName, "agron", optionalUid);
        LogUtils.error(LOG_TAG, "joinChannel-" + result);
        if (result < 0 && eventListener != null) {
            eventListener.onError(AgoraEventListener.ERROR_JOIN);
        }
    }

    public void switchChannel(String token, String channelName) {
        if (rtcEngine == null) {
            return;
        }
        // Switch failures use the same ERROR_JOIN code as joinChannel, so the listener cannot tell
        // them apart.
        int result = rtcEngine.switchChannel(token, channelName);
        LogUtils.error(LOG_TAG, "joinChannel-switchChannel-" + result);
        if (result < 0 && eventListener != null) {
            eventListener.onError(AgoraEventListener.ERROR_JOIN);
        }
    }

    /**
     * 设置直播广播配置
     */
    public void setLiveBroadcastProfile() {
        // No null check, so initEngine must have run first.
        rtcEngine.setChannelProfile(1);
    }

    /**
     * 设置聊天角色
     */
    public void setChatRole(boolean isHost) {
        setChatRoleWithCallback(isHost, null);
    }

    /**
     * 设置聊天角色(带回调)
     */
    public void setChatRole(boolean host, ClientRoleListener listener) {
        setChatRoleWithCallback(host, listener);
    }

    /**
     * The listener is queued before the role request so that both the immediate failure path in
     * setBroadcasterRole or setAudienceRole and the later onClientRoleChanged can reach it. A null
     * listener queues nothing, and the outcome goes to eventListener unless other listeners are
     * still queued.
     */
    public void setChatRoleWithCallback(boolean host, ClientRoleListener listener) {
        LogUtils.info("AgoraServiceManager","设置聊天角色 : isAnchor ======" + host);
        if (listener != null) {
            pendingRoleCallbacks.add(listener);
        }
        if (host) {
            setBroadcasterRole();
        } else {
            setAudienceRole();
        }
    }

    /**
     * 设置音频配置
     */
    public void setAudioProfile() {
        rtcEngine.setAudioProfile(3, 3);
    }

    /**
     * 设置广播者角色
     */
    private int setBroadcasterRole() {
        // With no engine this returns -1 without touching the queue, so a listener just queued
        // waits for a later role change or failure.
        if (rtcEngine == null) {
            return -1;
        }
        int result = rtcEngine.setClientRole(ROLE_BROADCASTER);
        // On a negative result, every queued listener gets onCallError with the engine code and
        // the queue empties. Only when none were queued does eventListener get onRoleSetFailed
        // with ROLE_BROADCASTER.
        if (result < 0) {
            if (!pendingRoleCallbacks.isEmpty()) {
                for (ClientRoleListener listener : pendingRoleCallbacks) {
                    listener.onCallError(result);
                }
                pendingRoleCallbacks.clear();
                return result;
            }
            if (eventListener != null) {
                eventListener.onRoleSetFailed(ROLE_BROADCASTER);
            }
        }
        return result;
    }

    /**
     * 设置观众角色
     */
    private int setAudienceRole() {
        if (rtcEngine == null) {
            return -1;
        }
        // Same rules as setBroadcasterRole, with ROLE_AUDIENCE sent to the engine and to
        // onRoleSetFailed.
        int result = rtcEngine.setClientRole(ROLE_AUDIENCE);
        if (result < 0) {
            if (!pendingRoleCallbacks.isEmpty()) {
                for (ClientRoleListener listener : pendingRoleCallbacks) {
                    listener.onCallError(result);
                }
                pendingRoleCallbacks.clear();
                return result;
            }
            if (eventListener != null) {
                eventListener.onRoleSetFailed(ROLE_AUDIENCE);
            }
        }
        return result;
    }

    /**
     * 离开频道
     */
    public void leaveChannel() {
        if (rtcEngine != null) {
            LogUtils.error("IM和声网流程", "声网离开房间频道");
            // The return code is only logged. channelLeft becomes true even when the call fails.
            int leaveCh = rtcEngine.leaveChannel();
            LogUtils.error("leaveChannel", "leaveChannel = " + leaveCh);
            // Set whatever leaveChannel returned. A later successful join sets it back to false.
            channelLeft = true;
        }
    }

    /**
     * 获取推送URL
     */
    public String getPushUrl() {
        return pushUrl;
    }

    /**
     * 设置推送URL
     */
    public void setPushUrl(String url) {
        // Only stores and logs the URL; nothing here publishes it to the engine.
        pushUrl = url;
        LogUtils.error("startPush", url);
    }

    /**
     * 移除推送URL
     */
    public void removePushUrl() {
        // Removes the URL from the engine when one is set but keeps pushUrl, so getPushUrl still
        // returns it afterwards.
        if (!TextUtils.isEmpty(pushUrl)) {
            rtcEngine.removePublishStreamUrl(pushUrl);
        }
    }

    /**
     * 启用音频音量指示
     */
    public void enableAudioVolumeIndication() {
        // The indications come back through onAudioVolumeIndication to eventListener.
        rtcEngine.enableAudioVolumeIndication(600, 4, true);
    }

    /**
     * 启用音频
     */
    public void enableAudio() {
        LogUtils.error(LOG_TAG, "启动了音频");
        rtcEngine.enableAudio();
    }

    /** 禁用音频 */
    public void disableAudio() {
        rtcEngine.disableAudio();
    }

    /**
     * 添加转码用户
     */
    public void addTranscodingUser(int uid) {
        // Each call appends a user at position (0, 0), size 16x16, full alpha. Duplicate uids are
        // allowed, and this class never removes entries.
        io.agora.rtc.live.LiveTranscoding.TranscodingUser user = new io.agora.rtc.live.LiveTranscoding.TranscodingUser();
        user.uid = uid;
        user.alpha = 1.0f;
        user.zOrder = 0;
        user.audioChannel = 0;
        user.x = 0;
        user.y = 0;
        user.width = 16;
        user.height = 16;
        transcodingUsers.add(user);
    }

    /**
     * 获取转码用户列表
     */
    public ArrayList<io.agora.rtc.live.LiveTranscoding.TranscodingUser> getTranscodingUsers() {
        // Returns the live list, so a caller's changes alter the manager's own list.
        return transcodingUsers;
    }

    /**
     * 设置本地音频静音
     */
    public void setMuteLocalAudio(final boolean mute, final MuteCallback callback) {
        LogUtils.error(LOG_TAG, "setMuteLocalAudio = " + mute);
        // With no engine, the user sees a toast and neither the callback nor the listener is told.
        if (rtcEngine == null) {
            ToastUtils.showLong("连麦服务状态异常，请重新进房！");
            return;
        }

        // Mute works by setting the recording signal volume to 0 and unmute by setting it to 150;
        // the audio stream itself keeps running.
        int ret = 0;
        if (mute) {
            //静音了
            ret = rtcEngine.adjustRecordingSignalVolume(0);
        } else {
            //开麦了
            ret = rtcEngine.adjustRecordingSignalVolume(150);
        }
        if (ret < 0) {
            if (eventListener != null) {
                eventListener.onError(AgoraEventListener.ERROR_MUTE);
            }
            if (callback != null) {
                callback.onMuteFailed(ret);
            }
        } else {
            if (eventListener != null) {
                // On success, the local user's own uid is reported through
                // onRemoteAudioStateChanged, so the listener handles local and remote mute the
                // same way.
                eventListener.onRemoteAudioStateChanged((int) AppGlobals.getUID(), mute);
            }
            if (callback != null) {
                callback.onMuteResult(mute);
            }
        }
    }

    /**
     * 设置扬声器启用
     */
    public void setSpeakerphoneEnabled(boolean val) {
        rtcEngine.setEnableSpeakerphone(val);
    }

    /**
     * 获取频道离开状态
     */
    public boolean isChannelLeft() {
        // False until the first leaveChannel, then true until the next onJoinChannelSuccess.
        return channelLeft;
    }

    /**
     * 设置视频配置 - 720p
     */
    public void setVideoConfig720p() {
        // 720p portrait at 24 fps with a minimum bitrate of 800. The engine's return code is only
        // logged.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_1280x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24, 0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        );
        configuration.minBitrate = 800;
        int setVideoEncoderConfiguration = rtcEngine.setVideoEncoderConfiguration(configuration);
        LogUtils.info("--configuration--1",setVideoEncoderConfiguration + "");
    }

    /**
     * 设置视频配置 - 480p
     */
    public void setVideoConfig480p() {
        // Same as the 720p setup but at 840x480, and the return code is ignored.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_840x480,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24, 0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        );
        configuration.minBitrate = 800;
        rtcEngine.setVideoEncoderConfiguration(configuration);
    }

    /**
     * 启用视频
     */
    public void enableVideo() {
        // The return code is only logged.
        int i = rtcEngine.enableVideo();
        LogUtils.error(LOG_TAG, "开启video模式" + i);
    }

    /**
     * 禁用视频
     */
    public void disableVideo() {
        rtcEngine.disableVideo();
    }

    /**
     * 获取上次的网络质量
     */
    public int getLastTxQuality() {
        // isPoorQuality compares against this value, and only setLastTxQuality changes it.
        return lastTxQuality;
    }

    /**
     * 设置上次的网络质量
     */
    public void setLastTxQuality(int quality) {
        lastTxQuality = quality;
    }

    /**
     * 释放资源
     */
    public void release() {
        // This destroys the engine and drops the references. The engine and eventListener must be
        // set again before use. audioMixingListener and queued role callbacks are kept.
        if (rtcEngine != null) {
            // RtcEngine.destroy is static and tears down the engine. Afterwards initEngine must
            // run again before any method that uses rtcEngine without a null check.
            RtcEngine.destroy();
            rtcEngine = null;
        }
        if (eventListener != null) {
            eventListener = null;
        }
    }

    /**
     * 暂停 - 空实现
     */
    public void onPause() {
    }

    /**
     * 恢复 - 空实现
     */
    public void onResume() {
    }
}
