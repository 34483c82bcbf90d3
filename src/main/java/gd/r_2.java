/*
 * Mutable serializable int holder whose toString prints the value.
 */
package gd;

import java.io.Serializable;

public final class r_2 implements Serializable {
    public int a;

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }
}
