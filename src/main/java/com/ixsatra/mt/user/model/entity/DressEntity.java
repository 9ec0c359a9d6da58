/*
 * Represents a single dress item (badge, frame, car or entrance, told apart by the int type code)
 * parsed by Gson, and also serves as a row of a sectioned list through its section base class.
 * Data rows come from JSON through the no-argument constructor, while header rows are built with
 * the four-argument constructor and carry only the header flag, show-all flag, subtitle and count.
 * Helper methods turn the int codes type, sub_type, state, canbuy and expired into flags, labels
 * and an image address.
 */
package com.ixsatra.mt.user.model.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DressEntity extends JSectionEntity implements Serializable {

    @SerializedName("dress_id")
    private String id;
    private String img_url;
    private int price_type;
    @SerializedName("title")
    private String name;
    private String price;
    private String desc;
    @SerializedName("jump_url")
    private String link;
    private String source;
    private String explain;
    private int type;
    private int sub_type;
    private int day;
    private int canbuy;
    private int state;
    private int stock_type;
    private int expired;    //是否过期 1是
    private int level_limit;//userLevel
    /**
     * Because a no-argument constructor exists, Gson runs this initializer, so a reply without
     * frame_ratio reads 1.0, while ratio below falls back to 0.
     */
    private float frame_ratio = 1.0f;   //默认比例 正方形
    private float ratio;
    private int host_level_limit;
    private int noble_level_limit;
    private List<Skus> skus;    //续费列表

    private int count;//获取数量
    /**
     * Public header-row fields, written in this class only by the four-argument constructor;
     * parsed data rows leave them false, false and null.
     */
    public boolean showAll;
    public boolean isHeader;
    public String subTitle;

    public int getPrice_type() {
        return price_type;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public DressEntity() {
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public List<Skus> getSkus() {
        return skus;
    }

    public void setSkus(List<Skus> skus) {
        this.skus = skus;
    }

    public int getLevel_limit() {
        return level_limit;
    }

    public void setLevel_limit(int level_limit) {
        this.level_limit = level_limit;
    }

    public int getHost_level_limit() {
        return host_level_limit;
    }

    public void setHost_level_limit(int host_level_limit) {
        this.host_level_limit = host_level_limit;
    }

    public int getNoble_level_limit() {
        return noble_level_limit;
    }

    public void setNoble_level_limit(int noble_level_limit) {
        this.noble_level_limit = noble_level_limit;
    }

    /**
     * Builds a section header row; count is reused for the header's number, and every other field
     * keeps its default, so type is 0 and frame_ratio is 1.0.
     */
    public DressEntity(boolean isHeader, boolean showAll, String subTitle, int count) {
        this.showAll = showAll;
        this.isHeader = isHeader;
        this.subTitle = subTitle;
        this.count = count;
    }

    public float getFrame_ratio() {
        return frame_ratio;
    }

    public void setFrame_ratio(float frame_ratio) {
        this.frame_ratio = frame_ratio;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getSource() {
        return source;
    }

    public String getExplain() {
        return explain;
    }

    public int getType() {
        return type;
    }

    public int getStock_type() {
        return stock_type;
    }

    public int getDay() {
        return day;
    }

    public int getCanbuy() {
        return canbuy;
    }

    public int getState() {
        return state;
    }

    public int getExpired() {
        return expired;
    }

    /**
     * isExpired and outOfTime both test expired == 1, so any other value, including the default 0,
     * means not expired.
     */
    public boolean isExpired() {
        return expired == 1;
    }

    /**
     * True only for canbuy == 1; a row whose JSON lacks canbuy reads 0 and is not buyable.
     */
    public boolean canBuy() {
        return canbuy == 1;
    }

    public boolean outOfTime() {
        return expired == 1;
    }


    /**
     * Picks a fixed label for state 1, 0 or 2; any other state yields the empty string, so a blank
     * label is possible.
     */
    public String getObtainState() {
        if (state == 1) {
            return "已获取";
        } else if (state == 0) {
            return "立即获取";
        } else if (state == 2) {
            return "礼物墙";
        }
        return "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStock_type(int stock_type) {
        this.stock_type = stock_type;
    }

    /**
     * Keys off type, not stock_type: 2, 1 and 3 give the badge, avatar frame and car labels, and
     * type 6 falls through to the empty string.
     */
    public String getStockTypeDesc() {
        String desc = "";
        if (type == 2) {
            desc = "勋章";
        } else if (type == 1) {
            desc = "头像框";
        } else if (type == 3) {
            desc = "座驾";
        }
        return desc;
    }

    /**
     * Maps sub_type 0, 1 and 2 to free, activity and task acquisition labels; any other value
     * returns empty.
     */
    public String getTextDesc() {

        //获取渠道
        String desc = "";

        if (sub_type == 0) {
            desc = "免费获取";
        } else if (sub_type == 1) {
            desc = "活动获取";
        } else if (sub_type == 2) {
            desc = "任务获取";
        }
        return desc;
    }

    /**
     * Builds the address from the caller's name and suffix, not from the img_url field: types 2
     * and 3 append path_s to name in the badge and car folders, types 1 and 6 append the fixed
     * "_art" and ignore path_s, and other types return empty. Example: type 2, name "b7", path_s
     * "_s" ends in "badge/b7_s"; type 1 with the same arguments ends in "badge/b7_art".
     */
    public String getImg_url(String name, String path_s) {

        String imgUrl = "";
        if (type == 2) {
            imgUrl = "http://files.example/badge/" + name + path_s;
        } else if (type == 1) {
            imgUrl = "http://files.example/badge/" + name + "_art";
        } else if (type == 3) {
            imgUrl = "http://files.example/car/" + name + path_s;
        } else if (type==6){
            imgUrl = "http://files.example/entrance/" + name + "_art";
        }
        return imgUrl;
    }

    /**
     * Type codes used throughout: 2 badge, 1 frame, 6 entrance, 3 car, matching the branches of
     * getImg_url.
     */
    public boolean isBadgeType() {
        return type == 2;
    }

    public boolean isFrameType() {
        return type == 1;
    }

    public boolean isEntrance() {
        return type == 6;
    }
    public boolean isCarType() {
        return type == 3;
    }

    @Override
    public String toString() {
        return "DressBean{" +
                "id='" + id + '\'' +
                ", img_url='" + img_url + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", desc='" + desc + '\'' +
                ", link='" + link + '\'' +
                ", source='" + source + '\'' +
                ", explain='" + explain + '\'' +
                ", type=" + type +
                ", day=" + day +
                ", canbuy=" + canbuy +
                ", state=" + state +
                ", expired=" + expired +
                ", stock_type=" + stock_type +
                ", showAll=" + showAll +
                '}';
    }


    /**
     * Answers the section base class's header query with the flag set by the four-argument
     * constructor, so false for every parsed data row.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Renewal option; the Back_validity and Back_price accessors read and write the validity and
     * price fields, which Gson fills from keys of those field names.
     */
    public class Skus implements Serializable {
        private int validity;
        private int price;

        public long getProduct_id() {
            return product_id;
        }

        public void setProduct_id(long product_id) {
            this.product_id = product_id;
        }

        private long product_id;

        public int getBack_validity() {
            return validity;
        }

        public void setBack_validity(int validity) {
            this.validity = validity;
        }

        public int getBack_price() {
            return price;
        }

        public void setBack_price(int price) {
            this.price = price;
        }
    }
}
