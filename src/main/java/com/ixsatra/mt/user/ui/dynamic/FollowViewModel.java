/*
 * Forwards follow, unfollow and page requests to SocialRepository together with event keys under
 * which the repository reports results. Each instance creates its own keys, so observers must take
 * them from the same instance.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.app.Application;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.user.model.social.SocialRepository;

public class FollowViewModel extends AbsViewModel<SocialRepository> {
    public String followKey = EventKeyFactory.newKey();
    public String unfollowKey = EventKeyFactory.newKey();
    public String topicKey = EventKeyFactory.newKey();
    public String listKey = EventKeyFactory.newKey();

    public FollowViewModel(Application application) {
        super(application);
    }

    public void follow(String uid) {
        mRepository.requestFollow(uid, followKey);
    }

    public void unfollow(String uid) {
        // Reports under followKey too, so a single observer sees both follow and unfollow results.
        mRepository.requestUnfollow(uid, followKey);
    }

    public void requestTopicList(long topicId, int pageIndex, String nameKey) {
        // Pages are delivered under topicKey together with the caller's nameKey.
        mRepository.requestPage(topicId, pageIndex, topicKey, nameKey);
    }

    public void requestFollowPage(String nameKey, long uid, int pageIndex, String namekey) {
        // nameKey and namekey are both passed on unchanged, and uid fills the slot that
        // requestTopicList fills with the topic id.
        mRepository.requestPage(uid, pageIndex, nameKey, namekey);
    }

    public void requestDynamicList(String namekey) {
        mRepository.requestDynamicList(namekey, listKey);
    }
}
