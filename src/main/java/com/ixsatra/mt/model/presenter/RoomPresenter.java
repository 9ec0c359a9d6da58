/*
 * Room-side requests: each public network method sends one ApiService call through
 * RxSchedulers.transformer() and registers the subscription with addDisposable. Results go to the
 * UI in one of two ways. The set-style calls show the server's error text as a toast. The
 * load-style calls post the entity or null to EventBus under a key the caller supplies.
 * loadUnreadCount makes no request and only republishes a stored count.
 */
package com.ixsatra.mt.model.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.prefs.AppPrefs;
import com.ixsatra.mt.model.BaseModel;
import com.tencent.qcloud.tim.uikit.model.EmojiEntity;
import com.ixsatra.mt.model.entity.RandomInfoEntity;
import com.ixsatra.mt.model.entity.RecoveryEntity;

public class RoomPresenter extends BaseModel {

    /**
     * Reads the count from AppPrefs and posts it on unreadCountKey straight away, on the calling
     * thread, with no network round trip.
     */
    public void loadUnreadCount() {
        int count = AppPrefs.getInstance().getUnreadCount();
        LogUtils.error("notice", "un read = "+ count);
        EventBus.getInstance().post(EventKeys.unreadCountKey, count);
    }

    /**
     * Clears the room's BGM by sending an empty music_name. No event is posted for any result; a
     * non-empty failure message is the only thing the user sees.
     */
    public void resetMusic(int rid) {

        addDisposable(apiService.setMusic(rid, "").compose(RxSchedulers.transformer()).subscribeWith(new ResponseObserver() {
            @Override
            public void onSuccess(Object response) {
                onResultMusic((BaseResponse) response);
            }

            // Defers to ResponseObserver's own no-network handling, like the other onNoNetWork
            // overrides in this class.
            @Override
            protected void onNoNetWork() {
                super.onNoNetWork();
            }

            void onResultMusic(BaseResponse response) {
                if(response != null) {
                    int code = response.getCode();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShort(errorMsg);
                }
            }
        }));
    }

    /**
     * Always sends action 3 for the given room. The success signal is posting true on eventKey.
     */
    public void setPassword(final String eventKey, String rid, String password) {

        addDisposable(apiService.setRoomPassword(rid, password, 3).compose(RxSchedulers.transformer()).subscribeWith(new ResponseObserver() {
            @Override
            public void onSuccess(Object response) {
                onResultPassword((BaseResponse) response);
            }

            @Override
            protected void onNoNetWork() {
                super.onNoNetWork();
            }

            void onResultPassword(BaseResponse response) {
                // The event fires only for code 200. For example, a response with code 403 posts
                // nothing, so listeners must not wait for a false.
                if(response != null && response.getCode() == 200) {
                    EventBus.getInstance().post(eventKey, true);
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShort(errorMsg);
                }
            }
        }));
    }


    /**
     * Sends the token as a query parameter and posts no event. Failures surface only as a toast
     * when the message is non-empty.
     */
    public void fillPToken(String ptoken) {

        addDisposable(apiService.fillPToken(ptoken).compose(RxSchedulers.transformer()).subscribeWith(new ResponseObserver() {
            @Override
            public void onSuccess(Object response) {
                onResultFillPToken((BaseResponse) response);
            }

            @Override
            protected void onNoNetWork() {
                super.onNoNetWork();
            }

            void onResultFillPToken(BaseResponse response) {
                if(response != null) {
                    int code = response.getCode();
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showShort(errorMsg);
                }
            }
        }));
    }


    /**
     * Posts the random room entity on eventKey, or null on failure, so each request ends with one
     * event for the listener.
     */
    public void loadRandomRoom(final String eventKey, final int type) {

        addDisposable(apiService.getRandomRoomInfo(type).compose(RxSchedulers.transformer()).subscribeWith(new ResponseObserver() {
            @Override
            public void onSuccess(Object response) {
                onResultRandomRoom((BaseResponse) response);
            }

            @Override
            protected void onNoNetWork() {
                super.onNoNetWork();
            }

            void onResultRandomRoom(BaseResponse<RandomInfoEntity> response) {
                RandomInfoEntity infoEntity = response.getData();
                // Stamps the requested type onto the entity, so a call like loadRandomRoom(key, 2)
                // delivers an entity that carries 2 even if the server omits it.
                infoEntity.setType(type);
                EventBus.getInstance().post(eventKey, infoEntity);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                // The cast gives null the static type Object, which decides the post overload Java
                // picks.
                EventBus.getInstance().post(eventKey, (Object) null);
            }
        }));
    }



    /**
     * Looks up the last room for rid and posts getData() unchanged, without checking the response
     * code. Failure posts null on the same key.
     */
    public void loadRecovery(final String eventKey, String rid) {

        addDisposable(apiService.getLastRoomInfo(rid).compose(RxSchedulers.transformer()).subscribeWith(new ResponseObserver() {
            @Override
            public void onSuccess(Object response) {
                onResultRecovery((BaseResponse) response);
            }

            @Override
            protected void onNoNetWork() {
                super.onNoNetWork();
            }

            void onResultRecovery(BaseResponse<RecoveryEntity> response) {
                RecoveryEntity entity = response.getData();
                EventBus.getInstance().post(eventKey, entity);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                EventBus.getInstance().post(eventKey, (Object) null);
            }
        }));
    }

    /**
     * Fetches the whole emoji list and posts getData() on eventKey, or null on failure. As in
     * loadRecovery, the code is not checked.
     */
    public void loadEmojis(final String eventKey) {

        addDisposable(apiService.getAllEmojiList().compose(RxSchedulers.transformer()).subscribeWith(new ResponseObserver() {
            @Override
            public void onSuccess(Object response) {
                onResultEmojis((BaseResponse) response);
            }

            @Override
            protected void onNoNetWork() {
                super.onNoNetWork();
            }

            void onResultEmojis(BaseResponse<EmojiEntity> response) {
                EmojiEntity entity = response.getData();
                EventBus.getInstance().post(eventKey, entity);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                EventBus.getInstance().post(eventKey, (Object) null);
            }
        }));
    }
}
