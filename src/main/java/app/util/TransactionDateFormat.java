package app.util;

public enum TransactionDateFormat {
    /**
     * Two spaces separate date and time. h counts hours 1-12, so 12:30 in the afternoon prints as
     * 12:30 PM in the 12-hour pattern.
     */
    TRANSACTION_INBOX("dd/MMM/yyyy  h:mm a", "dd/MMM/yyyy  HH:mm");

    private final String pattern12Hour;
    private final String pattern24Hour;

    TransactionDateFormat(String pattern12Hour, String pattern24Hour) {
        this.pattern12Hour = pattern12Hour;
        this.pattern24Hour = pattern24Hour;
    }

    public String getPattern12Hour() {
        return pattern12Hour;
    }

    public String getPattern24Hour() {
        return pattern24Hour;
    }
}
