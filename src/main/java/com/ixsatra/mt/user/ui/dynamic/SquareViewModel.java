package com.ixsatra.mt.user.ui.dynamic;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.user.model.social.SocialRepository;
import com.ixsatra.mt.user.model.social.UserInfoModel;

/**
 * The feed's and profile pages' requests (广场, 动态详情, 个人主页). Each result comes back under
 * one of the keys below, or under the fixed keys the repository posts to.
 */
public class SquareViewModel extends AbsViewModel<SocialRepository> {
    /**
     * The profile header's user info, per user: USER_INFO_KEY + uid.
     */
    public static final String USER_INFO_KEY = EventKeyFactory.newKey();
    /**
     * The profile detail tab's user info, per user: EVENT_USER_INFO + uid.
     */
    public static final String EVENT_USER_INFO = EventKeyFactory.newKey();
    public static final String cacheKey = EventKeyFactory.newKey();

    public String dynamicKey = EventKeyFactory.newKey();
    public String nameKey = EventKeyFactory.newKey();
    public String coverPraiseKey = EventKeyFactory.newKey();
    public String avatarKey = EventKeyFactory.newKey();
    public String followKey = EventKeyFactory.newKey();
    public String messageKey = EventKeyFactory.newKey();
    public String fansKey = EventKeyFactory.newKey();
    public String removeKey = EventKeyFactory.newKey();
    public String deleteKey = EventKeyFactory.newKey();
    /**
     * A deleted post: the detail and profile pages read under this name what the square reads
     * under deleteKey.
     */
    public String blackKey = deleteKey;
    public String likeKey = EventKeyFactory.newKey();
    public String statusKey = EventKeyFactory.newKey();
    public String extraKey = EventKeyFactory.newKey();

    public SquareViewModel(Application application) {
        super(application);
    }

    /**
     * 关注: the list shows the followed users' posts instead of the recommended ones.
     */
    public boolean followed;

    /**
     * 推荐动态 (or, when followed, 关注的人的动态), one page under dynamicKey.
     */
    public void loadDynamicList(int page) {
        if (followed) {
            mRepository.loadDynamic(dynamicKey, page);
        } else {
            mRepository.loadDynamicList(dynamicKey, page);
        }
    }

    public void loadTopicList(int page) {
        mRepository.loadTopicList(deleteKey);
    }

    public void loadUserDynamics(long uid, int page) {
        mRepository.loadUserDynamics(uid, page, likeKey);
    }

    public void loadPage(String key, int page) {
        mRepository.loadPhotoWall(key, page);
    }

    /**
     * 点赞 (type 1); the praise comes back under key.
     */
    public void praiseDynamic(long dynamicId, String key) {
        mRepository.praiseDynamic(dynamicId, 1, key);
    }

    /**
     * 取消点赞 (type 2)
     */
    public void cancelPraise(long dynamicId) {
        mRepository.cancelPraiseDynamic(dynamicId, 2, coverPraiseKey);
    }

    /**
     * Follows ("1") or unfollows ("2") a post's author from the square; the state comes back
     * under followKey.
     */
    public void submitDynamicText(long uid, String state) {
        mRepository.followUser(uid, followKey, state);
    }

    public void handleDynamicAction(long uid, String state) {
        mRepository.followUser(uid, messageKey, state);
    }

    /**
     * Follows an author the list shows as not followed.
     */
    public void followUser(long uid, int isFollow) {
        mRepository.followUser(uid, followKey, "1");
    }

    public void followUser(long uid, String state) {
        mRepository.followUser(uid, messageKey, state);
    }

    public void unfollowUser(long uid) {
        mRepository.unfollowUser(uid, followKey);
    }

    public void follow(long uid, String key, String state) {
        mRepository.followUser(uid, key, state);
    }

    public void cancelFollow(long uid, String key) {
        mRepository.unfollowUser(uid, key);
    }

    /**
     * 删除动态; the reply comes back under deleteKey.
     */
    public void deleteDynamic(long dynamicId) {
        mRepository.loadUserSummary(dynamicId, deleteKey);
    }

    /**
     * 置顶 (type 1) / 取消置顶 (2) my post; the profile's post list reloads on fansKey.
     */
    public void reportVoiceDuration(long dynamicId, long type) {
        mRepository.loadRelation(dynamicId, type, fansKey);
    }

    public void getDynamicDetail(long dynamicId, int page) {
        mRepository.fetchDynamicDetail(dynamicId, page);
    }

    public void getDynamicDetailDelayed(long dynamicId, int page, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> getDynamicDetail(dynamicId, page), delay);
    }

    /**
     * 发表评论
     */
    public void sendComment(int type, long dynamicId, long mention, int os, String content) {
        mRepository.publishDynamic(type, dynamicId, mention, os, content);
    }

    public void deleteComment(String commentId) {
        mRepository.loadUserProfile(commentId);
    }

    public void requestUserInfo(long uid, String refPage, String refParam) {
        mRepository.loadUserInfo(uid, refPage, refParam, EVENT_USER_INFO + uid);
    }

    public void getUserInfo(long uid) {
        mRepository.refreshUserInfo(uid, USER_INFO_KEY + uid);
    }

    public void refreshData(String key) {
        mRepository.loadMineInfo(key, true);
    }

    /**
     * 拉黑 ("3") / 取消拉黑 ("4")
     */
    public void setBlack(long uid, String state, String key) {
        mRepository.updateBlackStatus(uid, state, key);
    }

    /**
     * 特别关心 (上线提醒)
     */
    public void setOnlineRemind(long uid, int isOpen) {
        mRepository.setLikeState(uid, isOpen);
    }

    /** 更换封面; the outcome comes back on uiKey204, where the profile closes its dialog and reloads. */
    public void updateBackImage(String url) {
        new UserInfoModel().uploadPicture(url, EventKeys.uiKey204);
    }

    public void requestShareInfo(String type, long id) {
        mRepository.loadShareInfo(type, id);
    }

    public void reportShareChannel(int channel, String type) {
        mRepository.sendLog(channel, type);
    }

    public void reportEvent(String name) {
        mRepository.requestQuietly(name, "click", AppGlobals.getUid());
    }
}
