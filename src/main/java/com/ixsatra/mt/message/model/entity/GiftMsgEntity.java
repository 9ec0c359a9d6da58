package com.ixsatra.mt.message.model.entity;

import com.ixsatra.mt.common.model.entity.custom.BaseCustomMsgBodyEntity;

/**
 * Body of a gift message in the chat.
 */
public class GiftMsgEntity extends BaseCustomMsgBodyEntity {
}
