/*
 * Bundles a server time, the list of PaidSubscription records and the UnlockedFeatures flags into
 * one value, and is what each verification client call returns.
 */
package co.prisator.hbmx.mp;

import java.util.ArrayList;

public final class ProductsInfo {
    public final int mServerTime;
    public final ArrayList<PaidSubscription> mSubscriptions;
    public final UnlockedFeatures mFeatures;

    public ProductsInfo(
            int serverTime,
            ArrayList<PaidSubscription> subscriptions,
            UnlockedFeatures features) {
        this.mServerTime = serverTime;
        // The list is stored by reference, not copied, so changes made through getSubscriptions
        // are visible in this object.
        this.mSubscriptions = subscriptions;
        this.mFeatures = features;
    }

    public UnlockedFeatures getFeatures() {
        return mFeatures;
    }

    public int getServerTime() {
        return mServerTime;
    }

    public ArrayList<PaidSubscription> getSubscriptions() {
        return mSubscriptions;
    }

    @Override
    public String toString() {
        // The list prints through each PaidSubscription's own toString, and a null list prints as
        // null.
        return "ProductsInfo{"
                + "mServerTime=" + mServerTime
                + ",mSubscriptions=" + mSubscriptions
                + ",mFeatures=" + mFeatures
                + "}";
    }
}
