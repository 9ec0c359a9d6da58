/*
 * Pairs an int message type with its parsed body for one room message, along with the user who
 * joined and a locally set receive time.
 */
package com.ixsatra.mt.room.model.entity.im;

import com.ixsatra.mt.messages.SocketUser;

/**
 * 房间消息：服务端消息类型与解析出的 protobuf 消息体
 */
public class ChatMsgEntity {

    public int type; // 消息类型
    public Object pbBody; // 按 type 解析出的消息
    public SocketUser socketUser; // 进房消息（type 1）的用户
    private String time; // 本地：收到时间

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The body is returned as Object, so callers cast it to the class that matches type.
     */
    public Object getPbBody() {
        return pbBody;
    }

    public void setPbBody(Object pbBody) {
        this.pbBody = pbBody;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
