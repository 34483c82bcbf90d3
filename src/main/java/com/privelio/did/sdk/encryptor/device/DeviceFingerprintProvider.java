/*
 * Supplies device identifiers built around a random UUID that is created on first request, stored
 * in Persistence under "uuid_fingerprint" after encryption by SecretKeyEncryptor, and decrypted on
 * every later read. The key methods hash that UUID, or a stored legacy fingerprint, with MD5 into
 * lowercase hex. The class also reads flags from the same store and fills DeviceInfoLegacy with a
 * phone id and model text. Every read goes through the current persistence field, which
 * setPersistence can replace.
 */
package com.privelio.did.sdk.encryptor.device;

import android.os.Build;
import android.text.TextUtils;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;
import com.privelio.did.sdk.data.utils.LogMessagePriority;
import com.privelio.did.sdk.data.utils.LogUtils;
import com.privelio.did.sdk.encryptor.devicerecognition.api.AccountParameters;
import com.privelio.did.sdk.encryptor.devicerecognition.api.DeviceRecognition;
import com.privelio.did.sdk.encryptor.devicerecognition.requests.DeviceInfoLegacy;
import com.privelio.did.sdk.encryptor.legacy.api.SecretKeyEncryptor;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

public class DeviceFingerprintProvider implements DeviceRecognition {

    /**
     * Fixed storage keys; the per-client update flags use the client id itself as the key instead.
     */
    private static final String UUID_FINGERPRINT_KEY = "uuid_fingerprint";
    private static final String PUSH_SERVICE_ENABLE_KEY = "push_service_enable";
    private static final String LEGACY_FINGERPRINT = "legacy_fingerprint";
    private static final String REGISTRATION_ID = "registration_id";

    private final SecretKeyEncryptor secretKeyEncryptor;
    /**
     * Not final because setPersistence swaps it; the next getUuidDeviceFingerprint then generates
     * a new UUID if the new store lacks the key.
     */
    private Persistence persistence;

    public DeviceFingerprintProvider(Persistence persistence,
                                     SecretKeyEncryptor secretKeyEncryptor) {
        this.persistence = persistence;
        this.secretKeyEncryptor = secretKeyEncryptor;
    }

    /**
     * Takes 32 bytes from SecureRandom and decodes them as UTF-8; the string only serves as input
     * to nameUUIDFromBytes.
     */
    private String generateRandomSeed() {
        byte[] bytes = new byte[32];
        SecureRandom random = new SecureRandom();
        random.nextBytes(bytes);
        return new String(bytes, Charset.forName("UTF-8"));
    }

    private void storeUuidFingerprint(final String uuid_fingerprint) {
        persistence.put(UUID_FINGERPRINT_KEY, uuid_fingerprint);
    }

    private String readStoredUuidFingerprint() {
        String uuid_fingerprint =  persistence.get(UUID_FINGERPRINT_KEY, "");
        // Decryption is applied on every version. The stored string is always in encrypted
        // form.
        uuid_fingerprint = secretKeyEncryptor.decrypt(uuid_fingerprint);

        return uuid_fingerprint;
    }

    private String hashWithMd5(final String data) {
        return hashWithAlgorithm(data, "MD5");
    }

    /**
     * Turns each byte into two lowercase hex digits, high nibble first, so a 16-byte MD5 digest
     * gives 32 characters. For example, byte 0xA7 is -89 as an int. After >>> 4 and the 0x0F mask
     * its high nibble is 10, written as 'a' (97 + 0). The low nibble 7 is then written as '7' (48
     * + 7), giving "a7".
     */
    private String toHexString(final byte[] array) {
        StringBuilder hex = new StringBuilder(64);
        int b;
        for (byte b1 : array) {
            b = (b1 >>> 4) & 0x0F;
            int cont = 0;
            // Runs exactly twice per byte: the first pass writes the high nibble with cont at 0,
            // and the second writes the low nibble and breaks.
            while (true) {
                if (0 <= b && 9 >= b) {
                    hex.append((char) (48 + b));
                } else {
                    hex.append((char) (97 + (b - 10)));
                }

                b = b1 & 0x0F;
                if (cont >= 1) {
                    break;
                }
                cont++;
            }
        }
        return hex.toString();
    }

    private String loadLegacyFingerprint() {
        return persistence.get(LEGACY_FINGERPRINT, "");
    }

    private String getLegacyFingerprintDecrypted() {
        String fingerPrint = loadLegacyFingerprint();

        // A legacy value that is empty, or missing and so read with default "", is returned as it
        // is, without decryption.
        return TextUtils.isEmpty(fingerPrint) ? fingerPrint : decryptLegacy(fingerPrint);
    }

    private String decryptLegacy(final String legacyFingerPrint) {
        return secretKeyEncryptor.decrypt(legacyFingerPrint);
    }

    @Override
    public String getAccountUpdatedTag(final AccountParameters parameters) {
        // For example, organization "OrgA" and registration date "123" give
        // "OrgA-123-updatedAccountTag". Both values are rendered with toString, so a null prints
        // as "null".
        return String.format("%s-%s-%s",
                parameters.getOrganizationName(),
                parameters.getRegistrationDate(),
                "updatedAccountTag");
    }

    @Override
    public String getDeviceFingerprint() {
        return getUuidDeviceFingerprint();
    }

    @Override
    public String getDeviceFingerprintForServiceRequest(String clientId) {
        // A null or empty id throws; any other id yields the same UUID fingerprint, whatever the
        // id is.
        if (TextUtils.isEmpty(clientId)) {
            throw new IllegalArgumentException("Invalid client ID");
        }
        return getUuidDeviceFingerprint();
    }

    @Override
    public String getDeviceFingerprintKey() {
        // Returns the 32-character MD5 hex of the UUID string, or "" if MD5 is unavailable.
        final String fingerPrint = getUuidDeviceFingerprint();
        return hashWithMd5(fingerPrint);
    }

    @Override
    public String getLegacyFingerprintKey() {
        final String legacyFingerprint = getLegacyFingerprintDecrypted();
        // With no legacy fingerprint the result is "", not the hash of an empty string.
        return TextUtils.isEmpty(legacyFingerprint)
                ? legacyFingerprint
                : hashWithMd5(legacyFingerprint);
    }

    @Override
    public String getOs() {
        return String.format("%s %s", "Android", Build.VERSION.RELEASE);
    }

    @Override
    public String getUuidDeviceFingerprint() {
        // The first call finds no key, so it generates and stores a UUID. Later calls decrypt the
        // stored copy, so the value stays stable while the store keeps the key.
        return persistence.contains(UUID_FINGERPRINT_KEY)
                ? readStoredUuidFingerprint()
                : generateUuidFingerprint();
    }

    @Override
    public boolean hasUpdatedFingerprint() {
        return true;
    }

    @Override
    public boolean hasUpdatedFingerprintByClientId(String clientId) {
        // Reads a boolean stored under the client id itself, with default false.
        return persistence.get(clientId, false);
    }

    @Override
    public boolean isGCMPushServiceActive() {
        return persistence.get(PUSH_SERVICE_ENABLE_KEY, false);
    }

    /**
     * nameUUIDFromBytes gives a 36-character name-based UUID. Only the encrypted form is stored,
     * and the plain one is returned. Every call overwrites the stored value, so calling this
     * directly replaces the device identifier.
     */
    public String generateUuidFingerprint() {
        final String uuid = UUID.nameUUIDFromBytes(generateRandomSeed().getBytes()).toString();
        storeUuidFingerprint(secretKeyEncryptor.encrypt(uuid));
        return uuid;
    }

    /**
     * A missing algorithm or charset is logged as a warning and turned into "", so callers get an
     * empty string instead of an exception.
     */
    public String hashWithAlgorithm(final String data, final String algorithm) {
        String hashedValue = "";

        try {
            hashedValue = hashWithCharset(data, algorithm, "UTF-8");
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            LogUtils.logWarningWithPriority(
                    DeviceFingerprintProvider.class.getCanonicalName(),
                    "getHashFromAlgorithm", e.getMessage(),
                    LogMessagePriority.IMPORTANT_AND_URGENT);
        }
        return hashedValue;
    }

    /**
     * Hashes the bytes of data in the named charset; a null data throws NullPointerException,
     * which hashWithAlgorithm does not catch.
     */
    public String hashWithCharset(final String data, final String algorithm, final String charset)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest hash = MessageDigest.getInstance(algorithm);
        hash.update(data.getBytes(charset));
        byte[] digest = hash.digest();
        return toHexString(digest);
    }

    @Override
    public void setDeviceHardwareData(final DeviceInfoLegacy legacyDeviceInfo, String deviceName) {
        // When push is active, phoneId is the stored registration id, read with a null default;
        // otherwise it is the UUID fingerprint.
        legacyDeviceInfo.phoneId = isGCMPushServiceActive()
                ? persistence.get(REGISTRATION_ID, null)
                : getUuidDeviceFingerprint();

        // For example, deviceName "Phone" and MODEL "X1" give "Phone (X1)", and a null name gives
        // "(X1)".
        legacyDeviceInfo.model =  deviceName != null ? deviceName + " "  : "";
        legacyDeviceInfo.model += String.format("(%s)", android.os.Build.MODEL);
    }

    @Override
    public void setPersistence(Persistence persistence) {
        this.persistence = persistence;
    }
}
