/*
 * Declares the network operations used by the client layer: JSON GET and POST, transaction
 * confirmation, face template uploads with and without retry, and applyCodes, which the shown
 * implementation forwards to loadCertificates.
 */
package net.teldalix.did.client;

import java.io.File;
import java.util.List;

public interface TransactionApi {

    String fetchJson(String url);

    String postJson(String json, String url);

    String postWithHeaders(String json, String url, String acceptHeader);

    String uploadFaceTemplates(String json, List<File> faceTemplates, String serviceURL);

    void applyCodes(int[] codes);

    String postConfirmTransaction(String json, String url);

    String uploadFaceTemplatesWithRetry(String json, List<File> faceTemplates, String serviceURL);
}
