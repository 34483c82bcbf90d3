/*
 * Reads a raw Android resource as text and exposes it as an RxJava Single. loadRawResource builds
 * the Single lazily. On each subscribe it calls readRawResource, which opens the resource stream,
 * collects it line by line and closes it.
 */
package app.resource;

import android.content.Context;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader {

    private final Context context;

    public RawResourceReader(Context context) {
        this.context = context;
    }

    /**
     * No I/O happens until subscription, and each subscriber triggers a new read. Single.create
     * delivers an IOException thrown inside subscribe as onError.
     */
    public final Single<String> loadRawResource(final int rawResourceId) {
        Single<String> single = Single.create(new SingleOnSubscribe() {
            @Override
            public final void subscribe(SingleEmitter emitter) throws IOException {
                emitter.onSuccess(RawResourceReader.readRawResource(RawResourceReader.this, rawResourceId));
            }
        }

        );
        return single;
    }

    private String readStream(InputStream stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();

        String readLine;
        // Every line, including the last, gets a trailing newline. A resource containing "a"
        // yields "a\n", CRLF endings become LF, and an empty resource gives an empty string.
        while ((readLine = bufferedReader.readLine()) != null) {
            sb.append(readLine).append("\n");
        }

        bufferedReader.close();

        return sb.toString();
    }

    private String readRawResourceText(int rawResourceInt) throws IOException {
        InputStream rawResource = context.getResources().openRawResource(rawResourceInt);

        String result = readStream(rawResource);
        rawResource.close();


        return result;
    }

    // Accessor used by the subscribe callback above.
    public static final String readRawResource(RawResourceReader rawResourceReader, int rawResourceInt) throws IOException {
        return rawResourceReader.readRawResourceText(rawResourceInt);
    }

}
