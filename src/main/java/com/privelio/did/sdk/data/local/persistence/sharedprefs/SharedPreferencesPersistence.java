/*
 * Implements Persistence over one Android SharedPreferences instance. Reads go straight to that
 * instance; each write, removal or clear opens a fresh Editor and commits it synchronously before
 * returning.
 */
package com.privelio.did.sdk.data.local.persistence.sharedprefs;

import android.content.SharedPreferences;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

public class SharedPreferencesPersistence
        implements Persistence {

    private SharedPreferences pref;

    public SharedPreferencesPersistence(SharedPreferences preferences) {
        pref = preferences;
    }

    /**
     * The lock covers only obtaining the Editor; the later put and commit on it run outside the
     * lock.
     */
    private synchronized SharedPreferences.Editor getEditor() {
        return pref.edit();
    }

    @Override
    public void clear() {
        // commit() blocks until the change is written and returns a success flag, which this
        // method drops; put and remove below behave the same way.
        getEditor().clear().commit();
    }

    @Override
    public boolean contains(String key) {
        return pref.contains(key);
    }

    @Override
    public int get(String key, int defaultValue) {
        return pref.getInt(key, defaultValue);
    }

    @Override
    public long get(String key, long defaultValue) {
        return pref.getLong(key, defaultValue);
    }

    @Override
    public String get(String key, String defaultValue) {
        // Returns defaultValue when the key is absent; if the key holds a value of another type,
        // SharedPreferences throws ClassCastException instead.
        return pref.getString(key, defaultValue);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return pref.getBoolean(key, defaultValue);
    }

    @Override
    public void put(String key, int value) {
        getEditor().putInt(key, value).commit();
    }

    @Override
    public void put(String key, long value) {
        getEditor().putLong(key, value).commit();
    }

    @Override
    public void put(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    @Override
    public void put(String key, boolean value) {
        getEditor().putBoolean(key, value).commit();
    }

    @Override
    public void remove(String key) {
        getEditor().remove(key).commit();
    }

}
