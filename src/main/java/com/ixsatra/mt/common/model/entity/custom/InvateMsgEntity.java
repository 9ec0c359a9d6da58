/*
 * Extends BaseCustomMsgBodyEntity, so it can be the data of a CustomMsgEntity; the chat fills it
 * through the setters.
 */
package com.ixsatra.mt.common.model.entity.custom;

/**
 * An invitation into a room, as shown in the chat.
 */
public class InvateMsgEntity extends BaseCustomMsgBodyEntity {

    /**
     * rid is a long, 0 when absent.
     */
    private long rid;
    private int room_type;
    /**
     * headimage can be set but has no getter in this class.
     */
    private String headimage;
    /**
     * Both this field and topic_title have a getter and a setter.
     */
    private String phone_hall_poster;
    private String topic_title;

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getPhone_hall_poster() {
        return phone_hall_poster;
    }

    public void setPhone_hall_poster(String phone_hall_poster) {
        this.phone_hall_poster = phone_hall_poster;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }
}
