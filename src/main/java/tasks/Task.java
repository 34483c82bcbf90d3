/*
 * Abstract task that reports completion and can be started.
 */
package tasks;

public abstract class Task {
    public abstract boolean isComplete();

    public abstract Task start();
}
