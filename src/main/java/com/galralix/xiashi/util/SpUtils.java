/*
 * Stores and reads simple values in one private SharedPreferences file. put chooses the typed
 * setter from the runtime class of the value. get chooses the typed getter from the class of the
 * default, so the default must have the type the key was saved with. clear wipes every key in the
 * file.
 */
package com.galralix.xiashi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具，取值类型按默认值的类型
 */
public class SpUtils {
    private static final String FILE_NAME = "xiashi_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is saved as text: a Double 1.5 becomes "1.5", and a null value
            // becomes the string "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but the in-memory map already holds the new
        // value, so a get right after put sees it.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            // If the key was stored with a different type, for example a String read with an
            // Integer default, SharedPreferences throws ClassCastException.
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // String defaults and a null default end up here; a default of any other type, such as a
        // Double, fails the cast with ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    //清空全部（退出登录）
    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
