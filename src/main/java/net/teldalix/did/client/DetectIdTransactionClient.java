/*
 * Sends JSON and multipart requests over HttpURLConnection objects from a ConnectionFactory and
 * turns each reply into a string. Public TransactionApi methods catch exceptions and map failures
 * to null or to the SERVICE_ERROR value. Private helpers run in a fixed order: open a connection
 * with method and timeouts, set headers, write the body, then read the status and body. readBody
 * closes the stream and disconnects, so each connection serves one exchange. Face template uploads
 * go through MultipartUploader, with a retry path that falls back to a request without the
 * versioned Accept header.
 */
package net.teldalix.did.client;

import android.util.Log;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.List;

import net.teldalix.did.common.transaction.TransactionResponse;
import net.teldalix.did.network.ConnectionFactory;

@Deprecated
public class DetectIdTransactionClient implements TransactionApi {
    private static final String TAG = "net.teldalix.did.a.YhBCCc";
    private final ConnectionFactory connectionProvider;

    public DetectIdTransactionClient(ConnectionFactory connectionProvider) {
        this.connectionProvider = connectionProvider;
    }

    /**
     * Unlike sendConfirm, this adds a 2 second read timeout and reduces every non-200 status to
     * SERVICE_ERROR after logging the code.
     */
    private String sendJson(String json, String postUrl) throws IOException {
        HttpURLConnection connection = openPostConnection(postUrl);
        connection.setReadTimeout(2000);
        setJsonHeaders(connection);
        writeBody(json, connection);
        return readConfirmResponse(connection);
    }

    /**
     * Returns null for any status other than 200, so callers of postWithHeaders see null both for
     * a bad status and for an exception.
     */
    private String readOkResponse(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? readBody(connection) : null;
    }

    /**
     * The 7 second connect timeout applies to every POST built here. setDoOutput must be set
     * before writeBody asks for the output stream.
     */
    private HttpURLConnection openPostConnection(String postURL)
            throws ProtocolException {
        HttpURLConnection connection = openRawConnection(postURL);
        connection.setConnectTimeout(7000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        return connection;
    }

    /**
     * There is no read timeout here, and the status goes through parseResponse, so 400 and 422
     * give distinct TransactionResponse values.
     */
    private String sendConfirm(String json, String url) throws IOException {
        HttpURLConnection connection = openPostConnection(url);
        setJsonHeaders(connection);
        writeBody(json, connection);
        return parseResponse(connection);
    }

    private String readConfirmResponse(HttpURLConnection connection) throws IOException {
        int responsecode = connection.getResponseCode();
        if (responsecode == HttpURLConnection.HTTP_OK) {
            return readBody(connection);
        }
        LogUtils.logWarningWithPriority(DetectIdTransactionClient.class.getSimpleName(),
                "postConfirmTransaction", "responseCode = " + responsecode,
                LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        return TransactionResponse.SERVICE_ERROR.getValue();
    }

    /**
     * Certificates loaded through applyCodes are on this same factory that opens every connection
     * in the class.
     */
    private HttpURLConnection openRawConnection(String url) {
        return connectionProvider.openConnection(url);
    }

    /**
     * This is the versioned variant: the true flag makes MultipartUploader send the v7 Accept
     * header. The JSON goes first as the JSON_MESSAGE part, then one part per file under the same
     * field key. A file that fails to stream is logged by addFile, and the loop goes on to the
     * next file.
     */
    private MultipartUploader buildMultipartRequest(String json, List<File> files, String serviceURL, String fileKey) throws IOException {
        MultipartUploader multipartUploader = new MultipartUploader(serviceURL, "UTF-8", this.connectionProvider, true);
        multipartUploader.addFormField("JSON_MESSAGE", json);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            addFile(multipartUploader, file, fileKey);
        }
        return multipartUploader;
    }

    /**
     * Closing the writer closes the connection's output stream, which ends the request body before
     * the status is read.
     */
    private void writeBody(String json, HttpURLConnection connection) throws IOException {
        OutputStream os = connection.getOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(os, "UTF-8");
        writer.write(json);
        writer.flush();
        writer.close();
    }

    /**
     * Every POST here sends a JSON Content-Type; only the Accept value varies between callers.
     */
    private void setHeaders(HttpURLConnection connection, String acceptValueHeader) {
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", acceptValueHeader);
        connection.setRequestProperty("user-agent", "DetectID");
    }

    private void addFile(MultipartUploader multipartUploader, File file, String fileKey) {
        try {
            multipartUploader.addFilePart(fileKey, file);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }

    private String getJson(String getURL) throws IOException {
        HttpURLConnection connection = openGetConnection(getURL);
        return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? readBody(connection) : null;
    }

    private void setJsonHeaders(HttpURLConnection connection) {
        String acceptValueHeader = "application/json";
        setHeaders(connection, acceptValueHeader);
    }


    private String sendWithHeaders(String json, String postUrl, String acceptValueHeader)
            throws IOException {
        HttpURLConnection connection = openPostConnection(postUrl);
        setHeaders(connection, acceptValueHeader);
        writeBody(json, connection);
        return readOkResponse(connection);
    }

    /**
     * Reads the body line by line with the platform default charset and appends a newline after
     * each line, so a one-line reply ok comes back as ok followed by a newline. The finally block
     * closes the reader and disconnects even if reading fails.
     */
    private String readBody(HttpURLConnection connection) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedInputStream is = new BufferedInputStream(connection.getInputStream());
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        try {
            String inputLine = "";
            while ((inputLine = br.readLine()) != null) {
                sb.append(inputLine);
                sb.append("\n");
            }
        } finally {
            br.close();
            connection.disconnect();
        }
        return sb.toString();
    }

    /**
     * GET requests carry the v6 vendor Accept value instead of plain JSON.
     */
    private HttpURLConnection openGetConnection(String getURL)
            throws ProtocolException {
        HttpURLConnection connection = openRawConnection(getURL);
        connection.setConnectTimeout(7000);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/vnd.detectid.v6");
        connection.setRequestMethod("GET");
        return connection;
    }

    /**
     * Same as buildMultipartRequest but with the false flag, so no versioned Accept header is
     * sent.
     */
    private MultipartUploader buildLegacyMultipartRequest(String json, List<File> files, String serviceURL, String fileKey) throws IOException {
        MultipartUploader multipartUploader = new MultipartUploader(serviceURL, "UTF-8", this.connectionProvider, false);
        multipartUploader.addFormField("JSON_MESSAGE", json);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            addFile(multipartUploader, file, fileKey);
        }
        return multipartUploader;
    }

    /**
     * Every exception becomes null, the same value getJson returns for a non-200 status.
     */
    @Override
    public String fetchJson(String url) {
        try {
            return getJson(url);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any exception is logged and answered with SERVICE_ERROR, so this method returns either a
     * body or SERVICE_ERROR, never null.
     */
    @Override
    public String postJson(String json, String url) {
        try {
            return sendJson(json, url);
        } catch (Exception e) {
            LogUtils.logWarningWithPriority(DetectIdTransactionClient.class.getSimpleName(),
                    "postConfirmTransaction", e.getMessage(),
                    LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        }
        return TransactionResponse.SERVICE_ERROR.getValue();
    }

    @Override
    public String postWithHeaders(String json, String url, String acceptHeader) {
        try {
            return sendWithHeaders(json, url, acceptHeader);
        } catch (Exception e2) {
            LogUtils.logWarningWithPriority(DetectIdTransactionClient.class.getSimpleName(),
                    "getConfigDetectId", e2.getMessage(),
                    LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
        }
        return null;
    }

    /**
     * A single attempt without the versioned Accept header. finishAndRead returns 406 or 408 as
     * text and throws for other non-200 codes, which ends here as SERVICE_ERROR.
     */
    @Override
    public String uploadFaceTemplates(String json, List<File> faceTemplates, String serviceURL) {
        try {
            MultipartUploader multipartRequest = buildLegacyMultipartRequest(json, faceTemplates, serviceURL, "FACETEMPLATES");
            return multipartRequest.finishAndRead();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return TransactionResponse.SERVICE_ERROR.getValue();
        }
    }

    /**
     * Maps a status to a TransactionResponse value: 200 gives the body, 400 gives
     * PARAMETER_MISSING, 422 gives INVALID_DATA, and 500 or any other code gives SERVICE_ERROR,
     * with unexpected codes also logged.
     */
    public String parseResponse(HttpURLConnection connection) throws IOException {
        String response = TransactionResponse.SERVICE_ERROR.getValue();
        int responseCode = connection.getResponseCode();
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                response = readBody(connection);
                break;
            case HttpURLConnection.HTTP_BAD_REQUEST:
                response = TransactionResponse.PARAMETER_MISSING.getValue();
                break;
            case 422:
                response = TransactionResponse.INVALID_DATA.getValue();
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                response = TransactionResponse.SERVICE_ERROR.getValue();
                break;
            default:
                LogUtils.logWarningWithPriority(DetectIdTransactionClient.class.getSimpleName(),
                        "processTransactionPushResponse", "responseCode = " + responseCode, LogMessagePriority.NOT_IMPORTANT_NOT_URGENT);
                response = TransactionResponse.SERVICE_ERROR.getValue();
        }
        return response;
    }

    /**
     * Passes the codes straight to the connection factory's loadCertificates.
     */
    @Override
    public void applyCodes(int[] codes) {
        connectionProvider.loadCertificates(codes);
    }

    /**
     * Exceptions map to SERVICE_ERROR; parseResponse does the status mapping.
     */
    @Override
    public String postConfirmTransaction(String json, String url) {
        try {
            return sendConfirm(json, url);
        } catch (Exception exception) {
            return TransactionResponse.SERVICE_ERROR.getValue();
        }
    }

    /**
     * A fresh legacy request is built for the retry because the first uploader's body is already
     * closed, and each file is read again. A 408 result is returned without retrying; other
     * non-200 statuses throw and end as SERVICE_ERROR.
     */
    @Override
    public String uploadFaceTemplatesWithRetry(String json, List<File> faceTemplates, String serviceURL) {
        try {
            MultipartUploader multipartRequest = buildMultipartRequest(json, faceTemplates, serviceURL, "FACETEMPLATES");
            String result = multipartRequest.finishAndRead();
            // On 406 the upload is repeated without the v7 Accept header
            if (result.equals(String.valueOf(HttpURLConnection.HTTP_NOT_ACCEPTABLE)))
                result = buildLegacyMultipartRequest(json, faceTemplates, serviceURL, "FACETEMPLATES").finishAndRead();
            return result;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return TransactionResponse.SERVICE_ERROR.getValue();
        }
    }
}
