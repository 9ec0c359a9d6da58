/*
 * Read-only store banner with title, image address and link; getImgUrl exposes the snake_case
 * img_url field under a camel-case name.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class DressStoreBannerEntity extends BaseEntity {

    private String title;
    private String img_url;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return img_url;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return "DressStoreBanner{" +
                "title='" + title + '\'' +
                ", img_url='" + img_url + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
