/*
 * Lookup interface over paid products: three queries return non-null lists, and two lookups by
 * product id return a single product or null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface PaidProductTableIntf {
    //
    // Methods
    //
    @NonNull
    ArrayList<PaidProductIntf> queryPendingPurchases();

    @NonNull
    ArrayList<PaidProductIntf> queryForActiveProducts();

    @NonNull
    ArrayList<PaidProductIntf> queryAll();

    @Nullable
    PaidProductIntf queryByProductId(@NonNull String productId);

    @Nullable
    PaidProductIntf queryOrCreateByProductId(@NonNull String productId);

}
