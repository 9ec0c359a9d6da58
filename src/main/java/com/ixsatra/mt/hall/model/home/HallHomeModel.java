/*
 * Issues the network requests behind the hall home screen: tags, recommendation lists, sections
 * and feeds, match titles, sign-in data, daily rewards, exposure reports and matching results.
 * Each public method builds one Rx chain from apiService, applies RxSchedulers.applySchedulers,
 * subscribes an anonymous ResponseObserver and hands the subscription to addDisposable. Each
 * observer's onSuccess passes the envelope to its own handleResponse. A code of 200 forwards the
 * payload through postData under a caller-given or fixed key. Most list loaders post null on every
 * other outcome, while a few paths post straight to the EventBus instead. The class keeps no
 * fields, so concurrent calls do not share state.
 */
package com.ixsatra.mt.hall.model.home;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.common.model.entity.HallTagEntity;
import com.ixsatra.mt.common.model.entity.IuHallHomeRecommendRespData;
import com.ixsatra.mt.common.model.entity.SignInDataEntity;
import com.ixsatra.mt.common.network.rx.RxSchedulers;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.hall.model.HallBaseModel;
import com.ixsatra.mt.hall.model.entity.MatchingEntity;
import com.ixsatra.mt.hall.model.entity.RandomTitleEntity;
import com.ixsatra.mt.hall.model.entity.RoomExposureEntity;
import com.ixsatra.mt.hall.model.entity.SignEntity;
import com.ixsatra.mt.hall.ui.vm.HallViewModelTypes;

import java.util.List;
import java.util.Random;

public class HallHomeModel extends HallBaseModel {

    /**
     * Fetches the hall tag list and posts the payload under eventKey only when the envelope code
     * is 200. Non-200 responses, failures and no-network cases post nothing under eventKey, so a
     * listener must not wait on this key for an error signal.
     */
    public void loadTags(final String eventKey) {
        addDisposable(apiService.getHallTags().compose(RxSchedulers.<BaseResponse<HallTagEntity>,
                HallTagEntity>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<HallTagEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<HallTagEntity> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        // Defers to ResponseObserver's default no-network handling; nothing is
                        // posted under eventKey here.
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<HallTagEntity> response) {
                        if (response != null && response.getCode() == 200) {
                            postData(eventKey, response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Code 402 is sent as a separate HALL_TAG_402 event carrying true, and no
                        // toast is shown for it. Any other failure shows its message only when it
                        // is non-empty, and never posts to eventKey.
                        if (code == 402) {
                            EventBus.getInstance().post(EventKeys.HALL_TAG_402, true);
                        } else if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }

                    }
                }));
    }

    /**
     * Loads recommendations for a category. Every outcome posts exactly once under eventKey: the
     * payload on code 200, or null on a non-200 code, a failure or no network. Listeners can
     * therefore treat null as the single error signal.
     */
    public void loadHomeRecommend(int category, String eventKey) {
        addDisposable(apiService.getRecommend(category).compose(RxSchedulers.<BaseResponse<IuHallHomeRecommendRespData>,
                IuHallHomeRecommendRespData>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuHallHomeRecommendRespData>>() {


                    @Override
                    public void onSuccess(BaseResponse<IuHallHomeRecommendRespData> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        postData(eventKey, null);
                    }

                    public void handleResponse(BaseResponse<IuHallHomeRecommendRespData> response) {
                        if (response != null && response.getCode() == 200) {
                            IuHallHomeRecommendRespData data = response.getData();
                            // The request id lives on the envelope, not on the payload. It is
                            // copied onto the data so that listeners, which receive only the data,
                            // still carry it. When data is null the copy is skipped and null is
                            // posted.
                            if (data != null) data.setRequest_id(response.getRequest_id());
                            postData(eventKey, data);
                        } else {
                            postData(eventKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(eventKey, null);
                    }
                }));
    }

    /**
     * Same flow as loadHomeRecommend, but the key is passed to getRecommendByKey together with the
     * category. Results and nulls go under eventKey in the same way, and the request id is copied
     * when data exists.
     */
    public void loadHomeRecommendByKey(int category, String key, String eventKey) {
        addDisposable(apiService.getRecommendByKey(category, key).compose(RxSchedulers.<BaseResponse<IuHallHomeRecommendRespData>,
                IuHallHomeRecommendRespData>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuHallHomeRecommendRespData>>() {


                    @Override
                    public void onSuccess(BaseResponse<IuHallHomeRecommendRespData> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        postData(eventKey, null);
                    }

                    public void handleResponse(BaseResponse<IuHallHomeRecommendRespData> response) {
                        if (response != null && response.getCode() == 200) {
                            IuHallHomeRecommendRespData data = response.getData();
                            if (data != null) data.setRequest_id(response.getRequest_id());
                            postData(eventKey, data);

                        } else {
                            postData(eventKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(eventKey, null);
                    }
                }));
    }

    /**
     * Loads the home list for a category and posts the payload or null under eventKey. Unlike the
     * recommend, feed and section loaders, it does not copy the envelope's request id onto the
     * data.
     */
    public void loadHomeList(int category, String eventKey) {
        addDisposable(apiService.getHomeList(category).compose(RxSchedulers.<BaseResponse<IuHallHomeRecommendRespData>,
                IuHallHomeRecommendRespData>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuHallHomeRecommendRespData>>() {


                    @Override
                    public void onSuccess(BaseResponse<IuHallHomeRecommendRespData> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        postData(eventKey, null);
                    }

                    public void handleResponse(BaseResponse<IuHallHomeRecommendRespData> response) {
                        if (response != null && response.getCode() == 200) {
                            postData(eventKey, response.getData());
                        } else {
                            postData(eventKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(eventKey, null);
                    }
                }));
    }

    /**
     * Loads the feed for section_id and posts the data, with the envelope's request id copied on,
     * or null under eventKey. Every outcome, including no network and failure, posts exactly once.
     */
    public void loadHomeFeed(int section_id, String eventKey) {
        addDisposable(apiService.getHomeFeed(section_id).compose(RxSchedulers.<BaseResponse<IuHallHomeRecommendRespData>,
                IuHallHomeRecommendRespData>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuHallHomeRecommendRespData>>() {


                    @Override
                    public void onSuccess(BaseResponse<IuHallHomeRecommendRespData> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        postData(eventKey, null);
                    }

                    public void handleResponse(BaseResponse<IuHallHomeRecommendRespData> response) {
                        if (response != null && response.getCode() == 200) {
                            IuHallHomeRecommendRespData data = response.getData();
                            if (data != null) data.setRequest_id(response.getRequest_id());
                            postData(eventKey, data);
                        } else {
                            postData(eventKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(eventKey, null);
                    }
                }));
    }

    /**
     * Serves two roles picked by eventKey. Normally it posts the section data, with its request
     * id, or null. When eventKey equals RANDOM_ROOM_ID it posts one randomly chosen room id
     * instead of the list.
     */
    public void loadHomeSection(int section_id, String eventKey) {
        addDisposable(apiService.getHomeSection(section_id).compose(RxSchedulers.<BaseResponse<IuHallHomeRecommendRespData>,
                IuHallHomeRecommendRespData>applySchedulers()).
                subscribeWith(new ResponseObserver<BaseResponse<IuHallHomeRecommendRespData>>() {

                    @Override
                    public void onSuccess(BaseResponse<IuHallHomeRecommendRespData> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        postData(eventKey, null);
                    }


                    public void handleResponse(BaseResponse<IuHallHomeRecommendRespData> response) {
                        if (response != null && response.getCode() == 200) {
                            // eventKey must be non-null, because equals is called on it directly.
                            // On the random-room path, a 200 response with null data posts nothing
                            // at all, while a non-200 code still posts null under the same key.
                            if (eventKey.equals(EventKeys.RANDOM_ROOM_ID)) {
                                if (response.getData() != null) {
                                    publishRandomRoomId(response.getData().getList(), eventKey);
                                }
                            } else {
                                IuHallHomeRecommendRespData data = response.getData();
                                if (data != null) data.setRequest_id(response.getRequest_id());
                                postData(eventKey, data);
                            }
                        } else {
                            postData(eventKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(eventKey, null);
                    }
                }));
    }

    /**
     * Picks one room uniformly at random and posts its rid under eventKey. A null or empty list
     * returns without posting, since CollectionUtils.isEmpty covers both, so a listener waiting
     * for a room id gets nothing.
     */
    private void publishRandomRoomId(List<HallHomeRoomEntity> list, String eventKey) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // nextInt(size) returns a value from 0 to size - 1. For a list of 5 rooms, a draw of 3
        // selects the fourth room, and the index can never run past the end.
        int index = new Random().nextInt(list.size());
        long rid = list.get(index).getRid();
        // The long rid is autoboxed to a Long for the post call.
        EventBus.getInstance().post(eventKey, rid);

    }

    /**
     * Requests a title for the given kind, title text and layout type, using the raw BaseResponse
     * type. Results always go to the fixed key HallViewModelTypes.titleResultKey rather than a
     * caller key, so concurrent calls share one listener channel.
     */
    public void loadTitleByType(int risk_kind_v2, String title, int lay_type) {
        addDisposable(apiService.getTitleByType(risk_kind_v2, title, lay_type).compose(RxSchedulers.<BaseResponse, Object>applySchedulers()).subscribeWith(new
                ResponseObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse response) {
                        if (response != null && response.getCode() == 200) {
                            postData(HallViewModelTypes.titleResultKey, response.getData());
                        } else {
                            postData(HallViewModelTypes.titleResultKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // A failure posts null only when it carries a non-empty message, after
                        // showing it as a toast. A failure with an empty message posts nothing,
                        // and the listener gets no reply.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                            postData(HallViewModelTypes.titleResultKey, null);
                        }
                    }
                }));
    }

    /**
     * Fetches a random title for the kind and posts it under the fixed
     * HallViewModelTypes.randomTitleKey. A non-200 code posts null there.
     */
    public void loadRandomTitle(int risk_kind_v2) {
        addDisposable(apiService.getRandomTitle(risk_kind_v2).compose(RxSchedulers.<BaseResponse<RandomTitleEntity>,
                RandomTitleEntity>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<RandomTitleEntity>>() {

                    @Override
                    public void onSuccess(BaseResponse<RandomTitleEntity> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<RandomTitleEntity> response) {
                        if (response != null && response.getCode() == 200) {
                            RandomTitleEntity entity = response.getData();
                            postData(HallViewModelTypes.randomTitleKey, entity);
                        } else {
                            postData(HallViewModelTypes.randomTitleKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // On a failure with a non-empty message, it posts a fresh entity whose
                        // errorCode is -1 rather than null. Listeners can thus tell a request
                        // failure (the -1 entity) from a non-200 reply (null). A failure with an
                        // empty message posts nothing.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                            RandomTitleEntity entity = new RandomTitleEntity();
                            entity.setErrorCode(-1);
                            postData(HallViewModelTypes.randomTitleKey, entity);
                        }
                    }
                }));
    }

    /**
     * Fetches the sign-in data and posts it under the given key only on code 200. Non-200 codes,
     * failures and no network are all silent, so the listener keeps whatever it last had.
     */
    public void loadSignInData(final String mSignInDataEventKay) {
        addDisposable(apiService.getSignInData().compose(RxSchedulers.<BaseResponse<SignInDataEntity>,
                SignInDataEntity>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<SignInDataEntity>>() {

                    @Override
                    public void onSuccess(BaseResponse<SignInDataEntity> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<SignInDataEntity> response) {
                        if (response != null && response.getCode() == 200) {
                            postData(mSignInDataEventKay, response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                    }
                }));
    }

    /**
     * Claims the daily reward, passing an empty string as the request argument. day is not sent.
     * It is only echoed back under eventKey on success, so the listener learns which day the claim
     * was for.
     */
    public void claimDailyReward(final int day, final String eventKey) {
        addDisposable(apiService.claimDailyReward("").compose(RxSchedulers.<BaseResponse<SignEntity>,
                SignEntity>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<SignEntity>>() {

                    @Override
                    public void onSuccess(BaseResponse<SignEntity> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<SignEntity> response) {
                        if (response != null && response.getCode() == 200) {
                            // A reward value of 0 shows a fixed toast, and the day is still posted
                            // afterwards, so the claim counts as done either way.
                            if (response.getData().getValue() == 0) {
                                ToastUtils.showShort("每日最多可领取100金币");
                            }
                            postData(eventKey, day);
                        } else {
                            // A non-200 code posts null under eventKey, unlike a failure, which
                            // only shows a toast.
                            postData(eventKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Failures only show the message and post nothing. If the message may be
                        // empty, the toast call receives it as given.
                        ToastUtils.showShort(message);
                    }
                }));
    }

    /**
     * Requests the default recommendation set with no arguments; type is not part of the request.
     * The payload or null is posted under eventKey for every outcome.
     */
    public void loadDefaultRecommend(final int type, final String eventKey) {
        addDisposable(apiService.getDefaultRecommend().compose(RxSchedulers.<BaseResponse<IuHallHomeRecommendRespData>,
                IuHallHomeRecommendRespData>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuHallHomeRecommendRespData>>() {


                    @Override
                    public void onSuccess(BaseResponse<IuHallHomeRecommendRespData> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        postData(eventKey, null);
                    }

                    public void handleResponse(BaseResponse<IuHallHomeRecommendRespData> response) {
                        if (response != null && response.getCode() == 200) {
                            postData(eventKey, response.getData());
                        } else {
                            postData(eventKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(eventKey, null);
                    }
                }));
    }

    /**
     * Loads one page of recommendations and posts the payload or null under eventKey. No request
     * id is copied onto the data.
     */
    public void loadRecommendByPage(int page, String eventKey) {
        addDisposable(apiService.getRecommendByPage(page).compose(RxSchedulers.<BaseResponse<IuHallHomeRecommendRespData>,
                IuHallHomeRecommendRespData>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuHallHomeRecommendRespData>>() {


                    @Override
                    public void onSuccess(BaseResponse<IuHallHomeRecommendRespData> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        postData(eventKey, null);
                    }

                    public void handleResponse(BaseResponse<IuHallHomeRecommendRespData> response) {
                        if (response != null && response.getCode() == 200) {
                            postData(eventKey, response.getData());
                        } else {
                            postData(eventKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                        postData(eventKey, null);
                    }
                }));
    }

    /**
     * Requests the fallback recommendation list with no arguments; category is not sent. Each
     * outcome posts the payload or null under eventKey.
     */
    public void loadRecommendFallback(int category, String eventKey) {
        addDisposable(apiService.getRecommendFallback().compose(RxSchedulers.<BaseResponse<IuHallHomeRecommendRespData>,
                IuHallHomeRecommendRespData>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuHallHomeRecommendRespData>>() {


                    @Override
                    public void onSuccess(BaseResponse<IuHallHomeRecommendRespData> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        postData(eventKey, null);
                    }

                    public void handleResponse(BaseResponse<IuHallHomeRecommendRespData> response) {
                        if (response != null && response.getCode() == 200) {
                            postData(eventKey, response.getData());
                        } else {
                            postData(eventKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {

                        postData(eventKey, null);
                    }
                }));
    }

    /**
     * Reports a room exposure by serialising the entity with GsonUtils.toJson and sending the JSON
     * string. The call is fire-and-forget: success, failure and no network are all ignored, and
     * nothing is posted.
     */
    public void reportExposure(RoomExposureEntity entity) {
        addDisposable(apiService.reportExposure(GsonUtils.toJson(entity)).compose(RxSchedulers.<BaseResponse,
                Object>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse response) {
                    }

                    @Override
                    public void onFailure(String message, int code) {

                    }

                    @Override
                    protected void onNoNetWork() {
                        //不上报

                    }
                }));
    }

    /**
     * Fetches a matching result and posts it directly on the EventBus under MATCHING_RESULT, not
     * through postData. The request's kind and layout type are written onto the entity, so the
     * listener can see which query it answers.
     */
    public void loadMatchingResult(final int risk_kind_v2, final int lay_type) {
        addDisposable(apiService.getMatchingResult(risk_kind_v2, lay_type).compose(RxSchedulers
                .<BaseResponse<MatchingEntity>, MatchingEntity>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<MatchingEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<MatchingEntity> response) {
                        handleResponse(response);
                    }

                    // The envelope code is not checked here: any success whose data is non-null is
                    // stamped and posted, and null data posts null.
                    public void handleResponse(BaseResponse<MatchingEntity> response) {

                        MatchingEntity entity = response.getData();
                        if (entity != null) {
                            entity.setType(risk_kind_v2);
                            entity.setTag_id(lay_type);
                            EventBus.getInstance().post(EventKeys.MATCHING_RESULT, entity);
                        } else {
                            // Casting null to Object selects the post overload that takes an
                            // Object, so the call with a null value compiles without ambiguity.
                            EventBus.getInstance().post(EventKeys.MATCHING_RESULT, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // A failure also posts null under MATCHING_RESULT, so the listener gets
                        // one reply per request for both success and failure. No no-network
                        // override exists here, so the ResponseObserver default applies.
                        EventBus.getInstance().post(EventKeys.MATCHING_RESULT, (Object) null);
                    }
                }));
    }
}
