package com.ixsatra.mt.hall.ui.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.hall.model.entity.RoomExposureEntity;
import com.ixsatra.mt.hall.model.home.HallModel;

/**
 * 聊天室大厅: the room lists of the hall tabs, the build-room tags and titles, matching, and the
 * daily sign-in.
 */
public class HallViewModel extends AbsViewModel<HallModel> {

    /** The tags and own room for the build-room dialog (HallTagEntity). */
    public static final String HALL_TAG = EventKeyFactory.newKey();
    /** The index of the day just signed in (Integer). */
    public static final String EVENT_SIGN_IN_RESULT = EventKeyFactory.newKey();
    /** The day to sign in again for coins (Integer). */
    public static final String EVENT_MAKE_UP_SIGN_IN = EventKeyFactory.newKey();

    public final String hallTagKey = EventKeyFactory.newKey();
    public final String recommendEventKey = EventKeyFactory.newKey();
    public final String stealthEventKey = EventKeyFactory.newKey();

    public HallViewModel(@NonNull Application application) {
        super(application);
    }

    public void requestHallTag(String key) {
        mRepository.loadTags(key);
    }

    /** Asks for the tags again, to be posted under key. */
    public void subscribe(String key) {
        mRepository.loadTags(key);
    }

    public void createRoom(int tagId, String title, int rid) {
        mRepository.loadTitleByType(tagId, title, rid);
    }

    public void changeTag(int tagId) {
        mRepository.loadRandomTitle(tagId);
    }

    public void requestMatching(int type, int tagId) {
        mRepository.loadMatchingResult(type, tagId);
    }

    public void requestSignIn(String key) {
        mRepository.loadSignInData(key);
    }

    public void signIn(int index) {
        mRepository.claimDailyReward(index, EVENT_SIGN_IN_RESULT);
    }

    public void uploadRoomExposure(RoomExposureEntity entity) {
        mRepository.reportExposure(entity);
    }

    /** The recommend tab: banners and modules first, plain room pages after. */
    public void requestRecommendRooms(int page) {
        if (page == 1) {
            mRepository.loadHomeRecommend(1, recommendEventKey);
        } else {
            mRepository.loadRecommendByPage(page, recommendEventKey);
        }
    }

    public void requestHeaderData() {
        mRepository.loadHomeRecommend(1, recommendEventKey);
    }

    public void requestLabelRooms() {
        mRepository.loadHomeRecommendByKey(1, AppGlobals.userLabel, recommendEventKey);
    }

    public void requestRelationRooms(int page) {
        mRepository.loadRooms(0, page, "", recommendEventKey);
    }

    public void requestAudioRooms(int page) {
        mRepository.loadRooms(2, page, "", recommendEventKey);
    }

    public void requestVideoRooms(int page, String tag) {
        mRepository.loadRooms(3, page, tag, recommendEventKey);
    }

    public void requestHotRooms(int page) {
        mRepository.loadRooms(4, page, "", recommendEventKey);
    }

    public void requestLocationRooms(int page) {
        mRepository.loadRooms(5, page, "", recommendEventKey);
    }

    public void requestNearbyRooms(int page) {
        mRepository.loadRooms(6, page, "", recommendEventKey);
    }

    public void requestTagRooms(int page, String tag) {
        mRepository.loadRooms(7, page, tag, recommendEventKey);
    }
}
