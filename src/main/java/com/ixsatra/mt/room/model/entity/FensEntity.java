/*
 * Holds one ranked user entry. It carries display fields, level and guard data, rank and list
 * membership, a score and score gap, true love data and avatar frame data, each behind a plain
 * getter and setter. score and frame_ratio start with defaults, so unset values read as those
 * defaults instead of null or 0. is_truelove is filled from a differently named JSON key.
 */
package com.ixsatra.mt.room.model.entity;

import com.google.gson.annotations.SerializedName;
import com.ixsatra.mt.common.model.entity.BaseEntity;

public class FensEntity extends BaseEntity {


    private long uid;
    private String nickname;
    private String headimage;
    private int wealth_level;
    private int is_new;
    private int is_new_user;
    private int is_guard;
    private int guard_level;
    private int guard_gid;
    /**
     * Defaults to the string "0", so an unset score reads as 0 rather than null. Like diff_score
     * it stays text, so numeric comparison requires parsing.
     */
    private String score = "0";
    private int on_list;
    private String diff_score;

    /**
     * rankType and defHeadimage are camelCase while the other fields are snake_case. Under Gson's
     * default naming they are read only from JSON keys spelled exactly that way.
     */
    private  int rankType;
    private int defHeadimage;
    private int rank;

    private int true_love_level;
    private String true_love_name;
    /**
     * Gson fills this field from the JSON key is_true_love, so the accessors keep the shorter
     * spelling while the server key has the extra underscore.
     */
    @SerializedName("is_true_love")
    private int is_truelove;

    private int credit_level; // 信用等级

    public int getIconRank() {
        return iconRank;
    }

    private int iconRank; // 等级图标
    // 身份
    public int getIdentity() {
        return identity;
    }

    // 排名
    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    // 是否在榜单列表中
    public int getOn_list() {
        return on_list;
    }

    public void setOn_list(int on_list) {
        this.on_list = on_list;
    }

    // 个人分值
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    // 本人分值差距

    public String getDiff_score() {
        return diff_score;
    }

    public void setDiff_score(String diff_score) {
        this.diff_score = diff_score;
    }

    // 榜单类型
    public int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public int getDefHeadimage() {
        return defHeadimage;
    }

    public void setDefHeadimage(int defHeadimage) {
        this.defHeadimage = defHeadimage;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getCredit_level() {
        return credit_level;
    }

    public void setCredit_level(int credit_level) {
        this.credit_level = credit_level;
    }

    public void setIconRank(int iconRank) {
        this.iconRank = iconRank;
    }

    /**
     * Declared after its getter and setter. In Java a field's place in the class body does not
     * change how methods read or write it.
     */
    private int identity;


    public int getTrue_love_level() {
        return true_love_level;
    }

    public void setTrue_love_level(int true_love_level) {
        this.true_love_level = true_love_level;
    }

    public String getTrue_love_name() {
        return true_love_name;
    }

    public void setTrue_love_name(String true_love_name) {
        this.true_love_name = true_love_name;
    }


    /**
     * As in CharmEntity, the ratio starts at 1, so an entry whose ratio is never set reports 1
     * rather than 0.
     */
    private float frame_ratio = 1;
    private String avatar_frame;

    /**
     * This is the only boolean flag in the class. is_guard, is_new, is_new_user and is_truelove
     * are ints, so the two kinds are tested in different ways.
     */
    private boolean is_manager;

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

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public boolean isIs_manager() {
        return is_manager;
    }

    public void setIs_manager(boolean is_manager) {
        this.is_manager = is_manager;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    /**
     * Reads is_new_user, which is separate from is_new. setIs_new_user and setIs_new each change
     * only their own result.
     */
    public int getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new) {
        this.is_new_user = is_new;
    }

    public int getIs_truelove() {
        return is_truelove;
    }

    public void setIs_truelove(int is_truelove) {
        this.is_truelove = is_truelove;
    }

    public int getIs_guard() {
        return is_guard;
    }

    public void setIs_guard(int is_guard) {
        this.is_guard = is_guard;
    }

    public int getGuard_level() {
        return guard_level;
    }

    public void setGuard_level(int guard_level) {
        this.guard_level = guard_level;
    }

    public int getGuard_gid() {
        return guard_gid;
    }

    public void setGuard_gid(int guard_gid) {
        this.guard_gid = guard_gid;
    }
}
