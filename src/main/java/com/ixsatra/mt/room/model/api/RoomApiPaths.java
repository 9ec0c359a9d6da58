/*
 * Collects the room feature's server endpoints as String constants. Interface fields are
 * implicitly public, static and final, so any class reads them without an instance. As
 * compile-time constants their values are copied into the classes that use them, so those classes
 * must be recompiled after a value changes. Most entries are relative paths with no leading slash
 * or host, starting with bux_v1, bux_v2 or v1, and they form a request address only once joined to
 * a base address. The rest are full base addresses ending in a slash. Several names hold identical
 * values, and editing one leaves its twins unchanged.
 */
package com.ixsatra.mt.room.model.api;

/**
 * 房间相关API路径
 */
public interface RoomApiPaths {
    // ===== 礼物相关 =====
    String giftList = "bux_v1/room/buxGiftList";              // 礼物列表
    /**
     * Gift paths are split across two segments: the list endpoints sit under room, while sending
     * and stock sit under gift. One gift screen can therefore call paths with two different
     * prefixes.
     */
    String sendGift = "bux_v1/gift/buxSendGift";              // 发送礼物
    String giftStockList = "bux_v1/gift/buxStockList";        // 礼物库存
    String liaoGiftList = "bux_v1/room/buxLiaoGiftList";           // 聊聊礼物列表

    // 配置地址
    String giftImageBaseUrl = "http://files.example/gift/";

    // ===== 勋章相关 =====
    String dressBadgeWall = "bux_v1/user/buxDress/badgeWall";  // 勋章墙
    /**
     * Like giftImageBaseUrl and giftTabBaseUrl, this ends in a slash, so appending a bare file
     * name such as name.png gives a complete address with exactly one separator.
     */
    String badgeBaseUrl = "http://files.example/badge/";

    // ===== 礼物标签相关 =====
    String giftNewTab = "bux_v1/resource/buxGiftNewtab";     // 新礼物标签
    String giftTabBaseUrl = "http://files.example/gift_tab/";

    // ===== 用户相关 =====
    String onlineUserList = "bux_v1/room/buxGetOnlineUserList";   // 在线用户列表
    String userWallet = "bux_v1/user/buxGetUserWallet";           // 用户钱包信息
    String userIsFollow = "bux_v1/user/buxGetUserIsFollow";       // 用户关注状态
    /**
     * The same string is also held by setUserActionAlt and userAction. All three resolve to one
     * endpoint, but each is its own declaration, so changing one does not change the others.
     */
    String setUserAction = "bux_v1/user/buxSetUserAction";     // 设置用户操作
    String checkOpenGameFromRoomMsg = "bux_v1/hwd/checkOpenGameFromRoomMsg";     // 检查是否可以打开游戏入口消息

    // ===== 房间相关 =====
    String enterRoom = "bux_v1/room/buxEnterRoom";                // 进入房间
    String updateRoomInfo = "bux_v1/room/buxUpdateRoomInfo";     // 更新房间信息
    String roomHeart = "bux_v1/room/buxRoomHeart";               // 房间心跳
    String roomTopic = "bux_v1/room/buxGetRoomTopic";            // 房间话题
    String roomBgList = "bux_v1/room/buxBgList";            // 房间背景列表
    String updateRoomBg = "bux_v1/room/buxUpdateRoomBg";     // 更新房间背景

    // ===== 直播相关 =====
    String heartLive = "bux_v1/room/buxHeartLive";               // 直播心跳
    /**
     * This nests under the buxVideo segment, while heartLive sits directly under room, so the two
     * are distinct endpoints despite their similar names.
     */
    String videoLiveHeart = "bux_v1/room/buxVideo/liveHeart";    // 视频直播心跳
    String micTimeData = "bux_v1/room/buxMicTimeData";           // 麦位时间数据

    // ===== 麦位相关 =====
    String micList = "bux_v1/room/buxVoice/micList";              // 麦位列表
    /**
     * Mic seat paths share the room/buxVoice prefix. micInviteUserList and minimizeEnterRoom use
     * the same prefix, although they are declared apart from this group.
     */
    String upUserMic = "bux_v1/room/buxVoice/upUserMic";         // 玩家上麦
    String micApply = "bux_v1/room/buxVoice/micApply";           // 申请上麦
    String micAction = "bux_v1/room/buxVoice/micAction";         // 麦位操作
    String micChange = "bux_v1/room/buxVoice/micChange";         // 麦位变更
    String micApplyList = "bux_v1/room/buxVoice/micApplyList";   // 麦位申请列表
    String micEmoList = "bux_v1/room/buxVoice/micEmoList";       // 麦位表情列表

    // ===== 排行榜相关 =====
    String sendDayRank = "bux_v1/rank/buxRoom/sendDay";          // 日送礼排行榜
    /**
     * Room rankings follow one pattern: rank/buxRoom/ plus a direction (send or recv) plus a
     * period (Day, Week or Month). The dating entries add Left and Right variants and exist only
     * on the send side.
     */
    String sendMonthRank = "bux_v1/rank/buxRoom/sendMonth";      // 月送礼排行榜
    String sendWeekRank = "bux_v1/rank/buxRoom/sendWeek";        // 周送礼排行榜
    String sendDatingRank = "bux_v1/rank/buxRoom/sendDating";    // 约会送礼排行榜
    String sendDatingLeftRank = "bux_v1/rank/buxRoom/sendDatingLeft";    // 约会左侧送礼排行榜
    String sendDatingRightRank = "bux_v1/rank/buxRoom/sendDatingRight";    // 约会右侧送礼排行榜
    String recvDayRank = "bux_v1/rank/buxRoom/recvDay";          // 日收礼排行榜
    String recvMonthRank = "bux_v1/rank/buxRoom/recvMonth";      // 月收礼排行榜
    String recvWeekRank = "bux_v1/rank/buxRoom/recvWeek";        // 周收礼排行榜

    // ===== 房主粉丝榜 =====
    String ownerFansDayRank = "bux_v1/rank/buxRoom/owner/fansDay";
    /**
     * Owner fan rankings sit one level deeper, under rank/buxRoom/owner, and offer only day and
     * month periods, with no week entry.
     */
    String ownerFansMonthRank = "bux_v1/rank/buxRoom/owner/fansMonth";

    // ===== 红包雨与玫瑰 =====
    String sendRedPacketRain = "bux_v1/red_packet/sendRedPacketRain"; // 发送红包雨
    String sendRose = "bux_v1/room/buxRose";                     // 发送玫瑰

    // ===== 背景相关 =====
    String buyRoomBg = "bux_v1/room/buxBuyBg";                   // 购买房间背景
    String deleteRoomBg = "bux_v1/room/buxDelBg";                // 删除房间背景

    // ===== 房间信息相关 =====
    String modInfo = "bux_v1/room/buxMod/info";

    // ===== 红包相关 =====
    String sendRedPack = "bux_v1/red_pack/buxSendRedPack";       // 发送红包
    /**
     * These bux_v1 red packet paths have bux_v2 counterparts further down with the same final
     * segment. The version lives only in the first segment, so each pair addresses two separate
     * endpoints.
     */
    String roomRedPackList = "bux_v1/red_pack/buxGetRoomRedPackList";    // 房间红包列表
    String grabRedPack = "bux_v1/red_pack/buxGrabRedPack";       // 抢红包
    String redPackInfo = "bux_v1/red_pack/buxGetRedPackInfo";    // 红包信息
    String systemMesCoin = "bux_v1/red_pack/buxGetSystemMesCoin";   // 系统消息金币

    // ===== 视频相关 =====
    String videoLive = "bux_v1/room/buxVideo/live";              // 视频直播
    String videoOpenLive = "bux_v1/room/buxVideo/openLive";      // 开启视频直播
    String videoRandTopic = "bux_v1/room/buxVideo/randTopic";    // 随机话题
    /**
     * The version appears as a trailing v2 segment rather than in the prefix, so this path still
     * begins with bux_v1 like its neighbours.
     */
    String videoChannelToken = "bux_v1/room/buxVideo/stride/channel/token/v2"; // 频道令牌
    String videoApplyPk = "bux_v1/room/buxVideo/applyPK";        // 申请PK
    String videoActionPk = "bux_v1/room/buxVideo/actionPK";      // PK操作
    String videoPkList = "bux_v1/room/buxVideo/getPKList";       // PK列表
    String videoRecAnchorList = "bux_v1/room/buxVideo/getRecAnchorList"; // 推荐主播列表
    String videoForceTimes = "bux_v1/room/buxVideo/getForceTimes"; // 获取强制次数
    String videoDownLive = "bux_v1/room/buxVideo/downLive";      // 下播
    String videoPkConf = "bux_v1/room/buxVideo/getPKConf";       // PK配置

    // ===== 支付相关 =====
    String payStage3Bag = "bux_v1/pay/buxGetUserPayStage3Bag";   // 阶段3礼包
    String openStage3Bag = "bux_v1/pay/buxOpenStage3Bag";       // 打开阶段3礼包

    // ===== 其他房间相关 =====
    String trueloveTask = "bux_v1/user/buxTruelove/task";        // 真爱任务
    String shareRoom = "bux_v1/room/buxShareRoom";               // 分享房间
    String trueloveRank = "bux_v1/user/buxTruelove/rank";        // 真爱排行榜
    String roomPassword = "bux_v1/room/buxPassword";             // 房间密码
    /**
     * modHeartAlt and modHeartChooseAlt, declared further down, repeat this value and the next one
     * exactly.
     */
    String modHeart = "bux_v1/room/buxMod/heart";
    String modHeartChoose = "bux_v1/room/buxMod/heartChoose";   // 心动选择
    String modPk = "bux_v1/room/buxMod/pk";                     // 房间PK
    String dressGiftWall = "bux_v1/user/buxDress/giftWall";      // 礼物墙
    /**
     * Apart from checkOpenGameFromRoomMsg, this is the only path under the hwd segment.
     */
    String hwdEndpoint = "bux_v1/hwd/buxHcwidrhcwldeh/hgwedthdwadthaw";


    // ===== 管理相关 =====
    String managerList = "bux_v1/room/buxManager";               // 管理员列表
    /**
     * Differs from managerList only by a trailing v2 segment, so moving a caller from one to the
     * other changes the endpoint but keeps the same base path.
     */
    String managerListV2 = "bux_v1/room/buxManager/v2";               // 管理员列表v2
    String manage = "bux_v1/room/buxManage";                     // 房间管理
    String roomInfo = "bux_v1/room/buxRoomInfo";                 // 房间信息
    String roomManageInfo = "bux_v1/room/buxGetRoomManageInfo";  // 房间管理信息
    String manageRoom = "bux_v1/room/buxManageroom";             // 管理房间

    // ===== 关注粉丝相关 =====
    String followFansList = "bux_v1/user/buxGetUserFollowFansList"; // 关注粉丝列表

    // ===== 图片相关 =====
    String imageUpload = "bux_v1/upload/buxImage";               // 图片上传

    // ===== 麦位邀请 =====
    String micInviteUserList = "bux_v1/room/buxVoice/inviteUserList"; // 麦位邀请用户列表

    // ===== 房间设置 =====
    String updateRoomAllowMic = "bux_v1/room/buxUpdateRoomAllowMic"; // 更新房间允许麦位
    String updateRoomMod = "bux_v1/room/buxUpdateRoomMod";       // 更新房间模式

    // ===== 音乐相关 =====
    String musicUpload = "bux_v1/room/buxMusic/upload";          // 音乐上传
    /**
     * All seven music endpoints share the room/buxMusic prefix and differ only in their last
     * segment.
     */
    String musicIsHave = "bux_v1/room/buxMusic/isHave";          // 音乐存在
    String musicRecommend = "bux_v1/room/buxMusic/recommend";    // 音乐推荐
    String musicSearch = "bux_v1/room/buxMusic/search";          // 音乐搜索
    String musicReport = "bux_v1/room/buxMusic/report";          // 音乐举报
    String musicMine = "bux_v1/room/buxMusic/getMyMusic";        // 我的音乐
    String musicSet = "bux_v1/room/buxMusic/set";               // 设置音乐

    // ===== 其他相关 =====
    String roomPrompt = "bux_v1/room/buxGetPrompt";              // 获取房间提示
    String userInRoom = "bux_v1/user/buxGetUserInRoom";          // 获取用户在房间
    String setUserActionAlt = "bux_v1/user/buxSetUserAction";     // 设置用户操作(备用)
    String setUserReport = "bux_v1/user/buxSetUserReport";       // 设置用户举报
    String topicReport = "bux_v1/feed/buxTopic/report";          // 话题举报
    String trueloveBuy = "bux_v1/user/buxTruelove/buy";          // 真爱购买
    String trueloveInfo = "bux_v1/user/buxTruelove/info";        // 真爱信息
    String trueloveRepresent = "bux_v1/user/buxTruelove/represent"; // 真爱代表
    String trueloveFansList = "bux_v1/user/buxTruelove/fanslist"; // 真爱粉丝列表
    String trueloveUpdate = "bux_v1/user/buxTruelove/update";    // 真爱更新

    String userAction = "bux_v1/user/buxSetUserAction";

    // ===== 红包 =====
    String roomRedPackListV2 = "bux_v2/red_pack/buxGetRoomRedPackList";                 // 房间红包列表
    String onePackageInfo = "bux_v1/room/getOnePackageInfo";
    /**
     * This count path and sendRewardV2 exist only under bux_v2, with no bux_v1 counterpart in this
     * interface.
     */
    String roomRedPackCountV2= "bux_v2/red_pack/buxGetRoomRedPackCount";                  // 房间红包数量显示
    String redPackInfoV2 = "bux_v2/red_pack/buxGetRedPackInfo";                     // 红包详情
    String grabRedPackV2 = "bux_v2/red_pack/buxGrabRedPack";                       // 开红包
    String sendRewardV2 = "bux_v2/red_pack/buxSendReward";

     String muchLikeSet = "bux_v1/user/muchLike/set";

    // ===== 清除积分 =====
    String clearScore = "bux_v1/room/buxClearScore";                     // 清除积分

    String modHeartAlt = "bux_v1/room/buxMod/heart";

    String modHeartChooseAlt = "bux_v1/room/buxMod/heartChoose";   // 心动选择

    String onePackBg = "bux_v1/room/getOnePackBg";

    String agoraToken = "bux_v1/room/getAgoraToken";   // 获取Agora令牌

    String swiftMessage = "bux_v1/room/buxSwift/message";

    // ===== 情人节 =====
    String valentineLoveSend = "v1/activity/2022/valentine/day/love/send";  //2022情人节情书发送
    /**
     * These paths, along with oddsInfo and popReport, start with v1/ instead of bux_v1/. A
     * replacement of the bux_v1 prefix across this interface therefore leaves them untouched.
     */
    String valentineWallOfficial = "v1/activity/2022/valentine/day/love/wall/offcial";  //2022情人节官方告白墙
    String valentineWallBest = "v1/activity/2022/valentine/day/love/wall/best"; //2022情人节最佳告白墙

    String oddsInfo = "v1/activity/odds/info";
    String popReport = "v1/pay/popReport"; //弹窗上报

    // 任务中心
    String taskList = "bux_v1/task/getTaskList"; //任务列表
    /**
     * The task center paths share bux_v1/task rather than the room segment, even though they are
     * declared among the room constants.
     */
    String completeTask = "bux_v1/task/completeTask"; //任务完成
    String roomLatelyTaskInfo = "bux_v1/task/getRoomLatelyTaskInfo"; //最新任务信息
    String checkRewards = "bux_v1/task/checkRewards"; //查询弹窗

    // voicePkStart 双人PK开始
    String voicePkStart = "bux_v1/room/buxVoicePK/startPK";
    // voicePkStop 双人PK结束
    String voicePkStop = "bux_v1/room/buxVoicePK/stopPK";
    // voicePkRank 双人PK排行榜
    String voicePkRank = "bux_v1/room/buxVoicePK/getPKRank";
    // chatLog 聊天记录
    String chatLog = "bux_v1/user/buxChat/log";
    // 双人PK信息
    String voicePkInfo = "bux_v1/room/buxVoicePK/getPKInfo";
    //退出登录 userOffline
    String userOffline = "bux_v1/user/offline";
    // room/getRoomCard 房间主播信息卡片
    String roomCard = "bux_v1/room/getRoomCard";
    // room/followRoom 关注房间
    String followRoom = "bux_v1/room/followRoom";
    // room/getCardiacSeatInfo 房间心动座位配置
    String cardiacSeatInfo = "bux_v1/room/getCardiacSeatInfo";
    // room/getRoomRightHotRoom 房间右侧热门
    String roomRightHotRoom = "bux_v1/room/getRoomRightHotRoom";
    // room/getRoomRightBanner 房间右侧banner
    String roomRightBanner = "bux_v1/room/getRoomRightBanner";
    // room/getNewUserByRoom 新人入驻
    String newUserByRoom = "bux_v1/room/getNewUserByRoom";
    // activity/gift_bag/details 礼包详情
    String giftBagDetails = "bux_v1/activity/gift_bag/details";

    /**
     * Lives under room/buxVoice rather than beside enterRoom under room, so it is a separate
     * endpoint and not a variant of enterRoom's path.
     */
    String minimizeEnterRoom = "bux_v1/room/buxVoice/minimizeEnterRoom";
    /**
     * This is the bux_v2 counterpart of sendRedPack, sharing its final segment, but it is declared
     * apart from the other bux_v2 red packet paths.
     */
    String sendRedPackV2 = "bux_v2/red_pack/buxSendRedPack";

    String giftBagInfo = "bux_v1/activity/gift_bag/info"; //奖励礼包信息

    /**
     * Holds exactly the value of enterRoom. The two constants compare equal but are independent
     * declarations.
     */
    String enterRoomCopy = "bux_v1/room/buxEnterRoom";                // 进入房间

    /**
     * Same value as giftImageBaseUrl, and badgeBaseUrlCopy matches badgeBaseUrl, so a base address
     * change has to be made in both constants of each pair.
     */
    String giftImageBaseUrlCopy = "http://files.example/gift/";

    String badgeBaseUrlCopy = "http://files.example/badge/";


}
