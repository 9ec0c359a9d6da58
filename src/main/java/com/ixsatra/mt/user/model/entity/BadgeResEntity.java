/*
 * Plain bean carrying a dress id, an int source-type code and a version string, each with a plain
 * getter and setter; it holds no logic, and the meaning of the codes is set outside this class.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class BadgeResEntity extends BaseEntity {

    private String dress_id;
    private int source_type;
    private String version;

    public String getDress_id() {
        return dress_id;
    }

    public void setDress_id(String dress_id) {
        this.dress_id = dress_id;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
