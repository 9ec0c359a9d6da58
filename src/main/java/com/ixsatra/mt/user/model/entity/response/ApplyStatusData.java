/*
 * Response payload carrying a single apply flag, reachable both as a public field and through its
 * accessors.
 */
package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;

public class ApplyStatusData extends BaseRespData {
    public boolean is_apply;

    public boolean isIs_apply() {
        return is_apply;
    }

    public void setIs_apply(boolean is_apply) {
        this.is_apply = is_apply;
    }
}
