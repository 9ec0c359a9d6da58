package com.ixsatra.mt.common.model.entity;

/**
 * The IM signature and the API token handed out at login.
 */
public class AuthEntity extends BaseEntity {

    public String im_sign;
    private String token;

    public String getIm_sign() {
        return im_sign;
    }

    public String getToken() {
        return token;
    }
}
