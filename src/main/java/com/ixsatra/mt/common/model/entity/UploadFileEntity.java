/*
 * Holds the uploaded file's address, read with getSrc.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * An uploaded file's address.
 */
public class UploadFileEntity extends BaseEntity {

    /**
     * Null until set or parsed.
     */
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
