/*
 * Builds a DefaultOfflineController by wiring together a symmetrical encryptor made from the
 * device key, a QR challenge parser, and a device key provider backed by the given device
 * recognition.
 */
package com.privelio.did.sdk.offline;

import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.encryption.api.SymmetricalEncryptor;
import com.privelio.did.sdk.offline.controller.DefaultOfflineController;
import com.privelio.did.sdk.offline.controller.OfflineController;
import com.privelio.did.sdk.offline.encryptorProvider.DefaultEncryptorProvider;
import com.privelio.did.sdk.offline.key.DeviceKeyProvider;
import com.privelio.did.sdk.offline.parser.QrChallengeParser;

import java.security.Key;

/**
 * Factory to provides the {@link OfflineController} instance.
 */
public class OfflineControllerFactory {

    /**
     * @return the instance of {@link OfflineController}.
     * @param deviceKey {@link Key}
     * @param deviceRecognition {@link DeviceRecognition}
     */
    public OfflineController getOfflineController(final Key deviceKey, final DeviceRecognition deviceRecognition) {

        // Each call creates fresh collaborators, so controllers from separate calls share no
        // instances created here.
        final DefaultEncryptorProvider defaultEncryptorProvider = new DefaultEncryptorProvider();
        // The device key does not go to the controller directly; it reaches it only inside this
        // encryptor.
        final SymmetricalEncryptor symmetricalEncryptor = defaultEncryptorProvider.providesSymmetricalEncryptor(deviceKey);
        final QrChallengeParser qrChallengeParser = new QrChallengeParser();
        final DeviceKeyProvider deviceKeyProvider = new DeviceKeyProvider(deviceRecognition);

        return new DefaultOfflineController(symmetricalEncryptor, qrChallengeParser, deviceKeyProvider);
    }
}
