/*
 * Holds the display settings for a gift bag entry: a show flag, a link, a banner image, a
 * countdown value with its own visibility flag, and a second banner for after payment. It does not
 * extend BaseEntity, so it has none of that base class's members.
 */
package com.ixsatra.mt.room.model.entity;

public class GiftBagEntity {

    private int is_show;
    private String url;
    private String banner_url;
    /**
     * The countdown is a long and is stored apart from is_show_count_down. A value can therefore
     * be kept while its display stays switched off (flag 0).
     */
    private long count_down;

    private int is_show_count_down;//是否显示倒计时 0:不显示 1:显示
    /**
     * This is kept separately from banner_url, so the caller chooses which of the two banners to
     * read.
     */
    private String has_pay_banner_url;//激活后显示banner

    public String getHas_pay_banner_url() {
        return has_pay_banner_url;
    }

    public void setHas_pay_banner_url(String has_pay_banner_url) {
        this.has_pay_banner_url = has_pay_banner_url;
    }

    public int getIs_show_count_down() {
        return is_show_count_down;
    }

    public void setIs_show_count_down(int is_show_count_down) {
        this.is_show_count_down = is_show_count_down;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public long getCount_down() {
        return count_down;
    }

    public void setCount_down(long count_down) {
        this.count_down = count_down;
    }
}
