package com.privelio.did.sdk.encryptor.legacy.files;

import android.content.Context;

import java.util.Map;

/**
 * Values are matched by position: the nth key read gets the nth value saved, so both sides must
 * use the same order.
 */
public interface FilesHandler {

    /**
     * Deletes the file with given fileName.
     *
     * @param fileName The name of the file to delete
     * @return Boolean indicating if the file has been deleted
     */
    boolean deleteFile(String fileName);

    /**
     * Reads the values stored in the file.
     *
     * @param context {@link Context}. The current Context
     * @param fileName The name of the file to read
     * @param keys The keys to use to save the key-values
     * @return The key-values loaded
     */
    Map<String, String> readFromFile(final Context context, final String fileName, final String... keys);

    /**
     * Saves the key-value string in a file.
     *
     * @param fileName The name of the file
     * @param values The value to save
     */
    void saveToFile(final String fileName, final String... values);
}
