/*
 * Holds one ranked user: id and display fields, level integers, an identity value, a manager flag
 * and avatar frame data, all read and written through plain accessors with no other logic.
 */
package com.ixsatra.mt.room.model.entity;

import com.google.gson.annotations.SerializedName;
import com.ixsatra.mt.common.model.entity.BaseEntity;

//魅力榜
public class CharmEntity extends BaseEntity {

    private long uid;
    private String nickname;
    private String headimage;
    /**
     * Gson fills price from the JSON key score, so the server's score reaches callers through
     * getPrice, and a JSON key named price is not mapped. The value stays text, so numeric use
     * requires parsing.
     */
    @SerializedName("score")
    private String price;
    private int wealth_level;
    private int credit_level;
    private int is_new_user;
    private int identity;

    /**
     * This flag is a boolean, while is_new_user is an int, so its accessor follows the boolean
     * form isIs_manager.
     */
    private boolean is_manager;

    /**
     * Starts at 1, so an instance whose ratio is never set reports 1 rather than 0. Scaling a
     * frame by it leaves the size unchanged by default.
     */
    private float frame_ratio = 1;
    private String avatar_frame;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    public void setCredit_level(int credit_level) {
        this.credit_level = credit_level;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public boolean isIs_manager() {
        return is_manager;
    }

    public void setIs_manager(boolean is_manager) {
        this.is_manager = is_manager;
    }

    public float getFrame_ratio() {
        return frame_ratio;
    }

    public void setFrame_ratio(float frame_ratio) {
        this.frame_ratio = frame_ratio;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public void setAvatar_frame(String avatar_frame) {
        this.avatar_frame = avatar_frame;
    }

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getPrice() {
        return price;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public int getCredit_level() {
        return credit_level;
    }

    public int getIs_new_user() {
        return is_new_user;
    }
}
