package com.ixsatra.mt.common.model.entity;

/**
 * A tag of a profile; is_same is true when the viewer has it too.
 */
public class IuUserInfoTagEntity extends BaseEntity {

    private String tag_name;
    private boolean is_same;

    public String getTag_name() {
        return tag_name;
    }

    public boolean getIs_same() {
        return is_same;
    }
}
