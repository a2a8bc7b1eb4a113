package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static entry points into the native base layer. configure must run before any other SDK call;
 * errorString is the one call allowed before it.
 */
public abstract class BaseIntf {
    /**
     * Configures the base layer. Must be called prior to calling any other part of the SDK.
     *
     * @param env environment to use for initializing the base SDK layer
     * @param baseCallback the callback object to receive notifications from the base layer
     * @param platformCallback the callback object to receive platform level notifications
     */
    public static native void configure(@NonNull Environment env,
                                        @Nullable BaseCallbackIntf baseCallback,
                                        @Nullable PlatformCallbackIntf platformCallback);
    /**
     * May return null, because configure accepts null for both callbacks.
     */
    public static native @Nullable BaseCallbackIntf baseInterface();
    public static native @Nullable PlatformCallbackIntf platformInterface();
    /**
     * Should a test crash.  Should only be used for testing crash reporters {@link BuildFlavor#DEV}
     */
    public static native void generateCrash();
    /**
     * Converts a status code to an english error string. May be called prior the SDK initialization call.
     *
     * @param status status code to evaluate
     * @return the string representation of the error code
     */
    public static native @NonNull String errorString(@NonNull Status status);
    /** Called when the SDK should try to gracefully exit. */
    public static native void willTerminate();
    /**
     * Called to signal that a task should be run prior to subsequent calls to mightEnterBackground.  The calling thread
     * should ensure that a completion call is made after the task is complete.
     *
     * @param hasTask if true, a new task is being submitted, if false signals completion of the current task
     */
    public static native void mightEnterBackground(boolean hasTask);
    /** Called to let applications run cleanup tasks prior to entering the background. */
    public static native void enteringBackground();
    /** Called when entering the background. */
    public static native void didEnterBackground();
    /**
     * Called when entering the foreground
     *
     * @param sessionResumed determines if the session has been resumed or should reset
     * @param newTokenString if not null, derives session information from this JWT token
     * @param newSessionId if not null, assumes this is a new account ID to make current
     */
    public static native void didEnterForeground(boolean sessionResumed, @Nullable String newTokenString, @Nullable String newSessionId);
    public static native void didHang();
    public static native void didCrashDuringPreviousSession();

    /**
     * Java handle for a native object, identified by nativeRef.
     */
    public static final class CppProxy extends BaseIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Only the native side, through JNI, can construct this, because the constructor is
         * private.
         */
        private CppProxy(long nativeRef)
        {
            // A zero reference would point at no native object, so construction fails immediately
            // instead of later on first use.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands the proxy to NativeObjectManager, which releases the native object once this
            // proxy is no longer reachable.
            NativeObjectManager.register(this, nativeRef);
        }
        /**
         * Static and given only the raw reference, so it can run without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
