package com.ixsatra.mt.common.model.entity;

/**
 * A title of the home pager.
 */
public class HomeVpTitleEntity extends BaseEntity {

    private String class_name;
    /**
     * Boxed Integer, null when absent, so unboxing it without a check throws NullPointerException.
     */
    private Integer is_special_open;

    public String getClass_name() {
        return class_name;
    }

    public Integer getIs_special_open() {
        return is_special_open;
    }
}
