/*
 * Groups three static native helpers: reading the VideoCodec of a source string, turning a
 * Rotation into an int of degrees, and checking whether a path is a valid three-track recording.
 * The nested CppProxy only wraps and registers a native handle and adds no methods.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VideoUtilsIntf {
    public static native @NonNull VideoCodec getVideoCodec(@NonNull String source);
    public static native int convertToRotationDegrees(@NonNull Rotation imageRotation);
    public static native boolean isValidThreeTrackRecording(@NonNull String sourcePath);


    public static final class CppProxy extends VideoUtilsIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
