/*
 * Abstract Java face of a native feature-flag manager. Flags are added as a String-to-FeatureInfo
 * map, queried by name, and can be forced to a value with setManualOverride or cleared with
 * resetManualOverrides. CppProxy holds a native handle and forwards each method to a private
 * native method, passing that handle first.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FeatureManagerIntf
{

    /**
     * Accepts null; the delegate is handed to the native side as is.
     */
    public abstract void setDelegate(
            @Nullable FeatureManagerDelegateIntf value
    );

    /**
     * Takes a map rather than a single flag, so several flags are passed in one call.
     */
    public abstract void addFeatureFlags(
            @NonNull HashMap<String, FeatureInfo> featureFlags
    );

    public abstract @NonNull HashMap<String, FeatureInfo> getFeatureFlags();

    public abstract boolean isFeatureEnabled(
            @NonNull String featureName
    );

    public abstract void setManualOverride(
            @NonNull String featureName,
            boolean value
    );

    public abstract void resetManualOverrides();

    /**
     * Keeps only the native handle, and every override is a single forwarding call, so behaviour
     * such as how overrides and added flags combine lives entirely on the native side.
     */
    public static final class CppProxy extends FeatureManagerIntf
    {
        @SuppressWarnings("unused")
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Rejects a zero handle before storing or registering it, so a registered proxy always has
         * a nonzero handle.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public void setDelegate(FeatureManagerDelegateIntf value)
        {
            native_setDelegate(this.nativeRef, value);
        }
        private native void native_setDelegate(long nativeRef, FeatureManagerDelegateIntf value);

        @Override
        public void addFeatureFlags(HashMap<String, FeatureInfo> featureFlags)
        {
            native_addFeatureFlags(this.nativeRef, featureFlags);
        }
        private native void native_addFeatureFlags(long nativeRef, HashMap<String, FeatureInfo> featureFlags);

        @Override
        public HashMap<String, FeatureInfo> getFeatureFlags()
        {
            // The map is fetched from native code on each call; the Java side keeps no copy of its
            // own.
            return native_getFeatureFlags(this.nativeRef);
        }
        private native HashMap<String, FeatureInfo> native_getFeatureFlags(long nativeRef);

        @Override
        public boolean isFeatureEnabled(String featureName)
        {
            return native_isFeatureEnabled(this.nativeRef, featureName);
        }
        private native boolean native_isFeatureEnabled(long nativeRef, String featureName);

        @Override
        public void setManualOverride(String featureName, boolean value)
        {
            native_setManualOverride(this.nativeRef, featureName, value);
        }
        private native void native_setManualOverride(long nativeRef, String featureName, boolean value);

        @Override
        public void resetManualOverrides()
        {
            native_resetManualOverrides(this.nativeRef);
        }
        private native void native_resetManualOverrides(long nativeRef);
    }
}
