/*
 * Plain mutable record of session flags, a retry counter, a timestamp and a domain string, with no
 * behaviour of its own.
 */
package app.session;

public class SessionState {
    public boolean verified;
    public int retryCount;
    public boolean locked;

    public boolean expired;
    public boolean enabled;
    public long timestamp;
    public boolean active;
    public String domain;
}
