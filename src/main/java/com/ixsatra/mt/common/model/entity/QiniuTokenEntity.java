package com.ixsatra.mt.common.model.entity;

/**
 * An upload token and the file key it is for.
 */
public class QiniuTokenEntity extends BaseEntity {

    private String token;
    private String key;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }
}
