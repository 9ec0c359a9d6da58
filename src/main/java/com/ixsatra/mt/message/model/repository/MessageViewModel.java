/*
 * Runs the message module's network calls and hands results to screens through the event bus
 * instead of return values. Each load method subscribes to one MessageService Observable,
 * registers the subscription through BaseRepository's addDisposable, and posts the payload under a
 * caller-chosen key. In most methods a null on that key signals failure. Which outcomes post null
 * differs per method, so subscribers must not assume an event always arrives. loadTimUserSign
 * posts nothing: it stores the IM signature on the current user and may then log into the IM kit.
 */
package com.ixsatra.mt.message.model.repository;

import com.ixsatra.mt.arch.mvvm.base.BaseRepository;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.arch.mvvm.log.LogUtils;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.FollowStateEntity;
import com.ixsatra.mt.common.network.ApiProvider;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rx.RxSchedulers;
import com.ixsatra.mt.common.widget.banner.live.BannerBean;
import com.ixsatra.mt.message.model.api.MessageService;
import com.ixsatra.mt.message.model.entity.ChargePayInfoEntity;
import com.ixsatra.mt.message.model.entity.GangUpOrderEntity;
import com.ixsatra.mt.message.model.entity.TruthQuestionEntity;
import com.ixsatra.mt.message.model.entity.UserMessageEntity;
import com.ixsatra.mt.message.model.entity.response.ChargePayInfoRespData;
import com.ixsatra.mt.user.model.entity.response.IuUserInfoRespData;
import com.ixsatra.mt.message.model.entity.response.UserCheckRespData;
import com.ixsatra.mt.message.third.im.ImManager;
import com.ixsatra.mt.message.utils.ChatEventKeys;

import java.util.List;

public class MessageViewModel extends BaseRepository {

    /**
     * Used by every load method. The constructor assigns it once per instance.
     */
    protected MessageService service;

    public MessageViewModel() {
        // This is always true, because the field still holds its default when the constructor body
        // runs. Every instance therefore gets its own service from ApiProvider.
        if (service == null) {
            service = ApiProvider.getInstance().create(MessageService.class);
        }
    }

    /**
     * A thin wrapper used by the later methods, equivalent to posting directly on the EventBus
     * singleton.
     */
    protected void postEvent(String key, Object object) {
        EventBus.getInstance().post(key, object);
    }

    /**
     * Fetches the user-check data to refresh the IM signature. When isLoginIm is true, the IM
     * login runs after both a success and a failure, so a failed refresh still proceeds with
     * whatever signature is already stored.
     */
    public void loadTimUserSign(boolean isLoginIm) {
        LogUtils.error("getTimUserSign --- " + isLoginIm);
        addDisposable(
                service.getUserCheck()
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ResponseObserver<BaseResponse<UserCheckRespData>>() {
                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onSuccess(BaseResponse<UserCheckRespData> t) {
                                // Needs code 200 and an auth block. Otherwise the stored signature
                                // is left as it was and only an error is logged.
                                if (t != null && t.getCode() == 200 && t.getData().auth != null) {
                                    LogUtils.error("getTimUserSign ----- onSuccess");
                                    // Only im_sign is copied from the auth block; the rest of the
                                    // response is discarded.
                                    AppGlobals.currentUser.setTxImSign(t.getData().auth.getIm_sign());
                                } else {
                                    LogUtils.error("getTimUserSign ----- err");
                                }
                                if (isLoginIm) {
                                    ImManager.getInstance().loginUserToTuiKit();
                                }
                            }

                            @Override
                            public void onFailure(String msg, int code) {
                                LogUtils.error("getTimUserSign ----- onFailure msg  = " + msg + " code = " + code);
                                if (isLoginIm) {
                                    ImManager.getInstance().loginUserToTuiKit();
                                }
                            }
                        }));
    }


    /**
     * 获取关注状态
     */
    public void loadFollowStatus(long uid) {
        // Posts on the fixed ChatEventKeys.followStatus key rather than a caller key: the
        // FollowStateEntity for code 200, and null for any other code or a failure.
        addDisposable(service.getFollowStatus(uid)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ResponseObserver<BaseResponse<FollowStateEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<FollowStateEntity> t) {
                        if (t != null && t.getCode() == 200) {
                            EventBus.getInstance().post(ChatEventKeys.followStatus, t.getData());
                        } else {
                            EventBus.getInstance().post(ChatEventKeys.followStatus, null);
                        }
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    @Override
                    public void onFailure(String s, int i) {
                        EventBus.getInstance().post(ChatEventKeys.followStatus, null);
                    }
                }));
    }

    /**
     * Posts only when the response code is 200. Other codes and failures post nothing, so a
     * subscriber waiting on key gets no event.
     */
    public void loadTruthQuestion(String key, String token) {
        addDisposable(
                service.getTruthPhrase(token)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ResponseObserver<BaseResponse<TruthQuestionEntity>>() {
                            @Override
                            public void onSuccess(BaseResponse<TruthQuestionEntity> t) {
                                if (t.getCode() == 200) {
                                    TruthQuestionEntity data = t.getData();
                                    postEvent(key, data);
                                }
                            }

                            @Override
                            public void onFailure(String s, int i) {

                            }
                        })
        );
    }

    public void ignoreEvent(String key, String token) {

    }

    /**
     * There are three outcomes on key: the user info for code 200 with data, null for another code
     * or a failure, and no event at all for code 200 with empty data.
     */
    public void loadUserDetails(long uid, String key) {
        addDisposable(
                service.getUserDetails(uid)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ResponseObserver<BaseResponse<IuUserInfoRespData>>() {
                            @Override
                            public void onSuccess(BaseResponse<IuUserInfoRespData> t) {
                                if (t != null && t.getCode() == 200) {
                                    if (t.getData() != null) {
                                        EventBus.getInstance().post(key, t.getData());
                                    }
                                } else {
                                    EventBus.getInstance().post(key, null);
                                }
                            }

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String s, int i) {
                                EventBus.getInstance().post(key, null);
                            }
                        }));
    }

    /**
     * Unlike loadUserDetails, a non-200 response posts nothing here; only onFailure posts null.
     */
    public void loadUserMessage(long uid, String key) {
        addDisposable(
                service.getUserInMessage(uid)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ResponseObserver<BaseResponse<UserMessageEntity>>() {
                            @Override
                            public void onSuccess(BaseResponse<UserMessageEntity> t) {
                                if (t != null && t.getCode() == 200 && t.getData() != null) {
                                    EventBus.getInstance().post(key, t.getData());
                                }
                            }

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String s, int i) {
                                EventBus.getInstance().post(key, null);
                            }
                        }));
    }


    /**
     * Posts only the pay part of the response. A non-200 response posts nothing, and a failure
     * posts null.
     */
    public void loadChargePayInfo(String key) {
        addDisposable(
                service.getUserActivityPayInfo()
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ResponseObserver<BaseResponse<ChargePayInfoRespData>>() {
                            @Override
                            public void onSuccess(BaseResponse<ChargePayInfoRespData> t) {
                                if (t != null && t.getCode() == 200 && t.getData() != null) {
                                    ChargePayInfoEntity data = t.getData().getPay();
                                    // getPay() may be null even on code 200. It is posted
                                    // unchanged, so subscribers get null both for a missing pay
                                    // block and for a failure.
                                    EventBus.getInstance().post(key, data);
                                }
                            }

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String s, int i) {
                                EventBus.getInstance().post(key, null);
                            }
                        }));
    }


    /**
     * Fire-and-forget upload. param is sent as ref_page and key as ref_param, so key here is a
     * request value rather than an event key, and both callbacks ignore the outcome.
     */
    public void reportChatLog(long uid, String param, String key, String name) {
        addDisposable(
                service.postChatLog("", uid, param, key)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ResponseObserver<BaseResponse>() {

                            @Override
                            public void onSuccess(BaseResponse t) {
                            }

                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onFailure(String s, int i) {

                            }
                        }));
    }


    /**
     * Posts the banner list on every success without checking the code, so the payload can be null
     * or come from an error response. Failures post nothing.
     */
    public void loadBanners(String key) {
        addDisposable(
                service.getAllActivity()
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ResponseObserver<BaseResponse<List<BannerBean>>>() {
                            @Override
                            protected void onNoNetWork() {
                                super.onNoNetWork();
                            }

                            @Override
                            public void onSuccess(BaseResponse<List<BannerBean>> t) {
                                EventBus.getInstance().post(key, t.getData());
                            }

                            @Override
                            public void onFailure(String s, int i) {

                            }
                        }));
    }

    /**
     * Each outcome posts one event: the order list for code 200, and null for anything else.
     */
    public void loadGameOrders(String key, int status, int page) {
        addDisposable(
                service.getGameOrderList(status, page)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ResponseObserver<BaseResponse<List<GangUpOrderEntity>>>() {
                            // Overridden without calling super, so losing the network also posts
                            // null and the subscriber is not left waiting.
                            @Override
                            protected void onNoNetWork() {
                                postEvent(key, null);
                            }

                            @Override
                            public void onSuccess(BaseResponse<List<GangUpOrderEntity>> t) {
                                if (t != null && t.getCode() == 200) {
                                    // The data may still be null within a 200 response; it is
                                    // posted unchanged.
                                    postEvent(key, t.getData());
                                } else {
                                    postEvent(key, null);
                                }
                            }

                            @Override
                            public void onFailure(String s, int i) {
                                postEvent(key, null);
                            }
                        }));

    }

    /**
     * On code 200 it posts the caller's position back as an Integer, which lets the subscriber
     * tell which list row the finished order belongs to. Any other code, a failure or a missing
     * network posts null.
     */
    public void finishGameOrder(String key, int id, int position) {
        addDisposable(
                service.finishOrder(id)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ResponseObserver<BaseResponse<Void>>() {

                            @Override
                            protected void onNoNetWork() {
                                postEvent(key, null);
                            }

                            @Override
                            public void onSuccess(BaseResponse<Void> t) {
                                if (t != null && t.getCode() == 200) {
                                    postEvent(key, position);
                                } else {
                                    postEvent(key, null);
                                }
                            }

                            @Override
                            public void onFailure(String s, int i) {
                                postEvent(key, null);
                            }
                        })
        );
    }
}
