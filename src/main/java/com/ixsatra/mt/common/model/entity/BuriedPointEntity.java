/*
 * Write-only bean: callers fill the event through the setters, and the fields are then serialized.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * The parameters of a statistics event, sent as JSON.
 */
public class BuriedPointEntity extends BaseEntity {
    private String type;
    /**
     * uid is a String, so a numeric user id must be turned into text first, e.g. 10086 becomes
     * "10086".
     */
    private String uid;
    private String activity_name;
    private String rank_type;

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }
}
