package app.functional;

/**
 * Declares no methods; it only adds a subtype of kotlin.Function.
 */
public interface MarkerC extends kotlin.Function {
}
