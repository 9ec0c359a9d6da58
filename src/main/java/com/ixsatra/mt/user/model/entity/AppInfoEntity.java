/*
 * Holds app version data as a plain bean: an int version code and a nested Version record with a
 * version string, version info text, download address and force-update flag. Only the nested
 * record is reachable through accessors.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

import java.io.Serializable;

/**
 * 版本信息
 */
public class AppInfoEntity extends BaseEntity {

    private int version_code;
    private Version version;

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    /**
     * Inner, non-static class, so each Version instance is bound to an enclosing AppInfoEntity
     * instance.
     */
    public class Version implements Serializable {
        private String app_version;
        private String version_info;
        private String app_download_url;
        /**
         * Kept as an int flag rather than a boolean, and this class gives no meaning to any
         * particular value.
         */
        private int is_force_update;

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public String getVersion_info() {
            return version_info;
        }

        public void setVersion_info(String version_info) {
            this.version_info = version_info;
        }

        public String getApp_download_url() {
            return app_download_url;
        }

        public void setApp_download_url(String app_download_url) {
            this.app_download_url = app_download_url;
        }

        public int getIs_force_update() {
            return is_force_update;
        }

        public void setIs_force_update(int is_force_update) {
            this.is_force_update = is_force_update;
        }
    }
}
