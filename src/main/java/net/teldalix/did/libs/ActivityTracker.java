/*
 * Counts activity start, stop, pause and resume calls in one shared instance. isBalanced reports
 * whether every start has been matched by a stop.
 */
package net.teldalix.did.libs;

public class ActivityTracker {
    private static ActivityTracker instance;  // Singleton
    private int resumeCount;
    private int pauseCount;
    private int startCount;
    private int stopCount;

    private ActivityTracker() {
        resumeCount = 0;
        pauseCount = 0;
        startCount = 0;
        stopCount = 0;
    }

    /**
     * Creates the instance on the first call, and later calls return the same object, so all
     * callers update the same counters.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    public void incrementStartCount() {
        startCount++;
    }
    public void incrementStopCount() {
        stopCount++;
    }
    public void incrementPauseCount() {
        pauseCount++;
    }
    public void incrementResumeCount() {
        resumeCount++;
    }

    public boolean isBalanced() {
        return startCount == stopCount;
    }


}
