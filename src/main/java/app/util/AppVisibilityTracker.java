/*
 * Derives an app-wide visibility state from four event counters held by a lazily created
 * singleton. Each event method records the state before and after bumping its counter, so callers
 * can compare getPreviousState with getCurrentState to detect a transition; both are null until
 * the first event.
 */
package app.util;

public class AppVisibilityTracker {

    public enum VisibilityState {
        BACKGROUND,
        VISIBLE,
        FOREGROUND
    }

    private static AppVisibilityTracker instance;

    private int startedCount = 0;
    private int stoppedCount = 0;
    private int visibleCount = 0;
    private int hiddenCount = 0;

    private VisibilityState currentState;
    private VisibilityState previousState;

    private AppVisibilityTracker() { }

    public static AppVisibilityTracker getInstance() {
        if (instance == null) {
            instance = new AppVisibilityTracker();
        }
        return instance;
    }

    /**
     * More starts than stops gives FOREGROUND, else more visible than hidden events gives VISIBLE;
     * otherwise the visible and hidden counts must be equal, so with nothing started, one onHidden
     * beyond the onVisible calls throws AssertionError. For example, one onVisible and no
     * onStarted gives VISIBLE.
     */
    private VisibilityState computeState() {
        VisibilityState state;
        if (isForeground()) {
            state = VisibilityState.FOREGROUND;
        } else if (isVisible()) {
            state = VisibilityState.VISIBLE;
        } else {
            if (!isVisibilityBalanced()) {
                throw new AssertionError();
            }
            state = VisibilityState.BACKGROUND;
        }
        return state;
    }

    private boolean isVisibilityBalanced() {
        return visibleCount == hiddenCount;
    }

    private boolean isForeground() {
        return startedCount > stoppedCount;
    }

    private boolean isVisible() {
        return visibleCount > hiddenCount;
    }

    public void onStopped() {
        previousState = computeState();
        stoppedCount += 1;
        currentState = computeState();
    }

    public void onStarted() {
        previousState = computeState();
        startedCount += 1;
        currentState = computeState();
    }

    public void onVisible() {
        previousState = computeState();
        visibleCount += 1;
        currentState = computeState();
    }

    public void onHidden() {
        previousState = computeState();
        hiddenCount += 1;
        currentState = computeState();
    }

    public VisibilityState getCurrentState() {
        return currentState;
    }

    public VisibilityState getPreviousState() {
        return previousState;
    }
}
