/*
 * Plain data holder for one transaction, plus three enums that map numeric codes to status, type
 * and biometric kind. Each enum finds a constant by scanning its values for an equal number.
 */
package net.teldalix.did.common.transaction;

import net.teldalix.did.common.account.Account;

public class TransactionInfo {

  public enum TransactionStatus {

    NONE(0),
    PUSH_ALERT_SEEN(2013),
    PUSH_ALERT_SENT(2010),
    PUSH_ALERT_ARRIVED(2012),
    PUSH_ALERT_APPROVED(2014),
    PUSH_ALERT_NOT_SENT(2011),
    PUSH_AUTHENTICATION_CONFIRMED(1010),
    PUSH_AUTHENTICATION_DECLINED(1012),
    PUSH_AUTHENTICATION_PENDING(1011),
    PUSH_AUTHENTICATION_EXPIRED(1013),
    PUSH_AUTHENTICATION_MAX_ATTEMPS(1014),
    PUSH_AUTHENTICATION_FAILED(1015),
    BIOMETRIC_AUTHENTICATION_PROCESS_EXPIRED(1021),
    BIOMETRIC_AUTHENTICATION_SUCCESS(1028),
    BIOMETRIC_AUTHENTICATION_PENDING(1020),
    BIOMETRIC_AUTHENTICATION_NOT_SENT(1027);

    private int value;

    TransactionStatus(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * Unknown numbers fall back to NONE rather than null. For example, 1010 gives
     * PUSH_AUTHENTICATION_CONFIRMED while 2015 gives NONE. The declared order is not numeric,
     * which the linear scan does not need.
     */
    public static TransactionStatus getDIDStatus(int value) {
      TransactionStatus result = NONE;
      for (TransactionStatus status : TransactionStatus.values()) {
        if (status.getValue() == value) {
          result = status;
          break;
        }
      }
      return result;
    }
  }

  public enum TransactionType {
    NONE(0),
    PUSH_AUTHENTICATION(1),
    PUSH_ALERT(2),
    BIOMETRICS(3);

    private int value;

    TransactionType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * Unlike getDIDStatus, an unmatched number returns null, so 4 gives null and callers must
     * check for it.
     */
    public static TransactionType getTransactionType(int type) {
      for (TransactionType aState : values()) {
        if (aState.getValue() == type) {
          return aState;
        }
      }
      return null;
    }
  }

  public enum BiometricTransactionType {
    NONE(0),
    FACE_AUTENTICATION(2),
    FACE_ENROLLMENT(5),
    FACE_LIVENESS_AUTENTICATION(3);

    private int value;

    BiometricTransactionType(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * Also returns null when nothing matches; 1 and 4 have no constant here.
     */
    public static BiometricTransactionType getTransactionType(int type) {
      for (BiometricTransactionType aState : values()) {
        if (aState.getValue() == type) {
          return aState;
        }
      }
      return null;
    }
  }

  public TransactionType type;
  public TransactionStatus status;
  public String transactionID;
  public String urlToConfigFaceID;
  public long timeStamp;
  /**
   * channel starts as the empty string and gestures as an empty array, so both are non-null until
   * reassigned. The other reference fields start as null.
   */
  public String channel ="";
  public String subject;
  public String message;
  public int[] gestures = new int[0];
  public String messageNotification;
  public String subjectNotification;

  public Account account;
  public String urlToResponse;
  public BiometricTransactionType biometricTransactionType;
  public String transactionOfflineCode;
}
