package com.ixsatra.mt.room.thirdpart.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 声网事件接口
 */
public interface AgoraEventListener {
    /**
     * 错误码
     */
    // 初始化错误
    int ERROR_INIT = 1;

    // 加入频道错误
    int ERROR_JOIN = 2;

    /**
     * onError receives both these codes and raw engine error numbers, so a value such as 2 can
     * come from either source.
     */
    int ERROR_CONFIG = 3;

    // 静音错误
    int ERROR_MUTE = 4;

    /**
     * 事件类型
     */
    // 音频路由变化事件
    int EVENT_AUDIO_ROUTE = 18;

    /**
     * 错误事件
     *
     * @param errorCode 错误码
     */
    void onError(int errorCode);

    /**
     * 客户端角色变化事件
     *
     * @param oldRole 旧角色
     * @param newRole 新角色
     */
    void onClientRoleChanged(int oldRole, int newRole);

    /**
     * 事件接收事件
     *
     * @param eventType 事件类型
     * @param data 事件数据
     */
    void onEventReceived(int eventType, Object... data);

    /**
     * 用户加入频道事件
     *
     * @param uid 用户ID
     * @param elapsed 事件持续时间
     */
    void onUserJoined(long uid, int elapsed);

    /**
     * 远程音频状态变化事件
     *
     * @param uid 用户ID
     * @param mute 是否静音
     */
    void onRemoteAudioStateChanged(long uid, boolean mute);

    /**
     * 离开频道事件
     *
     * @param stats 离开频道时的统计数据
     */
    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    /**
     * 加入频道成功事件
     *
     * @param channel 频道名称
     * @param uid 用户ID
     * @param elapsed 事件持续时间
     */
    void onJoinChannelSuccess(String channel, long uid, int elapsed);

    /**
     * 音频音量指示事件
     *
     * @param speakers 说话者信息数组
     * @param totalVolume 总音量
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    /**
     * 角色设置失败事件
     *
     * @param role 尝试设置的角色
     */
    void onRoleSetFailed(int role);

    /**
     * 用户离开频道事件
     *
     * @param uid 用户ID
     * @param reason 离开原因
     */
    void onUserOffline(long uid, int reason);
}
