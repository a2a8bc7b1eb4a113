/*
 * Defines the sync manager API: setting conversation and broadcast sync delegates, and requesting
 * a sync of one conversation, all broadcasts or one broadcast. Two static native calls test for
 * and clear a broadcast sync token. CppProxy is the concrete class; it holds a native handle and
 * forwards each call, arguments unchanged, to a matching private native method, so the behaviour
 * lives on the native side.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SyncManagerIntf {

    /**
     * Static and native, so these work without any SyncManagerIntf instance.
     */
    public static native boolean hasBroadcastSyncToken();

    public static native void clearBroadcastSyncToken();

    /**
     * Null is allowed by the annotation and is passed through to the native side as is.
     */
    public abstract void setConversationSyncDelegate(@Nullable ConversationSyncDelegateIntf syncDelegate);

    public abstract void setBroadcastSyncDelegate(@Nullable BroadcastSyncDelegateIntf syncDelegate);

    public abstract void syncConversation(@NonNull String conversationInternalId);

    public abstract void syncBroadcasts();

    public abstract void syncBroadcast(@NonNull String broadcastId);

    public static final class CppProxy extends SyncManagerIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no Java code outside this class can create a proxy. A zero handle is refused
         * with a RuntimeException, so every constructed proxy holds a non-zero nativeRef.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Runs only after the zero check, so NativeObjectManager never receives a zero handle.
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public void setConversationSyncDelegate(ConversationSyncDelegateIntf syncDelegate)
        {
            // Each override passes the stored handle first, then its own arguments, to the native
            // method of the same name.
            native_setConversationSyncDelegate(this.nativeRef, syncDelegate);
        }
        private native void native_setConversationSyncDelegate(long nativeRef, ConversationSyncDelegateIntf syncDelegate);

        @Override
        public void setBroadcastSyncDelegate(BroadcastSyncDelegateIntf syncDelegate)
        {
            native_setBroadcastSyncDelegate(this.nativeRef, syncDelegate);
        }
        private native void native_setBroadcastSyncDelegate(long nativeRef, BroadcastSyncDelegateIntf syncDelegate);

        @Override
        public void syncConversation(String conversationInternalId)
        {
            native_syncConversation(this.nativeRef, conversationInternalId);
        }
        private native void native_syncConversation(long nativeRef, String conversationInternalId);

        @Override
        public void syncBroadcasts()
        {
            native_syncBroadcasts(this.nativeRef);
        }
        private native void native_syncBroadcasts(long nativeRef);

        @Override
        public void syncBroadcast(String broadcastId)
        {
            native_syncBroadcast(this.nativeRef, broadcastId);
        }
        private native void native_syncBroadcast(long nativeRef, String broadcastId);

        /**
         * Static and takes only the raw handle, so it can be called without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
