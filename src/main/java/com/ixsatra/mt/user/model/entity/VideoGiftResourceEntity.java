/*
 * Records a gift effect already downloaded as four fields, each with a getter and a setter, so an
 * instance can be built field by field after a download as well as read back. gid and name are
 * strings; version and restype are ints, restype holding the kind listed in the class note.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * A gift effect already downloaded: gift id, name, version and kind (restype 1 SVGA, 2 video).
 */
public class VideoGiftResourceEntity extends BaseEntity {

    private String gid;
    private String name;
    private int version;
    private int restype;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getRestype() {
        return restype;
    }

    public void setRestype(int restype) {
        this.restype = restype;
    }
}
