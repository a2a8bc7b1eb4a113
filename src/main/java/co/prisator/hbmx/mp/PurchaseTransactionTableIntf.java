/*
 * Looks up purchase transaction records by original transaction id, either finding one or finding
 * or creating it, and lists pending purchases.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface PurchaseTransactionTableIntf {
    @Nullable PurchaseTransactionIntf queryByOriginalTransactionId(@NonNull String originalTransactionId);
    /**
     * The result is still annotated nullable, so callers must handle null here too.
     */
    @Nullable PurchaseTransactionIntf queryOrCreateByOriginalTransactionId(@NonNull String originalTransactionId);
    @NonNull ArrayList<PurchaseTransactionIntf> queryPendingPurchases();
}
