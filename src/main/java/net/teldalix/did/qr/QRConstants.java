package net.teldalix.did.qr;

/** @hide */
public class QRConstants {

    /**
     * Persistence key of the scanned QR code transaction's subject.
     */
    public static final String RESULT_KEY = QRCodeKeys.TRANSACTION_SUBJECT;
}
