/*
 * Manages battery test runs held in native code: start one for a given type, stop or remove an
 * instance, and list recent runs. The nested CppProxy forwards each call with its native handle
 * and the caller's arguments, and adds no checks of its own.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BatteryTestManagerIntf {

    /**
     * The result is declared nullable, so a start that yields no test must be handled by the
     * caller.
     */
    @Nullable
    public abstract BatteryTestIntf start(@NonNull BatteryTestType testType);

    /**
     * stop and remove accept null by signature, and no Java-side check guards the instance before
     * it reaches native code.
     */
    public abstract void stop(@Nullable BatteryTestIntf instance);

    public abstract void remove(@Nullable BatteryTestIntf instance);

    @NonNull
    public abstract ArrayList<BatteryTestIntf> enumerateRecentTests();

    public static final class CppProxy extends BatteryTestManagerIntf {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public BatteryTestIntf start(BatteryTestType testType) {
            return native_start(this.nativeRef, testType);
        }

        private native BatteryTestIntf native_start(long _nativeRef, BatteryTestType testType);

        @Override
        public void stop(BatteryTestIntf instance) {
            native_stop(this.nativeRef, instance);
        }

        private native void native_stop(long _nativeRef, BatteryTestIntf instance);

        @Override
        public void remove(BatteryTestIntf instance) {
            native_remove(this.nativeRef, instance);
        }

        private native void native_remove(long _nativeRef, BatteryTestIntf instance);

        @Override
        public ArrayList<BatteryTestIntf> enumerateRecentTests() {
            // The list is built natively and returned as is; it is declared non-null, so having no
            // recent tests should show up as an empty list.
            return native_enumerateRecentTests(this.nativeRef);
        }

        private native ArrayList<BatteryTestIntf> native_enumerateRecentTests(long _nativeRef);
    }
}
