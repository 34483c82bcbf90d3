package app.functional;

/**
 * Declares no methods; it only adds a subtype of kotlin.Function.
 */
public interface MarkerF extends kotlin.Function {
}
