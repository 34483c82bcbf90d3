/*
 * Key-value store contract with typed put and get for String, long, int and boolean, where each
 * get takes a fallback default, plus contains, remove and clear.
 */
package com.privelio.did.sdk.data.local.persistence.api;

public interface Persistence {
    void put(String key, String value);
    String get(String key, String defaultValue);
    void put(String key, long value);
    long get(String key, long defaultValue);
    void put(String key, int value);
    int get(String key, int defaultValue);
    void put(String key, boolean value);
    boolean get(String key, boolean defaultValue);
    boolean contains(String key);
    void clear();
    void remove(String key);
}
