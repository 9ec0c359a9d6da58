/*
 * Sends the hall page requests through the inherited apiService and hands each answer to the page
 * by posting it under an event key. Every call goes through RxSchedulers.applySchedulers and is
 * registered with addDisposable. Most loaders share DataObserver, which posts the response data or
 * null. The write calls use their own observers instead: a silent one for the location, a boolean
 * for the reward claim, and a sync event for follow.
 */
package com.ixsatra.mt.hall.model.home;

import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.IuHallHomeRecommendRespData;
import com.ixsatra.mt.common.model.entity.SynchronizationFollowAndCancelEntity;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.hall.model.entity.CheckCleanLocationEntity;
import com.ixsatra.mt.hall.model.entity.HomeHeaderEntity;
import com.ixsatra.mt.hall.model.entity.HomeRegisterGoldEntity;
import com.ixsatra.mt.hall.model.entity.IuHomeNearbyEntity;
import com.ixsatra.mt.hall.model.entity.IuHomeRecommendEntity;
import com.ixsatra.mt.hall.model.entity.response.HomeQuickMatchRespData;

/**
 * The hall model of the CC routes and the hall pages: HallHomeModel's loaders, the random room,
 * the pages of a hall tab and the home page's people, header, newcomer reward, quick match,
 * follow and people nearby. Each posts its answer under the caller's key; null where the request failed.
 */
public class HallModel extends HallHomeModel {

    /** Posts one random room id of the first home section under RANDOM_ROOM_ID. */
    public void jumpRandomRoom(String from) {
        loadHomeSection(1, EventKeys.RANDOM_ROOM_ID);
    }

    /**
     * type picks the list, page the page, and tag narrows it. HallViewModel calls this for its
     * tabs with types 0 and 2 to 7, all under the same recommend key, so those pages share one
     * listener.
     */
    public void loadRooms(int type, int page, String tag, final String eventKey) {
        addDisposable(apiService.getRoomList(type, page, tag).compose(RxSchedulers.<BaseResponse<IuHallHomeRecommendRespData>>applySchedulers())
                .subscribeWith(new DataObserver<IuHallHomeRecommendRespData>(eventKey)));
    }

    /**
     * page is a boxed Integer handed to the API call unchanged; the posted answer is one page of
     * IuHomeRecommendEntity.
     */
    public void loadRecommendUsers(Integer page, String eventKey) {
        addDisposable(apiService.getRecommendUsers(page).compose(RxSchedulers.<BaseResponse<IuHomeRecommendEntity>>applySchedulers())
                .subscribeWith(new DataObserver<IuHomeRecommendEntity>(eventKey)));
    }

    public void loadHomeHeader(String eventKey) {
        addDisposable(apiService.getHomeHeader().compose(RxSchedulers.<BaseResponse<HomeHeaderEntity>>applySchedulers())
                .subscribeWith(new DataObserver<HomeHeaderEntity>(eventKey)));
    }

    public void loadRegisterGold(String eventKey) {
        addDisposable(apiService.getRegisterGold().compose(RxSchedulers.<BaseResponse<HomeRegisterGoldEntity>>applySchedulers())
                .subscribeWith(new DataObserver<HomeRegisterGoldEntity>(eventKey)));
    }

    /**
     * The answer is posted as HomeQuickMatchRespData, not as MatchingEntity.
     */
    public void loadQuickMatch(String eventKey) {
        addDisposable(apiService.quickMatch().compose(RxSchedulers.<BaseResponse<HomeQuickMatchRespData>>applySchedulers())
                .subscribeWith(new DataObserver<HomeQuickMatchRespData>(eventKey)));
    }

    /**
     * The coordinates are strings, longitude first, in the order the API call takes them.
     */
    public void loadNearby(String gpsLong, String gpsLat, String eventKey) {
        addDisposable(apiService.getNearbyList(gpsLong, gpsLat).compose(RxSchedulers.<BaseResponse<IuHomeNearbyEntity>>applySchedulers())
                .subscribeWith(new DataObserver<IuHomeNearbyEntity>(eventKey)));
    }

    public void loadCheckCleanLocation(String eventKey) {
        addDisposable(apiService.checkCleanLocation().compose(RxSchedulers.<BaseResponse<CheckCleanLocationEntity>>applySchedulers())
                .subscribeWith(new DataObserver<CheckCleanLocationEntity>(eventKey)));
    }

    /** Stores the user's location; nothing waits for the answer. */
    public void uploadLocation(String province, String city, String gpsLong, String gpsLat) {
        // Both callbacks are empty, so neither success nor failure reaches the page or shows a
        // toast.
        addDisposable(apiService.updateUserGps(province, city, gpsLong, gpsLat).compose(RxSchedulers.<BaseResponse>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                    }

                    @Override
                    public void onFailure(String message, int code) {
                    }
                }));
    }

    /** Posts true once the reward is received, false when the server refuses it. */
    public void receiveRegisterGold(final String eventKey) {
        addDisposable(apiService.receiveRegisterGold().compose(RxSchedulers.<BaseResponse>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        postData(eventKey, true);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // The toast comes first and then false is posted; a refusal without a
                        // message shows no toast but still posts false.
                        showToast(message);
                        postData(eventKey, false);
                    }
                }));
    }

    /** Follows (1) or unfollows (0) uid; on success the change goes to the pages showing uid. */
    public void follow(final long uid, final int follow) {
        // Any follow value other than 1 sends action "2", so follow=0 sends "2", while the posted
        // actionType is the raw follow value, 0 in that case.
        addDisposable(apiService.setUserAction(follow == 1 ? "1" : "2", uid).compose(RxSchedulers.<BaseResponse>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        SynchronizationFollowAndCancelEntity entity = new SynchronizationFollowAndCancelEntity();
                        entity.setUid(uid);
                        entity.setActionType(follow);
                        // The result goes to the fixed SYNC_FOLLOW key rather than to a caller's
                        // key, so every page observing it can update the same uid.
                        postData(EventKeys.SYNC_FOLLOW, entity);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // On failure only the toast shows and nothing is posted, so no page is
                        // told of the change.
                        showToast(message);
                    }
                }));
    }

    /**
     * Skips null or empty messages, so a failure without text stays silent; otherwise it shows a
     * short toast through the utilcode ToastUtils.
     */
    private static void showToast(String message) {
        if (message != null && !message.isEmpty()) {
            com.blankj.utilcode.util.ToastUtils.showShort(message);
        }
    }

    /** Posts the data of a 200 answer, null otherwise. */
    private class DataObserver<T> extends ResponseObserver<BaseResponse<T>> {
        /**
         * Each request builds its own DataObserver, so each answer lands only on the key its
         * caller gave.
         */
        private final String eventKey;

        DataObserver(String eventKey) {
            this.eventKey = eventKey;
        }

        @Override
        public void onSuccess(BaseResponse<T> response) {
            postData(eventKey, response.getData());
        }

        @Override
        public void onFailure(String message, int code) {
            postData(eventKey, null);
        }

        @Override
        protected void onNoNetWork() {
            // super runs first so the base no-network handling happens, and then null is posted so
            // the page's observer still gets an answer.
            super.onNoNetWork();
            postData(eventKey, null);
        }
    }
}
