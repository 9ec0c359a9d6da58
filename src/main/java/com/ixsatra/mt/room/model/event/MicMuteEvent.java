package com.ixsatra.mt.room.model.event;

/**
 * 禁言 / 禁麦操作的结果
 */
public class MicMuteEvent {

    public int eventType; // 操作类型
    public long uid; // 被操作的用户
    public int reqCode; // 应答码，200 成功
}
