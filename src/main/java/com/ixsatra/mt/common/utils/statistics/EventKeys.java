/*
 * Holds event-name strings and numeric event or source codes for analytics reporting;
 * buildEventParams and getEventCode read several of them. Every field is public static but not
 * final, so values are read at run time and any code can reassign one for the whole process.
 * Several names share one string: NEARBY_PAGE, NEARBY_PAGE_ALT and NEARBY_ID are all "nearby". A
 * reported value therefore cannot show which name produced it.
 */
package com.ixsatra.mt.common.utils.statistics;

public class EventKeys {
    /**
     * Each numeric code is an int whose name ends in the same number, so EVENT_CODE_17 is 17. The
     * EVENT_TYPE_ names hold their numbers as strings.
     */
    public static int EVENT_CODE_17 = 17;
    public static String NEARBY_PAGE = "nearby";
    public static int EVENT_CODE_18 = 18;
    public static String RECOMMAND_USER_PAGE = "recommand_user";
    public static int EVENT_CODE_9 = 9;
    public static String ROOM_USER_INROOM_PAGE = "room_user_inroom";
    public static int EVENT_CODE_10 = 10;
    public static String FEED_LIST_PAGE = "feed_list";
    public static int EVENT_CODE_11 = 11;
    public static String USER_DETAIL_PAGE = "user_detail";
    public static int EVENT_CODE_12 = 12;
    public static String NEARBY_PAGE_ALT = "nearby";
    public static int EVENT_CODE_13 = 13;

    /**
     * The send and receive keys differ only in their room_ or iu_ prefix and their period suffix.
     * getEventCode uses only the three iu receive keys.
     */
    public static String ROOM_SEND_DAY = "room_sendDay";
    public static String ROOM_SEND_MONTH = "room_sendMonth";
    public static String ROOM_RECV_DAY = "room_recvDay";
    public static String ROOM_RECV_MONTH = "room_recvMonth";
    public static String ROOM_SEND_DATING = "room_sendDating";
    public static String IU_SEND_DAY = "iu_sendDay";
    public static String IU_SEND_WEEK = "iu_sendWeek";
    public static String IU_SEND_MONTH = "iu_sendMonth";
    public static String IU_RECV_DAY = "iu_recvDay";
    public static String IU_RECV_WEEK = "iu_recvWeek";
    public static String IU_RECV_MONTH = "iu_recvMonth";
    public static String ROOM_CHAT = "room_chat";
    public static String TASK = "task";

    public static String RECOMMAND_USER_EVENT = "recommand_user";
    public static String EVENT_TYPE_19 = "19";
    public static String QUICK_MATCHING = "quick_matching";
    public static String EVENT_TYPE_20 = "20";
    public static String PRIVATE_MSG = "private_msg";
    public static int EVENT_CODE_21 = 21;
    public static String NOTICE = "notice";
    public static int EVENT_CODE_22 = 22;
    public static String FEED_LIST_EVENT = "feed_list";
    public static int EVENT_CODE_23 = 23;
    public static String FEED_INFO = "feed_info";
    public static int EVENT_CODE_24 = 24;
    public static String VISIT = "visit";
    public static int EVENT_CODE_25 = 25;
    public static String FEED_COMMENT = "feed_comment";
    public static int EVENT_CODE_26 = 26;
    public static String FEED_DETAIL = "feed_detail";
    public static String EVENT_TYPE_27 = "27";
    /**
     * The value feed_commont differs from FEED_COMMENT's feed_comment, so the two report as
     * distinct events.
     */
    public static String FEED_COMMONT = "feed_commont";
    public static String EVENT_TYPE_28 = "28";
    public static String PREPARE_ROOM = "prepare_room";
    public static String EVENT_TYPE_29 = "29";
    public static String EVENT_TYPE_0 = "0";
    public static String RECOMMAND_ROOM_LIST = "recommand_room_list";
    public static String EVENT_TYPE_1 = "1";
    public static String FEED_LIST_ID = "feed_list";
    public static String EVENT_TYPE_2 = "2";
    public static String USER_DETAIL_ID = "user_detail";
    public static String EVENT_TYPE_3 = "3";
    public static String USER_CHAT = "user_chat";
    public static String EVENT_TYPE_4 = "4";
    public static String EVENT_TYPE_110 = "110";
    public static String RANK_LIST = "rank_list";
    public static String EVENT_TYPE_5 = "5";

    public static String PLAN = "plan";
    public static String EVENT_TYPE_6 = "6";
    public static String ACTIVITY = "activity";
    public static String EVENT_TYPE_7 = "7";
    public static String NEARBY_ID = "nearby";
    public static String EVENT_TYPE_8 = "8";

    public static String RECOMMAND_USER_ALT = "recommand_user";
    public static int EVENT_CODE_14 = 14;
    public static String ROOM_USER_INROOM_ID = "room_user_inroom";
    public static int EVENT_CODE_15 = 15;
    public static String RANK_LIST_ALT = "rank_list";
    public static int EVENT_CODE_16 = 16;
    public static String ACTIVITY_ALT = "activity";

    /* 跳转来源 */
    public static String SOURCE_ROOM_BN = EVENT_TYPE_7;
    /**
     * Static fields initialize in textual order, so these copy values already set above:
     * sourceChatAvatar is 21 and sourceChatRoom is "21". The copies are taken once, so reassigning
     * EVENT_CODE_21 later does not change them.
     */
    public static int sourceChatAvatar = EVENT_CODE_21;
    public static String sourceChatRoom = EVENT_CODE_21 + "";
}
