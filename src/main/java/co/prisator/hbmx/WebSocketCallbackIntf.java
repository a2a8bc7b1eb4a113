/*
 * Defines the events a web socket reports: opening, closing, failure with a Status, and arrival of
 * binary data. An instance is handed to WebSocketIntf.open. Its CppProxy lets a native object
 * receive these events by forwarding each call, with the stored handle, to a matching native
 * method.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class WebSocketCallbackIntf {
    public abstract void didOpen();

    public abstract void didClose();

    public abstract void didFail(@NonNull Status status);

    public abstract void didReceiveData(@NonNull byte[] data);


    public static final class CppProxy extends WebSocketCallbackIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Rejects a zero handle, then stores it and registers with NativeObjectManager, the same
         * order as the player proxy uses.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
        @Override
        public void didOpen()
        {
            native_didOpen(this.nativeRef);
        }
        private native void native_didOpen(long _nativeRef);

        @Override
        public void didClose()
        {
            native_didClose(this.nativeRef);
        }
        private native void native_didClose(long _nativeRef);

        @Override
        public void didFail(@NonNull Status status)
        {
            native_didFail(this.nativeRef, status);
        }
        private native void native_didFail(long _nativeRef, Status status);

        @Override
        public void didReceiveData(@NonNull byte[] data)
        {
            // The byte array is passed on as is; an empty array is not filtered out on the Java
            // side.
            native_didReceiveData(this.nativeRef, data);
        }
        private native void native_didReceiveData(long _nativeRef, byte[] data);
    }
}
