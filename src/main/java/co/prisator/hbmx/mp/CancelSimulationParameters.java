/*
 * Immutable pair of a product id and a cancellation reason, set once by the constructor and
 * exposed through getters; toString prints both in that order.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public final class CancelSimulationParameters {
    final String mProductId;

    final SubscriptionCancellationReason mReason;

    /**
     * Neither argument is checked for null, despite the annotations.
     */
    public CancelSimulationParameters(@NonNull String productId,
                                      @NonNull SubscriptionCancellationReason reason) {
        this.mProductId = productId;
        this.mReason = reason;
    }

    @NonNull
    public String getProductId() {
        return mProductId;
    }

    @NonNull
    public SubscriptionCancellationReason getReason() {
        return mReason;
    }

    @Override
    public String toString() {
        return "CancelSimulationParameters{" +
                "mProductId=" + mProductId + "," +
                "mReason=" + mReason +
        "}";
    }
}
