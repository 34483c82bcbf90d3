/*
 * Stores and reloads ordered lists of strings in the app's private internal storage using Java
 * object serialization. saveToFile writes each value as a String object in argument order, and
 * readFromFile pairs the n-th object read with the n-th key, so keys must follow the order the
 * values were saved in. Both methods report I/O failures as DecryptionException and close their
 * streams through closeAll.
 */
package com.privelio.did.sdk.encryptor.legacy.files;

import android.content.Context;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.exceptions.DecryptionException;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class FilesHandlerImpl implements FilesHandler {

    /**
     * Used by deleteFile and saveToFile; readFromFile uses the Context passed to it instead.
     */
    private final Context context;

    public FilesHandlerImpl(final Context context) {

        this.context = context;
    }


    /**
     * LogUtils warning.
     *
     * @param tag String
     * @param message String
     */
    private void logWarning(final String tag, final String message) {

        LogUtils.logWarningWithPriority(FilesHandlerImpl.class.getCanonicalName(), tag, message,
                LogMessagePriority.IMPORTANT_AND_URGENT);
    }

    /**
     * Close resources
     *
     * @param tag . The tag
     * @param toClose . The resources to close
     */
    private void closeAll(final String tag, final Closeable... toClose) {

        // A failing close is only logged, so the remaining resources still get closed and no close
        // error replaces an exception already in flight.
        for (final Closeable resource : toClose) {

            if (resource != null) {

                try {

                    resource.close();
                } catch (final IOException e) {

                    logWarning(tag, e.getMessage());
                }
            }
        }
    }

    @Override
    public boolean deleteFile(final String fileName) {

        // Resolves the name against the app files directory, where openFileOutput writes; returns
        // false if nothing was deleted.
        return new File(context.getFilesDir(), fileName).delete();
    }

    @Override
    public Map<String, String> readFromFile(final Context context, final String fileName, final String... keys) {

        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;

        try {

            fileInputStream = context.openFileInput(fileName);
            objectInputStream = new ObjectInputStream(fileInputStream);

            final Map<String, String> keyValues = new HashMap<>();

            for (final String key : keys) {

                // Example: keys ("a","b") over a file saved with ("x","y") gives {a=x, b=y}; fewer
                // saved values than keys ends in an EOF IOException, and a repeated key keeps the
                // later value.
                keyValues.put(key, (String) objectInputStream.readObject());
            }

            return keyValues;
        } catch (final IOException | ClassNotFoundException e) {

            final String message = String.format("%s %s -> %s", e.getClass().getCanonicalName(), "readFromFile", e.getMessage());
            throw new DecryptionException(message);
        } finally {

            closeAll("readRSAPublicKeyFromFile", fileInputStream, objectInputStream);
        }
    }

    @Override
    public void saveToFile(final String fileName, final String... values) {

        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;

        try {

            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(new BufferedOutputStream(fileOutputStream));

            for (final String value : values) {

                objectOutputStream.writeObject(value);
            }
        } catch (final IOException e) {

            final String message = String.format("%s %s -> %s", e.getClass().getCanonicalName(), "saveToFile", e.getMessage());
            throw new DecryptionException(message);
        } finally {

            // The object stream closes first so its buffered bytes are flushed into the file
            // before the file stream closes.
            closeAll("saveToFile", objectOutputStream, fileOutputStream);
        }
    }

}
