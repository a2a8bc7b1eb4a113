/*
 * Rotation and flip filter over byte arrays, done in native code: the static native create takes
 * the desired VideoSettings, a Rotation and a FlipType, and filter hands input bytes to native
 * code and returns the bytes it gives back. CppProxy pairs the native handle with a once-only
 * destroy.
 */
package co.prisator.hbmx;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RotationFilterIntf {

    public abstract byte[] filter(byte[] pData);

    public static native RotationFilterIntf create(VideoSettings pDesiredVideoSettings, Rotation pRot, FlipType pFlip);

    public static final class CppProxy extends RotationFilterIntf
    {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public byte[] filter(byte[] pData)
        {
            // Input is forwarded unchecked, so null or an empty array reaches native_filter as is.
            return native_filter(this.nativeRef, pData);
        }
        private native byte[] native_filter(long _nativeRef, byte[] pData);
    }
}
