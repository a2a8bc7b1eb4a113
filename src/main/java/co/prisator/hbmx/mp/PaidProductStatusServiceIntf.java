/*
 * Exposes a paid-product status service whose every operation runs in native code. getInstance is
 * a static native factory that may return null. Callers configure it with setDelegate,
 * initializeProducts, setActiveProductGrouping, setProductPrices and setPriceLocale, read it
 * through the getters, and act on it through updateProductStatus, cancelGuestPass and
 * reportPurchase. CppProxy implements each method by passing its native handle and the arguments
 * to a private native method. Java holds no state besides that handle and enforces no call order.
 * Results of the void calls can surface only through later queries or the delegate's callbacks.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PaidProductStatusServiceIntf {
    //
    // Class methods
    //
    @Nullable
    public static native PaidProductStatusServiceIntf getInstance();

    //
    // Methods
    //
    public abstract void setDelegate(@Nullable PaidProductStatusServiceDelegateIntf delegate);

    /**
     * Takes a map from each product id to its PremiumFeaturesState, plus a list of ids. The
     * proxy's override names the list subscriptionProductIds.
     */
    public abstract void initializeProducts(@NonNull HashMap<String, PremiumFeaturesState> featuresByProduct,
                                            @NonNull ArrayList<String> productIds);

    /**
     * Values are boxed Integers, so the map's type allows null values.
     */
    public abstract void setActiveProductGrouping(@NonNull HashMap<String, Integer> productGroups);

    /**
     * Prices arrive as a string-to-string map, so no numeric parsing happens on the Java side.
     */
    public abstract void setProductPrices(@NonNull HashMap<String, String> prices);

    /**
     * Null is allowed.
     */
    public abstract void setPriceLocale(@Nullable String locale);

    @NonNull
    public abstract ArrayList<String> getActiveProductIds();

    /**
     * May return null, so check before use.
     */
    @Nullable
    public abstract PaidProductIntf getActiveProductIntf();

    /**
     * May return null, so check before use.
     */
    @Nullable
    public abstract PaidProductIntf getPurchasedProductIntf();

    public abstract boolean isEnthusiastFreeTrialEligible();

    public abstract boolean wasEnthusiastFreeTrialEverActive();

    /**
     * Takes nothing and returns nothing. Any refreshed status is visible only through later getter
     * calls or the delegate's callbacks.
     */
    public abstract void updateProductStatus();

    /**
     * Void, so a failure is not reported to the caller by this call.
     */
    public abstract void cancelGuestPass(@NonNull String familyGroupMemberXid);

    /**
     * Only productId and originalTransactionId are required; promoId, receipt and currencyCode may
     * be null. For example, reportPurchase("p1", null, "t1", null, null, false, true, false)
     * forwards validateReceipt=false, newSubscription=true and trialSubscription=false.
     */
    public abstract void reportPurchase(@NonNull String productId, @Nullable String promoId, @NonNull String originalTransactionId,
                                        @Nullable String receipt, @Nullable String currencyCode,
                                        boolean validateReceipt, boolean newSubscription, boolean trialSubscription);

    /**
     * Annotated non-null, so callers need no null check.
     */
    @NonNull
    public abstract ArrayList<String> getGroupMemberXids();

    //
    // CppProxy
    //
    public static final class CppProxy extends PaidProductStatusServiceIntf {
        /**
         * Native handle, never zero after construction. It is passed first to every native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so Java code outside this class cannot wrap an arbitrary handle.
         */
        private CppProxy(long nativeRef) {
            // Fails fast on a zero handle before anything is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Runs only after the zero check has passed.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static, taking the handle directly, so it needs no proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public void setDelegate(PaidProductStatusServiceDelegateIntf delegate) {
            // A null delegate is forwarded unchanged.
            this.native_setDelegate(this.nativeRef, delegate);
        }
        private native void native_setDelegate(long nativeRef, PaidProductStatusServiceDelegateIntf delegate);

        @Override
        public void initializeProducts(@NonNull HashMap<String, PremiumFeaturesState> featuresByProduct, @NonNull ArrayList<String> subscriptionProductIds) {
            // Both collections go to native code in declared order. The list is received under the
            // name subscriptionProductIds.
            this.native_initializeProducts(this.nativeRef, featuresByProduct, subscriptionProductIds);
        }
        private native void native_initializeProducts(long nativeRef, HashMap<String, PremiumFeaturesState> featuresByProduct, ArrayList<String> subscriptionProductIds);

        @Override
        public void setActiveProductGrouping(@NonNull HashMap<String, Integer> productGroups) {
            this.native_setActiveProductGrouping(this.nativeRef, productGroups);
        }
        private native void native_setActiveProductGrouping(long nativeRef, HashMap<String, Integer> productGroups);

        @Override
        public void setProductPrices(@NonNull HashMap<String, String> prices) {
            this.native_setProductPrices(this.nativeRef, prices);
        }
        private native void native_setProductPrices(long nativeRef, HashMap<String, String> prices);

        @Override
        public void setPriceLocale(@Nullable String locale) {
            this.native_setPriceLocale(this.nativeRef, locale);
        }
        private native void native_setPriceLocale(long nativeRef, String locale);

        @Override
        @NonNull
        public ArrayList<String> getActiveProductIds() {
            return this.native_getActiveProductIds(this.nativeRef);
        }
        private native ArrayList<String> native_getActiveProductIds(long nativeRef);

        @Override
        @Nullable
        public PaidProductIntf getActiveProductIntf() {
            return this.native_getActiveProductIntf(this.nativeRef);
        }
        private native PaidProductIntf native_getActiveProductIntf(long nativeRef);

        @Override
        @Nullable
        public PaidProductIntf getPurchasedProductIntf() {
            return this.native_getPurchasedProductIntf(this.nativeRef);
        }
        private native PaidProductIntf native_getPurchasedProductIntf(long nativeRef);

        @Override
        public boolean isEnthusiastFreeTrialEligible() {
            return this.native_isEnthusiastFreeTrialEligible(this.nativeRef);
        }
        private native boolean native_isEnthusiastFreeTrialEligible(long nativeRef);

        @Override
        public boolean wasEnthusiastFreeTrialEverActive() {
            return this.native_wasEnthusiastFreeTrialEverActive(this.nativeRef);
        }
        private native boolean native_wasEnthusiastFreeTrialEverActive(long nativeRef);

        @Override
        public void updateProductStatus() {
            this.native_updateProductStatus(this.nativeRef);
        }
        private native void native_updateProductStatus(long nativeRef);

        @Override
        public void cancelGuestPass(@NonNull String familyGroupMemberXid) {
            this.native_cancelGuestPass(this.nativeRef, familyGroupMemberXid);
        }
        private native void native_cancelGuestPass(long nativeRef, String familyGroupMemberXid);

        @Override
        public void reportPurchase(@NonNull String productId, @Nullable String promoId, @NonNull String originalTransactionId, @Nullable String receipt, @Nullable String currencyCode, boolean validateReceipt, boolean newSubscription, boolean trialSubscription) {
            // All eight arguments are passed positionally in declaration order. Swapping any two
            // of the three booleans here would silently change their meaning on the native side.
            this.native_reportPurchase(this.nativeRef, productId, promoId, originalTransactionId, receipt, currencyCode, validateReceipt, newSubscription, trialSubscription);
        }
        private native void native_reportPurchase(long nativeRef, String productId, String promoId, String originalTransactionId, String receipt, String currencyCode, boolean validateReceipt, boolean newSubscription, boolean trialSubscription);

        @Override
        @NonNull
        public ArrayList<String> getGroupMemberXids() {
            return this.native_getGroupMemberXids(this.nativeRef);
        }
        private native ArrayList<String> native_getGroupMemberXids(long nativeRef);
    }
}
