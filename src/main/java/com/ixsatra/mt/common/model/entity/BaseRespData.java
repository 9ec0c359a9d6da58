package com.ixsatra.mt.common.model.entity;

/**
 * Base of the objects that arrive as a response's data.
 */
public class BaseRespData extends BaseEntity {
}
