/*
 * Holds the relative endpoint paths of the user-side HTTP API as string constants. Every field of
 * an interface is implicitly public, static and final, so each path is a compile-time constant and
 * can be used wherever a constant expression is needed, including annotation values. The interface
 * declares no methods, so nothing here sends a request. Most paths start with the bux_v1/ group,
 * but a few start with ucenter/, dynamic/ or v1/ instead. No path has a leading slash.
 */
package com.ixsatra.mt.user.model.api;

public interface BuxApi {
    /**
     * Path for updating the user's background image. Like most paths here, it sits under
     * bux_v1/user/ with a bux-prefixed action name.
     */
    String updateBackImg = "bux_v1/user/buxUpdateBackImg";

    /**
     * Device activation path, and the only entry under the bux_v1/device/ group.
     */
    String newActivate = "bux_v1/device/buxNewActivate";

    /**
     * Spring festival activity path. Unlike most entries, it uses a nested
     * activity/spring_festival group with a snake_case segment, and its action name has no bux
     * prefix.
     */
    String springFestivalIncrementButtonCount = "bux_v1/activity/spring_festival/incrementButtonCount";

    /**
     * Follow-and-fans list path. getUserFollowFansListAlt further down holds the identical string,
     * so both names reach the same endpoint.
     */
    String getUserFollowFansList = "bux_v1/user/buxGetUserFollowFansList";

    /**
     * 获取用户关注用户列表
     */
    String getUserFollowList = "bux_v1/user/buxGetUserFollowList";

    /**
     * 发送手机短信验证码
     */
    String sendMobileSmsCode = "bux_v1/message/buxSendMobileSmsCode";

    /**
     * The same string as sendMobileSmsCode with a _v2 suffix, so the server sees two distinct
     * paths.
     */
    String sendMobileSmsCodeV2 = "bux_v1/message/buxSendMobileSmsCode_v2";

    /***
     * 修改密码
     */
    String updatePassword = "bux_v1/user/buxUpdatePassword";

    /**
     * Forgot-password path, separate from updatePassword above, though both sit under
     * bux_v1/user/.
     */
    String forgetPassword = "bux_v1/user/buxForgetPassword";
    /**
     * 手机登录
     */
    String mobileLogin = "bux_v1/user/mobileLogin";

    /**
     * 密码登录
     */
    String passwordLogin = "bux_v1/user/buxPasswordLogin";

    /**
     * 第三方登录
     */
    String thirdLogin = "bux_v1/user/buxThirdLogin";
    /**
     * 更新用户信息
     */
    String updateInfo = "bux_v1/user/buxUpdateInfo";
    /***
     * 更新Gps
     */
    String updateUserGps = "bux_v1/user/buxUpdateUserGps";

    /**
     * 获取个人信息
     */
    String getUserMine = "bux_v1/user/buxGetUserMine";

    /**
     * 获取用户详细信息
     */
    String getUserDetails = "bux_v1/user/buxGetUserDetails";

    /**
     * 获取用户聊钻钻石金额
     */
    String getUserWallet = "bux_v1/user/buxGetUserWallet";

    /**
     * 获取用户聊钻钻石金额
     */
    String getUserWalletAlt = "bux_v1/user/buxGetUserWallet";

    /**
     * 创建订单
     */
    String createOrder = "bux_v1/pay/buxCreateOrder";

    /**
     * Holds exactly the same string as createOrder, so code using either constant targets one
     * path.
     */
    String createOrderAlt = "bux_v1/pay/buxCreateOrder";

    /**
     * 检测订单
     */
    String checkOrder = "bux_v1/pay/buxCheckOrder";

    /**
     * 创建人脸订单
     */
    String createUserFaceOrder = "bux_v1/face/buxCreateUserFaceOrder";
    /**
     * 注销
     */
    String signOut = "bux_v1/user/buxSignOut";

    /**
     * 检查版本
     */
    String checkVersion = "bux_v1/app/checkVersion";

    //**************************************** 用户隐私设置 ***************************************************

    /**
     * 获取用户隐私设置
     */
    String getUserPrivacy = "bux_v1/user/buxGetUserPrivacy";

    /**
     * Update counterpart of getUserPrivacy above. The two action names differ only in the Get or
     * Update verb.
     */
    String updateUserPrivacy = "bux_v1/user/buxUpdateUserPrivacy";

    /**
     * The truelove group shares the prefix bux_v1/user/buxTruelove/ followed by a lowercase action
     * segment. This differs from the single camelCase action names used elsewhere in the user
     * group.
     */
    String trueloveInfo = "bux_v1/user/buxTruelove/info";
    String trueloveRepresent = "bux_v1/user/buxTruelove/represent";
    String trueloveUpdate = "bux_v1/user/buxTruelove/update";
    String trueloveList = "bux_v1/user/buxTruelove/list";
    String trueloveBuy = "bux_v1/user/buxTruelove/buy";
    String trueloveQuit = "bux_v1/user/buxTruelove/quit";
    /**
     * fanslist is all lowercase, matching its siblings in this group rather than the camelCase
     * used by getUserFansList.
     */
    String trueloveFansList = "bux_v1/user/buxTruelove/fanslist";

    /**
     * 点赞动态
     */
    String setLikeAction = "bux_v1/feed/buxSetLikeAction";

    /**
     * 上传图片
     */
    String uploadImage = "bux_v1/upload/buxImage";

    /**
     * 上传视频
     */
    String uploadVideo = "bux_v1/upload/buxVideo";

    /**
     * 上传音频
     */
    String uploadAudio = "bux_v1/upload/buxAudio";

    /**
     * 获取我关注的话题列表
     */
    String getFollowTopicList = "bux_v1/feed/buxGetFollowTopicList";
    /**
     * 获取推荐动态列表
     */
    String getRecommendFeedList = "bux_v1/feed/buxGetRecommendFeedList";

    /**
     * 关注动态列表
     */
    String getFollowUserFeedList = "bux_v1/feed/buxGetFollowUserFeedList";

    /**
     * 关注/取消关注话题
     */
    String actionTopic = "bux_v1/feed/buxActionTopic";
    /**
     * 最近编辑过的话题列表
     */
    String topicLateUse = "bux_v1/feed/buxTopic/lateUse";

    /**
     * 获取推荐话题列表
     */
    String getRecommendTopicList = "bux_v1/feed/buxGetRecommendTopicList";

    /**
     * 搜索话题
     */
    String topicSearch = "bux_v1/feed/buxTopic/search";
    /**
     * 指定话题信息
     */
    String topicIndex = "bux_v1/feed/buxTopic/index";
    /**
     * 删除最近使用过的话题
     */
    String topicDelLateUse = "bux_v1/feed/buxTopic/delLateUse";

    /**
     * 动态详情接口
     */
    String feedDetail = "bux_v1/feed/buxDetail";

    /**
     * 发表动态评论
     */
    String addComment = "bux_v1/feed/buxAddComment";

    /**
     * 发表动态
     */
    String addFeed = "bux_v1/feed/buxAddFeed";
    /**
     * 个人动态列表接口
     */
    String userFeed = "bux_v1/feed/buxUserFeed";

    /**
     * 删除个人动态接口
     */
    String delFeed = "bux_v1/feed/buxDelFeed";

    /**
     * 获取关注访客接口
     */
    String getUserVisit = "bux_v1/user/buxGetUserVisit";
    /**
     * 删除评论
     */
    String delComment = "bux_v1/feed/buxDelComment";

     /**
     * 获取用户推荐标签接口
     */
    String tagRecommend = "bux_v1/user/buxTag/recommend";

    /**
     * 设置用户状态
     */
    String setUserAction = "bux_v1/user/buxSetUserAction";
    /**
     * 获取用户所有标签
     */
    String tagUserTag = "bux_v1/user/buxTag/userTag";
    /**
     * 设置用户喜欢/放弃标签
     */
    String tagAction = "bux_v1/user/buxTag/action";

    /**
     * 获取用户推荐头像
     */
    String getRecommendHeadimg = "bux_v1/user/buxGetRecommendHeadimg";

    /**
     * 获取用户黑名单列表
     */
    String getUserBlackList = "bux_v1/user/buxGetUserBlackList";

    /**
     * 更改绑定手机号
     */
    String changeBindPhone = "bux_v1/user/buxChangeBindPhone";

    /**
     * 绑定手机号码
     */
    String bindPhone = "bux_v1/user/buxBindPhone";

    /**
     * 快速绑定手机号码
     */
    String quickBindPhone = "bux_v1/user/buxQuickBindPhone";

    /**
     * 购买装扮
     */
    String dressBuy = "bux_v1/user/buxDress/buy";

    /**
     * 获取用户关注粉丝列表
     */
    String getUserFollowFansListAlt = "bux_v1/user/buxGetUserFollowFansList";
    /**
     * 商城首页
     */
    String dressMallIndex = "bux_v1/dress/buxMall/index";
    /**
     * 商城勋章
     */
    String dressMallBadge = "bux_v1/dress/buxMall/badge";
    /**
     * 我的装扮中是否有新的单
     */
    String dressIsHaveNew = "bux_v1/user/buxDress/isHaveNew";
    /**
     * 我们的框框列表
     */
    String dressMallFrame = "bux_v1/dress/buxMall/frame";
    /**
     * 我们的座驾开场列表
     */
    String dressMallEntrance = "bux_v1/dress/buxMall/entrance";
    /**
     * 我的装扮中的框框列表
     */
    String dressFrame = "bux_v1/user/buxDress/frame";
    /**
     * 我的装扮中的座驾开场列表
     */
    String dressEntrance = "bux_v1/user/buxDress/entrance";
     /**
     * 我的装扮中的勋章
     */
    String dressBadge = "bux_v1/user/buxDress/badge";
    /**
     * 我的装扮中的声波
     */
    String dressSonicWave = "bux_v1/user/buxDress/sonicWave";
    /**
     * 我的装扮中的入场特效
     */
    String dressEntranceAlt = "bux_v1/user/buxDress/entrance";
    /**
     * 我们的框框列表
     */
    String dressMallFrameList = "bux_v1/dress/buxMall/frameList";
    /**
     * 商城更多勋章列表
     */
    String dressMallBadgeList = "bux_v1/dress/buxMall/badgeList";
    /**
     * 更多声波列表
     */
    String dressMallSonicWaveList = "bux_v1/dress/buxMall/sonicWaveList";
    /**
     * 商城更多入场列表
     */
    String dressMallEntranceList = "bux_v1/dress/buxMall/entranceList";
    /**
     * 设置成装扮中
     */
    String dressToDressing = "bux_v1/user/buxDress/toDressing";
    /**
     * 举报用户
     */
    String setUserReport = "bux_v1/user/buxSetUserReport";
    /**
     * 获取用户粉丝列表
     */
    String getUserFansList = "bux_v1/user/buxGetUserFansList";
    /**
     * 获取我的任务列表
     */
    String myTask = "bux_v1/task/buxMyTask";
    /**
     * 签到信息
     */
    String signInfo = "bux_v1/task/buxSignInfo";
    /**
     * 领取任务奖励
     */
    String draw = "bux_v1/task/buxDraw";
    /**
     * 更新用户信息
     */
    String updateUserInfo = "bux_v1/user/buxUpdateInfo";

    /**
     * 获取语音招募 列表
     */
    String getVoiceOfficial = "bux_v1/official/buxGetVoiceOfficial";

    /**
     * 主播检测
     */
    String anchorCheck = "bux_v1/family/buxAnchor/check";
    /**验证申请*/
    String checkApply= "bux_v1/family/buxCheckApply";

    /**
     * 上传app日志
     */
    String uploadLog = "bux_v1/app/buxUploadLog";
    /**
     * The three auto-response paths start with ucenter/ rather than bux_v1/, so any code that
     * assumes one shared prefix for every entry does not hold for them.
     */
    String getAutoResponseInfo = "ucenter/autoResponse/getAutoResponseInfo";
    /**
     * Upload token path for the auto-response feature, in the same ucenter/autoResponse/ group as
     * the get and modify paths.
     */
    String getAutoResponseUploadToken = "ucenter/autoResponse/getAutoResponseUploadToken";
    /**
     * Modify counterpart of getAutoResponseInfo in the same group.
     */
    String modifyAutoResponseInfo = "ucenter/autoResponse/modifyAutoResponseInfo";
    /**
     * 给动态置顶
     */
    String stickyFeed = "bux_v1/feed/buxStickyFeed";
    /**
     * Cancel-sticky path under dynamic/dynamicAction/, outside the bux_v1 group that stickyFeed
     * above uses. The literal segment is sent exactly as written, so the constant name can change
     * without touching the string.
     */
    String cancelDynamicSticky = "dynamic/dynamicAction/cancleDynamicSticky";
    /**
     * Room recommendation path, and the only entry under bux_v1/room/.
     */
    String recommandOne="bux_v1/room/buxRecommandOne";
    /**
     * Another path in the bux_v1/app/ group, alongside checkVersion, uploadLog and pageStay.
     */
    String csa="bux_v1/app/buxCsa";
    /**
     * 注册成功之后的请求
     */
    String regSuc="bux_v1/user/buxReg/suc";

    /**速配成功上报**/
    String regSpd = "v1/user/reg/spd";

    /**青少年模式联网校验接口**/
    String teenOpen = "bux_v1/user/buxTeen/open";
    /**
     * Closing counterpart of teenOpen. Both sit under bux_v1/user/buxTeen/ and differ only in the
     * final segment.
     */
    String teenClose = "bux_v1/user/buxTeen/close";

    /**活动后台地址**/
    String  oddsInfo= "v1/activity/odds/info";

    /**
     * 随机昵称
     */
    String getRandomNickNameList = "bux_v1/user/getRandomNickNameList";

    /**个人资料分享信息**/
    String getShareInfo="bux_v1/share/getShareInfo";
    /**获取照片墙图片集合**/
    String getPhotoWall = "bux_v1/feed/getPhotoWall";
    /**推荐码判断***/
    String shareInviteCode = "bux_v1/my/shareInviteCode";

    /*****************************写信功能****************************************************/
    /**获取信件列表**/
    String getNotesList = "bux_v1/notes/getNotesList";
    /**打开信件**/
    String openNotes = "bux_v1/notes/openNotes";
    /**回复信件**/
    String replyNotes = "bux_v1/notes/replyNotes";
    /**发送信件**/
    String sendNotes = "bux_v1/notes/sendNotes";
    /**获取信件灵感**/
    String getNotesInspiration = "bux_v1/notes/getNotesInspiration";

    /**
     * 发送走心值
     */
    String muchLikeSet = "bux_v1/user/muchLike/set";
    /**
     * Page stay path in the bux_v1/app/ group. Like getRandomNickNameList and the notes paths, its
     * action name has no bux prefix.
     */
    String pageStay = "bux_v1/app/pageStay";
}
