/*
 * Wraps a periodic job so that disposing it stops later runs and disposes its worker; a failing
 * run also disposes the worker, passes the error to ec.e_2.a and throws what nc.a_2.a returns.
 */
package schedulers;

public final class SafeRunnable implements dc.b_2, Runnable {
    public final kc.d_2 delegate;
    public volatile boolean disposed;
    public final Scheduler.Worker worker;

    public SafeRunnable(kc.d_2 delegate, Scheduler.Worker worker) {
        this.delegate = delegate;
        this.worker = worker;
    }

    @Override
    public final void a() {
        this.disposed = true;
        this.worker.a();
    }

    @Override
    public final void run() {
        if (!this.disposed) {
            try {
                this.delegate.run();
            } catch (Throwable throwable) {
                ec.e_2.a(throwable);
                this.worker.a();
                throw nc.a_2.a(throwable);
            }
        }
    }
}
