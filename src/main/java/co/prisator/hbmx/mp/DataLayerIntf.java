/*
 * Exposes a native data layer to Java as an abstract class. Six getters hand out operation
 * objects, setTables supplies thirteen table implementations in one call, and two string
 * properties hold the current data store location and the latest migration result. CppProxy is the
 * concrete form: it keeps a native handle and forwards every method to a matching private native
 * method, passing the handle as the first argument. No state lives on the Java side apart from
 * that handle.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DataLayerIntf
{

    /**
     * Like the other five ops getters, this may return null, so callers must check before use.
     */
    public abstract @Nullable ConversationOpsIntf getConversationOps();

    public abstract @Nullable ConversationUserOpsIntf getConversationUserOps();

    public abstract @Nullable MessageOpsIntf getMessageOps();

    public abstract @Nullable UserOpsIntf getUserOps();

    public abstract @Nullable VideoOpsIntf getVideoOps();

    public abstract @Nullable PaidProductOpsIntf getPaidProductOps();

    /**
     * All thirteen tables are supplied together and every one may be null. The argument order here
     * is the order CppProxy forwards to native_setTables, so adding or reordering a table means
     * changing both signatures in this file together.
     */
    public abstract void setTables(
            @Nullable ConversationTableIntf conversationTable,
            @Nullable UserTableIntf userTable,
            @Nullable ConversationUserTableIntf conversationUserTable,
            @Nullable MessageTableIntf messageTable,
            @Nullable VideoTableIntf videoTable,
            @Nullable ImageUploadTableIntf imageUploadTable,
            @Nullable BackoffTimingTableIntf backoffTimingTable,
            @Nullable SupportRequestTableIntf supportRequestTable,
            @Nullable RetryableApiCallTableIntf retryableApiCallTable,
            @Nullable VideoUploadTableIntf videoUploadTable,
            @Nullable PaidProductTableIntf paidProductTable,
            @Nullable PaidProductGroupMemberTableIntf paidProductGroupMemberTable,
            @Nullable PurchaseTransactionTableIntf purchaseTransactionTable
    );

    public abstract @Nullable String getCurrentDataStoreLocation();

    /**
     * Declared to take only non-null strings while the matching getter may return null, so a null
     * from the getter cannot be written back through this setter.
     */
    public abstract void setCurrentDataStoreLocation(
            @NonNull String value
    );

    public abstract @Nullable String getLatestDataStoreMigrationResult();

    public abstract void setLatestDataStoreMigrationResult(
            @NonNull String value
    );

    /**
     * Concrete implementation whose only state is a single native handle; every override is a
     * one-line call into a private native method, with no checks or caching in Java.
     */
    public static final class CppProxy extends DataLayerIntf
    {
        @SuppressWarnings("unused")
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no Java code outside this class can create a proxy.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before it is stored or registered, so NativeObjectManager
            // never tracks a proxy with an invalid handle.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            // Registers the proxy with its handle so NativeObjectManager can release the native
            // object once the proxy is no longer reachable. This must come after the zero check
            // and the field assignment.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only the handle, so it can be invoked without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public ConversationOpsIntf getConversationOps()
        {
            return native_getConversationOps(nativeRef);
        }
        private native ConversationOpsIntf native_getConversationOps(long _nativeRef);

        @Override
        public ConversationUserOpsIntf getConversationUserOps()
        {
            return native_getConversationUserOps(nativeRef);
        }
        private native ConversationUserOpsIntf native_getConversationUserOps(long _nativeRef);

        @Override
        public MessageOpsIntf getMessageOps()
        {
            return native_getMessageOps(nativeRef);
        }
        private native MessageOpsIntf native_getMessageOps(long _nativeRef);

        @Override
        public UserOpsIntf getUserOps()
        {
            return native_getUserOps(nativeRef);
        }
        private native UserOpsIntf native_getUserOps(long _nativeRef);

        @Override
        public VideoOpsIntf getVideoOps()
        {
            return native_getVideoOps(nativeRef);
        }
        private native VideoOpsIntf native_getVideoOps(long _nativeRef);

        @Override
        public PaidProductOpsIntf getPaidProductOps()
        {
            return native_getPaidProductOps(nativeRef);
        }
        private native PaidProductOpsIntf native_getPaidProductOps(long _nativeRef);

        @Override
        public void setTables(
                ConversationTableIntf conversationTable,
                UserTableIntf userTable,
                ConversationUserTableIntf conversationUserTable,
                MessageTableIntf messageTable,
                VideoTableIntf videoTable,
                ImageUploadTableIntf imageUploadTable,
                BackoffTimingTableIntf backoffTimingTable,
                SupportRequestTableIntf supportRequestTable,
                RetryableApiCallTableIntf retryableApiCallTable,
                VideoUploadTableIntf videoUploadTable,
                PaidProductTableIntf paidProductTable,
                PaidProductGroupMemberTableIntf paidProductGroupMemberTable,
                PurchaseTransactionTableIntf purchaseTransactionTable)
        {
            // Arguments go through unchanged and unchecked, nulls included, in the same order as
            // the parameter list.
            native_setTables(this.nativeRef, conversationTable, userTable, conversationUserTable, messageTable, videoTable, imageUploadTable, backoffTimingTable, supportRequestTable, retryableApiCallTable, videoUploadTable, paidProductTable, paidProductGroupMemberTable, purchaseTransactionTable);
        }
        private native void native_setTables(
                long _nativeRef,
                ConversationTableIntf conversationTable,
                UserTableIntf userTable,
                ConversationUserTableIntf conversationUserTable,
                MessageTableIntf messageTable,
                VideoTableIntf videoTable,
                ImageUploadTableIntf imageUploadTable,
                BackoffTimingTableIntf backoffTimingTable,
                SupportRequestTableIntf supportRequestTable,
                RetryableApiCallTableIntf retryableApiCallTable,
                VideoUploadTableIntf videoUploadTable,
                PaidProductTableIntf paidProductTable,
                PaidProductGroupMemberTableIntf paidProductGroupMemberTable,
                PurchaseTransactionTableIntf purchaseTransactionTable);

        @Override
        public String getCurrentDataStoreLocation()
        {
            return native_getCurrentDataStoreLocation(this.nativeRef);
        }
        private native String native_getCurrentDataStoreLocation(long nativeRef);

        @Override
        public void setCurrentDataStoreLocation(String value)
        {
            // The value is forwarded without a null check, even though the abstract method
            // declares it non-null.
            native_setCurrentDataStoreLocation(this.nativeRef, value);
        }
        private native void native_setCurrentDataStoreLocation(long nativeRef, String value);

        @Override
        public String getLatestDataStoreMigrationResult()
        {
            return native_getLatestDataStoreMigrationResult(this.nativeRef);
        }
        private native String native_getLatestDataStoreMigrationResult(long nativeRef);

        @Override
        public void setLatestDataStoreMigrationResult(String value)
        {
            native_setLatestDataStoreMigrationResult(this.nativeRef, value);
        }
        private native void native_setLatestDataStoreMigrationResult(long nativeRef, String value);
    }
}
