/*
 * Declares the program's shared string identifiers and three small int codes as public constants,
 * so any code that compares them can use one definition. Field-name suffixes sort them into keys,
 * flags, actions, events and params. Nothing here runs logic: every member is fixed when the class
 * is compiled. The class cannot be subclassed or instantiated from outside, and its single
 * INSTANCE carries no state. Values are matched as exact, case-sensitive strings, so the literal
 * on the right, not the field name, is what must stay stable.
 */
package com.ixsatra.mt.common.utils.router;

/**
 * Being final, and paired with the private constructor below, the class can have no subclass and
 * no outside instance. Its members are reached through the class name.
 */
public final class AppConstants {
    /**
     * Each field is a public static final String set from a literal, which Java treats as a
     * compile-time constant and inlines into every class that reads it. After changing a literal,
     * rebuild all readers, or they keep the old text.
     */
    public final static String ORDER_ID_KEY = "orderid_key";
    public final static String POINT_TIME_KEY = "point_time";
    public final static String POINT_ACTION_KEY = "point_action";
    public final static String POINT_ACTION_UID_KEY = "point_action_uid";
    public final static String KPM2_KEY = "kpm2";
    /**
     * The value is upper case, and Java string equality is case-sensitive, so "PUSH_OPEN" and
     * "push_open" would not match.
     */
    public final static String PUSH_OPEN_KEY = "PUSH_OPEN";
    public final static String ROOM_KEY = "k_room";
    public final static String ROOM_BUNDLE_KEY = "k_room_bundle";
    public final static String USER_AVATAR_KEY = "k_u_avatar";
    public final static String USER_UID_KEY = "k_u_uid";
    public final static String TOPIC_ID_KEY = "k_topic_id";
    public final static String OFFLINE_TYPE_KEY = "key_offline_type";


    /**
     * Written in hex, these are simply 1, 2 and 3. Being distinct int constants, they can serve as
     * case labels in a switch, and renumbering one changes every comparison that reads it.
     */
    public final static int TYPE_ONE = 0x01;
    public final static int TYPE_TWO = 0x02;
    public final static int TYPE_THREE = 0x03;

    /**
     * The four tab names are bare words with no prefix. They differ from TAB_HALL further down,
     * whose value is "tb_hall", so the two hall constants are not interchangeable.
     */
    public final static String HALL_TAB = "hall";
    public final static String MINE_TAB = "mine";
    public final static String FOLLOW_TAB = "follow";
    public final static String HOME_TAB = "home";


    /**
     * These three all start with "key_chat_" and differ only in the ending. A typo in any literal
     * yields a new, unmatched string rather than a compile error.
     */
    public final static String CHAT_USER_KEY = "key_chat_user";
    public final static String CHAT_OFFLINE_KEY = "key_chat_offline";
    public final static String CHAT_ROOM_ID_KEY = "key_chat_room_id";


    /**
     * "chat_with" and "chat_with_half" are distinct strings even though one begins with the other,
     * so matching must use equals, not startsWith.
     */
    public final static String CHAT_WITH_FLAG = "chat_with";
    public final static String CHAT_WITH_HALF_FLAG = "chat_with_half";
    public final static String NOTICE_LIST_FLAG = "notice_list";
    public final static String GO_PAY_FLAG = "go_pay";
    public final static String NOTIFY_MAIN_TAB_FLAG = "notify_2_maintab";
    public final static String GO_PREPARE_LIVE_ROOM_FLAG = "flag_go_prepare_live_room";

    public final static String LIVE_ROOM_BUNDLE_FLAG = "live_room_whith_bd";

    public final static String GO_PRIVACY_STATEMENT_FLAG = "go_pri_stat";
    public final static String DISMISS_FLOAT_VIEW_FLAG = "go_dismiss_float";
    public final static String EXIT_ROOM_FLAG = "go_exit_room";
    public final static String STOP_LIVE_SERVICE_ACTION = "action_stop_live_service";
    public final static String DISABLE_AUDIO_ACTION = "disable_audio";
    public final static String ENABLE_AUDIO_ACTION = "enable_audio";

    /**
     * Keys in this block share stems; for example, DYNAMIC_UID_KEY is "key_dynamic_uid" while
     * DYNAMIC_ID_KEY is "key_dynamic_id". Pick the field rather than retyping a look-alike
     * literal.
     */
    public final static String IU_RID_KEY = "key_iu_rid";
    public final static String GO_FOLLOW_FRAGMENT_FLAG = "go_follow_fragment";
    public final static String GO_USER_DYNAMIC_FLAG = "go_user_dynamic";
    public final static String DYNAMIC_UID_KEY = "key_dynamic_uid";
    public final static String GO_USER_DYNAMIC_DETAIL_FLAG = "go_user_dynamic_detail";
    public final static String DYNAMIC_ID_KEY = "key_dynamic_id";
    public final static String DYNAMIC_TYPE_KEY = "key_dynamic_go_type";
    public final static String DYNAMIC_REPLY_NAME_KEY = "key_dynamic_replay_name";
    public final static String DYNAMIC_REPLY_UID_KEY = "key_dynamic_replay_uid";


    /**
     * The follow pair are bare verbs without the "action_" prefix used by the RELOAD and LOAD
     * actions below. Nothing here enforces one naming scheme.
     */
    public final static String ADD_FOLLOW_ACTION = "add_follow";
    public final static String CANCEL_FOLLOW_ACTION = "cancel_follow";

    public final static String CHECK_ORDER_ACTION = "check_order";
    public final static String SHOW_SHARE_ACTION = "show_share";

    /**
     * The two PARAM values use camel case ("paramShareType", "paramShareId"), while most other
     * literals use underscores. Their case and form must be kept exactly.
     */
    public final static String SHARE_TYPE_PARAM = "paramShareType";
    public final static String SHARE_ID_PARAM = "paramShareId";

    public final static String SHOW_SHARE_CONTEXT_ACTION = "show_share_context";

    public final static String UPDATE_ROOM_INFO_ACTION = "update_room_info";


    public final static String FACE_WEB_FLAG = "face_web";
    public final static String CHECK_STATUS_APPLY_FLAG = "check_status_apply";
    public final static String GO_RECHARGE_FLAG = "go_recharge";
    public final static String GO_REPORT_FLAG = "go_report";

    /**
     * LOGIN_IM_FLAG and LOGOUT_IM_FLAG hold "login_im" and "logout_im", which are two distinct
     * strings.
     */
    public final static String LOGIN_IM_FLAG = "login_im";
    public final static String LOGOUT_IM_FLAG = "logout_im";
    public final static String UPDATE_IM_AVATAR_FLAG = "update_im_face_url";
    public final static String UM_START_PUSH_FLAG = "um_start_push";
    public final static String ON_ENTER_MAIN_TAB_FLAG = "on_enter_main_tab";
    public final static String CHECK_UPDATE_FLAG = "check_up_app";
    public final static String UPDATE_USER_INFO_FLAG = "update_user_info";
    /**
     * UPDATE_USER_INFO_FLAG ("update_user_info") and this key ("update_user_info_key") are
     * different strings. This key's literal is also held by DT_UPDATE_USER_INFO_KEY further down.
     */
    public final static String UPDATE_USER_INFO_KEY = "update_user_info_key";
    public final static String SHOW_SMS_CODE_FLAG = "show_sms_code_d";
    public final static String NOTIFICATION_TITLE_FLAG = "open_notification_ulrtitle";
    public final static String ROOM_HALF_RID_KEY = "room_harf_rid";
    public final static String JSON_DATA_KEY = "key_json_dt";
    public final static String WITH_BIND_FLAG = "with_bind";
    public final static String PHOTO_VIEW_ACTIVITY_FLAG = "photoview";
    public final static String AD_TITLE_FLAG = "ad_title";
    public final static String GO_ADVERTISE_FLAG = "go_adver";
    public final static String GO_SET_FLAG = "go_set";
    /**
     * h5
     */
    public final static String GO_HALF_WEB_FLAG = "go_half_web";
    /**
     * Together with the flag above, "go_half_web", "go_half_web_gift", "go_middle_web" and
     * "go_half_web2" are near-identical literals. Each is still its own identifier under exact
     * matching.
     */
    public final static String GO_HALF_WEB_GIFT_FLAG = "go_half_web_gift";
    public final static String GO_MIDDLE_WEB_FLAG = "go_middle_web";
    public final static String GO_HALF_WEB2_FLAG = "go_half_web2";
    public final static String GO_RECHARGE_ROOM_FLAG = "go_recharge_room";
    public final static String SET_BLACK_ACTION = "set_black";

    /**
     * This block uses the "action_" prefix. Pairs such as "action_reload_badge" and
     * "action_load_badge" differ only by "re", so a small slip selects the other action.
     */
    public final static String RELOAD_BADGE_ACTION = "action_reload_badge";
    public final static String RELOAD_CAR_ACTION = "action_reload_car";
    public final static String RELOAD_VIDEO_GIFT_ACTION = "action_reload_video_gift";
    public final static String RELOAD_VIDEO_PRE_GIFT_ACTION = "action_reload_video_pre_gift";
    public final static String RELOAD_VIDEO_ENTRANCE_ACTION = "action_reload_video_entrance";
    public final static String RELOAD_VIDEO_HEART_ACTION = "action_reload_video_heart";
    public final static String LOAD_BADGE_ACTION = "action_load_badge";
    public final static String LOAD_PIC_GIFT_ACTION = "action_load_pic_gift";
    public final static String LOAD_SINGLE_PIC_GIFT_ACTION = "action_load_single_pic_gift";
    public final static String LOAD_MP4_GIFT_ACTION = "action_load_mp4_gift";
    public final static String HEART_VIDEO_GIFT_ACTION = "action_heart_video_gift";

    /**
     * Literal spellings do not always follow the field names; for example, SEND_INVITE_MSG_ACTION
     * holds "send_invate_msg". Anything matching by text must use the literal exactly as given.
     */
    public final static String SEND_INVITE_MSG_ACTION = "send_invate_msg";
    public final static String SEND_INVITE_CUSTOM_EMOJI_MSG_ACTION = "send_invate_custom_emoj_msg";
    public final static String CUSTOM_INVITE_JSON_KEY = "custom_invate_json";
    public final static String SEND_LIKE_MSG_ACTION = "send_like_msg";

    /**
     * Room ACTION values here mix with KEY values that begin with "key_". The IU_ROOM group
     * repeats the "key_iu_room_" stem and varies only the ending.
     */
    public final static String ROOM_LOCK_STATUS_ACTION = "action_room_lock_status";
    public final static String VERIFY_ROOM_PASSWORD_ACTION = "action_verification_room_password";
    public final static String IU_ENTER_ROOM_ACTION = "action_iu_enter_room";
    public final static String COPY_BEAUTY_TO_SD_ACTION = "action_copy_beauty_to_sd";
    public final static String GO_RECORD_VOICE_FLAG = "go_record_voice";
    public final static String PLAY_VOICE_ACTION = "play_voice";
    public final static String PLAY_URL_KEY = "key_play_url";
    public final static String PLAY_EVENT_KEY = "key_play_event";
    public final static String UPLOAD_RESULT_KEY = "key_upload_result";
    public final static String UPLOAD_RESULT_SOUND_URL_KEY = "key_upload_result_sound_url";
    public final static String UPLOAD_RESULT_SOUND_TIME_KEY = "key_upload_result_sound_time";
    public final static String CLOSE_VOICE_KEY = "close_voice";
    public final static String STATUS_EVENT_KEY = "key_status_event";
    public final static String ROOM_PASSWORD_EVENT_KEY = "key_room_password_event";
    public final static String ROOM_PASSWORD_KEY = "key_room_password";
    public final static String IU_ROOM_TYPE_KEY = "key_iu_room_type";
    public final static String IU_ROOM_IS_SINGLE_KEY = "key_iu_room_is_single";
    public final static String IU_ROOM_LIST_POS_KEY = "key_iu_room_list_pos";
    public final static String IU_ROOM_IS_BUILD_KEY = "key_iu_room_is_build";

    /**
     * The last key in this group keeps a camel-case segment ("statisticsType") inside an otherwise
     * underscored literal, and it must be reproduced as is.
     */
    public final static String IU_ROOM_REF_PAGE_KEY = "key_iu_room_ref_page";
    public final static String IU_ROOM_REF_PARAMS_KEY = "key_iu_room_ref_params";
    public final static String IU_ROOM_REF_PARAMS_ID_KEY = "key_iu_room_ref_params_id";
    public final static String IU_ROOM_STATISTICS_TYPE_KEY = "key_iu_room_statisticsType";

    public final static String PAUSE_VOICE_KEY = "pause_voice";
    public final static String REPLAY_VOICE_KEY = "re_play_voice";
    public final static String FOLLOW_LIVE_BUS_KEY = "follow_live_bus";
    public final static String FOLLOW_TYPE_KEY = "follow_type";
    public final static String ONE_BAG_MONEY_KEY = "one_bag_money";
    public final static String CHARGE_FROM_KEY = "charge_from";
    public final static String PHOTO_URL_KEY = "photo_url";

    /**
     * Unprefixed keys such as "charge_type", "source_id" and "htmlout" share one flat namespace
     * with every other literal in the class. A new constant should not reuse one of these strings
     * unless it is meant to be the same identifier.
     */
    public final static String CHARGE_TYPE_KEY = "charge_type";
    public final static String CHARGE_RID_KEY = "charge_rid";
    public final static String SOURCE_ID_KEY = "source_id";
    public final static String SOURCE_DESC_KEY = "source_desc";
    public final static String HTML_OUT_KEY = "htmlout";
    public final static String START_CHARGE_ACTIVITY_FLAG = "start_act_charge";
    public final static String START_WEB_VIEW_FLAG = "start_web_view";
    public final static String SET_BLACK_TYPE_KEY = "key_set_black_type";
    public final static String SET_BLACK_TYPE_EVENT = "event_set_black_type";
    public final static String TO_DYNAMIC_FOLLOW_KEY = "key_to_dynamic_follow";
    public final static String TO_MINE_DRESS_KEY = "key_to_mine_dress";
    public final static String ENABLE_VIBRATOR_SP_KEY = "sp_en_able_msg_vibrator";
    public final static String RECHARGE_NEED_COUNT_KEY = "key_recharge_need_count";
    public final static String JUMP_MY_TRUE_LOVE_FRAGMENT_KEY = "key_jump_my_true_love_fragment";
    public final static String JUMP_TOOLS_STORE_FRAGMENT_KEY = "key_jump_tools_store_fragment";
    public final static String JUMP_MY_TOOLS_FRAGMENT_KEY = "key_jump_my_tools_fragment";
    public final static String JUMP_NOBLE_STORE_FRAGMENT_KEY = "key_jump_noble_store_fragment";

    /**
     * Each JUMP_ key shares the "key_jump_" prefix followed by its own suffix, which keeps the
     * entries distinct from one another.
     */
    public final static String JUMP_USER_FEEDBACK_ACTIVITY_KEY = "key_jump_user_feedback_activity";
    public final static String JUMP_NOBLE_STORE_FRAGMENT_UID_KEY = "key_jump_noble_store_fragment_uid";
    public final static String RELOAD_CAR_IS_IMG_KEY = "key_reload_car_is_img";
    public final static String RELOAD_GIFT_RES_TYPE_KEY = "key_reload_gift_res_type";
    public final static String JUMP_USER_ACTIVITY_KEY = "key_jump_user_activity";
    public final static String JUMP_BIND_PHONE_KEY = "key_jump_bind_phone";
    public final static String JUMP_LABEL_ACTIVITY_KEY = "key_jump_label_activity";
    public final static String JUMP_DEPLOY_ACTIVITY_KEY = "key_jump_deploy_activity";
    public final static String JUMP_GAME_ACTIVITY_KEY = "key_jump_game_activity";
    public final static String JUMP_TASK_ACTIVITY_KEY = "key_jump_task_activity";
    public final static String OPEN_PUSH_VIDEO_ACTIVITY_FLAG = "open_push_video_activity";
    public final static String VIDEO_LIVE_PREPARE_FLAG = "video_live_prepare";
    public final static String APP_TERMINATE_RELEASE_FLAG = "app_terminate_release";

    /**
     * Join and quit differ in their leading word. QUIT_ROOM_CHAT_GROUP_ONLY_ACTION further down
     * extends the quit literal with "_only", and exact matching tells the two apart.
     */
    public final static String ROOM_GROUP_SEND_MSG_ACTION = "room_group_send_msg";
    public final static String ROOM_GROUP_GET_MSG_ACTION = "room_group_get_msg";
    public final static String JOIN_ROOM_CHAT_GROUP_ACTION = "join_room_chat_group";
    public final static String QUIT_ROOM_CHAT_GROUP_ACTION = "qiut_room_chat_group";

    public final static String J_VERIFICATION_PRE_LOGIN_ACTION = "j_v_pre_login";
    public final static String GO_LOGIN_FLAG = "go_login";
    /**
     * The literal mixes lower and upper case ("go_OPEN_PUSH"); because comparison is
     * case-sensitive, it must be written exactly so.
     */
    public final static String GO_OPEN_PUSH_FLAG = "go_OPEN_PUSH";
    public final static String GO_MAIN_FLAG = "go_main";
    public final static String CLOSE_OTHER_PAGE_FLAG = "close_other_page";
    public final static String GO_USER_DATA_PERFECT_FLAG = "go_udt_prefect";
    public final static String LOGIN_SUCCESS_GO_MAIN_FLAG = "login_success_go_main";
    public final static String SIGNIN_ACTIVITY_FLAG = "singin_dialog_go_singin_activty";
    public final static String SIGNIN_ACTIVITY_DAY_FLAG = "singin_dialog_go_singin_activty_day";
    public final static String FLOAT_VIEW_ENTER_FLAG = "float_view_enter";
    public final static String IM_OFFLINE_GOIN_ACTION = "action_im_offline_goin";

    /**
     * Every EVENT in this block starts with "event_". The chat ones branch into IU and EMO
     * families whose literals extend one another, for example "event_chat_iu_send_fail" and
     * "event_chat_iu_send_fail_content".
     */
    public final static String SPLASH_INTENT_EVENT = "event_splash_intent";
    public final static String QUIT_ROOM_CHAT_GROUP_ONLY_ACTION = "qiut_room_chat_group_only";
    public final static String FIRST_CHARGE_INTENT_EVENT = "event_first_charge_intent";
    /**
     * FIRST_CHARGE_INTENT_EVENT, _2 and _3 all hold the same literal, "event_first_charge_intent".
     * A string comparison cannot tell them apart, so they act as three names for one identifier.
     */
    public final static String FIRST_CHARGE_INTENT_EVENT_2 = "event_first_charge_intent";
    public final static String FIRST_CHARGE_INTENT_EVENT_3 = "event_first_charge_intent";
    public final static String CHAT_IU_POINT_EVENT = "event_chat_iu_point";
    public final static String CHAT_IU_SEND_FAIL_EVENT = "event_chat_iu_send_fail";
    public final static String CHAT_EMO_EVENT = "event_chat_emo";
    public final static String CHAT_INPUT_EMO_EVENT = "event_chat_input_emo";
    public final static String CHAT_IU_SEND_FAIL_CONTENT_EVENT = "event_chat_iu_send_fail_content";
    public final static String CHAT_EMO_TEXTVIEW_EVENT = "event_chat_emo_textview";
    public final static String CHAT_EMO_CONTENT_EVENT = "event_chat_emo_content";
    public final static String GET_MODEL_EVENT = "event_get_model";
    public final static String CHAT_EMO_TYPING_EVENT = "event_chat_emo_typing";
    public final static String CHAT_EMO_SB_EVENT = "event_chat_emo_sb";
    public final static String CHAT_IU_SEND_FAIL_UID_EVENT = "event_chat_iu_send_fail_uid";
    public final static String CHAT_IU_SEND_FAIL_SENDER_EVENT = "event_chat_iu_send_fail_sender";


    /**
     * For user info there are page, page id and param keys; for chat there are page and page id,
     * with IU_CHAT_REF_PAGE_ID_KEY placed at the end of the block.
     */
    public final static String IU_CHAT_REF_PAGE_KEY = "key_iu_chat_ref_page";
    public final static String IU_USERINFO_REF_PAGE_KEY = "key_iu_userinfo_ref_page";
    public final static String IU_USERINFO_REF_PAGE_ID_KEY = "key_iu_userinfo_ref_page_id";
    public final static String IU_USERINFO_REF_PARAM_KEY = "key_iu_userinfo_ref_param";
    public final static String USER_INFO_POINT_EVENT = "event_user_info_point";
    public final static String IU_CHAT_REF_PAGE_ID_KEY = "key_iu_chat_ref_page_id";

    public final static String GO_YOUTH_FRAGMENT_FLAG = "go_youth_fragment";

    public final static String SHOW_GIFT_DIALOG_ACTION = "action_show_gift_dialog";

    public final static String GET_CHAT_DATA_ACTION = "get_chat_data";
    public final static String GET_NEW_CHARGE_INFO_ACTION = "get_new_charge_info";
    /**
     * CONTEXT_KEY and UID_KEY below hold the plain words "context" and "uid", the most generic
     * literals in the class, so they are the easiest to collide with.
     */
    public final static String CONTEXT_KEY = "context";
    public final static String ZCR_KEY = "key_zcr";
    public final static String SOURCE_ID_PARAM_KEY = "key_source_id";

    public final static String SHOW_GIFT_ACTION = "show_gift";
    public final static String UID_KEY = "uid";

    /**
     * This pair shares the "dt_" prefix with the fragment data keys further down;
     * GET_SEND_INFO_KEY has no prefix.
     */
    public final static String GET_ROOM_MODEL_DATA_KEY = "dt_get_room_model";
    public final static String GET_ROOM_SEND_GIFT_DATA_KEY = "dt_get_room_send_gift";
    public final static String GET_MODEL_SEND_EVENT = "event_get_model_send";
    public final static String GET_SEND_INFO_KEY = "get_send_info";

    public final static String JUMP_RANDOM_ROOM_KEY = "key_jump_random_room";


    /**
     * All five sign-in keys begin with "key_show_singin", and three of them extend
     * "key_show_singin_show" further. Only exact equality separates them.
     */
    public final static String SHOW_SIGNIN_KEY = "key_show_singin";
    public final static String SHOW_SIGNIN_TYPE_KEY = "key_show_singin_type";
    public final static String SHOW_SIGNIN_SHOW_KEY = "key_show_singin_show";
    public final static String SHOW_SIGNIN_DATA_KEY = "key_show_singin_show_data";
    public final static String SHOW_SIGNIN_CONTEXT_KEY = "key_show_singin_show_context";

    public final static String JUMP_FATE_NOTE_KEY = "key_jump_fate_note";

    /**
     * The three bind-phone keys nest: the second extends the first with "_isbind", and the third
     * adds "_data" to the second.
     */
    public final static String BIND_PHONE_DIALOG_KEY = "key_bind_phone_dialog";
    public final static String BIND_PHONE_DIALOG_BIND_KEY = "key_bind_phone_dialog_isbind";
    public final static String BIND_PHONE_DIALOG_BIND_DATA_KEY = "key_bind_phone_dialog_isbind_data";

    /**
     * Although named DATA_KEY and UID_KEY, the next two reuse the action's literal as a stem, so
     * they begin with "action_send_note_message".
     */
    public final static String SEND_NOTE_MESSAGE_ACTION = "action_send_note_message";
    public final static String SEND_NOTE_MESSAGE_DATA_KEY = "action_send_note_message_data";
    public final static String SEND_NOTE_MESSAGE_UID_KEY = "action_send_note_message_uid";

    public final static String MY_DRESS_KEY = "key_my_dress";
    public final static String DRESS_CENTER_KEY = "key_dress_center";
    /**
     * The bitmap keys share "key_my_bitmap_", and BITMAP_PATH_KEY's literal is a prefix of
     * BITMAP_PATH_TASK_KEY's.
     */
    public final static String BITMAP_PATH_KEY = "key_my_bitmap_path";
    public final static String BITMAP_PATH_TASK_KEY = "key_my_bitmap_path_task";
    public final static String BITMAP_SAVE_PATH_KEY = "key_my_bitmap_save_path";
    public final static String BITMAP_QUALITY_KEY = "key_my_bitmap_quailty";
    public final static String BITMAP_FILE_NAME_KEY = "key_my_bitmap_file_name";
    /**
     * This holds "key_point_time", a different string from POINT_TIME_KEY ("point_time") at the
     * top of the class.
     */
    public final static String POINT_TIME_EXTRA_KEY = "key_point_time";


    public final static String LEAVE_CHANNEL_ACTION = "action_leave_channel";

    /**
     * Six H5 half params share the "h5_half_" prefix. The orientation one omits the "param_"
     * segment the others carry, so its literal is "h5_half_isOrientationPortrait".
     */
    public final static String H5_HALF_URL_PARAM = "h5_half_param_url";
    public final static String H5_HALF_RID_PARAM = "h5_half_param_rid";
    public final static String H5_HALF_CACHE_MODE_PARAM = "h5_half_param_cache_mode";
    public final static String H5_HALF_ORIENTATION_PORTRAIT_PARAM = "h5_half_isOrientationPortrait";
    public final static String H5_HALF_IS_IN_ROOM_PARAM = "h5_half_param_is_in_room";
    public final static String H5_HALF_SHOW_TYPE_PARAM = "h5_half_param_show_type";


    /**
     * This holds "update_user_info_key", the same literal as UPDATE_USER_INFO_KEY, so the two
     * fields are interchangeable wherever values are compared. The next three add other suffixes
     * to "update_user_info".
     */
    public final static String DT_UPDATE_USER_INFO_KEY = "update_user_info_key";
    public final static String UPDATE_USER_INFO_SHOW_KEY = "update_user_info_show";
    public final static String UPDATE_USER_INFO_CONTEXT_KEY = "update_user_info_context";
    public final static String UPDATE_USER_INFO_LOOPER_KEY = "update_user_info_looper";


    /**
     * TAB_HALL ("tb_hall") and CPT_HALL_KEY ("cpt_hall") are distinct from HALL_TAB ("hall"). The
     * five CPT keys share the "cpt_" prefix.
     */
    public final static String TAB_HALL = "tb_hall";
    public final static String CPT_HALL_KEY = "cpt_hall";
    public final static String CPT_USER_KEY = "cpt_user";
    public final static String CPT_LIVE_ROOM_KEY = "cpt_lroom";
    public final static String CPT_PUSH_KEY = "cpt_push";
    public final static String CPT_IU_KEY = "cpt_iu";


    /**
     * All nine keys in this run start with "dt_". The three TIM ones extend "dt_v2TIMMessage" with
     * "_emo" or "_Bundle", keeping its mixed case.
     */
    public final static String HALL_FRAGMENT_DATA_KEY = "dt_hall_fg";
    public final static String HOME_FRAGMENT_DATA_KEY = "dt_home_fg";
    public final static String MSG_FRAGMENT_DATA_KEY = "dt_msg_fg";
    public final static String MSG_FRAGMENT_ROOM_DATA_KEY = "dt_msg_fg_room";
    public final static String SQUARE_FRAGMENT_DATA_KEY = "dt_square_fg";
    public final static String MINE_FRAGMENT_DATA_KEY = "dt_mine_fg";
    public final static String TIM_MESSAGE_DATA_KEY = "dt_v2TIMMessage";
    public final static String TIM_MESSAGE_EMO_DATA_KEY = "dt_v2TIMMessage_emo";
    public final static String TIM_MESSAGE_BUNDLE_DATA_KEY = "dt_v2TIMMessage_Bundle";

    /**
     * These five short action literals use an "a_" prefix, separate from the longer "action_"
     * literals such as START_SPLASH_ACTIVITY_ACTION below.
     */
    public final static String GET_FRAGMENT_ACTION = "a_get_fg";
    public final static String INIT_ACTION = "a_init";
    public final static String TASK_ACTION = "a_task";
    public final static String LOGOUT_ACTION = "a_logout";
    public final static String START_ACTIVITY_ACTION = "a_start_act";

    public final static String START_SPLASH_ACTIVITY_ACTION = "action_start_splash_activity";
    public final static String CANCEL_ZHIBO_NOTIFY_ACTION = "action_cancel_zhibo_notify";
    public final static String BROADCAST_MESSAGE_ACTION = "room_broadcast_message";

    /**
     * PM_COMMON_KEY is "kpm", the stem of KPM2_KEY's "kpm2". ORDER_ID_EXTRA_KEY is "orderid", the
     * stem of ORDER_ID_KEY's "orderid_key". Each pair is two distinct strings.
     */
    public final static String PM_COMMON_KEY = "kpm";
    public final static String ORDER_ID_EXTRA_KEY = "orderid";
    /**
     * Private and empty, so only this class can create an instance, which it does once, for
     * INSTANCE.
     */
    private AppConstants() {

    }

    /**
     * INSTANCE is built when the class is initialized. Reading one of the constant fields does not
     * trigger that, because Java inlines their values, so INSTANCE appears only when code touches
     * it or otherwise initializes the class. It has no instance fields.
     */
    public static final AppConstants INSTANCE = new AppConstants();
}
