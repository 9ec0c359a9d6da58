/*
 * Describes either one dress item or a section header in a sectioned list; JSectionEntity supplies
 * the section role, and isHeader() reports it. It holds the item's display, price, time, state and
 * selection values, several of them mapped from differently named JSON keys through Gson, plus a
 * list of Skus price options. Small helpers turn int codes into booleans, and getImg_url builds an
 * image address from the type code and two name parts. Every method only reads or writes this
 * object's own fields.
 */
package com.ixsatra.mt.user.model.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MineDressBean extends JSectionEntity implements Serializable {
    private int background=0;
    /**
     * Starts at 1 when the constructor runs, so the frame scale stays 1 until setFrame_ratio
     * changes it.
     */
    private float frame_ratio=1;//居中框的大小

    /**
     * Sets only the header flag; all item fields keep their defaults until their setters run.
     */
    public MineDressBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    /**
     * These time values are Strings, unlike remain_time and del_time, which are ints; nothing in
     * this class converts between them.
     */
    private String start_time;
    private String count_down_txt;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCount_down_txt() {
        return count_down_txt;
    }

    public void setCount_down_txt(String count_down_txt) {
        this.count_down_txt = count_down_txt;
    }

    private String img_url;
    private String id;
    private String name;
    private String price;
    private String desc;
    /**
     * Gson reads this field from jump_url, so the Java name can change freely as long as the
     * annotation stays.
     */
    @SerializedName("jump_url")
    private String link;
    /**
     * type chooses the path pattern in getImg_url, while stock_type, declared below, drives
     * isBadgeType, isFrameType and isCarType.
     */
    private int type;
    /**
     * 勋章1、装饰2、坐骑3
     */
    private int stock_type;

    private int remain_time;
    /**
     * Read from the JSON key end_time and kept as a String.
     */
    @SerializedName("end_time")
    private String endtime;
    private int del_time;
    /**
     * Read from is_new; isNew() treats only 1 as new.
     */
    @SerializedName("is_new")
    private int isnew;
    private String source;

    /**
     * 详细说明
     */
    private String explain;

    /**
     * canBuy() returns true only when this is 1.
     */
    private int canbuy;

    private int state;

    /**
     * state, status and statusType are three separate ints; isDressed() checks only statusType.
     */
    private int status;

    /**
     * 1已装备 0 未装备
     */
    private int statusType;
    private int source_type;

    /**
     * isClick() and getClick() both return the same isClick field declared below.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    private boolean isClick;
    private int validity;

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    /**
     * 状态显示的名称
     */
    @SerializedName("status_name")
    private String state_name;

    private List<String> badge_list;
    private long uid;
    private String dress_id;
    private int sub_type;
    private int is_dress;
    private String title;
    /**
     * Each Skus entry holds int validity, price and back values, while this bean's own price is a
     * String; the list is null when the key is absent.
     */
    private List<Skus> skus;
    /**
     * Separate from frame_ratio, with its own accessors; it defaults to 0, while frame_ratio
     * defaults to 1.
     */
    private float ratio;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Skus> getSkus() {
        return skus;
    }

    public void setSkus(List<Skus> skus) {
        this.skus = skus;
    }

    public float getRatio() {
        return ratio;
    }

    private int dressType;
    private int day;

    /**
     * Backs isSelect(), getSelect() and setSelect(); is_Select further down is a different flag
     * with its own accessors.
     */
    private boolean select;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setCanbuy(int canbuy) {
        this.canbuy = canbuy;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The field is filled from the JSON key status_name, not state_name.
     */
    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public float getFrame_ratio() {
        return frame_ratio;
    }

    public void setFrame_ratio(float frame_ratio) {
        this.frame_ratio = frame_ratio;
    }

    /**
     * An inner class, not static, so building one directly needs a MineDressBean instance, as in
     * bean.new Skus().
     */
    public class Skus implements Serializable {
        private int validity;
        private int price;
        private int product_id;
        private int back_validity;
        private int back_price;

        public int getValidity() {
            return validity;
        }

        public void setValidity(int validity) {
            this.validity = validity;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }


        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getBack_validity() {
            return back_validity;
        }

        public void setBack_validity(int back_validity) {
            this.back_validity = back_validity;
        }

        public int getBack_price() {
            return back_price;
        }

        public void setBack_price(int back_price) {
            this.back_price = back_price;
        }

    }

    public int getDressType() {
        return dressType;
    }

    public void setDressType(int dressType) {
        this.dressType = dressType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public List<String> getBadge_list() {
        return badge_list;
    }

    public void setBadge_list(List<String> badge_list) {
        this.badge_list = badge_list;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDress_id() {
        return dress_id;
    }

    public void setDress_id(String dress_id) {
        this.dress_id = dress_id;
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public int getIs_dress() {
        return is_dress;
    }

    public void setIs_dress(int is_dress) {
        this.is_dress = is_dress;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getName() {
        return name;
    }

    public int getDay() {
        return day;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStock_type() {
        return stock_type;
    }

    public void setStock_type(int stock_type) {
        this.stock_type = stock_type;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(int remain_time) {
        this.remain_time = remain_time;
    }

    public int getDel_time() {
        return del_time;
    }

    public void setDel_time(int del_time) {
        this.del_time = del_time;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    /**
     * isnew = 1 gives true; 0 or any other number, such as 2, gives false.
     */
    public boolean isNew() {
        return isnew == 1;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getExplain() {
        return explain;
    }

    public int getCanbuy() {
        return canbuy;
    }

    public int getState() {
        return state;
    }

    public String getState_name() {
        return state_name;
    }

    public boolean canBuy() {
        return canbuy == 1;
    }

    /**
     * Uses only statusType, where 1 means equipped; is_dress and state are not consulted.
     */
    public boolean isDressed() {
        return statusType == 1;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean getSelect() {
        return select;
    }

    public boolean getClick() {
        return isClick;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * The badge, frame and car checks each compare stock_type with one value (1, 2 or 3), so at
     * most one of them is true for any item.
     */
    public boolean isBadgeType() {
        return stock_type == 1;
    }

    //是否是装扮类型

    public boolean isFrameType() {
        return stock_type == 2;
    }

    //是否是坐骑类型

    public boolean isCarType() {
        return stock_type == 3;
    }

    /**
     * Prints only some of the fields, leaving out uid, skus, badge_list and the selection flags
     * among others. Some ints, such as type, statusType and is_dress, are printed inside quotes.
     */
    @Override
    public String toString() {
        return "MineDressBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", source='" + source + '\'' +
                ", explain='" + explain + '\'' +
                ", img_url='" + img_url + '\'' +
                ", price='" + price + '\'' +
                ", link='" + link + '\'' +
                ", type='" + type + '\'' +
                ", stock_type=" + stock_type +
                ", endtime='" + endtime + '\'' +
                ", statusType='" + statusType + '\'' +
                ", remain_time=" + remain_time +
                ", del_time=" + del_time +
                ", isnew=" + isnew +
                ", canbuy=" + canbuy +
                ", state=" + state +
                ", state_name='" + state_name + '\'' +
                ", is_dress='" + is_dress + '\'' +
                '}';
    }

    /**
     * Returns the public isHeader field, so assigning that field directly also changes whether the
     * item is reported as a header.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public boolean isHeader;

    /**
     * Chooses a pattern by type. Type 2 joins imgName1 and imgName2 with nothing between them;
     * types 1, 6 and 7 append _art to imgName1; type 3 uses imgName2 under the car folder. For
     * example, type 1 with imgName1 "abc" gives an address ending in badge/abc_art. Any other
     * type, including 0, returns an empty string, and a null name is appended as the text null.
     */
    public String getImg_url(String imgName1, String imgName2) {
        if (type == 2) {
            return "http://file8.media.example/badge/" + imgName1 + "" + imgName2;
        }
        if (type == 1) {
            return "http://file8.media.example/badge/" + imgName1 + "_art";
        }
        if (type == 3) {
            return "http://file8.media.example/car/" + imgName2;
        }
        if (type == 6) {
            return "http://file8.media.example/badge/" + imgName1 + "_art";
        }
        if (type == 7) {
            return "http://file8.media.example/badge/" + imgName1 + "_art";
        }
        return "";

    }


    public boolean isIs_Select() {
        return is_Select;
    }

    public void setIs_Select(boolean is_Select) {
        this.is_Select = is_Select;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    public void setShowCheck(boolean showCheck) {
        isShowCheck = showCheck;
    }

    /**
     * Two more UI flags, distinct from select and isClick, each read and written only through its
     * own accessors.
     */
    private boolean is_Select;
    private boolean isShowCheck;
}
