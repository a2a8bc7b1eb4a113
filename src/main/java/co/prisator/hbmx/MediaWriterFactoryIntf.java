package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The MediaWriterFactory is responsible for creating MediaWriters for a given container type.
 */
@SuppressWarnings("ALL")
public abstract class MediaWriterFactoryIntf {
    /**
     * Create a new MediaWriter at the specified location.
     *
     * @param filename String pathname.
     * @param container_type Container for the media.
     * @param encodeSettings Video encoding settings object.
     * @param audioSettings Audio encoding settings object.
     * @param delegate MediaWriter reference of the delegate (auxiliary) callback.
     * @return Media writer object reference. Returns nullptr if unsuccessful.
     */
    @Nullable
    public abstract MediaWriterIntf create(@NonNull String filename, @NonNull ContainerType container_type, @NonNull VideoSettings encodeSettings, @NonNull AudioSettings audioSettings, @Nullable MediaWriterDelegateIntf delegate);

    // Static method to create a media writer factory.
    @Nullable
    public static native MediaWriterFactoryIntf createWriterFactory(@NonNull ContainerType container_type);

    /**
     * Java face of a native factory; create passes straight through with the stored pointer.
     */
    public static final class CppProxy extends MediaWriterFactoryIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero pointer would mean there is no native object, so construction fails at once
            // instead of forwarding to it later.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        /**
         * May return null when the native side cannot make a writer. The delegate is optional and
         * may be null.
         */
        public MediaWriterIntf create(String filename, ContainerType container_type, VideoSettings encodeSettings, AudioSettings audioSettings, MediaWriterDelegateIntf delegate)
        {
            return native_create(this.nativeRef, filename, container_type, encodeSettings, audioSettings, delegate);
        }

        private native MediaWriterIntf native_create(long _nativeRef, String filename, ContainerType container_type, VideoSettings encodeSettings, AudioSettings audioSettings, MediaWriterDelegateIntf delegate);
    }
}
