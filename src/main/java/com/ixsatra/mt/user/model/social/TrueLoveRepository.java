/*
 * Loads a user's details, the recommended tag groups and the user's own labels, and saves a chosen
 * label order, posting each result as an event under a key. Every request follows the same chain:
 * the API call is composed with RxSchedulers, subscribed with a ResponseObserver and handed to
 * addDisposable. onSuccess posts the result, while onFailure only shows the server's message, so
 * observers of a key hear nothing when a request fails. The two list results are replaced by an
 * empty list when absent, so their observers never receive null.
 */
package com.ixsatra.mt.user.model.social;

import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.common.network.rxnetwork.RxSchedulers;
import com.ixsatra.mt.user.model.BaseUserModel;
import com.ixsatra.mt.user.model.entity.IuUserTagListEntity;
import com.ixsatra.mt.user.model.entity.TagRecommendEntity;
import com.ixsatra.mt.user.model.entity.UserLabelListEntity;
import com.ixsatra.mt.user.model.entity.response.IuUserInfoRespData;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's labels: the user's own, the recommended groups and saving the chosen order.
 */
public class TrueLoveRepository extends BaseUserModel {

    public void loadUser(long uid) {
        addDisposable(api.getUserDetails(uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuUserInfoRespData>>() {
                    @Override
                    public void onSuccess(BaseResponse<IuUserInfoRespData> response) {
                        // The key is the uid as text, e.g. uid 1024 posts under "1024", so each
                        // observer listens on its own user's id rather than on a caller's key; the
                        // data is posted without a null check.
                        postEvent(String.valueOf(uid), response.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        showToast(message);
                    }
                }));
    }

    /**
     * 推荐标签: the groups posted under key.
     */
    public void loadLoves(String key) {
        addDisposable(api.getRecommendTags()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<List<TagRecommendEntity>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<TagRecommendEntity>> response) {
                        // A reply with no data becomes an empty ArrayList, so observers can
                        // iterate without a null check.
                        postEvent(key, response.getData() == null ? new ArrayList<TagRecommendEntity>() : response.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        showToast(message);
                    }
                }));
    }

    /**
     * 我的标签: the user's labels posted under key (an empty list when there are none).
     */
    public void buyTrueLove(long uid, String key) {
        addDisposable(api.getUserTags()
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuUserTagListEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<IuUserTagListEntity> response) {
                        // Two-step guard: a reply without data and data without a list both end up
                        // as an empty list, e.g. data present but its list null still posts an
                        // empty ArrayList.
                        List<UserLabelListEntity> labels = response.getData() == null ? null : response.getData().getList();
                        postEvent(key, labels == null ? new ArrayList<UserLabelListEntity>() : labels);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        showToast(message);
                    }
                }));
    }

    /**
     * 保存标签: the chosen labels in their order; true under key once saved.
     */
    public void sortIds(List<Integer> ids, String key) {
        addDisposable(api.updateUserTags(ids)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Only success posts an event; a failed save shows the message and posts
                        // no false, so a page waiting on key for the outcome gets nothing.
                        postEvent(key, true);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        showToast(message);
                    }
                }));
    }

    public void reportLoves(String key) {
        // Delegates to loadLoves, so it posts the same recommended groups under the same key.
        loadLoves(key);
    }
}
