package com.ixsatra.mt.hall.model;

import com.ixsatra.mt.arch.mvvm.base.BaseRepository;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.hall.model.api.HallApi;

/**
 * 大厅业务基类: the hall API and posting results on the event bus under the caller's key.
 */
public class HallBaseModel extends BaseRepository {

    protected HallApi apiService = ApiProvider.getInstance().create(HallApi.class);

    public void postData(String key, Object data) {
        EventBus.getInstance().post(key, data);
    }
}
