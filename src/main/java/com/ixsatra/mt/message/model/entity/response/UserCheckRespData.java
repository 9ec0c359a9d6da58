package com.ixsatra.mt.message.model.entity.response;

import com.ixsatra.mt.common.model.entity.AuthEntity;
import com.ixsatra.mt.common.model.entity.BaseRespData;

/**
 * The user check at IM login: a fresh IM signature.
 */
public class UserCheckRespData extends BaseRespData {

    public AuthEntity auth;
}
