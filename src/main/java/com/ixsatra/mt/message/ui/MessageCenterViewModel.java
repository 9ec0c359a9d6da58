package com.ixsatra.mt.message.ui;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ixsatra.mt.arch.mvvm.base.AbsViewModel;
import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;
import com.ixsatra.mt.message.model.repository.NoticeViewModel;

/**
 * 消息中心: the messages page and its notices. Notice pages arrive under noticeKey.
 */
public class MessageCenterViewModel extends AbsViewModel<NoticeViewModel> {

    public String noticeKey = EventKeyFactory.create();

    public MessageCenterViewModel(@NonNull Application application) {
        super(application);
    }

    /** One page of the notice centre (from 1); a null list when it fails. */
    public void loadNotice(int page) {
        mRepository.loadNotice(page, noticeKey);
    }

    /** The notices that arrived since the notice centre was last opened. */
    public int getUnreadCount() {
        return mRepository.getUnreadCount();
    }

    public void clearUnreadCount() {
        mRepository.updateUnreadCount(0);
    }
}
