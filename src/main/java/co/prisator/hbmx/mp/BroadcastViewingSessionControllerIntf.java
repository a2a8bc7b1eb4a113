/*
 * Declares what a broadcast viewing session accepts: entering and leaving a conversation, and
 * reporting emotes, video responses and message playback. CppProxy forwards each call to native
 * code, passing its stored native handle and the arguments unchanged to a matching private native
 * method. No operation returns a value to Java. The static create method gets an instance from
 * native code and may return null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.time.Instant;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BroadcastViewingSessionControllerIntf {

    /**
     * The conversation is marked nullable, and the proxy forwards a null unchanged.
     */
    public abstract void enterConversation(@Nullable ConversationIntf conversation);

    public abstract void leaveConversation();

    public abstract void reportEmote(@NonNull String emote);

    public abstract void reportVideoResponse(@NonNull String videoResponseId);

    public abstract void reportVideoResponseDeleted(@NonNull String videoResponseId);

    /**
     * Takes a message id, a receiver flag and an instant; the proxy passes all three on in this
     * order.
     */
    public abstract void reportMessagePlaybackStart(@NonNull String messageId,
                                                    boolean isReceiver,
                                                    @NonNull Instant originalStitchedTimestamp);

    public abstract void reportMessagePlayedToCompletion(@NonNull String messageId);

    /**
     * Forwards calls to the native implementation.
     */
    public static final class CppProxy extends BroadcastViewingSessionControllerIntf
    {
        /**
         * Handle to the native object; it stays fixed for the proxy's lifetime and is the first
         * argument of every native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before anything is stored or registered, so no proxy ever
            // carries a zero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers this Java object with the djinni NativeObjectManager together with its
            // native handle, linking the object's lifetime to the native side.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed only by the raw handle, so it can run without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public void enterConversation(ConversationIntf conversation)
        {
            native_enterConversation(this.nativeRef, conversation);
        }
        private native void native_enterConversation(long _nativeRef, ConversationIntf conversation);

        @Override
        public void leaveConversation()
        {
            native_leaveConversation(this.nativeRef);
        }
        private native void native_leaveConversation(long _nativeRef);

        @Override
        public void reportEmote(String emote)
        {
            native_reportEmote(this.nativeRef, emote);
        }
        private native void native_reportEmote(long _nativeRef, String emote);

        @Override
        public void reportVideoResponse(String videoResponseId)
        {
            native_reportVideoResponse(this.nativeRef, videoResponseId);
        }
        private native void native_reportVideoResponse(long _nativeRef, String videoResponseId);

        @Override
        public void reportVideoResponseDeleted(String videoResponseId)
        {
            native_reportVideoResponseDeleted(this.nativeRef, videoResponseId);
        }
        private native void native_reportVideoResponseDeleted(long _nativeRef, String videoResponseId);

        @Override
        public void reportMessagePlaybackStart(String messageId, boolean isReceiver,
                                               Instant originalStitchedTimestamp)
        {
            native_reportMessagePlaybackStart(this.nativeRef, messageId, isReceiver, originalStitchedTimestamp);
        }
        private native void native_reportMessagePlaybackStart(long _nativeRef, String messageId, boolean isReceiver,
                                                              Instant originalStitchedTimestamp);

        @Override
        public void reportMessagePlayedToCompletion(String messageId)
        {
            native_reportMessagePlayedToCompletion(this.nativeRef, messageId);
        }
        private native void native_reportMessagePlayedToCompletion(long _nativeRef, String messageId);
    }

    /**
     * Static native factory; callers must handle a null result.
     */
    @Nullable
    public static native BroadcastViewingSessionControllerIntf create();
}
