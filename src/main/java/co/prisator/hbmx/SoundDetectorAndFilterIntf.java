/*
 * Native-backed sound detector: create() returns an instance for the given AudioSettings or null,
 * process() takes a raw buffer with a boolean flag, and updateStats() returns a
 * SoundDetectorStats. CppProxy forwards both instance calls to native methods with its stored
 * handle.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SoundDetectorAndFilterIntf {
    @Nullable
    public static native SoundDetectorAndFilterIntf create(@NonNull AudioSettings settings);

    public abstract void process(@Nullable RawBufferIntf buffer, boolean flush);

    @NonNull
    public abstract SoundDetectorStats updateStats();

    public static final class CppProxy extends SoundDetectorAndFilterIntf {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, and it refuses a zero handle, so every proxy holds a nonzero reference
         * registered with NativeObjectManager.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void process(@Nullable RawBufferIntf data, boolean b) {
            // Passes the buffer, possibly null, and the flag through unchanged.
            native_process(nativeRef, data, b);
        }

        private native void native_process(long nativeRef, @Nullable RawBufferIntf data, boolean b);

        @Override
        @NonNull
        public SoundDetectorStats updateStats() {
            return native_updateStats(nativeRef);
        }

        private native SoundDetectorStats native_updateStats(long nativeRef);
    }
}
