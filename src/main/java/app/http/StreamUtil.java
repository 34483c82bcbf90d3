/*
 * Reads an InputStream line by line into one string and returns that string's bytes, closing the
 * stream when done.
 */
package app.http;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtil {

    public static byte[] readAll(InputStream data) throws IOException {
        // Wrap the stream in a BufferedInputStream
        InputStream inputStream = new BufferedInputStream(data);
        // Read the body in.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try {
            // readLine drops line terminators, so lines are joined with no separator: "a\nb" comes
            // back as "ab".
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } finally {
            // Closing the wrapper closes the passed stream too, even when reading throws.
            inputStream.close();
        }
        String stringData = stringBuilder.toString();
        // Both the decode above and getBytes here use the platform default charset.
        return stringData.getBytes();
    }
}
