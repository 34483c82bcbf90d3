/*
 * Opens an HttpURLConnection for an endpoint string, using an HTTPS connection when the URL's
 * protocol is "https" and a plain one otherwise. The constructor loads a KeyStore of the default
 * type at once, and openConnection checks it through hasCertificates. A client-certificate socket
 * factory is installed only when the store lists at least one alias and useClientCertificate is
 * set. Failures are logged under the "ConnectionManager" tag instead of thrown, so openConnection
 * returns null on any exception.
 */
package com.privelio.did.sdk.data.http.connection;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ConnectionManager {

    private KeyStore keyStore = null;
    private String password;
    private String keyStoreType = KeyStore.getDefaultType();
    private SSLContext sslContext = null;
    private boolean useClientCertificate;

    public ConnectionManager(final String password,
                             final boolean useClientCertificate) {
        this.password = password;
        this.useClientCertificate = useClientCertificate;
        loadKeyStore();
    }

    /**
     * True only when the store exists and lists at least one alias; a KeyStoreException, such as
     * from a store left uninitialized by a failed load, counts as no certificates.
     */
    private boolean hasCertificates() {
        boolean hascertificate = false;
        if (keyStore != null) {
            try {
                hascertificate = keyStore.aliases().hasMoreElements();
            } catch (KeyStoreException e) {
                Log.e("ConnectionManager", "There is a error trying to read certificates entry:" + e.getMessage(), e);
                hascertificate = false;
            }
        }
        return hascertificate;
    }

    private void loadKeyStore() {
        try {
            if (null == keyStore) {
                keyStore = KeyStore.getInstance(keyStoreType);
                // A null stream makes load initialize an empty store with no aliases. A null
                // password throws here after keyStore is already assigned, leaving it
                // uninitialized, which hasCertificates then reports as false.
                keyStore.load(null, password.toCharArray());
            }
        } catch (Exception e) {
            Log.e("ConnectionManager", "There is an error try to load a keystore" + e.getMessage(), e);
        }
    }

    public HttpURLConnection openConnection(final String end_point) {
        try {
            // A malformed endpoint makes this constructor throw, which the catch below turns into
            // a logged error and a null result.
            URL url = new URL(end_point);

            if (url.getProtocol().equals("https")) {
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();

                if (hasCertificates() && useClientCertificate) {
                    connection.setSSLSocketFactory(sslContext.getSocketFactory());
                }
                return connection;

            } else {
                return (HttpURLConnection) url.openConnection();
            }
        } catch (Exception ex) {
            Log.e("ConnectionManager", "URL connection error:" + ex.getMessage(), ex);
        }
        return null;
    }

}
