/*
 * Declares the Java side of a native video player. It offers playback controls (preload, play,
 * pause, stop, skip to end, mute, seek through setPosition, fast-forward, background playback,
 * cancel with a Status), hooks for a GL view, a callback object and a VideoPlayerProgressIntf
 * listener, and a set of tempo constants. The nested CppProxy keeps one native handle, fixed at
 * construction. Every override passes that handle and its arguments straight to a private native
 * method of the same name with a native_ prefix. All player state therefore sits behind the
 * handle, and the Java code imposes no order on calls.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.mp.MessageIntf;
import co.prisator.hbmx.mp.VideoAttributes;

import com.snapchat.djinni.NativeObjectManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VideoPlayerIntf {
    /**
     * Tempo multipliers on the scale VideoPlayerProgressIntf uses, where 1.0 is normal speed and
     * 2.0 is double. Read the numeric value rather than the name suffix:
     * FAST_FORWARD_TEMPO_NEW_X2, for example, is 1.8. fastForward below takes a
     * VideoPlayerFastForwardType, not one of these doubles.
     */
    public static final double FAST_FORWARD_TEMPO = 1.9;
    public static final double FAST_FORWARD_TEMPO_NEW_X10 = 10.0;
    public static final double FAST_FORWARD_TEMPO_NEW_X0_75 = 0.7;
    public static final double FAST_FORWARD_TEMPO_NEW_X1_5 = 1.4;
    public static final double FAST_FORWARD_TEMPO_NEW_X2 = 1.8;
    public static final double FAST_FORWARD_TEMPO_NEW_X2_5 = 2.5;
    public static final double FAST_FORWARD_TEMPO_NEW_X3 = 3.0;
    public static final double FAST_FORWARD_TEMPO_NEW_X5 = 5.0;
    /**
     * Accepts null, and the Java layer passes whatever it is given, null included, on to native
     * code.
     */
    public abstract void setView(@Nullable GLViewIntf value);

    public abstract void setCallbacks(@Nullable VideoPlayerCallbackIntf callbackIntf);

    public abstract @Nullable VideoPlayerCallbackIntf getCallbacks();

    public abstract void setProgressIntf(@Nullable VideoPlayerProgressIntf progressIntf);

    public abstract void setTransmission(@Nullable MessageIntf message);

    public abstract void setVideo(@NonNull VideoAttributes videoMessage);

    public abstract void preload(boolean animate);

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract void skipToEnd(boolean animate);

    public abstract void mute(boolean mute);

    public abstract void clearRenderer();

    public abstract void switchToBackgroundPlayback(boolean isMusicPlaying);

    /**
     * Sets how often progress is reported. The Duration goes to native code unchanged, so zero or
     * negative values are not rejected here.
     */
    public abstract void setProgressUpdateInterval(@NonNull Duration duration);

    public abstract @NonNull Duration getDuration();

    public abstract @NonNull Duration getPosition();

    /**
     * Takes a position as a Duration, the same type getPosition and getDuration return, so a value
     * read from either can be fed back directly.
     */
    public abstract void setPosition(@NonNull Duration value);

    public abstract boolean getIsMuted();

    public abstract void setBehavior(boolean useAudioTrack, boolean playCaptions);

    /**
     * Speed is chosen by enum rather than by a tempo value; mapping the enum to a tempo is left to
     * the implementation.
     */
    public abstract void fastForward(@NonNull VideoPlayerFastForwardType forwardType);

    public abstract void cancelWithError(@NonNull Status status);


    /**
     * Java proxy for a player object held in native memory; an instance wraps an existing native
     * object through its handle.
     */
    public static final class CppProxy extends VideoPlayerIntf
    {
        /**
         * Pointer-sized handle to the native player. It is final, so a proxy refers to the same
         * native object for its whole life.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only code inside this class, or native code through JNI, can build a proxy.
         */
        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle before registering, so no proxy is created around a null
            // native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Ties this proxy to its handle in NativeObjectManager. It runs last, so only a proxy
            // whose handle passed the check gets registered.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed by the raw handle, so it can be called with a handle alone, without a
         * live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public void setView(GLViewIntf value)
        {
            // Every override below follows this pattern: the stored handle plus the caller's
            // arguments go to the native twin, and the Java side adds no checks.
            native_setView(this.nativeRef, value);
        }
        private native void native_setView(long _nativeRef, GLViewIntf value);

        @Override
        public void setCallbacks(VideoPlayerCallbackIntf callbackIntf)
        {
            native_setCallbacks(this.nativeRef, callbackIntf);
        }
        private native void native_setCallbacks(long _nativeRef, VideoPlayerCallbackIntf callbackIntf);

        @Override
        public VideoPlayerCallbackIntf getCallbacks()
        {
            // Returns whatever callback object the native side currently holds, which the base
            // declaration allows to be null.
            return native_getCallbacks(this.nativeRef);
        }
        private native VideoPlayerCallbackIntf native_getCallbacks(long _nativeRef);

        @Override
        public void setProgressIntf(VideoPlayerProgressIntf progressIntf)
        {
            native_setProgressIntf(this.nativeRef, progressIntf);
        }
        private native void native_setProgressIntf(long _nativeRef, VideoPlayerProgressIntf progressIntf);

        @Override
        public void setTransmission(MessageIntf message)
        {
            native_setTransmission(this.nativeRef, message);
        }
        private native void native_setTransmission(long _nativeRef, MessageIntf message);

        @Override
        public void setVideo(@NonNull VideoAttributes videoMessage)
        {
            native_setVideo(this.nativeRef, videoMessage);
        }
        private native void native_setVideo(long _nativeRef, VideoAttributes videoMessage);

        @Override
        public void preload(boolean animate)
        {
            native_preload(this.nativeRef, animate);
        }
        private native void native_preload(long _nativeRef, boolean animate);

        @Override
        public void play()
        {
            native_play(this.nativeRef);
        }
        private native void native_play(long _nativeRef);

        @Override
        public void pause()
        {
            native_pause(this.nativeRef);
        }
        private native void native_pause(long _nativeRef);

        @Override
        public void stop()
        {
            native_stop(this.nativeRef);
        }
        private native void native_stop(long _nativeRef);

        @Override
        public void skipToEnd(boolean animate)
        {
            native_skipToEnd(this.nativeRef, animate);
        }
        private native void native_skipToEnd(long _nativeRef, boolean animate);

        @Override
        public void mute(boolean mute)
        {
            native_mute(this.nativeRef, mute);
        }
        private native void native_mute(long _nativeRef, boolean mute);

        @Override
        public void clearRenderer()
        {
            native_clearRenderer(this.nativeRef);
        }
        private native void native_clearRenderer(long _nativeRef);

        @Override
        public void switchToBackgroundPlayback(boolean isMusicPlaying)
        {
            native_switchToBackgroundPlayback(this.nativeRef, isMusicPlaying);
        }
        private native void native_switchToBackgroundPlayback(long _nativeRef, boolean isMusicPlaying);

        @Override
        public void setProgressUpdateInterval(@NonNull Duration duration)
        {
            native_setProgressUpdateInterval(this.nativeRef, duration);
        }
        private native void native_setProgressUpdateInterval(long _nativeRef, Duration duration);

        @Override
        public @NonNull Duration getDuration()
        {
            // Each call crosses into native code; nothing on the Java side caches the length.
            return native_getDuration(this.nativeRef);
        }
        private native Duration native_getDuration(long _nativeRef);

        @Override
        public @NonNull Duration getPosition()
        {
            return native_getPosition(this.nativeRef);
        }
        private native Duration native_getPosition(long _nativeRef);

        @Override
        public void setPosition(@NonNull Duration value)
        {
            native_setPosition(this.nativeRef, value);
        }
        private native void native_setPosition(long _nativeRef, Duration value);

        @Override
        public boolean getIsMuted()
        {
            return native_getIsMuted(this.nativeRef);
        }
        private native boolean native_getIsMuted(long _nativeRef);

        @Override
        public void setBehavior(boolean useAudioTrack, boolean playCaptions)
        {
            native_setBehavior(this.nativeRef, useAudioTrack, playCaptions);
        }
        private native void native_setBehavior(long _nativeRef, boolean useAudioTrack, boolean playCaptions);

        @Override
        public void fastForward(@NonNull VideoPlayerFastForwardType forwardType)
        {
            native_fastForward(this.nativeRef, forwardType);
        }
        private native void native_fastForward(long _nativeRef, VideoPlayerFastForwardType forwardType);

        @Override
        public void cancelWithError(@NonNull Status status)
        {
            native_cancelWithError(this.nativeRef, status);
        }
        private native void native_cancelWithError(long _nativeRef, Status status);
    }
}
