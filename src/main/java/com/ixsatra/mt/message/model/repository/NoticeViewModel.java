/*
 * Loads pages of notices and keeps the main-tab unread count, delivering both through the event
 * bus. loadNotice posts the notice list for a page under the caller's key. It posts null when the
 * response code is not 200 or the request fails. The unread count is persisted in AppPrefs and
 * broadcast on EventKeys.mainTabUnread.
 */
package com.ixsatra.mt.message.model.repository;

import com.ixsatra.mt.arch.mvvm.base.BaseRepository;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rx.RxSchedulers;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.message.model.api.MessageService;
import com.ixsatra.mt.message.model.entity.response.NoticeInfoRespData;

public class NoticeViewModel extends BaseRepository {

    protected MessageService service;

    public NoticeViewModel() {
        // This is true on every construction, so each instance creates its own service.
        if (service == null) {
            service = ApiProvider.getInstance().create(MessageService.class);
        }
    }

    protected void postEvent(String key, Object object) {
        EventBus.getInstance().post(key, object);
    }

    /**
     * page goes straight into the page query parameter. No paging state is kept here, so the
     * caller tracks which page comes next.
     */
    public void loadNotice(int page, String key) {
        addDisposable(
                service.getNoticeInfo(page)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ResponseObserver<BaseResponse<NoticeInfoRespData>>() {
                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onSuccess(BaseResponse<NoticeInfoRespData> t) {
                                if (t != null && t.getCode() == 200) {
                                    NoticeInfoRespData data = t.getData();
                                    postEvent(key, data.getNotice());
                                } else {
                                    LogUtils.error("getTimUserSign ----- err");
                                    postEvent(key, null);
                                }
                            }

                            @Override
                            public void onFailure(String msg, int code) {
                                postEvent(key, null);
                            }
                        }));
    }

    /**
     * Writes the count through AppPrefs so that getUnreadCount can return it later. It then posts
     * the same value so that open screens update without reading prefs.
     */
    public void updateUnreadCount(int unCount) {
        AppPrefs.getInstance().setMainTabUnreadCount(unCount);
        LogUtils.error("notice", "un updateMainTabUnreadNumber = " + unCount);
        EventBus.getInstance().post(EventKeys.mainTabUnread, unCount);
    }

    public int getUnreadCount() {
        return AppPrefs.getInstance().getMainTabUnreadCount();
    }

    public void ignoreEvent(String key) {
    }
}
