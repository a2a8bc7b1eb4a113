/*
 * Java side of a push manager whose logic runs in native code, bridged with the Djinni library.
 * Callers set a delegate for websocket events, turn on websocket delivery, ask which message type
 * a payload is, and pass each received push to pushReceived with its transport, state and an
 * optional completion callback. CppProxy holds the native object's pointer and forwards every call
 * to a private native method that takes that pointer first.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PushManagerIntf {
    public abstract void setDelegate(@Nullable PushManagerDelegateIntf client);
    public abstract void enablePushFromWebsocket(boolean isTestData);
    /**
     * @param data
     *        the data portion of the push message
     * @return
     *        one of the PushMessageType enum values
     */
    public abstract @NonNull PushMessageType pushType(
        @NonNull HashMap<String,String> data
        );
    public abstract void pushReceived(
        @NonNull HashMap<String,String> data,
        @NonNull String uniqueIdentifier,
        @NonNull PushTransport transport,
        @NonNull PushReceivedState state,
        boolean performFetches,
        @Nullable PushDelegateIntf completion
        );

    public static final class CppProxy extends PushManagerIntf
    {
        /**
         * Pointer to the native object; each forwarding method passes it first so native code acts
         * on the right instance.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so other Java classes cannot build a proxy; a zero pointer is rejected because
         * it cannot name a native object.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands the proxy and pointer to Djinni's NativeObjectManager, which tracks this proxy
            // against its native object.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed only by the pointer, so it can be called without a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        public void setDelegate(PushManagerDelegateIntf client)
        {
            native_setDelegate(this.nativeRef, client);
        }
        private native void native_setDelegate(long _nativeRef, PushManagerDelegateIntf client);

        public void enablePushFromWebsocket(boolean isTestData)
        {
            native_enablePushFromWebsocket(this.nativeRef, isTestData);
        }
        private native void native_enablePushFromWebsocket(long _nativeRef, boolean isTestData);

        /**
         * The value comes straight from native code; the abstract declaration promises a non-null
         * enum value.
         */
        public PushMessageType pushType(HashMap<String,String> data)
        {
            return native_pushType(this.nativeRef, data);
        }
        private native PushMessageType native_pushType(long _nativeRef, HashMap<String,String> data);

        /**
         * completion is forwarded as given, null included, since the abstract method declares it
         * nullable.
         */
        public void pushReceived(HashMap<String,String> data, String uniqueIdentifier, PushTransport transport, PushReceivedState state, boolean performFetches, PushDelegateIntf completion)
        {
            native_pushReceived(this.nativeRef, data, uniqueIdentifier, transport, state, performFetches, completion);
        }
        private native void native_pushReceived(long _nativeRef, HashMap<String,String> data, String uniqueIdentifier, PushTransport transport, PushReceivedState state, boolean performFetches, PushDelegateIntf completion);
    }
}
