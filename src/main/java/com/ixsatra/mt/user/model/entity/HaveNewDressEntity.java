/*
 * Carries a nested DressEntity whose only value is the int is_have_new flag; callers read the flag
 * through getDress(), which returns null when that object is absent, so check it first.
 */
package com.ixsatra.mt.user.model.entity;

import com.ixsatra.mt.common.model.entity.BaseEntity;

public class HaveNewDressEntity extends BaseEntity {


    private DressEntity dress;

    public DressEntity getDress() {
        return dress;
    }

    public void setDress(DressEntity dress) {
        this.dress = dress;
    }

    public class DressEntity extends BaseEntity{


        private int is_have_new;

        public int getIs_have_new() {
            return is_have_new;
        }

        public void setIs_have_new(int is_have_new) {
            this.is_have_new = is_have_new;
        }
    }

}
