package net.teldalix.did.qr;

/** @hide */
public class QRConstants {

    /**
     * Persistence key of the scanned QR code transaction's subject, released once it is answered.
     */
    public static final String RESULT_KEY = "subject";
}
