package app.functional;

/**
 * Declares no methods; it only adds a subtype of kotlin.Function.
 */
public interface MarkerR extends kotlin.Function {
}
