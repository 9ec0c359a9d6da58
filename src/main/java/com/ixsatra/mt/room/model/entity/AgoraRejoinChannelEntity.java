/*
 * Holds the channel, uid and elapsed values of a rejoin callback, all set once by the constructor;
 * only the channel has a getter.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Agora 重连频道成功的回调参数
 */
public class AgoraRejoinChannelEntity extends BaseEntity {

    private String channel;
    private int uid;
    private int elapsed;

    public AgoraRejoinChannelEntity(String channel, int uid, int elapsed) {
        this.channel = channel;
        this.uid = uid;
        this.elapsed = elapsed;
    }

    public String getChannel() {
        return channel;
    }
}
