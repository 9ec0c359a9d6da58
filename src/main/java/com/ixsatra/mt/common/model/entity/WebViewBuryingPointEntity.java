package com.ixsatra.mt.common.model.entity;

/**
 * A statistics event an H5 page reports.
 */
public class WebViewBuryingPointEntity extends BaseEntity {
}
