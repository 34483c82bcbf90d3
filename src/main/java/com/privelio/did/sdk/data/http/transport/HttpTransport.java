/*
 * Contract for one HTTP exchange in three steps: openConnection returns a configured connection,
 * writeBody sends a string with a named charset, and readBody reads a response stream into one
 * string.
 */
package com.privelio.did.sdk.data.http.transport;

import com.privelio.did.sdk.data.remote.legacy.network.HttpMethod;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

public interface HttpTransport {
    HttpURLConnection openConnection(String endPoint, String acceptHeader, HttpMethod method,
                                     String password, boolean useClientCertificate) throws ProtocolException;
    void writeBody(String requestBody, HttpURLConnection connection, String encode) throws IOException;
    String readBody(InputStream inputStream) throws IOException;
}
