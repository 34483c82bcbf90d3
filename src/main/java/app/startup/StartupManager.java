/*
 * Creates app components named in a metadata Bundle, once per process and in dependency order.
 * getInstance builds one shared manager with double-checked locking. discoverProviders collects
 * each key whose value equals the androidx_startup string and whose class implements Component,
 * then initializes every collected class. initializeComponent builds a component with its no-arg
 * constructor and first initializes each class listed by dependencies(). It then calls create with
 * the application context and caches the result in initialized, and a set of classes in progress
 * detects cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.fragment.app.t;

import app.tracing.Tracing;

import com.privelio.authenticator.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

final public class StartupManager {

    public final Context appContext;

    public final HashSet discoveredProviders;

    public final HashMap initialized;

    public static final Object LOCK = new Object();

    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock.
     */
    public static volatile StartupManager instance;

    public static StartupManager getInstance(Context context) {
        // The unlocked check avoids locking once the instance exists, and the second check inside
        // the lock stops two racing callers from each building one. Only the first caller's
        // context is used.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new StartupManager(context);
                }
            }
        }

        return instance;
    }

    public final void discoverProviders(Bundle metadata) {
        // Resource string whose value marks a metadata entry as a component.
        final String title = appContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                // In-progress set shared by the whole run; a class is added on entry and removed
                // once created.
                HashSet declaredInterfaces = new HashSet();
                Iterator ifIter = metadata.keySet().iterator();

                HashSet providers = discoveredProviders;

                // Every key is examined before any component is created.
                do {
                    if (!ifIter.hasNext()) {
                        // providers is the instance field, so classes found by earlier calls are
                        // visited again and return their cached result.
                        for (Object ser: providers) {
                            initializeComponent((Class)ser, declaredInterfaces);
                        }

                        return;
                    }

                    String s = (String)ifIter.next();
                    String v = metadata.getString(s, null);
                    // An entry with a missing or different value is skipped; calling equals on the
                    // title handles a null value.
                    if (title.equals(v) ) {
                        Class cls = Class.forName(s);
                        if (Component.class.isAssignableFrom(cls)) {
                            providers.add(cls);
                        }
                    }
                } while (true);
            } catch (ClassNotFoundException e) {
                // A class name that cannot be loaded stops discovery, with the exception wrapped
                // in t.
                throw new t(e);
            }
        }
    }

    /**
     * The method is synchronized on the manager and the lock is reentrant, so recursive dependency
     * calls continue on the same thread while other threads wait.
     */
    public final synchronized Object initializeComponent(Class cls, HashSet hashSet) {
        Object componentInstance;
        boolean hasAlreadyBeenInitialized = initialized.containsKey(cls);
        boolean tracingEnabled = Tracing.isEnabled();

        try {
            if (tracingEnabled) {
                Tracing.beginSection(cls.getSimpleName());
            }

            // If A depends on B and B on A, A enters the set, then B does. B's dependency A is
            // already in the set, so the exception is thrown here, and each enclosing call
            // rethrows it wrapped in t.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName()
                        + ". Cycle detected.");
            } else if (hasAlreadyBeenInitialized == false) {
                componentInstance = null;
                hashSet.add(cls);
            } else {
                // Returning from inside the try still runs the finally block.
                componentInstance = initialized.get(cls);

                return componentInstance;
            }

            try {
                Component instance = (Component) cls.getDeclaredConstructor().newInstance();
                List deps = instance.dependencies();

                // Dependencies already in initialized are skipped; the others are created first so
                // they exist before this create call.
                if (deps.isEmpty() == false) {
                    for (Object dep : deps) {
                        if (initialized.containsKey(dep) == false) {
                            initializeComponent((Class) dep, hashSet);
                        }
                    }
                }

                componentInstance = instance.create(appContext);
                // A class leaves the in-progress set only when creation succeeds.
                hashSet.remove(cls);
                initialized.put(cls, componentInstance);
            } catch (Throwable throwable) {
                throw new t(throwable);
            }
        } finally {
            Trace.endSection();
        }

        return componentInstance;
    }

    /**
     * Only the application context is kept, whatever context is passed in.
     */
    public StartupManager(Context context) {
        appContext = context.getApplicationContext();
        discoveredProviders = new HashSet();
        initialized = new HashMap();
    }
}
