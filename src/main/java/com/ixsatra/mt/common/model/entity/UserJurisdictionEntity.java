/*
 * Built only through the five-argument constructor; afterwards only name, black and open can
 * change.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * An entry of the actions menu on a profile or chat (report, block, follow, online reminder).
 */
public class UserJurisdictionEntity extends BaseEntity {

    private String name;
    /**
     * An int, so the icon is a local id, not a URL.
     */
    private int icon;
    private boolean black;
    /**
     * follow has neither getter nor setter here, so it keeps the constructor's value.
     */
    private boolean follow;
    private boolean open;

    /**
     * There is no no-arg constructor, so each entry is created in code with all five values.
     */
    public UserJurisdictionEntity(String name, int icon, boolean black, boolean follow, boolean open) {
        this.name = name;
        this.icon = icon;
        this.black = black;
        this.follow = follow;
        this.open = open;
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

    public boolean isOpen() {
        return open;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
