/*
 * Declares an empty serializable class with no fields or methods.
 */
package app.push.account;

import java.io.Serializable;

public final class EmptySerializable implements Serializable {
}
