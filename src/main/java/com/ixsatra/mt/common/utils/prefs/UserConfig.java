/*
 * Stores per-user settings and flags in one preferences file, "user_config", by delegating each
 * getter and setter to the SharedPreferencesUtils instance fetched once in the constructor. Keys
 * are fixed strings or a prefix joined to a uid. Each setter writes through a put…3 method, which
 * calls apply, so the write finishes in the background. Only the daily first-run check bypasses
 * that file: it reads and commits a separate "firstRunApp" file through AppGlobals.context.
 * Callers reach everything through the lazily created singleton.
 */
package com.ixsatra.mt.common.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixsatra.mt.common.base.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserConfig {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unsynchronized first check of getInstance.
     */
    private static volatile UserConfig instance = null;

    private SharedPreferencesUtils userPrefs = null;
    private static final String USER_CONFIG_NAME = "user_config";

    private UserConfig() {
        userPrefs = SharedPreferencesUtils.getInstance(USER_CONFIG_NAME);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static UserConfig getInstance() {
        if (instance == null) {
            synchronized (UserConfig.class) {
                if (instance == null) {
                    instance = new UserConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Uses key "user_0", the same key that getUserInfo(0) builds, so the two share one value.
     */
    public void setSelfInfo(String str) {
        userPrefs.putString3("user_0", str);
    }

    public String getSelfInfo() {
        return userPrefs.getString("user_0");
    }

    /**
     * The key is the prefix plus the uid, so uid 42 gives "user_42". A missing key reads back as
     * an empty string.
     */
    public void setUserInfo(long uid, String info) {
        userPrefs.putString3("user_" + uid, info);
    }

    public String getUserInfo(long uid) {
        return userPrefs.getString("user_" + uid);
    }

    /**
     * Goes through putList, which commits synchronously. For the home-tab key it stores a fixed
     * JSON array in place of data.
     */
    public void setList(String key, ArrayList data) {
        userPrefs.putList(key, data);
    }

    /**
     * An absent key yields an empty string, which Gson parses to null, so this returns a new empty
     * list rather than null.
     */
    public ArrayList getList(String key) {
        return userPrefs.getList(key);
    }

    /**
     * The Boolean argument is unboxed for putBoolean3, so passing null throws
     * NullPointerException. The other Boolean setters behave the same way.
     */
    public void setOpen(Boolean isOpen) {
        userPrefs.putBoolean3("isOpen", isOpen);
    }

    public boolean isOpen() {
        return userPrefs.getBoolean("isOpen");
    }

    public void setOnePage(Boolean userOnePage) {
        userPrefs.putBoolean3("userOnePage", userOnePage);
    }

    public boolean isOnePage() {
        return userPrefs.getBoolean("userOnePage", false);
    }

    public int getUnreadNoticeCount() {
        return userPrefs.getInt("app_un_read_notice_count", 0);
    }

    public void setUnreadNoticeCount(int userNoticeCount) {
        userPrefs.putInt3("app_un_read_notice_count", userNoticeCount);
    }

    public int getNewVisitorNoticeCount() {
        return userPrefs.getInt("app_add_new_visitor_notice_count", 0);
    }

    public void setNewVisitorNoticeCount(int newVisitorCount) {
        userPrefs.putInt3("app_add_new_visitor_notice_count", newVisitorCount);
    }

    /**
     * Clears only the "user_config" file; the "firstRunApp" date used by checkFirstRunToday
     * survives.
     */
    public void clear() {
        userPrefs.clear2();
    }

    public int getAgoraRole() {
        return userPrefs.getInt("local_agora_role", 0);
    }

    public void setAgoraRole(int userRole) {
        userPrefs.putInt3("local_agora_role", userRole);
    }


    /**
     * There is no separator before the uid, so uid 7 gives "user_say_hello7". The
     * "user_say_hello_wealth" keys stay separate because a long never renders as "_wealth".
     */
    public void setSayHello(long uid, boolean hasSayHello) {
        userPrefs.putBoolean3("user_say_hello" + uid, hasSayHello);
    }

    public boolean isSayHello(long uid) {
        return userPrefs.getBoolean("user_say_hello" + uid, false);
    }

    public void setGuideShow(boolean isShow) {
        userPrefs.putBoolean3("user_guide_show", isShow);
    }

    public boolean isGuideShow() {
        return userPrefs.getBoolean("user_guide_show", false);
    }

    /**
     * 新手引导页设置
     */
    public void setNewcomerShow(boolean isShow) {
        userPrefs.putBoolean3("user_newcomer_show", isShow);
    }

    public boolean isNewcomerShow() {
        return userPrefs.getBoolean("user_newcomer_show", false);
    }

    public void setFirstLogin(boolean isFirstLogin) {
        userPrefs.putBoolean3("user_is_first_login", isFirstLogin);
    }

    public boolean isFirstLogin() {
        return userPrefs.getBoolean("user_is_first_login", false);
    }

    public void setSayHelloWealth(long uid, boolean hasSayHello) {
        userPrefs.putBoolean3("user_say_hello_wealth" + uid, hasSayHello);
    }

    public boolean isSayHelloWealth(long uid) {
        return userPrefs.getBoolean("user_say_hello_wealth" + uid, false);
    }

    public void setFirstApp(boolean isFirst) {
        userPrefs.putBoolean3("first_app", isFirst);
    }

    /**
     * Unlike most flags here, this defaults to true when nothing has been stored; isAvailableFlag
     * does the same.
     */
    public boolean isFirstApp() {
        return userPrefs.getBoolean("first_app", true);
    }


    public boolean isShowGiftBox() {
        return userPrefs.getBoolean("user_is_show_gift_box", false);
    }

    public void setShowGiftBox(Boolean isShowGiftBox) {
        userPrefs.putBoolean3("user_is_show_gift_box", isShowGiftBox);
    }

    /**
     * 判断今天是否是第一次运行App
     *
     * @return true 今天第一次运行
     */
    public boolean checkFirstRunToday() {
        SharedPreferences sharedPref
                = AppGlobals.context.getSharedPreferences("firstRunApp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        String startAppTimeKey = "startAppTime";
        // A missing entry falls back to a fixed non-empty date string, so the first run ever
        // compares unequal to today and returns true.
        String startAppTime = sharedPref.getString(startAppTimeKey, "2020-01-08");
        // Formats the current date in the default time zone as year-month-day, so the day changes
        // at local midnight.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // format never yields an empty string here, but a stored empty value would make every call
        // return false without ever writing today.
        if (TextUtils.isEmpty(today) || TextUtils.isEmpty(startAppTime)) {
            return false;
        }
        if (startAppTime.equals(today)) {
            return false;
        }
        // commit writes synchronously, so a second call later the same day reads today back and
        // returns false.
        editor.putString(startAppTimeKey, today);
        editor.commit();
        return true;
    }

    public void setPushOpen(boolean isOpen) {
        userPrefs.putBoolean3("isOpenPush", isOpen);
    }

    public boolean isPushOpen() {
        return userPrefs.getBoolean("isOpenPush", false);
    }

    public void setRoomIdTemp(String roomId){
        userPrefs.putString3("roomIdTemp",roomId);
    }

    public String getRoomIdTemp(){
        return userPrefs.getString("roomIdTemp","");
    }

    public int getUserOption() {
        return userPrefs.getInt("user_option", 0);
    }

    public void setUserOption(int option) {
        userPrefs.putInt3("user_option", option);
    }

    public int getUserMode() {
        return userPrefs.getInt("user_mode", 0);
    }

    public void setUserMode(int mode) {
        userPrefs.putInt3("user_mode", mode);
    }

    public void setUserFlag(long value, boolean state) {
        userPrefs.putBoolean3("user_flag_" + value, state);
    }

    public boolean isUserFlagSet(long value) {
        return userPrefs.getBoolean("user_flag_" + value, false);
    }

    public void setUserStatus(long value, boolean state) {
        userPrefs.putBoolean3("user_status_" + value, state);
    }

    public boolean isUserStatusSet(long value) {
        return userPrefs.getBoolean("user_status_" + value, false);
    }

    /**
     * True on the first call of each day (see checkFirstRunToday).
     */
    public boolean hasPendingFlag() {
        // Calling this writes today's date, so this method and checkFirstRunToday share a single
        // true per day: whichever runs first that day gets it.
        return checkFirstRunToday();
    }

    public boolean isAvailableFlag() {
        return userPrefs.getBoolean("available_flag", true);
    }

    public void setAvailableFlag(boolean state) {
        userPrefs.putBoolean3("available_flag", state);
    }

    public boolean isUserEnabled() {
        return userPrefs.getBoolean("user_enabled", false);
    }

    public void setUserEnabled(Boolean state) {
        userPrefs.putBoolean3("user_enabled", state);
    }
}
