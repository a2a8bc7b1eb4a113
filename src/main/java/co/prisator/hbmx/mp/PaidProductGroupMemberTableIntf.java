/*
 * Looks up group members by paid product id and user xid, either by both keys or as the full list
 * for one product. The two single lookups may return null, while the list is declared non-null.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface PaidProductGroupMemberTableIntf
{
    @Nullable
    PaidProductGroupMemberIntf queryBy(@NonNull String paidProductId, @NonNull String userXid);

    @NonNull
    ArrayList<PaidProductGroupMemberIntf> queryAll(@NonNull String paidProductId);

    @Nullable
    PaidProductGroupMemberIntf queryOrCreateBy(@NonNull String paidProductId, @NonNull String userXid);
}
