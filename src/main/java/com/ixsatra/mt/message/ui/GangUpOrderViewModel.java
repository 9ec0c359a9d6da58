package com.ixsatra.mt.message.ui;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.message.model.repository.MessageViewModel;

/**
 * 陪玩订单: pages of the companion-play orders and the completing of one. Each instance has its own
 * keys: a first page arrives under refreshKey, later pages under loadMoreKey (a null list when a
 * request fails) and a completed order's row position under completedKey.
 */
public class GangUpOrderViewModel extends AbsViewModel<MessageViewModel> {

    private final String refreshKey = EventKeyFactory.create();
    private final String loadMoreKey = EventKeyFactory.create();
    private final String completedKey = EventKeyFactory.create();

    public GangUpOrderViewModel(@NonNull Application application) {
        super(application);
    }

    public String refreshKey() {
        return refreshKey;
    }

    public String loadMoreKey() {
        return loadMoreKey;
    }

    public String completedKey() {
        return completedKey;
    }

    /**
     * @param orderType 0 进行中 1 已完成
     */
    public void requestData(String key, int orderType, int page) {
        mRepository.loadGameOrders(key, orderType, page);
    }

    public void completeOrder(int id, int position) {
        mRepository.finishGameOrder(completedKey, id, position);
    }
}
