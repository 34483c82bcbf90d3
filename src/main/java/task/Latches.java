package task;

import java.util.concurrent.CountDownLatch;

/**
 * Holder for countdown latch primitives
 */
public final class Latches {
    /**
     * Latch that is released once
     */
    public static final class BlockingLatch {
        /**
         * Single shot counter
         */
        public final CountDownLatch latch = new CountDownLatch(1);
    }
}
