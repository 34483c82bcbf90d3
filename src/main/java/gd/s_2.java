/*
 * Mutable serializable object holder whose toString prints the value, or "null" when unset.
 */
package gd;

import java.io.Serializable;

public final class s_2 implements Serializable {
    public Object a;

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }
}
