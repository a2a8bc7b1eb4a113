/*
 * Exposes a single call, request, which takes an optional message. CppProxy implements it by
 * passing its native handle and the message unchanged to a private native method.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TranscriptManagerIntf {

    public abstract void request(@Nullable MessageIntf messageId);

    public static final class CppProxy extends TranscriptManagerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before registration, so any constructed proxy holds a
            // non-zero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public void request(MessageIntf messageId)
        {
            native_request(this.nativeRef, messageId);
        }
        private native void native_request(long nativeRef, MessageIntf messageId);

        /**
         * Static and takes only the handle, so it can run without a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
