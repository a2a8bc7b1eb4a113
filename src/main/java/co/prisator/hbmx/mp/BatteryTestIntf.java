/*
 * Read-only view of one battery test run held in native code: its type, start time, log file and
 * drain rate. The nested CppProxy answers each getter with a native call using its stored handle,
 * so each read goes to native code and nothing is cached in Java.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BatteryTestIntf {

    @NonNull
    public abstract BatteryTestType getTestType();

    public abstract long getStartTime();

    @NonNull
    public abstract String getLogFile();

    public abstract float getDrainRate();

    public static final class CppProxy extends BatteryTestIntf {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Same zero-handle rule as the other proxies: a nativeRef of 0 throws before anything
            // is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public BatteryTestType getTestType() {
            return native_getTestType(this.nativeRef);
        }

        private native BatteryTestType native_getTestType(long _nativeRef);

        @Override
        public long getStartTime() {
            return native_getStartTime(this.nativeRef);
        }

        private native long native_getStartTime(long _nativeRef);

        @Override
        public String getLogFile() {
            return native_getLogFile(this.nativeRef);
        }

        private native String native_getLogFile(long _nativeRef);

        @Override
        public float getDrainRate() {
            // The float comes straight from native code, with no rounding or unit conversion here.
            return native_getDrainRate(this.nativeRef);
        }

        private native float native_getDrainRate(long _nativeRef);
    }
}
