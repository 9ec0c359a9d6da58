/*
 * Holds the state of one game round in a room. It covers a status code, update and over times,
 * three separate top-participant snapshots labelled up, down and overall, a topic, red and blue
 * scores, a result code, an animation resource name, and heart data. Each snapshot repeats the
 * same six values: uid, nickname, head image, mic number, hat grade and hat level. Nested results
 * are held as HeartResultEntity and HeartMicEntity references. All members are plain getters and
 * setters, so keeping the three snapshots consistent with one another is left to whoever fills
 * them.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class GrapHatInfoEntity extends BaseEntity {

    /**
     * The note defines 0 idle, 1 starting and 2 in play. As an int this defaults to 0, so a fresh
     * instance reads as idle.
     */
    private int gameStatus;//0 空闲，1开局中，2正在游戏
    /**
     * updateTime and overTime are longs. Their unit is not fixed by this class.
     */
    private long updateTime;

    /**
     * The up snapshot uses the same six-value pattern that the down and overall snapshots below
     * repeat.
     */
    private int upMaxUid;
    private String upMaxNickname;
    /**
     * The head image field name is spelled differently across the three snapshots: HeadImage here
     * and in the down group, Headimage in the overall group. The accessor names follow each
     * field's spelling.
     */
    private String upMaxHeadImage;
    private int upMaxMicNum;
    private int upMaxHatGrade;
    private int upMaxHatLevel;

    private int downMaxUid;
    private String downMaxNickname;
    private String downMaxHeadImage;
    private int downMaxMicNum;
    private int downMaxHatGrade;
    private int downMaxHatLevel;

    /**
     * The overall snapshot is stored independently. It is not derived from the up or down values,
     * so nothing here keeps it equal to either one.
     */
    private int maxUid;
    private String maxNickname;
    private String maxHeadimage;
    private int maxMicNum;
    private int maxHatGrade;
    private int maxHatLevel;

    private long overTime;
    private String topic;
    /**
     * Both scores are ints that are stored as given. pkResult is not computed from them.
     */
    private int redScore;
    private int blueScore;
    /**
     * No meaning for the result codes is defined in this class.
     */
    private int pkResult;
    private String svga;
    /**
     * heartMic is kept as raw text, while heartResult, mvpInfo and clownInfo are typed objects.
     */
    private String heartMic;
    /**
     * This stays null until setHeartResult is called, so callers should check before reading its
     * members.
     */
    private HeartResultEntity heartResult;
    /**
     * mvpInfo and clownInfo share the mic entity type. Each setter stores the reference it is
     * given, so later changes to that HeartMicEntity show up through this object as well.
     */
    private HeartMicEntity mvpInfo;
    private HeartMicEntity clownInfo;



    public String getHeartMic() {
        return heartMic;
    }

    public void setHeartMic(String heartMic) {
        this.heartMic = heartMic;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public int getUpMaxUid() {
        return upMaxUid;
    }

    public void setUpMaxUid(int upMaxUid) {
        this.upMaxUid = upMaxUid;
    }

    public String getUpMaxNickname() {
        return upMaxNickname;
    }

    public void setUpMaxNickname(String upMaxNickname) {
        this.upMaxNickname = upMaxNickname;
    }

    public String getUpMaxHeadImage() {
        return upMaxHeadImage;
    }

    public void setUpMaxHeadImage(String upMaxHeadImage) {
        this.upMaxHeadImage = upMaxHeadImage;
    }

    public int getUpMaxMicNum() {
        return upMaxMicNum;
    }

    public void setUpMaxMicNum(int upMaxMicNum) {
        this.upMaxMicNum = upMaxMicNum;
    }

    public int getUpMaxHatGrade() {
        return upMaxHatGrade;
    }

    public void setUpMaxHatGrade(int upMaxHatGrade) {
        this.upMaxHatGrade = upMaxHatGrade;
    }

    public int getUpMaxHatLevel() {
        return upMaxHatLevel;
    }

    public void setUpMaxHatLevel(int upMaxHatLevel) {
        this.upMaxHatLevel = upMaxHatLevel;
    }

    public int getDownMaxUid() {
        return downMaxUid;
    }

    public void setDownMaxUid(int downMaxUid) {
        this.downMaxUid = downMaxUid;
    }

    public String getDownMaxNickname() {
        return downMaxNickname;
    }

    public void setDownMaxNickname(String downMaxNickname) {
        this.downMaxNickname = downMaxNickname;
    }

    public String getDownMaxHeadImage() {
        return downMaxHeadImage;
    }

    public void setDownMaxHeadImage(String downMaxHeadImage) {
        this.downMaxHeadImage = downMaxHeadImage;
    }

    public int getDownMaxMicNum() {
        return downMaxMicNum;
    }

    public void setDownMaxMicNum(int downMaxMicNum) {
        this.downMaxMicNum = downMaxMicNum;
    }

    public int getDownMaxHatGrade() {
        return downMaxHatGrade;
    }

    public void setDownMaxHatGrade(int downMaxHatGrade) {
        this.downMaxHatGrade = downMaxHatGrade;
    }

    public int getDownMaxHatLevel() {
        return downMaxHatLevel;
    }

    public void setDownMaxHatLevel(int downMaxHatLevel) {
        this.downMaxHatLevel = downMaxHatLevel;
    }

    public int getMaxUid() {
        return maxUid;
    }

    public void setMaxUid(int maxUid) {
        this.maxUid = maxUid;
    }

    public String getMaxNickname() {
        return maxNickname;
    }

    public void setMaxNickname(String maxNickname) {
        this.maxNickname = maxNickname;
    }

    public String getMaxHeadimage() {
        return maxHeadimage;
    }

    public void setMaxHeadimage(String maxHeadimage) {
        this.maxHeadimage = maxHeadimage;
    }

    public int getMaxMicNum() {
        return maxMicNum;
    }

    public void setMaxMicNum(int maxMicNum) {
        this.maxMicNum = maxMicNum;
    }

    public int getMaxHatGrade() {
        return maxHatGrade;
    }

    public void setMaxHatGrade(int maxHatGrade) {
        this.maxHatGrade = maxHatGrade;
    }

    public int getMaxHatLevel() {
        return maxHatLevel;
    }

    public void setMaxHatLevel(int maxHatLevel) {
        this.maxHatLevel = maxHatLevel;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public int getRedScore() {
        return redScore;
    }

    public void setRedScore(int redScore) {
        this.redScore = redScore;
    }

    public int getBlueScore() {
        return blueScore;
    }

    public void setBlueScore(int blueScore) {
        this.blueScore = blueScore;
    }

    public int getPkResult() {
        return pkResult;
    }

    public void setPkResult(int pkResult) {
        this.pkResult = pkResult;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public HeartResultEntity getHeartResult() {
        return heartResult;
    }

    public void setHeartResult(HeartResultEntity heartResult) {
        this.heartResult = heartResult;
    }

    public HeartMicEntity getMvpInfo() {
        return mvpInfo;
    }

    public void setMvpInfo(HeartMicEntity mvpInfo) {
        this.mvpInfo = mvpInfo;
    }

    public HeartMicEntity getClownInfo() {
        return clownInfo;
    }

    public void setClownInfo(HeartMicEntity clownInfo) {
        this.clownInfo = clownInfo;
    }
}
