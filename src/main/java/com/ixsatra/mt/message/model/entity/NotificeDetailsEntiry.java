/*
 * A mutable holder of one notification's details, with a getter and setter for every field except
 * ref_params, which has only a getter. msgtype is an int, while rid and the other references are
 * Strings. NoticeInfoRespData carries a list of these objects.
 */
package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * What a push notification carries: its texts, picture, link, and the room or page it opens (msgtype).
 */
public class NotificeDetailsEntiry extends BaseEntity {

    private int msgtype;
    private String title;
    private String text;
    private String url;
    private String linkContent;
    private String imgUrl;
    /**
     * rid is a String, so a caller parses it when a room number is needed; for example, "25"
     * becomes 25.
     */
    private String rid;
    private String nickname;
    private String phonehallposter;
    /**
     * ref_page and ref_params stay as raw strings that the reader interprets.
     */
    private String ref_page;
    /**
     * With no setter, ref_params cannot be changed through this class once it is filled.
     */
    private String ref_params;

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhonehallposter() {
        return phonehallposter;
    }

    public void setPhonehallposter(String phonehallposter) {
        this.phonehallposter = phonehallposter;
    }

    public String getRef_page() {
        return ref_page;
    }

    public void setRef_page(String ref_page) {
        this.ref_page = ref_page;
    }

    public String getRef_params() {
        return ref_params;
    }
}
