package net.teldalix.did.common.registration.status;

/**
 * Enum with all result code values received from the authentication server.
 */
public enum ResultCode {
    /**
     * Each constant pairs with one server code string. Renaming a constant does not change the
     * code it maps to.
     */
    PARAMETER_MISSING("98"),
    SERVICE_ERROR("500"),
    ACTIVATION_CODE_ALREADY_USED("1002"),
    OS_NOT_SUPPORTED("1010"),
    ACTIVATION_CODE_NOT_FOUND("1011"),
    ACTIVATION_CODE_EXPIRED("1012"),
    REACHED_MAX_DEVICES("1013"),
    DEVICE_ALREADY_REGISTERED("1014"),
    SUCCESS_OPERATION("1020");

    private String value;

    /**
     * Main constructor of the class.
     * @param value - the value of the result code.
     */
    ResultCode(String value) {
        this.value = value;
    }

    /**
     * Getter method for the result code value.
     *
     * @return a string representing the value of the result code.
     */
    public String getValue() {
        return value;
    }
}
