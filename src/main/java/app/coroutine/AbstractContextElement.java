/*
 * Base for a context element that is also its own single-entry context. It keeps the key given at
 * construction and folds with one combiner.f call on the initial value and itself. It hands
 * minusKey, get and plus to the static helpers of the same names in Base64Utils.
 */
package app.coroutine;

import app.functional.p_2;
import reflection.bridge.j_2;
import utils.Base64Utils;

public abstract class AbstractContextElement implements ContextElement {

    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        j_2.e(key, "key");
        this.key = key;
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return Base64Utils.minusKey(this, key);
    }

    @Override
    public ContextElement get(ContextKey key) {
        return Base64Utils.get(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public final Object fold(Object operation, p_2 combiner) {
        return combiner.f(operation, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return Base64Utils.plus(this, context);
    }
}
