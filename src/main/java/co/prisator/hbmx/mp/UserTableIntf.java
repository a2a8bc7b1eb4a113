/*
 * Declares the reads and writes for a store of UserIntf entries. Single lookups by phone, external
 * id or xid return a nullable match, list queries return non-null lists, and batchCommit applies
 * removals and edits in one call.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public interface UserTableIntf {

    
    @NonNull
    ArrayList<UserIntf> queryAll();
    
    @Nullable
    UserIntf queryByPhone(@NonNull String phone);
    
    @Nullable
    UserIntf queryByExternalId(@NonNull String externalId);
    
    @Nullable
    UserIntf queryByXid(@NonNull String xid);
    
    /**
     * Even the query-or-create lookups are marked nullable, so callers must still handle a null
     * result rather than assume that creation succeeded.
     */
    @Nullable
    UserIntf queryOrCreateByPhone(@NonNull String phone);
    
    @Nullable
    UserIntf queryOrCreateByPhoneOrXID(
            @Nullable String phone,
            @Nullable String xid);
    
    @Nullable
    UserIntf queryOrCreateByExternalIdOrXid(
            @Nullable String externalId,
            @Nullable String xid);
    @NonNull
    ArrayList<UserIntf> queryAllNeedingQualityUpdate(int limit);

    @NonNull
    ArrayList<UserIntf> queryContactsByQuality(int quality);

    @NonNull
    ArrayList<UserIntf> queryAllRegistered();

    @NonNull
    ArrayList<UserIntf> queryAllUnregistered();

    @NonNull
    ArrayList<UserIntf> queryContactsByContactId(@NonNull String contactId);

    @NonNull
    ArrayList<UserIntf> queryContactsByQualityAfterOffset(int quality);

    @NonNull
    ArrayList<UserIntf> queryAllNeedingPatch(long quality);

    
    /**
     * Both lists are non-null, so pass an empty list when there is nothing to remove or edit.
     */
    void batchCommit(
            @NonNull ArrayList<UserIntf> remove,
            @NonNull ArrayList<UserEdit> edit);
}
