/*
 * Holds the state of one seat in a room: who sits there, mute and lock flags, charm income, and
 * display state for heart mode, PK and hats. getItemType turns it into a row type for a multi-type
 * list by checking uid. compareTo sorts seats by micId, while equals and hashCode key on uid. When
 * a user leaves, downMicReset empties the occupant fields but keeps micId. When fresh data
 * arrives, updateBaseMicInfo or updateDialogMicInfo copy another instance's occupant fields onto
 * this one, so the same object can stay in a list while its content changes.
 */
package com.ixsatra.mt.room.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.messages.EmojInfo;

public class MicInfoEntity extends BaseEntity implements MultiItemEntity, Comparable<MicInfoEntity> {


    /**
     * Public and read directly; downMicReset, the update methods and resetData never touch it, so
     * an emptied seat keeps its last emoji until something reassigns it.
     */
    public EmojInfo emoj;
    /***
     * Item type 用户上麦
     */
    public static final int ITEM_TYPE_USER = 0;
    /**
     * Item type 用户下麦
     */
    public static final int ITEM_TYPE_NO_USER = 1;


    /**
     * -1 marks an empty seat; getItemType treats any uid of 0 or below as empty, and equals never
     * matches two distinct objects holding -1.
     */
    private long uid = -1;
    private int hatGrade;
    private int hatLevel;
    private String nickname;//用户昵称
    private String headimage;//头像
    private long income;//麦位魅力
    private int is_mute;//是否静音
    private boolean isSelect;//当前麦位是否选中
    /**
     * Gson fills this from the JSON key before_position instead of the field name; downMicReset
     * sets it back to 0, and neither update method copies it.
     */
    @SerializedName("before_position")
    private int showPosition; //显示位置
    private boolean isChooseHeart; // 是否在选择桃心魅力值
    private int heartModRes; // 心动模式资源
    private boolean isChoosedHeartMic; // 是否选择了麦位
    private boolean isUserInfo;//是否在业务为用户信息



    public boolean getIsChooseHeart() {
        return isChooseHeart;
    }

    /**
     * Both sonic-wave values are zeroed by downMicReset and copied by both update methods.
     */
    private long sonic_wave;
    private double sonic_wave_ratio;

    public long getSonic_wave() {
        return sonic_wave;
    }

    public void setSonic_wave(long sonic_wave) {
        this.sonic_wave = sonic_wave;
    }

    public double getSonic_wave_ratio() {
        return sonic_wave_ratio;
    }

    public void setSonic_wave_ratio(double sonic_wave_ratio) {
        this.sonic_wave_ratio = sonic_wave_ratio;
    }

    /**
     * is_heart becomes 1 in downMicReset but 0 in clearHeartInfo, so an emptied seat and a seat
     * whose heart data was cleared hold different values here.
     */
    public int getIs_heart() {
        return is_heart;
    }

    public void setIs_heart(int is_heart) {
        this.is_heart = is_heart;
    }

    /**
     * 0 关闭 1 打开
     */
    private int  is_heart;


    public boolean isChoosedHeartMic() {
        return isChoosedHeartMic;
    }

    public void setChoosedHeartMic(boolean choosedHeartMic) {
        isChoosedHeartMic = choosedHeartMic;
    }

    public int getHeartModRes() {
        return heartModRes;
    }

    public void setHeartModRes(int heartModRes) {
        this.heartModRes = heartModRes;
    }

    public void setIsChooseHeart(boolean isChooseHeart) {
        this.isChooseHeart = isChooseHeart;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    /**
     * Starts true; no reset, clear or update method changes it or the two PK choice fields below,
     * so they change only through their setters.
     */
    private boolean isShowPkMicNum = true;

    public boolean isShowPkMicNum() {
        return isShowPkMicNum;
    }

    public void setShowPkMicNum(boolean showPkMicNum) {
        isShowPkMicNum = showPkMicNum;
    }

    /**
     * Starts at -1 and changes only through its setter; coppyNew leaves it at -1.
     */
    private int isPkMicChooseAB = -1;
    private boolean isPkMicChoose ;//pk 麦位选中

    public int getIsPkMicChooseAB() {
        return isPkMicChooseAB;
    }

    public void setIsPkMicChooseAB(int isPkMicChooseAB) {
        this.isPkMicChooseAB = isPkMicChooseAB;
    }

    public boolean isPkMicChoose() {
        return isPkMicChoose;
    }

    public void setPkMicChoose(boolean pkMicChoose) {
        isPkMicChoose = pkMicChoose;
    }

    /**
     * downMicReset sets this to -1, not 0, while a freshly built entity starts at 0.
     */
    private long avatar_frame;
    public long getAvatar_frame() {
        return avatar_frame;
    }

    public void setAvatar_frame(long avatar_frame) {
        this.avatar_frame = avatar_frame;
    }
    public int getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    //贵族等级
    private int noble_level;

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public int getNoble_level() {
        return noble_level;
    }

    private boolean isSpeak;//是否正在说话
    //隐身状态
    private int stealth = -1;//是否隐身 -1 未初始化
    /**
     * Defaults to 1f and is restored to 1f by downMicReset.
     */
    private float frame_ratio=1f;
    public float getFrame_ratio() {
        return frame_ratio;
    }
    public void setFrame_ratio(float frame_ratio) {
        this.frame_ratio = frame_ratio;
    }
    public int getStealth() {
        return stealth;
    }

    public void setStealth(int stealth) {
        this.stealth = stealth;
    }

    /**
     * Identity of the seat itself: compareTo orders by it and coppyNew copies it, and no reset,
     * clear or update method changes it, so the object keeps its place when occupants change.
     */
    private int micId;//麦位ID
    private int is_lock;//是否锁麦


    //是否是新人
    private int is_new_user;

    public int getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    //麦上是否有表白墙
    private int is_truelove;

    public int getIs_truelove() {
        return is_truelove;
    }

    public void setIs_truelove(int is_truelove) {
        this.is_truelove = is_truelove;
    }

    //表白墙等级
    private int truelove_level;

    public int getTruelove_level() {
        return truelove_level;
    }

    public void setTruelove_level(int truelove_level) {
        this.truelove_level = truelove_level;
    }

    //表白魅力值
    private int truelove_brage;

    public int getTruelove_brage() {
        return truelove_brage;
    }

    public void setTruelove_brage(int truelove_brage) {
        this.truelove_brage = truelove_brage;
    }

    public boolean isSpeak() {
        return isSpeak;
    }

    public void setSpeak(boolean speak) {
        isSpeak = speak;
    }

    private int sex;//  性别

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public int getMicId() {
        return micId;
    }

    public void setMicId(int micId) {
        this.micId = micId;
    }

    public long getIncome() {
        return income;
    }

    public void setIncome(long income) {
        this.income = income;
    }

    public int getIs_mute() {
        return is_mute;
    }

    public void setIs_mute(int is_mute) {
        this.is_mute = is_mute;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    public int getHatGrade() {
        return hatGrade;
    }

    public void setHatGrade(int hatGrade) {
        this.hatGrade = hatGrade;
    }

    public int getHatLevel() {
        return hatLevel;
    }

    public void setHatLevel(int hatLevel) {
        this.hatLevel = hatLevel;
    }

    public boolean isLeftPart() {
        return isLeftPart;
    }

    public void setLeftPart(boolean leftPart) {
        isLeftPart = leftPart;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check comes first, so an object always equals itself, even when empty.
        // Otherwise two seats match only when they hold the same uid, and that uid is not -1, so
        // two distinct empty seats are never equal.
        if (this == o) return true;
        if (!(o instanceof MicInfoEntity)) return false;
        MicInfoEntity that = (MicInfoEntity) o;
        if (uid != that.uid) return false;
        return uid != -1;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits by XORing its high and low halves. uid 5 gives 5, and
        // the empty value -1 gives 0. Equal objects share a uid, so they share a hash.
        return (int) (uid ^ (uid >>> 32));
    }


    @Override
    public int compareTo(MicInfoEntity me) {
        // Ascending by micId: seat 2 against seat 5 gives 2 - 5 = -3, so seat 2 sorts first. uid
        // is ignored, so ordering and equality use different keys.
        return this.getMicId() - me.getMicId();
    }


    public boolean isUserInfo() {
        return isUserInfo;
    }

    public void setUserInfo(boolean userInfo) {
        isUserInfo = userInfo;
    }

    public int getLoveMicId() {
        return loveMicId;
    }

    public void setLoveMicId(int loveMicId) {
        this.loveMicId = loveMicId;
    }

    public boolean isMvpHat() {
        return isMvpHat;
    }

    public void setMvpHat(boolean mvpHat) {
        isMvpHat = mvpHat;
    }

    @Override
    public int getItemType() {
        // uid 0 and the -1 sentinel both give the empty-seat row; only a positive uid gives a user
        // row.
        return uid > 0 ? ITEM_TYPE_USER : ITEM_TYPE_NO_USER;
    }

    /**
     * Empties the seat in place after its user leaves. Occupant fields go back to their defaults:
     * uid -1, and empty strings rather than null for image and name. micId, sex, hat grade and
     * level, heartModRes, isChooseHeart, isChoosedHeartMic, the PK flags, the truelove fields and
     * emoj keep their values.
     */
    public void downMicReset() {
        uid = -1;
        headimage = "";
        nickname = "";
        is_mute = 0;
        is_lock = 0;
        income = 0;
        isSpeak = false;
        avatar_frame = -1;
        isSelect = false;
        stealth = -1;
        noble_level = 0;
        frame_ratio = 1f;
        loveMicId = -1;
        isMvpHat = false;
        is_heart = 1 ;
        showPosition = 0;
        sonic_wave = 0;
        sonic_wave_ratio = 0;
    }

    /**
     * Copies occupant, mute, lock, frame, stealth, noble, hat, MVP, heart-mode and sonic-wave
     * fields from newMicInfo, so callers can keep the same instance. micId, showPosition, sex, the
     * PK flags, the truelove fields and emoj are not copied. newMicInfo must be non-null.
     */
    public void updateBaseMicInfo(MicInfoEntity newMicInfo) {
        this.uid = newMicInfo.getUid();
        this.headimage = newMicInfo.getHeadimage();
        this.nickname = newMicInfo.getNickname();
        this.income = newMicInfo.getIncome();
        this.is_mute = newMicInfo.getIs_mute();
        this.is_lock = newMicInfo.getIs_lock();
        this.isSelect = newMicInfo.isSelect;
        this.isSpeak = newMicInfo.isSpeak;
        this.avatar_frame = newMicInfo.avatar_frame;
        this.frame_ratio = newMicInfo.frame_ratio;
        this.stealth = newMicInfo.stealth;
        this.noble_level = newMicInfo.noble_level;
        this.hatGrade = newMicInfo.hatGrade;
        this.hatLevel = newMicInfo.hatLevel;
        this.isMvpHat = newMicInfo.isMvpHat;
        this.loveMicId = newMicInfo.loveMicId;
        this.heartModRes = newMicInfo.getHeartModRes();
        this.isChooseHeart = newMicInfo.getIsChooseHeart();
        this.is_heart = newMicInfo.getIs_heart();
        this.isChoosedHeartMic =newMicInfo.isChoosedHeartMic;
        this.sonic_wave = newMicInfo.getSonic_wave();
        this.sonic_wave_ratio = newMicInfo.getSonic_wave_ratio();
    }

    /**
     * A narrower copy than updateBaseMicInfo. It copies the same occupant, mute, lock, frame,
     * stealth, noble and sonic-wave fields, but no hat, MVP, loveMicId or heart-mode fields, so
     * those keep their current values.
     */
    public void updateDialogMicInfo(MicInfoEntity newMicInfo) {
        this.uid = newMicInfo.getUid();
        this.headimage = newMicInfo.getHeadimage();
        this.nickname = newMicInfo.getNickname();
        this.income = newMicInfo.getIncome();
        this.is_mute = newMicInfo.getIs_mute();
        this.is_lock = newMicInfo.getIs_lock();
        this.isSelect = newMicInfo.isSelect;
        this.isSpeak = newMicInfo.isSpeak;
        this.avatar_frame = newMicInfo.avatar_frame;
        this.frame_ratio = newMicInfo.frame_ratio;
        this.stealth = newMicInfo.stealth;
        this.noble_level = newMicInfo.noble_level;
        this.sonic_wave = newMicInfo.getSonic_wave();
        this.sonic_wave_ratio = newMicInfo.getSonic_wave_ratio();
    }


    /**
     * A null argument is swapped for a fresh default entity, so the occupant fields fall back to
     * uid -1, a null name and a null image. loveMicId and isMvpHat are always reset rather than
     * copied. Returns this.
     */
    private MicInfoEntity resetData(MicInfoEntity micInfo) {
        if (micInfo == null) {
            micInfo = new MicInfoEntity();
        }
        this.uid = micInfo.getUid();
        this.headimage = micInfo.getHeadimage();
        this.nickname = micInfo.getNickname();
        this.is_mute = micInfo.getIs_mute();
        this.is_lock = micInfo.getIs_lock();
        this.income = micInfo.getIncome();
        this.isSpeak = micInfo.isSpeak;
        this.avatar_frame = micInfo.avatar_frame;
        this.isSelect = micInfo.isSelect;
        this.stealth = micInfo.stealth;
        this.noble_level = micInfo.noble_level;
        this.frame_ratio = micInfo.frame_ratio;
        this.loveMicId = -1;
        this.isMvpHat = false;
        return this;
    }

    /**
     * Zeroes only hat grade and level; clearHeartInfo does the same and also clears the heart-mode
     * state.
     */
    public void clearHatInfo(){
        hatGrade = 0;
        hatLevel = 0;
    }

    /**
     * Clears hat grade and level along with the heart-mode state, setting is_heart to 0 and
     * loveMicId back to its -1 default.
     */
    public void clearHeartInfo(){
        hatGrade = 0;
        hatLevel = 0;
        isChooseHeart = false;
        heartModRes = 0;
        loveMicId = -1;
        is_heart = 0;
    }

    @Deprecated
    private boolean isLeftPart;  // 左侧部分

    /**
     * The -1 default is restored by downMicReset, resetData and clearHeartInfo.
     */
    private int loveMicId = -1;


    private boolean isMvpHat = false;

    /**
     * Read and written only through its accessors and shown in toString; no reset or copy touches
     * it.
     */
    private int showTabId;

    @Override
    public String toString() {
        return "MicInfoEntity{" +
                "uid=" + uid +
                ", nickname='" + nickname + '\'' +
                ", headimage='" + headimage + '\'' +
                ", income=" + income +
                ", is_mute=" + is_mute +
                ", isSelect=" + isSelect +
                ", isSpeak=" + isSpeak +
                ", avatar_frame=" + avatar_frame +
                ", frame_ratio=" + frame_ratio +
                ", stealth=" + stealth +
                ", noble_level=" + noble_level +
                ", is_lock=" + is_lock +
                ", micId=" + micId +
                ", is_new_user=" + is_new_user +
                ", is_truelove=" + is_truelove +
                ", truelove_level=" + truelove_level +
                ", truelove_brage=" + truelove_brage +
                ", sex=" + sex +
                ", emoj=" + emoj +
                ", hatGrade=" + hatGrade +
                ", hatLevel=" + hatLevel +
                ", isMvpHat=" + isMvpHat +
                ", isLeftPart=" + isLeftPart +
                ", loveMicId=" + loveMicId +
                ", isPkMicChoose=" + isPkMicChoose +
                ", isPkMicChooseAB=" + isPkMicChooseAB +
                ", isShowPkMicNum=" + isShowPkMicNum +
                ", showPosition=" + showPosition +
                ", isChooseHeart=" + isChooseHeart +
                ", heartModRes=" + heartModRes +
                ", isChoosedHeartMic=" + isChoosedHeartMic +
                ", sonic_wave=" + sonic_wave +
                ", sonic_wave_ratio='" + sonic_wave_ratio + '\'' +
                ", is_heart=" + is_heart +
                ", isUserInfo=" + isUserInfo +
                ", showTabId=" + showTabId +
                '}';
    }

    /**
     * Returns a new entity that carries only micId and uid. Every other field keeps its declared
     * default, for example frame_ratio 1, stealth -1, loveMicId -1 and a null nickname.
     */
    public MicInfoEntity coppyNew() {
        MicInfoEntity micInfo=new MicInfoEntity();
        micInfo.setMicId(this.micId);
        micInfo.setUid(this.uid);
        return micInfo;
    }

    public int getShowTabId() {
        return showTabId;
    }

    public void setShowTabId(int showTabId) {
        this.showTabId = showTabId;
    }
}
