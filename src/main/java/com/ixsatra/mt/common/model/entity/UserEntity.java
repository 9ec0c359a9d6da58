/*
 * Holds one user's profile and account data as a plain mutable record, filled from JSON through
 * Gson in objectFromData, where each JSON key is the field's own name except is_new and
 * auth_status, which SerializedName remaps. Most flags are stored as small integer codes, and a
 * few boolean accessors (isInRoom, isShowRoomState, isIsslide, isNotdisturb) turn one code into
 * true or false. Equality and hashing depend only on uid, with -1 meaning not set. getDistance
 * rounds the stored distance on every read rather than when it is set, and some fields are
 * reachable through two differently named accessor pairs.
 */
package com.ixsatra.mt.common.model.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Gson also reads and writes any fields BaseEntity declares, since it walks superclass fields as
 * well; nothing in this class is synchronized.
 */
public class UserEntity extends BaseEntity {
    private String chatMsg;

    /**
     * -1 is the not-set value; it survives Gson parsing when the JSON has no uid key, because Gson
     * builds the object through the no-argument constructor, which runs the field initializers.
     */
    private long uid = -1;                //*用户id
    private String accountname;        //手机号/用户名
    private String phone;            //手机号
    /**
     * Starts as an empty string rather than null, so getNickname returns non-null until a setter
     * call or an explicit JSON null replaces it.
     */
    private String nickname = "";            //*用户昵称
    private String sex;                //性别
    private String headimage;        //用户头像
    private String headimage500;        //用户大头像
    private String backimg;        //背景图
    private long money;                //钻石
    private long tokencoin;            //金币
    private String wealth;            //财富经验
    private int wealth_level;        //财富等级
    private int credit_level;        //信誉等级
    private String credit;        //信誉
    private String txImSign;            /*腾讯sign*/
    private int is_follow;            //is_follow 已关注 未关注
    private int back_id;            //背景 id
    private int deal_type;          //交易类型 1视频 2文字
    private String avatar_frame;            //头像框
    private String back_img_extend;         //背景图扩展
    /**
     * Public as well as exposed through getUser_badge and setUser_badge; the getter hands out this
     * same list, so changes made through it show up in the entity.
     */
    public List<Long> user_badge;         //勋章 list
    private int is_anchor = 0;            //是否是主播 0不是 1是
    private int is_broker = 0;            //是否主持
    /**
     * Starts at -1 when no room id has been set or parsed; unlike uid, no method in this class
     * checks for that value.
     */
    private int rid = -1;                //房间id
    /**
     * 地理位置
     */
    private String gps_city;
    private String gps_province;
    private String token;
    private int is_complete = 0;        //是否完善信息 1是完善 0否
    /**
     * Defaults to 1, so an entity parsed from JSON without an os key reads as the 1 code.
     */
    private int os = 1;                //1 安卓 0 ios
    private int identity;        //身份
    private String city;                //城市
    private int is_open;            //用户是否开启活动 0否
    private String province;        //省份
    private long fanscount;            //粉丝总数
    private boolean verify;            //是否实名认证 true是 false否
    private String constellation;    //星座
    private int age;                //年龄
    private String signature;        //个性签名
    private String birthday;        //生日
    private int dynamic_count;        //动态数量
    private String true_love_brage = "";    //第一个真爱
    /**
     * Starts at -1 until set or parsed, so an entity never filled from data can be told apart from
     * one whose value is 0.
     */
    private int is_truelove = -1;        //是否有真爱
    private int truelove_level;        //真爱等级
    private String is_guard;        //是否有守护 1 0 否
    private int guard_level;        //守护 圣人 骑士等级
    private String guard_gid;        //我守护谁
    private int love_level;            //真爱值
    /**
     * Gson maps this from the JSON key isCService, the field name itself, while the accessors are
     * isCService and setCService.
     */
    private boolean isCService;        //客服人员
    private int car_id;                /*座驾*/
    private int is_charge;            //是否非新用户充值 1是非新用户 0是新用户
    private int is_one_bag;            //是否有1钻活动 1是有活动
    private int is_black;            //是否拉黑 0否 1 是
    private int idx;                //索引
    /**
     * isInRoom reads this field; values other than the four listed codes are stored as given.
     */
    private int status;                //0=没进过房间从没进房间 1=有进过房间未登录 2=有进过房间，已经退出 3=有进过房间，现在还在
    private int user_track_rid;        //现在在房间的id
    private int istrackroom;        //隐身进房间用 0显示进入 1 不显示
    private int issetpass;            //0是未设置 1是设置

    private int noble_id;         // 贵族 id
    private int stealth;           //0 没有 1 有
    private int isslide;            //1聊天 0
    private int isnotdisturb;        //是否开启消息免打扰

    private float frame_ratio;            //头像框 的图片尺寸

    private String realphone;        //真实手机号
    private IuUserInfoSoundEntity sound;
    private IuUserInfoRoomEntity track_room;
    /**
     * Read by two getters, getRoom_type and getRoom_type_track, but written only through
     * setRoom_type_track.
     */
    private int room_type_track;//用户所在房间类型：1=视频房，2=语音房
    /**
     * Separate from guard_level: each is filled from its own JSON key, so one can be set while the
     * other stays 0.
     */
    private int guardLevel;  //守护等级
    private int is_manager;  //0=不是管理员，1=管理员
    private boolean is_register;//是否是注册用户
    private boolean is_jump_up;
    /**
     * Gson reads and writes this field under the JSON key is_new, not is_new_user; the accessors
     * keep the field name.
     */
    @SerializedName("is_new")
    private int is_new_user;//是否新用户 0=是，1=不是
    private boolean first_login;//是否第一次登录
    private int msu_pcid;
    private int is_vip_seat;    //是否VIP用户 1：VIP, 0：非VIP

    /**
     * Relation is a non-static inner class, so code that creates one directly needs an enclosing
     * UserEntity, as in user.new Relation().
     */
    private Relation relation;
    //距离
    private Double distance;
    /**
     * A boolean kept apart from the int is_new_user; the two come from different JSON keys and no
     * code here checks one against the other.
     */
    private boolean is_new_oid;//是否是新用户 true是 false否

    private String thirdNikeName;
    private String thirdImg;
    private String thirdSex;

    private String last_login_time;

    /**
     * The JSON key auth_status fills this field, and isIs_auth returns the raw int code, not a
     * boolean.
     */
    @SerializedName("auth_status")
    private int is_auth;//身份证是否认证 0=未认证 1=已认证

    private int onlineWeight;    //点亮灯的个数
    private int online;            //用户是否在线
    /**
     * followNum and follow_num are two separate fields with their own JSON keys and accessors;
     * setting one leaves the other untouched.
     */
    private int followNum;    //粉丝数
    private int follow_num;  //关注数
    private int is_banspeek;    //是否禁言 1= 被禁言，0=不是被禁言
    private int noble_entrance; //贵族入场方式 0=隐身入场 1=飘窗入场
    private int get_gift;       //送出礼物总数
    private int gift_total;  //收到礼物总数
    private int love_fans;  //亲密粉
    private int is_love; //是否亲密粉
    private int room_id;
    /**
     * Starts at -1 when no mic position has been set or parsed.
     */
    private int micnum = -1;//麦序

    public int getDeal_type() {
        return deal_type;
    }

    public void setDeal_type(int deal_type) {
        this.deal_type = deal_type;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getMsu_pcid() {
        return msu_pcid;
    }

    public void setMsu_pcid(int msu_pcid) {
        this.msu_pcid = msu_pcid;
    }

    public Relation getRelation() {
        return relation;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public String getBackimg() {
        return backimg;
    }

    public void setBackimg(String backimg) {
        this.backimg = backimg;
    }

    /**
     * Despite the is prefix this returns the stored int code, so callers compare the value rather
     * than use it directly as a condition.
     */
    public int isIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public boolean isIs_new_oid() {
        return is_new_oid;
    }

    public void setIs_new_oid(boolean is_new_oid) {
        this.is_new_oid = is_new_oid;
    }

    public String getThirdNikeName() {
        return thirdNikeName;
    }

    public void setThirdNikeName(String thirdNikeName) {
        this.thirdNikeName = thirdNikeName;
    }

    public String getThirdImg() {
        return thirdImg;
    }

    public void setThirdImg(String thirdImg) {
        this.thirdImg = thirdImg;
    }

    public String getThirdSex() {
        return thirdSex;
    }

    public void setThirdSex(String thirdSex) {
        this.thirdSex = thirdSex;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    /**
     * Rounds the stored distance to one decimal place on every call: "#.0" keeps one fraction
     * digit and DecimalFormat's default HALF_EVEN mode rounds, e.g. 3.14159 gives "3.1" and 7.96
     * gives "8.0", parsed back to 3.1 and 8.0. The field itself is never changed. distance must be
     * non-null, since DecimalFormat.format with null throws IllegalArgumentException.
     */
    public Double getDistance() {
        // Locale.ROOT fixes the decimal separator as a dot, which parseDouble below requires; with
        // a locale that uses a comma, parsing would throw NumberFormatException.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));  //四舍五入的意思
        // Values below one lose the leading zero, e.g. 0.46 becomes ".5", which parseDouble still
        // reads as 0.5.
        String format = df.format(distance);
        return Double.parseDouble(format);
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getGps_city() {
        return gps_city;
    }

    public void setGps_city(String gps_city) {
        this.gps_city = gps_city;
    }

    public String getGps_province() {
        return gps_province;
    }

    public void setGps_province(String gps_province) {
        this.gps_province = gps_province;
    }

    public String getBack_img_extend() {
        return back_img_extend;
    }

    public void setBack_img_extend(String back_img_extend) {
        this.back_img_extend = back_img_extend;
    }

    public int getIs_broker() {
        return is_broker;
    }

    public void setIs_broker(int is_broker) {
        this.is_broker = is_broker;
    }

    public IuUserInfoSoundEntity getSound() {
        return sound;
    }

    public void setSound(IuUserInfoSoundEntity sound) {
        this.sound = sound;
    }

    public IuUserInfoRoomEntity getTrack_room() {
        return track_room;
    }

    public void setTrack_room(IuUserInfoRoomEntity track_room) {
        this.track_room = track_room;
    }

    public String getChatMsg() {
        return chatMsg;
    }

    public void setChatMsg(String chatMsg) {
        this.chatMsg = chatMsg;
    }

    public boolean isVerify() {
        return verify;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    /**
     * Declared below its accessors; field order has no effect, and it starts at 0 until set or
     * parsed.
     */
    private int gold;                /*送礼烟火值*/

    public float getFrame_ratio() {
        return frame_ratio;
    }

    public void setFrame_ratio(float frame_ratio) {
        this.frame_ratio = frame_ratio;
    }

    public int getNoble_id() {
        return noble_id;
    }

    public void setNoble_id(int noble_id) {
        this.noble_id = noble_id;
    }

    public int getStealth() {
        return stealth;
    }

    public void setStealth(int stealth) {
        this.stealth = stealth;
    }

    public int getIsslide() {
        return isslide;
    }

    public int getIsnotdisturb() {
        return isnotdisturb;
    }

    public void setIsnotdisturb(int isnotdisturb) {
        this.isnotdisturb = isnotdisturb;
    }

    /**
     * Returns true only when isnotdisturb is 0; any other code, 1 included, gives false, while
     * getIsnotdisturb returns the raw code.
     */
    public boolean isNotdisturb() {
        if (isnotdisturb == 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public void setAvatar_frame(String avatar_frame) {
        this.avatar_frame = avatar_frame;
    }

    public String getRealphone() {
        return realphone;
    }

    public void setRealphone(String realphone) {
        this.realphone = realphone;
    }

    public int getIssetpass() {
        return issetpass;
    }

    public void setIssetpass(int issetpass) {
        this.issetpass = issetpass;
    }

    /**
     * Same value as getRoom_type_track; there is no setRoom_type, so writes go through
     * setRoom_type_track.
     */
    public int getRoom_type() {
        return room_type_track;
    }

    public int getIstrackroom() {
        return istrackroom;
    }

    public void setIstrackroom(int istrackroom) {
        this.istrackroom = istrackroom;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * getUser_track_id/setUser_track_id and getUser_track_rid/setUser_track_rid all read and write
     * user_track_rid, so both pairs always see the same value.
     */
    public int getUser_track_id() {
        return user_track_rid;
    }

    public void setUser_track_id(int trackroomid) {
        this.user_track_rid = trackroomid;
    }

    /**
     * True for status 3 only (still in the room). Status 2 (has left), 0, 1 and any unlisted value
     * count as not in a room.
     */
    public boolean isInRoom() {
        return status == 3;
    }

    /**
     * True only when istrackroom is 0, the shown-entry code; 1 or any other value gives false.
     */
    public boolean isShowRoomState() {
        if (istrackroom == 0) {
            return true;
        }
        return false;
    }

    /**
     * Maps the isslide code to a boolean: 0 gives true and every other value, 1 included, gives
     * false; getIsslide returns the raw code.
     */
    public boolean isIsslide() {
        if (isslide == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setIsslide(int isslide) {
        this.isslide = isslide;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getLove_level() {
        return love_level;
    }

    public void setLove_level(int love_level) {
        this.love_level = love_level;
    }

    public int getIs_truelove() {
        return is_truelove;
    }

    public void setIs_truelove(int is_truelove) {
        this.is_truelove = is_truelove;
    }

    public int getTruelove_level() {
        return truelove_level;
    }

    public void setTruelove_level(int truelove_level) {
        this.truelove_level = truelove_level;
    }

    public String getIs_guard() {
        return is_guard;
    }

    public void setIs_guard(String is_guard) {
        this.is_guard = is_guard;
    }

    public int getGuard_level() {
        return guard_level;
    }

    public void setGuard_level(int guard_level) {
        this.guard_level = guard_level;
    }

    public String getGuard_gid() {
        return guard_gid;
    }

    public void setGuard_gid(String guard_gid) {
        this.guard_gid = guard_gid;
    }

    public String getTrue_love_brage() {
        return true_love_brage;
    }

    public void setTrue_love_brage(String true_love_brage) {
        this.true_love_brage = true_love_brage;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getFanscount() {
        return fanscount;
    }

    public void setFanscount(long fanscount) {
        this.fanscount = fanscount;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getOnlineWeight() {
        return onlineWeight;
    }

    public void setOnlineWeight(int onlineWeight) {
        this.onlineWeight = onlineWeight;
    }

    public boolean isCService() {
        return isCService;
    }

    public void setCService(boolean CService) {
        isCService = CService;
    }

    public int getCar_id() {
        return car_id;
    }

    public void setCar_id(int car_id) {
        this.car_id = car_id;
    }

    /**
     * Parses a JSON string with a new default Gson instance on each call, ignoring unknown keys.
     * Keys missing from the JSON keep the initial values (uid -1, rid -1, micnum -1, os 1,
     * nickname ""). A null string yields null, and malformed JSON throws Gson's
     * JsonSyntaxException.
     */
    public static UserEntity objectFromData(String str) {
        return new Gson().fromJson(str, UserEntity.class);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAccountname() {
        return accountname;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getTokencoin() {
        return tokencoin;
    }

    public void setTokencoin(long tokencoin) {
        this.tokencoin = tokencoin;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public int getWealth_level() {
        return wealth_level;
    }

    public void setWealth_level(int wealth_level) {
        this.wealth_level = wealth_level;
    }

    public int getCredit_level() {
        return credit_level;
    }

    public void setCredit_level(int credit_level) {
        this.credit_level = credit_level;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(int is_anchor) {
        this.is_anchor = is_anchor;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public int getGuardLevel() {
        return guardLevel;
    }

    public void setGuardLevel(int guardLevel) {
        this.guardLevel = guardLevel;
    }

    public String getTxImSign() {
        return txImSign;
    }

    public void setTxImSign(String txImSign) {
        this.txImSign = txImSign;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public int getIs_vip_seat() {
        return is_vip_seat;
    }

    public void setIs_vip_seat(int is_vip_seat) {
        this.is_vip_seat = is_vip_seat;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getBack_id() {
        return back_id;
    }

    public void setBack_id(int back_id) {
        this.back_id = back_id;
    }

    public int getDynamic_count() {
        return dynamic_count;
    }

    public void setDynamic_count(int dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    public String getHeadimage500() {
        return headimage500;
    }

    public void setHeadimage500(String headimage500) {
        this.headimage500 = headimage500;
    }

    public int getIs_charge() {
        return is_charge;
    }

    public void setIs_charge(int is_charge) {
        this.is_charge = is_charge;
    }

    public int getIs_one_bag() {
        return is_one_bag;
    }

    public void setIs_one_bag(int is_one_bag) {
        this.is_one_bag = is_one_bag;
    }

    public List<Long> getUser_badge() {
        return user_badge;
    }

    public void setUser_badge(List<Long> user_badge) {
        this.user_badge = user_badge;
    }


    public int getMicnum() {
        return micnum;
    }

    public void setMicnum(int micnum) {
        this.micnum = micnum;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    /**
     * Two entities are equal only when they are the same object, or are both exactly UserEntity
     * (getClass, so a subclass never equals a plain UserEntity) with the same uid. Every other
     * field is ignored, so an older and a newer copy of one user compare equal.
     */
    @Override
    public boolean equals(Object o) {
        // Comes before the uid test, so an instance with uid -1 still equals itself, which
        // collections need in order to find it again.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserEntity that = (UserEntity) o;
        // an unset uid (-1) never matches another instance
        return uid == that.uid && uid != -1;
    }

    /**
     * Hashes uid alone, matching equals, so equal entities share a hash. Objects.hash wraps the
     * long in a one-element array: uid 5 gives 31 + Long.hashCode(5) = 36, and every unset
     * instance gives 31 + Long.hashCode(-1) = 31 + 0 = 31, though those still compare unequal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uid);
    }

    public int getUser_track_rid() {
        return user_track_rid;
    }

    public void setUser_track_rid(int user_track_rid) {
        this.user_track_rid = user_track_rid;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getIs_banspeek() {
        return is_banspeek;
    }

    public void setIs_banspeek(int is_banspeek) {
        this.is_banspeek = is_banspeek;
    }

    public int getNoble_entrance() {
        return noble_entrance;
    }

    public void setNoble_entrance(int noble_entrance) {
        this.noble_entrance = noble_entrance;
    }

    public int getGet_gift() {
        return get_gift;
    }

    public void setGet_gift(int get_gift) {
        this.get_gift = get_gift;
    }

    public int getGift_total() {
        return gift_total;
    }

    public void setGift_total(int gift_total) {
        this.gift_total = gift_total;
    }

    public int getLove_fans() {
        return love_fans;
    }

    public void setLove_fans(int love_fans) {
        this.love_fans = love_fans;
    }

    public int getIs_love() {
        return is_love;
    }

    public void setIs_love(int is_love) {
        this.is_love = is_love;
    }

    public int getRoom_type_track() {
        return room_type_track;
    }

    public void setRoom_type_track(int room_type_track) {
        this.room_type_track = room_type_track;
    }

    public boolean isIs_register() {
        return is_register;
    }

    public void setIs_register(boolean is_register) {
        this.is_register = is_register;
    }

    public boolean isIs_jump_up() {
        return is_jump_up;
    }

    public void setIs_jump_up(boolean is_jump_up) {
        this.is_jump_up = is_jump_up;
    }

    public boolean isFirst_login() {
        return first_login;
    }

    public void setFirst_login(boolean first_login) {
        this.first_login = first_login;
    }

    public int isIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    /**
     * Prints a subset of the fields: distance, relation, sound, track_room, gold and others are
     * left out, so it never calls getDistance. The label is_perfect carries the is_complete value,
     * and several numbers (uid, money, tokencoin, identity, is_truelove) appear inside quotes.
     */
    @Override
    public String toString() {
        return "UserEntity{" +
                "uid='" + uid + '\'' +
                ", accountname='" + accountname + '\'' +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", headimage='" + headimage + '\'' +
                ", headimage500='" + headimage500 + '\'' +
                ", money='" + money + '\'' +
                ", tokencoin='" + tokencoin + '\'' +
                ", wealth='" + wealth + '\'' +
                ", wealth_level=" + wealth_level +
                ", credit_level=" + credit_level +
                ", credit='" + credit + '\'' +
                ", is_follow=" + is_follow +
                ", back_id=" + back_id +
                ", avatar_frame='" + avatar_frame + '\'' +
                ", user_badge=" + user_badge +
                ", is_anchor=" + is_anchor +
                ", is_broker=" + is_broker +
                ", rid=" + rid +
                ", token='" + token + '\'' +
                ", is_perfect=" + is_complete +
                ", os=" + os +
                ", identity='" + identity + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", fanscount=" + fanscount +
                ", constellation='" + constellation + '\'' +
                ", age=" + age +
                ", signature='" + signature + '\'' +
                ", birthday='" + birthday + '\'' +
                ", dynamic_count=" + dynamic_count +
                ", true_love_brage='" + true_love_brage + '\'' +
                ", is_truelove='" + is_truelove + '\'' +
                ", truelove_level=" + truelove_level +
                ", is_guard='" + is_guard + '\'' +
                ", guard_level=" + guard_level +
                ", guard_gid='" + guard_gid + '\'' +
                ", love_level=" + love_level +
                ", is_charge=" + is_charge +
                ", is_one_bag=" + is_one_bag +
                ", is_black=" + is_black +
                ", status=" + status +
                ", user_track_rid=" + user_track_rid +
                ", istrackroom=" + istrackroom +
                ", issetpass=" + issetpass +
                ", realphone='" + realphone + '\'' +
                ", room_type_track=" + room_type_track +
                ", guardLevel=" + guardLevel +
                ", is_manager=" + is_manager +
                ", is_new_user=" + is_new_user +
                ", is_vip_seat=" + is_vip_seat +
                ", txImSign='" + txImSign + '\'' +
                '}';
    }

    /**
     * Four relation values, all held as strings rather than numbers; as a non-static inner class,
     * each instance carries a reference to an enclosing UserEntity.
     */
    public class Relation extends BaseEntity {
        private String followfans;
        private String follow;
        private String fans;
        private String visit;

        public String getFollowfans() {
            return followfans;
        }

        public void setFollowfans(String followfans) {
            this.followfans = followfans;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getVisit() {
            return visit;
        }

        public void setVisit(String visit) {
            this.visit = visit;
        }
    }
}
