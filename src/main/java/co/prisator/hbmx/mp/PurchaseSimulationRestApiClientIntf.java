/*
 * Declares five purchase-simulation operations and one implementation, CppProxy, which forwards
 * each call unchanged to a native method together with the native handle it wraps. Three calls
 * return a GenericApiResponse from the native side, while subscribeWithFail and
 * resetSimulatedStateAfterSubscriptionWithFail return nothing. The proxy's lifetime is tied to the
 * native object through destroy and finalize.
 */
package co.prisator.hbmx.mp;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PurchaseSimulationRestApiClientIntf {
    public abstract GenericApiResponse cancelSubscription(CancelSimulationParameters cancelSimulationParameters);

    public abstract GenericApiResponse clearPurchases(ClearPurchasesParameters clearPurchasesParameters);

    public abstract void resetSimulatedStateAfterSubscriptionWithFail();

    public abstract GenericApiResponse subscribe(PurchaseSimulationParameters purchaseSimulationParameters);

    public abstract void subscribeWithFail(FailedPurchaseSimulationParameters failedPurchaseSimulationParameters);

    private static final class CppProxy extends PurchaseSimulationRestApiClientIntf {
        public final long nativeRef;
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle is refused with a RuntimeException, so every proxy holds a non-zero native
         * reference.
         */
        public CppProxy(long nativeRef) {
            if (nativeRef == 0)
                throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy() {
            // getAndSet flips the flag atomically, so nativeDestroy runs at most once even if
            // destroy is called again, from several threads, or later by finalize.
            if (!destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Releases the native object when the proxy is garbage-collected without an explicit
         * destroy, and after an earlier destroy this does nothing more.
         */
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        /**
         * Each public method only adds nativeRef and passes its argument unchecked, so a null
         * parameter object reaches the native call as is.
         */
        public GenericApiResponse cancelSubscription(CancelSimulationParameters cancelSimulationParameters) {
            return native_cancelSubscription(this.nativeRef, cancelSimulationParameters);
        }
        private native GenericApiResponse native_cancelSubscription(long nativeRef, CancelSimulationParameters cancelSimulationParameters);

        public GenericApiResponse clearPurchases(ClearPurchasesParameters clearPurchasesParameters) {
            return native_clearPurchases(this.nativeRef, clearPurchasesParameters);
        }
        private native GenericApiResponse native_clearPurchases(long nativeRef, ClearPurchasesParameters clearPurchasesParameters);

        public void resetSimulatedStateAfterSubscriptionWithFail() {
            native_resetSimulatedStateAfterSubscriptionWithFail(this.nativeRef);
        }
        private native void native_resetSimulatedStateAfterSubscriptionWithFail(long nativeRef);

        public GenericApiResponse subscribe(PurchaseSimulationParameters purchaseSimulationParameters) {
            return native_subscribe(this.nativeRef, purchaseSimulationParameters);
        }
        private native GenericApiResponse native_subscribe(long nativeRef, PurchaseSimulationParameters purchaseSimulationParameters);

        public void subscribeWithFail(FailedPurchaseSimulationParameters failedPurchaseSimulationParameters) {
            native_subscribeWithFail(this.nativeRef, failedPurchaseSimulationParameters);
        }
        private native void native_subscribeWithFail(long nativeRef, FailedPurchaseSimulationParameters failedPurchaseSimulationParameters);
    }
}
