/*
 * Declares a single no-argument, no-result destroy() operation for implementers.
 */
package crypto;

public interface Destroyable {
    void destroy();
}
