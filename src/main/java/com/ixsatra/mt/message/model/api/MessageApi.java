/*
 * Relative endpoint paths for the message module, referenced by MessageService's Retrofit
 * annotations. Changing a value changes the URL of every call bound to it.
 */
package com.ixsatra.mt.message.model.api;

public interface MessageApi {
    String userCheckPath = "bux_v1/user/getUserCheck";
    String emptyPath = "";
    //获取通知
    String noticeInfoPath = "bux_v1/user/buxGetNotice";
    String userDetailsPath = "bux_v1/user/getUserDetails";
    
    String buxGetUserInAccostPath = "bux_v1/user/buxGetUserInAccost";
    
    String buxGetUserInMessagePath = "bux_v1/user/buxGetUserInMessage";

    //获取搭讪配置
    String accostConfigPath = "bux_v1/user/buxAccost/getAccostConfig";

    //获取用户搭讪的状态
    String userAccostStatusPath = "bux_v1/user/buxAccost/getUserAccostStatus";

    String checkAccostOfficialPath = "bux_v1/user/buxAccost/checkAccostOfficial";

    String recommandOnePath = "bux_v1/room/buxRecommandOne";

    /**
     * The only path here that sits under v1/ rather than bux_v1/.
     */
    String userActivityPayInfoPath = "v1/user/getUserActivityPayInfo";

    String chatLogPath = "bux_v1/user/buxChat/log";


    String allActivityPath = "bux_v1/activity/getAllActivity";


    //获取约战单列表
    String gameOrderListPath = "bux_v1/hwd/getGameOrderList";
    /**
     * MessageService.finishOrder calls this as a form-encoded POST. Both game-order paths sit
     * under bux_v1/hwd.
     */
    String finishOrderPath = "bux_v1/hwd/finishOrder";

}
