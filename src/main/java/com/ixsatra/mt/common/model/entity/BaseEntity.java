package com.ixsatra.mt.common.model.entity;

import java.io.Serializable;

/**
 * Base of the entities parsed from the API's data.
 */
public class BaseEntity implements Serializable {
}
