/*
 * Describes one gift in three layers: catalogue data (id, name, price text, tabs, resource type,
 * display window, images, links), local state (coordinates, selection, download percent, send and
 * stock counts), and extra data (wish pool, voice draw results, backpack count, hot-gift figures,
 * naming and banner data). Every field is a plain value behind a getter and setter, and nothing is
 * derived or checked here. Identity rests on gid alone through equals and hashCode. Collections
 * and lookups therefore treat any two entries with the same gid as the same gift, whatever their
 * other fields hold.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.Objects;

/**
 * 礼物
 */
public class GiftEntity extends BaseEntity {

    private int gid;//礼物 id
    private String name;//礼物名字
    /**
     * Price, profit and hotprice are strings, so any arithmetic on them needs a parse step first.
     */
    private String price;//礼物价格
    private String profit;//公会分成
    private String tab;//礼物分类
    private String newtab;//新分类
    /**
     * The three resource types listed in the note are not enforced, so any int can be stored.
     */
    private int restype;//资源类型:1=普通礼物,2=全服礼物,3=豪华礼物
    /**
     * This is a String, not an int, so it is checked as text such as "1" rather than as a number.
     */
    private String isshow;//1正常显示
    /**
     * This keeps the raw window text. The class does not split it on commas or check its format.
     */
    private String show_time;//格式：yyyymmdd-hhmmss,yyyymmdd-hhmmss（多组时间用英文逗号隔开）  时间段内显示
    private String addtime;//上架时间
    private String desc;//描述
    private String streamer_num;//主播数量
    private String streamer_level;//魅力等级
    private String gift_img;//礼物图片
    private String select_gift_img;//礼物选中图片
    private String link_url;//领取盲盒跳转链接
    private int issvg;//是否是svg礼物 1是 2否
    /**
     * Both coordinates are declared together and default to 0 until set.
     */
    private int x, y;
    /**
     * The getter is isSelected() and the setter is setSelected(), the bean naming form for a
     * boolean field.
     */
    private boolean isSelected = false;//是否选中
    private int have;
    /**
     * This starts at -1 rather than 0, so an entity whose percent was never set reads -1.
     */
    private int downloadPercent = -1;
    /**
     * This boolean is separate from the int stock field. isStock() reads this one, and getStock()
     * reads the int.
     */
    private boolean isStock;//是否有库存

    //自定义的本地数据
    private int send;//底部数量,单个发送
    private int remaintime;
    private int remain;
    private int lengthtime;
    private int num;//全选
    /**
     * This count is written only by setStock(int). The boolean overload writes isStock instead.
     */
    private int stock;//库存值，根据这个设置礼物默认赠送数量

    private int group;
    private int isGroup;

    private int streamerId;
    private int streamerNum;

    //许愿池礼物
    private String giftname;
    private int giftcount;

    //语音
    private boolean isrunway;//显示进入跑道动画
    private int userdrawid;
    private String msg;

    private String time;

    private int win_multiple;
    private int win_number;
    /**
     * The win total is a String, while total_price below is an int. The two cannot be compared
     * without converting one of them.
     */
    private String win_total_price;

    //背包
    private int count;//背包数量

    //热门礼物数据
    private String hotprice;//热门礼物价格
    /**
     * multiple, number and total_price are plain ints. total_price is stored as given and is not
     * computed from multiple times number.
     */
    private int multiple;//倍数
    private int number;//数量
    private int total_price;

    private String ad_url;//礼物广告链接
    private String banner_img;//banner地址
    private String banner_url;//跳转链接
    private String naming_event;
    private String naming_user_uid;
    private String naming_anchor_uid;
    private String naming_user_nickname;
    private String naming_anchor_nickname;
    private String count_down_txt;
    /**
     * The note defines 0 and 1 only. Nothing here rejects other values.
     */
    private int is_click;//点击状态.0不可点击 1可以点击

    public int getDownloadPercent() {
        return downloadPercent;
    }

    public void setDownloadPercent(int downloadPercent) {
        this.downloadPercent = downloadPercent;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    /**
     * getUserdrawid and isUserdrawid both return the same userdrawid value.
     */
    public int getUserdrawid() {
        return userdrawid;
    }

    public void setIs_click(int is_click) {
        this.is_click = is_click;
    }

    public String getCount_down_txt() {
        return count_down_txt;
    }

    public void setCount_down_txt(String count_down_txt) {
        this.count_down_txt = count_down_txt;
    }

    public int getStock() {
        return stock;
    }

    public String getNaming_event() {
        return naming_event;
    }

    public void setNaming_event(String naming_event) {
        this.naming_event = naming_event;
    }

    public String getNaming_user_uid() {
        return naming_user_uid;
    }

    public void setNaming_user_uid(String naming_user_uid) {
        this.naming_user_uid = naming_user_uid;
    }

    public String getNaming_anchor_uid() {
        return naming_anchor_uid;
    }

    public void setNaming_anchor_uid(String naming_anchor_uid) {
        this.naming_anchor_uid = naming_anchor_uid;
    }

    public String getNaming_user_nickname() {
        return naming_user_nickname;
    }

    public void setNaming_user_nickname(String naming_user_nickname) {
        this.naming_user_nickname = naming_user_nickname;
    }

    public String getNaming_anchor_nickname() {
        return naming_anchor_nickname;
    }

    public void setNaming_anchor_nickname(String naming_anchor_nickname) {
        this.naming_anchor_nickname = naming_anchor_nickname;
    }

    public int getIs_click() {
        return is_click;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The type field is declared below its accessors. Java lets members refer to a field
     * regardless of where it sits in the class.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getNewtab() {
        return newtab;
    }

    public void setNewtab(String newtab) {
        this.newtab = newtab;
    }

    public int getRestype() {
        return restype;
    }

    public void setRestype(int restype) {
        this.restype = restype;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getShow_time() {
        return show_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStreamer_num() {
        return streamer_num;
    }

    public void setStreamer_num(String streamer_num) {
        this.streamer_num = streamer_num;
    }

    public String getStreamer_level() {
        return streamer_level;
    }

    public void setStreamer_level(String streamer_level) {
        this.streamer_level = streamer_level;
    }

    public int getIssvg() {
        return issvg;
    }

    public void setIssvg(int issvg) {
        this.issvg = issvg;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected, not isSelected, so the plain assignment needs no this
     * prefix.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getHave() {
        return have;
    }

    public void setHave(int have) {
        this.have = have;
    }

    public int getSend() {
        return send;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public int getRemaintime() {
        return remaintime;
    }

    public void setRemaintime(int remaintime) {
        this.remaintime = remaintime;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getLengthtime() {
        return lengthtime;
    }

    public void setLengthtime(int lengthtime) {
        this.lengthtime = lengthtime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * setStock(int) writes stock, while setStock(boolean) writes isStock. The compiler picks the
     * overload by argument type, so setStock(1) and setStock(true) change different fields.
     */
    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public int getStreamerId() {
        return streamerId;
    }

    public void setStreamerId(int streamerId) {
        this.streamerId = streamerId;
    }

    public int getStreamerNum() {
        return streamerNum;
    }

    public void setStreamerNum(int streamerNum) {
        this.streamerNum = streamerNum;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public int getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(int giftcount) {
        this.giftcount = giftcount;
    }

    public boolean isIsrunway() {
        return isrunway;
    }

    public void setIsrunway(boolean isrunway) {
        this.isrunway = isrunway;
    }

    /**
     * Despite the "is" prefix, this returns an int. It reads the same field as getUserdrawid.
     */
    public int isUserdrawid() {
        return userdrawid;
    }

    public void setUserdrawid(int userdrawid) {
        this.userdrawid = userdrawid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getWin_multiple() {
        return win_multiple;
    }

    public void setWin_multiple(int win_multiple) {
        this.win_multiple = win_multiple;
    }

    public int getWin_number() {
        return win_number;
    }

    public void setWin_number(int win_number) {
        this.win_number = win_number;
    }

    public String getWin_total_price() {
        return win_total_price;
    }

    public void setWin_total_price(String win_total_price) {
        this.win_total_price = win_total_price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getHotprice() {
        return hotprice;
    }

    public void setHotprice(String hotprice) {
        this.hotprice = hotprice;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public String getSelect_gift_img() {
        return select_gift_img;
    }

    public void setSelect_gift_img(String select_gift_img) {
        this.select_gift_img = select_gift_img;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public boolean isStock() {
        return isStock;
    }

    public void setStock(boolean stock) {
        isStock = stock;
    }

    /**
     * 通过比较gid比较对象, 相同返回 true
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, without any field checks.
        if (this == o) return true;
        // Null gives false. The exact-class check means an instance of a subclass never equals a
        // GiftEntity, even with the same gid.
        if (o == null || getClass() != o.getClass()) return false;
        GiftEntity that = (GiftEntity) o;
        // Only gid is compared. A gift with gid 7 named "A" equals one with gid 7 named "B", and
        // selection, counts and images play no part. So List.contains, indexOf and remove find
        // entries by gid.
        return gid == that.gid;
    }

    @Override
    public int hashCode() {

        // Hashing only gid keeps hashCode consistent with equals. If gid changes while the entity
        // is a HashMap key or HashSet member, it sits in the wrong bucket and lookups stop finding
        // it.
        return Objects.hash(gid);
    }
}
