/*
 * Native-backed converter for one input and one output file: create() returns an instance for the
 * two filenames or null, and each of the four operations returns a Status or null. CppProxy
 * implements all four by passing its stored handle and the arguments to a matching private native
 * method.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class VideoConverterIntf {
    /**
     * Static and native, so no Java code runs before the native side decides whether to return a
     * proxy or null.
     */
    @Nullable
    public static native VideoConverterIntf create(@NonNull String inputFilename, @NonNull String outputFilename);

    @Nullable
    public abstract Status loop(int count, @NonNull String audioFilename);

    @Nullable
    public abstract Status convertToStandardMp4();

    @Nullable
    public abstract Status convertToPolo(@NonNull String legacyAudioFilename);

    @Nullable
    public abstract Status replaceAudio(@NonNull String audioFilename);

    public static final class CppProxy extends VideoConverterIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, and it refuses a zero handle, so a proxy always carries a nonzero reference,
         * which it registers with NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        /**
         * count and the audio filename go to native code unchanged; Java does no range check on
         * count.
         */
        @Override
        public Status loop(int count, String audioFilename)
        {
            return native_loop(this.nativeRef, count, audioFilename);
        }

        private native Status native_loop(long _nativeRef, int count, String audioFilename);

        @Override
        public Status convertToStandardMp4()
        {
            return native_convertToStandardMp4(this.nativeRef);
        }

        private native Status native_convertToStandardMp4(long _nativeRef);

        @Override
        public Status convertToPolo(String legacyAudioFilename)
        {
            return native_convertToPolo(this.nativeRef, legacyAudioFilename);
        }

        private native Status native_convertToPolo(long _nativeRef, String legacyAudioFilename);

        @Override
        public Status replaceAudio(String audioFilename)
        {
            return native_replaceAudio(this.nativeRef, audioFilename);
        }

        private native Status native_replaceAudio(long _nativeRef, String audioFilename);
    }
}
