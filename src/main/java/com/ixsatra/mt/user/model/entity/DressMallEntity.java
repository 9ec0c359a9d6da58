/*
 * Represents a mall listing item for a dress, holding server fields under their snake_case names
 * plus three UI fields (select, background, isClick) that only their setters change. getImg_url
 * derives the picture address from type and, for frames, source_type; skus holds the renewal
 * entries.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

public class DressMallEntity extends BaseEntity {

    private String dress_id;
    private String title;
    private String desc;
    private String jump_url;
    private String explain;
    private int type;
    private int sub_type;
    private int source_type;
    private int price_type;
    /**
     * Starts at 1f and stays 1 unless setRatio or deserialization writes another value.
     */
    private float ratio = 1f;


    private int activity_status;//活动状态是否进行中
    /**
     * UI state not read by any method here: a selection flag, a background choice starting at 0,
     * and a click flag.
     */
    private boolean select;
    private int background = 0;
    private boolean isClick;

    /**
     * Picks the address by type: 2 appends path_s to name in the badge folder; 1 appends "_art"
     * when source_type is 2, else "_s"; 3 uses path_s alone in the car folder and ignores name; 6
     * and 7 append "_art" in the badge folder; any other type returns empty. Example: type 1,
     * source_type 0, name "f9" gives "badge/f9_s" whatever path_s is.
     */
    public String getImg_url(String name, String path_s) {

        String imgUrl = "";
        if (type == 2) {
            imgUrl = "http://files.example/badge/" + name + path_s;
        } else if (type == 1) {

            if (source_type == 2) {
                imgUrl = "http://files.example/badge/" + name + "_art";
            } else {
                imgUrl = "http://files.example/badge/" + name + "_s";
            }
        } else if (type == 3) {
            imgUrl = "http://files.example/car/" + path_s;
        } else if (type == 6) {
            imgUrl = "http://files.example/badge/" + name + "_art";
        } else if (type == 7) {
            imgUrl = "http://files.example/badge/" + name + "_art";
        }
        return imgUrl;
    }

    /**
     * Null until set through setSkus or filled by deserialization.
     */
    private List<DressMallSkuEntity> skus;//续单数据

    public int getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(int activity_status) {
        this.activity_status = activity_status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getDress_id() {
        return dress_id;
    }

    public void setDress_id(String dress_id) {
        this.dress_id = dress_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public int getType() {
        return type;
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

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getPrice_type() {
        return price_type;
    }

    public void setPrice_type(int price_type) {
        this.price_type = price_type;
    }

    public List<DressMallSkuEntity> getSkus() {
        return skus;
    }

    public void setSkus(List<DressMallSkuEntity> skus) {
        this.skus = skus;
    }
}
