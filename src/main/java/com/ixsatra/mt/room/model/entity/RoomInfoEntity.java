/*
 * Holds the state of one live room as a plain data bag: identity and counters, owner profile,
 * connection and video-stream settings, sharing, banners, payment state, room mode and many
 * feature flags. Most members are plain getter/setter pairs over private fields, and only a few
 * carry logic. getRoomModId reads the mode id from the nested RoomModEntity on first use and
 * caches it, and setRoomModId writes an id back into that nested object so both stay in step.
 * setIs_truelove also pushes its value to the global user from AppGlobals. getActivity prunes the
 * banner list based on the payment state in pay, so pay must be set before banners are read.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.BaseEntity;
import com.ixsatra.mt.common.umeng.ShareEntity;
import com.ixsatra.mt.common.widget.banner.live.BannerBean;

import java.util.Iterator;
import java.util.List;

public class RoomInfoEntity extends BaseEntity {

    /**
     * rid and short_rid are separate ids, each with its own setter; nothing here derives one from
     * the other.
     */
    private int rid;
    private int short_rid;
    private int allow_mic;
    private int status;

    /**
     * owner is a numeric id kept apart from the fuller ownerInfo object, and neither setter
     * updates the other.
     */
    private long owner;
    private int user_count;
    private int fans_count;
    private int credit_level;
    private String nickname;
    private String headimage;
    private int room_type;
    private int is_sign;
    private long hot;
    private String open_time;
    private boolean is_follow;
    private int is_black;
    private boolean is_banspeek;
    private int is_manager;
    private String room_token;
    private String g_ip;
    private int g_port;
    private int video_line;
    private String video_domain;
    private String video_flow;
    private String video_port;
    private ShareEntity share;

    /**
     * activity is pruned by getActivity based on pay, while activity2 is returned unchanged by its
     * getter.
     */
    private List<BannerBean> activity;
    private List<BannerBean> activity2;

    /**
     * isRedBagHave and is_have_redpack are independent fields with their own accessors, so setting
     * one does not touch the other.
     */
    private boolean isRedBagHave;

    private String topic_title;
    private String topic_content;
    private boolean is_host;//是否是房主
    private int user_iden;
    private String agoiaToken;
    private String mobile_live_title;
    private boolean isOpenCast;
    private String cover;
    private int isLock;
    private int pkid;
    private int isShowHeart;

    /**
     * back_ext and back_id are public, so they can be read or written directly as well as through
     * their getters and setters.
     */
    public String back_ext;
    public int back_id;

    public List<InviteReward> getInviteReward() {
        return inviteReward;
    }

    public void setInviteReward(List<InviteReward> inviteReward) {
        this.inviteReward = inviteReward;
    }

    private List<InviteReward> inviteReward;

    public boolean isRedBagHave() {
        return isRedBagHave;
    }

    public void setRedBagHave(boolean redBagHave) {
        isRedBagHave = redBagHave;
    }

    //房间的加密锁
    private int isRoomLock;

    public int getIsRoomLock() {
        return isRoomLock;
    }

    public void setIsRoomLock(int value) {
        this.isRoomLock = value;
    }

    public String getM_s() {
        return m_s;
    }

    public void setM_s(String m_s) {
        this.m_s = m_s;
    }

    private String m_s;

    public LiveOwnerEntity getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(LiveOwnerEntity value) {
        this.ownerInfo = value;
    }

    private LiveOwnerEntity ownerInfo;

    public UserChargeState getPay() {
        return pay;
    }

    public void setPay(UserChargeState value) {
        this.pay = value;
    }

    private UserChargeState pay;

    /**
     * Returns the nested mode object that getRoomModId reads from and setRoomModId writes into.
     */
    public RoomModEntity getMod() {
        return mod;
    }

    public void setMod(RoomModEntity value) {
        this.mod = value;
    }

    private RoomModEntity mod;

    public boolean isIs_have_redpack() {
        return is_have_redpack;
    }

    public void setIs_have_redpack(boolean value) {
        this.is_have_redpack = value;
    }

    private boolean is_have_redpack;

    public boolean isBuild() {
        return isBuild;
    }

    public void setBuild(boolean value) {
        this.isBuild = value;
    }

    private boolean isBuild;

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    private String music_name;

    public int getIsLock2() {
        return isLock2;
    }

    public void setIsLock2(int value) {
        this.isLock2 = value;
    }

    private int isLock2;
    private long endtime;

    public long getEndtime() {
        return endtime;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int value) {
        this.isLock = value;
    }

    private long lucktime;

    public long getLucktime() {
        return lucktime;
    }

    public void setLucktime(long value) {
        this.lucktime = value;
    }

    private int luckGame;

    public int getLuckGame() {
        return luckGame;
    }

    public void setLuckGame(int value) {
        this.luckGame = value;
    }

    private int chat_type;

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int value) {
        this.chat_type = value;
    }

    public int getAllow_mic() {
        return allow_mic;
    }

    public void setAllow_mic(int value) {
        this.allow_mic = value;
    }

    public void setEndtime(long value) {
        this.endtime = value;
    }

    private String identity;//用户身份

    /**
     * True only when is_sign is exactly 1. A value of 0, any other number or an unset field gives
     * false.
     */
    public boolean isSingedHost() {
        return is_sign == 1;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String value) {
        this.identity = value;
    }

    public int getShort_rid() {
        return short_rid;
    }

    public void setShort_rid(int value) {
        this.short_rid = value;
    }

    /**
     * On a lazy read, while modId still holds the -1 sentinel and mod is present, it copies
     * mod.getMod_id() into modId and keeps it. Once the id is cached, later changes made straight
     * on mod, such as a new object passed to setMod, are not picked up; only setRoomModId updates
     * the cache. With mod null and nothing set, the result is -1.
     */
    public int getRoomModId() {
        if (modId == -1 && mod != null) {
            modId = mod.getMod_id();
        }
        return modId;
    }

    /**
     * -1 means the id is not yet known. getRoomModId treats it as the signal to read from mod, so
     * a stored -1 always triggers another read.
     */
    private int modId = -1;

    public int getPkid() {
        return pkid;
    }

    public void setPkid(int value) {
        this.pkid = value;
    }

    public int getIsShowHeart() {
        return isShowHeart;
    }

    public void setIsShowHeart(int value) {
        this.isShowHeart = value;
    }

    /**
     * Writes the id into both the cache and the nested mod object, if there is one, so
     * getRoomModId and getMod().getMod_id() report the same value afterwards. Passing -1 puts the
     * cache back into its unread state.
     */
    public void setRoomModId(int modId) {
        this.modId = modId;
        if (this.mod != null) {
            this.mod.setMod_id(this.modId);
        }
    }


    //房间开关,模式切换开关
    public boolean isRoomSwitch = false;



    //真爱墙主播是否是情侣
    private int is_truelove;

    public int getIs_truelove() {
        return is_truelove;
    }

    /**
     * Besides storing the value locally, forwards it to the global user object from
     * AppGlobals.getUser(), so that object must be available whenever this setter runs.
     */
    public void setIs_truelove(int is_truelove) {
        this.is_truelove = is_truelove;
        AppGlobals.getUser().setIs_truelove(is_truelove);
    }

    //主播真爱墙进度条：是否在直播中出现过靠墙送的动画标识
    private String truelove_brage;

    public String getTruelove_brage() {
        return truelove_brage;
    }

    public void setTruelove_brage(String truelove_brage) {
        this.truelove_brage = truelove_brage;
    }

    //真爱墙等级
    private int truelove_level;

    public int getTruelove_level() {
        return truelove_level;
    }

    public void setTruelove_level(int truelove_level) {
        this.truelove_level = truelove_level;
    }

    //守护之心：是否有守护
    private int is_guard;

    public int getIs_guard() {
        return is_guard;
    }

    public void setIs_guard(int is_guard) {
        this.is_guard = is_guard;
    }

    //守护之心：守护等级
    private int guard_level;

    public int getGuard_level() {
        return guard_level;
    }

    public void setGuard_level(int guard_level) {
        this.guard_level = guard_level;
    }

    //守护之心队长
    private int guard_gid;

    public int getGuard_gid() {
        return guard_gid;
    }

    public void setGuard_gid(int guard_gid) {
        this.guard_gid = guard_gid;
    }

    public boolean isOpenCast() {
        return isOpenCast;
    }

    public void setOpenCast(boolean openCast) {
        isOpenCast = openCast;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getMobile_live_title() {
        return mobile_live_title;
    }

    public void setMobile_live_title(String mobile_live_title) {
        this.mobile_live_title = mobile_live_title;
    }

    public String getAgoiaToken() {
        return agoiaToken;
    }

    public void setAgoiaToken(String agoiaToken) {
        this.agoiaToken = agoiaToken;
    }


    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getCredit_level() {
        return credit_level;
    }

    public void setCredit_level(int credit_level) {
        this.credit_level = credit_level;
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

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public long getHot() {
        return hot;
    }

    public void setHot(long hot) {
        this.hot = hot;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public boolean isIs_banspeek() {
        return is_banspeek;
    }

    public void setIs_banspeek(boolean is_banspeek) {
        this.is_banspeek = is_banspeek;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public String getRoom_token() {
        return room_token;
    }

    public void setRoom_token(String room_token) {
        this.room_token = room_token;
    }

    public String getG_ip() {
        return g_ip;
    }

    public void setG_ip(String g_ip) {
        this.g_ip = g_ip;
    }

    public int getG_port() {
        return g_port;
    }

    public void setG_port(int g_port) {
        this.g_port = g_port;
    }

    public int getVideo_line() {
        return video_line;
    }

    public void setVideo_line(int video_line) {
        this.video_line = video_line;
    }

    public String getVideo_domain() {
        return video_domain;
    }

    public void setVideo_domain(String video_domain) {
        this.video_domain = video_domain;
    }

    public String getVideo_flow() {
        return video_flow;
    }

    public void setVideo_flow(String video_flow) {
        this.video_flow = video_flow;
    }

    public String getVideo_port() {
        return video_port;
    }

    public void setVideo_port(String video_port) {
        this.video_port = video_port;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getTopic_content() {
        return topic_content;
    }

    public void setTopic_content(String topic_content) {
        this.topic_content = topic_content;
    }

    public int getIsRechargeType() {
        return isRechargeType;
    }

    public void setIsRechargeType(int isRechargeType) {
        this.isRechargeType = isRechargeType;
    }

    private int isRechargeType;

    @Override
    public String toString() {
        // Prints identity, counters, connection, video and topic fields only; mod, pay, the banner
        // lists, owner info and the later feature flags are left out. video_line is wrapped in
        // quotes like the string fields.
        return "RoomInfoEntiry{" +
                "owner=" + owner +
                ", user_count=" + user_count +
                ", fans_count=" + fans_count +
                ", credit_level=" + credit_level +
                ", nickname='" + nickname + '\'' +
                ", headimage='" + headimage + '\'' +
                ", rid=" + rid +
                ", status=" + status +
                ", room_type=" + room_type +
                ", hot=" + hot +
                ", open_time='" + open_time + '\'' +
                ", is_follow=" + is_follow +
                ", is_black=" + is_black +
                ", is_banspeek=" + is_banspeek +
                ", is_manager=" + is_manager +
                ", room_token='" + room_token + '\'' +
                ", g_ip='" + g_ip + '\'' +
                ", g_port=" + g_port +
                ", video_line='" + video_line + '\'' +
                ", video_domain='" + video_domain + '\'' +
                ", video_flow='" + video_flow + '\'' +
                ", video_port='" + video_port + '\'' +
                ", share=" + share +
                ", topic_title='" + topic_title + '\'' +
                ", topic_content='" + topic_content + '\'' +

                '}';
    }

    private VideoPKEntity room_pk;

    /**
     * Prunes the stored list in place and returns it, so each call can shrink it further. A call
     * removes at most one banner, the first that matches either rule below, and then stops. pay
     * must be set whenever activity is non-empty, because pay is read for each banner. Example:
     * pay has is_one_package 1 and the banner types are [0, 1, 1]. The first call returns [0, 1]
     * and a second call leaves [0]. Type-0 banners stay because the second rule needs
     * is_one_package 0.
     */
    public List<BannerBean> getActivity() {
        // A null list is handed straight back, and pay is not read.
        if (activity == null) {
            return activity;
        }
        for (Iterator<BannerBean> iterator = activity.iterator(); iterator.hasNext(); ) {
            // This local hides the field of the same name only inside the loop. The return after
            // the loop gives back the field, which is the pruned list.
            BannerBean activity = iterator.next();
            // Rule one: when is_one_package is 1, drop the first type-1 banner.
            if (pay.getIs_one_package() == 1 && activity.getType() == 1) {
                // Removing through the iterator avoids a ConcurrentModificationException, and the
                // break ends pruning for this call.
                iterator.remove();
                break;
            }
            // Rule two: when is_first_pay is 1 and is_one_package is 0, drop the first type-0
            // banner. Both rules can never hold for the same pay, since they need different
            // is_one_package values.
            if (pay.getIs_first_pay() == 1 && pay.getIs_one_package() == 0 && activity.getType() == 0) {
                iterator.remove();
                break;
            }

        }
        return activity;
    }

    /**
     * Stores the caller's list reference itself, so pruning in getActivity changes that same list
     * object.
     */
    public void setActivity(List<BannerBean> value) {
        this.activity = value;
    }

    public List<BannerBean> getActivity2() {
        return activity2;
    }

    public void setActivity2(List<BannerBean> value) {
        this.activity2 = value;
    }

    public RoomVipSeatEntity getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(RoomVipSeatEntity vipInfo) {
        this.vipInfo = vipInfo;
    }

    private RoomVipSeatEntity vipInfo;

    public boolean isIs_host() {
        return is_host;
    }

    public void setIs_host(boolean is_host) {
        this.is_host = is_host;
    }

    public int getUser_iden() {
        return user_iden;
    }

    public int getBack_id() {
        return back_id;
    }

    public void setBack_id(int value) {
        this.back_id = value;
    }


    public String getBack_ext() {
        return back_ext;
    }

    public void setBack_ext(String value) {
        this.back_ext = value;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public VideoPKEntity getRoom_pk() {
        return room_pk;
    }

    public void setRoom_pk(VideoPKEntity room_pk) {
        this.room_pk = room_pk;
    }
}
