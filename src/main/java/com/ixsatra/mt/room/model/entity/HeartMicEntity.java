/*
 * Describes one room mic seat and the user on it. It holds user identity and head images in three
 * fields, a mute flag, wealth, a seat number, a connection state, swap-target details, grade and
 * level, and a few result codes. Every field is a plain value behind a getter and setter. The only
 * behaviour is toString, which renders most fields into one debug line.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间麦位实体类
 */
public class HeartMicEntity extends BaseEntity {

    /**
     * uid is a long, while dstMicUid and setQuietUid are ints. A uid of 3000000000 fits here but
     * cannot be stored in those int fields.
     */
    private long uid;
    private int wealth;
    /**
     * The mute flag is a String, so it is compared as the text "0" or "1" rather than as a number.
     */
    private String isQuiet;//是否被禁言 0：否 1：是
    private String nickname;
    private String headimage;

    /**
     * The field itself is named getMoney, so its accessors are getGetMoney and setGetMoney.
     */
    private int getMoney;
    /**
     * The dst fields describe the other user in a swap. dstMicNum further down holds that user's
     * seat number.
     */
    private int dstMicUid;//交换用户uid
    private String dstNickname;//交换用户信息
    private String dstHeadimage;//交换用户信息
    private int changeType;

    private int micGrade;
    private int micLevel;

    private String headimage120;
    /**
     * This starts at -1 rather than 0, so an entity whose seat number was never set can be told
     * apart from seat 0.
     */
    private int micNum = -1;//麦位号码
    private String city;
    /**
     * The note defines 0 on the mic, 1 connecting and 2 queued. The int default of 0 reads as on
     * the mic.
     */
    private int connectStatus;//当前连麦状态:0=麦上,1=连麦中,2=排队等待
    private int setQuietUid;
    private int dstMicNum;//交换的序号
    private int isSucc;
    private int effect;

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    /**
     * The headimage150 field is declared below its accessors, which Java allows.
     */
    public String getHeadimage150() {
        return headimage150;
    }

    public void setHeadimage150(String headimage150) {
        this.headimage150 = headimage150;
    }

    private String headimage150;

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

    public int getWealth() {
        return wealth;
    }

    public void setWealth(int wealth) {
        this.wealth = wealth;
    }

    public int getMicNum() {
        return micNum;
    }

    public void setMicNum(int micNum) {
        this.micNum = micNum;
    }

    public String getIsQuiet() {
        return isQuiet;
    }

    public void setIsQuiet(String isQuiet) {
        this.isQuiet = isQuiet;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }


    public int getSetQuietUid() {
        return setQuietUid;
    }

    public void setSetQuietUid(int setQuietUid) {
        this.setQuietUid = setQuietUid;
    }

    public int getGetMoney() {
        return getMoney;
    }

    public void setGetMoney(int getMoney) {
        this.getMoney = getMoney;
    }

    public int getDstMicNum() {
        return dstMicNum;
    }

    public void setDstMicNum(int dstMicNum) {
        this.dstMicNum = dstMicNum;
    }

    public int getIsSucc() {
        return isSucc;
    }

    public void setIsSucc(int isSucc) {
        this.isSucc = isSucc;
    }

    public int getDstMicUid() {
        return dstMicUid;
    }

    public void setDstMicUid(int dstMicUid) {
        this.dstMicUid = dstMicUid;
    }

    public String getDstNickname() {
        return dstNickname;
    }

    public void setDstNickname(String dstNickname) {
        this.dstNickname = dstNickname;
    }

    public String getDstHeadimage() {
        return dstHeadimage;
    }

    public void setDstHeadimage(String dstHeadimage) {
        this.dstHeadimage = dstHeadimage;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getMicGrade() {
        return micGrade;
    }

    public void setMicGrade(int micGrade) {
        this.micGrade = micGrade;
    }

    public int getMicLevel() {
        return micLevel;
    }

    public void setMicLevel(int micLevel) {
        this.micLevel = micLevel;
    }

    public String getHeadimage120() {
        return headimage120;
    }

    public void setHeadimage120(String headimage120) {
        this.headimage120 = headimage120;
    }

    /**
     * The debug string is labelled MicEntity. String fields and uid are wrapped in single quotes,
     * while other numbers are not, and a null string prints as null. The effect field is not part
     * of the output.
     */
    @Override
    public String toString() {
        return "MicEntity{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headimage='" + headimage + '\'' +
                ", wealth=" + wealth +
                ", micNum=" + micNum +
                ", isQuiet='" + isQuiet + '\'' +
                ", city='" + city + '\'' +
                ", connectStatus=" + connectStatus +
                ", setQuietUid=" + setQuietUid +
                ", getMoney=" + getMoney +
                ", dstMicNum=" + dstMicNum +
                ", isSucc=" + isSucc +
                ", dstMicUid=" + dstMicUid +
                ", dstNickname='" + dstNickname + '\'' +
                ", dstHeadimage='" + dstHeadimage + '\'' +
                ", changeType=" + changeType +
                ", micGrade=" + micGrade +
                ", micLevel=" + micLevel +
                ", headimage120='" + headimage120 + '\'' +
                ", headimage150='" + headimage150 + '\'' +
                '}';
    }
}
