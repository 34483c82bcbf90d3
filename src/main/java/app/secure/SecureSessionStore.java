/*
 * Holds three Object slots, engine, keyMaterial and store, whose meaning depends on the
 * constructor used. Each method casts the slots back to the types it needs, so calling one on an
 * instance from a non-matching constructor fails with ClassCastException or NullPointerException.
 * With the ClientConfig constructor it builds and reads encrypted, signed requests: a fresh secret
 * key encrypts the JSON body, a KModel carrying that key, IV and cipher type is encrypted with the
 * RSA public key in store, and signatures use the RSA private key in keyMaterial.
 */
package app.secure;

import ab.f;

import android.content.Context;
import android.location.LocationManager;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.emoji2.text.v_2;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.authenticator.config.SessionObject;
import com.selrelix.didm_auth.common.exceptions.ErrorParsingRequest;
import com.selrelix.didm_auth.common.exceptions.ErrorParsingResponse;
import com.selrelix.didm_auth.common.registration.security.entities.BusinessRequest;
import com.selrelix.didm_auth.common.registration.security.entities.BusinessRequestCore;
import com.selrelix.didm_auth.common.registration.security.entities.FacesBusinessRequest;
import com.selrelix.didm_auth.common.registration.security.request.KModel;
import com.selrelix.didm_auth.face_auth.model.DataMKS;
import com.privelio.authenticator.R;

import h0.g0_2;

import cryptoengine.ClientConfig;
import cryptoengine.CryptoEngine;
import app.crypto.SecretKeys;
import cryptomodel.AccountKeys;
import cryptomodel.EncryptedData;
import cryptoerrors.CryptoException;
import cryptoerrors.DecryptionException;
import cryptoerrors.SdkException;
import errorcodes.ErrorCode;
import enums.EnumUtils;
import utils.Base64Utils;
import storage.BiometricKeyRemover;
import storage.PreferencesStore;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.concurrent.ScheduledFuture;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import n0.l_2;
import n0.u_2;

import components.AppComponentProvider;

import w6.c_2;
import w6.h_2;

public final class SecureSessionStore implements c_2 {

    public static SecureSessionStore instance;

    public final Object engine;
    public final Object keyMaterial;
    public Object store;

    /**
     * Only this shown constructor can fill all three slots freely, as f, readSecret and
     * storeSecret require.
     */
    public SecureSessionStore(Object engine, Object keyMaterial, Object store) {
        this.engine = engine;
        this.keyMaterial = keyMaterial;
        this.store = store;
    }

    /**
     * This constructor and the next two each put one object in a single slot and leave the other
     * two null.
     */
    public SecureSessionStore(Signature verifier) {
        this.engine = verifier;
        this.keyMaterial = null;
        this.store = null;
    }

    public SecureSessionStore(Cipher cipher) {
        this.keyMaterial = cipher;
        this.engine = null;
        this.store = null;
    }

    public SecureSessionStore(Mac macProvider) {
        this.store = macProvider;
        this.keyMaterial = null;
        this.engine = null;
    }

    /**
     * Turns the key specs into RSA keys: keyPair supplies the public key kept in store, and
     * clientPrivateKey supplies the private key kept in keyMaterial. Any failure, including a spec
     * of the wrong kind, is rethrown as SdkException with the original message, so no partly built
     * instance escapes.
     */
    public SecureSessionStore(ClientConfig engine, AccountKeys keyPair, AccountKeys clientPrivateKey) throws SdkException {
        try {
            this.engine = engine;

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            this.store = (RSAPublicKey) keyFactory.generatePublic(keyPair.publicKeySpec());
            this.keyMaterial = (RSAPrivateKey) keyFactory.generatePrivate(clientPrivateKey.privateKeySpec());
        } catch (Exception e) {
            throw new SdkException(e.getMessage());
        }
    }

    /**
     * Leaves store null. engine gets an l_2 built from the context, and keyMaterial gets an n0.v_2
     * built from the context, that l_2 and the view; both are given callbacks that hold this
     * instance.
     */
    public SecureSessionStore(ContextThemeWrapper context, View view) {
        this.engine = new l_2(context);
        ((l_2) this.engine).e = new f(20, this);
        this.keyMaterial = new n0.v_2(context, (l_2) this.engine, view, false, R.attr.popupMenuStyle, 0);
        ((n0.v_2) this.keyMaterial).f = 0;
        ((n0.v_2) this.keyMaterial).j = new u_2(1, this);
    }

    public SecureSessionStore(Context context, LocationManager locationManager) {
        this.store = new g0_2();
        this.engine = context;
        this.keyMaterial = locationManager;
    }

    /**
     * Packs what is needed to decrypt a body: k is the encoded secret key, iv is the Base64 IV
     * without line wraps, and c is the cipher type's ordinal, which decryptPayload later uses as
     * an index into EnumUtils.values(3).
     */
    public static KModel buildKModel(SecretKey secretKey, EncryptedData encryptedData) {
        KModel kModel = new KModel();
        kModel.setK(AppComponentProvider.encode(secretKey.getEncoded()));
        kModel.setIv(Base64.encodeToString(encryptedData.iv, Base64.NO_WRAP));
        kModel.setC(EnumUtils.ordinal(encryptedData.type));
        return kModel;
    }

    /**
     * Reads the SessionObject preference through the BiometricKeyRemover in store, using an empty
     * string when it is absent; any failure, including deserialization, is logged and yields null.
     */
    public Object loadSession() {
        Object sessionObject = null;
        try {
            sessionObject = AppLogger.deserialize(SessionObject.class, ((BiometricKeyRemover) store)
                    .preferences.getString("SessionObject", ""));
        } catch (Exception e) {
            Log.e("a", "DecryptionException", e);
        }

        return sessionObject;
    }

    /**
     * Uses the PreferencesStore in engine and the v_2 in keyMaterial. A missing or empty value, or
     * one that decrypts to zero bytes, returns an empty string, while a caught crypto failure is
     * logged and returns null, so callers can tell the two cases apart.
     */
    public String readSecret(String key) {
        try {
            PreferencesStore preferencesStore = (PreferencesStore) this.engine;
            String storedValue = preferencesStore.preferences.getString(key, "");
            byte[] encryptedValue = storedValue.getBytes();
            byte[] decryptedValue = new byte[0];
            if (encryptedValue.length > 0) {
                v_2 cipher = (v_2) this.keyMaterial;
                cipher.getClass();
                try {
                    if (encryptedValue.length == 0) {
                        throw new IllegalArgumentException("Null input data");
                    }
                    byte[] encryptedBytes = encryptedValue;
                    // The stored text is decoded by AppComponentProvider, then v_2.d is applied
                    // with the key that v_2.a returns for cipher.b.
                    byte[] encodedBytes = AppComponentProvider.decode(new String(encryptedBytes));
                    SecretKeySpec secretKey = v_2.a(cipher.b);
                    decryptedValue = v_2.d(secretKey, encodedBytes);
                } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException
                        | IllegalBlockSizeException | BadPaddingException | InvalidKeyException e) {
                    throw new CryptoException(e.getMessage());
                }
            }
            if (decryptedValue.length > 0) {
                return new String(decryptedValue);
            }
            return "";
        } catch (CryptoException e) {
            Log.e("a", "DecryptionException", e);
            return null;
        }
    }

    /**
     * The signature covers the plaintext JSON rather than the ciphertext, so verifying it needs
     * the decrypted body, as parseResponse does.
     */
    public BusinessRequest buildBusinessRequest(Object payload) throws ErrorParsingRequest{
        String jsonPayload = AppLogger.serialize(payload);
        BusinessRequest request = (BusinessRequest) createRequest(BusinessRequest.class, jsonPayload);
        ClientConfig engine = (ClientConfig) this.engine;
        String signature = ((CryptoEngine) engine).sign(jsonPayload, (RSAPrivateKey) this.keyMaterial);
        request.setS(signature);
        return request;
    }

    /**
     * Encrypts the face data and the serialized transaction request under one fresh secret key and
     * the same IV. It signs the AppComponentProvider.combine result of the UTF-8 transaction bytes
     * and the raw face data with the private key. The key goes into a KModel encrypted with the
     * public key in store. SdkException and NullPointerException become DecryptionException.
     */
    public FacesBusinessRequest buildFacesRequest(DataMKS data) throws DecryptionException{
        ClientConfig engine = (ClientConfig) this.engine;
        FacesBusinessRequest result = new FacesBusinessRequest();
        try {
            SecretKey secretKey = ((CryptoEngine) engine).generateKey();
            String transactionRequest = AppLogger.serialize(data.getTransactionRequest());
            byte[] signature = AppComponentProvider.combine(transactionRequest.getBytes(StandardCharsets.UTF_8), data.getFaceData());
            byte[] faceData = data.getFaceData();
            EncryptedData encryptedFace = ((CryptoEngine)engine).cipher.encrypt(faceData, secretKey);
            signature = ((CryptoEngine)engine).signBytes(signature, (RSAPrivateKey) this.keyMaterial);
            String signedTransaction  = Base64Utils.bytesToString(signature);
            byte[] iv = encryptedFace.iv;

            result.setS(signedTransaction);
            result.setFaceEncrypted(encryptedFace.data);

            // Reusing the face IV lets the single iv recorded in the KModel serve both
            // ciphertexts.
            EncryptedData encryptedData = ((CryptoEngine)engine).cipher.encryptWithIv(transactionRequest.getBytes(), secretKey, iv);
            result.setM(Base64.encodeToString(encryptedData.data, Base64.NO_WRAP));
            String facesKModel = AppLogger.serialize(buildKModel(secretKey, encryptedData));
            result.setK(((CryptoEngine) engine).encryptWithPublicKey(facesKModel, (RSAPublicKey) this.store));
        } catch (SdkException | NullPointerException e) {
            throw new DecryptionException(e.getMessage());
        }

        return result;
    }

    @Override
    public void f(h_2 callback) {
        x5.c_2 tasks = ((x5.c_2) this.engine);
        String url = (String) this.keyMaterial;
        ScheduledFuture future = (ScheduledFuture) this.store;
        synchronized (tasks.a) {
            tasks.a.remove(url);
        }
        future.cancel(false);
    }

    /**
     * The private key decrypts k into KModel JSON, decryptPayload uses that to decrypt m, and s is
     * checked against the plaintext with the public key in store. A bad signature or any other
     * failure becomes ErrorParsingResponse with ERROR_PARSING_RESPONSE, hiding the underlying
     * cause.
     */
    public Object parseResponse(BusinessRequest request, Class classType) throws ErrorParsingResponse {
        RSAPrivateKey privateKey = (RSAPrivateKey) this.keyMaterial;
        ClientConfig engine = (ClientConfig) this.engine;
        try {
            String kModel = request.getK();
            String encryptedKModel = ((CryptoEngine) engine).decryptWithPrivateKey(kModel, privateKey);
            String decryptedKModel = decryptPayload(encryptedKModel, request.getM());
            String signature = request.getS();
            boolean valid = ((CryptoEngine) engine).verify(signature, decryptedKModel, (RSAPublicKey) this.store);
            if (!valid) {
                throw new SdkException();
            }
            encryptedKModel = request.getK();
            encryptedKModel = ((CryptoEngine) engine).decryptWithPrivateKey(encryptedKModel, privateKey);
            String decryptedResponse = decryptPayload(encryptedKModel, request.getM());
            return AppLogger.deserialize(classType, decryptedResponse);
        } catch (Exception e) {
            throw new ErrorParsingResponse(ErrorCode.ERROR_PARSING_RESPONSE);
        }
    }

    /**
     * cls must have an accessible no-argument constructor and be a BusinessRequestCore, otherwise
     * the failure surfaces as ErrorParsingRequest. Each call generates a new secret key that
     * encrypts the JSON into m, and the KModel for that key goes into k, encrypted with the public
     * key in store.
     */
    public Object createRequest(Class cls, String json) throws ErrorParsingRequest{
        ClientConfig engine = (ClientConfig) this.engine;
        try {
            Object element = cls.newInstance();
            SecretKey secretKey = ((CryptoEngine) engine).generateKey();
            EncryptedData encryptedData = ((CryptoEngine) engine).cipher.encrypt(json.getBytes(), secretKey);
            ((BusinessRequestCore) element).setM(Base64.encodeToString(encryptedData.data, Base64.NO_WRAP));
            KModel kModel = buildKModel(secretKey, encryptedData);
            String kModelJson = AppLogger.serialize(kModel);
            String kModelEncrypted = ((CryptoEngine) engine).encryptWithPublicKey(kModelJson, (RSAPublicKey) this.store);
            ((BusinessRequestCore) element).setK(kModelEncrypted);
            return element;

        } catch (Exception e) {
            throw new ErrorParsingRequest(ErrorCode.ERROR_PARSING_REQUEST);
        }
    }

    /**
     * Treats payload as KModel JSON and base64Iv as the Base64 ciphertext. When the KModel parses
     * with k and iv set, c selects the cipher type. If EnumUtils.isSame(type, 1) is false, it
     * decrypts locally with a SecretKeySpec built from the decoded k; otherwise it calls
     * decryptWithKey with k. A thrown exception, including a c outside the array, is logged at
     * level 4.
     */
    public String decryptPayload(String payload, String base64Iv) {
        ClientConfig clientConfig = (ClientConfig) this.engine;
        try {
            KModel kModel = (KModel) AppLogger.deserialize(KModel.class, payload);
            if (kModel != null && kModel.getK() != null && kModel.getIv() != null) {
                int cipherType = EnumUtils.values(3)[kModel.getC()];
                if (!EnumUtils.isSame(cipherType, 1)) {
                    byte[] encryptedData = Base64.decode(base64Iv, Base64.DEFAULT);
                    byte[] iv = Base64.decode(kModel.getIv(), Base64.DEFAULT);
                    EncryptedData encryptedDataObj = new EncryptedData(encryptedData, iv, cipherType);
                    byte[] keyBytes = AppComponentProvider.decode(kModel.getK());
                    CryptoEngine engine = (CryptoEngine) clientConfig;
                    SecretKeySpec secretKey = new SecretKeySpec(keyBytes, SecretKeys.cipherAlgorithm);
                    byte[] decryptedBytes = engine.cipher.decrypt(encryptedDataObj, secretKey);
                    return Base64Utils.bytesToString(decryptedBytes);
                }
                return ((CryptoEngine) clientConfig).decryptWithKey(base64Iv, kModel.getK());
            }
        } catch (Exception e) {
            AppLogger.log(
                    SecureSessionStore.class.getSimpleName(),
                    "getMessage",
                    e.getMessage(),
                    4);
        }
        // Reached when payload gives no usable KModel or an earlier step threw; the whole payload
        // is then used as the key, and exceptions from this call propagate.
        return ((CryptoEngine) clientConfig).decryptWithKey(base64Iv, payload);
    }

    /**
     * Encrypts rawData with the v_2 in keyMaterial and writes it under key through the
     * PreferencesStore in engine. Caught crypto and I/O failures are logged and nothing is
     * written, but an empty rawData throws IllegalArgumentException out of the method because
     * neither catch covers it.
     */
    public void storeSecret(String key, String rawData) {
        try {
            v_2 cipher = (v_2) this.keyMaterial;
            byte[] data = rawData.getBytes();
            cipher.getClass();
            byte[] encrypted;
            try {
                if (data == null || data.length == 0) {
                    throw new IllegalArgumentException("Null input data");
                }
                SecretKeySpec secretKey = v_2.a(cipher.b);
                byte[] iv = v_2.f();
                encrypted = v_2.e(iv, v_2.c(data, secretKey, iv));
            } catch (IOException | NoSuchAlgorithmException | NullPointerException | InvalidAlgorithmParameterException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException e) {
                throw new DecryptionException(e.getMessage());
            }
            // Converts with the platform default charset; readSecret also uses that charset to
            // rebuild text.
            String encodedData = new String(encrypted);
            ((PreferencesStore) this.engine).putString(key, encodedData);
        } catch (DecryptionException e2) {
            Log.e("a", "EncryptionException.", e2);
        }
    }
}
