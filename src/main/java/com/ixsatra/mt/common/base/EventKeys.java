/*
 * Declares the event-bus key strings that publishers and observers share for events such as
 * orientation changes, finished downloads, received messages, photos, image changes and gift
 * sends. Each key is created once by EventKeyFactory when the class loads, so every reader sees
 * the same string.
 */
package com.ixsatra.mt.common.base;

import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;

public class EventKeys {

    /**
     * 横竖屏切换
     */
    public static final String orientationChangedKey = EventKeyFactory.createKey();

    /**
     * 下载更新完成
     */
    public static final String downloadCompleteKey = EventKeyFactory.createKey();

    /* 收到消息 */
    public static final String messageReceivedKey = EventKeyFactory.createKey();
    /**
     * 拍照
     */
    public static final String takePhotoKey = EventKeyFactory.createKey();

    /**
     * 图片变化
     */
    public static final String imageChangedKey = EventKeyFactory.createKey();
    /*IM 刷新用户资料*/
    public static final String imUserInfoRefreshKey = EventKeyFactory.createKey();
    /**
     * 发送礼物
     */
    public static final String giftSentKey = EventKeyFactory.createKey();

    /* 主页列表刷新专用 */
    public static final String homeListRefreshKey = EventKeyFactory.createKey();

    /* 按名称读写的事件 */
    public static final String DELETE_LOCAL_CHAT_LIST = EventKeyFactory.createKey("chat");
    public static final String LOCAL_CHAT_LIST_DELETED = EventKeyFactory.createKey("chat");
    /**
     * Reuses JUMP_ROOM from the utils EventKeys class instead of creating a new key, so this name
     * and JUMP_ROOM refer to the same key.
     */
    public static final String eventKeyF = com.ixsatra.mt.common.utils.EventKeys.JUMP_ROOM;
    public static final String joinRoomKey = EventKeyFactory.createKey();
    public static final String openUrlKey = EventKeyFactory.createKey();
}
