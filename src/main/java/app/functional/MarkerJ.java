package app.functional;

/**
 * Declares no methods; it only adds a subtype of kotlin.Function.
 */
public interface MarkerJ extends kotlin.Function {
}
