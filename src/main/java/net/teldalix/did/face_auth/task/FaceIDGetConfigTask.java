/*
 * Posts to the configured server URL with the client id and name. The raw reply is passed unparsed
 * to the controller's setFaceIDPreferencesFromConfig, together with the receive-config callbacks
 * and the face ID enabled flag. This task does no parsing of its own, so the controller decides
 * how the configuration is applied and which receive-config callback to fire.
 */
package net.teldalix.did.face_auth.task;

import net.teldalix.did.client.TransactionApi;
import net.teldalix.did.common.async.RequestCallback;
import net.teldalix.did.face_auth.FaceAuthenticationController;
import net.teldalix.did.face_auth.registration.listener.FaceIDReceiveConfig;

public class FaceIDGetConfigTask implements RequestCallback<String> {

    private final TransactionApi requestSender;
    private FaceAuthenticationController faceAuthenticationController;

    private boolean faceIdEnabled;

    private FaceIDReceiveConfig receiveConfig;

    private String serverUrl;

    private String clientName;

    private String clientId;


    public FaceIDGetConfigTask(String clientId, String serverUrl, FaceIDReceiveConfig receiveConfig,
                               boolean faceIdEnabled, String clientName, FaceAuthenticationController faceAuthenticationController, TransactionApi requestSender) {
        this.requestSender = requestSender;
        this.receiveConfig = receiveConfig;
        this.serverUrl = serverUrl;
        this.faceAuthenticationController = faceAuthenticationController;
        this.faceIdEnabled = faceIdEnabled;
        this.clientId = clientId;
        this.clientName = clientName;
    }

    @Override
    public String connectionRequest() {
        // Client id and client name are passed to postWithHeaders alongside the URL, in that
        // order.
        return requestSender.postWithHeaders(serverUrl, clientId, clientName);
    }

    @Override
    public void validateServerResponse(String response) {
        // The faceIdEnabled value captured at construction goes to the controller unchanged, along
        // with the callbacks it may signal.
        faceAuthenticationController.setFaceIDPreferencesFromConfig(response, receiveConfig, faceIdEnabled);
    }

}
