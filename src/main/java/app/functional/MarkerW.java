package app.functional;

/**
 * Declares no methods; it only adds a subtype of core.FunctionType.
 */
public interface MarkerW extends core.FunctionType {
}
