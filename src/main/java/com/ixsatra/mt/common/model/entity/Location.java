/*
 * Mutable holder for a geographic point and the name of that place, with plain getters and
 * setters; latitude and longitude are doubles kept exactly as set, with no validation or
 * conversion.
 */
package com.ixsatra.mt.common.model.entity;

public class Location {

    private double latitude;// 纬度
    private double longitude;// 经度
    private String name;//地址名

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
