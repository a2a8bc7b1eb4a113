/*
 * Defines the experiment API as an abstract class and supplies CppProxy, an implementation that
 * forwards every call to native code. Each CppProxy method passes the stored native handle plus
 * its arguments to a matching private native method and returns that result unchanged. All
 * override, cohort and recruiting-location state is therefore held on the native side. The handle
 * is fixed at construction and registered with NativeObjectManager, so the native object can be
 * released once the proxy is no longer reachable.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Experiments abstraction
 *
 */
public abstract class ExperimentIntf {
    /**
     * A null delegate is permitted by the annotation and is forwarded to native code as is.
     */
    public abstract void setDelegate(@Nullable ExperimentDelegateIntf delegate);

    /**
     * Both the default and the result may be null; the int and boolean variants below take
     * primitive defaults instead.
     */
    @Nullable
    public abstract String getStringOverride(@NonNull String experiment, @Nullable String defaultValue);

    public abstract int getIntegerOverride(@NonNull String experiment, int defaultValue);

    public abstract boolean getBooleanOverride(@NonNull String experiment, boolean defaultValue);

    public abstract void clearAllOverrides();

    @NonNull
    public abstract HashMap<String, String> getAllOverridesAsStringsByPrefix(@NonNull String prefix);

    /**
     * The Status result is nullable, so callers must handle null as well as any returned status.
     */
    @Nullable
    public abstract Status join(@NonNull RecruitingLocation location);

    @NonNull
    public abstract ArrayList<ExperimentOverride> getActiveExperiments();

    /**
     * Takes a whole list of experiment/cohort pairs in one call; getExperimentOverrides is the
     * matching read.
     */
    public abstract void setExperimentOverrides(@NonNull ArrayList<ExperimentOverride> value);

    @NonNull
    public abstract ArrayList<ExperimentOverride> getExperimentOverrides();

    @NonNull
    public abstract ArrayList<ExperimentOverride> getAvailableExperimentOverrides();

    public abstract void reportRecruitingLocation(@NonNull RecruitingLocation location);

    @NonNull
    public abstract ArrayList<String> getRecruitingLocationHits();

    /**
     * Wraps one native object identified by nativeRef. The constructor is private, so no Java code
     * outside this class can create one. The overrides drop the parent's nullness annotations
     * without changing behavior.
     */
    public static final class CppProxy extends ExperimentIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is rejected, so each forwarding method always passes a nonzero handle to native
            // code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration happens only after the check, so a rejected handle is never tracked.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only the handle, so it can run without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public void setDelegate(ExperimentDelegateIntf delegate)
        {
            native_setDelegate(this.nativeRef, delegate);
        }
        private native void native_setDelegate(long _nativeRef, ExperimentDelegateIntf delegate);

        @Override
        public String getStringOverride(String experiment, String defaultValue)
        {
            // defaultValue is passed through unchanged; whether an override or the default comes
            // back is decided natively.
            return native_getStringOverride(this.nativeRef, experiment, defaultValue);
        }
        private native String native_getStringOverride(long _nativeRef, String experiment, String defaultValue);

        @Override
        public int getIntegerOverride(String experiment, int defaultValue)
        {
            return native_getIntegerOverride(this.nativeRef, experiment, defaultValue);
        }
        private native int native_getIntegerOverride(long _nativeRef, String experiment, int defaultValue);

        @Override
        public boolean getBooleanOverride(String experiment, boolean defaultValue)
        {
            return native_getBooleanOverride(this.nativeRef, experiment, defaultValue);
        }
        private native boolean native_getBooleanOverride(long _nativeRef, String experiment, boolean defaultValue);

        @Override
        public void clearAllOverrides()
        {
            native_clearAllOverrides(this.nativeRef);
        }
        private native void native_clearAllOverrides(long _nativeRef);

        @Override
        public HashMap<String, String> getAllOverridesAsStringsByPrefix(String prefix)
        {
            // The native map is returned directly; the Java side does no copying or prefix
            // filtering of its own.
            return native_getAllOverridesAsStringsByPrefix(this.nativeRef, prefix);
        }
        private native HashMap<String, String> native_getAllOverridesAsStringsByPrefix(long _nativeRef, String prefix);

        @Override
        public Status join(RecruitingLocation location)
        {
            return native_join(this.nativeRef, location);
        }
        private native Status native_join(long _nativeRef, RecruitingLocation location);

        @Override
        public ArrayList<ExperimentOverride> getActiveExperiments()
        {
            return native_getActiveExperiments(this.nativeRef);
        }
        private native ArrayList<ExperimentOverride> native_getActiveExperiments(long _nativeRef);

        @Override
        public void setExperimentOverrides(ArrayList<ExperimentOverride> value)
        {
            native_setExperimentOverrides(this.nativeRef, value);
        }
        private native void native_setExperimentOverrides(long _nativeRef, ArrayList<ExperimentOverride> value);

        @Override
        public ArrayList<ExperimentOverride> getExperimentOverrides()
        {
            return native_getExperimentOverrides(this.nativeRef);
        }
        private native ArrayList<ExperimentOverride> native_getExperimentOverrides(long _nativeRef);

        @Override
        public ArrayList<ExperimentOverride> getAvailableExperimentOverrides()
        {
            return native_getAvailableExperimentOverrides(this.nativeRef);
        }
        private native ArrayList<ExperimentOverride> native_getAvailableExperimentOverrides(long _nativeRef);

        @Override
        public void reportRecruitingLocation(RecruitingLocation location)
        {
            native_reportRecruitingLocation(this.nativeRef, location);
        }
        private native void native_reportRecruitingLocation(long _nativeRef, RecruitingLocation location);

        @Override
        public ArrayList<String> getRecruitingLocationHits()
        {
            return native_getRecruitingLocationHits(this.nativeRef);
        }
        private native ArrayList<String> native_getRecruitingLocationHits(long _nativeRef);
    }
}
