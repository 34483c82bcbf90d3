/*
 * Three-argument function type on kotlin.Function: combine3 maps three values to one.
 */
package app.functional;

public interface TriCombiner extends kotlin.Function {
    Object combine3(Object obj, Object obj2, Object obj3);
}
