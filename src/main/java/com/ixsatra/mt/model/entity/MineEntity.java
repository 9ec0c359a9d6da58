package com.ixsatra.mt.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * An entry of the mine menu: its icon and title.
 */
public class MineEntity extends BaseEntity {

    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
