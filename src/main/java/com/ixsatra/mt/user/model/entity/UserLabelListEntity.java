/*
 * Holds one label the user picked: its id and name are String fields with setters, so they can be
 * changed in place, while pid is an int that can only be read.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A label the user has picked.
 */
public class UserLabelListEntity extends BaseEntity {

    private String label_id;
    private String label_name;
    private int pid;

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public int getPid() {
        return pid;
    }
}
