package suppression.util;

import reflection.bridge.RuntimeChecks;

import java.lang.reflect.Method;

/**
 * Calls Throwable.addSuppressed through reflection, so the call becomes a no-op when the lookup
 * found no matching method.
 */
public class SuppressHelper {
    /**
     * Adds {@code exception} to {@code cause}'s suppressed exceptions when
     * {@code Throwable.addSuppressed(Throwable)} was found; otherwise does nothing.
     *
     * Any throwable raised by the underlying {@code addSuppressed()} call is rethrown.
     *
     * @param cause throwable that will {@code addSuppressed()}
     * @param exception suppressed throwable
     */
    public void addSuppressedSafely(Throwable cause, Throwable exception) {
        // The null checks sit inside the try, so their failures leave through rethrow unchanged.
        // An exception raised inside addSuppressed arrives wrapped in InvocationTargetException,
        // because Method.invoke wraps it.
        try {
            RuntimeChecks.checkNotNullParameter(cause, "cause");
            RuntimeChecks.checkNotNullParameter(exception, "exception");
            Method addSuppressed = AddSuppressedHolder.addSuppressedMethod;
            if (addSuppressed != null) {
                addSuppressed.invoke(cause, exception);
            }
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword only tells the compiler this branch ends
            // here.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The lookup runs once, when this holder class is first initialised, not when SuppressHelper
     * loads.
     */
    public static final class AddSuppressedHolder {
        public static final Method addSuppressedMethod;

        // Looks up Throwable.addSuppressed(Throwable) once via reflection.
        static {
            new AddSuppressedHolder();
            Method[] methods = Throwable.class.getMethods();
            RuntimeChecks.checkNotNull(methods);
            int length = methods.length;
            int index = 0;
            Method found;
            // Linear scan of public methods. found stays null when no method is named
            // addSuppressed with exactly one Throwable parameter.
            while (true) {
                if (index >= length) {
                    found = null;
                    break;
                }
                found = methods[index];
                if (RuntimeChecks.areEqual(found.getName(), "addSuppressed")) {
                    Class[] parameterTypes = found.getParameterTypes();
                    RuntimeChecks.checkNotNullResult(parameterTypes, "getParameterTypes(...)");
                    boolean singleParameter = true;
                    if (!(parameterTypes.length == 1)) {
                        singleParameter = false;
                    }
                    if (singleParameter && RuntimeChecks.areEqual(parameterTypes[0], Throwable.class)) break;
                }
                ++index;
            }
            addSuppressedMethod = found;
            for (Method method : methods) {
                if (!RuntimeChecks.areEqual(method.getName(), "getSuppressed")) continue;
                break;
            }
        }

        private AddSuppressedHolder() {}
    }
}
