/*
 * Supplies the user behind a broadcast invitation. The nested CppProxy wraps a native handle and
 * answers getUser by calling into native code with that handle.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BroadcastUserInvitedBySyncPayloadIntf {
    @NonNull
    public abstract BroadcastUserSyncPayload getUser();

    public static final class CppProxy extends BroadcastUserInvitedBySyncPayloadIntf
    {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // The zero check runs before registration, so a proxy never holds or registers a zero
            // handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public BroadcastUserSyncPayload getUser()
        {
            // Nothing is cached: every call passes the stored handle to native_getUser.
            return native_getUser(this.nativeRef);
        }

        private native BroadcastUserSyncPayload native_getUser(long _nativeRef);
    }
}
