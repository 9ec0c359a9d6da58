package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * A report of the rooms seen on a hall page.
 */
public class RoomExposureEntity extends BaseEntity {

    private String page_id;
    private String page_name;
    private String ts;
    /**
     * The exposure tracker posts DataEntity items; the list arrives untyped, so any element is taken.
     */
    private List<?> data;

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public static class DataEntity extends BaseEntity {

        private long rid;
        private String position;

        public DataEntity(long rid, String position) {
            this.rid = rid;
            this.position = position;
        }
    }
}
