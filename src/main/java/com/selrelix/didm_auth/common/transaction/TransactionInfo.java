/*
 * Describes one transaction: its account, texts for display and notification, a timestamp, ids,
 * URLs, and three enum-typed categories. Each enum maps a constant to an integer code and offers a
 * static lookup that scans values() for a matching code, turning a received code back into a
 * constant. The lookups differ on unknown codes: TransactionStatus falls back to NONE, while
 * TransactionType and BiometricTransactionType return null.
 */
package com.selrelix.didm_auth.common.transaction;

import com.selrelix.didm_auth.common.account.entities.Account;

import t9.b_2;

public class TransactionInfo {

    @b_2("account")
    private Account account;

    /**
     * Starts as a non-null empty string, unlike the other String fields, which start null.
     * setChannel can still replace it with null.
     */
    @b_2("channel")
    private String channel = "";

    /**
     * Starts as a zero-length array so getGestures() is non-null on a fresh instance. The getter
     * returns this array itself, so writes into it change this object.
     */
    @b_2("gestures")
    private int[] gestures = new int[0];

    @b_2("message")
    private String message;

    @b_2("messageNotification")
    private String messageNotification;

    @b_2("status")
    private TransactionStatus status;

    @b_2("subject")
    private String subject;

    @b_2("subjectNotification")
    private String subjectNotification;

    /**
     * Plain long; it stays 0 until setTimeStamp is called.
     */
    @b_2("timeStamp")
    private long timeStamp;

    @b_2("transactionID")
    private String transactionID;

    @b_2("transactionOfflineCode")
    private String transactionOfflineCode;

    @b_2("type")
    private TransactionType type;

    @b_2("urlToConfigFaceID")
    private String urlToConfigFaceID;

    @b_2("urlToResponse")
    private String urlToResponse;

    @b_2("biometricTransactionType")
    private BiometricTransactionType biometricTransactionType;

    public Account getAccount() {
        return account;
    }

    public BiometricTransactionType getBiometricTransactionType() {
        return biometricTransactionType;
    }

    public String getChannel() {
        return channel;
    }

    public int[] getGestures() {
        return gestures;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageNotification() {
        return messageNotification;
    }

    public TransactionStatus getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectNotification() {
        return subjectNotification;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getTransactionOfflineCode() {
        return transactionOfflineCode;
    }

    public TransactionType getType() {
        return type;
    }

    public String getUrlToConfigFaceID() {
        return urlToConfigFaceID;
    }

    public String getUrlToResponse() {
        return urlToResponse;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setBiometricTransactionType(BiometricTransactionType biometricTransactionType) {
        this.biometricTransactionType = biometricTransactionType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGestures(int[] gestures) {
        this.gestures = gestures;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageNotification(String messageNotification) {
        this.messageNotification = messageNotification;
    }

    public void setStatus(TransactionStatus status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubjectNotification(String subjectNotification) {
        this.subjectNotification = subjectNotification;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setTransactionOfflineCode(String transactionOfflineCode) {
        this.transactionOfflineCode = transactionOfflineCode;
    }

    public void setType(TransactionType type) {
        this.type = type;
    }

    public void setUrlToConfigFaceID(String urlToConfigFaceID) {
        this.urlToConfigFaceID = urlToConfigFaceID;
    }

    public void setUrlToResponse(String urlToResponse) {
        this.urlToResponse = urlToResponse;
    }

    /**
     * Codes in the shown constants are 2010 to 2014 for push alerts, 1010 to 1015 for push
     * authentication, and 1020, 1021, 1027 and 1028 for biometric states. Declaration order does
     * not follow the numeric codes.
     */
    public enum TransactionStatus{
        NONE(0x00),
        //PUSH ALERTS
        PUSH_ALERT_SEEN(2013),
        PUSH_ALERT_SENT(2010),
        PUSH_ALERT_ARRIVED(2012),
        PUSH_ALERT_APPROVED(2014),
        PUSH_ALERT_NOT_SENT(2011),
        //PUSH AUTENTICATION
        PUSH_AUTHENTICATION_CONFIRMED(1010),
        PUSH_AUTHENTICATION_DECLINED(1012),
        PUSH_AUTHENTICATION_PENDING(1011),
        PUSH_AUTHENTICATION_EXPIRED(1013),
        PUSH_AUTHENTICATION_MAX_ATTEMPS(1014),
        PUSH_AUTHENTICATION_FAILED(1015),
        BIOMETRIC_AUTHENTICATION_PROCESS_EXPIRED(1021),
        //BIOMETRIC AUTHENTICATION
        BIOMETRIC_AUTHENTICATION_SUCCESS(1028),
        BIOMETRIC_AUTHENTICATION_PENDING(1020),
        BIOMETRIC_AUTHENTICATION_NOT_SENT(1027);


        private final int value;

        TransactionStatus(final int newValue) {
            value = newValue;
        }

        /**
         * Returns the first constant, in declaration order, whose code equals status, or NONE if
         * none matches. Example: 1011 gives PUSH_AUTHENTICATION_PENDING, 9999 gives NONE, and 0
         * also gives NONE through a real match. Codes must stay unique, since a later duplicate
         * could never be found.
         */
        public static TransactionStatus getDIDStatus(int status){
            for (TransactionStatus transactionStatus:TransactionStatus.values()){
                if (transactionStatus.getValue() == status)
                    return transactionStatus;
            }
            return TransactionStatus.NONE;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 0 to 3 here happen to equal each constant's ordinal, but lookups compare getValue(),
     * not ordinal().
     */
    public enum TransactionType {
        NONE(0x00),
        PUSH_AUTHENTICATION(0x01),
        PUSH_ALERT(0x02),
        BIOMETRICS(0x03);

        private final int value;

        TransactionType(final int newValue) {
            value = newValue;
        }

        /**
         * Linear scan over values(): 3 yields BIOMETRICS, while a code without a constant, such as
         * 4, yields null rather than NONE, so callers must handle null.
         */
        public static TransactionType getTransactionType(int type) {
            for (TransactionType transactionType : TransactionType.values()) {
                if (transactionType.getValue() == type)
                    return transactionType;
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes are 0, 2, 5 and 3 in declaration order, so they differ from the ordinals; for example,
     * FACE_AUTHENTICATION has ordinal 1 but code 2.
     */
    public enum BiometricTransactionType{
        NONE(0x00),
        FACE_AUTHENTICATION(0x02),
        FACE_ENROLLMENT(0x05),
        FACE_LIVENESS_AUTHENTICATION(0x03);



        private final int value;

        BiometricTransactionType(final int newValue) {
            value = newValue;
        }

        /**
         * Matches by code, not by position: 5 yields FACE_ENROLLMENT, 3 yields
         * FACE_LIVENESS_AUTHENTICATION, and 1 or 4 yield null.
         */
        public static BiometricTransactionType getTransactionType(int status){
            for (BiometricTransactionType transactionType:BiometricTransactionType.values()){
                if (transactionType.getValue() == status)
                    return transactionType;
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

}
