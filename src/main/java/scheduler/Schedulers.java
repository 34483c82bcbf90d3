/*
 * Exposes one Scheduler bound to the main Looper. It is built once in a nested holder class and
 * copied into MAIN_SCHEDULER during static initialization.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

import exceptions.ExceptionHelper;
import schedulers.Scheduler;

import java.util.concurrent.Callable;

public final class Schedulers {

    private Schedulers() {
        throw new AssertionError("No instances.");
    }

    public static final Scheduler MAIN_SCHEDULER;

    static {
        new Callable<HandlerScheduler>() {
            @Override
            public HandlerScheduler call() {
                return MainSchedulerHolder.mainScheduler;
            }
        };
        HandlerScheduler scheduler;
        try {
            // Reading the holder field triggers that class's initialization, which creates the
            // main-looper Handler. Any Throwable raised there is passed to
            // ExceptionHelper.propagate and the result is thrown, so initialization of Schedulers
            // itself fails.
            scheduler = MainSchedulerHolder.mainScheduler;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw ExceptionHelper.propagate(e);
        }
        MAIN_SCHEDULER = scheduler;
    }

    public static final class MainSchedulerHolder {
        public static final HandlerScheduler mainScheduler
                = new HandlerScheduler(new Handler(Looper.getMainLooper()));

        private MainSchedulerHolder() {
        }
    }
}
