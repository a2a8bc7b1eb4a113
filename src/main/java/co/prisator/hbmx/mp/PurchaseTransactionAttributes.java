/*
 * Immutable record of one purchase transaction. It holds a required original transaction id; an
 * optional product id, promo id, receipt, receipt signature and currency code; and two flags, one
 * for whether the receipt was validated and one for whether the purchase was simulated. Unlike the
 * productId argument of PaidProductStatusServiceIntf.reportPurchase, the productId here may be
 * null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PurchaseTransactionAttributes {
    /*package*/ final String mOriginalTransactionId;

    /*package*/ final String mProductId;

    /*package*/ final String mPromoId;

    /*package*/ final String mReceipt;

    /*package*/ final String mReceiptSignature;

    /*package*/ final boolean mReceiptValidated;

    /*package*/ final boolean mSimulatedPurchase;

    /*package*/ final String mCurrencyCode;

    /**
     * Only originalTransactionId is annotated non-null, and no argument is checked, so any null is
     * stored as given.
     */
    public PurchaseTransactionAttributes(@NonNull String originalTransactionId,
                                         @Nullable String productId,
                                         @Nullable String promoId,
                                         @Nullable String receipt,
                                         @Nullable String receiptSignature,
                                         boolean receiptValidated,
                                         boolean simulatedPurchase,
                                         @Nullable String currencyCode) {
        this.mOriginalTransactionId = originalTransactionId;
        this.mProductId = productId;
        this.mPromoId = promoId;
        this.mReceipt = receipt;
        this.mReceiptSignature = receiptSignature;
        this.mReceiptValidated = receiptValidated;
        this.mSimulatedPurchase = simulatedPurchase;
        this.mCurrencyCode = currencyCode;
    }

    @NonNull
    public String getOriginalTransactionId() {
        return mOriginalTransactionId;
    }

    @Nullable
    public String getProductId() {
        return mProductId;
    }

    @Nullable
    public String getPromoId() {
        return mPromoId;
    }

    @Nullable
    public String getReceipt() {
        return mReceipt;
    }

    @Nullable
    public String getReceiptSignature() {
        return mReceiptSignature;
    }

    /**
     * Primitive, so it is always true or false, never absent.
     */
    public boolean getReceiptValidated() {
        return mReceiptValidated;
    }

    /**
     * Primitive, like receiptValidated, so there is no unset state.
     */
    public boolean getSimulatedPurchase() {
        return mSimulatedPurchase;
    }

    @Nullable
    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including the full receipt and receipt
        // signature. Absent ones appear as null, for example mReceipt=null.
        return "PurchaseTransactionAttributes{" +
                "mOriginalTransactionId=" + mOriginalTransactionId + "," +
                "mProductId=" + mProductId + "," +
                "mPromoId=" + mPromoId + "," +
                "mReceipt=" + mReceipt + "," +
                "mReceiptSignature=" + mReceiptSignature + "," +
                "mReceiptValidated=" + mReceiptValidated + "," +
                "mSimulatedPurchase=" + mSimulatedPurchase + "," +
                "mCurrencyCode=" + mCurrencyCode +
        "}";
    }
}
