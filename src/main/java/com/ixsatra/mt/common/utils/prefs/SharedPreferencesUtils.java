package com.ixsatra.mt.common.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixsatra.mt.common.utils.CommUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One wrapper per preference file name, cached so that repeated getInstance calls with the same
 * name reuse the same SharedPreferences handle.
 */
public final class SharedPreferencesUtils {
    /**
     * Keyed by file name. Entries are never removed, so each distinct name stays cached for the
     * life of the process. getInstance reads and writes this map while holding its lock.
     */
    private static final SimpleArrayMap<String, SharedPreferencesUtils> instances =
        new SimpleArrayMap<>();

    public static SharedPreferencesUtils getInstance() {
        return getInstance("sharedPreferencesUtils");
    }

    public static SharedPreferencesUtils getInstance(String name) {
        // Null, empty and whitespace-only names all fall back to the default file, so "", " " and
        // null share "sharedPreferencesUtils".
        name = isBlank(name) ? "sharedPreferencesUtils" : name;
        synchronized (instances) {
            SharedPreferencesUtils spUtils = instances.get(name);
            if (spUtils == null) {
                spUtils = new SharedPreferencesUtils(name);
                instances.put(name, spUtils);
            }
            return spUtils;
        }
    }

    private final SharedPreferences prefs;

    private SharedPreferencesUtils(String name) {
        prefs = CommUtils.getContext().getSharedPreferences(
            name, Context.MODE_PRIVATE
        );
    }

    /* 存储String类型的key-value对
     * @param key   key
     * @param value value
     */
    public void putString3(String key, String value) {
        // The single-value putters without isSync always write with apply(), which does not wait
        // for the disk write.
        putString2(key, value, false);
    }
    /* 存储String类型的key-value对
     * @param key     key
     * @param value   value
     * @param isSync  是否同步
     */
    public void putString2(String key, String value, boolean isSync) {
        // commit() writes to disk before returning and should stay off the main thread; apply()
        // updates memory at once and writes in the background. Each call opens its own editor, so
        // two puts are two separate writes.
        if (isSync) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }
    /* 获取String类型的value值
     * @param key key
     */
    public String getString(String key) {
        // A missing key returns "", not null. Storing a null value through putString removes the
        // key, so it reads back as "" too.
        return getString(key, "");
    }
    /* 获取String类型的value值
     * @param key          key
     * @param defaultValue 如果value为null，则返回这个默认值
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /* 存储int类型的key-value对
     * @param key   key
     * @param value value
     */
    public void putInt3(String key, int value) {
        putInt2(key, value, false);
    }
    /* 存储int类型的key-value对
     * @param key    key
     * @param value  value
     * @param isSync 是否同步
     */
    public void putInt2(String key, int value, boolean isSync) {
        if (isSync) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }
    /* 获取int类型的value值
     * @param key key
     */
    public int getInt(String key) {
        // A missing key returns -1, so a stored -1 cannot be told apart from an absent one; use
        // contains() for that.
        return getInt(key, -1);
    }
    /* 获取int类型的value值
     * @param key          key
     * @param defaultValue 如果为null，则返回这个默认值
     */
    public int getInt(String key, int defaultValue) {
        // Throws ClassCastException if the key holds a value of another type, for example one
        // written with putString.
        return prefs.getInt(key, defaultValue);
    }

    /* 存储long类型的key-value对
     * @param key   key
     * @param value value
     */
    public void putLong3(String key, long value) {
        putLong2(key, value, false);
    }
    /* 存储long类型的key-value对
     * @param key    key
     * @param value  value
     * @param isSync 是否同步
     */
    public void putLong2(String key, long value, boolean isSync) {
        if (isSync) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }
    /* 获取long类型的value值
     * @param key key
     */
    public long getLong(String key) {
        // As with getInt, a missing key and a stored -1 look the same.
        return getLong(key, -1);
    }
    /* 获取long类型的value值
     * @param key          key
     * @param defaultValue 如果为null，则返回这个默认值
     */
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /* 存储float类型的key-value对
     * @param key   key
     * @param value value
     */
    public void putFloat3(String key, float value) {
        putFloat2(key, value, false);
    }
    /* 存储float类型的key-value对
     * @param key    key
     * @param value  value
     * @param isSync 是否同步
     */
    public void putFloat2(String key, float value, boolean isSync) {
        if (isSync) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }
    /* 获取float类型的value值
     * @param key key
     */
    public float getFloat(String key) {
        // A missing key returns -1f, the same as a stored -1f.
        return getFloat(key, -1f);
    }
    /* 获取float类型的value值
     * @param key          key
     * @param defaultValue 如果为null，则返回这个默认值
     */
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    /* 存储boolean类型的key-value对
     * @param key   key
     * @param value value
     */
    public void putBoolean3(String key, boolean value) {
        putBoolean2(key, value, false);
    }
    /* 存储boolean类型的key-value对
     * @param key    key
     * @param value  value
     * @param isSync 是否同步
     */
    public void putBoolean2(String key, boolean value,boolean isSync) {
        if (isSync) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
    /* 获取boolean类型的value值
     * @param key key
     */
    public boolean getBoolean(String key) {
        // A missing key and a stored false both return false.
        return getBoolean(key, false);
    }
    /* 获取boolean类型的value值
     * @param key          key
     * @param defaultValue 如果为null，则返回这个默认值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /* 存储Set<String>类型的key-value对
     * @param key   key
     * @param value value
     */
    public void putStringSet3(String key, Set<String> value) {
        putStringSet2(key, value, false);
    }
    /* 存储Set<String>类型的key-value对
     * @param key   key
     * @param value value
     */
    public void putStringSet2(String key, Set<String> value, boolean isSync) {
        if (isSync) {
            prefs.edit().putStringSet(key, value).commit();
        } else {
            prefs.edit().putStringSet(key, value).apply();
        }
    }
    /* 获取Set<String>类型的value值
     * @param key key
     */
    public Set<String> getStringSet(String key) {
        // The default set is the shared immutable empty set, so adding to the result throws when
        // the key is absent.
        return getStringSet(key, Collections.<String>emptySet());
    }
    /* 获取Set<String>类型的value值
     * @param key          key
     * @param defaultValue 如果为null，则返回这个默认值
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        // The returned set is owned by SharedPreferences and must not be modified; copy it before
        // changing it.
        return prefs.getStringSet(key, defaultValue);
    }

    /* 获取所有的数据
     */
    public Map<String, ?> getAll() {
        // The returned map must not be modified; changes do not reach storage.
        return prefs.getAll();
    }

    /* 是否存在key数据
     */
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /* 移除数据
     * @param key key
     */
    public void remove2(String key) {
        remove3(key, false);
    }

    /* 移除数据
     * @param key key
     */
    public void remove3(String key,boolean isSync) {
        if (isSync) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    /* 清空数据
     */
    public void clear2() {
        // The no-argument clear is asynchronous, like the other default writers.
        clear2(false);
    }

    public void clear2(boolean isSync) {
        if (isSync) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }



    /**
     * True for null, "" and strings made only of Character.isWhitespace characters. For example "
     * \t" is blank, while " a " is not.
     */
    private static boolean isBlank(String cs) {
        if (cs == null) {
            return true;
        }
        int strLen = cs.length();
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(cs.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 存储list
     */
    public void putList(String key, ArrayList data) {
        Gson gson = new Gson();
        String strJson;
        // For HOME_TAB_KEY the data argument is ignored and a fixed one-element JSON array is
        // stored instead.
        if (SharedPreferencesUtils.HOME_TAB_KEY.equals(key)) {
            strJson = "[{\"is_tab\":false,\"name\":\"recommend\",\"title\":\"热门\"}]";
        } else {
            // A null list serializes to the text "null", which getList reads back as an empty
            // list.
            strJson = gson.toJson(data);
        }

        // Unlike the other putters, this always writes synchronously with commit().
        prefs.edit().putString(key, strJson).commit();
    }

    /**
     * 获取list
     */
    public ArrayList getList(String key) {
        Gson gson = new Gson();
        String strJson = prefs.getString(key, "");
        // The raw List type makes Gson build generic values: JSON objects come back as maps and
        // numbers as Double, not as the original element class. A missing key gives "", which
        // parses to null. Malformed JSON throws.
        ArrayList dataList = gson.fromJson(strJson, new TypeToken<List>() {
        }.getType());
        if (dataList == null) {
            return new ArrayList();
        }
        return dataList;
    }

    /**
     * Parses each element of a JSON array into cls. Throws if strJson is not a JSON array, for
     * example a single object "{}".
     */
    public static <T> List<T> parseJsonArray(String strJson, Class<T> cls) {
        List<T> dataList = new ArrayList<>();
        Gson gson = new Gson();
        JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
        for (JsonElement elem : array) {
            dataList.add(gson.fromJson(elem, cls));
        }
        return dataList;
    }

    /**
     * 首页tab
     */
    public static final String HOME_TAB_KEY = "sp_home_tab_key";

    /**
     * IU tab
     */
    public static final String IU_TAB_KEY = "sp_iu_tab_key";

    /**
     * 大厅
     */
    public static final String HALL_TAB_KEY = "sp_hall_tab_key";
}
