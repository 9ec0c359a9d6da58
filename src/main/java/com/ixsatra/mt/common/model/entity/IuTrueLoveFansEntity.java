package com.ixsatra.mt.common.model.entity;

/**
 * A member of a true-love group.
 */
public class IuTrueLoveFansEntity extends BaseEntity {

    private UserEntity user;
    /**
     * An int flag with a setter, so it can be changed locally; 0 when absent.
     */
    private int is_represent;
    /**
     * A String, so it is shown as given rather than computed from a time.
     */
    private String expire_str;
    private String badge;

    public UserEntity getUser() {
        return user;
    }

    public int getIs_represent() {
        return is_represent;
    }

    public void setIs_represent(int is_represent) {
        this.is_represent = is_represent;
    }

    public String getExpire_str() {
        return expire_str;
    }

    public String getBadge() {
        return badge;
    }

    public void setExpire_str(String expire_str) {
        this.expire_str = expire_str;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
