/*
 * Development checks that throw in a debuggable environment and only log otherwise, plus
 * main-thread assertions and a factory for per-thread boolean flags.
 */
package co.prisator.marcopolo.utils;

import co.prisator.marcopolo.MPApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DevUtils {
    private static final Logger Log = LoggerFactory.getLogger(DevUtils.class);

    /**
     * The error is built either way, so a non-debuggable build logs it with a stack trace instead
     * of crashing.
     */
    public static void Assert(boolean expr, String desc) throws AssertionError {
        if (!expr) {
            AssertionError ae = new AssertionError(desc);
            if (MPApplication.getInstance().getEnvironment().isDebuggable())
                throw ae;
            else
                Log.error("Failed assert", ae);
        }
    }

    static public void AssertMainThread() throws AssertionError {
        Assert(ActivityUtils.isMainThread(), "Not on main thread");
    }

    static public void AssertNotMainThread() throws AssertionError {
        Assert(!ActivityUtils.isMainThread(), "On main thread");
    }

    /**
     * Each thread sees false until it sets its own value; overriding initialValue is what gives
     * the non-null default.
     */
    static public ThreadLocal<Boolean> createBooleanThreadLocal() {
        return new ThreadLocal<Boolean>() {
            @Override
            protected final Boolean initialValue() {
                return false;
            }
        };
    }
}
