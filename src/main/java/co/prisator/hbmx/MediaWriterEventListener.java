/*
 * Delivers media writer events as plain strings. The nested proxy lets Java code call a native
 * listener: it keeps the native handle and forwards each notify call, together with that handle,
 * to a native method.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * MediaWriterEventListener is used as a callback from the media writer.
 *
 * Events are passed as strings.
 */
@SuppressWarnings("ALL")
public abstract class MediaWriterEventListener {
    public abstract void notify(@NonNull String event_string);

    public static final class CppProxy extends MediaWriterEventListener
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle refers to no native object, so construction fails here instead of
            // passing zero to every later native call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        public void notify(String event_string)
        {
            native_notify(this.nativeRef, event_string);
        }

        private native void native_notify(long _nativeRef, String event_string);
    }
}
