/*
 * Persists a store purchase as an ORMLite row keyed by its original transaction id, and exposes it
 * through PurchaseTransactionIntf and PurchaseTransactionTableIntf. Reads go through static
 * queries that run on background tasks and return TaskObservable handles, and the nested Table
 * blocks on those handles with get(). Writes come in through commit, which copies the chosen
 * attributes onto the fields and then waits for update(). Inserts and deletes run on HIGH priority
 * queue tasks. queryOrCreateByOriginalTransactionId combines lookup and insert, so callers get the
 * existing row when there is one.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.PurchaseTransactionAttributes;
import co.prisator.hbmx.mp.PurchaseTransactionFields;
import co.prisator.hbmx.mp.PurchaseTransactionIntf;
import co.prisator.hbmx.mp.PurchaseTransactionTableIntf;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The table uses the shared CommonDao class; getDao returns the instance kept by CommonDaoManager,
 * which the static queries also use.
 */
@DatabaseTable(daoClass = CommonDao.class)
public class PurchaseTransaction extends CommonDaoModel<PurchaseTransaction, String> implements PurchaseTransactionIntf {
    private static final Logger Log = LoggerFactory.getLogger(PurchaseTransaction.class);

    /**
     * Column names equal the field names because ORMLite names columns after fields by default, so
     * renaming one of these fields means changing the matching constant used in the query
     * builders.
     */
    private static final String COLUMN_ORIGINAL_TRANSACTION_ID = "_originalTransactionId";
    private static final String COLUMN_RECEIPT = "_receipt";
    private static final String COLUMN_RECEIPT_VALIDATED = "_receiptValidated";

    @DatabaseField
    private String _productId;

    @DatabaseField
    private String _receipt;

    @DatabaseField
    private String _receiptSignature;

    @DatabaseField
    private boolean _simulatedPurchase;

    /**
     * Together with _receipt this decides whether a purchase is pending: queryPendingPurchases
     * picks rows with a non-null receipt and this flag false.
     */
    @DatabaseField
    private boolean _receiptValidated;

    @DatabaseField
    @Nullable
    private String _currencyCode;

    /**
     * Read by getAttributes but has no case in commit, so commit never changes it.
     */
    @DatabaseField
    @Nullable
    private String _promoId;

    //
    // DatabaseModel
    //

    @DatabaseField(id = true)
    @NonNull
    private volatile String _originalTransactionId;

    @Override
    public boolean isHydrated() { return _hydrated; }
    @Override
    public void setHydrated(boolean hydrated) {
        _hydrated = hydrated;
    }
    /**
     * Stored as a column, so the value set by the public constructor is written with the row by
     * daoCreate and comes back on later queries.
     */
    @DatabaseField
    private volatile boolean _hydrated;

    //
    // Construction: Modeled
    //

    private PurchaseTransaction() {}

    /**
     * Only the primary key is set; every other field keeps its Java default until commit fills it.
     */
    public PurchaseTransaction(@NonNull String originalTransactionId) {
        _originalTransactionId = originalTransactionId;
        _hydrated = true;
    }

    /**
     * Inserts the given instance on a HIGH priority queue task and yields that same object. A
     * SQLException, for example on an already used primary key, is rethrown unchecked rather than
     * turned into a null result.
     */
    private static TaskObservable<PurchaseTransaction> create(final PurchaseTransaction product) {
        return new PriorityQueueTask<PurchaseTransaction>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public PurchaseTransaction access() {
                try {
                    product.daoCreate();
                    return product;
                }
                catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }.submit();
    }

    @NonNull
    public String getOriginalTransactionId() {
        return _originalTransactionId;
    }

    @NonNull
    public String getProductId() {
        return _productId;
    }

    //
    // Database
    //

    @SuppressWarnings("unchecked")
    @Override
    public CommonDao<PurchaseTransaction, String> getDao() {
        return CommonDaoManager.getInstance().getPurchaseTransactionDao();
    }

    //
    // Properties
    //

    @NonNull
    @Override
    public PurchaseTransactionAttributes getAttributes() {
        // Argument order must match the PurchaseTransactionAttributes constructor; _promoId sits
        // third here, between product id and receipt.
        return new PurchaseTransactionAttributes(
            _originalTransactionId,
            _productId,
            _promoId,
            _receipt,
            _receiptSignature,
            _receiptValidated,
            _simulatedPurchase,
            _currencyCode);
    }

    /**
     * Only the fields named in the set are copied, so a caller can change just RECEIPT_VALIDATED
     * without touching the receipt. After the loop the whole row is written once through update(),
     * and this method blocks until that write finishes.
     */
    @Override
    public void commit(@NonNull PurchaseTransactionAttributes attributes, @NonNull HashSet<PurchaseTransactionFields> fields) {
        for (final PurchaseTransactionFields field : fields) {
            switch (field) {
                case ORIGINAL_TRANSACTION_ID:
                    _originalTransactionId = attributes.getOriginalTransactionId();
                    break;
                case PRODUCT_ID:
                    _productId = attributes.getProductId();
                    break;
                case RECEIPT:
                    _receipt = attributes.getReceipt();
                    break;
                case RECEIPT_SIGNATURE:
                    _receiptSignature = attributes.getReceiptSignature();
                    break;
                case RECEIPT_VALIDATED:
                    _receiptValidated = attributes.getReceiptValidated();
                    break;
                case SIMULATED_PURCHASE:
                    _simulatedPurchase = attributes.getSimulatedPurchase();
                    break;
                case CURRENCY_CODE:
                    _currencyCode = attributes.getCurrencyCode();
                    break;
                // A field without a case is reported through PlatformUtils.AssertionFailure and
                // not copied, and the loop goes on with the remaining fields.
                default:
                    PlatformUtils.AssertionFailure("Unhandled field in PurchaseTransaction.java::commit: " + field);
                    break;
            }
        }

        // Runs once after all fields are copied, so setting several fields costs a single database
        // write.
        update().await();
    }

    //
    // Queries
    //

    @NonNull
    public static TaskObservable<List<PurchaseTransaction>> queryPendingPurchases() {
        // Runs on a plain background task rather than the priority queue. On SQLException it logs
        // and yields an empty list, so callers cannot tell a failure from having no pending
        // purchases.
        return Task.submit(() -> {
            try {
                QueryBuilder<PurchaseTransaction, String> qb = CommonDaoManager.getInstance().getPurchaseTransactionDao().queryBuilder();
                Where<PurchaseTransaction, String> where = qb.where();
                where.and(where.isNotNull(COLUMN_RECEIPT), where.eq(COLUMN_RECEIPT_VALIDATED, false));
                return qb.query();
            }
            catch (SQLException e) {
                Log.error("Failed to get retryable API calls", e);
                return Collections.emptyList();
            }
        });
    }

    @NonNull
    public static TaskObservable<PurchaseTransaction> queryByOriginalTransactionId(String originalTransactionId) {
        return Task.submit(() -> {
            try {
                QueryBuilder<PurchaseTransaction, String> qb = CommonDaoManager.getInstance().getPurchaseTransactionDao().queryBuilder();
                Where<PurchaseTransaction, String> where = qb.where();
                where.eq(COLUMN_ORIGINAL_TRANSACTION_ID, originalTransactionId);
                return qb.queryForFirst();
            }
            catch (SQLException e) {
                Log.error("Failed to get retryable API calls", e);
                return null;
            }
        });
    }

    /**
     * Creates a row only when the lookup yields null; QueryOrCreateTask repeats the lookup on the
     * priority queue before it inserts.
     */
    @NonNull
    public static TaskObservable<PurchaseTransaction> queryOrCreateByOriginalTransactionId(final String originalTransactionId) {
        return new QueryOrCreateTask<PurchaseTransaction>() {
            @Override
            public PurchaseTransaction query() {
                return queryByOriginalTransactionId(originalTransactionId).get();
            }

            @NonNull
            @Override
            public PurchaseTransaction create() {
                PurchaseTransaction purchaseTransaction = new PurchaseTransaction(originalTransactionId);
                // Blocks on the insert task, so create() returns only after the row is stored.
                return PurchaseTransaction.create(purchaseTransaction).get();
            }
        }.submit();
    }

    //
    // Delete
    //

    @Override
    public void deleteObject() {
        // Deletion runs on the HIGH priority queue, and await() makes the caller wait until it has
        // finished.
        new PriorityQueueTask<Void>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public Void access() {
                daoDelete();
                return null;
            }
        }.submit().await();
    }

    //
    // PurchaseTransactionTableIntf
    //

    public static class Table implements PurchaseTransactionTableIntf {
        /**
         * Adapts the observable-returning static queries to the synchronous interface by calling
         * get() on each, so these methods block the calling thread.
         */
        @NonNull
        @Override
        public ArrayList<PurchaseTransactionIntf> queryPendingPurchases() {
            // Copied into a new ArrayList because the interface returns ArrayList and the failure
            // path yields Collections.emptyList(), which is immutable.
            return new ArrayList<>(PurchaseTransaction.queryPendingPurchases().get());
        }

        @Nullable
        @Override
        public PurchaseTransactionIntf queryByOriginalTransactionId(@NonNull String originalTransactionId) {
            return PurchaseTransaction.queryByOriginalTransactionId(originalTransactionId).get();
        }

        @Nullable
        @Override
        public PurchaseTransactionIntf queryOrCreateByOriginalTransactionId(@NonNull String originalTransactionId) {
            return PurchaseTransaction.queryOrCreateByOriginalTransactionId(originalTransactionId).get();
        }
    }
}
