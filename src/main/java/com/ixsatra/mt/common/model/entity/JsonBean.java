/*
 * Three levels: JsonBean for a province, CityBean for each of its cities, and plain strings for
 * the areas.
 */
package com.ixsatra.mt.common.model.entity;

import java.util.List;

/**
 * A province of the region picker, with its cities and their areas.
 */
public class JsonBean extends BaseEntity {

    private String name;
    private List<CityBean> cityList;

    /**
     * Returns the same name as getName(), for display in the picker.
     */
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean extends BaseEntity {

        private String name;
        /**
         * Area names as plain strings, null when absent.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
