/*
 * Serves the home page by forwarding each request to its HallModel repository, tagging each one
 * with one of eight event keys created for this instance. A page reads a key through its getter,
 * observes it, and then calls the matching load method. The getters and the load methods share
 * only these key fields. The recommended people come in two streams: the unpaged list under
 * recommendKey and numbered pages under pageRecommendKey. Follow and location upload pass no key
 * at all.
 */
package com.ixsatra.mt.hall.ui.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.hall.model.home.HallModel;

/**
 * 首页推荐: the people list, the activity header, the newcomer reward, quick match and follow;
 * people nearby.
 */
public class HomeViewModel extends AbsViewModel<HallModel> {

    /**
     * Each key is made when the instance is built, so a page must observe the key returned by this
     * same instance's getter.
     */
    private final String recommendKey = EventKeyFactory.newKey();
    private final String pageRecommendKey = EventKeyFactory.newKey();
    private final String headerKey = EventKeyFactory.newKey();
    private final String registerGoldKey = EventKeyFactory.newKey();
    private final String rewardReceivedKey = EventKeyFactory.newKey();
    private final String quickMatchKey = EventKeyFactory.newKey();
    private final String nearbyEventKey = EventKeyFactory.newKey();
    private final String checkCleanLocationEventKey = EventKeyFactory.newKey();

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }

    public String getRecommendKey() {
        return recommendKey;
    }

    public String getPageRecommendKey() {
        return pageRecommendKey;
    }

    public String getHeaderKey() {
        return headerKey;
    }

    public String getRegisterGoldKey() {
        return registerGoldKey;
    }

    public String getRewardReceivedKey() {
        return rewardReceivedKey;
    }

    public String getQuickMatchKey() {
        return quickMatchKey;
    }

    /** The activity header and the newcomer reward. */
    public void initHomeData() {
        // The header and the newcomer reward are two separate requests, each answered under its
        // own key, so the page observes both keys.
        mRepository.loadHomeHeader(headerKey);
        mRepository.loadRegisterGold(registerGoldKey);
    }

    public void getRecommendList() {
        // A null page asks for the list without a page number, and the answer comes under
        // recommendKey, not pageRecommendKey.
        mRepository.loadRecommendUsers(null, recommendKey);
    }

    public void getPageRecommendList(int page) {
        // Numbered pages use their own key, so a result for page 2, for example, reaches only the
        // observers of pageRecommendKey.
        mRepository.loadRecommendUsers(page, pageRecommendKey);
    }

    public void receiveNewcomerReward() {
        mRepository.receiveRegisterGold(rewardReceivedKey);
    }

    public void quickMatch() {
        mRepository.loadQuickMatch(quickMatchKey);
    }

    public void follow(long uid) {
        // The second argument is fixed at 1, the same as in followOrCancel, so both methods send
        // the same request.
        mRepository.follow(uid, 1);
    }

    public String getNearbyEventKey() {
        return nearbyEventKey;
    }

    public String getCheckCleanLocationEventKey() {
        return checkCleanLocationEventKey;
    }

    public void getNearbyList(String gpsLong, String gpsLat) {
        mRepository.loadNearby(gpsLong, gpsLat, nearbyEventKey);
    }

    public void uploadLocation(String province, String city, String gpsLong, String gpsLat) {
        // No event key is passed, so this model has no key for the page to observe for this call.
        mRepository.uploadLocation(province, city, gpsLong, gpsLat);
    }

    public void checkCleanLocation() {
        mRepository.loadCheckCleanLocation(checkCleanLocationEventKey);
    }

    /** The heart of a nearby row: follows the user. */
    public void followOrCancel(long uid) {
        // This is the same call as follow(uid) with 1, so the row's heart sends the identical
        // request each time.
        mRepository.follow(uid, 1);
    }
}
