/*
 * Response model for a dress store page, parsed by Gson: a banner list, new, all and access lists
 * for badges, frames and entrances, a combined new list, a recommended list and paging counters.
 * Two fields take their JSON keys from @SerializedName instead of their Java names. The
 * recommended list, the combined new list and the paging ints have getters only, so they are
 * filled by deserialization, while the category lists can also be replaced through setters.
 */
package com.ixsatra.mt.user.model.entity;

import com.google.gson.annotations.SerializedName;
import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

public class DressCategory extends BaseEntity {

    private List<DressStoreBannerEntity> banner;
    /**
     * JSON key "news" lands here; renaming the Java field is harmless, but changing the annotation
     * value stops it being filled.
     */
    @SerializedName("news")
    private List<DressEntity> new_list;
    /**
     * The same three-way split (new, all, access) repeats for badges, frames and entrances, nine
     * lists in all; a key absent from the JSON leaves its list null.
     */
    private List<DressEntity> new_badge;
    private List<DressEntity> all_badge;
    private List<DressEntity> new_frame;
    private List<DressEntity> all_frame;
    private List<DressEntity> new_entrance;
    private List<DressEntity> all_entrance;
    private List<DressEntity> access_entrance;
    private List<DressEntity> access_badge;
    private List<DressEntity> access_frame;
    private List<GetsList> gets_list;
    private int all_count;
    /**
     * Filled from JSON key "recommends"; toString prints only this list and the three paging ints
     * below it.
     */
    @SerializedName("recommends")
    private List<DressEntity> list;
    /**
     * The paging ints default to 0 when absent, so an empty reply reads count 0, total_page 0 and
     * now_page 0.
     */
    private int count;
    private int total_page;
    private int now_page;

    public List<DressStoreBannerEntity> getBanner() {
        return banner;
    }

    public void setBanner(List<DressStoreBannerEntity> banner) {
        this.banner = banner;
    }

    public List<DressEntity> getNew_entrance() {
        return new_entrance;
    }

    public void setNew_entrance(List<DressEntity> new_entrance) {
        this.new_entrance = new_entrance;
    }

    public List<DressEntity> getAll_entrance() {
        return all_entrance;
    }

    public void setAll_entrance(List<DressEntity> all_entrance) {
        this.all_entrance = all_entrance;
    }

    public List<DressEntity> getAccess_entrance() {
        return access_entrance;
    }

    public void setAccess_entrance(List<DressEntity> access_entrance) {
        this.access_entrance = access_entrance;
    }

    public List<DressEntity> getNew_badge() {
        return new_badge;
    }

    public void setNew_badge(List<DressEntity> new_badge) {
        this.new_badge = new_badge;
    }

    public List<DressEntity> getAccess_frame() {
        return access_frame;
    }

    public void setAccess_frame(List<DressEntity> access_frame) {
        this.access_frame = access_frame;
    }

    public List<DressEntity> getAll_frame() {
        return all_frame;
    }

    public void setAll_frame(List<DressEntity> all_frame) {
        this.all_frame = all_frame;
    }

    public List<DressEntity> getAccess_badge() {
        return access_badge;
    }

    public void setAccess_badge(List<DressEntity> access_badge) {
        this.access_badge = access_badge;
    }

    public List<DressEntity> getNew_frame() {
        return new_frame;
    }

    public void setNew_frame(List<DressEntity> new_frame) {
        this.new_frame = new_frame;
    }

    public List<DressEntity> getAll_badge() {
        return all_badge;
    }

    public void setAll_badge(List<DressEntity> all_badge) {
        this.all_badge = all_badge;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public List<DressEntity> getList() {
        return list;
    }

    public List<DressEntity> getNew_list() {
        return new_list;
    }

    public int getCount() {
        return count;
    }

    public int getTotal_page() {
        return total_page;
    }

    public int getNow_page() {
        return now_page;
    }

    @Override
    public String toString() {
        return "DressCategory{" +
                "list=" + list +
                ", count=" + count +
                ", total_page=" + total_page +
                ", now_page=" + now_page +
                '}';
    }

    /**
     * Empty inner type, so gets_list elements carry nothing beyond what BaseEntity provides.
     */
    public class GetsList extends BaseEntity {

    }
}
