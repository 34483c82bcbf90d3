/*
 * Zero-argument function type on kotlin.Function: getValue supplies one value on demand.
 */
package app.functional;

public interface ValueSupplier extends kotlin.Function {
    Object getValue();
}
