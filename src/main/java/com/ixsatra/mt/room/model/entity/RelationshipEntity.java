/*
 * Read-only true-love status with the host: an int flag, a level and a badge string, with no
 * setters.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 与主播的真爱关系
 */
public class RelationshipEntity extends BaseEntity {

    private int is_truelove;
    private int truelove_level;
    private String truelove_brage;

    public int getIs_truelove() {
        return is_truelove;
    }

    public int getTruelove_level() {
        return truelove_level;
    }

    public String getTruelove_brage() {
        return truelove_brage;
    }
}
