/*
 * Java side of a native H.264 decoder. The static create() returns an instance, and CppProxy
 * forwards decode and flush to native methods along with its stored native handle. The handle is
 * released exactly once, either by an explicit destroy() or by finalize() when the object is
 * garbage collected. No call may be made after destroy().
 */
package co.prisator.hbmx;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *
 * A H.264 decoder
 */
public abstract class H264DecoderIntf {
    /**
     * Create a native decoder
     */
    public static native H264DecoderIntf create();
    public abstract byte[] decode(byte[] data);
    public abstract byte[] flush();
    private static final class CppProxy extends H264DecoderIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero means every later native call receives a nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // getAndSet flips the flag and returns the old value in one atomic step. If destroy()
            // is called twice, or finalize runs after an explicit destroy, only the first caller
            // reaches nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public byte[] decode(byte[] data)
        {
            // The assert fires only when the JVM runs with assertions enabled. Without them,
            // nothing in the Java code stops a call after destroy().
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_decode(this.nativeRef, data);
        }
        private native byte[] native_decode(long _nativeRef, byte[] data);

        @Override
        public byte[] flush()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_flush(this.nativeRef);
        }
        private native byte[] native_flush(long _nativeRef);

        private native void nativeDestroy(long _nativeRef);
    }
}
