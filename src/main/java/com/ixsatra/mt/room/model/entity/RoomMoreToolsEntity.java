/*
 * One tool in the room's more panel, made of an int type code, a label and an int icon. Every
 * field has a setter, so items can be assembled locally.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 房间“更多”面板的工具项
 */
public class RoomMoreToolsEntity extends BaseEntity {

    private int type;
    private String name;
    private int icon;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
