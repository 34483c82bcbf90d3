/*
 * Performs one of three jobs chosen by kind, with owner, connection and payload cast to different
 * types for each job. Kind 0 sends a string body as a POST and returns an HttpResponse. Kind 1
 * streams files plus a JSON part as a multipart/form-data POST through the stream and writer
 * fields of a JsonConverter, then returns an HttpResponse. Any other kind submits a TaskRunnable
 * to an ExecutorHolder's executor and returns the value of that submit.
 */
package app.http;

import app.enterurl.TaskRunnable;
import app.executors.ExecutorHolder;
import app.params.TaskParams;
import app.registration.JsonConverter;
import app.response.HttpResponse;
import com.selrelix.didm_auth.face_auth.model.FaceRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

public final class RequestTask implements Callable {
    /**
     * 0 and 1 have fixed branches; every other value falls to the default branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Typed as Object because its type depends on kind: an HttpURLConnection for 0 and 1, a
     * Callable otherwise.
     */
    public final Object connection;
    /**
     * A String for kind 0, a FaceRequest for kind 1 and a TaskParams otherwise.
     */
    public final Object payload;

    public RequestTask(Object owner, Object connection, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.connection = connection;
        this.payload = payload;
    }

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            case 0:
                HttpExecutor executor = (HttpExecutor) owner;
                HttpURLConnection conn = (HttpURLConnection) connection;
                String payload = (String) this.payload;
                String method = "POST";
                conn.setRequestMethod(method);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                // A null payload sends no body; the request still goes out when getResponseCode is
                // called.
                if (payload != null) {
                    OutputStream output = conn.getOutputStream();
                    // Encodes the body as UTF-8; closing the writer also closes the connection's
                    // output stream, which completes the request body.
                    OutputStreamWriter writer = new OutputStreamWriter(output, "UTF-8");
                    writer.write(payload);
                    writer.flush();
                    writer.close();
                }
                HttpResponse response = new HttpResponse();
                response.setStatusCode(conn.getResponseCode());
                int code = response.getStatusCode();
                // Only a 2xx status reads the body; for a code such as 404 the response keeps just
                // the status code, and getInputStream is never called because it throws for 4xx
                // and 5xx codes.
                if (code >= 200 && code < 300) {
                    InputStream inputStream = conn.getInputStream();
                    response.setBody(StreamUtil.readAll(inputStream));
                }
                return response;

            case 1:
                JsonConverter converter = (JsonConverter) owner;
                HttpURLConnection connection = (HttpURLConnection) this.connection;
                FaceRequest request = (FaceRequest) this.payload;
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                // The output stream and writer are stored on the converter, so raw file bytes and
                // text parts go to the same underlying stream.
                converter.outputStream = connection.getOutputStream();
                // Autoflush acts only on println, printf and format, not on append, so each text
                // section is flushed by hand before raw bytes are written.
                converter.writer =
                    new PrintWriter(new OutputStreamWriter(converter.outputStream,
                        StandardCharsets.UTF_8), true);
                // Each file becomes its own part, all under the same field name from getFileName,
                // with the file's own name as filename.
                for (File uploadFile : request.getFaceData()) {
                    String keyParam = request.getFileName();
                    String fileName = uploadFile.getName();
                    // Every part opens with two dashes, the boundary string and CRLF; the same
                    // boundary string appears in all three places and must stay identical in each.
                    converter.writer.append("--")
                        .append("XF97mO7gxNYVhG_dyRxsa3FPaBEoJ9djWEuC9")
                        .append("\r\n");
                    converter.writer.append("Content-Disposition: form-data; name=\"").
                        append(keyParam)
                        .append("\"; filename=\"")
                        .append(fileName)
                        .append("\"\r\nContent-Type: ")
                        .append("application/octet-stream") // Binary data for the file
                        .append("\r\n");
                    // The blank line ends the part headers; the flush pushes that text out before
                    // raw file bytes follow on the underlying stream, keeping the order correct.
                    converter.writer.append("\r\n");
                    converter.writer.flush();
                    try (FileInputStream fileInputStream =
                        new FileInputStream(uploadFile)) {
                        // Copies the file in 4096-byte chunks; read returns -1 at end of file and
                        // the last chunk may be shorter, so only bytesRead bytes are written.
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = fileInputStream.read(buffer)) != -1)
                            converter.outputStream.write(buffer, 0, bytesRead);
                        converter.outputStream.flush();
                        // CRLF after the file data separates it from the next boundary line.
                        converter.writer.append("\r\n");
                        converter.writer.flush();
                    }
                }
                // After the files, one more text part named JSON_MESSAGE carries getBodyRequest as
                // its content.
                String json = request.getBodyRequest();
                String nameParam = "JSON_MESSAGE";
                converter.writer.append("--")
                    .append("XF97mO7gxNYVhG_dyRxsa3FPaBEoJ9djWEuC9")
                    .append("\r\n");
                converter.writer.append("Content-Disposition: form-data; name=\"").append(nameParam)
                    .append("\"").append("\r\n")
                    .append("\r\n");
                converter.writer.append(json)
                    .append("\r\n");
                converter.writer.flush();
                // The closing delimiter adds two dashes after the boundary, marking the end of the
                // multipart body.
                converter.writer.append("--").append("XF97mO7gxNYVhG_dyRxsa3FPaBEoJ9djWEuC9").append("--")
                    .append("\r\n");
                converter.writer.flush();
                // Closing the writer also closes the connection's output stream, finishing the
                // upload before the status is read.
                converter.writer.close();
                response = new HttpResponse();
                byte[] jsonResponse;
                response.setStatusCode(connection.getResponseCode());
                // Unlike kind 0, the body is read for any status, so an error status makes
                // getInputStream throw IOException out of call.
                jsonResponse = StreamUtil.readAll(connection.getInputStream());
                response.setBody(jsonResponse);
                connection.disconnect();
                return response;
            default:


                // The Callable and TaskParams are wrapped in a TaskRunnable and handed to the
                // holder's executor; call returns the result of that submit instead of an
                // HttpResponse.
                ExecutorHolder holder = (ExecutorHolder) owner;
                Callable task = (Callable) this.connection;
                TaskParams params = (TaskParams) this.payload;
                return holder.executor.submit(new TaskRunnable(task, 18, params));
        }
    }
}
