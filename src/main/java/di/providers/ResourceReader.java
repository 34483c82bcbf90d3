/*
 * Holds an application Context for the providers and reads a raw resource fully into a string.
 * readRawResource streams the resource through a buffered reader into a StringWriter and closes
 * the reader afterwards. Any failure, checked or not, is rethrown undeclared through sneakyThrow.
 */
package di.providers;

import android.content.Context;

import androidx.fragment.app.y_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;

public final class ResourceReader {
    public final Context context;

    public ResourceReader(y_2 auth) {
        this.context = auth.getApplicationContext();
    }

    public ResourceReader(Context context, int key) {
        // Key 2 first passes the context to gd.j_2.e, and every other key stores it unchanged.
        switch (key) {
            default:
                this.context = context;
                return;

            case 2:
                gd.j_2.e(context, "context");
                this.context = context;
        }
    }

    public String readRawResource(int rid) {
        try {
            InputStream resourceStream = context.getResources().openRawResource(rid);
            gd.j_2.d(resourceStream, "openRawResource(...)");
            Charset defaultCharset = md.a_2.a;
            InputStreamReader reader = new InputStreamReader(resourceStream, defaultCharset);
            int defSize = 8192;
            BufferedReader resourceReader = new BufferedReader(reader, defSize);
            String resultString;
            try {
                StringWriter writer = new StringWriter();
                char[] buffer = new char[defSize];
                // read returns -1 at end of stream, which ends the loop. Only the first n chars of
                // the buffer are written each time, because a read may fill it only partly.
                for (int n = resourceReader.read(buffer); n >= 0; n = resourceReader.read(buffer)) {
                    writer.write(buffer, 0, n);
                }
                resultString = writer.toString();
                gd.j_2.d(resultString, "toString(...)");
            } catch (Throwable t) {
                // If reading fails, the reader and the error are handed to ve.b_2.e as the error
                // propagates. On success the reader is closed below instead.
                try {
                    throw t;
                } finally {
                    ve.b_2.e(resourceReader, t);
                }
            }
            resourceReader.close();
            return resultString;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
