/*
 * Declares one operation: cancel, given the cancellation cause.
 */
package coroutine;

import java.util.concurrent.CancellationException;

public interface Cancellable {

    void cancel(CancellationException aCause);

}
