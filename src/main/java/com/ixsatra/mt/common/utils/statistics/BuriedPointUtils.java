/*
 * Builds analytics payloads. buildEventParams maps an integer page or action type to a two-item
 * list: an event name taken mostly from EventKeys, then a JSON parameter string. The JSON comes
 * from one of three builders, which fill a BuriedPointEntity with a uid, a tab name, an activity
 * name or a rank type and serialize it with Gson. getTabName and isNumeric support the type
 * builder. pairOf produces a list with the same key-then-value shape.
 */
package com.ixsatra.mt.common.utils.statistics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixsatra.mt.common.model.entity.BuriedPointEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuriedPointUtils {

    /**
     * The pattern [0-9]* also matches the empty string, so isNumeric("") is true, and digit
     * strings of any length pass. A null argument throws from matcher.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * A numeric type wins over the uid: type "2" with uid 5 sets only the type "recommend".
     * Otherwise a non-zero uid is set alone. With neither, the result is an empty string, not
     * JSON.
     */
    public static String buildTypeEntity(long uid, String type) {
        BuriedPointEntity entity = new BuriedPointEntity();
        // The emptiness test keeps "" away from parseInt. A digit string beyond int range, such as
        // "3000000000", still passes isNumeric and makes parseInt throw NumberFormatException. A
        // number outside 0 to 7 maps to the empty tab name.
        if (!TextUtils.isEmpty(type) && isNumeric(type)) {
            entity.setType(getTabName(Integer.parseInt(type)));
            return new Gson().toJson(entity);
        } else if (uid != 0) {
            entity.setUid(uid + "");
            return new Gson().toJson(entity);
        }
        return "";
    }

    /**
     * Each field is set only when present, so this always returns Gson output, even when neither
     * uid nor roomId was given.
     */
    public static String buildActivityEntity(long uid, String roomId) {
        BuriedPointEntity entity = new BuriedPointEntity();
        if (uid != 0) {
            entity.setUid(uid + "");
        }
        if (!TextUtils.isEmpty(roomId)) {
            entity.setActivity_name(roomId);
        }
        return new Gson().toJson(entity);
    }

    public static String buildRankEntity(long uid, String rankType) {
        BuriedPointEntity entity = new BuriedPointEntity();
        if (uid != 0) {
            entity.setUid(uid + "");
        }
        if (!TextUtils.isEmpty(rankType)) {
            entity.setRank_type(rankType);
        }
        return new Gson().toJson(entity);
    }

    /**
     * 0, 1 and 2 map to the day, week and month receive keys; any other type gives an empty
     * string.
     */
    public static String getEventCode(int type) {
        String code = "";
        if (type == 0) {
            code = EventKeys.IU_RECV_DAY;
        } else if (type == 1) {
            code = EventKeys.IU_RECV_WEEK;
        } else if (type == 2) {
            code = EventKeys.IU_RECV_MONTH;
        }
        return code;
    }

    /**
     * Always returns two items, the event name and then the params. uid is a Long that is unboxed
     * in the branches that pass it on, so a null uid throws in those branches but not in branches
     * that ignore it.
     */
    public static List<String> buildEventParams(int type, String tab, Long uid) {
        List<String> list = new ArrayList<>();
        String params = "";
        // Types 34 and 35 set no name of their own, so they report this default. Unmatched types
        // end with an empty name and empty params.
        String event_type = "close_recommand";

        if (type == 0) {
            event_type = EventKeys.RECOMMAND_USER_EVENT;
            params = buildTypeEntity(uid, tab);
        } else if (type == 1) {
            event_type = EventKeys.RECOMMAND_ROOM_LIST;
            params = buildTypeEntity(uid, tab);
        } else if (type == 2) {
            event_type = EventKeys.FEED_LIST_ID;
            params = buildTypeEntity(uid, tab);
        } else if (type == 3) {
            event_type = EventKeys.USER_DETAIL_ID;
            params = buildTypeEntity(uid, tab);
        } else if (type == 4) {
            event_type = EventKeys.USER_CHAT;
            params = buildTypeEntity(uid, tab);
        } else if (type == 5) {
            event_type = EventKeys.RANK_LIST;
            params = buildRankEntity(uid, tab);
        } else if (type == 6) {
            // Branches like this one set only the name and leave params as the empty string.
            event_type = EventKeys.PLAN;
        } else if (type == 7) {
            event_type = EventKeys.ACTIVITY;
            params = buildActivityEntity(uid,tab);
        } else if (type == 8) {
            event_type = EventKeys.NEARBY_ID;
            params = buildActivityEntity(uid,tab);
        } else if (type == 9) {
            event_type = EventKeys.RECOMMAND_USER_PAGE;
        } else if (type == 10) {
            event_type = EventKeys.ROOM_USER_INROOM_PAGE;
        } else if (type == 11) {
            event_type = EventKeys.FEED_LIST_PAGE;
        } else if (type == 12) {
            event_type = EventKeys.USER_DETAIL_PAGE;
        } else if (type == 13) {
            event_type = EventKeys.NEARBY_PAGE_ALT;
        } else if (type == 14) {
            event_type = EventKeys.RECOMMAND_USER_ALT;
        } else if (type == 15) {
            event_type = EventKeys.ROOM_USER_INROOM_ID;
        } else if (type == 16) {
            event_type = EventKeys.RANK_LIST_ALT;
            // Passes 0 instead of uid so the uid field stays unset; type 17 does the same.
            params = buildRankEntity(0,tab);
        } else if (type == 17) {
            event_type = EventKeys.ACTIVITY_ALT;
            params = buildActivityEntity(0,tab);
        } else if (type == 18) {
            event_type = EventKeys.NEARBY_PAGE;
        } else if (type == 19) {
            event_type = EventKeys.TASK;
        } else if (type == 20) {
            event_type = EventKeys.QUICK_MATCHING;
        } else if (type == 21) {
            event_type = EventKeys.PRIVATE_MSG;
        } else if (type == 22) {
            event_type = EventKeys.NOTICE;
        } else if (type == 23) {
            event_type = EventKeys.FEED_LIST_EVENT;
        } else if (type == 24) {
            event_type = EventKeys.FEED_INFO;
        } else if (type == 25) {
            event_type = EventKeys.VISIT;
        } else if (type == 26) {
            event_type = EventKeys.FEED_COMMENT;
        } else if (type == 27) {
            event_type = EventKeys.FEED_DETAIL;
            params = buildActivityEntity(uid,tab);
        } else if (type == 28) {
            event_type = EventKeys.FEED_COMMONT;
            params = buildActivityEntity(uid,tab);
        } else if (type == 29) {
            event_type = EventKeys.PREPARE_ROOM;
        } else if (type == 30) {
            event_type = EventKeys.ROOM_CHAT;
        } else if (type == 31) {
            event_type = "muck_like";
            params = buildActivityEntity(uid,tab);
        } else if (type == 32) {
            event_type = "first_login_recommand";
            params = buildActivityEntity(uid,tab);
        } else if (type == 33) {
            event_type = "login_recommand";
            params = buildActivityEntity(uid,tab);
        } else if (type == 34) {
            params = buildActivityEntity(uid,tab);
        } else if (type == 35) {
            params = buildActivityEntity(uid,tab);
        } else if (type == 36) {
            event_type = "match";
            params = buildActivityEntity(uid,tab);
        } else if (type == 37) {
            event_type = "match_ks";
        } else if (type == 38) {
            // Type 38 sends parameters with an empty event name.
            event_type = "";
            params = buildActivityEntity(uid,tab);
        } else {
            event_type = "";
        }

        list.add(event_type);
        list.add(params);
        return list;
    }

    /**
     * Same two-item, name-first shape that buildEventParams returns.
     */
    public static List<String> pairOf(String key, String value) {
        List<String> list = new ArrayList<>();
        list.add(key);
        list.add(value);
        return list;
    }

    /**
     * Values 0 to 7 map to fixed tab names; anything else, including negatives, returns an empty
     * string.
     */
    public static String getTabName(int type) {
        String name = "";
        if (type == 0) {
            name = "hot";
        } else if (type == 1) {
            name = "fresh";
        } else if (type == 2) {
            name = "recommend";
        } else if (type == 3) {
            name = "search";
        } else if (type == 4) {
            name = "room_tab1";
        } else if (type == 5) {
            name = "room_tab2";
        } else if (type == 6) {
            name = "video";
        } else if (type == 7) {
            name = "follow";
        }
        return name;
    }

}
