/*
 * Key-value store for string secrets such as authentication data.
 */
package storage;

public interface SecureStorage {
    void remove(String key);
    String get(String key);
    void clearAuthData(String key);
    void put(String tag, String data);
}
