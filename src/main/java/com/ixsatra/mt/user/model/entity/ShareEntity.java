/*
 * Read-only holder of a share's content: four String fields with getters and no setters, so code
 * using it can read a share's title, content, image and url but never change them.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * What a share shows: title, text, picture and link.
 */
public class ShareEntity extends BaseEntity {

    private String title;
    private String content;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
