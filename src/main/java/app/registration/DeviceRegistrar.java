/*
 * Sends a registration POST and turns the exceptions it catches into an HttpResponse with an error
 * code instead of propagating them. sendRequest builds the request from the URL string, copies the
 * caller's headers, opens the connection and posts the payload through HttpExecutor. Each failure
 * type maps to its own code and is logged through logError.
 */
package app.registration;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.registration.model.RegistrationServerResponse;

import app.http.HttpExecutor;
import app.http.HttpRequest;
import app.http.model.HttpResponse;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class DeviceRegistrar {

    public static HttpResponse createResponse(int code, String message) {
        HttpResponse response = new HttpResponse();
        response.setCode(code);
        response.setMessage(message);
        return response;
    }

    /**
     * Adds each map entry as a request header, reading keys and values as strings; an empty map
     * adds nothing.
     */
    public static void copyHeaders(HashMap headers, HttpRequest httpRequest) {
        Set<Map.Entry<String, String>> set = headers.entrySet();

        for (Map.Entry<String, String> e : set) {
            httpRequest.addHeader(e.getKey(), e.getValue());
        }
    }

    public final HttpResponse sendRequest(String urlString, String payload, HashMap headers) {
        HttpResponse httpResponse;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            HttpRequest httpRequest = new HttpRequest(url);
            copyHeaders(headers, httpRequest);
            HttpExecutor httpExecutor = new HttpExecutor();
            connection = httpRequest.openConnection();
            httpResponse = httpExecutor.post(connection, payload);
        } catch (ExecutionException e) {
            // Code 83 holds only until the next step, which replaces it with the HTTP status if
            // the connection can still report one; if it cannot, that failure is logged and 83
            // stays.
            httpResponse = createResponse(83, e.getMessage());
            logError("ExecutionException registerDevice", e.getMessage());
            try {
                httpResponse.setCode(connection.getResponseCode());
            } catch (Exception ex) {
                logError("getResponseCode Exception:", ex.getMessage());
            }
        }
        catch (InterruptedException e) {
            httpResponse= createResponse(Integer.parseInt(RegistrationServerResponse.SERVICE_ERROR.getValue()), e.getMessage());
            logError("InterruptedException registerDevice:", e.getMessage());
            // Restoring the interrupt flag lets code further up this thread still see the
            // interruption.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // Catches everything else, such as a malformed URL from new URL, and appends the cause
            // to the message.
            httpResponse = createResponse(Integer.parseInt(RegistrationServerResponse.SDK_ERROR.getValue()), e.getMessage() + " " + e.getCause());
            logError("Exception registerDevice", e.getMessage());
        }
        return httpResponse;
    }

    public final void logError(String tag, String msg){
        AppLogger.log(getClass().getCanonicalName(),tag,msg, 2);
    }
}
