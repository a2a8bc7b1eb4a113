/*
 * Declares the operations of a media transfer manager: registering callbacks, requesting
 * downloads, uploading videos and photo messages, cancelling work by a video id string, and
 * reading or setting a throttle speed and a Wi-Fi focused flag. CppProxy is the one implementation
 * shown. It keeps nothing but a native handle and passes every call, with that handle first, to a
 * matching native method, so even the getters read their values from native code rather than from
 * Java fields. No call order is enforced on the Java side.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TxManagerIntf {
    public abstract void setCallbacks(@Nullable TxManagerCallbackIntf txManagerCallbacks);

    public abstract void userNotified(@Nullable MessageIntf message, @NonNull ReceiveScenario scenario);

    public abstract void newVideoAvailableForDownload(@Nullable ConversationIntf conversation);

    public abstract void download(@NonNull DownloadRequest request, @Nullable DownloadNotifyIntf notifyInterface);

    public abstract void uploadVideo(@Nullable VideoUploadIntf upload, @Nullable byte[] extraData);

    @Nullable
    public abstract Status uploadPhotoMessage(@Nullable VideoUploadIntf upload, @NonNull byte[] imageBuffer, @Nullable byte[] text);

    public abstract void cancelOperationsForVideo(@NonNull String videoXid, @NonNull TxCancelReason reason);

    @NonNull
    public abstract TransmissionSpeed getTransmissionThrottle();

    public abstract void setTransmissionThrottle(@NonNull TransmissionSpeed transmissionSpeed);

    public abstract boolean inActiveConversation();

    public abstract boolean getWifiFocusedMode();

    public abstract void setWifiFocusedMode(boolean wifiFocusedMode);

    public abstract void checkForAvailableUploads();

    /**
     * A proxy is built only from a nonzero native handle, and the constructor is private, so no
     * Java code outside this class can create one.
     */
    public static final class CppProxy extends TxManagerIntf {
        /**
         * Opaque handle passed unchanged as the first argument of every native_ method; it is
         * final, so a proxy stays bound to one native object for its whole life.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected before registration, so no proxy can exist that would pass
            // zero into the native methods.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            // Djinni's NativeObjectManager links the handle to this proxy's lifetime, so the
            // native object can be released once the proxy becomes unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking a raw handle, so it can release a native object without a live proxy
         * instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public void setCallbacks(TxManagerCallbackIntf txManagerCallbacks) {
            native_setCallbacks(this.nativeRef, txManagerCallbacks);
        }
        private native void native_setCallbacks(long nativeRef, TxManagerCallbackIntf txManagerCallbacks);

        @Override
        public void userNotified(MessageIntf message, ReceiveScenario scenario) {
            native_userNotified(this.nativeRef, message, scenario);
        }
        private native void native_userNotified(long nativeRef, MessageIntf message, ReceiveScenario scenario);

        @Override
        public void newVideoAvailableForDownload(ConversationIntf conversation) {
            native_newVideoAvailableForDownload(this.nativeRef, conversation);
        }
        private native void native_newVideoAvailableForDownload(long nativeRef, ConversationIntf conversation);

        @Override
        public void download(DownloadRequest request, DownloadNotifyIntf notifyInterface) {
            native_download(this.nativeRef, request, notifyInterface);
        }
        private native void native_download(long nativeRef, DownloadRequest request, DownloadNotifyIntf notifyInterface);

        @Override
        public void uploadVideo(VideoUploadIntf upload, byte[] extraData) {
            native_uploadVideo(this.nativeRef, upload, extraData);
        }
        private native void native_uploadVideo(long nativeRef, VideoUploadIntf upload, byte[] extraData);

        @Override
        public Status uploadPhotoMessage(VideoUploadIntf upload, byte[] imageBuffer, byte[] text) {
            // The returned Status comes straight from native code and may be null, as the abstract
            // declaration allows.
            return native_uploadPhotoMessage(this.nativeRef, upload, imageBuffer, text);
        }
        private native Status native_uploadPhotoMessage(long nativeRef, VideoUploadIntf upload, byte[] imageBuffer, byte[] text);

        @Override
        public void cancelOperationsForVideo(String videoXid, TxCancelReason reason) {
            native_cancelOperationsForVideo(this.nativeRef, videoXid, reason);
        }
        private native void native_cancelOperationsForVideo(long nativeRef, String videoXid, TxCancelReason reason);

        @Override
        public TransmissionSpeed getTransmissionThrottle() {
            // Nothing is cached in Java: every read crosses into native code, so a value set
            // through setTransmissionThrottle is seen here only as the native side reports it.
            return native_getTransmissionThrottle(this.nativeRef);
        }
        private native TransmissionSpeed native_getTransmissionThrottle(long nativeRef);

        @Override
        public void setTransmissionThrottle(TransmissionSpeed transmissionSpeed) {
            native_setTransmissionThrottle(this.nativeRef, transmissionSpeed);
        }
        private native void native_setTransmissionThrottle(long nativeRef, TransmissionSpeed transmissionSpeed);

        @Override
        public boolean inActiveConversation() {
            return native_inActiveConversation(this.nativeRef);
        }
        private native boolean native_inActiveConversation(long nativeRef);

        @Override
        public boolean getWifiFocusedMode() {
            return native_getWifiFocusedMode(this.nativeRef);
        }
        private native boolean native_getWifiFocusedMode(long nativeRef);

        @Override
        public void setWifiFocusedMode(boolean wifiFocusedMode) {
            native_setWifiFocusedMode(this.nativeRef, wifiFocusedMode);
        }
        private native void native_setWifiFocusedMode(long nativeRef, boolean wifiFocusedMode);

        @Override
        public void checkForAvailableUploads() {
            native_checkForAvailableUploads(this.nativeRef);
        }
        private native void native_checkForAvailableUploads(long nativeRef);
    }
}
