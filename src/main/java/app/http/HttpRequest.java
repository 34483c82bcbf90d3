/*
 * Holds a target URL and a list of headers and turns them into a configured POST
 * HttpURLConnection. Callers add headers with addHeader first, then call openConnection, which
 * reads url and headers and stores the new connection in the connection field as well as returning
 * it.
 */
package app.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import app.headers.HeaderPair;

public class HttpRequest {
    public URL url;

    public HttpURLConnection connection;

    /**
     * Raw list; openConnection casts each element to HeaderPair, so only HeaderPair objects may be
     * added.
     */
    public final ArrayList headers;


    /**
     * Leaves url null; it must be assigned before openConnection, which reads its protocol.
     */
    public HttpRequest() {
        this.headers = new ArrayList<>();
    }

    public HttpRequest(URL url) {
        this.url = url;
        this.headers = new ArrayList<>();
    }

    public final void addHeader(String name, String value) {
        HeaderPair feature = new HeaderPair(name, value);
        headers.add(feature);
    }

    public final HttpURLConnection openConnection() throws IOException {
        URL url = this.url;
        String protocol = url.getProtocol();
        String PROTOCOL_HTTPS = "https";
        // The https check ignores case, so "HTTPS" matches too; both branches store into the same
        // HttpURLConnection field.
        if (protocol.equalsIgnoreCase(PROTOCOL_HTTPS)) {
            this.connection = (HttpsURLConnection) url.openConnection();
        } else {
            this.connection = (HttpURLConnection) url.openConnection();
        }

        // Set timeout
        int TIMEOUT_IN_30_SECONDS = 30 * 1000;
        // Both timeouts are in milliseconds, so 30 * 1000 gives thirty seconds each for connecting
        // and for reading.
        this.connection.setConnectTimeout(TIMEOUT_IN_30_SECONDS);
        this.connection.setReadTimeout(TIMEOUT_IN_30_SECONDS);
        // Redirect responses come back to the caller as they are instead of being followed.
        this.connection.setInstanceFollowRedirects(false);
        String method = "POST";
        this.connection.setRequestMethod(method);
        ArrayList headerList = this.headers;
        Iterable iterable = (Iterable) headerList;
        Iterator iterator = iterable.iterator();
        // Headers are applied in insertion order; setRequestProperty replaces an earlier value
        // with the same name, so the last duplicate wins.
        while (iterator.hasNext()) {
            Object element = iterator.next();
            HeaderPair header = (HeaderPair) element;
            connection.setRequestProperty(header.name, header.value);
        }
        return connection;
    }
}
