/*
 * Carries a room's mode data: a mode id plus optional detail for the heart mode, the team PK mode
 * and the mode results. HeartModEntity and TeamPkModEntity both point at HatInfoEntity records for
 * the users they single out: left and right MVP in heart mode, and MVP and clown in team PK.
 * RoomInfoEntity reads mod_id through getRoomModId and overwrites it through setRoomModId.
 * ModResult uses Gson's SerializedName to map the JSON key "tem" onto a list of heart result
 * entries.
 */
package com.ixsatra.mt.room.model.entity;

import com.google.gson.annotations.SerializedName;
import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 直播模式返回数据模块
 */
public class RoomModEntity extends BaseEntity {

    /**
     * Not initialized here, so it stays null until set, and callers must check it before reaching
     * the result list.
     */
    private ModResult mod_result;

    public ModResult getMod_result() {
        return mod_result;
    }

    public void setMod_result(ModResult value) {
        this.mod_result = value;
    }

    public int getMod_id() {
        return mod_id;
    }

    public void setMod_id(int mod_id) {
        this.mod_id = mod_id;
    }

    public HeartModEntity getHeart() {
        return heart;
    }

    public void setHeart(HeartModEntity heart) {
        this.heart = heart;
    }

    public TeamPkModEntity getPk() {
        return pk;
    }

    public void setPk(TeamPkModEntity pk) {
        this.pk = pk;
    }

    /**
     * Written by its own setter and by RoomInfoEntity.setRoomModId. RoomInfoEntity.getRoomModId
     * reads it while that class's cache is still -1.
     */
    private int mod_id;
    private HeartModEntity heart;
    private TeamPkModEntity pk;

    /**
     * A non-static inner class, so creating one in code needs an enclosing RoomModEntity instance,
     * unlike the static nested classes below.
     */
    public class HeartModEntity extends BaseEntity {

        public int getMod_status() {
            return mod_status;
        }

        public void setMod_status(int mod_status) {
            this.mod_status = mod_status;
        }

        public HatInfoEntity getLeft_mvp_info() {
            return left_mvp_info;
        }

        public void setLeft_mvp_info(HatInfoEntity left_mvp_info) {
            this.left_mvp_info = left_mvp_info;
        }

        public HatInfoEntity getRight_mvp_info() {
            return right_mvp_info;
        }

        public void setRight_mvp_info(HatInfoEntity right_mvp_info) {
            this.right_mvp_info = right_mvp_info;
        }

        private int mod_status;
        private HatInfoEntity left_mvp_info;
        private HatInfoEntity right_mvp_info;
    }

    /**
     * Static and Serializable, so it can be created and serialized without an outer RoomModEntity.
     * The same type describes the heart-mode MVPs and the team-PK MVP and clown.
     */
    public static class HatInfoEntity implements Serializable{
        public long getUid() {
            return uid;
        }
        public void setUid(long uid) {
            this.uid = uid;
        }
        private long uid;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        private String nickname;

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        private String headimage;

        public int getIs_stealth() {
            return is_stealth;
        }

        public void setIs_stealth(int is_stealth) {
            this.is_stealth = is_stealth;
        }

        private int is_stealth;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        private int position;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        private int grade;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        private int level;
    }

    /**
     * Static and Serializable like HatInfoEntity. The times and incomes are longs, while
     * mod_status and pk_result are plain ints whose values are not given a meaning here.
     */
    public static class TeamPkModEntity implements Serializable{
        public int getMod_status() {
            return mod_status;
        }

        public void setMod_status(int mod_status) {
            this.mod_status = mod_status;
        }

        public int getPk_result() {
            return pk_result;
        }

        public void setPk_result(int pk_result) {
            this.pk_result = pk_result;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public long getOver_time() {
            return over_time;
        }

        public void setOver_time(long over_time) {
            this.over_time = over_time;
        }

        public long getLeft_income() {
            return left_income;
        }

        public void setLeft_income(long left_income) {
            this.left_income = left_income;
        }

        public long getRight_income() {
            return right_income;
        }

        public void setRight_income(long right_income) {
            this.right_income = right_income;
        }

        public String getPunish() {
            return punish;
        }

        public void setPunish(String punish) {
            this.punish = punish;
        }

        public HatInfoEntity getMvp_info() {
            return mvp_info;
        }

        public void setMvp_info(HatInfoEntity mvp_info) {
            this.mvp_info = mvp_info;
        }

        public HatInfoEntity getClown_info() {
            return clown_info;
        }

        public void setClown_info(HatInfoEntity clown_info) {
            this.clown_info = clown_info;
        }

        private int mod_status;
        private int pk_result;
        private long update_time;
        private long over_time;
        /**
         * The incomes of the two sides are stored separately, and nothing here compares them or
         * derives pk_result from them.
         */
        private long left_income;
        private long right_income;
        private String punish;
        private HatInfoEntity mvp_info;
        private HatInfoEntity clown_info;
    }

    /**
     * Also a non-static inner class, whose only field is filled from the key "tem" rather than
     * from its Java name.
     */
    public class ModResult extends BaseEntity {

        /**
         * Gson's SerializedName binds this field to the JSON key "tem" for both reading and
         * writing, so renaming the Java field does not change the key.
         */
        @SerializedName("tem")
        private List<RoomHeartModHeartResultEntity> roomHeartModHeartResults;

        public List<RoomHeartModHeartResultEntity> getRoomHeartModHeartResults() {
            return roomHeartModHeartResults;
        }

        public void setRoomHeartModHeartResults(List<RoomHeartModHeartResultEntity> roomHeartModHeartResults) {
            this.roomHeartModHeartResults = roomHeartModHeartResults;
        }
    }
}
