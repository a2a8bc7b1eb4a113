/*
 * Java side of a natively implemented Seconds playback controller. The interface lists setup and
 * teardown, pause and resume, mute and autoplay switches, source selection, and play, next and
 * previous calls. create returns a CppProxy, and each proxy method passes its stored native handle
 * plus its arguments to a matching native method. The Java side keeps only the handle and a
 * destroyed flag. Any order among setupPlayer, play and stopPlaybackAndTeardownPlayer is not
 * enforced here.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.GLViewIntf;

import java.util.concurrent.atomic.AtomicBoolean;

public interface SecondsPlaybackControllerIntf {
    boolean isActive();
    void setupPlayer();
    void setupPlayerAndStartPlayback();
    void stopPlaybackAndTeardownPlayer();
    void stopAndWaitForPlay();
    boolean isWaitingForPlay();
    void pausePlayback();
    void resumePlayback();
    void setMuteEnabled(boolean newValue);
    void setAutoplayNextEnabled(boolean newValue);
    boolean isAutoplayEnabled();
    void enterMySeconds();
    boolean isInMySeconds();
    void enterSubscription(@Nullable SecondsSubscriptionIntf subscription);
    @Nullable SecondsSubscriptionIntf getCurrentSubscription();
    void play(@Nullable SecondIntf second, @Nullable Double timeStamp);
    void playPrevious();
    void playNext();
    void forcePlay(@Nullable SecondIntf second);

    /**
     * Static factory that forwards straight to the native CppProxy.create. The result is marked
     * nullable, so callers must handle a null controller.
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    static SecondsPlaybackControllerIntf create(@Nullable SecondsPlaybackControllerDelegateIntf delegate, @Nullable GLViewIntf preview) {
        return CppProxy.create(delegate, preview);
    }

    /**
     * Proxy over one native object. It holds no playback state of its own.
     */
    final class CppProxy implements SecondsPlaybackControllerIntf {
        /**
         * Handle of the native object, fixed for the proxy's lifetime and sent with every native
         * call.
         */
        private final long nativeRef;
        /**
         * Starts false and becomes true the first time the native object is released.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is refused at construction, so every native call made through this
            // proxy gets a non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // getAndSet reads and sets the flag in one atomic step. If an explicit destroy and
            // finalize both run, even on different threads, only the first call reaches
            // nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        /**
         * Releases the native object when the proxy is collected. If _djinni_private_destroy
         * already ran, the flag makes this a no-op.
         */
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Implemented natively, and may return null as its annotation allows.
         */
        @SuppressWarnings("WeakerAccess")
        @Nullable
        public static native SecondsPlaybackControllerIntf create(@Nullable SecondsPlaybackControllerDelegateIntf delegate, @Nullable GLViewIntf preview);

        @Override
        public boolean isActive() {
            return native_isActive(this.nativeRef);
        }
        private native boolean native_isActive(long _nativeRef);

        @Override
        public void setupPlayer() {
            native_setupPlayer(this.nativeRef);
        }
        private native void native_setupPlayer(long _nativeRef);

        @Override
        public void setupPlayerAndStartPlayback() {
            native_setupPlayerAndStartPlayback(this.nativeRef);
        }
        private native void native_setupPlayerAndStartPlayback(long _nativeRef);

        @Override
        public void stopPlaybackAndTeardownPlayer() {
            native_stopPlaybackAndTeardownPlayer(this.nativeRef);
        }
        private native void native_stopPlaybackAndTeardownPlayer(long _nativeRef);

        @Override
        public void stopAndWaitForPlay() {
            native_stopAndWaitForPlay(this.nativeRef);
        }
        private native void native_stopAndWaitForPlay(long _nativeRef);

        @Override
        public boolean isWaitingForPlay() {
            return native_isWaitingForPlay(this.nativeRef);
        }
        private native boolean native_isWaitingForPlay(long _nativeRef);

        @Override
        public void pausePlayback() {
            native_pausePlayback(this.nativeRef);
        }
        private native void native_pausePlayback(long _nativeRef);

        @Override
        public void resumePlayback() {
            native_resumePlayback(this.nativeRef);
        }
        private native void native_resumePlayback(long _nativeRef);

        @Override
        public void setMuteEnabled(boolean newValue) {
            native_setMuteEnabled(this.nativeRef, newValue);
        }
        private native void native_setMuteEnabled(long _nativeRef, boolean newValue);

        @Override
        public void setAutoplayNextEnabled(boolean newValue) {
            native_setAutoplayNextEnabled(this.nativeRef, newValue);
        }
        private native void native_setAutoplayNextEnabled(long _nativeRef, boolean newValue);

        @Override
        public boolean isAutoplayEnabled() {
            return native_isAutoplayEnabled(this.nativeRef);
        }
        private native boolean native_isAutoplayEnabled(long _nativeRef);

        @Override
        public void enterMySeconds() {
            native_enterMySeconds(this.nativeRef);
        }
        private native void native_enterMySeconds(long _nativeRef);

        @Override
        public boolean isInMySeconds() {
            return native_isInMySeconds(this.nativeRef);
        }
        private native boolean native_isInMySeconds(long _nativeRef);

        /**
         * The parameter annotations are left off here, but the interface marks the subscription as
         * nullable, and it is passed through to native code as given.
         */
        @Override
        public void enterSubscription(SecondsSubscriptionIntf subscription) {
            native_enterSubscription(this.nativeRef, subscription);
        }
        private native void native_enterSubscription(long _nativeRef, SecondsSubscriptionIntf subscription);

        @Override
        public SecondsSubscriptionIntf getCurrentSubscription() {
            return native_getCurrentSubscription(this.nativeRef);
        }
        private native SecondsSubscriptionIntf native_getCurrentSubscription(long _nativeRef);

        /**
         * timeStamp is a boxed Double so that null can be passed. Both arguments reach native code
         * unchanged.
         */
        @Override
        public void play(SecondIntf second, Double timeStamp) {
            native_play(this.nativeRef, second, timeStamp);
        }
        private native void native_play(long _nativeRef, SecondIntf second, Double timeStamp);

        @Override
        public void playPrevious() {
            native_playPrevious(this.nativeRef);
        }
        private native void native_playPrevious(long _nativeRef);

        @Override
        public void playNext() {
            native_playNext(this.nativeRef);
        }
        private native void native_playNext(long _nativeRef);

        /**
         * Takes only a Second with no time stamp, unlike play.
         */
        @Override
        public void forcePlay(SecondIntf second) {
            native_forcePlay(this.nativeRef, second);
        }
        private native void native_forcePlay(long _nativeRef, SecondIntf second);
    }
}
