/*
 * Receives Firebase messaging callbacks and hands them to the SDK. New tokens are saved as the
 * registration id, and non-empty data messages go to the registration API when notifications are
 * enabled. Deleted messages and send errors trigger a push transaction notification with null
 * arguments. Dependencies are created lazily, because the service's fields start empty and any
 * callback may be the first one to run.
 */
package net.teldalix.did.firebase_service;

import android.content.Context;
import android.content.SharedPreferences;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.local.persistence.api.PersistenceFactory;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import net.teldalix.did.DetectID;
import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.locator.AppComponentProvider;
import net.teldalix.did.push_auth.VeldeNorController;

public class FirebaseGCMReceiverService extends FirebaseMessagingService {

    private Context context;
    private VeldeNorController veldeNorController;
    private CryptoService cryptoService;
    private DeviceRecognition deviceRecognition;
    private Persistence persistence;

    private VeldeNorController getVeldeNorController() {
        initDependencies();
        return DetectID.sdk(context.getApplicationContext()).PUSH_API.getVeldeNorController();
    }

    /**
     * Fills each field only while it is still null, so repeated calls across callbacks reuse the
     * first instances.
     */
    private void initDependencies(){
        if(context == null){
            context = this.getApplicationContext();
        }

        if(persistence == null){
            // Opens the private "preferences" file, which is also the source of the notification
            // switch read in onMessageReceived.
            SharedPreferences sh = getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
            persistence = PersistenceFactory.getNewPersistenceInstance(sh);
        }

        if(deviceRecognition == null) {
            deviceRecognition = AppComponentProvider.provideAppComponent(context).deviceRecognition();
        }

        if(cryptoService == null){
            cryptoService = AppComponentProvider.provideAppComponent(context).deviceInfoProvider();
        }
    }

    @Override
    public void onDeletedMessages() {
        initDependencies();
        veldeNorController = this.getVeldeNorController();
        veldeNorController.sendPushTransactionNotification(null, null);
    }

    @Override
    public void onSendError(String s, Exception e) {
        // Reuses a controller cached by an earlier callback and fetches one only when none is held
        // yet.
        if (veldeNorController == null) {
            veldeNorController = this.getVeldeNorController();
        }
        veldeNorController.sendPushTransactionNotification(null, null);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Set directly because this callback does not go through initDependencies.
        context = this.getApplicationContext();
        AppComponentProvider.provideAppComponent(context).registrationApi().saveRegistrationId(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        initDependencies();
        Map<String, String> messageData = remoteMessage.getData();
        // Empty payloads are dropped. The stored Notification_Management flag, which counts as
        // true when never set, can switch forwarding off.
        if (!messageData.isEmpty() && persistence.get("Notification_Management", true)){
            AppComponentProvider.provideAppComponent(context).registrationApi().onPushMessage(messageData);
        }
    }
}
