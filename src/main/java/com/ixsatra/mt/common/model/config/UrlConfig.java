package com.ixsatra.mt.common.model.config;

import com.ixsatra.mt.common.model.api.ApiUrls;

/**
 * The H5 pages' address, as ApiUrls gives it.
 */
public class UrlConfig {
    public static final String H5_BASE_URL = ApiUrls.H5_BASE_URL;
}
