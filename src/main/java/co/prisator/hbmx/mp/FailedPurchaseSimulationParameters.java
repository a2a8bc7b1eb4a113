/*
 * Immutable holder for the single product id that subscribeWithFail receives in a failed purchase
 * simulation.
 */
package co.prisator.hbmx.mp;

public final class FailedPurchaseSimulationParameters {
    public final String mProductId;

    public FailedPurchaseSimulationParameters(
            String productId) {
        this.mProductId = productId;
    }

    public String getProductId() {
        return mProductId;
    }

    @Override
    public String toString() {
        // A null id prints as the text null.
        return "FailedPurchaseSimulationParameters{"
                + "mProductId=" + mProductId
                + "}";
    }
}
