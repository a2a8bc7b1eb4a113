/*
 * Offers two video operations, building a URL for a video and refreshing its read token. CppProxy
 * forwards both to native code through the handle it stores.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VideoOpsIntf {
    
    /**
     * Both the video argument and the result may be null, so callers must handle a missing URL.
     */
    @Nullable
    public abstract String videoUrlForVideo(@Nullable VideoIntf video);
    
    /**
     * Unlike the URL lookup, this response is marked non-null, while both of its inputs may be
     * null.
     */
    @NonNull
    public abstract ReadTokenRefreshResponse refreshReadToken(
            @Nullable VideoIntf video,
            @Nullable MessageIntf message);

    public static final class CppProxy extends VideoOpsIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Same guard as the other proxies: a zero handle throws, and any other handle is
         * registered with NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public String videoUrlForVideo(VideoIntf video)
        {
            return native_videoUrlForVideo(this.nativeRef, video);
        }
        private native String native_videoUrlForVideo(long _nativeRef, VideoIntf video);

        @Override
        public ReadTokenRefreshResponse refreshReadToken(VideoIntf video, MessageIntf message)
        {
            return native_refreshReadToken(this.nativeRef, video, message);
        }
        private native ReadTokenRefreshResponse native_refreshReadToken(long _nativeRef, VideoIntf video, MessageIntf message);

        public static native void nativeDestroy(long nativeRef);
    }
}
