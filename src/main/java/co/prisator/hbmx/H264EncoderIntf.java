/*
 * Java side of a native H.264 encoder that create() builds from a VideoSettings value. CppProxy
 * keeps a nonzero native handle and passes it, together with the caller's arguments, to native
 * methods for getExtradata and encode. Release goes through a once-only flag, so an explicit
 * destroy() and a later finalize() free the native side a single time. Methods must not be called
 * once destroy() has run.
 */
package co.prisator.hbmx;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * A H.264 encoder
 */
public abstract class H264EncoderIntf {
    /**
     * Create a native encoder for the given video settings
     */
    public static native H264EncoderIntf create(VideoSettings video_settings);
    public abstract byte[] getExtradata();
    public abstract byte[] encode(byte[] data, boolean mirror, boolean render);
    private static final class CppProxy extends H264EncoderIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused here, so each native method below always gets a nonzero
            // handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // The atomic swap returns true for every caller after the first, so nativeDestroy runs
            // at most once per object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public byte[] getExtradata()
        {
            // This guard works only with assertions enabled, so callers must make sure destroy()
            // has not been called.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getExtradata(this.nativeRef);
        }
        private native byte[] native_getExtradata(long _nativeRef);

        @Override
        public byte[] encode(byte[] data, boolean mirror, boolean render)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The mirror and render flags go to the native side unchanged. The returned bytes come
            // straight from native_encode.
            return native_encode(this.nativeRef, data, mirror, render);
        }
        private native byte[] native_encode(long _nativeRef, byte[] data, boolean mirror, boolean render);

        private native void nativeDestroy(long _nativeRef);
    }
}
