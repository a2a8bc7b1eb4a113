/*
 * Declares a frame-quality monitor whose work is done in native code. The Java interface lists the
 * calls, and the nested CppProxy forwards each one to a matching private native method, passing
 * its stored nativeRef first. Instances come only from createForActiveWriter, which delegates to a
 * static native factory and may return null. The calls cover setting dimensions, color format and
 * debug file, deciding whether raw or encoded frames are wanted, passing frames tagged by seq and
 * presentationTimeUs, and reading VideoMonitorStats. No Java code here enforces an order between
 * these calls.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unused")
public interface PsnrMonitorIntf {

    void setDimensions(int w,
                       int h,
                       int bytesPerRow);

    void setColorFormat(@NonNull ColorFormat format);

    void setDebugFile(@NonNull String sxid,
                      @NonNull String pickle);

    boolean isEncodedFrameNeeded();

    /**
     * Takes the frame's presentation time so the caller can skip storeRawFrameForAnalysis when
     * this returns false; the answer is computed natively.
     */
    boolean isReadyToStoreRawFrame(long presentationTimeUs);

    /**
     * Takes the same seq and presentationTimeUs pair as analyzeEncodedFrame; a null frame is
     * allowed by the annotation and is passed to native code unchanged.
     */
    void storeRawFrameForAnalysis(@Nullable RawBufferIntf rawFrame,
                                  long seq,
                                  long presentationTimeUs);

    void analyzeEncodedFrame(@Nullable RawBufferIntf encodedFrame,
                             long seq,
                             long presentationTimeUs);

    @NonNull VideoMonitorStats getStatistics();

    void shutdown();

    /**
     * Static factory with no Java logic of its own; it returns whatever the native factory yields,
     * including null.
     */
    @Nullable
    static PsnrMonitorIntf createForActiveWriter(@Nullable MediaWriterIntf writer) {
        return CppProxy.createForActiveWriter(writer);
    }

    /**
     * Java handle for a native object: every interface method passes nativeRef to a matching
     * private native method and returns its result unchanged.
     */
    final class CppProxy implements PsnrMonitorIntf
    {
        /**
         * Opaque native handle; the constructor rejects zero, so every proxy carries a non-zero
         * value.
         */
        private final long nativeRef;
        /**
         * Makes nativeDestroy run at most once, whether it is triggered explicitly or from
         * finalize.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        @Nullable
        public static native PsnrMonitorIntf createForActiveWriter(@Nullable MediaWriterIntf writer);

        /**
         * Private, so no other Java class can construct a proxy directly.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long _nativeRef);
        /**
         * getAndSet(true) returns the previous value atomically, so when two threads race, or
         * finalize follows an explicit call, only the first caller reaches nativeDestroy.
         */
        public void _djinni_private_destroy()
        {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object when the garbage collector finalizes the proxy, so it is
         * freed even if _djinni_private_destroy was never called.
         */
        @Override
        public void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setDebugFile(@NonNull String sxid, @NonNull String pickle)
        {
            native_setDebugFile(this.nativeRef, sxid, pickle);
        }
        private native void native_setDebugFile(long _nativeRef, String sxid, String pickle);

        @Override
        public void setColorFormat(@NonNull ColorFormat format)
        {
            native_setColorFormat(this.nativeRef, format);
        }
        private native void native_setColorFormat(long _nativeRef, ColorFormat format);

        @Override
        public void setDimensions(int w, int h, int bytesPerRow)
        {
            native_setDimensions(this.nativeRef, w, h, bytesPerRow);
        }
        private native void native_setDimensions(long _nativeRef, int w, int h, int bytesPerRow);

        @Override
        public boolean isEncodedFrameNeeded()
        {
            return native_isEncodedFrameNeeded(this.nativeRef);
        }
        private native boolean native_isEncodedFrameNeeded(long _nativeRef);

        @Override
        public boolean isReadyToStoreRawFrame(long presentationTimeUs)
        {
            return native_isReadyToStoreRawFrame(this.nativeRef, presentationTimeUs);
        }
        private native boolean native_isReadyToStoreRawFrame(long _nativeRef, long presentationTimeUs);

        @Override
        public void storeRawFrameForAnalysis(@Nullable RawBufferIntf rawFrame, long seq, long presentationTimeUs)
        {
            native_storeRawFrameForAnalysis(this.nativeRef, rawFrame, seq, presentationTimeUs);
        }
        private native void native_storeRawFrameForAnalysis(long _nativeRef, RawBufferIntf rawFrame, long seq, long presentationTimeUs);

        @Override
        public void analyzeEncodedFrame(@Nullable RawBufferIntf encodedFrame, long seq, long presentationTimeUs)
        {
            native_analyzeEncodedFrame(this.nativeRef, encodedFrame, seq, presentationTimeUs);
        }
        private native void native_analyzeEncodedFrame(long _nativeRef, RawBufferIntf encodedFrame, long seq, long presentationTimeUs);

        @Override
        public VideoMonitorStats getStatistics()
        {
            return native_getStatistics(this.nativeRef);
        }
        private native VideoMonitorStats native_getStatistics(long _nativeRef);

        /**
         * Separate from _djinni_private_destroy: it is forwarded as an ordinary call and does not
         * set the destroyed flag, so the native object is still released later.
         */
        @Override
        public void shutdown()
        {
            native_shutdown(this.nativeRef);
        }
        private native void native_shutdown(long _nativeRef);
    }
}
