/*
 * Ties a coroutine job to a ResultSink so the job's lifecycle closes the sink. Normal completion
 * closes it with no cause, exceptional completion closes it with the failure, and cancellation
 * closes it with the cause before cancelling the job itself. Values delivered through the job are
 * forwarded to the sink.
 */
package coroutine;

import java.util.concurrent.CancellationException;

import app.coroutine.Continuation;
import app.coroutine.CoroutineContext;
import job.CancellableJob;
import job.CoroutineBase;
import job.ExceptionHandlers;
import job.FailedCompletion;
import job.FinishingState;
import job.JobCancelledException;

public final class CoroutineJob extends CoroutineBase implements JobResultDeliverer, Completable {

    public final ResultSink sink;

    public CoroutineJob(CoroutineContext coroutineContext, ResultSink aResultSink) {
        super(coroutineContext, true);
        sink = aResultSink;
    }

    @Override
    public final void onCompletionException(Throwable aException, boolean aIsCancelling) {
        // When close returns false, the failure is handed to ExceptionHandlers with the job's
        // context, but only for a completion that is not cancelling.
        if (!sink.close(aException, false))
            if (!aIsCancelling)
                ExceptionHandlers.handle(aException,
                        context);
    }

    @Override
    public final void onCompletionResult(Object aException) {
        sink.close(null, false);
    }

    @Override
    public final void cancel(CancellationException aException) {
        Object state = CancellableJob.STATE.get(this);
        // Nothing to do when the job already failed or is being cancelled
        if (state instanceof FailedCompletion ||
                state instanceof FinishingState && ((FinishingState) state).isCancelling())
            return;
        // A null cause is replaced by a JobCancelledException built from the job's own
        // cancellation message.
        if (aException == null)
            aException = new JobCancelledException(cancellationMessage(), null, this);
        cancelWith(aException);
    }

    @Override
    public final Object deliver(Object aD, Continuation aE) {
        return sink.deliver(aD,
                aE);
    }

    @Override
    public final void cancelWith(CancellationException aException) {
        // The sink is closed with the cause first, flagged true, and then the job's own
        // cancellation runs.
        sink.close(aException, true);
        cancelInternal(aException);
    }

    @Override
    public final Object boxResult(Object aArg) {
        throw null;
    }

}
