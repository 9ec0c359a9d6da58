/*
 * Base for the presenters: each instance gets an ApiService from the shared ApiProvider, and
 * postEvent forwards a keyed value to the shared EventBus for listeners.
 */
package com.ixsatra.mt.model;

import com.ixsatra.mt.arch.mvvm.base.BaseRepository;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.model.api.ApiService;

/**
 * @description 业务逻辑抽象
 */
public class BaseModel extends BaseRepository {

    protected ApiService apiService;

    public BaseModel() {
        if (apiService == null) {
            apiService = ApiProvider.getInstance().create(ApiService.class);
        }
    }

    protected void postEvent(String key, Object object) {
        EventBus.getInstance().post(key, object);
    }
}
