/*
 * Runs the search screen's requests for rooms, people and recommended anchors, and posts their
 * results through postData under a key the caller passes in. The constructor fills five static
 * event keys from EventKeyFactory. These fields are shared by all instances and are reassigned on
 * every construction, so callers should read them after building a SearchModel. Each method
 * follows the same Rx pattern: schedulers applied, the ResponseObserver subscription handed to
 * addDisposable, and a failure mapped to a null post.
 */
package com.ixsatra.mt.hall.model.home;

import com.blankj.utilcode.util.CollectionUtils;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.model.entity.HallHomeRoomEntity;
import com.ixsatra.mt.common.model.entity.IuHallHomeRecommendRespData;
import com.ixsatra.mt.common.network.rx.RxSchedulers;
import com.ixsatra.mt.common.network.rxnetwork.ResponseObserver;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.hall.model.HallBaseModel;
import com.ixsatra.mt.hall.model.entity.SearchPeopleEntity;

import java.util.List;

public class SearchModel extends HallBaseModel {

    /**
     * Static, so these fields stay null until the first SearchModel is constructed, and every
     * later constructor call overwrites them.
     */
    public static String searchRoomKey; // 搜索房间
    public static String searchPeopleKey; // 搜索用户
    public static String recommendAnchorKey; // 推荐主播
    public static String searchPeopleAllKey; // 搜索用户更多
    public static String searchRoomAllKey; // 搜索房间

    /**
     * Obtains each key from EventKeyFactory by a fixed name, overwriting the shared static fields
     * on each construction.
     */
    public SearchModel() {
        searchRoomKey = EventKeyFactory.obtainKey("searchRoom");
        searchPeopleKey = EventKeyFactory.obtainKey("searchPeople");
        recommendAnchorKey = EventKeyFactory.obtainKey("getRecommendAnchor");
        searchPeopleAllKey = EventKeyFactory.obtainKey("searchPeopleAll");
        searchRoomAllKey = EventKeyFactory.obtainKey("searchRoomAll");
    }

    /**
     * 搜索房间
     */
    public void searchRooms(String searchWord, int page, String key) {
        // Searches rooms by word and page. Only the room list is posted under key, not the whole
        // payload. A non-200 code posts nothing, and a 200 response is expected to carry data,
        // since getList is read from it directly.
        addDisposable(apiService.searchRoom(page, searchWord)
                .compose(RxSchedulers.<BaseResponse<IuHallHomeRecommendRespData>, IuHallHomeRecommendRespData>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuHallHomeRecommendRespData>>() {

                    @Override
                    public void onSuccess(BaseResponse<IuHallHomeRecommendRespData> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<IuHallHomeRecommendRespData> response) {
                        if (response != null) {
                            if (response.getCode() == 200) {
                                List<HallHomeRoomEntity> homeRoomEntityList = response.getData().getList();
                                CollectionUtils.isEmpty(homeRoomEntityList);
                                postData(key, response.getData().getList());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // A failure posts null under key; no network falls back to
                        // ResponseObserver's default and posts nothing.
                        postData(key, null);
                    }
                }));
    }

    /**
     * 搜索用户
     */
    public void searchPeople(String searchWord, int page, String key) {
        // Searches users by word and page. On code 200 only the list from SearchPeopleEntity is
        // posted under key. Non-200 codes are silent, and a failure posts null.
        addDisposable(apiService.searchPeople(page, searchWord)
                .compose(RxSchedulers.<BaseResponse<SearchPeopleEntity>, SearchPeopleEntity>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<SearchPeopleEntity>>() {

                    @Override
                    public void onSuccess(BaseResponse<SearchPeopleEntity> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<SearchPeopleEntity> response) {
                        if (response != null && response.getCode() == 200) {
                            postData(key, response.getData().getList());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(key, null);
                    }
                }));
    }

    /**
     * 获取推荐主播
     */
    public void loadRecommendAnchors(String key) {
        // Reuses the recommend endpoint with a fixed category of 1 and, unlike the searches, posts
        // the whole payload under key. A non-200 code or a failure posts null.
        addDisposable(apiService.getRecommend(1)
                .compose(RxSchedulers.<BaseResponse<IuHallHomeRecommendRespData>, IuHallHomeRecommendRespData>applySchedulers())
                .subscribeWith(new ResponseObserver<BaseResponse<IuHallHomeRecommendRespData>>() {

                    @Override
                    public void onSuccess(BaseResponse<IuHallHomeRecommendRespData> response) {
                        handleResponse(response);
                    }

                    @Override
                    protected void onNoNetWork() {
                        super.onNoNetWork();
                    }

                    public void handleResponse(BaseResponse<IuHallHomeRecommendRespData> response) {
                        if (response != null && response.getCode() == 200) {
                            postData(key, response.getData());
                        } else {
                            postData(key, null);
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        postData(key, null);
                    }
                }));
    }
}
