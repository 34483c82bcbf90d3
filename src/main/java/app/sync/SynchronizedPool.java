package app.sync;

/**
 * Pool of objects whose acquire and release are synchronized.
 */
public final class SynchronizedPool extends androidx.core.util.Pools.SimplePool {
    // Synchronization lock
    public final Object mLock = new Object();

    public SynchronizedPool() {
        super(12);
    }

    /**
     * acquire and release both hold mLock, so they never interleave on one pool.
     */
    @Override
    public final Object acquire() {
        synchronized (mLock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean release(Object instance) {
        synchronized (mLock) {
            return super.release(instance);
        }
    }
}
