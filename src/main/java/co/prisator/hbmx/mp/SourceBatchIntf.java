/*
 * Declares how an InviteSource becomes a SourceBatchInfo for each kind of batch, and how a
 * BatchContext is obtained on its own. CppProxy forwards every call to native code through its
 * handle. The seven batch methods take a source and return a non-null SourceBatchInfo whose
 * context part may itself be null. The six batchContext methods take nothing and return a non-null
 * BatchContext. The proxy checks its handle for zero and registers it with Djinni's
 * NativeObjectManager when built.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Besides batchEmpty, six batch methods sit beside six batchContext methods. The reinvite names
 * differ between the two sets: batchIndividualReinvite and batchVideoReinvite against
 * batchContextReinvite and batchContextReinviteVideo. Search under both spellings when changing
 * one.
 */
public abstract class SourceBatchIntf {

    @NonNull
    public abstract SourceBatchInfo batchEmpty(@NonNull InviteSource source);

    @NonNull
    public abstract SourceBatchInfo batchIndividual(@NonNull InviteSource source);

    @NonNull
    public abstract SourceBatchInfo batchIndividualVideo(@NonNull InviteSource source);

    @NonNull
    public abstract SourceBatchInfo batchIndividualReinvite(@NonNull InviteSource source);

    @NonNull
    public abstract SourceBatchInfo batchVideoReinvite(@NonNull InviteSource source);

    @NonNull
    public abstract SourceBatchInfo batchGroup(@NonNull InviteSource source);

    @NonNull
    public abstract SourceBatchInfo batchAttachment(@NonNull InviteSource source);

    @NonNull
    public abstract BatchContext batchContextIndividual();

    @NonNull
    public abstract BatchContext batchContextIndividualVideo();

    @NonNull
    public abstract BatchContext batchContextReinvite();

    @NonNull
    public abstract BatchContext batchContextReinviteVideo();

    @NonNull
    public abstract BatchContext batchContextGroup();

    @NonNull
    public abstract BatchContext batchContextAttachment();

    /**
     * Forwards each method to a private native_ counterpart with nativeRef first. Renaming a
     * native_ method or changing its parameters breaks its JNI binding.
     */
    public static final class CppProxy extends SourceBatchIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only this class can build a proxy. A zero handle throws before it is stored
         * or registered, so every forwarded call gets a nonzero handle.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands the proxy and handle to NativeObjectManager only after the zero check, so only
            // nonzero handles are tracked for release.
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public SourceBatchInfo batchEmpty(InviteSource source)
        {
            return native_batchEmpty(this.nativeRef, source);
        }
        private native SourceBatchInfo native_batchEmpty(long nativeRef, InviteSource source);

        @Override
        public SourceBatchInfo batchIndividual(InviteSource source)
        {
            return native_batchIndividual(this.nativeRef, source);
        }
        private native SourceBatchInfo native_batchIndividual(long nativeRef, InviteSource source);

        @Override
        public SourceBatchInfo batchIndividualVideo(InviteSource source)
        {
            return native_batchIndividualVideo(this.nativeRef, source);
        }
        private native SourceBatchInfo native_batchIndividualVideo(long nativeRef, InviteSource source);

        @Override
        public SourceBatchInfo batchIndividualReinvite(InviteSource source)
        {
            return native_batchIndividualReinvite(this.nativeRef, source);
        }
        private native SourceBatchInfo native_batchIndividualReinvite(long nativeRef, InviteSource source);

        @Override
        public SourceBatchInfo batchVideoReinvite(InviteSource source)
        {
            return native_batchVideoReinvite(this.nativeRef, source);
        }
        private native SourceBatchInfo native_batchVideoReinvite(long nativeRef, InviteSource source);

        @Override
        public SourceBatchInfo batchGroup(InviteSource source)
        {
            return native_batchGroup(this.nativeRef, source);
        }
        private native SourceBatchInfo native_batchGroup(long nativeRef, InviteSource source);

        @Override
        public SourceBatchInfo batchAttachment(InviteSource source)
        {
            return native_batchAttachment(this.nativeRef, source);
        }
        private native SourceBatchInfo native_batchAttachment(long nativeRef, InviteSource source);

        /**
         * The context methods send only the handle and return the native BatchContext unchanged,
         * again with no Java-side check.
         */
        @Override
        public BatchContext batchContextIndividual()
        {
            return native_batchContextIndividual(this.nativeRef);
        }
        private native BatchContext native_batchContextIndividual(long nativeRef);

        @Override
        public BatchContext batchContextIndividualVideo()
        {
            return native_batchContextIndividualVideo(this.nativeRef);
        }
        private native BatchContext native_batchContextIndividualVideo(long nativeRef);

        @Override
        public BatchContext batchContextReinvite()
        {
            return native_batchContextReinvite(this.nativeRef);
        }
        private native BatchContext native_batchContextReinvite(long nativeRef);

        @Override
        public BatchContext batchContextReinviteVideo()
        {
            return native_batchContextReinviteVideo(this.nativeRef);
        }
        private native BatchContext native_batchContextReinviteVideo(long nativeRef);

        @Override
        public BatchContext batchContextGroup()
        {
            return native_batchContextGroup(this.nativeRef);
        }
        private native BatchContext native_batchContextGroup(long nativeRef);

        @Override
        public BatchContext batchContextAttachment()
        {
            return native_batchContextAttachment(this.nativeRef);
        }
        private native BatchContext native_batchContextAttachment(long nativeRef);

        /**
         * Static and taking just the handle, so it can be called without a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
