/*
 * Base class that gives each subclass instance a RoomApi service, built through the ApiProvider
 * singleton, and a postData helper that forwards a key and payload to the EventBus singleton.
 */
package com.ixsatra.mt.room.model;

import com.ixsatra.mt.arch.mvvm.base.BaseRepository;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.room.model.api.RoomApi;

/**
 * <pre>
 *     desc   : 房间业务基类
 * </pre>
 */
public class BaseRoomViewModel extends BaseRepository {

    protected RoomApi apiService;

    {
        // This initializer runs once per instance, after the BaseRepository constructor and before
        // the constructor body of this class or any subclass, so subclass constructors can already
        // use apiService.
        if (apiService == null) {
            apiService = ApiProvider.getInstance().create(RoomApi.class);
        }
    }

    public void postData(String key, Object data) {
        EventBus.getInstance().post(key, data);
    }

}
