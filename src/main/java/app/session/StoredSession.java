/*
 * Serializable plain record of a stored session: a version, five boolean flags, an expiry time, a
 * user name and a server URL. It has no methods, so unset fields keep their zero, false or null
 * defaults.
 */
package app.session;

import java.io.Serializable;

public final class StoredSession implements Serializable {
    public int version;

    public boolean trusted;

    public boolean offline;

    public boolean synced;

    public boolean biometric;

    public boolean remember;

    public long expiresAt;

    public String userName;
    public String serverUrl;
}
