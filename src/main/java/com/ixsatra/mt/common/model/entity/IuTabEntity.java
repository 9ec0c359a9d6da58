/*
 * Holds the tabs in the order they arrive.
 */
package com.ixsatra.mt.common.model.entity;

import java.util.List;

/**
 * The tab lists of the home page and the room hall.
 */
public class IuTabEntity extends BaseEntity {

    private List<TabsDTO> tabs;

    public List<TabsDTO> getTabs() {
        return tabs;
    }

    public static class TabsDTO extends BaseEntity {
        private String title;
        private String name;
        /**
         * Read as isIs_tab(), following bean naming for a boolean; false when absent.
         */
        private boolean is_tab;

        public String getTitle() {
            return title;
        }

        /**
         * title is the only settable field, so callers may replace the shown text while name stays
         * as received.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public boolean isIs_tab() {
            return is_tab;
        }
    }
}
