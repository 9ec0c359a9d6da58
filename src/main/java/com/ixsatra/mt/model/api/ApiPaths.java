package com.ixsatra.mt.model.api;

/**
 * @description 后台接口列表
 */
public interface ApiPaths {

    /**
     * 2.1.============================== 初始化应用 ==============================
     */

    //激活设备
    String activatePath = "bux_v1/device/buxActivate";

    //更新设备信息
    String updateInfoPath = "bux_v1/device/buxUpdateInfo";

    //首页房间分类标签
    String roomTabsPath = "bux_v1/room/buxRoomTabs";

    //首页标签列表
    String indexTabsPath = "bux_v1/index/buxIndexTabs";


    /**
     * 2.3.============================== 房间设置 ==============================
     */

    //修改房间BGM
    String musicSetPath = "bux_v1/room/buxMusic/set";

    //房间密码
    String passwordPath = "bux_v1/room/buxPassword";


    /**
     * 2.4.============================== 其他 ==============================
     */

    //广告需求
    String oAdPath = "bux_v1/app/buxOAd";


    //fill ptoken
    String fillPTokenPath = "bux_v1/user/fillPtoken";

    //random room
    String randomRoomInfoPath = "bux_v1/room/getRandomRoomInfo";

    //room recovery
    String lastRoomInfoPath = "bux_v1/room/getLastRoomInfoByUid";

    //emojis
    String allEmojiListPath = "bux_v1/resource/getAllEmojiList";
}
