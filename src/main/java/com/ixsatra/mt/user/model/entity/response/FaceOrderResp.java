/*
 * Response payload wrapping one FaceOrderEntity under face; the getter returns null when it was
 * never set.
 */
package com.ixsatra.mt.user.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.user.model.entity.FaceOrderEntity;

public class FaceOrderResp extends BaseRespData {

    private FaceOrderEntity face;

    public FaceOrderEntity getFace() {
        return face;
    }

    public void setFace(FaceOrderEntity face) {
        this.face = face;
    }
}
