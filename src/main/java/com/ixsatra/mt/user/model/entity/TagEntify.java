/*
 * Holds a tag's id and name as read-only values beside a check flag; check is the only field with
 * a setter, so a tag's selection can change while its id and name stay fixed.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A tag that can be picked.
 */
public class TagEntify extends BaseEntity {

    private int tag_id;
    private String tag_name;
    private boolean check;

    public int getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
