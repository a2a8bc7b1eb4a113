/*
 * Drives presence for a conversation from native code. The static create builds an instance from
 * an optional PresenceControllerDelegateIntf and may return null. CppProxy forwards
 * enterConversation and leaveConversation with its native handle. leaveConversation names no
 * conversation, so any link to the one entered is kept on the native side, not in Java.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PresenceControllerIntf {
    //
    // Class methods
    //
    @Nullable
    public static native PresenceControllerIntf create(@Nullable PresenceControllerDelegateIntf delegate);

    //
    // Methods
    //
    public abstract void enterConversation(@Nullable ConversationIntf conversation);

    public abstract void leaveConversation();

    //
    // CppProxy
    //
    public static final class CppProxy extends PresenceControllerIntf {
        /**
         * Native handle, never zero after construction.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected before it is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static, so it can run without a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public void enterConversation(ConversationIntf conversation) {
            // A null conversation is forwarded unchanged.
            this.native_enterConversation(this.nativeRef, conversation);
        }
        private native void native_enterConversation(long nativeRef, ConversationIntf conversation);

        @Override
        public void leaveConversation() {
            this.native_leaveConversation(this.nativeRef);
        }
        private native void native_leaveConversation(long nativeRef);
    }
}
