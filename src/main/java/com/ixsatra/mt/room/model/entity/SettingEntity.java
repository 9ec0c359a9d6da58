/*
 * Describes one action item on a user's profile card: a name, an int icon and four boolean states
 * (manager, forbidden words, black, online reminder). The constructor sets all six values.
 * Afterwards the name and the four flags can be changed through setters, while the icon keeps its
 * constructed value.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 用户资料卡的操作项
 */
public class SettingEntity extends BaseEntity {

    private String name;
    private int icon;
    private boolean isManager;
    private boolean isForbiddenWords;
    private boolean isBlack;
    private boolean isOpen; // 上线提醒开关

    /**
     * The arguments follow the declared field order, and the four booleans are positional, so
     * swapping two of them still compiles but sets the wrong state.
     */
    public SettingEntity(String name, int icon, boolean isManager, boolean isForbiddenWords, boolean isBlack, boolean isOpen) {
        this.name = name;
        this.icon = icon;
        this.isManager = isManager;
        this.isForbiddenWords = isForbiddenWords;
        this.isBlack = isBlack;
        this.isOpen = isOpen;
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

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    public boolean isForbiddenWords() {
        return isForbiddenWords;
    }

    public void setForbiddenWords(boolean isForbiddenWords) {
        this.isForbiddenWords = isForbiddenWords;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
