/*
 * Base repository for user models. The constructor builds a UserApi through the shared
 * ApiProvider. Helpers post events to the shared EventBus or show a short toast; TextUtils.isEmpty
 * makes the toast helper skip null or empty messages.
 */
package com.ixsatra.mt.user.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.base.BaseRepository;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.user.model.api.UserApi;

public class BaseUserModel extends BaseRepository {
    protected UserApi api;

    public BaseUserModel() {
        if (api == null) {
            api = ApiProvider.getInstance().create(UserApi.class);
        }
    }

    protected void postEvent(String event, Object entity) {
        EventBus.getInstance().post(event, entity);
    }

    protected void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }
}
