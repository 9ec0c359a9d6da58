/*
 * Turns the app's social features (feeds, topics, likes, follow and block actions, user profiles
 * and small reporting calls) into network requests whose results arrive as events, not return
 * values. Most methods start one call on the inherited api, apply RxSchedulers.applySchedulers(),
 * subscribe an anonymous ResponseObserver and register the subscription with addDisposable. The
 * observer casts the response, usually tests for code 200, and posts the payload, the whole
 * response, a flag or null under an event key. The key is either given by the caller or fixed.
 * Some outcomes also reach other screens: postFollowSync sends follow changes on
 * CommonEventKeys.FOLLOW_SYNC, and postInformUpdate sends like changes on EventKeys.INFORM_UPDATE.
 * Global state changes in two places: AppGlobals.onlineStatusMatched in loadUserInfo, and the
 * local current user in loadMineInfo.
 */
package com.ixsatra.mt.user.model.social;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.arch.mvvm.event.EventDispatcher;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.BlackStatusEntity;
import com.ixsatra.mt.common.model.entity.IuMineEntity;
import com.ixsatra.mt.common.model.entity.SynchronizationFollowAndCancelEntity;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.common.utils.CommonEventKeys;
import com.ixsatra.mt.user.model.BaseUserModel;
import com.ixsatra.mt.user.model.entity.DynamicPraiseEntity;
import com.ixsatra.mt.user.model.entity.FollowState;
import com.ixsatra.mt.user.model.entity.InformUpdateDataEntity;
import com.ixsatra.mt.user.model.entity.PhotoWallEntity;
import com.ixsatra.mt.user.model.entity.ShareEntity;
import com.ixsatra.mt.user.model.entity.response.IuDynamicDetailData;
import com.ixsatra.mt.user.model.entity.response.IuDynamicRespData;
import com.ixsatra.mt.user.model.entity.response.IuTopicDetailRespData;
import com.ixsatra.mt.user.model.entity.response.IuUserInfoRespData;
import com.ixsatra.mt.user.model.entity.response.TopicRespData;
import com.ixsatra.mt.user.utils.EventKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers get results only through posted events, so a caller supplies or listens on a key instead
 * of reading a return value. Because the work is asynchronous, the event may arrive well after the
 * method returns.
 */
public class SocialRepository extends BaseUserModel {
    /**
     * Loads the followed-users feed for groupId and posts an IuDynamicRespData or null under
     * liveKey. Listeners get null for a non-200 code, a null response, a failure or no network,
     * and the data otherwise.
     */
    public void loadDynamic(String liveKey, int groupId) {
        addDisposable(api.getFollowUserFeedList(groupId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        // onSuccess receives an untyped Object. The cast to BaseResponse is
                        // checked at runtime, but its type argument is not, so a mismatched
                        // payload would only fail later where the data is used.
                        handleResponse((BaseResponse<IuDynamicRespData>) o);
                    }

                    // This override does not call super.onNoNetWork(), so the base class's own
                    // no-network handling is skipped and only the null event is sent.
                    @Override
                    protected void onNoNetWork() {
                        postEvent(liveKey, null);
                    }

                    void handleResponse(BaseResponse<IuDynamicRespData> data) {
                        // Code 200 is the success test used throughout this class. Any other code,
                        // including other 2xx values, is reported to the listener as null.
                        if (data == null || data.getCode() != 200) {
                            postEvent(liveKey, null);
                            return;
                        }
                        postEvent(liveKey, data.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(liveKey, null);
                    }
                }));
    }

    /**
     * Same contract as loadDynamic, but for one page of the recommended feed; page is forwarded
     * unchanged.
     */
    public void loadDynamicList(String liveKey, int page) {
        addDisposable(api.getRecommendFeedList(page)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<IuDynamicRespData>) o);
                    }

                    // As in loadDynamic, super.onNoNetWork() is not called here.
                    @Override
                    protected void onNoNetWork() {
                        postEvent(liveKey, null);
                    }

                    void handleResponse(BaseResponse<IuDynamicRespData> data) {
                        if (data == null || data.getCode() != 200) {
                            postEvent(liveKey, null);
                            return;
                        }
                        postEvent(liveKey, data.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(liveKey, null);
                    }
                }));
    }

    /**
     * Loads one page through getFollowTopicList and posts IuDynamicRespData or null under liveKey.
     * Here super.onNoNetWork() runs before the null is posted.
     */
    public void loadDynamicFeed(String liveKey, int page) {
        addDisposable(api.getFollowTopicList(page)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<IuDynamicRespData>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        postEvent(liveKey, null);
                    }

                    void handleResponse(BaseResponse<IuDynamicRespData> data) {
                        if (data == null || data.getCode() != 200) {
                            postEvent(liveKey, null);
                            return;
                        }
                        postEvent(liveKey, data.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(liveKey, null);
                    }
                }));
    }

    /**
     * Fetches a topic's detail for key, sorted by orderBy and order, and posts
     * IuTopicDetailRespData or null under liveKey.
     */
    public void loadTopicDetail(String liveKey, String key, String orderBy, String order, int page) {
        addDisposable(api.getTopicDetail(key, orderBy, order, page)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<IuTopicDetailRespData>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        postEvent(liveKey, null);
                    }

                    void handleResponse(BaseResponse<IuTopicDetailRespData> data) {
                        if (data == null || data.getCode() != 200) {
                            postEvent(liveKey, null);
                            return;
                        }
                        postEvent(liveKey, data.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(liveKey, null);
                    }
                }));
    }

    /**
     * Sends actionTopic for loginuid with status and reports a Boolean under liveKey. It is true
     * only on code 200, and false on any other code, a null response, a failure or no network; the
     * response body is never read.
     */
    public void checkFollowStatus(String loginuid, int status, String liveKey) {
        addDisposable(api.actionTopic(loginuid, status)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        postEvent(liveKey, false);
                    }

                    void handleResponse(BaseResponse data) {
                        if (data == null || data.getCode() != 200) {
                            postEvent(liveKey, false);
                            return;
                        }
                        postEvent(liveKey, true);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(liveKey, false);
                    }
                }));
    }

    /**
     * Loads topics through getLateUseTopics with a fixed argument and posts TopicRespData or null
     * under liveKey.
     */
    public void loadTopicList(String liveKey) {
        addDisposable(api.getLateUseTopics("1")
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<TopicRespData>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        postEvent(liveKey, null);
                    }

                    void handleResponse(BaseResponse<TopicRespData> data) {
                        if (data == null || data.getCode() != 200) {
                            postEvent(liveKey, null);
                            return;
                        }
                        postEvent(liveKey, data.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(liveKey, null);
                    }
                }));
    }


    /**
     * Calls deleteLateUseTopic with fixed arguments and ignores the body. It posts the String
     * "success" on code 200 and null otherwise, so listeners test for null rather than for a
     * Boolean.
     */
    public void submitTopic(String liveKey) {
        addDisposable(api.deleteLateUseTopic("", 1)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        postEvent(liveKey, null);
                    }

                    void handleResponse(BaseResponse data) {
                        if (data == null || data.getCode() != 200) {
                            postEvent(liveKey, null);
                            return;
                        }
                        postEvent(liveKey, "success");
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(liveKey, null);
                    }
                }));
    }

    /**
     * Searches topics by tag for one page and posts TopicRespData or null under liveKey.
     */
    public void loadTopicsByTag(String liveKey, String tag, int page) {
        addDisposable(api.searchTopic(tag, page)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<TopicRespData>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        postEvent(liveKey, null);
                    }

                    void handleResponse(BaseResponse<TopicRespData> data) {
                        if (data == null || data.getCode() != 200) {
                            postEvent(liveKey, null);
                            return;
                        }
                        postEvent(liveKey, data.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(liveKey, null);
                    }
                }));
    }

    /**
     * Loads recommended topics with a fixed argument and posts TopicRespData or null under
     * liveKey.
     */
    public void loadRecommendTopics(String liveKey) {
        addDisposable(api.getRecommendTopicList(1)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<TopicRespData>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        postEvent(liveKey, null);
                    }

                    void handleResponse(BaseResponse<TopicRespData> data) {
                        if (data == null || data.getCode() != 200) {
                            postEvent(liveKey, null);
                            return;
                        }
                        postEvent(liveKey, data.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(liveKey, null);
                    }
                }));
    }

    /**
     * Likes a dynamic. On code 200 it posts the DynamicPraiseEntity under key and then broadcasts
     * an INFORM_UPDATE with isFollow 1, so other screens can refresh that dynamic.
     */
    public void praiseDynamic(long dynamicId, int dynamicType, String key) {
        addDisposable(api.setLikeAction(dynamicId, dynamicType)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<DynamicPraiseEntity>) o);
                    }

                    // No-network posts nothing under key, so a listener waiting on key receives no
                    // event in that case.
                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse<DynamicPraiseEntity> data) {
                        if (data == null || data.getCode() != 200) {
                            postEvent(key, null);
                            return;
                        }
                        postEvent(key, data.getData());
                        // The broadcast runs only on success and only after the key event.
                        // dynamicId becomes a decimal string; for example, 1024 becomes "1024".
                        postInformUpdate(1, dynamicId + "");
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // The failure message is shown before the null event is posted;
                        // cancelPraiseDynamic shows no toast on failure.
                        ToastUtils.showShort(message);
                        postEvent(key, null);
                    }
                }));
    }

    /**
     * Sends the same setLikeAction request as praiseDynamic with the same arguments. It differs
     * only in broadcasting INFORM_UPDATE with isFollow 0 and in not toasting on failure.
     */
    public void cancelPraiseDynamic(long dynamicId, int dynamicType, String key) {
        addDisposable(api.setLikeAction(dynamicId, dynamicType)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<DynamicPraiseEntity>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        // As in praiseDynamic, no event is posted under key when there is no
                        // network.
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse<DynamicPraiseEntity> data) {
                        if (data == null || data.getCode() != 200) {
                            postEvent(key, null);
                            return;
                        }
                        postEvent(key, data.getData());
                        postInformUpdate(0, dynamicId + "");
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(key, null);
                    }
                }));
    }

    /**
     * Passes btnState straight to setUserAction; per the inline note, "1" follows and "2" cancels.
     * On code 200 the same btnState String is posted under key; any other code, or a failure,
     * posts the Integer -1, so listeners receive either a String or an Integer.
     */
    public void followUser(long uid, final String key, final String btnState) {
        addDisposable(api.setUserAction(btnState, uid)//1关注  2未关注/取消
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<FollowState>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse<FollowState> data) {
                        // Logs the code and state at error level for every response, successful or
                        // not.
                        Log.e("tv_follow", "follow=" + data.getCode() + "  " + btnState);

                        if (data.getCode() == 200) {
                            postEvent(key, btnState);
                            // The two IM keys get only the key event; every other key also
                            // triggers a FOLLOW_SYNC broadcast. For example, a success with
                            // btnState "2" on any other key posts "2" and then syncs action 0 for
                            // uid.
                            if (!TextUtils.equals(key, "im_follow_key") && !TextUtils.equals(key, "im_follow_preson_dyna")) {
                                // States other than "1" and "2" are posted under key but never
                                // synced.
                                if ("1".equals(btnState) || "2".equals(btnState)) {
                                    postFollowSync("1".equals(btnState) ? 1 : 0, uid);
                                }
                            }
                        } else {
                            postEvent(key, -1);
                        }
                    }

                    // The -1 event goes out before the toast, so the listener can reset its button
                    // state while the message shows.
                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(key, -1);
                        ToastUtils.showShort(message);
                    }
                }));
    }

    /**
     * Always sends state "2" for uid. On code 200 the outcome depends on key: both
     * "im_cancle_follow_preson" forms receive true under key, while any other key gets no key
     * event and instead a FOLLOW_SYNC with action 0. Any other code, or a failure, posts null
     * under key.
     */
    public void unfollowUser(long uid, String key) {
        addDisposable(api.setUserAction("2", uid)//1关注  2未关注/取消
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();

                    }

                    void handleResponse(BaseResponse data) {
                        if (data.getCode() == 200) {
                            // For example, with uid 42, key "im_cancle_follow_preson42" matches
                            // here and posts true, the plain key "im_cancle_follow_preson" matches
                            // the next branch, and key "x" falls through to the sync.
                            if (TextUtils.equals(key, "im_cancle_follow_preson" + uid)) {
                                postEvent(key, true);
                            } else if (TextUtils.equals(key, "im_cancle_follow_preson")) {
                                postEvent(key, true);
                            } else if (!TextUtils.equals(key, "im_cancle_follow_preson")) {
                                postFollowSync(0, uid);
                            }
                        } else {
                            postEvent(key, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(key, null);
                    }
                }));
    }

    /**
     * Sends btnState through setUserAction for uid; per the inline note, "3" blocks and "4"
     * unblocks. The response code is not checked: any delivered response builds and posts a
     * BlackStatusEntity under key, while a failure posts null.
     */
    public void updateBlackStatus(long uid, String btnState, final String key) {
        addDisposable(api.setUserAction(btnState, uid)//3拉黑  4取消拉黑
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse data) {
                        // A non-empty server message is shown first, so with "3" or "4" the user
                        // sees two toasts in a row.
                        if (!TextUtils.isEmpty(data.getMessage())) {
                            ToastUtils.showShort(data.getMessage());
                        }
                        BlackStatusEntity blackStatus = new BlackStatusEntity();
                        // type becomes 1 for "3" and 0 for "4". Any other btnState leaves the
                        // entity's default type and shows no fixed toast.
                        if ("3".equals(btnState)) {
                            blackStatus.setType(1);
                            ToastUtils.showShort("拉黑成功");
                        } else {
                            if ("4".equals(btnState)) {
                                ToastUtils.showShort("已取消拉黑");
                                blackStatus.setType(0);
                            }
                        }
                        // Posted whatever the code was, so listeners read the outcome from the
                        // entity's type rather than from a null check.
                        postEvent(key, blackStatus);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(key, null);
                    }
                }));
    }

    /**
     * Fetches one dynamic's detail and posts it under the fixed EventKeys.DYNAMIC_DETAIL only on
     * code 200. A non-200 code or no network posts nothing, and a failure only shows a non-empty
     * message.
     */
    public void fetchDynamicDetail(long dynamicId, int dynamicType) {
        addDisposable(api.getFeedDetail(dynamicType, dynamicId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<IuDynamicDetailData>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse<IuDynamicDetailData> data) {
                        if (data != null && data.getCode() == 200) {
                            postEvent(EventKeys.DYNAMIC_DETAIL, data.getData());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * Sends text through addComment with the given type, topic, user and subtype values. On code
     * 200 the whole BaseResponse, not its data, is posted under EventKeys.PUBLISH_DYNAMIC; every
     * other outcome posts nothing.
     */
    public void publishDynamic(int type, long topicId, long userId, int subType, String text) {
        addDisposable(api.addComment(type, topicId, userId, subType, text)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse data) {
                        if (data.getCode() == 200) {
                            postEvent(EventKeys.PUBLISH_DYNAMIC, data);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * Loads a user's info for source and liveId, updates AppGlobals.onlineStatusMatched from it,
     * and posts the IuUserInfoRespData under eventKey after a delay.
     */
    public void loadUserInfo(long uid, String source, String liveId, String eventKey) {
        addDisposable(api.getUserInfo(uid, source, liveId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<IuUserInfoRespData>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse<IuUserInfoRespData> data) {
                        if (data != null && data.getCode() == 200) {
                            if (data.getData() != null) {
                                try {
                                    // The flag depends on online_type and on whether the viewer
                                    // owns the profile. Type 1 matches only for the viewer's own
                                    // uid with identity 2, type 2 only for the viewer's own uid
                                    // with identity 1, type 3 always matches, and any other type
                                    // clears the flag. For example, viewer uid 7, user uid 7, type
                                    // 2 and identity 1 give true; identity 2 gives false.
                                    switch (data.getData().getOnline_type()) {
                                        case 1: {
                                            AppGlobals.onlineStatusMatched = AppGlobals.getUid() == data.getData().getUser().getUid() && data.getData().getUser().getIdentity() == 2;
                                        }
                                        break;
                                        case 2: {
                                            AppGlobals.onlineStatusMatched = AppGlobals.getUid() == data.getData().getUser().getUid() && data.getData().getUser().getIdentity() == 1;
                                        }
                                        break;
                                        case 3: {
                                            AppGlobals.onlineStatusMatched = true;
                                        }
                                        break;
                                        default: {
                                            AppGlobals.onlineStatusMatched = false;
                                        }
                                        break;
                                    }
                                } catch (Exception e) {
                                    // An exception here, such as from a missing user object, is
                                    // only printed. The flag keeps its earlier value and the data
                                    // is still posted.
                                    e.printStackTrace();
                                }
                                // Posted 300 ms later. A 200 response whose data is null posts
                                // nothing at all.
                                EventDispatcher.getInstance().postDelayed(eventKey, data.getData(), 300L);
                            }
                        } else {
                            // Non-200 or null responses post null immediately. The cast to Object
                            // makes the null argument resolve to the overload taking an Object.
                            EventDispatcher.getInstance().post(eventKey, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Failures only toast; no event reaches eventKey.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * Fetches user details for uid and uses liveId as the event key. Code 200 with data posts that
     * data 300 ms later, a non-200 or null response posts null at once, and a 200 with null data
     * or a failure posts nothing.
     */
    public void refreshUserInfo(long uid, String liveId) {
        addDisposable(api.getUserDetails(uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<IuUserInfoRespData>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse<IuUserInfoRespData> data) {
                        if (data != null && data.getCode() == 200) {
                            if (data.getData() != null) {
                                EventDispatcher.getInstance().postDelayed(liveId, data.getData(), 300L);
                            }
                        } else {
                            EventDispatcher.getInstance().post(liveId, (Object) null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * Loads one page of uid's feed and posts IuDynamicRespData or null under key. No network also
     * posts null, but a failure only shows a non-empty message and posts no event.
     */
    public void loadUserDynamics(long uid, int page, String key) {
        addDisposable(api.getUserFeed(uid, page)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<IuDynamicRespData>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                        postEvent(key, null);
                    }

                    void handleResponse(BaseResponse<IuDynamicRespData> data) {
                        if (data != null && data.getCode() == 200) {
                            postEvent(key, data.getData());
                        } else {
                            postEvent(key, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showShort(message);
                        }
                    }
                }));
    }

    /**
     * Calls stickyFeed for uid and touid and posts the whole BaseResponse under key on code 200,
     * or null otherwise.
     */
    public void loadRelation(long uid, long touid, String key) {
        addDisposable(api.stickyFeed(uid, touid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postEvent(key, data);
                        } else {
                            postEvent(key, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(key, null);
                    }
                }));
    }

    /**
     * Calls deleteFeed with uid and posts the whole BaseResponse under key on code 200, or null
     * for any other code, a null response or a failure.
     */
    public void loadUserSummary(long uid, String key) {
        addDisposable(api.deleteFeed(uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postEvent(key, data);
                        } else {
                            postEvent(key, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(key, null);
                    }
                }));
    }

    /**
     * Calls cancelDynamicSticky with uid and posts the same outcome twice, first under key and
     * then under EventKeys.USER_SUMMARY_DETAIL. Listeners on either key see it, and both get null
     * for a non-200 code, a null response or a failure.
     */
    public void loadUserSummaryDetail(long uid, String key) {
        addDisposable(api.cancelDynamicSticky(uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postEvent(key, data);
                            postEvent(EventKeys.USER_SUMMARY_DETAIL, data);
                        } else {
                            postEvent(key, null);
                            postEvent(EventKeys.USER_SUMMARY_DETAIL, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(key, null);
                        postEvent(EventKeys.USER_SUMMARY_DETAIL, null);
                    }
                }));
    }

    public void reset(long uid) {
    }

    public void ignoreEvent(String event, int pos) {

    }

    /**
     * Calls deleteComment with 0 and uid and posts the BaseResponse or null under the fixed
     * EventKeys.USER_PROFILE.
     */
    public void loadUserProfile(String uid) {
        addDisposable(api.deleteComment(0, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postEvent(EventKeys.USER_PROFILE, data);
                        } else {
                            postEvent(EventKeys.USER_PROFILE, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(EventKeys.USER_PROFILE, null);
                    }
                }));
    }

    /**
     * Requests share info for page and posts the ShareEntity or null under EventKeys.SHARE_INFO.
     */
    public void loadShareInfo(String page, long uid) {
        // Non-positive uids are sent as "0": uid 123 becomes "123", while 0 or -5 become "0".
        String logUid = uid > 0 ? "" + uid : "0";
        addDisposable(api.getShareInfo(page, logUid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<ShareEntity>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse<ShareEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            postEvent(EventKeys.SHARE_INFO, data.getData());
                        } else {
                            postEvent(EventKeys.SHARE_INFO, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(EventKeys.SHARE_INFO, null);
                    }
                }));
    }

    /**
     * Builds the INFORM_UPDATE payload. praiseDynamic passes 1 and cancelPraiseDynamic passes 0,
     * with the id already turned into a String.
     */
    private void postInformUpdate(int isFollow, String dynamicId) {
        InformUpdateDataEntity data = new InformUpdateDataEntity();
        data.setDynamicId(String.valueOf(dynamicId));
        data.setIsFollow(isFollow);
        EventDispatcher.getInstance().post(EventKeys.INFORM_UPDATE, data);
    }

    /**
     * 用来同步别的界面关注和取关操作
     */
    private void postFollowSync(int action, long uid) {
        // Callers pass action 1 for a follow and 0 for an unfollow. Listeners on
        // CommonEventKeys.FOLLOW_SYNC receive both the uid and the action.
        SynchronizationFollowAndCancelEntity data = new SynchronizationFollowAndCancelEntity();
        data.setActionType(action);
        data.setUid(uid);
        EventDispatcher.getInstance().post(CommonEventKeys.FOLLOW_SYNC, data);
    }

    /**
     * Loads the current user's own profile. On code 200 with data, it syncs the entity into the
     * local user, optionally refreshes globals and badges, then posts the entity under dataKey.
     * Non-200 or null responses post null; dataKey must not be null, since isEmpty() is called on
     * it.
     */
    public void loadMineInfo(String dataKey, boolean isSaveToLocal) {
        addDisposable(api.getMine()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<IuMineEntity>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse<IuMineEntity> data) {
                        if (data != null && data.getCode() == 200) {
                            if (data.getData() != null) {
                                IuMineEntity entity = data.getData();
                                entity.sync2LocalUser();    //本地当前用户同步
                                // With isSaveToLocal, refreshUser runs only after sync2LocalUser,
                                // and the badge ids are then rebuilt from getBadge().
                                if (isSaveToLocal) {
                                    AppGlobals.refreshUser();   //刷新用户信息
                                    List<Long> list = new ArrayList<>();
                                    // Badges are written only when the server sent at least one
                                    // and a current user exists. An empty or null badge list
                                    // leaves the user's existing badges as they were; badges with
                                    // dress ids 5 and 9 give the list [5, 9].
                                    if (!CollectionUtils.isEmpty(entity.getBadge())) {
                                        for (IuMineEntity.Badge badge : entity.getBadge()) {
                                            list.add(Long.valueOf(badge.getDress_id()));
                                        }
                                        if (AppGlobals.currentUser != null) {
                                            AppGlobals.currentUser.setUser_badge(list);
                                        }
                                    }
                                }
                                // An empty dataKey suppresses only this success event; the non-200
                                // branch still posts under dataKey.
                                if (!dataKey.isEmpty()) {
                                    postEvent(dataKey, entity);
                                }
                            }
                        } else {
                            postEvent(dataKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Only failure code 401102 is passed on, as the message under
                        // CommonEventKeys.ACCOUNT_ERROR; every other failure ends without any
                        // event.
                        if (code == 401102) {
                            EventDispatcher.getInstance().post(CommonEventKeys.ACCOUNT_ERROR, message);
                        }
                    }
                }));
    }

    /**
     * Loads one page of photo-wall items and wraps the list, which may be null, in a new
     * PhotoWallEntity posted under dataKey. A non-200 code, a null response or a failure posts
     * null.
     */
    public void loadPhotoWall(String dataKey, int page) {
        addDisposable(api.getPhotoWall(page)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse<List<PhotoWallEntity.Data>>) o);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    void handleResponse(BaseResponse<List<PhotoWallEntity.Data>> data) {
                        if (data != null && data.getCode() == 200) {
                            PhotoWallEntity entity = new PhotoWallEntity();
                            entity.setData(data.getData());
                            postEvent(dataKey, entity);
                        } else {
                            postEvent(dataKey, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postEvent(dataKey, null);
                    }
                }));
    }

    /**
     * Sends shareInviteCode with type and name. Neither success nor failure produces an event or a
     * toast, and no no-network override is defined.
     */
    public void sendLog(int type, String name) {
        addDisposable(api.shareInviteCode(type, name)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    void handleResponse(BaseResponse data) {
                    }

                    @Override
                    public void onFailure(String message, int code) {
                    }
                }));
    }

    /**
     * Calls setMuchLike and, on code 200, posts the requested state, not a server value, under
     * CommonEventKeys.LIKE_STATE. Other codes and failures post nothing.
     */
    public void setLikeState(long dynamicId, int state) {
        addDisposable(api.setMuchLike(dynamicId, state)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            postEvent(CommonEventKeys.LIKE_STATE, state);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                    }
                }));
    }

    /**
     * Reports page-stay data for a dynamic. The response code is read but not acted on, so callers
     * get no event either way.
     */
    public void requestQuietly(String type, String content, long dynamicId) {
        addDisposable(api.reportPageStay(type, content, dynamicId)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    void handleResponse(BaseResponse data) {
                        if (data != null) {
                            data.getCode();
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                    }
                }));
    }

    /**
     * Calls incrementButtonCount for id. NOTICE_READ gets true on code 200, and false plus a toast
     * on failure; a non-200 response posts nothing.
     */
    public void markNoticeRead(String id) {
        addDisposable(api.incrementButtonCount(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    void handleResponse(BaseResponse data) {
                        if (data != null && data.getCode() == 200) {
                            EventDispatcher.getInstance().post(CommonEventKeys.NOTICE_READ, true);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        EventDispatcher.getInstance().post(CommonEventKeys.NOTICE_READ, false);
                        ToastUtils.showShort(message);
                    }
                }));
    }

    /**
     * Calls updateBackImage with title; no event or toast follows from any outcome.
     */
    public void requestSilently(String title) {
        addDisposable(api.updateBackImage(title)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((BaseResponse) o);
                    }

                    void handleResponse(BaseResponse data) {
                    }

                    @Override
                    public void onFailure(String message, int code) {
                    }
                }));
    }

    /**
     * 关注列表: one page of the users followed, posted under key.
     */
    public void requestFollow(String page, String key) {
        postFollowList(api.getFollowList(page), key);
    }

    /**
     * 好友列表: one page of mutual follows, posted under key.
     */
    public void requestUnfollow(String page, String key) {
        postFollowList(api.getFollowFansList(page), key);
    }

    /**
     * 粉丝列表: one page of fans, posted under key.
     */
    public void requestDynamicList(String page, String key) {
        postFollowList(api.getFansList(page), key);
    }

    /**
     * Shared by the three list requests. It posts data.getData() under key on success, with no
     * code check in this method, and on failure shows the message through the inherited showToast
     * instead of posting an event.
     */
    private void postFollowList(io.reactivex.Observable<BaseResponse<com.ixsatra.mt.user.model.entity.FollowListEntity>> request, String key) {
        addDisposable(request
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<com.ixsatra.mt.user.model.entity.FollowListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<com.ixsatra.mt.user.model.entity.FollowListEntity> data) {
                        postEvent(key, data.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        showToast(message);
                    }
                }));
    }

    /**
     * Follows (action "1") or unfollows (action "2") uid; on success the list position is posted
     * under key so the list updates that row.
     */
    public void requestPage(long uid, int position, String key, String action) {
        addDisposable(api.setUserAction(action, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<FollowState>>() {
                    @Override
                    public void onSuccess(BaseResponse<FollowState> data) {
                        postEvent(key, position);
                        // Any action other than "1" is synced as 0. The sync goes out after
                        // position is posted, so the list row updates before other screens hear of
                        // the change.
                        postFollowSync("1".equals(action) ? 1 : 0, uid);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // A failure only toasts; nothing is posted under key, so the row keeps its
                        // old state.
                        ToastUtils.showShort(message);
                    }
                }));
    }
}
