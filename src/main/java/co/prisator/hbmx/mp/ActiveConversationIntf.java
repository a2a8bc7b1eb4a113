/*
 * Java side of a native active-conversation object. It is built from a delegate and driven by
 * enterConversation, leaveConversation and playbackFinished. CppProxy forwards each call with its
 * nonzero native handle. The handle is freed once, by destroy() or by finalize(), and no call may
 * follow destroy().
 */
package co.prisator.hbmx.mp;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ActiveConversationIntf {
    /**
     * Create an ActiveConversation
     */
    public static native ActiveConversationIntf create(ActiveConversationDelegateIntf active_conversation_delegate);
    public abstract void enterConversation(ConversationIntf conversation);
    public abstract void leaveConversation();
    public abstract void playbackFinished(MessageIntf message, boolean completed);
    private static final class CppProxy extends ActiveConversationIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle fails construction, so the native forwarding methods never receive
            // one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // getAndSet lets only the first of destroy() or finalize() call nativeDestroy. Any
            // later call sees true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public void enterConversation(ConversationIntf conversation)
        {
            // The assert is active only with assertions enabled. Callers still have to avoid use
            // after destroy().
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_enterConversation(this.nativeRef, conversation);
        }
        private native void native_enterConversation(long _nativeRef, ConversationIntf conversation);

        @Override
        public void leaveConversation()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_leaveConversation(this.nativeRef);
        }
        private native void native_leaveConversation(long _nativeRef);

        @Override
        public void playbackFinished(MessageIntf message, boolean was_automatically_advanced)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // The message and the boolean are passed through unchanged. Only the parameter name
            // differs from the abstract declaration.
            native_playbackFinished(this.nativeRef, message, was_automatically_advanced);
        }
        private native void native_playbackFinished(long _nativeRef, MessageIntf message, boolean was_automatically_advanced);

        private native void nativeDestroy(long _nativeRef);
    }
}
