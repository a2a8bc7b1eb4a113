/*
 * Operations on seconds and their subscriptions, all carried out in native code. They create
 * seconds and cards, return file paths and URLs, sync, delete, hide subscriptions and queue
 * uploads. The nested CppProxy forwards each call, together with its stored nativeRef, to a
 * private native method, so the Java layer adds no state, checks or threading of its own. Sync
 * completion reaches Java through SecondSyncDelegateIntf objects passed to addSyncDelegate, while
 * syncOlderSeconds returns a SyncOlderSecondsResponse directly.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unused")
public interface SecondOpsIntf {

    /**
     * May return null, so callers must check the result before using it.
     */
    @Nullable
    SecondIntf createSecondForCurrentUser();

    /**
     * cardBackgroundOrdinal is a plain int here, but SecondAttributes reads it back as a nullable
     * Integer.
     */
    @Nullable
    SecondIntf createCardForCurrentUser(@NonNull String cardText, int cardBackgroundOrdinal);

    void cleanupSeconds();

    void enableSeconds();
    /**
     * The proxy caches nothing, so each call reaches native code and reflects its state at that
     * moment, including after enableSeconds.
     */
    boolean shouldShowSecondUi();

    /**
     * Path to the file containing the video thumbnail on local file system
     */
    @Nullable
    String getThumbFilePath(@Nullable SecondIntf second);

    /**
     * Returns a URL, while the neighbouring getters return paths on the local file system; a null
     * second is passed to native code unchanged.
     */
    @Nullable
    String getThumbUrl(@Nullable SecondIntf second);

    @Nullable
    String getVideoFilePath(@Nullable SecondIntf second);

    /**
     * Path to the file containing the animated gif of the video on local file system
     */
    @Nullable
    String getGifFilePath(@Nullable SecondIntf second);

    /**
     * The proxy stores nothing between this call and
     * willStartFromOldestCurrentUserSecondOnNextPlayback, so whatever links the two is kept on the
     * native side.
     */
    void startFromOldestCurrentUserSecondOnNextPlayback();
    boolean willStartFromOldestCurrentUserSecondOnNextPlayback();

    /**
     * The two flags are independent, e.g. syncSeconds(true, false) covers all of the current
     * user's subscriptions but not all of other users' subscriptions.
     */
    void syncSeconds(boolean allCurrentUserSubscriptions, boolean allOtherUserSubscriptions);
    /**
     * Unlike syncSeconds, this returns its result directly, and the annotation promises a non-null
     * response even when the subscription is null.
     */
    @NonNull
    SyncOlderSecondsResponse syncOlderSeconds(   @Nullable SecondsSubscriptionIntf   subscription);

    /**
     * The proxy keeps no list of delegates, so duplicate registrations and removal of a delegate
     * that was never added are handled by native code.
     */
    void       addSyncDelegate(   @Nullable SecondSyncDelegateIntf intf);
    void    removeSyncDelegate(   @Nullable SecondSyncDelegateIntf intf);

    void deleteSecond(@Nullable SecondIntf second);

    /**
     * Reports its outcome through a Status object, which may itself be null, rather than by
     * throwing.
     */
    @Nullable
    Status hideSubscription(@Nullable SecondsSubscriptionIntf subscription);

    @Nullable
    Status unhideSubscription(@Nullable SecondsSubscriptionIntf subscription);

    void queueUpload(@Nullable SecondIntf second);

    /**
     * A non-zero nativeRef is fixed at construction, an AtomicBoolean makes nativeDestroy run at
     * most once, and finalize serves as a fallback release.
     */
    final class CppProxy implements SecondOpsIntf
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long _nativeRef);
        public void _djinni_private_destroy()
        {
            // Of an explicit call and a later finalize, only the first to flip the flag releases
            // the native object.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws Throwable
        {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean shouldShowSecondUi()
        {
            return native_shouldShowSecondUi(this.nativeRef);
        }
        private native boolean native_shouldShowSecondUi(long _nativeRef);

        @Override
        public void enableSeconds()
        {
            native_enableSeconds(this.nativeRef);
        }
        private native void native_enableSeconds(long _nativeRef);

        @Override
        public String getThumbUrl(SecondIntf second)
        {
            return native_getThumbUrl(this.nativeRef, second);
        }
        private native String native_getThumbUrl(long _nativeRef, SecondIntf second);

        @Override
        public String getThumbFilePath(SecondIntf second)
        {
            return native_getThumbFilePath(this.nativeRef, second);
        }
        private native String native_getThumbFilePath(long _nativeRef, SecondIntf second);

        @Override
        public String getVideoFilePath(SecondIntf second)
        {
            return native_getVideoFilePath(this.nativeRef, second);
        }
        private native String native_getVideoFilePath(long _nativeRef, SecondIntf second);

        @Override
        public String getGifFilePath(SecondIntf second)
        {
            return native_getGifFilePath(this.nativeRef, second);
        }
        private native String native_getGifFilePath(long _nativeRef, SecondIntf second);

        @Override
        public void startFromOldestCurrentUserSecondOnNextPlayback()
        {
            native_startFromOldestCurrentUserSecondOnNextPlayback(this.nativeRef);
        }
        private native void native_startFromOldestCurrentUserSecondOnNextPlayback(long _nativeRef);

        @Override
        public boolean willStartFromOldestCurrentUserSecondOnNextPlayback()
        {
            return native_willStartFromOldestCurrentUserSecondOnNextPlayback(this.nativeRef);
        }
        private native boolean native_willStartFromOldestCurrentUserSecondOnNextPlayback(long _nativeRef);

        @Override
        public SecondIntf createSecondForCurrentUser() {
            return native_createSecondForCurrentUser(this.nativeRef);
        }
        private native SecondIntf native_createSecondForCurrentUser(long _nativeRef);

        @Override
        public SecondIntf createCardForCurrentUser(@NonNull String cardText, int cardBackgroundOrdinal) {
            return native_createCardForCurrentUser(this.nativeRef, cardText, cardBackgroundOrdinal);
        }
        private native SecondIntf native_createCardForCurrentUser(long _nativeRef, String cardText, int cardBackgroundOrdinal);

        @Override
        public void syncSeconds(boolean allCurrentUserSubscriptions, boolean allOtherUserSubscriptions)
        {
            native_syncSeconds(this.nativeRef, allCurrentUserSubscriptions, allOtherUserSubscriptions);
        }
        private native void native_syncSeconds(long _nativeRef, boolean allCurrentUserSubscriptions, boolean allOtherUserSubscriptions);

        @NonNull
        @Override
        public SyncOlderSecondsResponse syncOlderSeconds(@Nullable SecondsSubscriptionIntf subscription)
        {
            return native_syncOlderSeconds(this.nativeRef, subscription);
        }
        private native SyncOlderSecondsResponse native_syncOlderSeconds(long _nativeRef, SecondsSubscriptionIntf subscription);

        @Override
        public void addSyncDelegate(SecondSyncDelegateIntf intf)
        {
            native_addSyncDelegate(this.nativeRef, intf);
        }
        private native void native_addSyncDelegate(long _nativeRef, SecondSyncDelegateIntf intf);

        @Override
        public void removeSyncDelegate(SecondSyncDelegateIntf intf)
        {
            native_removeSyncDelegate(this.nativeRef, intf);
        }
        private native void native_removeSyncDelegate(long _nativeRef, SecondSyncDelegateIntf intf);

        /**
         * A SecondAttributes snapshot fetched earlier keeps its old values, because that class is
         * immutable; call getAttributes again to see any change.
         */
        @Override
        public void deleteSecond(@Nullable SecondIntf second)
        {
            native_deleteSecond(this.nativeRef, second);
        }
        private native void native_deleteSecond(long _nativeRef, SecondIntf second);

        @Override
        public Status hideSubscription(@Nullable SecondsSubscriptionIntf subscription)
        {
            return native_hideSubscription(this.nativeRef, subscription);
        }
        private native Status native_hideSubscription(long _nativeRef, SecondsSubscriptionIntf subscription);

        @Override
        public Status unhideSubscription(@Nullable SecondsSubscriptionIntf subscription)
        {
            return native_unhideSubscription(this.nativeRef, subscription);
        }
        private native Status native_unhideSubscription(long _nativeRef, SecondsSubscriptionIntf subscription);

        @Override
        public void queueUpload(@Nullable SecondIntf second)
        {
            native_queueUpload(this.nativeRef, second);
        }
        private native void native_queueUpload(long _nativeRef, SecondIntf second);

        @Override
        public void cleanupSeconds()
        {
            native_cleanupSeconds(this.nativeRef);
        }
        private native void native_cleanupSeconds(long _nativeRef);
    }
}
