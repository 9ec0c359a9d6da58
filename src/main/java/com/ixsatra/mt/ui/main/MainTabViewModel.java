package com.ixsatra.mt.ui.main;

import android.app.Application;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.model.presenter.RoomPresenter;

/**
 * The main screen's requests; each result comes back on the event key named with the call.
 */
public class MainTabViewModel extends AbsViewModel<RoomPresenter> {
    /** The emoji list. */
    public String eventKey = EventKeyFactory.create();
    /** The last room, for the recovery prompt. */
    public String nonce = EventKeyFactory.create();
    /** The last room, to enter it. */
    public String pageKey = EventKeyFactory.create();
    /** A random room, for the first-login suggestion. */
    public String requestId = EventKeyFactory.create();
    /** A random room, refreshed later. */
    public String traceId = EventKeyFactory.create();
    /** The room password was set. */
    public String sourceId = EventKeyFactory.create();

    public MainTabViewModel(Application application) {
        super(application);
    }

    public void markNoticeRead() {
        mRepository.loadUnreadCount();
    }

    public void loadCategory(String ptoken) {
        mRepository.fillPToken(ptoken);
        mRepository.loadEmojis(eventKey);
    }

    public void updateCount(String key, int type) {
        mRepository.loadRandomRoom(key, type);
    }

    public void sendMessage(String key, String rid) {
        mRepository.loadRecovery(key, rid);
    }

    public void loadRoom(int rid) {
        mRepository.resetMusic(rid);
    }

    public void checkRoomPassword(String rid, String password) {
        mRepository.setPassword(sourceId, rid, password);
    }
}
