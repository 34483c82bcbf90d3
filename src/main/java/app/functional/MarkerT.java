package app.functional;

/**
 * Declares no methods; it only adds a subtype of kotlin.Function.
 */
public interface MarkerT extends kotlin.Function {
}
