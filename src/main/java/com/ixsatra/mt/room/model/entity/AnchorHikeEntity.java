/*
 * Holds one record as plain fields: a string hitchhike_id, a numeric uid, the text hitchhike, and
 * add and update times, each with a getter and setter and no other logic.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class AnchorHikeEntity extends BaseEntity {

    private String hitchhike_id;
    private long uid;
    private String hitchhike;
    /**
     * Both time fields stay as strings, so sorting or comparing them by time requires parsing them
     * first.
     */
    private String add_time;
    private String update_time;

    public String getHitchhike_id() {
        return hitchhike_id;
    }

    public void setHitchhike_id(String hitchhike_id) {
        this.hitchhike_id = hitchhike_id;

    }
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getHitchhike() {
        return hitchhike;
    }

    public void setHitchhike(String hitchhike) {
        this.hitchhike = hitchhike;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
