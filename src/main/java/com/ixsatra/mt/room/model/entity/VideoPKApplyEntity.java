/*
 * Wraps a PkInfo whose only field, pkType, can be set but has no getter here; getPk_info returns
 * null unless the info was filled from outside.
 */
package com.ixsatra.mt.room.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * 视频 PK 申请
 */
public class VideoPKApplyEntity extends BaseEntity {

    private PkInfo pk_info;

    public PkInfo getPk_info() {
        return pk_info;
    }

    public static class PkInfo extends BaseEntity {

        private int pkType;

        public void setPkType(int pkType) {
            this.pkType = pkType;
        }
    }
}
