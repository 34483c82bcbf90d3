package net.teldalix.did.qr;

/** @hide */
public class QRCodeKeys {

    /**
     * Persistence key for the subject of the scanned QR code transaction.
     */
    public static final String TRANSACTION_SUBJECT = "subject";
}
