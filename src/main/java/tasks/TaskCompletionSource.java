/*
 * Owns one TaskImpl and completes it once, with either a result or an exception, waking threads
 * that wait on its lock and dispatching its listeners.
 */
package tasks;

import task.TaskImpl;

public class TaskCompletionSource {
    public final TaskImpl task = new TaskImpl();

    public TaskCompletionSource() {
    }

    public TaskCompletionSource(Task task) {
        task.start();
    }

    public final void setException(Exception exception) {
        TaskImpl task = this.task;
        synchronized (task.lock) {
            // Only the first completion counts; later setResult or setException calls do nothing.
            // Listeners are dispatched while the lock is still held.
            if (!task.completed) {
                task.completed = true;
                task.exception = exception;
                task.lock.notifyAll();
                task.dispatchListeners();
            }
        }
    }

    public final void setResult(Object result) {
        TaskImpl task = this.task;
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.result = result;
                task.lock.notifyAll();
                task.dispatchListeners();
            }
        }
    }
}
