package app.functional;

/**
 * Merges two untyped arguments into one Object result that callers must cast.
 */
public interface Combiner extends core.FunctionType {
    Object combine(Object obj, Object obj2);
}
