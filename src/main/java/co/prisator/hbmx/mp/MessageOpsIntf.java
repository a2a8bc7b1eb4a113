/*
 * Declares the message actions a caller can request: queuing a retryable put, sending or deleting
 * emotes, handling video responses, marking messages watched, toggling bookmarks and managing
 * reminders. CppProxy is the concrete form of the class, and it forwards each call into native
 * code. On every call, CppProxy passes its stored native handle and the unchanged arguments to a
 * private native method named after the public one with a native_ prefix. Results come back from
 * native code as Status, ToggleBookmarkedResponse or MessageRemindersResponse objects. The handle
 * is set once at construction and is shared by every call made on that proxy.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import com.snapchat.djinni.NativeObjectManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Parameters marked Nullable are not checked anywhere in this type, and CppProxy hands a null
 * message, reaction or video response on to native code as it is.
 */
public abstract class MessageOpsIntf
{
    /**
     * Queue a retryable put for the message
     * @param message the message
     */
    public abstract void queueRetryablePut(@Nullable MessageIntf message);

    /**
     * Send an emote for the message
     * @param message the message
     * @param emote an emote string
     */
    @Nullable
    public abstract Status sendEmote(@Nullable MessageIntf message, @NonNull String emote, @NonNull Duration durationMs);

    /**
     * Delete an emote
     * @param reactionIntf the reaction
     */
    public abstract void deleteEmote(@Nullable ReactionIntf reactionIntf);

    /**
     * Mark the video response as watched
     * @param videoResponse the video response
     */
    public abstract void markVideoResponseAsWatched(@Nullable VideoResponseIntf videoResponse);

    /**
     * Acknowledge the video response
     * @param videoResponse the video response
     */
    public abstract void acknowledgeVideoResponse(@Nullable VideoResponseIntf videoResponse);

    /**
     * Delete the video response
     * @param videoResponse the video response
     */
    @Nullable
    public abstract Status deleteVideoResponse(@Nullable VideoResponseIntf videoResponse);

    /**
     * Unlike the methods that take message objects, this one names the message by MessageXid and
     * its conversation by ConversationXid, so a caller needs only the ids. Both flags are
     * forwarded untouched, and a null Status may come back.
     */
    @Nullable
    public abstract Status markAsWatched(@NonNull MessageXid messageXid, @NonNull ConversationXid xid, boolean newLatestWatched, boolean forceRoster);

    /**
     * Declared to return a non-null ToggleBookmarkedResponse. The expectingBookmarkedUTC argument
     * is a boxed Long, so null is a value distinct from every timestamp, including 0.
     */
    @NonNull
    public abstract ToggleBookmarkedResponse toggleBookmarked(@Nullable MessageIntf message, @Nullable Long expectingBookmarkedUTC);

    /**
     * Takes no arguments. The outcome and the message ids both travel in one
     * MessageRemindersResponse, whose Status may be null while its id list is declared non-null.
     */
    @NonNull
    public abstract MessageRemindersResponse getReminders();

    public abstract void updateHasReminder(@Nullable MessageIntf message, boolean hasReminder);

    public abstract void clearReminders();

    /**
     * No method here does work of its own; each one forwards the call, together with the stored
     * handle, to a native method.
     */
    public static final class CppProxy extends MessageOpsIntf
    {
        /**
         * Opaque native handle. The constructor checks that it is non-zero, and it never changes
         * afterwards, so every forwarded call targets the same native object.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so no Java code outside this class can create a proxy; an
         * instance can only be reached through JNI or reflection.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before registration, so no proxy with a handle of zero ever
            // exists or is registered for cleanup.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers this proxy and its handle with djinni's NativeObjectManager, which ties
            // the release of the native object to this proxy becoming unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and takes only the handle, so it can run after the proxy itself is no longer
         * reachable.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public void queueRetryablePut(MessageIntf message)
        {
            // The handle goes first so the native side knows which object to act on; every
            // override below follows the same pattern.
            native_queueRetryablePut(this.nativeRef, message);
        }

        private native void native_queueRetryablePut(long _nativeRef, MessageIntf message);

        @Override
        public Status sendEmote(MessageIntf message, String emote, Duration durationMs)
        {
            // The Status comes straight from native code and is returned unchanged; the abstract
            // declaration allows it to be null.
            return native_sendEmote(this.nativeRef, message, emote, durationMs);
        }

        private native Status native_sendEmote(long _nativeRef, MessageIntf message, String emote, Duration durationMs);

        @Override
        public void deleteEmote(ReactionIntf reactionIntf)
        {
            native_deleteEmote(this.nativeRef, reactionIntf);
        }

        private native void native_deleteEmote(long _nativeRef, ReactionIntf reactionIntf);

        @Override
        public void markVideoResponseAsWatched(VideoResponseIntf videoResponse)
        {
            native_markVideoResponseAsWatched(this.nativeRef, videoResponse);
        }

        private native void native_markVideoResponseAsWatched(long _nativeRef, VideoResponseIntf videoResponse);

        @Override
        public void acknowledgeVideoResponse(VideoResponseIntf videoResponse)
        {
            native_acknowledgeVideoResponse(this.nativeRef, videoResponse);
        }

        private native void native_acknowledgeVideoResponse(long _nativeRef, VideoResponseIntf videoResponse);

        @Override
        public Status deleteVideoResponse(VideoResponseIntf videoResponse)
        {
            return native_deleteVideoResponse(this.nativeRef, videoResponse);
        }

        private native Status native_deleteVideoResponse(long _nativeRef, VideoResponseIntf videoResponse);

        @Override
        public Status markAsWatched(MessageXid messageXid, ConversationXid xid, boolean newLatestWatched, boolean forceRoster)
        {
            // Both xid wrappers are handed over as objects rather than as their raw strings, so
            // any unwrapping happens on the native side.
            return native_markAsWatched(this.nativeRef, messageXid, xid, newLatestWatched, forceRoster);
        }

        private native Status native_markAsWatched(long _nativeRef, MessageXid messageXid, ConversationXid xid, boolean newLatestWatched, boolean forceRoster);

        @Override
        public ToggleBookmarkedResponse toggleBookmarked(MessageIntf message, Long expectingBookmarkedUTC)
        {
            return native_toggleBookmarked(this.nativeRef, message, expectingBookmarkedUTC);
        }

        private native ToggleBookmarkedResponse native_toggleBookmarked(long _nativeRef, MessageIntf message, Long expectingBookmarkedUTC);

        @Override
        public MessageRemindersResponse getReminders()
        {
            return native_getReminders(this.nativeRef);
        }

        private native MessageRemindersResponse native_getReminders(long _nativeRef);

        @Override
        public void updateHasReminder(MessageIntf message, boolean hasReminder)
        {
            native_updateHasReminder(this.nativeRef, message, hasReminder);
        }

        private native void native_updateHasReminder(long _nativeRef, MessageIntf message, boolean hasReminder);

        @Override
        public void clearReminders()
        {
            // Takes only the handle, so which reminders are cleared depends entirely on the native
            // object it points to.
            native_clearReminders(this.nativeRef);
        }

        private native void native_clearReminders(long _nativeRef);
    }
}
