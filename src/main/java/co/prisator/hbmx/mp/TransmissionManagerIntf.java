/*
 * Declares what a transmission manager can be asked to do: take callbacks, hear about notified
 * messages and new videos, download, upload videos and photo messages, cancel work by gid, and get
 * or set a throttle speed and a Wi-Fi focused flag. CppProxy implements each call by passing its
 * arguments, plus a stored native handle, to a matching private native method. The proxy keeps no
 * Java state besides that handle and a destroyed flag, so every result, including the throttle and
 * mode getters, comes from the native side. The handle reaches nativeDestroy at most once, from an
 * explicit call or from finalize.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import java.util.concurrent.atomic.AtomicBoolean;

public interface TransmissionManagerIntf
{

    public void setCallbacks(@Nullable TxManagerCallbackIntf callbacks);

    public void userNotified(@Nullable MessageIntf message,
                             @NonNull ReceiveScenario scenario);

    public void newVideoAvailableForDownload(@Nullable ConversationIntf conversation);

    public void download(@NonNull DownloadRequest request,
                         @Nullable DownloadNotifyIntf  notify);

    public void uploadVideo(@Nullable VideoUploadIntf videoUpload,
                            @Nullable byte[] videoData);

    /**
     * This is the only operation that returns a result, a Status that may be null. imageData is
     * required, while thumbnailData may be null.
     */
    @Nullable
    public Status uploadPhotoMessage(@Nullable VideoUploadIntf videoUpload,
                                     @NonNull byte[] imageData,
                                     @Nullable byte[] thumbnailData);

    /**
     * Work is picked by the gid string, and the reason value goes along with the request.
     */
    public void cancelOperationsForVideo(
            @NonNull String gid,
            @NonNull TxCancelReason reason);

    @NonNull
    public TransmissionSpeed getTransmissionThrottle();

    /**
     * This pairs with getTransmissionThrottle, and in the proxy both calls go to the native side.
     */
    public void setTransmissionThrottle(@NonNull TransmissionSpeed throttle);

    public boolean inActiveConversation();

    public boolean getWifiFocusedMode();

    public void setWifiFocusedMode(boolean enabled);

    /**
     * The constructor is private, so no Java code outside this class can create a proxy.
     */
    final class CppProxy implements TransmissionManagerIntf
    {
        /**
         * Opaque handle to the native object, passed as the first argument of every native call
         * and never zero.
         */
        private final long nativeRef;
        /**
         * Starts false and is flipped once by _djinni_private_destroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at once rather than passed on to every later native call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * getAndSet makes the check and the flip one atomic step, so when several threads call, or
         * an explicit call races finalize, only the caller that sees false reaches nativeDestroy.
         */
        public void _djinni_private_destroy()
        {
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * A proxy that was never destroyed explicitly still hands its handle to nativeDestroy when
         * it is finalized, and one that was already destroyed is not destroyed a second time.
         */
        public void finalize() throws java.lang.Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void setCallbacks(@Nullable TxManagerCallbackIntf callbacks)
        {
            // This forwards the callbacks, which may be null, together with the handle.
            native_setCallbacks(this.nativeRef, callbacks);
        }
        private native void native_setCallbacks(long _nativeRef, TxManagerCallbackIntf callbacks);

        @Override
        public void userNotified(@Nullable MessageIntf message,
                                 @NonNull ReceiveScenario scenario)
        {
            native_userNotified(this.nativeRef, message, scenario);
        }
        private native void native_userNotified(long _nativeRef,
                                                MessageIntf message,
                                                ReceiveScenario scenario);

        @Override
        public void newVideoAvailableForDownload(@Nullable ConversationIntf conversation)
        {
            native_newVideoAvailableForDownload(this.nativeRef, conversation);
        }
        private native void native_newVideoAvailableForDownload(long _nativeRef,
                                                                ConversationIntf conversation);

        @Override
        public void download(@NonNull DownloadRequest request,
                             @Nullable DownloadNotifyIntf  notify)
        {
            native_download(this.nativeRef, request, notify);
        }
        private native void native_download(long _nativeRef,
                                            DownloadRequest request,
                                            DownloadNotifyIntf  notify);

        @Override
        public void uploadVideo(@Nullable VideoUploadIntf  upload, @Nullable byte[] data)
        {
            native_uploadVideo(this.nativeRef, upload, data);
        }
        private native void native_uploadVideo(long _nativeRef,
                                               VideoUploadIntf  upload,
                                               byte[] data);

        @Override
        public @Nullable Status uploadPhotoMessage(@Nullable VideoUploadIntf  upload,
                                                   @NonNull byte[] imageData,
                                                   @Nullable byte[] thumbnailData)
        {
            // The Status built by the native call is returned as it is, and it may be null.
            return native_uploadPhotoMessage(this.nativeRef, upload, imageData, thumbnailData);
        }
        private native Status native_uploadPhotoMessage(long _nativeRef,
                                                        VideoUploadIntf  upload,
                                                        byte[] imageData,
                                                        byte[] thumbnailData);

        @Override
        public void cancelOperationsForVideo(@NonNull String gid, @NonNull TxCancelReason reason)
        {
            native_cancelOperationsForVideo(this.nativeRef, gid, reason);
        }
        private native void native_cancelOperationsForVideo(long _nativeRef,
                                                            String gid,
                                                            TxCancelReason reason);

        @Override
        public @NonNull TransmissionSpeed getTransmissionThrottle()
        {
            // The value is read from the native side on each call, and the proxy caches nothing.
            return native_getTransmissionThrottle(this.nativeRef);
        }
        private native TransmissionSpeed native_getTransmissionThrottle(long _nativeRef);

        @Override
        public void setTransmissionThrottle(@NonNull TransmissionSpeed speed)
        {
            native_setTransmissionThrottle(this.nativeRef, speed);
        }
        private native void native_setTransmissionThrottle(long _nativeRef, TransmissionSpeed speed);

        @Override
        public boolean inActiveConversation()
        {
            return native_inActiveConversation(this.nativeRef);
        }
        private native boolean native_inActiveConversation(long _nativeRef);

        @Override
        public boolean getWifiFocusedMode()
        {
            return native_getWifiFocusedMode(this.nativeRef);
        }
        private native boolean native_getWifiFocusedMode(long _nativeRef);

        @Override
        public void setWifiFocusedMode(boolean enabled)
        {
            native_setWifiFocusedMode(this.nativeRef, enabled);
        }
        private native void native_setWifiFocusedMode(long _nativeRef, boolean enabled);
    }
}
