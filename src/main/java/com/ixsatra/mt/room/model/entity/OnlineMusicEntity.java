/*
 * Song from the online library. Every field is a String, including duration and size, so they must
 * be parsed before arithmetic. The uploader sits in a nested User that holds only a nickname, and
 * isSelect is local state changed through setSelect.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 在线曲库的歌曲
 */
public class OnlineMusicEntity extends BaseEntity {

    private String music_id;
    private String music_name;
    private String music_singer;
    private String music_url;
    /**
     * A String of seconds; for example "215" parses to 215, which is 3 min 35 s.
     */
    private String music_duration; // 秒
    private String music_size;
    private User user; // 上传者
    /**
     * Starts false for every parsed item, so it reflects the playlist only after code calls
     * setSelect.
     */
    private boolean isSelect; // 本地：已加入我的歌单

    public String getMusic_id() {
        return music_id;
    }

    public String getMusic_name() {
        return music_name;
    }

    public String getMusic_singer() {
        return music_singer;
    }

    public String getMusic_url() {
        return music_url;
    }

    public String getMusic_duration() {
        return music_duration;
    }

    public String getMusic_size() {
        return music_size;
    }

    public User getUser() {
        return user;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public static class User extends BaseEntity {

        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
