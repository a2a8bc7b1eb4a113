/*
 * Keeps one paid product record per product id in an ORMLite table and exposes it through the
 * PaidProductIntf and PaidProductTableIntf interfaces. Reads go through static query methods that
 * each run on a Task and return a TaskObservable. The nested Table class calls get() on those
 * observables, so its methods block until the query finishes and return plain results. Writes
 * arrive through commit, which copies only the named fields from a PaidProductAttributes snapshot
 * and then waits for update(). getAttributes builds the reverse snapshot, turning stored
 * epoch-second longs back into Instants, with 0 meaning absent.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.GuestPassType;
import co.prisator.hbmx.mp.PaidProductAttributes;
import co.prisator.hbmx.mp.PaidProductFields;
import co.prisator.hbmx.mp.PaidProductIntf;
import co.prisator.hbmx.mp.PaidProductTableIntf;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.ormlite.CommonDaoManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DatabaseTable(daoClass = CommonDao.class)
public class PaidProduct extends CommonDaoModel<PaidProduct, String> implements PaidProductIntf {

    private static final Logger Log = LoggerFactory.getLogger(PaidProduct.class);

    /**
     * These names are used in where clauses, so they must match the field names below exactly, or
     * the queries will reference columns that do not exist.
     */
    private static final String COLUMN_RECEIPT = "_receipt";
    private static final String COLUMN_RECEIPT_VALIDATED = "_receiptValidated";
    private static final String COLUMN_PRODUCT_ID = "_productId";
    private static final String COLUMN_ACTIVE = "_active";

    @SuppressWarnings("WeakerAccess")
    public static class Table implements PaidProductTableIntf {
        @Override
        public @NonNull ArrayList<PaidProductIntf> queryAll() {
            List<PaidProduct> paidProducts = PaidProduct.queryAll().get();
            // Copying into a new ArrayList widens List<PaidProduct> to ArrayList<PaidProductIntf>,
            // which works because PaidProduct implements PaidProductIntf, and gives the caller its
            // own list.
            @SuppressWarnings("unchecked")
            ArrayList<PaidProductIntf> results = new ArrayList<>(paidProducts);
            return results;
        }

        @Override
        public @NonNull ArrayList<PaidProductIntf> queryPendingPurchases() {
            List<PaidProduct> paidProducts = PaidProduct.queryPendingPurchases().get();
            @SuppressWarnings("unchecked")
            ArrayList<PaidProductIntf> results = new ArrayList<>(paidProducts);
            return results;
        }

        @Override
        public @Nullable PaidProductIntf queryByProductId(@NonNull String productId) {
            // Returns null when no row has this id and also when the query hits a SQLException, so
            // a null result does not distinguish the two cases.
            return PaidProduct.queryByProductId(productId).get();
        }

        @Override
        public @Nullable PaidProductIntf queryOrCreateByProductId(@NonNull String productId) {
            return PaidProduct.queryOrCreateByProductId(productId).get();
        }

        @Override
        public @NonNull ArrayList<PaidProductIntf> queryForActiveProducts() {
            List<PaidProduct> paidProducts = PaidProduct.queryActiveProducts().get();
            @SuppressWarnings("unchecked")
            ArrayList<PaidProductIntf> results = new ArrayList<>(paidProducts);
            return results;
        }
    }

    // Used by ORMLite
    private PaidProduct() {}

    /**
     * Builds an in-memory record for a new id and marks it hydrated; objects loaded through the
     * ORM instead take _hydrated from the stored column.
     */
    public PaidProduct(@NonNull String productId) {
        _productId = productId;
        _hydrated = true;
    }

    /**
     * Inserts the row on a high-priority queue task and yields the same instance it was given; a
     * SQLException is rethrown unchecked inside the task instead of being turned into null.
     */
    private static TaskObservable<PaidProduct> create(PaidProduct paidProduct) {
        return new PriorityQueueTask<PaidProduct>(PriorityQueueTask.Priority.HIGH) {
            @Override public PaidProduct access() {
                try {
                    paidProduct.daoCreate();
                }
                catch(SQLException ex) {
                    throw new RuntimeException(ex);
                }
                return paidProduct;
            }
        }.submit();
    }

    /**
     * Primary key, so the table holds at most one row per product id and lookups by id match at
     * most one row.
     */
    @DatabaseField(id = true)
    @NonNull
    private volatile String _productId;

    @DatabaseField
    @Nullable
    private volatile String _promoId;

    @NonNull public String getProductId() { return _productId; }

    @Nullable public String getPromoId() { return _promoId; }
    public void setPromoId(@Nullable String value) { _promoId = value; }

    /**
     * Each date is stored as whole epoch seconds in a long, with 0 meaning no date. For example, a
     * stored 90 reads back as Instant.ofEpochSecond(90), a stored 0 reads back as null, and
     * sub-second precision is dropped when commit writes the value.
     */
    @Nullable public Instant getInitialPurchaseDate() {
        return _initialPurchaseDate == 0 ? null : Instant.ofEpochSecond(_initialPurchaseDate);
    }
    @DatabaseField private long _initialPurchaseDate;

    @Nullable public Instant getLastRenewalDate() {
        return _lastRenewalDate == 0 ? null : Instant.ofEpochSecond(_lastRenewalDate);
    }
    @DatabaseField private long _lastRenewalDate;

    @Nullable public Instant getExpirationDate() {
        return _expirationDate == 0 ? null : Instant.ofEpochSecond(_expirationDate);
    }
    @DatabaseField private long _expirationDate;

    public boolean isFreeTrial() { return _freeTrial; }
    @DatabaseField
    private boolean _freeTrial;

    public boolean getAutoRenewStatus() { return _autoRenewStatus; }
    @DatabaseField
    private boolean _autoRenewStatus;

    @DatabaseField
    private boolean _active;

    @DatabaseField
    private String _receipt;
    @DatabaseField
    private String _receiptSignature;
    @DatabaseField
    private boolean _receiptValidated;

    @DatabaseField
    private boolean _freeTrialUsed;
    @DatabaseField
    private boolean _simulatedPurchase;

    public boolean isGifted() { return _isGifted; }
    @DatabaseField
    private volatile boolean _isGifted;

    public short getGuestPassCount() { return _guestPassCount; }
    @DatabaseField
    private volatile short _guestPassCount;

    public boolean getIsGiftedByAdmin() { return _isGiftedByAdmin; }
    @DatabaseField
    private volatile boolean _isGiftedByAdmin;

    @Nullable public Instant getGiftedAt() {
        return _giftedAt == 0 ? null : Instant.ofEpochSecond(_giftedAt);
    }
    @DatabaseField @Nullable
    private volatile long _giftedAt;

    @Nullable public String getGiftedByUserXid() { return _giftedByUserXid; }
    @DatabaseField
    private volatile String _giftedByUserXid;

    public short getGroupMemberSlotsRemaining() { return _groupMemberSlotsRemaining; }
    @DatabaseField
    private volatile short _groupMemberSlotsRemaining;

    public short getGroupMembersAllowedCount() { return _groupMembersAllowedCount; }
    @DatabaseField
    private volatile short _groupMembersAllowedCount;

    public String getOwnerXid() { return _ownerXid; }
    @DatabaseField @Nullable
    private volatile String _ownerXid;

    public String getReferrer() { return _referrer; }
    public void setReferrer(String value) { _referrer = value; }
    @DatabaseField @Nullable
    private volatile String _referrer;

    public String getVariant() { return _variant; }
    public void setVariant(String value) { _variant = value; }
    @DatabaseField @Nullable
    private volatile String _variant;

    @DatabaseField @Nullable private volatile String _currencyCode;

    @DatabaseField @Nullable
    private volatile short _cancellationReason;

    /**
     * Maps a stored null to NONE, so callers always get a value even though the field may be null
     * after loading.
     */
    @NonNull public GuestPassType getGuestPassType() {
        GuestPassType returnValue = _guestPassType;
        return returnValue != null ? returnValue : GuestPassType.NONE;
    }
    public void setGuestPassType(@NonNull GuestPassType value) { _guestPassType = value; }
    /**
     * Starts as NONE for objects built in memory, so a freshly created row stores NONE unless
     * commit sets another type.
     */
    @DatabaseField @Nullable
    private volatile GuestPassType _guestPassType = GuestPassType.NONE;

    /**
     * Persisted along with the other columns, so a row keeps the hydrated state it had when it was
     * last saved.
     */
    @DatabaseField
    private volatile boolean _hydrated;
    @Override
    public boolean isHydrated() { return _hydrated; }
    @Override
    public void setHydrated(boolean value) { _hydrated = value; }

    @Override
    public CommonDao<PaidProduct, String> getDao() {
        return CommonDaoManager.getInstance().getPaidProductDao();
    }

    // PaidProductIntf implementation
    @SuppressWarnings("ConstantConditions")
    @Override
    public @NonNull PaidProductAttributes getAttributes() {
        // Argument order must follow the PaidProductAttributes constructor. Dates and the guest
        // pass type go through their getters, so a 0 date becomes null and a null type becomes
        // NONE. The trailing argument is always null.
        return new PaidProductAttributes(
                _productId, _promoId,
                getInitialPurchaseDate(),
                getLastRenewalDate(),
                getExpirationDate(),
                _freeTrial, _freeTrialUsed, _autoRenewStatus, _active,
                _receipt, _receiptSignature, _receiptValidated, _simulatedPurchase,
                _guestPassCount,
                _isGifted, _giftedByUserXid, _isGiftedByAdmin, getGiftedAt(),
                _groupMemberSlotsRemaining, _groupMembersAllowedCount, _ownerXid,
                _currencyCode, _cancellationReason, _referrer, _variant, getGuestPassType(), null);
    }

    /**
     * Only fields named in the set are overwritten; all others keep their current values. For
     * example, {ACTIVE, EXPIRATION_DATE} with a null expiration changes just _active and sets
     * _expirationDate to 0. The save runs once after the loop, and await makes the caller wait for
     * it.
     */
    @Override
    public void commit(final @NonNull PaidProductAttributes attributes,
                       final @NonNull HashSet<PaidProductFields> paidProductFields) {
        for (PaidProductFields paidProductField : paidProductFields) {
            switch (paidProductField) {
                case PRODUCT_ID:
                    _productId = attributes.getProductId();
                    break;
                case PROMO_ID:
                    _promoId = attributes.getPromoId();
                    break;
                case INITIAL_PURCHASE_DATE:
                    Instant initialPurchaseDate = attributes.getInitialPurchaseDate();
                    _initialPurchaseDate = initialPurchaseDate != null ? initialPurchaseDate.getEpochSecond() : 0;
                    break;
                case LAST_RENEWAL_DATE:
                    Instant renewalDate = attributes.getLastRenewalDate();
                    _lastRenewalDate = renewalDate != null ? renewalDate.getEpochSecond() : 0;
                    break;
                case EXPIRATION_DATE:
                    Instant expirationDate = attributes.getExpirationDate();
                    _expirationDate = expirationDate != null ? expirationDate.getEpochSecond() : 0;
                    break;
                case FREE_TRIAL:
                    _freeTrial = attributes.getFreeTrial();
                    break;
                case FREE_TRIAL_USED:
                    _freeTrialUsed = attributes.getFreeTrialUsed();
                    break;
                case AUTO_RENEW_STATUS:
                    _autoRenewStatus = attributes.getAutoRenewStatus();
                    break;
                case ACTIVE:
                    _active = attributes.getActive();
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
                case GUEST_PASSES_REMAINING:
                    _guestPassCount = attributes.getGuestPassesRemaining();
                    break;
                case IS_GIFTED:
                    _isGifted = attributes.getIsGifted();
                    break;
                case GIFTED_BY_USER_XID:
                    _giftedByUserXid = attributes.getGiftedByUserXid();
                    break;
                case IS_GIFTED_BY_ADMIN:
                    _isGiftedByAdmin = attributes.getIsGiftedByAdmin();
                    break;
                case GIFTED_AT:
                    Instant giftedAt = attributes.getGiftedAt();
                    _giftedAt = giftedAt != null ? giftedAt.getEpochSecond() : 0;
                    break;
                case GROUP_MEMBER_SLOTS_REMAINING:
                    _groupMemberSlotsRemaining = attributes.getGroupMemberSlotsRemaining();
                    break;
                case GROUP_MEMBERS_ALLOWED_COUNT:
                    _groupMembersAllowedCount = attributes.getGroupMembersAllowedCount();
                    break;
                case OWNER_XID:
                    _ownerXid = attributes.getOwnerXid();
                    break;
                case CURRENCY_CODE:
                    _currencyCode = attributes.getCurrencyCode();
                    break;
                case CANCELLATION_REASON:
                    _cancellationReason = attributes.getCancellationReason();
                    break;
                case REFERRER:
                    _referrer = attributes.getReferrer();
                    break;
                case VARIANT:
                    _variant = attributes.getVariant();
                    break;
                case GUEST_PASS_TYPE:
                    // Stores the value as given; getGuestPassType still turns a null back into
                    // NONE when it is read.
                    setGuestPassType(attributes.getGuestPassType());
                    break;
                // Accepted in the field set but dropped, because this table has no column for it.
                case ORIGINAL_TRANSACTION_ID:
                    // Not stored
                    break;
                default:
                    // Reached only by a PaidProductFields value that has no case above, so any new
                    // enum value needs its own case here to be saved.
                    PlatformUtils.AssertionFailure("Unhandled field in PaidProduct.java::commit: " + paidProductField);
            }
        }

        // A single update writes every column of this row, including the fields that were left
        // unchanged in the loop.
        update().await();
    }

    /**
     * Get all paid products
     * @return A taskobservable with a list of all paid products.
     */
    public @NonNull static TaskObservable<List<PaidProduct>> queryAll() {
        // Returns an empty list instead of failing when the query throws, so callers cannot tell a
        // database error from an empty table.
        return Task.submit(() -> {
            try {
                return CommonDaoManager.getInstance().getPaidProductDao().queryBuilder().query();
            } catch (SQLException e) {
                Log.error("Failed to get retryable API calls", e);
                return Collections.emptyList();
            }
        });
    }

    /**
     * Get paid products with pending purchases
     * @return A taskobservable with a list of paid products with pending purchases.
     */
    public @NonNull static TaskObservable<List<PaidProduct>> queryPendingPurchases() {
        // A purchase counts as pending when a receipt is stored but not yet validated. Rows with a
        // null receipt are excluded, and so are rows where _receiptValidated is already true.
        return Task.submit(() -> {
            try {
                QueryBuilder<PaidProduct, String> pendingPurchases = CommonDaoManager.getInstance().getPaidProductDao().queryBuilder();
                Where<PaidProduct, String> where = pendingPurchases.where();
                where.and(
                        where.isNotNull(COLUMN_RECEIPT),
                        where.eq(COLUMN_RECEIPT_VALIDATED, false)
                );
                return pendingPurchases.query();
            } catch (SQLException e) {
                Log.error("Failed to get retryable API calls", e);
                return Collections.emptyList();
            }
        });
    }

    /**
     * Get  paid products with with given productId
     * @return A taskobservable with a paid products with given productId, otherwise null
     */
    public @NonNull static TaskObservable<PaidProduct> queryByProductId (String productId) {
        // queryForFirst yields null when no row matches, and the catch also yields null, so the
        // observable can complete with null in either case.
        return Task.submit(() -> {
            try {
                QueryBuilder<PaidProduct, String> pendingPurchases = CommonDaoManager.getInstance().getPaidProductDao().queryBuilder();
                Where<PaidProduct, String> where = pendingPurchases.where();
                where.eq(COLUMN_PRODUCT_ID, productId);
                return pendingPurchases.queryForFirst();
            } catch (SQLException e) {
                Log.error("Failed to get retryable API calls", e);
                return null;
            }
        });
    }

    /**
     * Supplies the lookup and insert steps to QueryOrCreateTask. The create step builds a record
     * with only the id set and blocks on the insert task.
     */
    public @NonNull static TaskObservable<PaidProduct> queryOrCreateByProductId (String productId) {
        return new QueryOrCreateTask<PaidProduct>() {
            @Override public PaidProduct query() {
                return queryByProductId(productId).get();
            }

            @Override public @NonNull PaidProduct create() {
                return PaidProduct.create(new PaidProduct(productId)).get();
            }
        }.submit();
    }

    @Override
    public void deleteObject() {
        // Deletes on the same high-priority queue as inserts and blocks the caller until the
        // delete task completes.
        new PriorityQueueTask<Void>(PriorityQueueTask.Priority.HIGH) {
            @Override public Void access() {
                daoDelete();
                return null;
            }
        }.submit().await();
    }

    /**
     * Get all active paid products
     * @return A taskobservable with a list of all active paid products.
     */
    private @NonNull static TaskObservable<List<PaidProduct>> queryActiveProducts() {
        // Filters on the stored _active flag alone; expiration dates are not compared, so a row
        // stays active until commit clears the flag.
        return Task.submit(() -> {
            try {
                QueryBuilder<PaidProduct, String> activeProducts = CommonDaoManager.getInstance().getPaidProductDao().queryBuilder();
                Where<PaidProduct, String> where = activeProducts.where();
                where.eq(COLUMN_ACTIVE, true);
                return activeProducts.query();
            } catch (SQLException e) {
                Log.error("Failed to get retryable API calls", e);
                return Collections.emptyList();
            }
        });
    }
}
