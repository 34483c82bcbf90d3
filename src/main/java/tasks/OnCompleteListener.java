/*
 * Receives an Awaitable through onComplete when notified.
 */
package tasks;

public interface OnCompleteListener {
    void onComplete(Awaitable t);
}
