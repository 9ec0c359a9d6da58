package com.ixsatra.mt.common.model.entity.custom;

import com.ixsatra.mt.common.model.entity.BaseEntity;

/**
 * Base of the bodies carried in the "data" of a custom IM message.
 */
public class BaseCustomMsgBodyEntity extends BaseEntity {
}
