/*
 * Single-argument function type on kotlin.Function: transform maps one value to another.
 */
package app.functional;

public interface Transformer extends kotlin.Function {
    Object transform(Object obj);
}
