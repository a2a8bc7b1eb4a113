/*
 * Subscriber operations and notification settings, implemented natively. The interface offers add,
 * remove and bulk upsert of subscribers, each returning a status enum, plus four boolean
 * notification settings (added, viewed, subscribed, nudged) with getters and setters, and a
 * per-subscription variant for the added setting. CppProxy wraps one native handle and forwards
 * every call with it. The handle is released at most once, either by an explicit destroy or at
 * finalization.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public interface SecondsSubscriberOpsIntf {
    /**
     * Returns a non-null status, with NO_ERROR on success and SUBSCRIBER_LIMIT_EXCEEDED as a
     * separate failure.
     */
    @NonNull
    SecondsSubscriberAddStatus addSubscriber(@Nullable UserIntf subscriberIntf);

    /**
     * Takes the stored subscriber record rather than the user, unlike addSubscriber.
     */
    @NonNull
    SecondsSubscriberRemoveStatus removeSubscriber(@Nullable SecondsSubscriberIntf subscriberIntf);

    /**
     * Upserts a whole list in one call and reports a single status for the batch.
     */
    @NonNull
    SecondsSubscriberUpsertStatus upsertSubscribers(@NonNull ArrayList<UserIntf> subscribers);

    /**
     * Takes a subscription and no boolean, unlike the global setters below it.
     */
    void setNotificationSettingAddedForSubscription(@Nullable SecondsSubscriptionIntf subscriptionIntf);
    boolean getNotificationSettingAdded();
    void setNotificationSettingAdded(boolean enabled);
    boolean getNotificationSettingViewed();
    void setNotificationSettingViewed(boolean enabled);
    boolean getNotificationSettingSubscribed();
    void setNotificationSettingSubscribed(boolean enabled);
    boolean getNotificationSettingNudged();
    void setNotificationSettingNudged(boolean enabled);

    /**
     * Proxy that forwards every call to the native object behind nativeRef. It caches no settings.
     */
    final class CppProxy implements SecondsSubscriberOpsIntf {
        private final long nativeRef;
        /**
         * Guards nativeDestroy so it runs no more than once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle throws right away, so a proxy never exists without a native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // The atomic swap returns the old value, so only the first caller sees false and calls
            // nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        /**
         * Fallback release at garbage collection. It does nothing if the handle was already
         * released explicitly.
         */
        public void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * The status comes back from native code as is, and its non-null promise rests on that
         * code.
         */
        @Override
        public SecondsSubscriberAddStatus addSubscriber(UserIntf subscriberIntf) {
            return native_addSubscriber(this.nativeRef, subscriberIntf);
        }
        private native SecondsSubscriberAddStatus native_addSubscriber(long _nativeRef, UserIntf subscriberIntf);

        @Override
        public SecondsSubscriberRemoveStatus removeSubscriber(SecondsSubscriberIntf subscriberIntf) {
            return native_removeSubscriber(this.nativeRef, subscriberIntf);
        }
        private native SecondsSubscriberRemoveStatus native_removeSubscriber(long _nativeRef, SecondsSubscriberIntf subscriberIntf);

        /**
         * The list is passed to native code as given.
         */
        @Override
        public SecondsSubscriberUpsertStatus upsertSubscribers(ArrayList<UserIntf> subscribers) {
            return native_upsertSubscribers(this.nativeRef, subscribers);
        }
        private native SecondsSubscriberUpsertStatus native_upsertSubscribers(long _nativeRef, ArrayList<UserIntf> subscribers);

        @Override
        public void setNotificationSettingAddedForSubscription(SecondsSubscriptionIntf subscriptionIntf) {
            native_setNotificationSettingAddedForSubscription(this.nativeRef, subscriptionIntf);
        }
        private native void native_setNotificationSettingAddedForSubscription(long _nativeRef, SecondsSubscriptionIntf subscriptionIntf);

        /**
         * Each getter reads its value from native code on every call. Nothing is cached, so a
         * setter's effect is seen only through native state.
         */
        @Override
        public boolean getNotificationSettingAdded() {
            return native_getNotificationSettingAdded(this.nativeRef);
        }
        private native boolean native_getNotificationSettingAdded(long _nativeRef);

        @Override
        public void setNotificationSettingAdded(boolean enabled) {
            native_setNotificationSettingAdded(this.nativeRef, enabled);
        }
        private native void native_setNotificationSettingAdded(long _nativeRef, boolean enabled);

        @Override
        public boolean getNotificationSettingViewed() {
            return native_getNotificationSettingViewed(this.nativeRef);
        }
        private native boolean native_getNotificationSettingViewed(long _nativeRef);

        @Override
        public void setNotificationSettingViewed(boolean enabled) {
            native_setNotificationSettingViewed(this.nativeRef, enabled);
        }
        private native void native_setNotificationSettingViewed(long _nativeRef, boolean enabled);

        @Override
        public boolean getNotificationSettingSubscribed() {
            return native_getNotificationSettingSubscribed(this.nativeRef);
        }
        private native boolean native_getNotificationSettingSubscribed(long _nativeRef);

        @Override
        public void setNotificationSettingSubscribed(boolean enabled) {
            native_setNotificationSettingSubscribed(this.nativeRef, enabled);
        }
        private native void native_setNotificationSettingSubscribed(long _nativeRef, boolean enabled);

        @Override
        public boolean getNotificationSettingNudged() {
            return native_getNotificationSettingNudged(this.nativeRef);
        }
        private native boolean native_getNotificationSettingNudged(long _nativeRef);

        @Override
        public void setNotificationSettingNudged(boolean enabled) {
            native_setNotificationSettingNudged(this.nativeRef, enabled);
        }
        private native void native_setNotificationSettingNudged(long _nativeRef, boolean enabled);
    }
}
