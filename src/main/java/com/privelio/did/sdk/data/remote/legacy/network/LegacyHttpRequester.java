/*
 * Performs one HTTP exchange for the legacy network layer. execute opens a connection through the
 * injected HttpTransport with a JSON content type and optionally sets an Accept header. It then
 * writes the body, reads the status code and reads the response text, and packs the code and text
 * into a DataResponse. The steps must stay in this order: HttpURLConnection rejects
 * setRequestProperty once the request has been sent, and getResponseCode is what sends it.
 */
package com.privelio.did.sdk.data.remote.legacy.network;

import android.text.TextUtils;

import com.privelio.did.sdk.data.remote.legacy.api.DataResponse;
import com.privelio.did.sdk.data.http.transport.HttpTransport;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * The constructor's password and useClientCertificate are passed to openConnection on every
 * request, alongside the per-call url.
 */
public class LegacyHttpRequester {
    private final String password;
    private final boolean useClientCertificate;
    private final HttpTransport transport;

    public LegacyHttpRequester(String password, boolean useClientCertificate, HttpTransport transport) {
        this.password = password;
        this.useClientCertificate = useClientCertificate;
        this.transport = transport;
    }

    /**
     * Returns the status code even when data is null; with no body written, the getResponseCode
     * call alone sends the request.
     */
    private int writeBody(String data, HttpURLConnection conn) throws IOException {
        if (data != null) {
            transport.writeBody(data, conn, "UTF-8");
        }
        return conn.getResponseCode();
    }

    private DataResponse toDataResponse(int responseCode, String serverData) {
        return new DataResponse(responseCode, serverData);
    }

    /**
     * HttpURLConnection throws FileNotFoundException for 404 and 410 replies, which here become an
     * empty string; other IOExceptions from error statuses propagate to the caller.
     */
    private String readBody(HttpURLConnection conn) throws IOException {
        String responseData = "";
        try {
            responseData = transport.readBody(conn.getInputStream());
        } catch (FileNotFoundException e) {
            // no response body, keep it empty
        }
        return responseData;
    }

    /**
     * Package-private and throws IOException, so callers such as LegacyNetworkController decide
     * how failures are reported.
     */
    DataResponse execute(String url, String dataParam, HttpMethod method, String apiVersionAcceptHeader)
            throws IOException {

        HttpURLConnection conn = transport.openConnection(url,
                                                     "application/json",
                                                     method,
                                                     password,
                                                     useClientCertificate);

        // A null or empty header leaves the connection's default Accept value in place.
        if (!TextUtils.isEmpty(apiVersionAcceptHeader)) {
            conn.setRequestProperty("Accept", apiVersionAcceptHeader);
        }
        int responseCode = writeBody(dataParam, conn);
        String innerresponseData = readBody(conn);
        return toDataResponse(responseCode, innerresponseData);
    }
}
