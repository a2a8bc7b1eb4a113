/*
 * Purchase simulation backed by native code. The static create returns an instance or null.
 * simulatedReceipt turns a PurchaseSimulationParameters into a non-null receipt string.
 * cancelSubscription and clearPurchases each take their own parameter object and return a Status
 * that may be null. CppProxy forwards each call with its native handle and keeps no other state.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PurchaseSimulationIntf {
    //
    // Class methods
    //
    @Nullable
    public static native PurchaseSimulationIntf create();

    //
    // Methods
    //
    @NonNull
    public abstract String simulatedReceipt(@NonNull PurchaseSimulationParameters parameters);

    /**
     * The result may be null, so check it before use.
     */
    @Nullable
    public abstract Status cancelSubscription(@NonNull CancelSimulationParameters parameters);

    @Nullable
    public abstract Status clearPurchases(@NonNull ClearPurchasesParameters parameters);

    //
    // CppProxy
    //
    public static final class CppProxy extends PurchaseSimulationIntf {
        /**
         * Native handle, never zero after construction. It is the first argument of each native
         * call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Throws before storing or registering when the handle is zero.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static, taking the handle directly, so no proxy instance is needed.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        @NonNull
        public String simulatedReceipt(@NonNull PurchaseSimulationParameters parameters) {
            // The parameters object is passed through unchanged.
            return this.native_simulatedReceipt(this.nativeRef, parameters);
        }
        private native String native_simulatedReceipt(long nativeRef, PurchaseSimulationParameters parameters);

        @Override
        @Nullable
        public Status cancelSubscription(@NonNull CancelSimulationParameters parameters) {
            return this.native_cancelSubscription(this.nativeRef, parameters);
        }
        private native Status native_cancelSubscription(long nativeRef, CancelSimulationParameters parameters);

        @Override
        @Nullable
        public Status clearPurchases(@NonNull ClearPurchasesParameters parameters) {
            return this.native_clearPurchases(this.nativeRef, parameters);
        }
        private native Status native_clearPurchases(long nativeRef, ClearPurchasesParameters parameters);
    }
}
