/*
 * Static native entry points into the app core: pausing for background, UI mode changes, setup and
 * tear-down calls, and accessors that hand out the native managers. Every accessor is declared
 * nullable. All members of the outer class are static, so it is used without an instance. Its
 * nested CppProxy only wraps a non-zero native handle and registers it with NativeObjectManager.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.MediaWriterFactoryIntf;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ApplicationIntf {

    public static native void pauseForBackground();

    public static native void setUiMode(@NonNull UiMode mode);

    /**
     * Unlike setUiMode, this returns a boolean from native code, so a caller can act on the result
     * of clearing a mode.
     */
    public static native boolean clearUiMode(@NonNull UiMode mode);

    public static native boolean shouldReportCrashFromPreviousSession();

    /**
     * The callback and test-case arguments may be null. setTestOverrides requires a non-null
     * object, though the host names inside it may be null.
     */
    public static native void createSingletonsPreDB(@Nullable AppCallbackIntf appCb);

    public static native void setTestCaseIntf(@Nullable TestCaseIntf testCase);

    public static native void setTestOverrides(@NonNull AppTestOverrides overrides);

    public static native void initSingletonsPostDB(@Nullable PrebufferStagingCallbackIntf callback);

    public static native void initFinishedForAppOpen();

    public static native void tearDown();

    /**
     * Every accessor from here on is declared nullable, so a caller must handle null rather than
     * assume the manager exists.
     */
    @Nullable
    public static native XidsIntf xids();

    @Nullable
    public static native FeatureManagerIntf featureManager();

    @Nullable
    public static native ExperimentIntf experimentManager();

    public static native void flushRetryableRequests();

    @Nullable
    public static native DataLayerIntf getDataLayer();

    @Nullable
    public static native UserManagerIntf getUserManager();

    @Nullable
    public static native SourceBatchIntf getSourceBatch();

    @Nullable
    public static native AnalyticsIntf getAnalytics();

    @Nullable
    public static native ConnectionManagerIntf getConnectionManager();

    @Nullable
    public static native VersionManagerIntf getVersionManager();

    @Nullable
    public static native PushManagerIntf getPushManager();

    @Nullable
    public static native ImageManagerIntf getImageManager();

    @Nullable
    public static native SyncManagerIntf getSyncManager();

    @Nullable
    public static native RestApiIntf getRestApi();

    @Nullable
    public static native VideoPackageManagerIntf getVideoPackageManager();

    @Nullable
    public static native MediaWriterFactoryIntf getMessageWriterFactory();

    @Nullable
    public static native TxManagerIntf getTransmissionManager();

    @Nullable
    public static native BatteryTestManagerIntf getBatteryTestManager();

    @Nullable
    public static native SecondsDataLayerIntf getSecondsDataLayer();

    @Nullable
    public static native TriggersManagerIntf getTriggersManager();

    /*
    * Proxy for an object implemented in native C++ code
    */
    public static final class CppProxy extends ApplicationIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // As in the other proxies, a zero handle is rejected before registration.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static release call for a handle. This proxy declares no instance methods, because every
         * operation is a static native on the outer class.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
