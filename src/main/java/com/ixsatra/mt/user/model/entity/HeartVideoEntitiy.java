package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The heart-mode effect videos already downloaded, by image and version.
 */
public class HeartVideoEntitiy extends BaseEntity {

    public static class HeartVideoList extends BaseEntity {

        private String img;
        private int version;

        public String getImg() {
            return img;
        }

        public int getVersion() {
            return version;
        }
    }
}
