/*
 * Implements HttpTransport over HttpURLConnection. openConnection gets a connection from a fresh
 * ConnectionManager, then sets the method, a 7000 ms (7 second) connect timeout and JSON content,
 * accept and user-agent headers. writeBody sends a string in a named charset, and readBody turns a
 * response stream into text. Headers must be set before writeBody, because getOutputStream
 * connects and setRequestProperty is rejected after that.
 */
package com.privelio.did.sdk.data.http.transport;

import com.privelio.did.sdk.data.remote.legacy.network.HttpMethod;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

import com.privelio.did.sdk.data.http.connection.ConnectionManager;

public class DefaultHttpTransport implements HttpTransport {

    /**
     * Each call makes a new ConnectionManager, so the key store is loaded again for every request
     * and nothing is cached between requests.
     */
    private HttpURLConnection openConnection(String endPoint, String password, boolean useClientCertificate) {
        ConnectionManager connectionManager = new ConnectionManager(password, useClientCertificate);
        return connectionManager.openConnection(endPoint);
    }

    /**
     * Ends every line with '\n', so "\r\n" endings become '\n'. For example, input "a\r\nb"
     * becomes "a\nb\n", and an empty stream gives "".
     */
    String readLines(BufferedReader rd) throws IOException {
        StringBuilder response = new StringBuilder();
        String line;
        while ((line = rd.readLine()) != null) {
            response.append(line);
            response.append('\n');
        }

        return response.toString();
    }

    @Override
    public String readBody(final InputStream inputStream) throws IOException {
        final BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        // Without a charset argument, InputStreamReader decodes with the platform default charset,
        // not the one passed to writeBody.
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream));

        return readLines(bufferedReader);
    }

    @Override
    public HttpURLConnection openConnection(final String endPoint, final String acceptHeader,
                                            final HttpMethod method, final String password,
                                            final boolean useClientCertificate)
            throws ProtocolException {
        HttpURLConnection connection = openConnection(endPoint, password,
                useClientCertificate);
        connection.setDoOutput(true);
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(7000);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", acceptHeader);
        connection.setRequestProperty("user-agent", "DetectID");

        return connection;
    }

    @Override
    public void writeBody(String requestBody, HttpURLConnection connection, String encode) throws IOException {
        OutputStream out = connection.getOutputStream();

        // An unknown charset name in encode throws UnsupportedEncodingException before anything is
        // written.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out, encode);
        outputStreamWriter.write(requestBody);
        outputStreamWriter.flush();
        // Closing the writer also closes the connection's output stream, which ends the request
        // body.
        outputStreamWriter.close();
    }
}
