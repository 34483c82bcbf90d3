/*
 * Wraps one Waiter; toString shows the wrapped waiter inside WaiterEB(...).
 */
package coroutine;

import job.Waiter;

public final class WaiterHolder {

    public final Waiter waiter;

    public WaiterHolder(Waiter aWaiter) {
        waiter = aWaiter;
    }

    @Override
    public final String toString() {
        return "WaiterEB(" + waiter + ')';
    }

}
