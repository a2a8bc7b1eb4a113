/*
 * Wraps an optional list of product ids.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class ClearPurchasesParameters {
    final ArrayList<String> mProductIds;

    /**
     * The list reference is kept as given, not copied, so later changes by the caller show through
     * getProductIds; null is allowed.
     */
    public ClearPurchasesParameters(@Nullable ArrayList<String> productIds) {
        this.mProductIds = productIds;
    }

    @Nullable
    public ArrayList<String> getProductIds() {
        return mProductIds;
    }

    @Override
    public String toString() {
        return "ClearPurchasesParameters{" +
                "mProductIds=" + mProductIds +
        "}";
    }
}
