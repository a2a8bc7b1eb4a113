/*
 * Abstract Java face of a native thumbnail maker. Callers ask for a static thumb, an animated
 * thumb or both, from either an Svp or an Mp4 source, identified by video ID, and each request
 * returns a Status that may be null. CppProxy keeps the native handle and forwards each call to a
 * private native method, passing the handle first.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ImageManagerIntf
{

    /**
     * Accepts null; the delegate is passed to native code unchanged.
     */
    public abstract void setDelegate(
            @Nullable ImageManagerDelegateIntf value
    );

    public abstract @Nullable Status createThumbFromSvp(
            @NonNull String videoID
    );

    public abstract @Nullable Status createAnimatedThumbFromSvp(
            @NonNull String videoID
    );

    /**
     * Asks for both kinds of thumb in one call, alongside the separate static and animated
     * methods.
     */
    public abstract @Nullable Status createThumbsFromSvp(
            @NonNull String videoID
    );

    public abstract @Nullable Status createThumbFromMp4(
            @NonNull String videoID
    );

    /**
     * Same signature as createThumbFromMp4; in this class the two differ only in which native
     * method they reach.
     */
    public abstract @Nullable Status createThumbFromMp4Sync(
            @NonNull String videoID
    );

    public abstract @Nullable Status createAnimatedThumbFromMp4(
            @NonNull String videoID
    );

    public abstract @Nullable Status createThumbsFromMp4(
            @NonNull String videoID
    );

    /**
     * Holds only the native handle. Each of the eight overrides is a single call to its native
     * counterpart, with no null checks on videoID or the delegate.
     */
    public static final class CppProxy extends ImageManagerIntf
    {
        @SuppressWarnings("unused")
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle throws before it is stored or registered.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            // Registration lets NativeObjectManager release the native object once the proxy
            // becomes unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public void setDelegate(ImageManagerDelegateIntf value)
        {
            native_setDelegate(this.nativeRef, value);
        }
        private native void native_setDelegate(long nativeRef, ImageManagerDelegateIntf value);

        @Override
        public Status createThumbFromSvp(String videoID)
        {
            return native_createThumbFromSvp(this.nativeRef, videoID);
        }
        private native Status native_createThumbFromSvp(long nativeRef, String videoID);

        @Override
        public Status createAnimatedThumbFromSvp(String videoID)
        {
            return native_createAnimatedThumbFromSvp(this.nativeRef, videoID);
        }
        private native Status native_createAnimatedThumbFromSvp(long nativeRef, String videoID);

        @Override
        public Status createThumbsFromSvp(String videoID)
        {
            return native_createThumbsFromSvp(this.nativeRef, videoID);
        }
        private native Status native_createThumbsFromSvp(long nativeRef, String videoID);

        @Override
        public Status createThumbFromMp4(String videoID)
        {
            return native_createThumbFromMp4(this.nativeRef, videoID);
        }
        private native Status native_createThumbFromMp4(long nativeRef, String videoID);

        @Override
        public Status createThumbFromMp4Sync(String videoID)
        {
            // Returns whatever Status the native call gives, null included.
            return native_createThumbFromMp4Sync(this.nativeRef, videoID);
        }
        private native Status native_createThumbFromMp4Sync(long nativeRef, String videoID);

        @Override
        public Status createAnimatedThumbFromMp4(String videoID)
        {
            return native_createAnimatedThumbFromMp4(this.nativeRef, videoID);
        }
        private native Status native_createAnimatedThumbFromMp4(long nativeRef, String videoID);

        @Override
        public Status createThumbsFromMp4(String videoID)
        {
            return native_createThumbsFromMp4(this.nativeRef, videoID);
        }
        private native Status native_createThumbsFromMp4(long nativeRef, String videoID);
    }
}
