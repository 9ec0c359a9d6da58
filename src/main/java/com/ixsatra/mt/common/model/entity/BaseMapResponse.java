package com.ixsatra.mt.common.model.entity;

import java.util.Map;

/**
 * An envelope whose data is an object of named entries, e.g. "list".
 */
public class BaseMapResponse<T> extends BaseResponse<Map<String, T>> {

    public T getData(String key) {
        return getData() == null ? null : getData().get(key);
    }
}
