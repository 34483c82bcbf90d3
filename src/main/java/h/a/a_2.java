/*
 * Generic interface with one method, get, returning a value of type T.
 */
package h.a;

public interface a_2<T> {
    T get();
}
