/*
 * Listener with ten void callbacks, each carrying one kind of paid-product update, such as a
 * queued purchase, a status change, trials, promotions, purchase completion or timeout, group
 * members or deactivated products. It is the type that PaidProductStatusServiceIntf.setDelegate
 * accepts.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public interface PaidProductStatusServiceDelegateIntf {

    void onNewPurchaseQueued(boolean isPending);

    void onProductStatusUpdated(boolean isPendingPurchase,
                                @NonNull ArrayList<PaidProductIntf> requestedProducts);

    void onTestDrivesUpdated(@NonNull TestDrivesInfo testDrivesInfo);

    void onAvailablePromosUpdated(@NonNull SubscriptionGroupPromosInfo promosInfo);

    /**
     * limitedXids and error may each be null. error maps strings to strings.
     */
    void onProductPurchaseComplete(@NonNull String productId,
                                   @Nullable ArrayList<String> limitedXids,
                                   @Nullable HashMap<String, String> error);

    void onProductPurchaseTimeout(@NonNull String productId);

    void onStorageCampaignUpdated(@NonNull StorageCampaignState state);

    void onGroupMembersUpdated(@NonNull ArrayList<String> xid);

    void onFeatureInfoUpdated(@NonNull FeatureInfoState param);

    void onProductDeactivated(@NonNull ArrayList<DeactivatedProduct> products);
}
