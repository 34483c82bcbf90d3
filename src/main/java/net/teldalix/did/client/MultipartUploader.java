/*
 * Builds a multipart/mixed POST body and streams it directly onto an HttpURLConnection as parts
 * are added. The constructor opens the connection and its output stream, so all headers are fixed
 * there. addFormField and addFilePart then write boundary-delimited parts in call order, and
 * finishAndRead writes the closing boundary, closes the writer and reads the reply. Each instance
 * serves one request, since finishAndRead closes the writer.
 */
package net.teldalix.did.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import net.teldalix.did.network.ConnectionFactory;

public class MultipartUploader {
    private final String boundary;
    private OutputStream outputStream;
    private PrintWriter writer;
    private HttpURLConnection connection;

    /**
     * The load flag adds the v7 vendor Accept header. Every request property is set before
     * getOutputStream, because the connection accepts no header changes once it is connected.
     */
    public MultipartUploader(String url, String charset, ConnectionFactory connectionProvider, boolean load) throws IOException {
        this.boundary = "XF97mO7gxNYVhG_dyRxsa3FPaBEoJ9djWEuC9";
        this.connection = connectionProvider.openConnection(url);
        this.connection.setUseCaches(false);
        this.connection.setDoOutput(true);
        this.connection.setDoInput(true);
        this.connection.setRequestMethod("POST");
        this.connection.setRequestProperty("Content-Type", "multipart/mixed; boundary=" + this.boundary);
        this.connection.setRequestProperty("Connection", "Keep-Alive");
        this.connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        if (load) {
            setHeader("Accept", "application/vnd.detectid.v7+json");
        }
        this.outputStream = this.connection.getOutputStream();
        // Autoflush only triggers on println, printf and format, so the append calls elsewhere
        // flush explicitly.
        this.writer = new PrintWriter(new OutputStreamWriter(this.outputStream, charset), true);
    }

    private void setHeader(String key, String value) {
        connection.setRequestProperty(key, value);
    }

    /**
     * Closes the multipart body and returns the last line of the response,
     * or the status code as text for 406 and 408.
     */
    public String finishAndRead() throws IOException {
        this.writer.append("--" + this.boundary + "--").append("\r\n");
        this.writer.close();
        String response = "";
        int status = this.connection.getResponseCode();
        if (status == HttpURLConnection.HTTP_OK) {
            InputStream body = this.connection.getInputStream();
            // The request invites gzip and deflate, so a body sent that way is decoded here.
            String encoding = this.connection.getContentEncoding();
            if ("gzip".equalsIgnoreCase(encoding)) {
                body = new GZIPInputStream(body);
            } else if ("deflate".equalsIgnoreCase(encoding)) {
                body = new InflaterInputStream(body);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(body));
            // Each read overwrites response, so only the last line survives: a body of a, newline,
            // b yields b, and an empty body yields the empty string.
            String line = null;
            try {
                while (true) {
                    line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    response = line;
                }
            } finally {
                reader.close();
                this.connection.disconnect();
            }
        } else if (status == HttpURLConnection.HTTP_CLIENT_TIMEOUT || status == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            // 406 and 408 come back as their numbers in text, so callers compare against
            // String.valueOf of the status. The error body is not read.
            response = String.valueOf(status);
        } else {
            // Any other status, including other 2xx codes, surfaces as an IOException.
            throw new IOException("Server returned non-OK status: " + status);
        }
        return response;
    }

    /**
     * The part header goes through the writer and is flushed so it precedes the raw bytes. The
     * file is then copied in 4096-byte chunks straight to the output stream, bypassing the
     * writer's charset encoding, and a trailing CRLF ends the part.
     */
    void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        this.writer.append("--" + this.boundary).append("\r\n");
        this.writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + "\r\n" + "Content-Type: application/octet-stream").append("\r\n");
        this.writer.append("\r\n");
        this.writer.flush();
        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        while (true) {
            int bytesRead = inputStream.read(buffer);
            if (bytesRead == -1) {
                break;
            }
            this.outputStream.write(buffer, 0, bytesRead);
        }
        this.outputStream.flush();
        inputStream.close();
        this.writer.append("\r\n");
        this.writer.flush();
    }

    /**
     * The value is written through the writer, so it is encoded with the charset passed to the
     * constructor.
     */
    void addFormField(String name, String value) {
        this.writer.append("--" + this.boundary).append("\r\n");
        this.writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append("\r\n");
        this.writer.append("\r\n");
        this.writer.append(value).append("\r\n");
        this.writer.flush();
    }
}
