/*
 * Java face of an autoplay controller that lives in native code. The static native create builds
 * one from a delegate, and the nested CppProxy implements each abstract method by passing its
 * stored native handle and the caller's arguments to a matching private native method. The Java
 * methods add no checks, state changes or ordering of their own, so any rule, such as calling
 * enterConversation before leaveConversation, is kept natively.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.GLViewIntf;
import co.prisator.hbmx.VideoPlayerCallbackIntf;
import co.prisator.hbmx.VideoPlayerIntf;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AutoplayControllerIntf {

    /**
     * Native factory: the delegate may be null and the result is declared nullable, so callers
     * must check it before use.
     */
    @Nullable
    public static native AutoplayControllerIntf create(@Nullable AutoplayControllerDelegateIntf delegate);

    /**
     * The detached player takes no view or callback, while the next variant is bound to a GL view
     * and a callback; both results are declared nullable.
     */
    @Nullable
    public abstract VideoPlayerIntf createDetachedMessagePlayer();

    @Nullable
    public abstract VideoPlayerIntf createMessagePlayer(@Nullable GLViewIntf view, @Nullable VideoPlayerCallbackIntf callback);

    public abstract void setDelegate(@Nullable AutoplayControllerDelegateIntf AutoplayControllerDelegateIntf);

    public abstract void enterConversation(@Nullable ConversationIntf conversation);

    public abstract void leaveConversation();

    public abstract void pause();

    public abstract void resume();

    public abstract void reportPendingPlayback();

    public abstract void cancelPlaybackSequence();

    public abstract void skipAutoplayForMessage(@Nullable MessageIntf message);

    public abstract void playbackStartedByDetachedPlayer(@Nullable MessageIntf message);

    public abstract void playbackCompleteInDetachedPlayer(@Nullable MessageIntf message);

    /**
     * The flag goes to native code as is, and no Java logic branches on it.
     */
    public abstract void switchToBackgroundPlayback(boolean willEnterBackground);

    /**
     * Proxy over one native object. Its constructor is private, so Java code outside this class
     * cannot build one, and each public method is a one-line call to its native twin.
     */
    public static final class CppProxy extends AutoplayControllerIntf {
        /**
         * Native handle, fixed at construction and never zero; each native method receives it
         * first to select the target object.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Checks the handle before storing or registering it, so a nativeRef of 0 throws
            // RuntimeException, nothing is registered and no proxy exists.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration runs last, once the handle is validated and stored, and passes
            // NativeObjectManager this proxy and that same handle.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and public, with the handle passed in, so it needs no proxy instance to run.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public VideoPlayerIntf createDetachedMessagePlayer() {
            // Returns what native code gives, null included, with nothing wrapped or cached in
            // Java.
            return native_createDetachedMessagePlayer(this.nativeRef);
        }

        private native VideoPlayerIntf native_createDetachedMessagePlayer(long _nativeRef);

        @Override
        public VideoPlayerIntf createMessagePlayer(GLViewIntf view, VideoPlayerCallbackIntf callback) {
            return native_createMessagePlayer(this.nativeRef, view, callback);
        }

        private native VideoPlayerIntf native_createMessagePlayer(long _nativeRef, GLViewIntf view, VideoPlayerCallbackIntf callback);

        @Override
        public void setDelegate(AutoplayControllerDelegateIntf AutoplayControllerDelegateIntf) {
            native_setDelegate(this.nativeRef, AutoplayControllerDelegateIntf);
        }

        private native void native_setDelegate(long _nativeRef, AutoplayControllerDelegateIntf AutoplayControllerDelegateIntf);

        @Override
        public void enterConversation(ConversationIntf conversation) {
            native_enterConversation(this.nativeRef, conversation);
        }

        private native void native_enterConversation(long _nativeRef, ConversationIntf conversation);

        @Override
        public void leaveConversation() {
            native_leaveConversation(this.nativeRef);
        }

        private native void native_leaveConversation(long _nativeRef);

        @Override
        public void pause() {
            native_pause(this.nativeRef);
        }

        private native void native_pause(long _nativeRef);

        @Override
        public void resume() {
            native_resume(this.nativeRef);
        }

        private native void native_resume(long _nativeRef);

        @Override
        public void reportPendingPlayback() {
            native_reportPendingPlayback(this.nativeRef);
        }

        private native void native_reportPendingPlayback(long _nativeRef);

        @Override
        public void cancelPlaybackSequence() {
            native_cancelPlaybackSequence(this.nativeRef);
        }

        private native void native_cancelPlaybackSequence(long _nativeRef);

        @Override
        public void skipAutoplayForMessage(MessageIntf message) {
            native_skipAutoplayForMessage(this.nativeRef, message);
        }

        private native void native_skipAutoplayForMessage(long _nativeRef, MessageIntf message);

        @Override
        public void playbackStartedByDetachedPlayer(MessageIntf message) {
            native_playbackStartedByDetachedPlayer(this.nativeRef, message);
        }

        private native void native_playbackStartedByDetachedPlayer(long _nativeRef, MessageIntf message);

        @Override
        public void playbackCompleteInDetachedPlayer(MessageIntf message) {
            native_playbackCompleteInDetachedPlayer(this.nativeRef, message);
        }

        private native void native_playbackCompleteInDetachedPlayer(long _nativeRef, MessageIntf message);

        @Override
        public void switchToBackgroundPlayback(boolean willEnterBackground) {
            native_switchToBackgroundPlayback(this.nativeRef, willEnterBackground);
        }

        private native void native_switchToBackgroundPlayback(long _nativeRef, boolean willEnterBackground);
    }
}
