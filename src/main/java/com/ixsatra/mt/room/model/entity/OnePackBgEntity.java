/*
 * Carries one background string, bg, with a plain getter and setter and no checks.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class OnePackBgEntity extends BaseEntity {

    private String bg;

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }
}
