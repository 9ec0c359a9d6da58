package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * The room-entrance effect videos already downloaded, by dress id and version.
 */
public class EntranceVideoEntity extends BaseEntity {

    public static class EntranceVideoList extends BaseEntity {

        private String dress_id;
        private int version;

        public String getDress_id() {
            return dress_id;
        }

        public int getVersion() {
            return version;
        }
    }
}
