package net.teldalix.did.network;

import android.util.Log;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server chain only when the chain validators built from the key store accept it and
 * every certificate in the chain matches a stored certificate by subject and public key.
 */
public class PinningTrustManager implements X509TrustManager {

    private HashMap<Principal, X509Certificate> pinnedCerts;
    private final String logTag = "ConnectionManager";
    private final TrustManager[] chainValidators;
    private final KeyStore keyStore;
    /**
     * Leaf certificates that have already passed both checks. A later chain with an equal leaf
     * returns at once. The set is synchronized so concurrent handshakes can test and add entries.
     */
    private final Set<X509Certificate> trustedCerts =
            Collections.synchronizedSet(new HashSet<X509Certificate>());

    /**
     * Create a certificate TrustManager including Certification Chain validation and pinning
     * @param keyStore the store place for the certificates.
     */
    public PinningTrustManager(final KeyStore keyStore) {

        // The validators and the pinned map are both built from this store once, in the
        // constructor. Certificates stored afterwards reach pinnedCerts only through a new
        // instance.
        this.chainValidators = createTrustManagers(keyStore);
        this.keyStore = keyStore;
        loadPinnedCertificates();
    }

    /**
     * Load the pinned certificates stored
     */
    private void loadPinnedCertificates() {

        if (this.keyStore != null) {
            try {
                pinnedCerts = new HashMap<Principal, X509Certificate>();
                // load the previous certificate already stored
                Enumeration<String> keyALias;
                keyALias = this.keyStore.aliases();
                while (keyALias.hasMoreElements()) {
                    String alias = keyALias.nextElement();
                    X509Certificate cert = (X509Certificate) (this.keyStore.getCertificate(alias));
                    if (cert != null) {
                        // The map is keyed by subject, so when two aliases share a subject, the
                        // one enumerated last wins.
                        pinnedCerts.put(cert.getSubjectX500Principal(), cert);
                    }
                }
            } catch (KeyStoreException e) {
                // Entries read before the exception stay in the map, and the rest are skipped.
                Log.e(logTag, "There is a error trying to reload certificates stored:" + e.getMessage(), e);
            }
        }
    }

    /**
     * Check if the configured certificate are present and match with the certificates from remote server
     *
     * @param chain certificate chain sent from the remote server
     * @throws CertificateException if any certificate of the chain is not pinned
     */
    private void checkPinning(X509Certificate[] chain) throws CertificateException {
        Log.i(logTag, "Perform pinning validation ");

        boolean result = true;

        // Every certificate in the chain must be pinned, not only the leaf, so intermediates and
        // roots the server sends must also be stored. The loop does not stop at the first miss.
        for (int i = 0; i < chain.length; i++) {
            result = isPinned(chain[i]) ? result : false;
        }
        // An empty chain passes this check.
        if (!result) {
            throw new CertificateException("Certificate pinning failed");
        }
    }

    /**
     * Check if those certificates are part and authorized by the Certification Authority
     *
     * @param chain    certificate chain sent from the remote server
     * @param authType the authentication type, passed on to the chain validators
     * @throws CertificateException if a chain validator rejects the chain
     */
    private void checkChain(X509Certificate[] chain, String authType) throws CertificateException {

        Log.i(logTag, "Perform certificate chain validation ");
        // Each validator must accept the chain. The first rejection throws and ends the check.
        for (TrustManager v : chainValidators) {
            ((X509TrustManager) v).checkServerTrusted(chain, authType);
        }
    }

    /**
     * initialize my TrustManager
     *
     * @param keyStore the place for certificates
     * @return the trust managers built from the key store
     */
    private TrustManager[] createTrustManagers(KeyStore keyStore) {
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance("X509");
            // A null key store makes the factory use the platform's default trust store.
            factory.init(keyStore);
            return factory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            // "X509" is expected on every platform, so failures are rethrown unchecked and escape
            // the constructor.
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Only server certificates are verified, so any client chain is rejected.
        throw new CertificateException("Client certificates not supported!");
    }

    /**
     * Override of original checkServerTrusted to enhance the verification performed over the certificates
     *
     * @param chain    server certificate received in the handshake protocol
     * @param authType the authentication type, e.g. RSA
     * @throws CertificateException if the chain validation or the pinning fails
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        // Only the leaf, chain[0], is compared. An empty chain throws
        // ArrayIndexOutOfBoundsException here.
        if (trustedCerts.contains(chain[0])) {
            return; //no need for further checks, public key is trusted
        }

        // Chain validation runs before pinning. The leaf is cached only after both pass.
        checkChain(chain, authType);
        checkPinning(chain);
        trustedCerts.add(chain[0]);
    }

    /**
     * @return null, no accepted issuers are reported
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    /**
     * Validate one certificate with the one certificates stored in my keystore
     *
     * @param cert the certificate to be validated
     * @return true if it is valid or false if there is no matching
     */
    public boolean isPinned(X509Certificate cert) {

        // The match is by subject first, then by public key. A reissued certificate with the same
        // subject and key still matches, but one with a new key does not.
        X509Certificate pinned = pinnedCerts.get(cert.getSubjectX500Principal());
        return pinned != null // check if there is a certificate stored for this subject
                && pinned.getPublicKey().equals(cert.getPublicKey()); // check if it is the same public key
    }

}
