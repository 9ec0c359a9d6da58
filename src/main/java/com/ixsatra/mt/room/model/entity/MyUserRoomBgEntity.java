/*
 * One page of room backgrounds the user owns: count plus a list of ListBean entries. Each entry
 * describes one background with its ids, start and end times, flags, extra image data,
 * BackInfoEntity details and price options. isSelect sits alongside the server fields and holds
 * the entry's selection state. None of the accessors check or convert values, so null strings and
 * lists pass through as they are.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

public class MyUserRoomBgEntity extends BaseEntity {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so it can be created without an outer MyUserRoomBgEntity instance,
     * unlike the inner classes in MusicHaveEntity and PopReportEntity.
     */
    public static class ListBean extends BaseEntity {

        private String start_time; // 开始时间
        private String end_time_str; // 结束时间

        private String back_id;
        private String id;
        /**
         * is_ribbon and is_overdue are int flags stored and returned unchanged; nothing here
         * interprets them.
         */
        private int is_ribbon;
        private int is_overdue;
        /**
         * end_time is a long while end_time_str and start_time are strings; nothing here derives
         * one from the other or keeps them in step.
         */
        private long end_time;
        private long uid;
        private String img_extend;
        private BackInfoEntity backInfo;
        /**
         * Null until set; callers must check it before reading prices.
         */
        private List<PriceListEntity> priceList;
        private boolean isSelect;


        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time_str() {
            return end_time_str;
        }

        public void setEnd_time_str(String end_time_str) {
            this.end_time_str = end_time_str;
        }

        public String getBack_id() {
            return back_id;
        }

        public void setBack_id(String back_id) {
            this.back_id = back_id;
        }

        public BackInfoEntity getBackInfo() {
            return backInfo;
        }

        public void setBackInfo(BackInfoEntity backInfo) {
            this.backInfo = backInfo;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_overdue() {
            return is_overdue;
        }

        public void setIs_overdue(int is_overdue) {
            this.is_overdue = is_overdue;
        }

        public int getIs_ribbon() {
            return is_ribbon;
        }

        public void setIs_ribbon(int is_ribbon) {
            this.is_ribbon = is_ribbon;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public String getImg_extend() {
            return img_extend;
        }

        public void setImg_extend(String img_extend) {
            this.img_extend = img_extend;
        }

        public List<PriceListEntity> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PriceListEntity> priceList) {
            this.priceList = priceList;
        }

    }
}
