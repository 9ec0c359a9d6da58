package com.ixsatra.mt.message.model.entity.response;

import com.ixsatra.mt.common.model.entity.BaseRespData;
import com.ixsatra.mt.message.model.entity.ChargePayInfoEntity;

/**
 * The recharge offers of a chat (activity/pay info).
 */
public class ChargePayInfoRespData extends BaseRespData {

    private ChargePayInfoEntity pay;

    public ChargePayInfoEntity getPay() {
        return pay;
    }
}
