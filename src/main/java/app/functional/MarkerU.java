package app.functional;

/**
 * Declares no methods; it only adds a subtype of core.FunctionType.
 */
public interface MarkerU extends core.FunctionType {
}
