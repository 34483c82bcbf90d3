/*
 * Callbacks a stream consumer receives: its subscription handle, each item, an error and
 * completion.
 */
package schedulers;

public interface Observer {
    void onComplete();

    void onError(Throwable th);

    void onNext(Object t);

    void onSubscribe(io.reactivex.disposables.Disposable disposable);
}
