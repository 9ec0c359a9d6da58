/*
 * Keeps one lazily created instance bound to the "app_prefs" file and exposes typed getters and
 * setters, each tied to one fixed key. A getter returns false, 0, 0L or 0f when its key was never
 * written. Setters call putBoolean2, putBoolean3, putInt3, putLong3 and putString3 of
 * SharedPreferencesUtils as they stand, and getters read the same keys back. Values from
 * setCacheValue share the "cache_" prefix so clearCache can find them by scanning every key in the
 * file.
 */
package com.ixsatra.mt.common.utils.prefs;

/**
 * App-wide settings kept in the "app_prefs" preference file (not per user). Writes are
 * asynchronous; a value written is read back at once, also through another instance of the file.
 */
public class AppPrefs {
    /**
     * Volatile so that the double-checked creation in getInstance shows other threads a fully
     * built object.
     */
    private static volatile AppPrefs instance;
    private final SharedPreferencesUtils prefs;

    private AppPrefs() {
        prefs = SharedPreferencesUtils.getInstance("app_prefs");
    }

    public static AppPrefs getInstance() {
        // The first check skips the lock once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }
        return instance;
    }

    /** The app starts its services only once the privacy terms are agreed. */
    public boolean isEnabled() {
        // The privacy flag is the whole test, so this stays false until setPrivacyAgreed(true) has
        // been written.
        return isPrivacyAgreed();
    }

    public boolean isPrivacyAgreed() {
        return prefs.getBoolean("privacy_agreed", false);
    }

    public void setPrivacyAgreed(boolean agreed) {
        // Written through putBoolean2 with a third argument of true, unlike the other flags here,
        // which use putBoolean3.
        prefs.putBoolean2("privacy_agreed", agreed, true);
    }

    public boolean isPrefSwitchOn() {
        return prefs.getBoolean("pref_switch_on", false);
    }

    public int getAppOption() {
        return prefs.getInt("app_option", 0);
    }

    public void setAppOption(int option) {
        prefs.putInt3("app_option", option);
    }

    public void setCacheValue(String key, long value) {
        // The key gets a prefix: setCacheValue("x", 5) stores 5 under "cache_x", and
        // getCacheValue("x") reads it back; clearCache matches that prefix.
        prefs.putLong3("cache_" + key, value);
    }

    public long getCacheValue(String key) {
        return prefs.getLong("cache_" + key, 0L);
    }

    public Boolean getLatestFlag() {
        // The primitive read is boxed on return, so this never gives null.
        return prefs.getBoolean("latest_flag", false);
    }

    /** Drops the values kept by setCacheValue. */
    public void clearCache() {
        for (String key : prefs.getAll().keySet()) {
            // Only keys beginning with "cache_" are removed; every other setting in the file stays
            // as it is.
            if (key.startsWith("cache_")) {
                prefs.remove2(key);
            }
        }
    }

    public boolean isTipShown() {
        return prefs.getBoolean("tip_shown", false);
    }

    public void setTipShown(boolean shown) {
        prefs.putBoolean3("tip_shown", shown);
    }

    public int getStoredCount() {
        return prefs.getInt("stored_count", 0);
    }

    public void setStoredCount(int count) {
        prefs.putInt3("stored_count", count);
    }

    public boolean isMineGuideShown() {
        return prefs.getBoolean("mine_guide_shown", false);
    }

    public void setMineGuideShown(boolean shown) {
        prefs.putBoolean3("mine_guide_shown", shown);
    }

    /** Screen ratio to pick scaled animation files by; 0 when not set. */
    public double getScale() {
        // Stored as a float and widened to double, so 1.5f reads back as exactly 1.5 but 1.1f
        // reads back as 1.100000023841858.
        return prefs.getFloat("scale", 0f);
    }

    public long getRequestTime() {
        return prefs.getLong("request_time", 0L);
    }

    public boolean hasRedPoint() {
        return prefs.getBoolean("red_point", false);
    }

    public boolean isTipsFloatRoom() {
        return prefs.getBoolean("tips_float_room", false);
    }

    public void setTipsFloatRoom(boolean tips) {
        prefs.putBoolean3("tips_float_room", tips);
    }

    /** Records that the device was activated with the server. */
    public void markActive(String state) {
        prefs.putString3("device_active", state);
    }

    /** Unread notices, as counted by setNoticeCount. */
    public int getUnreadCount() {
        return prefs.getInt("notice_count", 0);
    }

    public void setNoticeCount(int count) {
        prefs.putInt3("notice_count", count);
    }

    public int getMainTabUnreadCount() {
        return prefs.getInt("main_tab_unread_count", 0);
    }

    public void setMainTabUnreadCount(int count) {
        prefs.putInt3("main_tab_unread_count", count);
    }

    public void setHasUnreadMessage(boolean has) {
        prefs.putBoolean3("has_unread_message", has);
    }

    public void setLastNotice(String json) {
        prefs.putString3("last_notice", json);
    }

    public void setResUpdateTime(long time) {
        prefs.putLong3("res_update_time", time);
    }

    public void setResVersion(long version) {
        prefs.putLong3("res_version", version);
    }

    public void setNeedRefreshRes(boolean need) {
        prefs.putBoolean3("res_need_refresh", need);
    }

    public void setResNeedUpdate(boolean need) {
        prefs.putBoolean3("res_need_update", need);
    }

    public boolean isPushDisabled() {
        return prefs.getBoolean("push_disabled", false);
    }

    public void setPushDisabled(boolean disabled) {
        prefs.putBoolean3("push_disabled", disabled);
    }

    public long getSendCodeTime() {
        // The time and the count of sent codes are kept under separate keys, and both read 0 until
        // first written.
        return prefs.getLong("send_code_time", 0L);
    }

    public void setSendCodeTime(long time) {
        prefs.putLong3("send_code_time", time);
    }

    public int getSendCodeCount() {
        return prefs.getInt("send_code_count", 0);
    }

    public void setSendCodeCount(int count) {
        prefs.putInt3("send_code_count", count);
    }

    public void setCachedRoomId(long roomId) {
        prefs.putLong3("cached_room_id", roomId);
    }

    public void setCachedUid(long uid) {
        prefs.putLong3("cached_uid", uid);
    }

    public void setSessionCleared(boolean cleared) {
        prefs.putBoolean3("session_cleared", cleared);
    }

    public boolean isPlaybackTipShown() {
        return prefs.getBoolean("playback_tip_shown", false);
    }

    public void setPlaybackTipShown(boolean shown) {
        prefs.putBoolean3("playback_tip_shown", shown);
    }

    public void setBindUserId(long uid) {
        prefs.putLong3("bind_user_id", uid);
    }

    public void setBindRoomId(long roomId) {
        prefs.putLong3("bind_room_id", roomId);
    }

    public void setOfflineFlag(boolean offline) {
        prefs.putBoolean3("offline_flag", offline);
    }
}
