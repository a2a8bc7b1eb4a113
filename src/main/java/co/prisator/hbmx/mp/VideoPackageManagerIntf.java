/*
 * Declares file-level video operations: checks and sizes keyed by a video path, conversion to a
 * standard MP4 at a destination path, and removal or export keyed by a message xid. CppProxy
 * implements each abstract method by passing its stored native handle and the same arguments to a
 * matching native method, then returning that result unchanged. All real work therefore happens on
 * the native side.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VideoPackageManagerIntf {

    public abstract boolean isLocallyAvailable(@NonNull String videoPath);

    public abstract boolean isValidRecording(@NonNull String videoPath);

    public abstract boolean hasLocalContent(@NonNull String videoPath);

    /**
     * The result is a nullable Status, so check it for null before reading it.
     */
    @Nullable
    public abstract Status convertToStandardMp4(@NonNull String videoPath, @NonNull String destPath);

    /**
     * Unlike the path-based calls above, removal and export take a message xid, not a file path.
     */
    public abstract void remove(@NonNull String messageXid);

    public abstract void exportToDirectory(
            @NonNull String messageXid,
            @NonNull String destinationDirectory);

    /**
     * The total comes back as a float, while getStorageSize returns a long for a single path; no
     * conversion between the two happens on the Java side.
     */
    public abstract float getStorageSizeMB();

    public abstract long getStorageSize(@NonNull String videoPath);

    /**
     * Takes no arguments and returns nothing, so its only effect is on the native side.
     */
    public abstract void updateVideoDownloadSizes();

    public static final class CppProxy extends VideoPackageManagerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle throws RuntimeException before any field is set; any other handle is
         * registered with NativeObjectManager, the same setup every CppProxy here uses.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public boolean isLocallyAvailable(String videoPath)
        {
            return native_isLocallyAvailable(this.nativeRef, videoPath);
        }
        private native boolean native_isLocallyAvailable(long _nativeRef, String videoPath);

        @Override
        public boolean isValidRecording(String videoPath)
        {
            return native_isValidRecording(this.nativeRef, videoPath);
        }
        private native boolean native_isValidRecording(long _nativeRef, String videoPath);

        @Override
        public boolean hasLocalContent(String videoPath)
        {
            return native_hasLocalContent(this.nativeRef, videoPath);
        }
        private native boolean native_hasLocalContent(long _nativeRef, String videoPath);

        /**
         * The Status and both paths pass straight through, with no null or path check on the Java
         * side.
         */
        @Override
        public Status convertToStandardMp4(String videoPath, String destPath)
        {
            return native_convertToStandardMp4(this.nativeRef, videoPath, destPath);
        }
        private native Status native_convertToStandardMp4(long _nativeRef, String videoPath, String destPath);

        @Override
        public void remove(String messageXid)
        {
            native_remove(this.nativeRef, messageXid);
        }
        private native void native_remove(long _nativeRef, String messageXid);

        @Override
        public void exportToDirectory(String messageXid, String destinationDirectory)
        {
            native_exportToDirectory(this.nativeRef, messageXid, destinationDirectory);
        }
        private native void native_exportToDirectory(long _nativeRef, String messageXid, String destinationDirectory);

        @Override
        public float getStorageSizeMB()
        {
            return native_getStorageSizeMB(this.nativeRef);
        }
        private native float native_getStorageSizeMB(long _nativeRef);

        @Override
        public long getStorageSize(String videoPath)
        {
            return native_getStorageSize(this.nativeRef, videoPath);
        }
        private native long native_getStorageSize(long _nativeRef, String videoPath);

        @Override
        public void updateVideoDownloadSizes()
        {
            native_updateVideoDownloadSizes(this.nativeRef);
        }
        private native void native_updateVideoDownloadSizes(long _nativeRef);

        /**
         * Static and takes the raw handle, so it can be called without a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
