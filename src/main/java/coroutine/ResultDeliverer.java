/*
 * Declares delivering a value with a continuation, and boxing a result.
 */
package coroutine;

import app.coroutine.Continuation;

public interface ResultDeliverer {

    Object deliver(Object aD, Continuation aE);

    Object boxResult(Object aResult);

}
