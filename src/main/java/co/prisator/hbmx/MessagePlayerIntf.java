/*
 * Exposes one static native factory that builds a player from an optional GL view and callback,
 * and returns it as a VideoPlayerIntf. The nested proxy only checks and registers a native handle;
 * it forwards no calls.
 */
package co.prisator.hbmx;

import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("ALL")
public abstract class MessagePlayerIntf {

    @Nullable
    public static native VideoPlayerIntf create(@Nullable GLViewIntf glview, @Nullable VideoPlayerCallbackIntf callback);

    public static final class CppProxy extends MessagePlayerIntf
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
