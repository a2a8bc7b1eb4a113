/*
 * Handles one purchase transaction record. A caller reads its attributes, commits a new attribute
 * set along with the set of changed fields, or deletes the record.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.HashSet;

public interface PurchaseTransactionIntf {
    void commit(@NonNull PurchaseTransactionAttributes attributes, @NonNull HashSet<PurchaseTransactionFields> changedFields);
    @NonNull PurchaseTransactionAttributes getAttributes();
    void deleteObject();
}
