/*
 * Holds the home page header answer: a list of tabs, each carrying an icon, a title, a short
 * description and a target URL for one entry at the top of the page.
 */
package com.ixsatra.mt.hall.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.util.List;

/**
 * The entry tabs at the top of the home page.
 */
public class HomeHeaderEntity extends BaseEntity {

    /**
     * No initializer, so the list stays null unless the answer fills it.
     */
    private List<HomeHeader> tabs;

    public List<HomeHeader> getTabs() {
        return tabs;
    }

    public static class HomeHeader extends BaseEntity {

        private String icon;
        private String title;
        private String desc;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
