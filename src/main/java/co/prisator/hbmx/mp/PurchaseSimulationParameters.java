/*
 * Immutable bundle of the eleven inputs to PurchaseSimulationIntf.simulatedReceipt. productId and
 * purchaseType are required, while promoId, freeTrial, currencyCode, fakePurchaseCollision and
 * offerCodeId may be null. involuntaryLapse and initialPurchase are primitive booleans and always
 * true or false. freeTrial and fakePurchaseCollision are boxed Booleans, so null gives them a
 * third, unset state.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PurchaseSimulationParameters {
    /*package*/ final String mProductId;

    /*package*/ final String mPromoId;

    /*package*/ final PurchaseType mPurchaseType;

    /*package*/ final double mTimeInterval;

    /*package*/ final int mNumberOfRenewals;

    /*package*/ final boolean mInvoluntaryLapse;

    /*package*/ final boolean mInitialPurchase;

    /*package*/ final Boolean mFreeTrial;

    /*package*/ final String mCurrencyCode;

    /*package*/ final Boolean mFakePurchaseCollision;

    /*package*/ final String mOfferCodeId;

    /**
     * Stores every argument as given without validation. A negative numberOfRenewals or
     * timeInterval, or a null passed where non-null is annotated, is kept.
     */
    public PurchaseSimulationParameters(@NonNull String productId,
                                        @Nullable String promoId,
                                        @NonNull PurchaseType purchaseType,
                                        double timeInterval,
                                        int numberOfRenewals,
                                        boolean involuntaryLapse,
                                        boolean initialPurchase,
                                        @Nullable Boolean freeTrial,
                                        @Nullable String currencyCode,
                                        @Nullable Boolean fakePurchaseCollision,
                                        @Nullable String offerCodeId) {
        this.mProductId = productId;
        this.mPromoId = promoId;
        this.mPurchaseType = purchaseType;
        this.mTimeInterval = timeInterval;
        this.mNumberOfRenewals = numberOfRenewals;
        this.mInvoluntaryLapse = involuntaryLapse;
        this.mInitialPurchase = initialPurchase;
        this.mFreeTrial = freeTrial;
        this.mCurrencyCode = currencyCode;
        this.mFakePurchaseCollision = fakePurchaseCollision;
        this.mOfferCodeId = offerCodeId;
    }

    @NonNull
    public String getProductId() {
        return mProductId;
    }

    @Nullable
    public String getPromoId() {
        return mPromoId;
    }

    @NonNull
    public PurchaseType getPurchaseType() {
        return mPurchaseType;
    }

    public double getTimeInterval() {
        return mTimeInterval;
    }

    public int getNumberOfRenewals() {
        return mNumberOfRenewals;
    }

    public boolean getInvoluntaryLapse() {
        return mInvoluntaryLapse;
    }

    public boolean getInitialPurchase() {
        return mInitialPurchase;
    }

    /**
     * Boxed, so null is possible; assigning it to a boolean throws NullPointerException, so test
     * for null first.
     */
    @Nullable
    public Boolean getFreeTrial() {
        return mFreeTrial;
    }

    @Nullable
    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    /**
     * Same as getFreeTrial: null means unset, and unboxing it throws.
     */
    @Nullable
    public Boolean getFakePurchaseCollision() {
        return mFakePurchaseCollision;
    }

    @Nullable
    public String getOfferCodeId() {
        return mOfferCodeId;
    }

    @Override
    public String toString() {
        // A double prints with a decimal point, so a timeInterval of 30 appears as
        // mTimeInterval=30.0. Null fields appear as the text null.
        return "PurchaseSimulationParameters{" +
                "mProductId=" + mProductId + "," +
                "mPromoId=" + mPromoId + "," +
                "mPurchaseType=" + mPurchaseType + "," +
                "mTimeInterval=" + mTimeInterval + "," +
                "mNumberOfRenewals=" + mNumberOfRenewals + "," +
                "mInvoluntaryLapse=" + mInvoluntaryLapse + "," +
                "mInitialPurchase=" + mInitialPurchase + "," +
                "mFreeTrial=" + mFreeTrial + "," +
                "mCurrencyCode=" + mCurrencyCode + "," +
                "mFakePurchaseCollision=" + mFakePurchaseCollision + "," +
                "mOfferCodeId=" + mOfferCodeId +
        "}";
    }
}
