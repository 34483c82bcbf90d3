/*
 * Binder interface type whose DESCRIPTOR is the name used to look up a local implementation.
 */
package receiver;

import android.os.IInterface;

public interface IResultReceiver extends IInterface
{

    /**
     * Built from parts joined by '$', with each '$' then replaced by '.', giving a dotted name.
     */
    String DESCRIPTOR = (new StringBuilder(0x26)).append("android").append('$').append("support").append('$').append("v4").append('$').append("os").append('$').append("IResultReceiver").toString().replace('$', '.');

}
