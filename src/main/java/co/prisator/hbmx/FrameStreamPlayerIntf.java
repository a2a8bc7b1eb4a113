/*
 * Exposes a native factory that builds a video player from an optional GL view and an optional
 * callback, and that may return null. CppProxy ties a native handle to a Java object, rejects a
 * zero handle and registers the pair with NativeObjectManager.
 */
package co.prisator.hbmx;

import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** Public interface for video playback. */
public abstract class FrameStreamPlayerIntf {
    /** Constructs a platform video player. */
    public static native @Nullable VideoPlayerIntf create(@Nullable GLViewIntf glView,
                                            @Nullable VideoPlayerCallbackIntf callbackIntf);
    public static final class CppProxy extends FrameStreamPlayerIntf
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
