/*
 * Two-argument function type on kotlin.Function: combine maps two values to one.
 */
package app.functional;

public interface Combiner extends kotlin.Function {
    Object combine(Object obj, Object obj2);
}
