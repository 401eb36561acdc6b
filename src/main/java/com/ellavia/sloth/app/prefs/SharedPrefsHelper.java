/*
 * Wraps one private SharedPreferences file behind a process-wide singleton. Typed getters pass a
 * default through, and setters write with apply. Objects go through Gson as JSON strings, so
 * putObject and getObject share the same key space as the string methods.
 */
package com.ellavia.sloth.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * One preferences file for the whole app. Objects are stored as their JSON text.
 */
public class SharedPrefsHelper {

    private static SharedPrefsHelper instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private SharedPrefsHelper(Context context) {
        // The application context is held, not the caller's, so the singleton does not keep an
        // activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("sloth_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling it for the first time at once still get one instance.
     */
    public static synchronized SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHelper(context);
        }
        return instance;
    }

    /**
     * Returns null when the key is not stored.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getStringOrDefault(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read straight
        // after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns null when the key is not stored.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        // The stored JSON has to match the fields of type; a string stored with putString under
        // the same key is parsed too.
        return json == null ? null : gson.fromJson(json, type);
    }

    public void putObject(String key, Object value) {
        putString(key, gson.toJson(value));
    }
}
