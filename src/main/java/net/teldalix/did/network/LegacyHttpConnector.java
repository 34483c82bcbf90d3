package net.teldalix.did.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import net.teldalix.did.crypto.CryptoService;
import net.teldalix.did.locator.AppComponentProvider;

/**
 * Class which encapsulate the migration to TLS over the HTTP protocol
 */
@Deprecated
public class LegacyHttpConnector implements ConnectionFactory {

    private final String logTag = "ConnectionManager";
    private String keyStorePassword;
    private KeyStore keyStore = null;
    private SSLContext sslContext = null;
    private String keyStoreType = KeyStore.getDefaultType();
    private boolean pinningEnabled;
    private Context context;
    private CryptoService aliasFactory;
    private SharedPreferences preferences;

    /**
     * The key store starts empty and in memory. Certificates reach it only through
     * loadCertificates or loadCertificateStream.
     */
    public LegacyHttpConnector(Context context) {
        this.context = context;
        this.aliasFactory = AppComponentProvider.provideAppComponent(context).deviceInfoProvider();
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        initKeyStore();
    }


    /**
     * Initialize the TLS context with the proper trust store manager. In our case, implemented with
     * our pinning policy.
     */
    private void initSslContext() throws KeyManagementException, NoSuchAlgorithmException {

        // A new PinningTrustManager is built on each call so it reads every certificate stored so
        // far.
        TrustManager[] trustManagers = new TrustManager[]{new PinningTrustManager(this.keyStore)};
        this.sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. A null SecureRandom selects the
        // default source.
        sslContext.init(null, trustManagers, null);

    }


    /**
     * Returns true when the store holds at least one entry. A null store or a read error counts as
     * none.
     */
    private boolean hasCertificates() {
        boolean found = false;
        Enumeration<String> keyALias;
        if (keyStore != null) {
            try {
                keyALias = keyStore.aliases();
                found = keyALias.hasMoreElements();
            } catch (KeyStoreException e) {
                Log.e(logTag, "There is a error trying to read certificates entry:" + e.getMessage(), e);
            }
        }
        return found;
    }

    /**
     * Load the local certificates trusted.
     */
    private void initKeyStore() {
        try {
            // The device fingerprint key serves as the store password. load(null, ...) creates an
            // empty store rather than reading one.
            keyStorePassword = AppComponentProvider.provideAppComponent(context).deviceRecognition().getDeviceFingerprintKey();
            if (keyStore == null) {
                keyStore = KeyStore.getInstance(keyStoreType);
                keyStore.load(null, keyStorePassword.toCharArray());
            }
        } catch (Exception e) {
            Log.e(logTag, "There is an error try to load a keystore" + e.getMessage(), e);
        }
    }


    /**
     * create an HttpURLConnection before configure it with a TLS pinning verification mechanism.
     *
     * @param connectionURl the remote service url including protocol, port, etc.
     * @return the configured connection, or null on error.
     */
    @Override
    public HttpURLConnection openConnection(String connectionURl) {
        HttpURLConnection connection = null;
        URL url;
        try {
            url = new URL(connectionURl);
            if (url.getProtocol().equals("https")) {
                connection = (HttpsURLConnection) url.openConnection();
                // read if certificate pinning is enabled to enable
                pinningEnabled = preferences.getBoolean("secure_certificate_pinning_enable",false);

                // verify if pinning is enable and there is any certificate configured
                if (hasCertificates() && pinningEnabled) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
                }
            } else {

                // Plain http URLs get no TLS configuration.
                connection = (HttpURLConnection) url.openConnection();
            }


        } catch (Exception e) {
			// On any error, the connection created so far, or null, is returned.
			Log.e(logTag, "URL connection error:" + e.getMessage(), e);
        }

        return connection;

    }


    /**
     * Helps to read certificates stored in the given stream and store them in my local keystore.
     *
     * @param certInput stream from which the certificates are read.
     */
    public void loadCertificateStream(InputStream certInput) {

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            try {
                // One stream may hold several certificates, and each is stored.
                for (Certificate ca : cf.generateCertificates(certInput)) {
                    Log.d(logTag, ca.toString());
                    StringBuilder builder = new StringBuilder();
                    Log.i(logTag, builder.append("ca=" + ((X509Certificate) ca)
                            .getSubjectDN()).toString());
                    // registry the certificate
                    String alias = aliasFactory.hashMd5(((X509Certificate) ca).getSubjectDN().toString());
                    keyStore.setCertificateEntry(alias, ca);
                }
            } finally {
                // The stream is closed here even when parsing fails, so callers must not reuse it.
                certInput.close();
            }


            // instantiate the trust manager and initialize the secure connection
            this.initSslContext();


        } catch (Exception e) {
            // Certificates stored before the failure stay in the key store, and the previous
            // sslContext, if any, remains in use.
            Log.e(logTag,
                    "There is a Certificate Authority loading error (instead the default https connection was activated  ):"
                            + e.getMessage(), e);
        }
    }

    @Override
    public void loadCertificates(int[] caCerts) {

        // A null array does nothing. Each resource is loaded on its own, so one bad id does not
        // stop the rest.
        if (caCerts != null) {
            for (int i = 0; i < caCerts.length; i++) {
                try {
                    InputStream caCert = context.getResources()
                            .openRawResource(caCerts[i]);
                    loadCertificateStream(caCert);
                } catch (Exception ra) {
                    Log.w(logTag, "There is a Certificate Authority reading error:" + ra.getMessage());
                }

            }
        }
    }


}
