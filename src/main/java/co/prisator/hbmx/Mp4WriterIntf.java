/*
 * MP4 writer whose work happens in native code: create is the native factory, and CppProxy holds
 * the native handle and forwards every call to a private native method with that handle first. The
 * methods cover setup with a delegate and codec configuration, recording of encoded buffers,
 * finishing or discarding, and queries for running state, bitrates and file size. Most steps
 * return a Status produced natively; the Java methods check neither state nor the order of calls.
 */
package co.prisator.hbmx;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Mp4WriterIntf {
    /**
     * Both are constant variables in the Java language sense, so code in other classes reading
     * them keeps the values 2 and 3 fixed when that code was built; changing one here needs those
     * classes rebuilt too.
     */
    static public final int COMPATIBILITY_VERSION = 2;
    static public final int MAIN_PROFILE_AND_H265_VERSION = 3;

    public abstract void initialize(java.lang.String pCacheDir, ContainerType pType, VideoSettings pVSettings, AudioSettings pASettings, Mp4WriterDelegateIntf pDelegate);

    public abstract void setFileFormatVersion(int pVersion);

    public abstract Status setAvcc(byte[] pData);

    public abstract Status setEsds(byte[] pData);

    public abstract void startRecording(java.lang.String pCacheDir);

    public abstract Status prepareForWriting();

    public abstract void discard();

    public abstract Status processEncodedData(RawBufferIntf pData, long pPts, long pDts, VideoTrackType pType, boolean pStartOfSegment);

    public abstract Status finishWriting(boolean pPlaySpeedEncode);

    public abstract boolean isRunning();

    public abstract int getTargetBitrate();

    public abstract int getFinalBitrate();

    public abstract int getFinalFileSize();

    public static native Mp4WriterIntf create();

    public static final class CppProxy extends Mp4WriterIntf
    {
        /**
         * Handle to the native writer; a zero value makes the constructor throw a
         * RuntimeException, so a live proxy always holds a non-zero handle.
         */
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
            // getAndSet(true) returns the old flag, so nativeDestroy runs only for the first
            // destroy call, whether it comes from the owner or from finalize.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Fallback release only; finalize runs when the garbage collector chooses, so callers
            // needing the native writer freed promptly call destroy themselves.
            destroy();
            super.finalize();
        }

        @Override
        public void initialize(java.lang.String pCacheDir, ContainerType pType, VideoSettings pVSettings, AudioSettings pASettings, Mp4WriterDelegateIntf pDelegate)
        {
            native_initialize(this.nativeRef, pCacheDir, pType, pVSettings, pASettings, pDelegate);
        }
        private native void native_initialize(long _nativeRef, java.lang.String pCacheDir, ContainerType pType, VideoSettings pVSettings, AudioSettings pASettings, Mp4WriterDelegateIntf pDelegate);

        @Override
        public void setFileFormatVersion(int pVersion)
        {
            native_setFileFormatVersion(this.nativeRef, pVersion);
        }
        private native void native_setFileFormatVersion(long _nativeRef, int pVersion);

        @Override
        public Status setAvcc(byte[] pData)
        {
            // The array is neither copied nor checked here, so null or an empty array reaches
            // native_setAvcc as is, and its Status comes back unchanged.
            return native_setAvcc(this.nativeRef, pData);
        }
        private native Status native_setAvcc(long _nativeRef, byte[] pData);

        @Override
        public Status setEsds(byte[] pData)
        {
            return native_setEsds(this.nativeRef, pData);
        }
        private native Status native_setEsds(long _nativeRef, byte[] pData);

        @Override
        public void startRecording(java.lang.String pCacheDir)
        {
            native_startRecording(this.nativeRef, pCacheDir);
        }
        private native void native_startRecording(long _nativeRef, java.lang.String pCacheDir);

        @Override
        public Status prepareForWriting()
        {
            return native_prepareForWriting(this.nativeRef);
        }
        private native Status native_prepareForWriting(long _nativeRef);

        @Override
        public void discard()
        {
            native_discard(this.nativeRef);
        }
        private native void native_discard(long _nativeRef);

        @Override
        public Status processEncodedData(RawBufferIntf pData, long pPts, long pDts, VideoTrackType pType, boolean pStartOfSegment)
        {
            // No checks happen here, so, for example, a dts larger than pts reaches the native
            // writer unchanged along with the track type and segment flag.
            return native_processEncodedData(this.nativeRef, pData, pPts, pDts, pType, pStartOfSegment);
        }
        private native Status native_processEncodedData(long _nativeRef, RawBufferIntf pData, long pPts, long pDts, VideoTrackType pType, boolean pStartOfSegment);

        @Override
        public Status finishWriting(boolean pPlaySpeedEncode)
        {
            return native_finishWriting(this.nativeRef, pPlaySpeedEncode);
        }
        private native Status native_finishWriting(long _nativeRef, boolean pPlaySpeedEncode);

        @Override
        public boolean isRunning()
        {
            return native_isRunning(this.nativeRef);
        }
        private native boolean native_isRunning(long _nativeRef);

        @Override
        public int getTargetBitrate()
        {
            return native_getTargetBitrate(this.nativeRef);
        }
        private native int native_getTargetBitrate(long _nativeRef);

        @Override
        public int getFinalBitrate()
        {
            return native_getFinalBitrate(this.nativeRef);
        }
        private native int native_getFinalBitrate(long _nativeRef);

        @Override
        public int getFinalFileSize()
        {
            // The native result arrives as a Java int, so any file size reported is bounded by
            // Integer.MAX_VALUE, 2147483647.
            return native_getFinalFileSize(this.nativeRef);
        }
        private native int native_getFinalFileSize(long _nativeRef);
    }
}
