/*
 * Supplies the String keys that event posters and observers in the program share. Each field
 * either takes the result of EventKeyFactory.build (called with no argument, with "ui" or with
 * "chat") or copies the reference held by a field declared above it. A numbered run comes first,
 * then named fields, several of which alias a numbered field or another named field, so two or
 * three names can resolve to one key. The class has no methods. Because every initializer involves
 * a method call, no field is a compile-time constant: other classes read the field at run time
 * instead of inlining it, and no field can be a case label in a switch.
 */
package com.ixsatra.mt.common.utils;

import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;

/**
 * Event bus keys; each one is built once by {@link EventKeyFactory}, some of them with a "ui" or "chat" tag.
 */
public class EventKeys {

    /**
     * These fields are assigned in declaration order when the class is first initialized. That
     * happens on the first read of any one of them, so all the build calls run together at that
     * moment. The JVM runs class initialization once and under a lock, so every thread that reads
     * a field afterwards sees the value the factory returned. A read made during initialization
     * itself, from code that build calls, would still see null for fields not yet assigned.
     */
    public static final String uiKey1 = EventKeyFactory.build("ui");

    /**
     * This and each later field is final, so its initializer is its only assignment. String is
     * immutable as well, so the key a name resolves to cannot change after initialization.
     */
    public static final String uiKey2 = EventKeyFactory.build("ui");

    public static final String uiKey3 = EventKeyFactory.build("ui");

    public static final String uiKey4 = EventKeyFactory.build("ui");

    public static final String uiKey5 = EventKeyFactory.build("ui");

    public static final String uiKey6 = EventKeyFactory.build("ui");

    public static final String uiKey7 = EventKeyFactory.build("ui");

    /**
     * key8 starts the first run of calls with no argument. Across the whole numbered run, the
     * prefix matches the call form: "uiKey" goes with "ui", "chatKey" with "chat" and a bare "key"
     * with no argument. The numbers rise in declaration order.
     */
    public static final String key8 = EventKeyFactory.build();

    /**
     * key9 is a separate field from uiKey9, which is declared near the end of the class and calls
     * build with "ui". The names differ only by prefix, so check which one a subscriber uses.
     */
    public static final String key9 = EventKeyFactory.build();

    public static final String key10 = EventKeyFactory.build();

    public static final String uiKey11 = EventKeyFactory.build("ui");

    public static final String uiKey12 = EventKeyFactory.build("ui");

    public static final String uiKey13 = EventKeyFactory.build("ui");

    public static final String uiKey14 = EventKeyFactory.build("ui");

    public static final String uiKey15 = EventKeyFactory.build("ui");

    public static final String uiKey16 = EventKeyFactory.build("ui");

    /**
     * HOME_TAB_RESELECTED is initialized from uiKey17 and holds the same reference, so a post
     * under either name uses one key. HOME_TAB_SELECTED has its own build call instead.
     */
    public static final String uiKey17 = EventKeyFactory.build("ui");

    public static final String uiKey18 = EventKeyFactory.build("ui");

    public static final String uiKey19 = EventKeyFactory.build("ui");

    public static final String uiKey20 = EventKeyFactory.build("ui");

    public static final String uiKey21 = EventKeyFactory.build("ui");

    /**
     * chatKey22 through chatKey25 are the only numbered fields built with "chat". The named
     * section adds further chat-tagged fields.
     */
    public static final String chatKey22 = EventKeyFactory.build("chat");

    public static final String chatKey23 = EventKeyFactory.build("chat");

    public static final String chatKey24 = EventKeyFactory.build("chat");

    public static final String chatKey25 = EventKeyFactory.build("chat");

    public static final String uiKey26 = EventKeyFactory.build("ui");

    public static final String uiKey27 = EventKeyFactory.build("ui");

    public static final String uiKey28 = EventKeyFactory.build("ui");

    public static final String uiKey29 = EventKeyFactory.build("ui");

    public static final String uiKey30 = EventKeyFactory.build("ui");

    public static final String uiKey31 = EventKeyFactory.build("ui");

    /**
     * BIND_PHONE_SUCCESS copies this reference, so a post on uiKey32 reaches observers registered
     * under BIND_PHONE_SUCCESS. bindPhoneKey and SHOW_BIND_PHONE each have their own call and
     * share nothing with this field.
     */
    public static final String uiKey32 = EventKeyFactory.build("ui");

    public static final String uiKey33 = EventKeyFactory.build("ui");

    public static final String uiKey34 = EventKeyFactory.build("ui");

    public static final String uiKey35 = EventKeyFactory.build("ui");

    public static final String uiKey36 = EventKeyFactory.build("ui");

    public static final String uiKey37 = EventKeyFactory.build("ui");

    public static final String uiKey38 = EventKeyFactory.build("ui");

    public static final String uiKey39 = EventKeyFactory.build("ui");

    public static final String uiKey40 = EventKeyFactory.build("ui");

    public static final String uiKey41 = EventKeyFactory.build("ui");

    /**
     * key42 through key58 form a run of no-argument keys. Like every field here they are public,
     * so renaming one breaks each reference at compile time rather than failing quietly at run
     * time.
     */
    public static final String key42 = EventKeyFactory.build();

    public static final String key43 = EventKeyFactory.build();

    public static final String key44 = EventKeyFactory.build();

    public static final String key45 = EventKeyFactory.build();

    public static final String key46 = EventKeyFactory.build();

    public static final String key47 = EventKeyFactory.build();

    public static final String key48 = EventKeyFactory.build();

    public static final String key49 = EventKeyFactory.build();

    public static final String key50 = EventKeyFactory.build();

    public static final String key51 = EventKeyFactory.build();

    public static final String key52 = EventKeyFactory.build();

    public static final String key53 = EventKeyFactory.build();

    public static final String key54 = EventKeyFactory.build();

    public static final String key55 = EventKeyFactory.build();

    public static final String key56 = EventKeyFactory.build();

    public static final String key57 = EventKeyFactory.build();

    public static final String key58 = EventKeyFactory.build();

    public static final String uiKey59 = EventKeyFactory.build("ui");

    public static final String uiKey60 = EventKeyFactory.build("ui");

    public static final String uiKey61 = EventKeyFactory.build("ui");

    public static final String uiKey62 = EventKeyFactory.build("ui");

    public static final String uiKey63 = EventKeyFactory.build("ui");

    public static final String key64 = EventKeyFactory.build();

    public static final String key65 = EventKeyFactory.build();

    public static final String key66 = EventKeyFactory.build();

    public static final String key67 = EventKeyFactory.build();

    public static final String key68 = EventKeyFactory.build();

    public static final String key69 = EventKeyFactory.build();

    /**
     * key70 backs both USER_SOUND_UPDATED and VOICE_SIGN_CHANGED, so three names hold one String.
     * An observer on VOICE_SIGN_CHANGED runs for posts under USER_SOUND_UPDATED or key70. Giving
     * either alias its own build call would end that sharing.
     */
    public static final String key70 = EventKeyFactory.build();

    public static final String uiKey71 = EventKeyFactory.build("ui");

    public static final String uiKey72 = EventKeyFactory.build("ui");

    /**
     * SYNC_FOLLOW is assigned from uiKey73. The similarly named SYNC_FOLLOW_STATE, FOLLOW_SYNC and
     * followStateKey each get their own call, so the shown code does not tie them to this field.
     */
    public static final String uiKey73 = EventKeyFactory.build("ui");

    public static final String uiKey74 = EventKeyFactory.build("ui");

    public static final String uiKey75 = EventKeyFactory.build("ui");

    public static final String uiKey76 = EventKeyFactory.build("ui");

    public static final String key77 = EventKeyFactory.build();

    public static final String key78 = EventKeyFactory.build();

    public static final String key79 = EventKeyFactory.build();

    public static final String key80 = EventKeyFactory.build();

    public static final String key81 = EventKeyFactory.build();

    public static final String uiKey82 = EventKeyFactory.build("ui");

    public static final String uiKey83 = EventKeyFactory.build("ui");

    public static final String key84 = EventKeyFactory.build();

    public static final String key85 = EventKeyFactory.build();

    public static final String key86 = EventKeyFactory.build();

    public static final String key87 = EventKeyFactory.build();

    public static final String key88 = EventKeyFactory.build();

    public static final String key89 = EventKeyFactory.build();

    public static final String key90 = EventKeyFactory.build();

    public static final String key91 = EventKeyFactory.build();

    public static final String key92 = EventKeyFactory.build();

    public static final String key93 = EventKeyFactory.build();

    public static final String key94 = EventKeyFactory.build();

    public static final String key95 = EventKeyFactory.build();

    public static final String key96 = EventKeyFactory.build();

    public static final String uiKey97 = EventKeyFactory.build("ui");

    public static final String key98 = EventKeyFactory.build();

    public static final String key99 = EventKeyFactory.build();

    public static final String key100 = EventKeyFactory.build();

    public static final String key101 = EventKeyFactory.build();

    public static final String key102 = EventKeyFactory.build();

    public static final String key103 = EventKeyFactory.build();

    public static final String key104 = EventKeyFactory.build();

    public static final String key105 = EventKeyFactory.build();

    public static final String key106 = EventKeyFactory.build();

    public static final String key107 = EventKeyFactory.build();

    public static final String uiKey108 = EventKeyFactory.build("ui");

    public static final String uiKey109 = EventKeyFactory.build("ui");

    public static final String uiKey110 = EventKeyFactory.build("ui");

    public static final String uiKey111 = EventKeyFactory.build("ui");

    public static final String uiKey112 = EventKeyFactory.build("ui");

    public static final String uiKey113 = EventKeyFactory.build("ui");

    public static final String uiKey114 = EventKeyFactory.build("ui");

    public static final String uiKey115 = EventKeyFactory.build("ui");

    public static final String key116 = EventKeyFactory.build();

    public static final String key117 = EventKeyFactory.build();

    public static final String key118 = EventKeyFactory.build();

    public static final String key119 = EventKeyFactory.build();

    public static final String uiKey120 = EventKeyFactory.build("ui");

    public static final String uiKey121 = EventKeyFactory.build("ui");

    public static final String key122 = EventKeyFactory.build();

    public static final String key123 = EventKeyFactory.build();

    public static final String key124 = EventKeyFactory.build();

    public static final String key125 = EventKeyFactory.build();

    public static final String key126 = EventKeyFactory.build();

    public static final String key127 = EventKeyFactory.build();

    public static final String key128 = EventKeyFactory.build();

    public static final String key129 = EventKeyFactory.build();

    public static final String key130 = EventKeyFactory.build();

    public static final String key131 = EventKeyFactory.build();

    public static final String key132 = EventKeyFactory.build();

    public static final String key133 = EventKeyFactory.build();

    public static final String key134 = EventKeyFactory.build();

    public static final String key135 = EventKeyFactory.build();

    public static final String key136 = EventKeyFactory.build();

    public static final String key137 = EventKeyFactory.build();

    public static final String key138 = EventKeyFactory.build();

    public static final String key139 = EventKeyFactory.build();

    public static final String key140 = EventKeyFactory.build();

    public static final String key141 = EventKeyFactory.build();

    public static final String key142 = EventKeyFactory.build();

    public static final String key143 = EventKeyFactory.build();

    public static final String key144 = EventKeyFactory.build();

    /**
     * key145 is read by SIGN_IN_DATA and by no other named field.
     */
    public static final String key145 = EventKeyFactory.build();

    public static final String key146 = EventKeyFactory.build();

    public static final String key147 = EventKeyFactory.build();

    /**
     * PK_TYPE_CHOSEN copies key148, and EVENT_PK_TIME_SELECTED copies key149 on the next line.
     * Replacing either numbered initializer changes the named alias along with it.
     */
    public static final String key148 = EventKeyFactory.build();

    public static final String key149 = EventKeyFactory.build();

    public static final String key150 = EventKeyFactory.build();

    public static final String key151 = EventKeyFactory.build();

    public static final String key152 = EventKeyFactory.build();

    public static final String key153 = EventKeyFactory.build();

    public static final String key154 = EventKeyFactory.build();

    public static final String key155 = EventKeyFactory.build();

    public static final String key156 = EventKeyFactory.build();

    public static final String key157 = EventKeyFactory.build();

    public static final String key158 = EventKeyFactory.build();

    public static final String key159 = EventKeyFactory.build();

    public static final String key160 = EventKeyFactory.build();

    public static final String key161 = EventKeyFactory.build();

    public static final String key162 = EventKeyFactory.build();

    public static final String key163 = EventKeyFactory.build();

    public static final String key164 = EventKeyFactory.build();

    public static final String key165 = EventKeyFactory.build();

    public static final String key166 = EventKeyFactory.build();

    public static final String key167 = EventKeyFactory.build();

    public static final String key168 = EventKeyFactory.build();

    public static final String key169 = EventKeyFactory.build();

    public static final String key170 = EventKeyFactory.build();

    public static final String key171 = EventKeyFactory.build();

    public static final String key172 = EventKeyFactory.build();

    /**
     * key173 and key174 each back two named aliases further down. Whatever either initializer
     * returns is what both of its aliases hold.
     */
    public static final String key173 = EventKeyFactory.build();

    public static final String key174 = EventKeyFactory.build();

    public static final String key175 = EventKeyFactory.build();

    public static final String key176 = EventKeyFactory.build();

    public static final String key177 = EventKeyFactory.build();

    public static final String key178 = EventKeyFactory.build();

    public static final String key179 = EventKeyFactory.build();

    public static final String key180 = EventKeyFactory.build();

    public static final String key181 = EventKeyFactory.build();

    public static final String key182 = EventKeyFactory.build();

    public static final String key183 = EventKeyFactory.build();

    public static final String key184 = EventKeyFactory.build();

    public static final String key185 = EventKeyFactory.build();

    public static final String key186 = EventKeyFactory.build();

    /**
     * LIKE_STATE is assigned from key187. No other named field points here.
     */
    public static final String key187 = EventKeyFactory.build();

    public static final String key188 = EventKeyFactory.build();

    public static final String key189 = EventKeyFactory.build();

    public static final String key190 = EventKeyFactory.build();

    public static final String key191 = EventKeyFactory.build();

    public static final String key192 = EventKeyFactory.build();

    public static final String key193 = EventKeyFactory.build();

    public static final String key194 = EventKeyFactory.build();

    public static final String key195 = EventKeyFactory.build();

    public static final String key196 = EventKeyFactory.build();

    public static final String key197 = EventKeyFactory.build();

    public static final String key198 = EventKeyFactory.build();

    public static final String key199 = EventKeyFactory.build();

    /**
     * uiKey200 through uiKey205 are the last "ui" calls in the numbered run. Every field from
     * key206 to key250 calls build with no argument.
     */
    public static final String uiKey200 = EventKeyFactory.build("ui");

    public static final String uiKey201 = EventKeyFactory.build("ui");

    public static final String uiKey202 = EventKeyFactory.build("ui");

    public static final String uiKey203 = EventKeyFactory.build("ui");

    public static final String uiKey204 = EventKeyFactory.build("ui");

    public static final String uiKey205 = EventKeyFactory.build("ui");

    public static final String key206 = EventKeyFactory.build();

    public static final String key207 = EventKeyFactory.build();

    public static final String key208 = EventKeyFactory.build();

    public static final String key209 = EventKeyFactory.build();

    public static final String key210 = EventKeyFactory.build();

    public static final String key211 = EventKeyFactory.build();

    public static final String key212 = EventKeyFactory.build();

    public static final String key213 = EventKeyFactory.build();

    public static final String key214 = EventKeyFactory.build();

    public static final String key215 = EventKeyFactory.build();

    public static final String key216 = EventKeyFactory.build();

    public static final String key217 = EventKeyFactory.build();

    public static final String key218 = EventKeyFactory.build();

    public static final String key219 = EventKeyFactory.build();

    public static final String key220 = EventKeyFactory.build();

    public static final String key221 = EventKeyFactory.build();

    public static final String key222 = EventKeyFactory.build();

    public static final String key223 = EventKeyFactory.build();

    public static final String key224 = EventKeyFactory.build();

    public static final String key225 = EventKeyFactory.build();

    public static final String key226 = EventKeyFactory.build();

    public static final String key227 = EventKeyFactory.build();

    public static final String key228 = EventKeyFactory.build();

    /**
     * CLIP_IMAGE_RESULT copies key229. CROP_RESULT has its own call and is not tied to this field.
     */
    public static final String key229 = EventKeyFactory.build();

    public static final String key230 = EventKeyFactory.build();

    public static final String key231 = EventKeyFactory.build();

    public static final String key232 = EventKeyFactory.build();

    public static final String key233 = EventKeyFactory.build();

    public static final String key234 = EventKeyFactory.build();

    public static final String key235 = EventKeyFactory.build();

    public static final String key236 = EventKeyFactory.build();

    public static final String key237 = EventKeyFactory.build();

    public static final String key238 = EventKeyFactory.build();

    public static final String key239 = EventKeyFactory.build();

    public static final String key240 = EventKeyFactory.build();

    public static final String key241 = EventKeyFactory.build();

    public static final String key242 = EventKeyFactory.build();

    public static final String key243 = EventKeyFactory.build();

    public static final String key244 = EventKeyFactory.build();

    public static final String key245 = EventKeyFactory.build();

    public static final String key246 = EventKeyFactory.build();

    public static final String key247 = EventKeyFactory.build();

    public static final String key248 = EventKeyFactory.build();

    public static final String key249 = EventKeyFactory.build();

    /**
     * key250 ends the numbered run. Every named field below is declared after it, so any of them
     * may use a numbered field in its initializer. A numbered field that named a later field by
     * simple name would be a forward reference and would not compile.
     */
    public static final String key250 = EventKeyFactory.build();

    /**
     * Keys read and posted by name. The factory gives each its own value when the class loads;
     * a poster and its observers meet by using the same name.
     */
    public static final String ACCOUNT_CANCEL = EventKeyFactory.build();
    /**
     * Named fields are listed in ASCII order of name, with upper-case names first, then lower-case
     * ones. Each alias here also comes after its target, and it must stay that way: referring to a
     * later field by simple name in an initializer does not compile. Keep both orders in mind when
     * inserting a field.
     */
    public static final String ACCOUNT_ERROR = EventKeyFactory.build();
    public static final String AGREEMENT_ACCEPTED = EventKeyFactory.build();
    public static final String AUTH_ENABLED = EventKeyFactory.build();
    public static final String BANNER_EVENT_CLICK = EventKeyFactory.build();
    public static final String BARRAGE_COMMENT_CLICK = EventKeyFactory.build();
    public static final String BARRAGE_NOTE_CLICK = EventKeyFactory.build();
    public static final String BIND_PHONE_DIALOG_CLOSE = EventKeyFactory.build();
    /**
     * The value comes from uiKey32 rather than from a build call, so it carries that field's "ui"
     * form. Its neighbour BIND_PHONE_DIALOG_CLOSE uses the no-argument form.
     */
    public static final String BIND_PHONE_SUCCESS = uiKey32;
    public static final String BLACK_STATUS = EventKeyFactory.build();
    public static final String BLACK_TYPE = EventKeyFactory.build();
    public static final String CAPTCHA_DISMISS = EventKeyFactory.build();
    public static final String CAPTCHA_RESULT = EventKeyFactory.build();
    public static final String CAPTCHA_RID_DEFAULT = EventKeyFactory.build();
    /**
     * CAPTCHA_RID_OTHER shares CAPTCHA_RESULT's reference, while CAPTCHA_RID_DEFAULT has its own.
     * Of the two RID names, only the OTHER one coincides with the result key.
     */
    public static final String CAPTCHA_RID_OTHER = CAPTCHA_RESULT;
    public static final String CHARGE_CONFIG = EventKeyFactory.build();
    public static final String CHARGE_SUCCESS = EventKeyFactory.build();
    public static final String CHECK_ORDER_RESULT = EventKeyFactory.build();
    public static final String CHECK_ROOM_RECOVERY = EventKeyFactory.build();
    public static final String CLEAR_UNREAD_MSG = EventKeyFactory.build();
    public static final String CLIP_IMAGE_RESULT = key229;
    public static final String CLOSE_H5_PAGE = EventKeyFactory.build();
    public static final String CLOSE_LOGIN_PAGE = EventKeyFactory.build();
    public static final String CLOSE_PAGE = EventKeyFactory.build();
    public static final String CLOSE_PAGE_DELAYED = EventKeyFactory.build();
    public static final String CLOSE_PAY = EventKeyFactory.build();
    public static final String CLOSE_PIC_PREVIEW = EventKeyFactory.build();
    public static final String CLOSE_ROOM_DIALOG = EventKeyFactory.build();
    public static final String CLOSE_WEB_PAGE = EventKeyFactory.build();
    /**
     * These named fields pass "chat": CREATE_CHAT_ROOM, RECENT_CHAT_INVITE_LIST,
     * chatInputPanelKey, chatPageOpenKey, finishChatKey, groupChatOpenKey, halfChatBackKey,
     * halfChatCloseKey and roomChatBgVisible. UI_SCROLL_CURRENT_POINT and uiKey9 pass "ui". Every
     * other named field either calls build with no argument or aliases another field.
     */
    public static final String CREATE_CHAT_ROOM = EventKeyFactory.build("chat");
    public static final String CROP_RESULT = EventKeyFactory.build();
    /**
     * The pairing crosses the names. DRESS_CLICKED and DRESS_UPDATED both read key174, while
     * DRESS_ITEM_CLICK and DRESS_SELECTED both read key173. A post on DRESS_SELECTED reaches
     * DRESS_ITEM_CLICK observers, not DRESS_CLICKED ones.
     */
    public static final String DRESS_CLICKED = key174;
    public static final String DRESS_ITEM_CLICK = key173;
    public static final String DRESS_SELECTED = key173;
    public static final String DRESS_UPDATED = key174;
    public static final String ENTER_ROOM = EventKeyFactory.build();
    public static final String ENTRANCE_VIDEO_DOWNLOADED = EventKeyFactory.build();
    public static final String EVENT_CLICK_ROOM_TASK = EventKeyFactory.build();
    public static final String EVENT_GO_LOGIN = EventKeyFactory.build();
    public static final String EVENT_HEART_STEP_CHANGE = EventKeyFactory.build();
    public static final String EVENT_LOGIN_CHECK = EventKeyFactory.build();
    /**
     * EVENT_PK_TIME_SELECTED reads key149. PK_TIME_SELECTED, further down, is a separate build
     * call, so the two share no reference although their names differ only by prefix.
     */
    public static final String EVENT_PK_TIME_SELECTED = key149;
    public static final String EVENT_PRIVACY_AGREE_1 = EventKeyFactory.build();
    public static final String EVENT_PRIVACY_AGREE_2 = EventKeyFactory.build();
    /**
     * EVENT_ROOM_TASK_CLICK holds the same reference as EVENT_CLICK_ROOM_TASK, so observers on
     * either name run for a post on either.
     */
    public static final String EVENT_ROOM_TASK_CLICK = EVENT_CLICK_ROOM_TASK;
    public static final String EVENT_SPLASH_AD_LIST = EventKeyFactory.build();
    public static final String EVENT_SPLASH_GO_LOGIN = EventKeyFactory.build();
    public static final String EVENT_USER_INFO = EventKeyFactory.build();
    public static final String EVENT_YPUTH_SPLASH_CLOSE2 = EventKeyFactory.build();
    public static final String EXIT_LOGIN = EventKeyFactory.build();
    public static final String EXIT_PAGE = EventKeyFactory.build();
    public static final String FINISH_ACTIVITIES = EventKeyFactory.build();
    public static final String FINISH_LOGIN = EventKeyFactory.build();
    public static final String FINISH_MAIN = EventKeyFactory.build();
    public static final String FINISH_PAGE = EventKeyFactory.build();
    public static final String FIRST_LOGIN = EventKeyFactory.build();
    public static final String FLOAT_VIEW_REFRESH = EventKeyFactory.build();
    public static final String FOLLOW_STATUS = EventKeyFactory.build();
    public static final String FOLLOW_STATUS_CHANGED = EventKeyFactory.build();
    public static final String FOLLOW_SYNC = EventKeyFactory.build();
    public static final String FORCE_FINISH = EventKeyFactory.build();
    public static final String FORWARD_ROOM_ID = EventKeyFactory.build();
    public static final String GAME_INT_EVENT = EventKeyFactory.build();
    public static final String GANG_UP_HOST_STATE = EventKeyFactory.build();
    public static final String GIFT_BAG_BANNER = EventKeyFactory.build();
    public static final String GIFT_DIALOG_SHOW = EventKeyFactory.build();
    public static final String GIFT_DOWNLOADED = EventKeyFactory.build();
    public static final String GIFT_DOWNLOAD_FAILED = EventKeyFactory.build();
    public static final String GIFT_SEND_SUCCESS = EventKeyFactory.build();
    public static final String GOLD_BALANCE_CHANGED = EventKeyFactory.build();
    public static final String H5_ROOM_ID = EventKeyFactory.build();
    public static final String HALL_FIRST_VISIBLE = EventKeyFactory.build();
    public static final String HALL_SCROLL_TOP_REFRESH = EventKeyFactory.build();
    public static final String HALL_TAG_402 = EventKeyFactory.build();
    public static final String HALL_VISIBILITY_CHANGED = EventKeyFactory.build();
    /**
     * HALL_VISIBLE_HINT shares HALL_VISIBILITY_CHANGED's reference. Two more hall keys have
     * aliases further down: ROOM_TAB_SELECTED reads HALL_FIRST_VISIBLE, and ROOM_TAB_RESELECTED
     * reads HALL_SCROLL_TOP_REFRESH.
     */
    public static final String HALL_VISIBLE_HINT = HALL_VISIBILITY_CHANGED;
    public static final String HEART_DOWNLOAD_COMPLETE = EventKeyFactory.build();
    public static final String HEART_MOD_RESULT_END = EventKeyFactory.build();
    public static final String HEART_SEAT_INFO = EventKeyFactory.build();
    public static final String HEART_VIDEO_DOWNLOADED = EventKeyFactory.build();
    public static final String HIDE_PIC_SHOW = EventKeyFactory.build();
    public static final String HOME_PAGE_SHOWN = EventKeyFactory.build();
    /**
     * The three reselect names resolve differently: this one to uiKey17, ROOM_TAB_RESELECTED to
     * HALL_SCROLL_TOP_REFRESH, and SQUARE_TAB_RESELECTED to its own build call.
     */
    public static final String HOME_TAB_RESELECTED = uiKey17;
    public static final String HOME_TAB_SELECTED = EventKeyFactory.build();
    public static final String IM_CONNECTED = EventKeyFactory.build();
    public static final String INSUFFICIENT_COIN = EventKeyFactory.build();
    public static final String JUMP_ROOM = EventKeyFactory.build();
    public static final String JUMP_VIDEO_ROOM = EventKeyFactory.build();
    public static final String LABEL_COUNT_CHANGED = EventKeyFactory.build();
    public static final String LABEL_LIST_CHANGED = EventKeyFactory.build();
    /**
     * LABEL_SELECTED_NUM shares LABEL_COUNT_CHANGED's reference. LABEL_LIST_CHANGED, declared
     * between them, is a separate call.
     */
    public static final String LABEL_SELECTED_NUM = LABEL_COUNT_CHANGED;
    public static final String LEAVE_WEB_PAGE = EventKeyFactory.build();
    public static final String LIKE_STATE = key187;
    public static final String LOAD_CONVERSATION = EventKeyFactory.build();
    public static final String LOAD_USER_ROOM = EventKeyFactory.build();
    public static final String LOCATION_SERVICE_CANCEL = EventKeyFactory.build();
    public static final String LOGIN_PAGE_SHOWN = EventKeyFactory.build();
    public static final String LUCKY_BAG_CLOSED = EventKeyFactory.build();
    public static final String LUCKY_BAG_COUNTDOWN = EventKeyFactory.build();
    public static final String LUCKY_BAG_EMPTY = EventKeyFactory.build();
    public static final String LUCKY_BAG_LIST = EventKeyFactory.build();
    public static final String LUCKY_BAG_OPEN = EventKeyFactory.build();
    /**
     * MAIN_TAB_ACTION reads FORCE_FINISH, declared earlier in the block, so a post meant for one
     * reaches the observers of the other. MAIN_TAB_INIT, MAIN_TAB_OPENED and MAIN_TAB_READY are
     * separate calls.
     */
    public static final String MAIN_TAB_ACTION = FORCE_FINISH;
    public static final String MAIN_TAB_INIT = EventKeyFactory.build();
    public static final String MAIN_TAB_OPENED = EventKeyFactory.build();
    public static final String MAIN_TAB_READY = EventKeyFactory.build();
    public static final String MALL_DRESS_CLICK = EventKeyFactory.build();
    /**
     * MALL_DRESS_SELECTED is tied to MALL_DRESS_CLICK only. Neither shares a reference with the
     * DRESS_ names, which read key173 and key174.
     */
    public static final String MALL_DRESS_SELECTED = MALL_DRESS_CLICK;
    public static final String MATCHING_RESULT = EventKeyFactory.build();
    public static final String MESSAGE_TAB_INDEX = EventKeyFactory.build();
    public static final String MINE_INFO = EventKeyFactory.build();
    public static final String MINE_TAB_SELECTED = EventKeyFactory.build();
    public static final String MSG_TAB_DOUBLE_CLICK = EventKeyFactory.build();
    public static final String MSG_UNREAD_COUNT = EventKeyFactory.build();
    public static final String NEARBY_CLEAR_LOCATION = EventKeyFactory.build();
    public static final String NEARBY_REFRESH = EventKeyFactory.build();
    /**
     * The aliases cross here too. NOTE_BARRAGE_CLICK reads BARRAGE_COMMENT_CLICK, while
     * NOTE_OPEN_BY_ID reads BARRAGE_NOTE_CLICK, so NOTE_BARRAGE_CLICK is not the
     * BARRAGE_NOTE_CLICK key.
     */
    public static final String NOTE_BARRAGE_CLICK = BARRAGE_COMMENT_CLICK;
    public static final String NOTE_BARRAGE_LIST = EventKeyFactory.build();
    public static final String NOTE_INSPIRATION_LIST = EventKeyFactory.build();
    public static final String NOTE_OPEN_BY_ID = BARRAGE_NOTE_CLICK;
    public static final String NOTE_PAGE_CLOSE = EventKeyFactory.build();
    public static final String NOTE_RANDOM = EventKeyFactory.build();
    public static final String NOTE_REPLY_RESULT = EventKeyFactory.build();
    public static final String NOTE_SEND_RESULT = EventKeyFactory.build();
    public static final String NOTICE_COUNT = EventKeyFactory.build();
    public static final String NOTICE_COUNT_RESET = EventKeyFactory.build();
    public static final String NOTICE_READ = EventKeyFactory.build();
    public static final String ONE_CHARGE_CLOSED = EventKeyFactory.build();
    public static final String ONE_CHARGE_GIFT_IMAGE = EventKeyFactory.build();
    public static final String ONE_CHARGE_RESULT_END = EventKeyFactory.build();
    public static final String ONE_PACKAGE_INFO = EventKeyFactory.build();
    public static final String ONLINE_REMINDER_SWITCH = EventKeyFactory.build();
    public static final String OPEN_MINE_DRAWER = EventKeyFactory.build();
    public static final String OPEN_YOUTH_MODE = EventKeyFactory.build();
    public static final String ORDER_COMPLETED = EventKeyFactory.build();
    public static final String ORDER_LIST_REFRESH = EventKeyFactory.build();
    public static final String PAY_CHECK_RESULT = EventKeyFactory.build();
    public static final String PAY_CREATE_ORDER = EventKeyFactory.build();
    public static final String PAY_ORDER_CREATED = EventKeyFactory.build();
    public static final String PIC_SHOW_STATE = EventKeyFactory.build();
    public static final String PK_CONTRIBUTION_CLICK = EventKeyFactory.build();
    public static final String PK_HELP_RANK = EventKeyFactory.build();
    public static final String PK_HELP_RANK_DISMISS = EventKeyFactory.build();
    public static final String PK_MIC_CHOOSE_CONFIRM = EventKeyFactory.build();
    public static final String PK_MIC_CHOOSE_REFRESH = EventKeyFactory.build();
    public static final String PK_TIME_SELECTED = EventKeyFactory.build();
    public static final String PK_TYPE_CHOSEN = key148;
    public static final String PLAY_VAP_EFFECT = EventKeyFactory.build();
    public static final String PRE_LOGIN_FAILED = EventKeyFactory.build();
    public static final String PURCHASE_SUCCESS = EventKeyFactory.build();
    /**
     * RANDOM_ROOM_ID reads JUMP_ROOM. REFRESH_RANDOM_ROOM, JUMP_VIDEO_ROOM, H5_ROOM_ID,
     * FORWARD_ROOM_ID and jumpRoomIdKey each have their own call and are not tied to it.
     */
    public static final String RANDOM_ROOM_ID = JUMP_ROOM;
    public static final String RANK_USER_CLICKED = EventKeyFactory.build();
    public static final String RECENT_CHAT_INVITE_LIST = EventKeyFactory.build("chat");
    public static final String RECHARGE_ACTIVITY_RESULT = EventKeyFactory.build();
    public static final String RECHARGE_GIFT_REFRESH = EventKeyFactory.build();
    public static final String RECHARGE_RESULT = EventKeyFactory.build();
    /**
     * RECHARGE_RESULT_SHOWN reads RECHARGE_GIFT_REFRESH, not RECHARGE_RESULT. RECHARGE_RESULT is
     * shared with rechargeResultKey instead, and RECHARGE_ACTIVITY_RESULT with activityRecharge.
     */
    public static final String RECHARGE_RESULT_SHOWN = RECHARGE_GIFT_REFRESH;
    public static final String RECORDED_VOICE_PATH = EventKeyFactory.build();
    /**
     * This field is declared on the line after RECORDED_VOICE_PATH, which it reads. Swapping the
     * two lines would create a forward reference that fails to compile, even though ASCII name
     * order alone would allow either line first.
     */
    public static final String RECORD_VOICE_PATH = RECORDED_VOICE_PATH;
    public static final String RECOVERY_DIALOG_CANCEL = EventKeyFactory.build();
    public static final String RED_PACK_GET_RESULT = EventKeyFactory.build();
    public static final String RED_PACK_GRAB = EventKeyFactory.build();
    public static final String RED_PACK_INFO = EventKeyFactory.build();
    public static final String RED_PACK_RESULT_CLOSE = EventKeyFactory.build();
    public static final String RED_RAIN_FINISHED = EventKeyFactory.build();
    public static final String RED_RAIN_PAGE_FINISHED = EventKeyFactory.build();
    public static final String REFRESH_MINE_INFO = EventKeyFactory.build();
    public static final String REFRESH_NUM = EventKeyFactory.build();
    public static final String REFRESH_RANDOM_ROOM = EventKeyFactory.build();
    public static final String REFRESH_ROOM_LIST = EventKeyFactory.build();
    public static final String REFRESH_USER_DETAIL = EventKeyFactory.build();
    public static final String REFRESH_USER_PROFILE = EventKeyFactory.build();
    /**
     * RELOAD_ROOM_LIST shares REFRESH_ROOM_LIST's reference. The other REFRESH_ fields nearby each
     * have their own call.
     */
    public static final String RELOAD_ROOM_LIST = REFRESH_ROOM_LIST;
    public static final String REMIND_STATUS = EventKeyFactory.build();
    public static final String REMIND_SWITCH = EventKeyFactory.build();
    public static final String ROOM_EXIT = EventKeyFactory.build();
    public static final String ROOM_GUIDE_CHECK = EventKeyFactory.build();
    public static final String ROOM_LOCK = EventKeyFactory.build();
    public static final String ROOM_MINIMIZE = EventKeyFactory.build();
    public static final String ROOM_PAY_CANCEL = EventKeyFactory.build();
    public static final String ROOM_RECHARGE_MONEY = EventKeyFactory.build();
    public static final String ROOM_STATE_CHANGED = EventKeyFactory.build();
    public static final String ROOM_TAB_RESELECTED = HALL_SCROLL_TOP_REFRESH;
    public static final String ROOM_TAB_SELECTED = HALL_FIRST_VISIBLE;
    public static final String ROOM_UNLOCK = EventKeyFactory.build();
    public static final String SAVE_PICTURE_CLICKED = EventKeyFactory.build();
    public static final String SAY_HELLO_DIALOG_DISMISSED = EventKeyFactory.build();
    public static final String SCROLL_TO_TOP_AND_REFRESH = EventKeyFactory.build();
    public static final String SELECT_MAIN_TAB = EventKeyFactory.build();
    public static final String SEND_ROOM_CARD = EventKeyFactory.build();
    public static final String SHARE = EventKeyFactory.build();
    public static final String SHARE_ENTITY = EventKeyFactory.build();
    public static final String SHARE_PLATFORM_SELECTED = EventKeyFactory.build();
    public static final String SHARE_REQUEST = EventKeyFactory.build();
    public static final String SHARE_RESULT = EventKeyFactory.build();
    public static final String SHOW_BIND_PHONE = EventKeyFactory.build();
    public static final String SHOW_MATCHING_DIALOG = EventKeyFactory.build();
    /**
     * SIGN_IN_DATA reads key145, while SIGN_IN_DIALOG_DISMISS, SIGN_IN_DIALOG_SKIPPED,
     * SIGN_IN_GET_GOLD and SIGN_IN_SUCCESS each have their own call.
     */
    public static final String SIGN_IN_DATA = key145;
    public static final String SIGN_IN_DIALOG_DISMISS = EventKeyFactory.build();
    public static final String SIGN_IN_DIALOG_SKIPPED = EventKeyFactory.build();
    public static final String SIGN_IN_GET_GOLD = EventKeyFactory.build();
    public static final String SIGN_IN_SUCCESS = EventKeyFactory.build();
    public static final String SN_PAY = EventKeyFactory.build();
    public static final String SN_PAY_OUT = EventKeyFactory.build();
    public static final String SQUARE_NOTICE_UPDATE = EventKeyFactory.build();
    public static final String SQUARE_TAB_RESELECTED = EventKeyFactory.build();
    public static final String SWITCH_HOME_TAB = EventKeyFactory.build();
    /**
     * SWITCH_MAIN_TAB reads SELECT_MAIN_TAB. SWITCH_HOME_TAB on the line above has its own call,
     * as do HOME_TAB_SELECTED and MINE_TAB_SELECTED.
     */
    public static final String SWITCH_MAIN_TAB = SELECT_MAIN_TAB;
    /**
     * Only three named fields read a "ui"-built numbered key: this one, BIND_PHONE_SUCCESS and
     * HOME_TAB_RESELECTED.
     */
    public static final String SYNC_FOLLOW = uiKey73;
    public static final String SYNC_FOLLOW_STATE = EventKeyFactory.build();
    public static final String TICKET_ENTER_ROOM = EventKeyFactory.build();
    public static final String UI_SCROLL_CURRENT_POINT = EventKeyFactory.build("ui");
    public static final String UNREAD_CHANGED = EventKeyFactory.build();
    /**
     * UNREAD_COUNT reads MSG_UNREAD_COUNT. UNREAD_CHANGED, UNREAD_FLAG, unreadCountKey and
     * mainTabUnread each have their own call, so none of them shares a reference with
     * UNREAD_COUNT.
     */
    public static final String UNREAD_COUNT = MSG_UNREAD_COUNT;
    public static final String UNREAD_FLAG = EventKeyFactory.build();
    public static final String UPDATE_DIALOG_STATE = EventKeyFactory.build();
    public static final String UPDATE_VISITOR_COUNT = EventKeyFactory.build();
    public static final String USER_BALANCE = EventKeyFactory.build();
    public static final String USER_INFO_CHANGED = EventKeyFactory.build();
    public static final String USER_SOUND_UPDATED = key70;
    public static final String USER_STATUS_CHANGED = EventKeyFactory.build();
    public static final String VISITOR_NOTICE = EventKeyFactory.build();
    public static final String VOICE_SIGN_CHANGED = key70;
    public static final String WALLET_INFO = EventKeyFactory.build();
    public static final String YOUTH_DIALOG_CLOSED = EventKeyFactory.build();
    /**
     * YOUTH_DIALOG_DISMISS shares YOUTH_DIALOG_CLOSED's reference. OPEN_YOUTH_MODE is a separate
     * call.
     */
    public static final String YOUTH_DIALOG_DISMISS = YOUTH_DIALOG_CLOSED;
    /**
     * Lower-case names begin here and follow the same rules. activityRecharge reads
     * RECHARGE_ACTIVITY_RESULT, which is legal because the whole upper-case block comes before
     * this line.
     */
    public static final String activityRecharge = RECHARGE_ACTIVITY_RESULT;
    public static final String adFailedKey = EventKeyFactory.build();
    /**
     * adListKey reads EVENT_SPLASH_AD_LIST. adFailedKey, on the line above, has its own call.
     */
    public static final String adListKey = EVENT_SPLASH_AD_LIST;
    public static final String appForeground = EventKeyFactory.build();
    public static final String balanceNotEnough = EventKeyFactory.build();
    public static final String bindPhoneKey = EventKeyFactory.build();
    public static final String blackTypeChangedKey = EventKeyFactory.build();
    public static final String chargeFirstDelay = EventKeyFactory.build();
    public static final String chatInputPanelKey = EventKeyFactory.build("chat");
    public static final String chatPageOpenKey = EventKeyFactory.build("chat");
    /**
     * closeRoom and closeRoomKey are separate calls, and CLOSE_ROOM_DIALOG is a third. None of the
     * three copies another, so none shares a reference through this code.
     */
    public static final String closeRoom = EventKeyFactory.build();
    public static final String closeRoomKey = EventKeyFactory.build();
    public static final String closeSettingPage = EventKeyFactory.build();
    public static final String finishChatKey = EventKeyFactory.build("chat");
    public static final String floatRoom = EventKeyFactory.build();
    public static final String followStateKey = EventKeyFactory.build();
    public static final String gameStarted = EventKeyFactory.build();
    public static final String giftBag = EventKeyFactory.build();
    public static final String groupChatOpenKey = EventKeyFactory.build("chat");
    public static final String halfChatBackKey = EventKeyFactory.build("chat");
    public static final String halfChatCloseKey = EventKeyFactory.build("chat");
    public static final String heartMicChoose = EventKeyFactory.build();
    public static final String hideInputKey = EventKeyFactory.build();
    public static final String homeGuide = EventKeyFactory.build();
    public static final String imageWatcherCloseKey = EventKeyFactory.build();
    public static final String imageWatcherResetKey = EventKeyFactory.build();
    public static final String jumpRoomIdKey = EventKeyFactory.build();
    public static final String mainTabUnread = EventKeyFactory.build();
    public static final String newChargeInfo = EventKeyFactory.build();
    public static final String noticeArrivedKey = EventKeyFactory.build();
    public static final String onePackageInfo = EventKeyFactory.build();
    /**
     * openRoomTask reads BANNER_EVENT_CLICK, not EVENT_CLICK_ROOM_TASK. Its name does not bring it
     * into that pair.
     */
    public static final String openRoomTask = BANNER_EVENT_CLICK;
    public static final String payCreateFailed = EventKeyFactory.build();
    public static final String paySucceeded = EventKeyFactory.build();
    public static final String pkStatus = EventKeyFactory.build();
    public static final String profileCompletedKey = EventKeyFactory.build();
    public static final String profileEditingKey = EventKeyFactory.build();
    public static final String profilePageOpenKey = EventKeyFactory.build();
    public static final String rechargeResultKey = RECHARGE_RESULT;
    public static final String redPointChanged = EventKeyFactory.build();
    public static final String refreshChargeBag = EventKeyFactory.build();
    /**
     * refreshChargeInfoKey reads CHARGE_SUCCESS, while refreshChargeBag and newChargeInfo have
     * their own calls.
     */
    public static final String refreshChargeInfoKey = CHARGE_SUCCESS;
    public static final String requestChargeTreasure = EventKeyFactory.build();
    public static final String resendMessageKey = EventKeyFactory.build();
    public static final String roomCard = EventKeyFactory.build();
    public static final String roomChatBgVisible = EventKeyFactory.build("chat");
    public static final String roomFloated = EventKeyFactory.build();
    public static final String roomPageLoading = EventKeyFactory.build();
    public static final String roomResumed = EventKeyFactory.build();
    public static final String roomStatusClickKey = EventKeyFactory.build();
    /**
     * sendGiftKey shares GIFT_SEND_SUCCESS's reference. Both an == check and an equals check
     * against either name match the other.
     */
    public static final String sendGiftKey = GIFT_SEND_SUCCESS;
    public static final String shareResultKey = EventKeyFactory.build();
    public static final String showSmsCodeFailed = EventKeyFactory.build();
    public static final String softInputStateKey = EventKeyFactory.build();
    public static final String switchRoomKey = EventKeyFactory.build();
    public static final String syncWallet = EventKeyFactory.build();
    public static final String truthRepliedKey = EventKeyFactory.build();
    /**
     * Despite its numbered-style name, uiKey9 is declared among the named fields and calls build
     * with "ui". It is not key9 from the numbered run, and it is one of the last build calls the
     * initializer makes.
     */
    public static final String uiKey9 = EventKeyFactory.build("ui");
    public static final String unreadCountKey = EventKeyFactory.build();
    /**
     * This is the last field and the last build call of the static initializer. Once it returns,
     * initialization is complete. If any build call throws instead, class initialization fails
     * with ExceptionInInitializerError, and every later use of the class throws
     * NoClassDefFoundError.
     */
    public static final String walletLoaded = EventKeyFactory.build();
}
