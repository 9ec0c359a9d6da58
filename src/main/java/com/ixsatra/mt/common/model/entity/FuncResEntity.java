/*
 * Mutable bean that callers fill through the setters, one instance per share-sheet entry; it has
 * no data of its own until then.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * One entry of the share sheet: its name, icon, action type and share platform.
 */
public class FuncResEntity extends BaseEntity {

    private String name;
    /**
     * res is an int, an icon id rather than a URL, so the entry carries no remote image.
     */
    private int res;
    private int type;
    /**
     * Typed with the Platform of the umeng package and null until setSharePlatform is called.
     */
    private com.ixsatra.mt.common.umeng.Platform sharePlatform;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public com.ixsatra.mt.common.umeng.Platform getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(com.ixsatra.mt.common.umeng.Platform sharePlatform) {
        this.sharePlatform = sharePlatform;
    }
}
