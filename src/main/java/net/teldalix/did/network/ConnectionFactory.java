package net.teldalix.did.network;

import java.net.HttpURLConnection;

/**
 * Interface to create a remote connection for the migration to TLS over the HTTP protocol
 */
public interface ConnectionFactory {

    /**
     * Opens a connection to the selected url
     *
     * @param url destination url
     * @return a connection to the given url
     */
    HttpURLConnection openConnection(String url);

    /**
     * A facility to include on the certificate trusted list, those certificates which will be used
     * to secure the connection with the remote server by pinning.
     * @param caCerts raw resource ids of the certificate files.
     */
    void loadCertificates(int[] caCerts);
}
