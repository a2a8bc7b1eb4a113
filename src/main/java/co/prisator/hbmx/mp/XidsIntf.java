/*
 * Creates new xid strings for broadcasts, conversations, videos, seconds videos, messages, devices
 * and images. The abstract class is the Java-facing API. CppProxy implements every method by
 * passing its stored native handle to a matching native method, so the ids come from native code.
 * Each proxy registers its handle with djinni's NativeObjectManager when it is built, tying the
 * native object's lifetime to the proxy.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class XidsIntf {

    
    public static final class CppProxy extends XidsIntf
    {
        /**
         * Handle to the native object this proxy forwards to; it is fixed for the proxy's life and
         * is never zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Private, so Java code outside this class cannot create a proxy around an arbitrary
         * handle.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle refers to no native object, so construction fails before anything is
            // registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking the raw handle, so it can run without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public String createBroadcastXid()
        {
            // Every create method forwards the stored handle, because the native side needs it to
            // know which object to act on.
            return native_createBroadcastXid(this.nativeRef);
        }
        private native String native_createBroadcastXid(long _nativeRef);

        @Override
        public String createConversationXid()
        {
            return native_createConversationXid(this.nativeRef);
        }
        private native String native_createConversationXid(long _nativeRef);

        @Override
        public String createVideoXid()
        {
            return native_createVideoXid(this.nativeRef);
        }
        private native String native_createVideoXid(long _nativeRef);

        @Override
        public String createSecondsVideoXid()
        {
            return native_createSecondsVideoXid(this.nativeRef);
        }
        private native String native_createSecondsVideoXid(long _nativeRef);

        @Override
        public String createMessageXid()
        {
            return native_createMessageXid(this.nativeRef);
        }
        private native String native_createMessageXid(long _nativeRef);

        @Override
        public String createDeviceXid()
        {
            return native_createDeviceXid(this.nativeRef);
        }
        private native String native_createDeviceXid(long _nativeRef);

        @Override
        public String createImageXid()
        {
            return native_createImageXid(this.nativeRef);
        }
        private native String native_createImageXid(long _nativeRef);
    }


    /**
     * Each result is declared non-null; the proxy returns the native string unchanged.
     */
    @NonNull
    public abstract String createBroadcastXid();
    @NonNull
    public abstract String createConversationXid();
    @NonNull
    public abstract String createVideoXid();
    @NonNull
    public abstract String createSecondsVideoXid();
    @NonNull
    public abstract String createMessageXid();
    @NonNull
    public abstract String createDeviceXid();
    @NonNull
    public abstract String createImageXid();
}
