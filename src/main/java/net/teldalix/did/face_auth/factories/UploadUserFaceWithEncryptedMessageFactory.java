/*
 * Creates the face upload for one transaction in a fixed order. It encrypts the template and stops
 * with null if that yields no file. It then builds, encrypts and signs the JSON message and wraps
 * m, s and k. The one AES key from generateRandomAesKeyHash serves the template file, m and k
 * alike, so all three must reach the server together.
 */
package net.teldalix.did.face_auth.factories;

import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;

import java.io.File;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.face_auth.contracts.UploadUserFace;
import net.teldalix.did.face_auth.encryption.FaceEncryptor;
import net.teldalix.did.face_auth.files.FaceIdFilesProvider;
import net.teldalix.did.push_auth.handler.GenericJsonConverter;
import net.teldalix.did.store.LogSink;

/**
 * Builds the upload as the SDK's other requests are built. A fresh AES key encrypts the message
 * {"transactionId","fingerprint"[,"additionalInfo"]} into m and the template into the file; the
 * message is signed with the device key into s, and the AES key is RSA-encrypted with the server
 * key into k. encryptContent is the JSON {"m","s","k"}.
 */
public class UploadUserFaceWithEncryptedMessageFactory implements UploadUserFaceFactory {

    private final CryptoService cryptoService;
    private final DeviceRecognition deviceRecognition;
    private final FaceEncryptor faceEncryptor;
    private final LogSink logger;
    private final FaceIdFilesProvider faceIdFilesProvider;
    private final GenericJsonConverter<Map<String, String>> jsonConverter;

    public UploadUserFaceWithEncryptedMessageFactory(CryptoService cryptoService, DeviceRecognition deviceRecognition,
                                                     FaceEncryptor faceEncryptor, LogSink logger,
                                                     FaceIdFilesProvider faceIdFilesProvider,
                                                     GenericJsonConverter<Map<String, String>> jsonConverter) {
        this.cryptoService = cryptoService;
        this.deviceRecognition = deviceRecognition;
        this.faceEncryptor = faceEncryptor;
        this.logger = logger;
        this.faceIdFilesProvider = faceIdFilesProvider;
        this.jsonConverter = jsonConverter;
    }

    @Override
    public UploadUserFace getUploadUserFace(RSAPublicKey didPublicKey, RSAPrivateKey devicePrivateKey, String additionalInfo,
                                            String transactionId, byte[] faceTemplate, String url) {
        String aesKey = cryptoService.generateRandomAesKeyHash();

        // encrypt returns null on failure, and then no file is added.
        byte[] encryptedTemplate = faceEncryptor.encrypt(faceTemplate, aesKey);
        List<File> files = new ArrayList<>();
        if (encryptedTemplate != null) {
            faceIdFilesProvider.addFileToList(files, encryptedTemplate);
        }
        // The list is checked rather than the bytes, so any case that leaves it empty returns null
        // after logging, before any signing or RSA work.
        if (files.isEmpty()) {
            logger.logError(getClass().getSimpleName(), "getUploadUserFace", "No face template file", LogMessagePriority.IMPORTANT_AND_URGENT);
            return null;
        }

        // LinkedHashMap keeps the keys in insertion order, so transactionId, fingerprint and
        // additionalInfo reach the converter in that order.
        Map<String, String> message = new LinkedHashMap<>();
        message.put("transactionId", transactionId);
        message.put("fingerprint", deviceRecognition.getUuidDeviceFingerprint());
        // A null or empty value leaves the key out. Otherwise the stored value is decrypted with
        // the device key and placed as plain text inside the message, which m then encrypts.
        if (additionalInfo != null && !additionalInfo.isEmpty()) {
            message.put("additionalInfo", cryptoService.decryptWithDeviceKey(additionalInfo));
        }
        String messageJson = jsonConverter.toJson(message);

        Map<String, String> businessRequest = new LinkedHashMap<>();
        businessRequest.put("m", cryptoService.encryptWithKeyString(messageJson, aesKey));
        // s is taken over messageJson itself, the same string that m encrypts, so the signature
        // covers the plaintext message and not m.
        businessRequest.put("s", cryptoService.signWithPrivateKey(messageJson, devicePrivateKey));
        businessRequest.put("k", cryptoService.encryptAsymmetric(aesKey, didPublicKey));

        UploadUserFace uploadUserFace = new UploadUserFace();
        // The three values go as one JSON string; the files and the url are carried beside it, not
        // inside it.
        uploadUserFace.encryptContent = jsonConverter.toJson(businessRequest);
        uploadUserFace.facefile = files;
        uploadUserFace.server = url;
        return uploadUserFace;
    }
}
