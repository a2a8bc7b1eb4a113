/*
 * Maps one user row of the local SQLite database through OrmLite and gathers the ways the app
 * reads, filters, creates and updates those rows. A row can stand for a device contact (non-null
 * device contact ID), a server user (XID), an external-ID user or the signed-in user. Setters keep
 * derived state consistent: quality-related setters raise a needs-update flag, setPhone() drops a
 * cached formatted number, and setRegistered() swaps the primary and secondary numbers of one
 * contact. UserWhere builds WHERE and ORDER BY clauses on one OrmLite Where stack, and the static
 * helpers turn its builders into prepared queries or into tasks returning TaskObservable results.
 * Setter changes stay in memory until update(), daoUpdate() or daoCreate() writes them;
 * updateWithSyncPayload() and the queryOrCreate helpers merge server data or duplicate rows before
 * saving.
 */
package co.prisator.marcopolo.models;

import android.database.Cursor;

import androidx.annotation.CheckResult;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.common.resources.ResourceProviderIntf;
import co.prisator.datalayer.common.Preferences;
import co.prisator.datalayer.notifications.data.UserNotificationInfo;
import co.prisator.datalayer.user.CurrentUserManager;
import co.prisator.datalayer.user.SecondsUserIntf;
import co.prisator.datalayer.user.UserCommon;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.Status;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.BackoffTimingIntf;
import co.prisator.hbmx.mp.ContactType;
import co.prisator.hbmx.mp.ConversationCreationLocation;
import co.prisator.hbmx.mp.DataLayerIntf;
import co.prisator.hbmx.mp.RestApiIntf;
import co.prisator.hbmx.mp.SharingEnabledResponse;
import co.prisator.hbmx.mp.UserAttributes;
import co.prisator.hbmx.mp.UserBlockSource;
import co.prisator.hbmx.mp.UserEdit;
import co.prisator.hbmx.mp.UserFields;
import co.prisator.hbmx.mp.UserIntf;
import co.prisator.hbmx.mp.UserManagerIntf;
import co.prisator.hbmx.mp.UserOpsIntf;
import co.prisator.hbmx.mp.UserTableIntf;
import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;
import co.prisator.hbmx.tasks.TaskObservable;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.R;
import co.prisator.marcopolo.features.FeatureManager;
import co.prisator.marcopolo.ormlite.CommonDaoManager;
import co.prisator.marcopolo.ormlite.CustomFromQueryBuilder;
import co.prisator.marcopolo.services.SyncJobService;
import co.prisator.marcopolo.utils.DateUtilsKt;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.StringUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.MonthDay;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.ReplaceWith;

import org.jetbrains.annotations.Contract;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instance methods read and change one row in memory, and the static methods build queries over
 * the table and wrap them in tasks. Sorting through compareTo uses names and phone details, while
 * equals and hashCode use only the row id, so two rows can compare as 0 yet be unequal.
 */
@SuppressWarnings("CanBeFinal")
@DatabaseTable(daoClass = CommonDao.class)
public class User extends CommonDaoModel<User, Integer> implements UserIntf, Comparable<User>, SecondsUserIntf, UserNotificationInfo, UserCommon {
    private static final Logger Log = LoggerFactory.getLogger(User.class);

    /**
     * Sentinel kept in _contactQuality while no server quality has been stored.
     * isContactQualitySet() compares against it, getContactQuality() then falls back to the client
     * value, and includeOnlyPositiveQuality() matches this exact value in SQL, so changing the
     * number changes which stored rows count as unset.
     */
    public static final int DEFAULT_CONTACT_QUALITY = -2;

    /******************************** MEMBERS ********************************/
    /***** SQLITE COLUMN/FIELD NAMES *****/

    static final String COLUMN_ID = "_id";
    /**
     * These strings must equal the column names OrmLite derives from the annotated fields, which
     * is the field name unless columnName is given. The where builders pass them as raw strings,
     * so renaming a field without its constant breaks those queries only when they run.
     */
    static final String COLUMN_SERVER_USER_ID = "_serverUserID";
    private static final String COLUMN_DELETED = "_deleted";
    private static final String COLUMN_REGISTERED = "_registered";

    private static final String COLUMN_FIRST_NAME = "_firstName";
    private static final String COLUMN_LAST_NAME = "_lastName";
    private static final String COLUMN_HAS_EMOJI_IN_NAME = "_hasEmojiInName";
    private static final String COLUMN_SIGNUP_DATE = "_signupDate";
    /**
     * Column of _inviteSentAt, which holds epoch seconds; a value of 0 means no invite was sent,
     * which includeOnlyInvited(), includeOnlyVisible1On1OrInvited() and the recent-invite filters
     * rely on.
     */
    private static final String COLUMN_INVITE_SENT_AT_SEC = "_inviteSentAt";
    private static final String COLUMN_LAST_SEEN_AT = "_lastSeenAt";
    /**
     * Despite the constant's name this is the _deviceContactID column; a non-null value there is
     * what makes a row a contact in both isContact() and contactsCondition().
     */
    private static final String COLUMN_CONTACT_RAW_ID = "_deviceContactID";
    private static final String COLUMN_EXTERNAL_ID = "_externalId";
    private static final String COLUMN_PHONE = "_phone";
    private static final String COLUMN_EMAIL = "_email";
    private static final String COLUMN_BIRTHDAY = "_birthday";
    private static final String COLUMN_BLOCKED = "_blocked";
    /**
     * _contactType holds a ContactType ordinal, so SQL filters on this column compare it with
     * ordinal() values such as in includeOnlyWithContactTypePrimaryNumber().
     */
    private static final String COLUMN_CONTACT_TYPE = "_contactType";
    private static final String COLUMN_CONTACT_QUALITY = "_contactQuality";
    private static final String COLUMN_CLIENT_CONTACT_QUALITY = "_clientContactQuality";
    private static final String COLUMN_CONTACT_QUALITY_NEEDS_UPDATE = "_contactQualityNeedsUpdate";
    private static final String COLUMN_SERVICE_ACCOUNT = "_serviceAccount";
    private static final String COLUMN_NO_RECENT_AUTH = "_noRecentAuth";
    /**
     * Foreign-key column that stores only the inviter's row id; getInviter() passes it to
     * lazyForeignGet together with the field.
     */
    private static final String COLUMN_INVITER_ID = "_inviter_id";

    /**
     * Foreign-key column for the patch BackoffTiming; getPatchBackoffTiming() hands it to
     * lazyForeignGet.
     */
    private static final String COLUMN_PATCH_BACKOFF_TIMING_ID = "_patchBackoffTiming_id";
    /**
     * Field name of the BackoffTiming relationship, which UserBackoffTimingJoin joins through; it
     * must stay equal to the _patchBackoffTiming field name.
     */
    private static final String RELATIONSHIP_PATCH_BACKOFF_TIMING = "_patchBackoffTiming";
    private static final String COLUMN_PATCH_NEEDED = "_patchNeeded";

    /***** CONSTANTS *****/

    private static final int DEFAULT_DEVICE_RAW_ID = -1;
    /**
     * Phone type that keeps the full client quality in updateClientContactQuality(); any other
     * type, or none, halves it.
     */
    private static final String MOBILE_TYPE = "Mobile";
    /**
     * XID of a row that every UserWhere filters out in its first clause; rows whose XID is null
     * are still kept by that clause.
     */
    private static final String POLO_USER_SERVER_ID = "@@@POLO@@@";
    /**
     * Column of _hasEnthusiastAccess, used as the sort column for OrderBy.HAS_ENTHUSIAST_ACCESS.
     */
    private static final String HAS_ENTHUSIAST_ACCESS = "_hasEnthusiastAccess";
    /**
     * Number of the test account: registered-user filters and service-account exclusion drop it
     * (null phones pass), and isTestBotUser() matches it.
     */
    private static final String MOBILE_TEST_NUMBER = "+12065551212";
    /**
     * User-id column of the ConversationUser table; selecting it lets a conversation-user query
     * act as an IN subquery over user row ids.
     */
    private static final String CONVERSATION_USER_COLUMN_USER_ID = "_user_id";

    /**
     * Implements UserTableIntf by calling the static queries of User and blocking on each task
     * with get(), so every method waits for the database before returning. List results are copied
     * into a new ArrayList typed as UserIntf.
     */
    public static final class Table implements UserTableIntf {
        @Override
        @Nullable
        public UserIntf queryByXid(@NonNull String xid) {
            return User.queryByXid(xid).get();
        }

        @Override
        @Nullable
        public UserIntf queryOrCreateByPhone(@NonNull String phone) {
            return User.queryOrCreateByPhone(phone).get();
        }

        @Override
        @Nullable
        public UserIntf queryByExternalId(@NonNull String externalId) {
            return User.queryByExternalId(externalId).get();
        }

        @Override
        @Nullable
        public UserIntf queryByPhone(@NonNull String phone) {
            return User.queryByPhone(phone).get();
        }

        @Override
        @Nullable
        public UserIntf queryOrCreateByPhoneOrXID(@Nullable String phone, @Nullable String xid) {
            return User.queryOrCreateByPhoneOrXID(phone, xid).get();
        }

        @Override
        @Nullable
        public UserIntf queryOrCreateByExternalIdOrXid(@Nullable String externalId, @Nullable String xid) {
            return User.queryOrCreateByExternalIdOrXID(externalId, xid).get();
        }

        @NonNull
        @Override
        public ArrayList<UserIntf> queryContactsByQuality(int limit) {
            // Pairs with queryContactsByQualityAfterOffset(): both use the same filters and
            // quality ordering, so a limit of n here and an offset of n there split one list with
            // no overlap or gap. A limit of 0 returns every contact.
            PreparedQuery<User> preparedQuery = User.getContactsByQualityPreparedQuery(limit);
            Collection<User> users = User.runQuery(preparedQuery).get();
            return new ArrayList<UserIntf>(users);
        }

        @NonNull
        @Override
        public ArrayList<UserIntf> queryContactsByQualityAfterOffset(int offset) {
            // Skips the first offset rows of the quality ordering, e.g. offset 50 returns rows 51
            // onward.
            PreparedQuery<User> preparedQuery = getContactsByQualityAfterOffsetPreparedQuery(offset);
            Collection<User> users = User.runQuery(preparedQuery).get();
            return new ArrayList<>(users);
        }

        @NonNull
        @Override
        public ArrayList<UserIntf> queryAllNeedingQualityUpdate(int limit) {
            // Contacts flagged as needing a quality update, outside 1-on-1 conversations and
            // high-priority invites, best quality first; a limit of 0 means no limit.
            PreparedQuery<User> preparedQuery = User.getContactsNeedingServerRefresh(ContactQualityNeedsUpdateState.TRUE, limit);
            Collection<User> users = User.runQuery(preparedQuery).get();
            return new ArrayList<UserIntf>(users);
        }

        @NonNull
        @Override
        public ArrayList<UserIntf> queryAllNeedingPatch(long retryAfter) {
            // retryAfter bounds the BackoffTiming join in getAllNeedingPatchPreparedQuery(), so
            // only rows whose retry time is not after it come back.
            PreparedQuery<User> preparedQuery = User.getAllNeedingPatchPreparedQuery(retryAfter);
            Collection<User> users = User.runQuery(preparedQuery).get();
            return new ArrayList<>(users);
        }

        @NonNull
        @Override
        public ArrayList<UserIntf> queryAll() {
            // Every row except the current user's number and the excluded XID row; rows with no
            // phone are kept.
            PreparedQuery<User> query = User.getAll();
            Collection<User> users = User.runQuery(query).get();
            return new ArrayList<>(users);
        }

        @NonNull
        @Override
        public ArrayList<UserIntf> queryAllRegistered() {
            // Registered rows other than the current user and the test number.
            PreparedQuery<User> query = User.getAllRegistered();
            Collection<User> users = User.runQuery(query).get();
            return new ArrayList<>(users);
        }

        @NonNull
        @Override
        public ArrayList<UserIntf> queryAllUnregistered() {
            // Unregistered rows, including the current user's if it is unregistered, since no
            // current-user filter is added.
            PreparedQuery<User> query = User.getAllUnregistered();
            Collection<User> users = User.runQuery(query).get();
            return new ArrayList<>(users);
        }

        @NonNull
        @Override
        public ArrayList<UserIntf> queryContactsByContactId(@NonNull String contactId) {
            // All rows sharing this device contact ID except the current user's number; one
            // contact may have several rows.
            PreparedQuery<User> query = User.getAllContactsByContactId(contactId);
            Collection<User> users = User.runQuery(query).get();
            return new ArrayList<>(users);
        }

        @Override
        public void batchCommit(@NonNull ArrayList<UserIntf> users, @NonNull ArrayList<UserEdit> edits) {
            new BatchPriorityQueueTask<Void>() {
                @Override
                public Void runInBatch() {
                    for (int i = 0; i < users.size(); i++) {
                        User user = (User) users.get(i);
                        final UserEdit edit = edits.get(i);
                        user.commit(edit.getAttributes(), edit.getFields(), false);
                        user.daoUpdate();
                    }
                    return null;
                }
            }.submit().await();
            CommonDaoManager.getInstance().getUserDao().notifyChanges();
        }
    }

    /**
     * Two-valued flags passed to query helpers instead of bare booleans; ExcludeRegistered.TRUE
     * makes getSuggestedContactsPreparedQuery() drop registered users.
     */
    public enum ExcludeRegistered {
        TRUE, FALSE
    }

    /**
     * Sort keys understood by UserWhere.orderBy(); each maps to a fixed list of ORDER BY terms
     * there, and NONE adds none.
     */
    public enum OrderBy {
        FIRST_NAME, CONTACT_QUALITY, INVITE_SENT_AT, LAST_SEEN_AT, REGISTERED, SIGNUP_DATE, EXACT_NAME, EXACT_NAME_THEN_REGISTERED, HAS_ENTHUSIAST_ACCESS, NONE
    }

    /**
     * IncludeUnregistered.FALSE makes getUserByPhoneQuery() add includeOnlyRegistered().
     */
    public enum IncludeUnregistered {
        TRUE, FALSE
    }

    /**
     * TRUE limits getContactsNeedingServerRefresh() to rows flagged as needing a quality update;
     * FALSE applies no such filter.
     */
    public enum ContactQualityNeedsUpdateState {
        TRUE, FALSE
    }

    /******************************** MEMBERS ********************************/

    /***** SQLITE COLUMN MEMBERS *****/

    @DatabaseField(generatedId = true)
    private int _id;

    /**
     * Soft-delete flag; isDeleted() may also report true in dev builds through a debug preference.
     */
    @DatabaseField
    private volatile boolean _deleted;

    /**
     * Server-side identifier, read and written as the XID; null until the server assigns one, and
     * the base UserWhere clause filters on it.
     */
    @DatabaseField
    private volatile String _serverUserID;

    @DatabaseField
    private volatile boolean _registered;

    /**
     * Changed only through the was_ever_registered sync key and its setter, separately from
     * _registered.
     */
    @DatabaseField
    private volatile boolean _wasEverRegistered;

    @DatabaseField
    private volatile String _externalId;

    /**
     * Equality filters such as includeOnlyPhone() compare this raw string, so two spellings of one
     * number match different rows.
     */
    @DatabaseField
    private volatile String _phone;

    /**
     * Compared with MOBILE_TYPE by updateClientContactQuality(); a change through setPhoneType()
     * raises the quality-update flag.
     */
    @DatabaseField
    private volatile String _phoneType;

    @DatabaseField
    private volatile String _firstName;

    @DatabaseField
    private volatile String _lastName;

    /**
     * Address-book photo used as the icon when no _iconID exists; its presence also raises the
     * client quality.
     */
    @DatabaseField
    private volatile String _photoURI;

    @DatabaseField
    private volatile boolean _hasEmojiInName;

    @DatabaseField
    private volatile boolean _hasStorageAccess;

    /**
     * Server image XID; when set it wins over the photo URI in getIconURL().
     */
    @DatabaseField
    private volatile String _iconID;

    @DatabaseField
    private volatile String _email;

    /**
     * Only values in MonthDay.toString() form, such as --07-04, match
     * includeOnlyWithBirthdayToday(), which compares this column for equality.
     */
    @DatabaseField(columnName = COLUMN_BIRTHDAY)
    private volatile String _birthday;

    /**
     * True when _birthday came from the server; sync payloads without a birthday clear only
     * birthdays marked this way.
     */
    @DatabaseField
    private volatile boolean _birthdayFromServer;

    /**
     * Epoch seconds, exposed as an Instant by getSignupDate(); 0 reads as the epoch itself.
     */
    @DatabaseField
    private volatile long _signupDate;

    @DatabaseField
    private volatile long _inviteSentAt;

    /**
     * Epoch seconds; sync payloads only ever move it forward.
     */
    @DatabaseField
    private volatile long _lastSeenAt;

    /**
     * Holds the cid value from sync payloads.
     */
    @DatabaseField
    private volatile String _conversationMapping;

    /**
     * Set when a sync-type payload carries no last_active and cleared when one does.
     */
    @DatabaseField
    private volatile boolean _isActiveDateHidden;

    @DatabaseField
    private volatile boolean _serviceAccount;

    @DatabaseField
    private volatile boolean _blocked;

    @DatabaseField
    private volatile int _contactType;

    /**
     * True for every row built by the non-default constructors; rows read by OrmLite keep the
     * stored value.
     */
    @DatabaseField
    private volatile boolean _hydrated;

    /**
     * Maps the stored ordinal back through values(), so reordering or removing ContactType
     * constants changes what existing rows mean, and an out-of-range stored value throws
     * ArrayIndexOutOfBoundsException.
     */
    @NonNull
    public ContactType getContactType() {
        return ContactType.values()[_contactType];
    }

    public void setContactType(@NonNull ContactType contactType) {
        _contactType = contactType.ordinal();
    }

    /**
     * Server quality, or DEFAULT_CONTACT_QUALITY while none has been stored.
     */
    @DatabaseField
    private volatile int _contactQuality;

    /**
     * Local estimate from updateClientContactQuality(), used while the server quality is unset.
     */
    @DatabaseField
    private volatile int _clientContactQuality;

    /**
     * Raised by the setters of names, photo and phone type and by new rows; cleared when a sync
     * payload carries contact_quality.
     */
    @DatabaseField
    private volatile boolean _contactQualityNeedsUpdate;

    /**
     * 1-based rank by quality, rewritten for all contacts at once by updateQualityOrdinals().
     */
    @DatabaseField
    private volatile int _qualityOrdinal;

    /**
     * Serialized text kept for the row; getAttributes() passes it on, and merges in the
     * queryOrCreate helpers copy it across rows.
     */
    @DatabaseField
    private volatile String _priorityInfo;

    /**
     * Marks the row for getAllNeedingPatchPreparedQuery(), which also checks the linked
     * BackoffTiming.
     */
    @DatabaseField
    private volatile boolean _patchNeeded;

    /**
     * Lets getPhoneSafeGetter() and getFormattedPhone() expose the number of a row that is not a
     * contact.
     */
    @DatabaseField
    private volatile boolean _addedByPhoneNumber;

    /**
     * Non-null only for device contacts; several rows may carry one ID (queryAllByContactId
     * returns a list and contact types tell primary from secondary numbers), which
     * groupByContactRawID() and excludeContactIDs() depend on.
     */
    @DatabaseField
    private volatile String _deviceContactID;

    /**
     * -1 for rows built from a phone alone; compareTo() uses it as the last tie-breaker.
     */
    @DatabaseField
    private volatile int _deviceRawID;

    /**
     * Epoch seconds at which _noRecentAuth last turned true during sync.
     */
    @DatabaseField
    private volatile long _noRecentAuthAt;

    /**
     * When true, isRegisteredAndReachable() is false even for a registered user.
     */
    @DatabaseField
    private volatile boolean _noRecentAuth;

    @DatabaseField
    private volatile boolean _swarmable;

    @DatabaseField
    private volatile boolean _hasEnthusiastAccess;

    @DatabaseField
    private volatile boolean _hasProAccess;

    @DatabaseField
    private volatile boolean _hasMaxAccess;

    @DatabaseField
    private volatile boolean _isProMembershipMember;

    @DatabaseField
    private volatile boolean _isUsingGuestPass;

    /**
     * Foreign reference; OrmLite stores only the inviter's id, and getInviter() loads the row on
     * demand.
     */
    @SuppressWarnings("DeprecatedIsStillUsed")
    @DatabaseField(columnName = COLUMN_INVITER_ID, foreign = true, foreignColumnName = COLUMN_ID)
    @Deprecated
    private volatile User _inviter;

    /**
     * Foreign reference loaded on demand by getPatchBackoffTiming(); setPatchBackoffTimingIntf()
     * only ever stores OrmLite BackoffTiming instances here.
     */
    @SuppressWarnings("DeprecatedIsStillUsed")
    @DatabaseField(columnName = COLUMN_PATCH_BACKOFF_TIMING_ID, foreign = true, foreignColumnName = COLUMN_ID)
    @Deprecated
    private volatile BackoffTiming _patchBackoffTiming;

    /***** OTHER MEMBERS *****/

    private final Object _formattedPhoneLock = new Object();

    /**
     * Cache of the formatted number, read and written only under _formattedPhoneLock; setPhone()
     * nulls it so the next getUnsafeFormattedPhone() formats again.
     */
    @GuardedBy("_formattedPhoneLock")
    private String _formattedPhone;

    /******************************** CONSTRUCTORS ********************************/

    private User() {
    }

    /**
     * Row for a bare phone number: no contact data yet (raw ID -1), server quality unset, and
     * flagged so the next refresh asks for quality.
     */
    private User(String phone) {
        _phone = phone;
        _deviceRawID = DEFAULT_DEVICE_RAW_ID;
        _contactQuality = DEFAULT_CONTACT_QUALITY;
        _contactQualityNeedsUpdate = true;
        _hydrated = true;
    }

    /**
     * Row keyed by external ID and/or XID; the assertion requires at least one of them.
     */
    private User(@Nullable String externalId, @Nullable String xid) {
        PlatformUtils.Assert(xid != null || externalId != null,
                "Cannot query or create a user without at least one identifier being non-null");
        _externalId = externalId;
        _serverUserID = xid;
        _hydrated = true;
    }

    /**
     * Row built from a device contact in queryOrCreateByContact(); quality starts unset and
     * flagged, and the caller computes the client quality afterwards.
     */
    private User(@Nullable String phone, @Nullable String phoneType, int deviceRawID, @Nullable String deviceContactID, @Nullable String firstName, @Nullable String lastName, @Nullable String photoURI, @Nullable String email, @Nullable String birthday, @Nullable String priorityInfo) {
        _phone = phone;
        _phoneType = phoneType;
        _deviceRawID = deviceRawID;
        _deviceContactID = deviceContactID;
        _firstName = firstName;
        _lastName = lastName;
        _photoURI = photoURI;
        _email = email;
        _birthday = birthday;
        _priorityInfo = priorityInfo;
        _contactQuality = DEFAULT_CONTACT_QUALITY;
        _contactQualityNeedsUpdate = true;
        _hydrated = true;
    }

    /**
     * Applies the fields and then waits for the database write.
     */
    @Override
    public void commit(@NonNull UserAttributes attributes, @NonNull HashSet<UserFields> updates) {
        commit(attributes, updates, true);
    }

    /**
     * Copies only the fields named in updates, through the normal setters, so their side effects
     * still happen: the quality-update flag, and setRegistered()'s number swap.
     * HAS_ADDRESS_BOOK_IMAGE is accepted but stores nothing, and a field without a case fails an
     * assertion. With doUpdate false nothing is saved, which lets batchCommit() write many users
     * inside one batch.
     */
    public void commit(@NonNull UserAttributes attributes, @NonNull HashSet<UserFields> updates, boolean doUpdate) {
        for (UserFields key : updates) {
            switch (key) {
                case XID:
                    // An XID edit must carry a value, since setXID() takes a non-null XID.
                    PlatformUtils.AssertNonnull(attributes.getXid());
                    setXID(attributes.getXid());
                    break;
                case REGISTERED:
                    setRegistered(attributes.getRegistered());
                    break;
                case PHONE:
                    setPhone(attributes.getPhone());
                    break;
                case EXTERNAL_ID:
                    setExternalId(attributes.getExternalId());
                    break;
                case FIRST_NAME:
                    setFirstName(attributes.getFirstName());
                    break;
                case LAST_NAME:
                    setLastName(attributes.getLastName());
                    break;
                case EMAIL:
                    setEmail(attributes.getEmail());
                    break;
                case IMAGE_XID:
                    setIconID(attributes.getImageXid());
                    break;
                case SIGNUP_DATE:
                    setSignupDateSec(attributes.getSignupDate());
                    break;
                case BLOCKED:
                    setBlocked(attributes.getBlocked());
                    break;
                case CONTACT_QUALITY:
                    setServerContactQuality(attributes.getContactQuality());
                    break;
                case QUALITY_ORDINAL:
                    setQualityOrdinal(attributes.getQualityOrdinal());
                    break;
                case PATCH_NEEDED:
                    setPatchNeeded(attributes.getPatchNeeded());
                    break;
                case LAST_SEEN_AT:
                    setLastSeenAt(attributes.getLastSeenAt());
                    break;
                case HAS_ADDRESS_BOOK_IMAGE:
                    // Not a field
                    break;
                case SWARMABLE:
                    setSwarmable(attributes.getSwarmable());
                    break;
                case BIRTHDAY:
                    setBirthday(attributes.getBirthday());
                    break;
                case BIRTHDAY_FROM_SERVER:
                    setBirthdayFromServer(attributes.getBirthdayFromServer());
                    break;
                case NO_RECENT_AUTH:
                    setNoRecentAuth(attributes.getNoRecentAuth());
                    break;
                case NO_RECENT_AUTH_AT:
                    setNoRecentAuthAt(attributes.getNoRecentAuthAt());
                    break;
                case CONTACT_ID:
                    setDeviceContactID(attributes.getContactId());
                    break;
                case NEEDS_QUALITY_UPDATE:
                    setContactQualityNeedsUpdate(attributes.getNeedsQualityUpdate());
                    break;
                case CONVERSATION_MAPPING:
                    setConversationMapping(attributes.getConversationMapping());
                    break;
                case IS_ACTIVE_DATE_HIDDEN:
                    setIsActiveDateHidden(attributes.getIsActiveDateHidden());
                    break;
                case HAS_ENTHUSIAST_ACCESS:
                    setHasEnthusiastAccess(attributes.getHasEnthusiastAccess());
                    break;
                case HAS_STORAGE_ACCESS:
                    setHasStorageAccess(attributes.getHasStorageAccess());
                    break;
                case HAS_PRO_ACCESS:
                    setHasProAccess(attributes.getHasProAccess());
                    break;
                case IS_USING_GUEST_PASS:
                    setIsUsingGuestPass(attributes.getIsUsingGuestPass());
                    break;
                case HAS_EMOJI_IN_NAME:
                    setHasEmojiInName(attributes.getHasEmojiInName());
                    break;
                default:
                    PlatformUtils.AssertionFailure("Unhandled field in User.java::commit: " + key);
                    break;
            }
        }
        // update() returns a task; await() blocks until the row is written.
        if (doUpdate) update().await();
    }

    /**
     * Snapshot of every field in the order the UserAttributes constructor expects; the
     * address-book-image slot is derived from whether a photo URI is stored, as no column holds
     * it.
     */
    @NonNull
    @Override
    public UserAttributes getAttributes() {
        return new UserAttributes(getXID(), isRegistered(), getPhone(), getPhoneType(),
                getExternalId(), getFirstName(), getLastName(), getEmail(), getIconID(),
                getPriorityInfo(), getSignupDateSec(), isBlocked(), getContactQuality(),
                getContactQualityNeedsUpdate(), getQualityOrdinal(), getPhotoURI() != null,
                isPatchNeeded(), getLastSeenAt(), isSwarmable(), getBirthday(),
                isBirthdayFromServer(), getNoRecentAuth(), getNoRecentAuthAt(),
                getDeviceContactID(), getConversationMapping(), getIsActiveDateHidden(),
                hasEnthusiastAccess(), hasStorageAccess(), hasProAccess(), hasMaxAccess(),
                isUsingGuestPass(), hasEmojiInName());
    }

    /**
     * Row id as text, e.g. 42 becomes "42".
     */
    @NonNull
    @Override
    public String getObjectID() {
        return Integer.toString(this.getID());
    }

    /**
     * Calling this only fails an assertion and removes nothing; soft deletion goes through
     * setDeleted().
     */
    @Override
    public void deleteObject() {
        PlatformUtils.AssertionFailure("User delete not supported");
    }

    @NonNull
    @Override
    public CommonDao<User, Integer> getDao() {
        return CommonDaoManager.getInstance().getUserDao();
    }

    /**
     * Loads the linked BackoffTiming through its id column the first time it is needed; may be
     * null.
     */
    @Nullable
    public BackoffTiming getPatchBackoffTiming() {
        return lazyForeignGet(COLUMN_PATCH_BACKOFF_TIMING_ID, _patchBackoffTiming);
    }

    @Nullable
    @Override
    public BackoffTimingIntf getPatchBackoffTimingIntf() {
        return getPatchBackoffTiming();
    }

    /**
     * null unlinks; an OrmLite BackoffTiming is stored as given; any other implementation is
     * swapped for the OrmLite row with the same object id, read synchronously from the database.
     * The warning logs only when the hbmxRoomBridgeCompatibilityAndroid flag is off, but the
     * reload happens either way. If no row has that id, queryForId yields null and the link is
     * cleared; a SQL error becomes a RuntimeException.
     */
    @Override
    public void setPatchBackoffTimingIntf(BackoffTimingIntf backoffTiming) {
        if (backoffTiming == null) {
            _patchBackoffTiming = null;
        } else if (backoffTiming instanceof BackoffTiming) {
            _patchBackoffTiming = (BackoffTiming) backoffTiming;
        } else {
            if (!FeatureManager.hbmxRoomBridgeCompatibilityAndroid.get()) {
                Log.warn("Received non-OrmLite BackoffTiming with feature flag OFF. Loading from database to prevent crash. Class: {}", backoffTiming.getClass().getName());
            }
            // Load from database using OrmLite
            int timingId = backoffTiming.getObjectId();
            CommonDao<BackoffTiming, Integer> timingDao = CommonDaoManager.getInstance().getBackoffTimingDao();
            try {
                _patchBackoffTiming = timingDao.queryForId(timingId);
            } catch (SQLException e) {
                throw new RuntimeException("Failed to load BackoffTiming with ID: " + timingId, e);
            }
        }
    }

    /**
     * JSON object filled from Android contact Cursor columns under the key constants below. Each
     * put helper skips a negative column index (what Cursor.getColumnIndex gives for a missing
     * column), a closed cursor and SQL NULL, so absent data leaves the key out instead of storing
     * null. JSON errors are logged and swallowed.
     */
    public static class PriorityInfo extends JSONObject {
        private static final Logger Log = LoggerFactory.getLogger(PriorityInfo.class);

        public static final String ACCOUNT_TYPE = "account_type";
        public static final String COMPOSITE_NAME = "composite_name";
        public static final String FIRST_NAME = "first_name";
        public static final String HAS_CHAT_CAPABILITY = "has_chat_capability";
        public static final String HAS_IMAGE = "has_image";
        public static final String HAS_RINGTONE = "has_ringtone";
        public static final String IN_DEFAULT_DIRECTORY = "in_default_directory";
        public static final String IN_VISIBLE_GROUP = "in_visible_group";
        public static final String LAST_NAME = "last_name";
        public static final String LAST_TIME_CONTACTED = "last_time_contacted";
        public static final String LAST_UPDATED = "modification_date";
        public static final String NUMBER = "number";
        public static final String ORIGINAL_LABEL = "original_label";
        public static final String PHONE = "phone";
        public static final String PHONE_TYPE = "phone_type";
        public static final String PINNED = "pinned";
        public static final String PRESENCE = "presence";
        public static final String RELATED_PHONES = "related_phones";
        public static final String SEND_TO_VOICE_MAIL = "send_to_voice_mail";
        public static final String SOURCE_TYPE = "source_type";
        public static final String SOURCE_TYPE_ADDRESS_BOOK = "Address Book";
        public static final String SOURCE_TYPE_CARD = "Card";
        public static final String STARRED = "starred";
        public static final String STATUS = "status";
        public static final String STATUS_TIMESTAMP = "status_timestamp";
        /**
         * Formats in the JVM default time zone, so the calendar day written for a millisecond
         * timestamp follows the device zone.
         */
        private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        public PriorityInfo() {
            super();
        }

        /**
         * Stores the column as a JSON long.
         */
        public void putLong(String key, int columnIdx, Cursor cursor) {
            if (columnIdx >= 0) {
                if (!cursor.isClosed() && !cursor.isNull(columnIdx)) {
                    try {
                        put(key, cursor.getLong(columnIdx));
                    } catch (JSONException e) {
                        Log.warn("Failed to put int " + key, e);
                    }
                }
            }
        }

        /**
         * SQLite has no boolean type; any non-zero integer becomes true, e.g. 2 gives true and 0
         * gives false.
         */
        public void putBoolean(String key, int columnIdx, Cursor cursor) {
            if (columnIdx >= 0) {
                if (!cursor.isClosed() && !cursor.isNull(columnIdx)) {
                    try {
                        put(key, cursor.getInt(columnIdx) != 0);
                    } catch (JSONException e) {
                        Log.warn("Failed to put int " + key, e);
                    }
                }
            }
        }

        public void putString(String key, int columnIdx, Cursor cursor) {
            if (columnIdx >= 0) {
                if (!cursor.isClosed() && !cursor.isNull(columnIdx)) {
                    try {
                        put(key, cursor.getString(columnIdx));
                    } catch (JSONException e) {
                        Log.warn("Failed to put string " + key, e);
                    }
                }
            }
        }

        /**
         * Treats the column as epoch milliseconds and keeps only the yyyy-MM-dd date; values of 0
         * or below are skipped, and any exception while reading or formatting is logged rather
         * than thrown.
         */
        public void putDate(String key, int columnIdx, Cursor cursor) {
            if (columnIdx >= 0) {
                if (!cursor.isClosed() && !cursor.isNull(columnIdx)) {
                    try {
                        long timestamp = cursor.getLong(columnIdx);
                        if (timestamp > 0) {
                            put(key, DATE_FORMAT.format(new Date(timestamp)));
                        }
                    } catch (Exception e) {
                        Log.warn("Failed to put date " + key, e);
                    }
                }
            }
        }
    }

    /******************************** GETTERS/SETTERS ********************************/
    @Override
    public int getPrimaryKey() {
        return _id;
    }

    /**
     * Same value as getId. Hidden from Kotlin, where both getters would name the one property id.
     */
    @kotlin.Deprecated(message = "Use getId", level = kotlin.DeprecationLevel.HIDDEN)
    public int getID() {
        return _id;
    }

    @Override
    public int getId() {
        return _id;
    }

    /**
     * Same row id widened to long.
     */
    @Override
    public long getUserId() {
        return _id;
    }

    @Override
    public String getXid() {
        return getXID();
    }

    public String getDeviceContactId() {
        return getDeviceContactID();
    }

    public boolean getIsBlocked() {
        return isBlocked();
    }

    @Override
    public boolean getWasEverRegistered() {
        return wasEverRegistered();
    }

    /**
     * Raw epoch seconds, whereas getLastSeenAt() wraps them in an Instant.
     */
    @Override
    public long getLastSeenAtSeconds() {
        return _lastSeenAt;
    }

    public boolean getIsUsingGuestPass() {
        return isUsingGuestPass();
    }

    public boolean getIsServiceAccount() {
        return isServiceAccount();
    }

    @Nullable
    public String iconUrl(boolean withPhoto) {
        return getIconURL(withPhoto);
    }

    /**
     * First and last name joined by a newline; a null part shows as the text null through string
     * concatenation.
     */
    @Override
    @NonNull
    public String getSecondsAlbumDisplayName() {
        return getFirstName() + "\n" + getLastName();
    }

    @Nullable
    public User getInviter() {
        // Fetches the inviter row on first access through its foreign-key column; may be null.
        return lazyForeignGet(COLUMN_INVITER_ID, _inviter);
    }

    @Nullable
    @Override
    public Long getInviterId() {
        // Boxed row id of the inviter, or null when none is linked; may trigger the lazy load.
        final User inviter = getInviter();
        return inviter != null ? (long) inviter.getID() : null;
    }

    public void setInviter(@Nullable User inviter) {
        this._inviter = inviter;
    }

    public int getDeviceRawID() {
        return _deviceRawID;
    }

    public void setDeviceRawID(int deviceRawID) {
        _deviceRawID = deviceRawID;
    }

    @Nullable
    @Override
    public String getDeviceContactID() {
        return _deviceContactID;
    }

    @Nullable
    @Override
    public String getContactId() {
        // Same device contact ID as getDeviceContactID(), under the interface's name.
        return _deviceContactID;
    }

    public void setDeviceContactID(@Nullable String deviceContactID) {
        _deviceContactID = deviceContactID;
    }

    @Nullable
    public String getXID() {
        return _serverUserID;
    }

    public void setXID(@NonNull String xid) {
        _serverUserID = xid;
    }

    /**
     * For use in odd direct sqlite scenarios.  If possible, you should utilize
     * {@code getFormattedPhone()}.
     */
    @Nullable
    @Override
    public String getPhone() {
        return _phone;
    }

    /**
     * Boxed flag that is true whenever a raw phone is stored, without the contact checks of
     * getPhoneSafeGetter().
     */
    public Boolean getIsPhoneKnown() {
        return _phone != null;
    }

    @Nullable
    public String getExternalId() {
        return _externalId;
    }

    public void setExternalId(@Nullable String externalId) {
        _externalId = externalId;
    }

    /**
     * Returns the number only for contacts, the current user, or users added by phone number, and
     * null otherwise even when a number is stored. isCurrentUser() reaches the app component, so
     * this needs the application initialised.
     */
    @Nullable
    @Override
    public String getPhoneSafeGetter() {
        if (isContact() || isCurrentUser() || getAddedByPhoneNumber()) {
            return _phone;
        }
        return null;
    }

    /**
     * Clears the cache under its lock so a later getUnsafeFormattedPhone() formats the new number
     * instead of returning the old one.
     */
    public void setPhone(@Nullable String phone) {
        _phone = phone;
        synchronized (_formattedPhoneLock) {
            _formattedPhone = null;
        }
    }

    @Nullable
    @Override
    public String getPhoneType() {
        return _phoneType;
    }

    /**
     * A null current value always raises the quality-update flag, even when the new value is null
     * too; otherwise only a real change does, e.g. Mobile to Mobile leaves the flag as it was. The
     * flag is only ever raised here, never cleared.
     */
    public void setPhoneType(@Nullable String phoneType) {
        if (_phoneType == null || !_phoneType.equals(phoneType)) {
            _contactQualityNeedsUpdate = true;
        }
        _phoneType = phoneType;
    }

    @Nullable
    @Override
    public String getFirstName() {
        return _firstName;
    }

    /**
     * As with the phone type, a null current name counts as a change even when the new name is
     * also null, and the flag is never cleared here.
     */
    public void setFirstName(@Nullable String firstName) {
        // A changed name requires a contact quality update.
        if (_firstName == null || !_firstName.equals(firstName)) {
            _contactQualityNeedsUpdate = true;
        }
        _firstName = firstName;
    }

    @Nullable
    @Override
    public String getLastName() {
        return _lastName;
    }

    /**
     * Same null rule as setFirstName(): a null current last name always raises the flag.
     */
    public void setLastName(@Nullable String lastName) {
        // A changed name requires a contact quality update.
        if (_lastName == null || !_lastName.equals(lastName)) {
            _contactQualityNeedsUpdate = true;
        }
        _lastName = lastName;
    }

    @Nullable
    @Override
    public String getEmail() {
        return _email;
    }

    /**
     * Unlike names, photo and phone type, an email change leaves the quality-update flag alone.
     */
    public void setEmail(@Nullable String email) {
        _email = email;
    }

    @Nullable
    @Override
    public String getPhotoURI() {
        return _photoURI;
    }

    /**
     * A new or changed photo raises the quality-update flag, because updateClientContactQuality()
     * rewards a photo.
     */
    public void setPhotoURI(@Nullable String photoURI) {
        if (_photoURI == null || !_photoURI.equals(photoURI)) {
            _contactQualityNeedsUpdate = true;
        }
        _photoURI = photoURI;
    }

    @Nullable
    @Override
    public String getIconID() {
        return _iconID;
    }

    @Nullable
    @Override
    public String getIconId() {
        return _iconID;
    }

    @Override
    public void setIconID(@Nullable String iconID) {
        this._iconID = iconID;
    }

    @Nullable
    public String getConversationMapping() {
        return _conversationMapping;
    }

    public void setConversationMapping(@Nullable String conversationMapping) {
        _conversationMapping = conversationMapping;
    }

    public boolean getIsActiveDateHidden() {
        return _isActiveDateHidden;
    }

    public void setIsActiveDateHidden(boolean hide) {
        _isActiveDateHidden = hide;
    }

    @Override
    public boolean isServiceAccount() {
        return _serviceAccount;
    }

    public void setServiceAccount(boolean serviceAccount) {
        _serviceAccount = serviceAccount;
    }

    /**
     * Raw server value, which may still be the DEFAULT_CONTACT_QUALITY sentinel.
     */
    public int getServerContactQuality() {
        return _contactQuality;
    }

    public void setServerContactQuality(int contactQuality) {
        _contactQuality = contactQuality;
    }

    /**
     * Server quality once stored, else the client estimate; e.g. server -2 with client 7 gives 7,
     * while server 0 with client 7 gives 0 because 0 counts as set.
     */
    @Override
    public int getContactQuality() {
        if (isContactQualitySet()) {
            return getServerContactQuality();
        }
        return getClientContactQuality();
    }

    public boolean isContactQualitySet() {
        return _contactQuality != DEFAULT_CONTACT_QUALITY;
    }

    @Override
    public int getClientContactQuality() {
        return _clientContactQuality;
    }

    public void setClientContactQuality(int clientContactQuality) {
        _clientContactQuality = clientContactQuality;
    }

    /**
     * Rank written by updateQualityOrdinals(), starting at 1 for the best contact.
     */
    public int getQualityOrdinal() {
        return _qualityOrdinal;
    }

    public void setQualityOrdinal(int qualityOrdinal) {
        _qualityOrdinal = qualityOrdinal;
    }

    @Nullable
    public String getPriorityInfo() {
        return _priorityInfo;
    }

    public void setPriorityInfo(@Nullable String priorityInfo) {
        _priorityInfo = priorityInfo;
    }

    public boolean isPatchNeeded() {
        return _patchNeeded;
    }

    public void setPatchNeeded(boolean patchNeeded) {
        _patchNeeded = patchNeeded;
    }

    /**
     * Release builds return the stored flag. Dev builds also read a debug preference holding a
     * HashSet of XIDs and report any listed user as deleted; a missing preference acts as an empty
     * set.
     */
    @Override
    public boolean isDeleted() {
        if (MPApplication.getInstance().isDev()) {
            Object deletedIds = Preferences.getInstance().getObject("DEBUG_DELETED_USERS");
            HashSet<String> xids;
            if (deletedIds != null) {
                xids = (HashSet<String>) deletedIds;
            } else {
                xids = new HashSet<>();
            }
            return _deleted || xids.contains(getXID());
        }
        return _deleted;
    }

    public void setDeleted(boolean deleted) {
        _deleted = deleted;
    }

    public void setContactQualityNeedsUpdate(boolean contactQualityNeedsUpdate) {
        _contactQualityNeedsUpdate = contactQualityNeedsUpdate;
    }

    public boolean getContactQualityNeedsUpdate() {
        return _contactQualityNeedsUpdate;
    }

    @Override
    public boolean isRegistered() {
        return _registered;
    }

    /**
     * Registered and not marked as lacking recent auth; e.g. registered with _noRecentAuth true
     * gives false.
     */
    @Override
    public boolean isRegisteredAndReachable() {
        return _registered && !_noRecentAuth;
    }

    /**
     * Registering a secondary-number row promotes it: the contact's primary-number row (same
     * device contact ID, other XID) is demoted to secondary if it is itself unregistered, and this
     * row becomes primary. The lookup blocks on get(), the demoted row's update() is submitted
     * without waiting, and this row's own change is saved only when the caller writes it.
     * Unregistering changes no contact type.
     */
    public void setRegistered(boolean registered) {
        _registered = registered;
        if (registered) {
            if (getContactType() == ContactType.SECONDARYNUMBER) {
                String contactId = getDeviceContactID();
                // A secondary number is expected to belong to a device contact.
                PlatformUtils.AssertNonnull(contactId);
                User primaryUser = queryPrimaryPhoneByContactId(contactId, getXID()).get();
                if (primaryUser != null && !primaryUser.isRegistered()) {
                    primaryUser.setContactType(ContactType.SECONDARYNUMBER);
                    primaryUser.update();
                }
                setContactType(ContactType.PRIMARYNUMBER);
            }
        }
    }

    public boolean wasEverRegistered() {
        return _wasEverRegistered;
    }

    public void setWasEverRegistered(boolean wasEverRegistered) {
        _wasEverRegistered = wasEverRegistered;
    }

    @NonNull
    public Instant getLastSeenAt() {
        // Wraps the stored epoch seconds as an Instant; 0 gives the epoch.
        return Instant.ofEpochSecond(_lastSeenAt);
    }

    /**
     * Keeps whole seconds only; getEpochSecond() drops the fraction, e.g. 1.9 s after the epoch
     * stores 1.
     */
    public void setLastSeenAt(@NonNull Instant lastSeenAt) {
        _lastSeenAt = lastSeenAt.getEpochSecond();
    }

    public long getSignupDateSec() {
        return _signupDate;
    }

    @Override
    public Instant getSignupDate() {
        return Instant.ofEpochSecond(_signupDate);
    }

    public void setSignupDateSec(long signupDate) {
        _signupDate = signupDate;
    }

    /**
     * Compares the computed full name with the localized deleted-user string, so the match follows
     * the device language.
     */
    public boolean hasDeletedName(ResourceProviderIntf resourceProvider) {
        return getFullName().equals(resourceProvider.stringResource(R.string.deleted_full_name));
    }

    /**
     * True once 28 days have passed since signup, measured in the default zone; e.g. a signup 30
     * days ago gives true, 10 days ago false. A stored 0 reads as the epoch and so counts as
     * established.
     */
    public boolean isEstablished() {
        LocalDateTime signupDate = LocalDateTime.ofInstant(Instant.ofEpochSecond(_signupDate), TimeZone.getDefault().toZoneId());
        return signupDate.plusDays(28).compareTo(LocalDateTime.now()) < 0;
    }

    @Override
    public boolean isBlocked() {
        return _blocked;
    }

    public void setBlocked(boolean blocked) {
        _blocked = blocked;
    }

    @Override
    public long getInviteSentAt() {
        // Interface form of getInviteSentAtSec(); 0 means never invited.
        return getInviteSentAtSec();
    }

    public long getInviteSentAtSec() {
        return _inviteSentAt;
    }

    public void setInviteSentAtSec(long sentAt) {
        _inviteSentAt = sentAt;
    }

    @Override
    public boolean isHydrated() {
        return _hydrated;
    }

    @Override
    public void setHydrated(boolean hydrated) {
        this._hydrated = hydrated;
    }

    public boolean isSwarmable() {
        return _swarmable;
    }

    public void setSwarmable(boolean swarmable) {
        this._swarmable = swarmable;
    }

    @Nullable
    public String getBirthday() {
        return _birthday;
    }

    public boolean isBirthdayFromServer() {
        return _birthdayFromServer;
    }

    public void setBirthdayFromServer(boolean birthdayFromServer) {
        _birthdayFromServer = birthdayFromServer;
    }

    @Override
    public boolean getNoRecentAuth() {
        return _noRecentAuth;
    }

    public void setNoRecentAuth(boolean noRecentAuth) {
        _noRecentAuth = noRecentAuth;
    }

    @Override
    public long getNoRecentAuthAt() {
        return _noRecentAuthAt;
    }

    public void setNoRecentAuthAt(long noRecentAuthAt) {
        _noRecentAuthAt = noRecentAuthAt;
    }

    public boolean hasEnthusiastAccess() {
        return _hasEnthusiastAccess;
    }

    @Override
    public boolean getHasEnthusiastAccess() {
        return _hasEnthusiastAccess;
    }

    public void setHasEnthusiastAccess(boolean hasEnthusiastAccess) {
        _hasEnthusiastAccess = hasEnthusiastAccess;
    }

    public boolean hasStorageAccess() {
        return _hasStorageAccess;
    }

    public void setHasStorageAccess(boolean hasStorageAccess) {
        _hasStorageAccess = hasStorageAccess;
    }

    public boolean hasProAccess() {
        return _hasProAccess;
    }

    @Override
    public boolean getHasProAccess() {
        return _hasProAccess;
    }

    public void setHasProAccess(boolean hasProAccess) {
        _hasProAccess = hasProAccess;
    }

    public boolean hasMaxAccess() {
        return _hasMaxAccess;
    }

    @Override
    public boolean getHasMaxAccess() {
        return _hasMaxAccess;
    }

    public void setHasMaxAccess(boolean hasMaxAccess) {
        _hasMaxAccess = hasMaxAccess;
    }

    @Override
    public boolean isProMembershipMember() {
        return _isProMembershipMember;
    }

    @Override
    public boolean isUsingGuestPass() {
        return _isUsingGuestPass;
    }

    public void setIsUsingGuestPass(boolean isUsingGuestPass) {
        _isUsingGuestPass = isUsingGuestPass;
    }

    @Override
    public boolean getHasEmojiInName() {
        return hasEmojiInName();
    }
    public boolean hasEmojiInName() {
        return _hasEmojiInName;
    }

    public void setHasEmojiInName(boolean hasEmojiInName) {
        _hasEmojiInName = hasEmojiInName;
    }

    public void setBirthday(@Nullable String birthday) {
        _birthday = birthday;
    }

    /**
     * Computed by a Kotlin extension; hasDeletedName() compares its output with the deleted-user
     * string.
     */
    @NonNull
    public String getFullName() {
        return UserExtensionsKt.fullName(this);
    }

    @NonNull
    public String getShortName() {
        return UserExtensionsKt.shortName(this);
    }

    public void setAddedByPhoneNumber(boolean addedByPhoneNumber) {
        _addedByPhoneNumber = addedByPhoneNumber;
    }

    @Override
    public boolean getAddedByPhoneNumber() {
        return _addedByPhoneNumber;
    }

    /**
     * First character of each non-empty name part, e.g. Ann Lee gives "AL", Ann with no last name
     * gives "A", and no names give "".
     */
    @NonNull
    public String getInitials() {
        StringBuilder string = new StringBuilder();

        if (_firstName != null && !_firstName.isEmpty()) {
            string.append(_firstName.charAt(0));
        }
        if (_lastName != null && !_lastName.isEmpty()) {
            string.append(_lastName.charAt(0));
        }

        return string.toString();
    }

    /**
     * Asks the current user manager about this row's XID; needs the app component, and a row
     * without an XID is passed as null.
     */
    public boolean isCurrentUser() {
        CurrentUserManager currentUserManager = MPApplication.getInstance().getAppComponent().getCurrentUserManager();
        PlatformUtils.AssertNonnull(currentUserManager);
        return currentUserManager.isCurrentUser(getXID());
    }

    @Override
    public boolean isContact() {
        return _deviceContactID != null;
    }

    /**
     * Same rule as getPhoneSafeGetter(): other rows fail an assertion and get "" instead of a
     * number.
     */
    @NonNull
    public String getFormattedPhone() {
        if (!isContact() && !isCurrentUser() && !_addedByPhoneNumber) {
            PlatformUtils.AssertionFailure("Only phone numbers from contacts list can be used!");
            return "";
        }

        return getUnsafeFormattedPhone();
    }

    /**
     * Formats once and caches: a null from PhoneUtils falls back to the raw number, so the cache
     * can also hold null when no phone is stored, and then formatting is retried on each call.
     * _phone is read before the lock, so a concurrent setPhone() may be followed by one cached
     * value of the old number.
     */
    public String getUnsafeFormattedPhone() {
        String phone = _phone;
        synchronized (_formattedPhoneLock) {
            if (_formattedPhone == null) {
                _formattedPhone = PhoneUtils.getFormattedNumber(phone);
                if (_formattedPhone == null) {
                    _formattedPhone = phone;
                }
            }
            return _formattedPhone;
        }
    }

    public boolean isFamilyPlanMember() {
        // Must run on the main thread, as asserted, because it queries the group plan manager from
        // there.
        PlatformUtils.AssertMainThread();
        return MPApplication.getInstance().getAppComponent().getPaidProductManager().getGroupPlanManager()
                .userIsGroupPlanMember(this);
    }

    /**
     * Delegates to the user ops of the data layer and logs the result. A non-null Status is
     * returned as is; only a null result goes on, and for an unblock it also unblocks the messages
     * of the conversation whose recipient is this user, waiting for that to finish.
     */
    @NonNull
    public TaskObservable<Status> updateBlocked(final boolean makeBlocked, @NonNull final UserBlockSource eventSource) {
        return QueryTaskFactory.buildUnsafe(() -> {
            DataLayerIntf dataLayer = ApplicationIntf.getDataLayer();
            PlatformUtils.AssertNonnull(dataLayer);
            UserOpsIntf userOpsIntf = dataLayer.getUserOps();
            PlatformUtils.AssertNonnull(userOpsIntf);
            Status updateBlockedResult = userOpsIntf.updateBlocked(User.this, makeBlocked, eventSource);
            Log.info("User updateBlocked() set user {} to blocked={} with status {}", getXID(), makeBlocked, updateBlockedResult);
            if (updateBlockedResult != null) {
                return updateBlockedResult;
            }
            if (!makeBlocked) {
                Conversation conversation = Conversation.queryByRecipient(User.this).get();
                if (conversation != null) {
                    conversation.unblockMessages().await();
                }
            }
            return null;
        }).submit();
    }

    /**
     * Server check run inside a query task; both the data layer and the user ops are asserted
     * present.
     */
    @CheckResult
    @NonNull
    public TaskObservable<SharingEnabledResponse> isSharingEnabled() {
        return QueryTaskFactory.build(() -> {
            DataLayerIntf dataLayer = ApplicationIntf.getDataLayer();
            PlatformUtils.AssertNonnull(dataLayer);
            UserOpsIntf userOps = dataLayer.getUserOps();
            PlatformUtils.AssertNonnull(userOps);
            return userOps.isSharingEnabled(User.this);
        }).submit();
    }

    /*********************************** QUERIES ***********************************/

    public static class UserBackoffTimingJoin extends BackoffTiming.JoinBuilder<User, Integer> {
        /**
         * Joins user rows to BackoffTiming rows through the _patchBackoffTiming relationship, on
         * the user DAO.
         */
        public UserBackoffTimingJoin() {
            super(CommonDaoManager.getInstance().getUserDao(), RELATIONSHIP_PATCH_BACKOFF_TIMING);
        }
    }

    /**
     * Builds one OrmLite Where for user queries. OrmLite keeps clauses on a stack: each filter
     * pushes its condition, and and(_where, condition) pops that condition together with the
     * clause built so far and pushes their AND, so chained filters all must hold and may come in
     * any order. Ordering methods add ORDER BY terms to the shared QueryBuilder in call order.
     */
    public static class UserWhere {
        private final QueryBuilder<User, Integer> _builder;
        private final Where<User, Integer> _where;

        /**
         * Every instance starts with the clause that drops the excluded XID row; later filters
         * pair with it through and(). The builder passed in is used as is, so a custom FROM
         * builder also gets this clause.
         */
        public UserWhere(@NonNull QueryBuilder<User, Integer> builder) {
            _builder = builder;
            _where = _builder.where();
            try {
                _where.or(_where.isNull(COLUMN_SERVER_USER_ID), _where.ne(COLUMN_SERVER_USER_ID, POLO_USER_SERVER_ID));
            } catch (SQLException e) {
                Log.error("Failed to create user where", e);
            }
        }

        // Just use the default builder.
        public UserWhere() {
            this(CommonDaoManager.getInstance().getUserDao().queryBuilder());
        }

        @NonNull
        public QueryBuilder<User, Integer> builder() {
            return _builder;
        }

        /**
         * The id is compared as a plain integer.
         */
        @NonNull
        public UserWhere includeOnlyID(int ID) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_ID, ID));
            return this;
        }

        @NonNull
        public UserWhere includeOnlyIDs(@NonNull List<Integer> IDs) throws SQLException {
            _where.and(_where, _where.in(COLUMN_ID, IDs));
            return this;
        }

        /**
         * NOT IN on the row id, which is never null, so no row escapes by being null.
         */
        @NonNull
        public UserWhere excludeIDs(@NonNull List<Integer> IDs) throws SQLException {
            _where.and(_where, _where.notIn(COLUMN_ID, IDs));
            return this;
        }

        @NonNull
        public UserWhere includeOnlyXID(@NonNull String xid) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_SERVER_USER_ID, xid));
            return this;
        }

        @NonNull
        public UserWhere includeOnlyExternalId(@NonNull String externalId) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_EXTERNAL_ID, externalId));
            return this;
        }

        @NonNull
        public UserWhere includeOnlyXIDs(@NonNull List<String> xids) throws SQLException {
            _where.and(_where, _where.in(COLUMN_SERVER_USER_ID, xids));
            return this;
        }

        /**
         * Matches the device contact ID column, so every row of one address-book contact matches.
         */
        @NonNull
        public UserWhere includeOnlyContactID(@NonNull String contactID) throws SQLException {
            _where.and(_where, _where.eq(COLUMN_CONTACT_RAW_ID, contactID));
            return this;
        }

        @NonNull
        public UserWhere includeOnlyContactIDs(@NonNull List<String> contactIds) throws SQLException {
            _where.and(_where, _where.in(COLUMN_CONTACT_RAW_ID, contactIds));
            return this;
        }

        /**
         * Keeps rows with no contact ID explicitly, because SQL gives NULL, not true, for a null
         * value NOT IN a list.
         */
        @NonNull
        public UserWhere excludeContactIDs(@NonNull List<String> contactIds) throws SQLException {
            _where.and(_where, _where.or(_where.isNull(COLUMN_CONTACT_RAW_ID), _where.notIn(COLUMN_CONTACT_RAW_ID, contactIds)));
            return this;
        }

        /**
         * IN with one value works as equality on the raw stored number.
         */
        @NonNull
        public UserWhere includeOnlyPhone(@NonNull String phone) throws SQLException {
            _where.and(_where, _where.in(COLUMN_PHONE, phone));
            return this;
        }

        /**
         * Changes the given builder in place to select only ids, then uses it as an IN subquery.
         */
        @NonNull
        public UserWhere includeOnlyUsers(@NonNull QueryBuilder<User, Integer> builder) throws SQLException {
            builder.selectColumns(COLUMN_ID);
            _where.and(_where, _where.in(COLUMN_ID, builder));
            return this;
        }

        /**
         * Excludes by the current user's phone, keeping rows with a null phone; if there is no
         * current user or it has no phone, no filter is added.
         */
        @NonNull
        public UserWhere excludeCurrentUser() throws SQLException {
            User currentUser = User.currentUser();
            if (currentUser != null) {
                if (currentUser.getPhone() != null) {
                    _where.and(_where, _where.or(_where.isNull(COLUMN_PHONE), _where.ne(COLUMN_PHONE, currentUser.getPhone())));
                }
            }

            return this;
        }

        @NonNull
        public UserWhere excludeServiceAccounts() throws SQLException {
            _where.and(_where, excludeServiceAccountsCondition());
            return this;
        }

        /**
         * Builds the condition without applying it: phone null or not the test number, and not a
         * service account.
         */
        @NonNull
        private Where<User, Integer> excludeServiceAccountsCondition() throws SQLException {
            return _where.and(_where.or(_where.isNull(COLUMN_PHONE), _where.ne(COLUMN_PHONE, MOBILE_TEST_NUMBER)),
                    _where.eq(COLUMN_SERVICE_ACCOUNT, false));
        }

        /**
         * Registered rows whose phone is null or not the test number; three clauses are popped and
         * ANDed here.
         */
        @NonNull
        public UserWhere includeOnlyRegistered() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_REGISTERED, true), _where.or(_where.isNull(COLUMN_PHONE), _where.ne(COLUMN_PHONE, MOBILE_TEST_NUMBER)));
            return this;
        }

        /**
         * On March 1 of a non-leap year, birthdays stored as --02-29 also match, so leap-day
         * birthdays are counted that day; other days compare only with today's MonthDay, e.g.
         * --07-04.
         */
        @NonNull
        public UserWhere includeOnlyWithBirthdayToday() throws SQLException {
            final LocalDate today = LocalDate.now();
            if (!today.isLeapYear() && today.getMonth() == Month.MARCH && today.getDayOfMonth() == 1) {
                _where.and(_where, _where.or(_where.eq(COLUMN_BIRTHDAY, MonthDay.from(today).toString()), _where.eq(COLUMN_BIRTHDAY, MonthDay.of(Month.FEBRUARY.getValue(), 29).toString())));
            } else {
                _where.and(_where, _where.eq(COLUMN_BIRTHDAY, MonthDay.from(today).toString()));
            }

            return this;
        }

        /**
         * Returns the pushed comparison without applying it; callers must fold it into a larger
         * clause, as includeOnlySuggestedWithoutRecentConversation() does.
         */
        @NonNull
        private Where<User, Integer> signUpBeforeCondition(long signUpBefore) throws SQLException {
            return _where.lt(COLUMN_SIGNUP_DATE, signUpBefore);
        }

        /**
         * Inclusive lower bound in epoch seconds, the unit of the signup column.
         */
        @NonNull
        public UserWhere includeOnlySignUpAtOrAfter(long signUpAtOrAfter) throws SQLException {
            _where.and(_where, _where.ge(COLUMN_SIGNUP_DATE, signUpAtOrAfter));
            return this;
        }

        /**
         * Inclusive lower bound in epoch seconds on the last-seen column.
         */
        @NonNull
        public UserWhere includeOnlyActiveAtOrAfter(long activeAtOrAfter) throws SQLException {
            _where.and(_where, _where.ge(COLUMN_LAST_SEEN_AT, activeAtOrAfter));
            return this;
        }

        /**
         * Keeps users ever invited (non-zero invite time) or in any non-deleted conversation that
         * is neither group nor broadcast, hidden or not.
         */
        @NonNull
        public UserWhere includeOnlyVisible1On1OrInvited() throws SQLException {
            _where.and(_where, _where.or(_where.ne(COLUMN_INVITE_SENT_AT_SEC, 0), _where.in(COLUMN_ID, getInVisible1On1OrInvitedConversationBuilder())));
            return this;
        }

        @NonNull
        public UserWhere excludeRegistered() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_REGISTERED, false));
            return this;
        }

        @NonNull
        public UserWhere includeOnlyBlocked() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_BLOCKED, true));
            return this;
        }

        @NonNull
        public UserWhere includeOnlyContactQualityNeedsUpdate() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_CONTACT_QUALITY_NEEDS_UPDATE, true));
            return this;
        }

        @NonNull
        public UserWhere includeOnlyWithEmail() throws SQLException {
            _where.and(_where, _where.isNotNull(COLUMN_EMAIL));
            return this;
        }

        @CheckResult
        @NonNull
        public UserWhere includeOnlyUsersWithPhone() throws SQLException {
            _where.and(_where, _where.isNotNull(COLUMN_PHONE));
            return this;
        }

        /**
         * The prefix is bound as a parameter with a trailing %, e.g. "+52" becomes "+52%"; a % or
         * _ inside the prefix still acts as a LIKE wildcard.
         */
        @CheckResult
        @NonNull
        public UserWhere includeOnlyPhoneStartingWith(@NonNull String prefix) throws SQLException {
            _where.and(_where, _where.like(COLUMN_PHONE, new SelectArg(prefix + "%")));
            return this;
        }

        @NonNull
        public UserWhere includeOnlyNeedingPatch() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_PATCH_NEEDED, true));
            return this;
        }

        /**
         * Server quality above 0, or server quality unset with client quality of at least 0; e.g.
         * server 0 is dropped, server -2 with client 3 is kept.
         */
        @NonNull
        public UserWhere includeOnlyPositiveQuality() throws SQLException {
            _where.and(_where, _where.or(_where.gt(COLUMN_CONTACT_QUALITY, 0), _where.and(_where.eq(COLUMN_CONTACT_QUALITY, DEFAULT_CONTACT_QUALITY), _where.ge(COLUMN_CLIENT_CONTACT_QUALITY, 0))));
            return this;
        }

        /**
         * Condition only, used inside larger clauses; a non-null contact ID marks a contact.
         */
        private Where<User, Integer> contactsCondition() throws SQLException {
            return _where.isNotNull(COLUMN_CONTACT_RAW_ID);
        }

        @NonNull
        public UserWhere includeOnlyContacts() throws SQLException {
            _where.and(_where, contactsCondition());
            return this;
        }

        @NonNull
        public UserWhere excludeBlocked() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_BLOCKED, false));
            return this;
        }

        @NonNull
        public UserWhere excludeDeleted() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_DELETED, false));
            return this;
        }

        /**
         * Keeps never-invited rows and rows invited at or before invitedAt minus threshold; e.g.
         * invitedAt 1000 and threshold 300 keep an invite at 700 and drop one at 701.
         */
        @NonNull
        public UserWhere excludeRecentInvite(long threshold, long invitedAt) throws SQLException {
            _where.and(_where, _where.or(_where.eq(COLUMN_INVITE_SENT_AT_SEC, 0), _where.le(COLUMN_INVITE_SENT_AT_SEC, invitedAt - threshold)));
            return this;
        }

        /**
         * Same rule with invitedAt taken as now in seconds; e.g. threshold 86400 drops users
         * invited within the last day.
         */
        @NonNull
        public UserWhere excludeRecentInvites(long threshold) throws SQLException {
            long invitedAt = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            _where.and(_where, _where.or(_where.eq(COLUMN_INVITE_SENT_AT_SEC, 0), _where.le(COLUMN_INVITE_SENT_AT_SEC, invitedAt - threshold))); // Excludes invites sent within the threshold.
            return this;
        }

        @NonNull
        public UserWhere includeOnlyInvited() throws SQLException {
            _where.and(_where, _where.ne(COLUMN_INVITE_SENT_AT_SEC, 0));
            return this;
        }

        /**
         * The conversation set is non-deleted, not a hidden 1-on-1, and not excluded from user
         * discovery.
         */
        @NonNull
        public UserWhere includeOnlyContactsOrInConversation() throws SQLException {
            return includeOnlyContactsOrIn(getInConversationBuilder());
        }

        /**
         * Keeps contacts, or registered rows with a non-test phone that appear in the given
         * conversation-user subquery.
         */
        @NonNull
        public UserWhere includeOnlyContactsOrIn(QueryBuilder<ConversationUser, Integer> builder) throws SQLException {
            _where.and(_where,
                    _where.or(_where.isNotNull(COLUMN_CONTACT_RAW_ID),
                            _where.and(_where.eq(COLUMN_REGISTERED, true), _where.or(_where.isNull(COLUMN_PHONE), _where.ne(COLUMN_PHONE, MOBILE_TEST_NUMBER)), _where.in(COLUMN_ID, builder))));

            return this;
        }

        /**
         * Condition only; it and its negation both read the set of non-deleted, non-hidden
         * conversations that are neither group nor broadcast.
         */
        private Where<User, Integer> in1On1ConversationCondition() throws SQLException {
            return _where.in(COLUMN_ID, getIn1On1ConversationBuilder());
        }

        @NonNull
        public UserWhere includeOnlyIn1On1Conversation() throws SQLException {
            _where.and(_where, in1On1ConversationCondition());
            return this;
        }

        private Where<User, Integer> notIn1On1ConversationCondition() throws SQLException {
            return _where.notIn(COLUMN_ID, getIn1On1ConversationBuilder());
        }

        @NonNull
        public UserWhere excludeIn1On1Conversation() throws SQLException {
            _where.and(_where, notIn1On1ConversationCondition());
            return this;
        }

        /**
         * Drops users in non-group, non-broadcast conversations that match
         * includeOnlyHighPriorityOrHiddenHsInvites(); deleted conversations are not filtered out
         * of that set.
         */
        @NonNull
        public UserWhere excludeHighPriorityInvitesAndHiddenHsInvites() throws SQLException {
            _where.and(_where, _where.notIn(COLUMN_ID, getInHighPriorityInviteOrHiddenHsInvitesConversationBuilder()));
            return this;
        }

        @NonNull
        public UserWhere excludeHighPriorityInvites() throws SQLException {
            _where.and(_where, _where.notIn(COLUMN_ID, getInHighPriorityInviteConversationBuilder()));
            return this;
        }

        /**
         * sinceSec is compared with the last-watched time of ConversationUser rows of this
         * conversation, whose user ids form the subquery.
         */
        @NonNull
        public UserWhere includeLastWatchedAt(long sinceSec, @NonNull Conversation conversation) throws SQLException {
            _where.and(_where, _where.in(COLUMN_ID, getLastWatchedAtOrAfterConversationUserBuilder(sinceSec, conversation)));
            return this;
        }

        @NonNull
        public UserWhere includeOnlyInSubQuery(@NonNull QueryBuilder<User, Integer> builder) throws SQLException {
            _where.and(_where, _where.in(COLUMN_ID, builder));
            return this;
        }

        /**
         * For a non-empty set, SQL gives NULL for a null XID NOT IN the set, so rows without an
         * XID are dropped too.
         */
        @NonNull
        public UserWhere excludeUserXids(@NonNull Set<String> xids) throws SQLException {
            _where.and(_where, _where.notIn(COLUMN_SERVER_USER_ID, xids));
            return this;
        }

        /**
         * Keeps only rows the server has not yet identified.
         */
        @CheckResult
        @NonNull
        public UserWhere excludeUsersWithXids() throws SQLException {
            _where.and(_where, _where.isNull(COLUMN_SERVER_USER_ID));
            return this;
        }

        @CheckResult
        @NonNull
        public UserWhere includeOnlyUsersWithXids() throws SQLException {
            _where.and(_where, _where.isNotNull(COLUMN_SERVER_USER_ID));
            return this;
        }

        @NonNull
        public UserWhere includeOnlyForConversationUsers(@NonNull QueryBuilder<ConversationUser, Integer> builder) throws SQLException {
            _where.and(_where, _where.in(COLUMN_ID, builder));
            return this;
        }

        @NonNull
        public UserWhere excludeForConversationUsers(@NonNull QueryBuilder<ConversationUser, Integer> builder) throws SQLException {
            _where.and(_where, _where.notIn(COLUMN_ID, builder));
            return this;
        }

        /**
         * Condition only: a contact, or a user of a hidden non-group conversation created at
         * YOUR_FRIEND_JOINED.
         */
        private Where<User, Integer> contactOrHiddenYFJCondition() throws SQLException {
            return _where.or(contactsCondition(), _where.in(COLUMN_ID, getHiddenYFJConversationBuilder()));
        }

        @NonNull
        public UserWhere includeOnlyContactOrHiddenYFJ() throws SQLException {
            _where.and(_where, contactOrHiddenYFJCondition());
            return this;
        }

        /**
         * Keeps users in a visible 1-on-1 conversation, contacts not in one, and users of hidden
         * YOUR_FRIEND_JOINED conversations.
         */
        @NonNull
        public UserWhere includeOnlySuggested() throws SQLException {
            _where.and(_where,
                    _where.or(_where.in(COLUMN_ID, getIn1On1ConversationBuilder()),
                            _where.and(contactsCondition(), notIn1On1ConversationCondition()),
                            _where.in(COLUMN_ID, getHiddenYFJConversationBuilder())));

            return this;
        }

        /**
         * Like includeOnlySuggested(), but 1-on-1 users count only when that conversation was last
         * modified before modifiedBeforeSec, and hidden YOUR_FRIEND_JOINED users only when they
         * signed up before signedUpBeforeSec.
         */
        @NonNull
        public UserWhere includeOnlySuggestedWithoutRecentConversation(long modifiedBeforeSec, long signedUpBeforeSec) throws SQLException {
            _where.and(_where,
                    _where.or(_where.in(COLUMN_ID, getIn1On1ConversationModifiedBeforeBuilder(modifiedBeforeSec)),
                            _where.and(contactsCondition(), notIn1On1ConversationCondition()),
                            _where.and(signUpBeforeCondition(signedUpBeforeSec), _where.in(COLUMN_ID, getHiddenYFJConversationBuilder()))));

            return this;
        }

        /**
         * Compares with the PRIMARYNUMBER ordinal, matching how _contactType is stored.
         */
        @NonNull
        public UserWhere includeOnlyWithContactTypePrimaryNumber() throws SQLException {
            _where.and(_where, _where.eq(COLUMN_CONTACT_TYPE, ContactType.PRIMARYNUMBER.ordinal()));
            return this;
        }

        /**
         * Subquery of subscriber user ids from SecondsSubscriberWhere.
         */
        @NonNull
        public UserWhere includeSecondsSubscribers() throws SQLException {
            _where.and(_where, _where.in(COLUMN_ID, new SecondsSubscriber.SecondsSubscriberWhere().subscriberIDBuilder()));
            return this;
        }

        @NonNull
        public UserWhere excludeSecondsSubscribers() throws SQLException {
            _where.and(_where, _where.notIn(COLUMN_ID, new SecondsSubscriber.SecondsSubscriberWhere().subscriberIDBuilder()));
            return this;
        }

        /**
         * IN with the single value TRUE acts as equality on the boolean column.
         */
        @NonNull
        public UserWhere includeOnlyHasEmojiInName() throws SQLException {
            _where.and(_where, _where.in(COLUMN_HAS_EMOJI_IN_NAME, Boolean.TRUE));
            return this;
        }

        /**
         * Matches by the current user's phone; with no current user or no phone nothing is added,
         * so the query is not narrowed.
         */
        @NonNull
        public UserWhere includeOnlyCurrentUser() throws SQLException {
            User currentUser = User.currentUser();
            if (currentUser != null) {
                if (currentUser.getPhone() != null) {
                    _where.and(_where, _where.eq(COLUMN_PHONE, currentUser.getPhone()));
                }
            }

            return this;
        }

        /**
         * More advanced search.  Allows multiterm search.  Searches on names and contact phone numbers.
         * Uses LIKE to find the matching terms.  Does an AND between different words.
         */
        @NonNull
        public UserWhere searchText(@Nullable String searchText) throws SQLException {
            if (searchText != null && !searchText.isEmpty()) {
                // Splits on hyphens and whitespace, so "Ann-Lee 206" gives three terms; a leading
                // separator yields an empty first term, whose pattern %% matches any non-null
                // value.
                final String[] searchTerms = searchText.split("[-\\s]");

                if (searchTerms.length > 0) {
                    for (final String searchTerm : searchTerms) {
                        final String term = "%" + searchTerm + "%";
                        // Each term pushes one OR clause: first name, last name, or phone of a
                        // contact contains the term; phones of non-contacts never match.
                        _where.or(_where.like(COLUMN_FIRST_NAME, new SelectArg(term)),
                                _where.like(COLUMN_LAST_NAME, new SelectArg(term)),
                                _where.and(_where.like(COLUMN_PHONE, new SelectArg(term)), _where.isNotNull(COLUMN_CONTACT_RAW_ID)));
                    }

                    // and(n) folds the n term clauses into one AND, then and(2) joins that with
                    // the clause built so far; e.g. two terms push two clauses, and(2) merges
                    // them, and(2) adds them to the base clause.
                    _where.and(searchTerms.length);
                    _where.and(2);
                }
            }
            return this;
        }

        /**
         * Groups rows sharing a device contact ID, which getSuggestedContactsPreparedQuery() uses
         * to return one row per contact.
         */
        @NonNull
        public UserWhere groupByContactRawID() {
            _builder.groupBy(COLUMN_CONTACT_RAW_ID);
            return this;
        }

        @NonNull
        public UserWhere orderBy(@NonNull OrderBy field, @NonNull Order order) {
            return orderBy(field, order, null);
        }

        /**
         * Appends ORDER BY terms, so several calls stack and earlier terms dominate. SIGNUP_DATE
         * and LAST_SEEN_AT ignore the order argument and always sort newest first; the EXACT_NAME
         * variants need search to rank prefix matches.
         */
        @NonNull
        public UserWhere orderBy(@NonNull OrderBy field, @NonNull Order order, @Nullable String search) {
            final boolean asc = order == Order.ASCENDING;
            if (field == OrderBy.SIGNUP_DATE) {
                _builder.orderBy(COLUMN_SIGNUP_DATE, false); // Descending
                _builder.orderByRaw("`" + COLUMN_FIRST_NAME + "` COLLATE NOCASE");
                return this;
            }
            if (field == OrderBy.LAST_SEEN_AT) {
                _builder.orderBy(COLUMN_LAST_SEEN_AT, false); // Descending
                _builder.orderByRaw("`" + COLUMN_FIRST_NAME + "` COLLATE NOCASE");
                return this;
            }
            // Prefix matches come first: with ascending order, LIKE term% sorts DESC so 1 (match)
            // precedes 0. E.g. search "an" gives "an%", and Anna matches because SQLite LIKE
            // ignores ASCII case. A null search becomes "%", which only separates null names. Then
            // names starting with a letter, then first and last name in the requested direction.
            if (field == OrderBy.EXACT_NAME) {
                String term = search != null ? search : "";
                term += "%";
                final String aroundDirection = asc ? "DESC" : "ASC";
                final String globDirection = asc ? "ASC" : "DESC";
                _builder.orderByRaw("`" + COLUMN_FIRST_NAME + "` LIKE ? " + aroundDirection, new SelectArg(SqlType.STRING, term));
                _builder.orderByRaw("`" + COLUMN_LAST_NAME + "` LIKE ? " + aroundDirection, new SelectArg(SqlType.STRING, term));
                _builder.orderByRaw("CASE WHEN `" + COLUMN_FIRST_NAME + "` GLOB '[A-Za-z]*' THEN '1' ELSE '2' END ASC"); // alphabet names to the top
                _builder.orderByRaw("`" + COLUMN_FIRST_NAME + "` COLLATE NOCASE " + globDirection);
                _builder.orderByRaw("`" + COLUMN_LAST_NAME + "` COLLATE NOCASE " + globDirection);
                return this;
            }
            // Same as EXACT_NAME, but first ranks registered users without the no-recent-auth mark
            // whose first or last name matches the prefix, then any prefix match.
            if (field == OrderBy.EXACT_NAME_THEN_REGISTERED) {
                String term = search != null ? search : "";
                term += "%";
                final String aroundDirection = asc ? "DESC" : "ASC";
                final String globDirection = asc ? "ASC" : "DESC";

                _builder.orderByRaw("`" + COLUMN_REGISTERED + "` = 1 AND `" + COLUMN_NO_RECENT_AUTH + "` = 0 AND `" + COLUMN_FIRST_NAME + "` LIKE ? " + aroundDirection, new SelectArg(SqlType.STRING, term));
                _builder.orderByRaw("`" + COLUMN_REGISTERED + "` = 1 AND `" + COLUMN_NO_RECENT_AUTH + "` = 0 AND `" + COLUMN_LAST_NAME + "` LIKE ? " + aroundDirection, new SelectArg(SqlType.STRING, term));
                _builder.orderByRaw("`" + COLUMN_FIRST_NAME + "` LIKE ? " + aroundDirection, new SelectArg(SqlType.STRING, term));
                _builder.orderByRaw("`" + COLUMN_LAST_NAME + "` LIKE ? " + aroundDirection, new SelectArg(SqlType.STRING, term));
                _builder.orderByRaw("CASE WHEN `" + COLUMN_FIRST_NAME + "` GLOB '[A-Za-z]*' THEN '1' ELSE '2' END ASC"); // alphabet names to the top
                _builder.orderByRaw("`" + COLUMN_FIRST_NAME + "` COLLATE NOCASE " + globDirection);
                _builder.orderByRaw("`" + COLUMN_LAST_NAME + "` COLLATE NOCASE " + globDirection);
                return this;
            }
            // Sorts by the chosen column, then always by first name ignoring case and by most
            // recent last-seen time.
            if (field != OrderBy.NONE) {
                if (field == OrderBy.INVITE_SENT_AT) {
                    _builder.orderBy(COLUMN_INVITE_SENT_AT_SEC, asc);
                } else if (field == OrderBy.CONTACT_QUALITY) {
                    _builder.orderBy(COLUMN_CONTACT_QUALITY, asc);
                    // Client quality breaks ties between equal server values, mostly rows still at
                    // the -2 sentinel.
                    _builder.orderByRaw("`" + COLUMN_CLIENT_CONTACT_QUALITY + (asc ? "`" : "` DESC"));
                } else if (field == OrderBy.REGISTERED) {
                    _builder.orderBy(COLUMN_REGISTERED, asc);
                } else if (field == OrderBy.FIRST_NAME) {
                    // Names starting with an ASCII letter sort before names starting with digits,
                    // symbols or emoji.
                    _builder.orderByRaw("CASE WHEN `" + COLUMN_FIRST_NAME + "` GLOB '[A-Za-z]*' THEN '1' ELSE '2' END ASC"); // alphabet names to the top
                } else if (field == OrderBy.HAS_ENTHUSIAST_ACCESS) {
                    _builder.orderBy(HAS_ENTHUSIAST_ACCESS, asc);
                }
                _builder.orderByRaw("`" + COLUMN_FIRST_NAME + "` COLLATE NOCASE");
                _builder.orderBy(COLUMN_LAST_SEEN_AT, false);  // Descending
            }

            return this;
        }

        /******************************** SUBQUERIES ********************************/
        private QueryBuilder<ConversationUser, Integer> getInConversationBuilder() throws SQLException {
            // Conversation users of non-deleted conversations, except hidden 1-on-1 ones and those
            // excluded from user discovery.
            return new Conversation.ConversationWhere()
                    .excludeDeleted()
                    .excludeHidden1On1()
                    .excludeExcludedFromUserDiscovery()
                    .userBuilder();
        }

        /**
         * Static so static helpers can pass it to includeOnlyContactsOrIn() and
         * includeOnlyForConversationUsers(); adds test-bot and broadcast exclusions to the set
         * above.
         */
        private static QueryBuilder<ConversationUser, Integer> getInNonBroadcastConversationBuilder() throws SQLException {
            return new Conversation.ConversationWhere()
                    .excludeDeleted()
                    .excludeHidden1On1()
                    .excludeTestBot()
                    .excludeExcludedFromUserDiscovery()
                    .excludeBroadcasts()
                    .userBuilder();
        }

        private QueryBuilder<ConversationUser, Integer> getIn1On1ConversationBuilder() throws SQLException {
            return new Conversation.ConversationWhere()
                    .excludeDeleted()
                    .excludeHidden()
                    .excludeGroupsAndBroadcasts()
                    .userBuilder();
        }

        /**
         * Conversation modification times are compared in milliseconds, so the seconds argument is
         * multiplied by 1000, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
         */
        private QueryBuilder<ConversationUser, Integer> getIn1On1ConversationModifiedBeforeBuilder(long modifiedBeforeSec) throws SQLException {
            return new Conversation.ConversationWhere()
                    .excludeDeleted()
                    .excludeHidden()
                    .excludeGroupsAndBroadcasts()
                    .includeOnlyLastModifiedBefore(modifiedBeforeSec * 1000)
                    .userBuilder();
        }

        private QueryBuilder<ConversationUser, Integer> getHiddenYFJConversationBuilder() throws SQLException {
            return new Conversation.ConversationWhere()
                    .excludeDeleted()
                    .excludeGroupsAndBroadcasts()
                    .includeOnlyHidden()
                    .includeOnlyCreationLocation(ConversationCreationLocation.YOUR_FRIEND_JOINED)
                    .userBuilder();
        }

        /**
         * No hidden filter here, unlike getIn1On1ConversationBuilder(), so hidden 1-on-1
         * conversations count too.
         */
        private QueryBuilder<ConversationUser, Integer> getInVisible1On1OrInvitedConversationBuilder() throws SQLException {
            return new Conversation.ConversationWhere()
                    .excludeDeleted()
                    .excludeGroupsAndBroadcasts()
                    .userBuilder();
        }

        /**
         * No deleted filter, so deleted invite conversations still count.
         */
        private QueryBuilder<ConversationUser, Integer> getInHighPriorityInviteConversationBuilder() throws SQLException {
            return new Conversation.ConversationWhere()
                    .excludeGroupsAndBroadcasts()
                    .includeOnlyHighPriorityInvites()
                    .userBuilder();
        }

        private QueryBuilder<ConversationUser, Integer> getInHighPriorityInviteOrHiddenHsInvitesConversationBuilder() throws SQLException {
            return new Conversation.ConversationWhere()
                    .excludeGroupsAndBroadcasts()
                    .includeOnlyHighPriorityOrHiddenHsInvites()
                    .userBuilder();
        }

        /**
         * Selects the user-id column so the result serves as an IN subquery over user row ids.
         */
        private QueryBuilder<ConversationUser, Integer> getLastWatchedAtOrAfterConversationUserBuilder(final long sinceSec, final Conversation conversation) throws SQLException {
            return new ConversationUser.ConversationUserWhere()
                    .includeOnlyInConversation(conversation)
                    .includeOnlyLastWatchedAtOrAfter(sinceSec)
                    .orderBy(ConversationUser.OrderBy.LAST_WATCHED_MESSAGE_UPDATED_AT, Order.DESCENDING)
                    .getBuilder()
                    .selectColumns(CONVERSATION_USER_COLUMN_USER_ID);
        }

    }

    /*************************** STATIC HELPERS ***************************/

    @NonNull
    private static TaskObservable<User> create(@NonNull final User user) {
        // Inserts the row in a HIGH-priority task and returns the same instance, which OrmLite
        // gives its generated id; a SQL error becomes a RuntimeException.
        return QueryTaskFactory.buildUnsafe(new PriorityQueueTask<User>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public User access() {
                try {
                    user.daoCreate();
                    return user;
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }).submit();
    }

    /**
     * Casts the manager's current user to User; a null result makes excludeCurrentUser() and
     * includeOnlyCurrentUser() add no filter.
     */
    @kotlin.Deprecated(
            message = "Use the UserManagerIntf's `currentUser` computed property extension instead.",
            replaceWith = @ReplaceWith(
                    expression = "ApplicationIntf.getUserManager()!!.currentUser",
                    imports = {"co.prisator.hbmx.mp.ApplicationIntf", "co.prisator.marcopolo.utils.currentUser"}
            )
    )
    @Nullable
    public static User currentUser() {
        UserManagerIntf userManager = MPApplication.getInstance().getAppComponent().getUserManager();
        PlatformUtils.AssertNonnull(userManager);
        return (User) userManager.getCurrentUserIntf();
    }

    @Nullable
    public static String currentUserXID() {
        // Reads the XID from the user manager without loading a row.
        UserManagerIntf userManager = MPApplication.getInstance().getAppComponent().getUserManager();
        PlatformUtils.AssertNonnull(userManager);
        return userManager.getUserID();
    }

    /**
     * Applies a server payload field by field inside a sync task and saves once at the end if
     * anything changed. JSONObject.isNull is true both for a missing key and for JSON null, so
     * only present, non-null keys are applied; absent keys reset some fields only for sync-type
     * payloads.
     */
    @NonNull
    public TaskObservable<User> updateWithSyncPayload(@NonNull final JSONObject payload, @NonNull final SyncPayloadType type) {
        return QueryTaskFactory.buildUnsafe(SyncJobService.buildSyncTask(() -> {
            try {
                // Test-bot rows are never updated from payloads; the task yields null for them.
                if (isTestBotUser()) {
                    return null;
                }
                boolean userModified = false;
                if (!payload.isNull("is_registered")) {
                    final boolean newRegistered = payload.getBoolean("is_registered");
                    if (newRegistered != _registered) {
                        setRegistered(newRegistered);
                        // A user who becomes registered is undeleted in the same pass.
                        if (isRegistered()) {
                            setDeleted(false);
                        }
                        userModified = true;
                    }

                }
                if (!payload.isNull("was_ever_registered")) {
                    final boolean wasEverRegistered = payload.getBoolean("was_ever_registered");
                    if (wasEverRegistered != _wasEverRegistered) {
                        setWasEverRegistered(wasEverRegistered);
                        userModified = true;
                    }

                }
                if (!payload.isNull("deleted")) {
                    final boolean newDeleted = payload.getBoolean("deleted");
                    if (_deleted != newDeleted) {
                        setDeleted(newDeleted);
                        userModified = true;
                    }
                }
                // Names from the server are only applied to users without a device
                // contact ID, or to deleted users.
                if (!isContact() || isDeleted()) {
                    if (!payload.isNull("first_name")) {
                        String firstName = payload.getString("first_name");
                        if (!firstName.equals(_firstName)) {
                            setFirstName(firstName);
                            userModified = true;
                        }
                    }
                }
                if (!isContact() || isDeleted()) {
                    if (!payload.isNull("last_name")) {
                        String lastName = payload.getString("last_name");
                        if (!lastName.equals(_lastName)) {
                            setLastName(lastName);
                            userModified = true;
                        }
                    }
                }
                // The server value is stored only while no server quality is set yet, and then
                // mirrored to the conversation whose recipient is this user. The needs-update flag
                // is cleared whenever the key is present, so that branch always counts as a
                // change.
                if (!payload.isNull("contact_quality")) {
                    if (!isContactQualitySet()) {
                        int serverQuality = payload.getInt("contact_quality");
                        if (serverQuality != _contactQuality) {
                            setServerContactQuality(serverQuality);
                            // Keep the conversation's recipient quality in sync.
                            Conversation conversation = Conversation.queryByRecipient(this).get();
                            if (conversation != null) {
                                conversation.setRecipientQuality(serverQuality);
                                conversation.update();
                            }
                            userModified = true;
                        }
                    }
                    setContactQualityNeedsUpdate(false);
                    userModified = true;
                }
                if (!payload.isNull("icon_id")) {
                    String newIconId = payload.getString("icon_id");
                    if (!newIconId.equals(_iconID)) {
                        setIconID(newIconId);
                        userModified = true;
                    }
                }
                if (!payload.isNull("cid")) {
                    String newCID = payload.getString("cid");
                    if (!newCID.equals(_conversationMapping)) {
                        setConversationMapping(newCID);
                        userModified = true;
                    }
                }
                if (!payload.isNull("swarmable")) {
                    boolean newSwarmable = payload.getBoolean("swarmable");
                    if (_swarmable != newSwarmable) {
                        setSwarmable(newSwarmable);
                        userModified = true;
                    }
                }
                // A present birthday is stored and marked as from the server when it differs or
                // the old one was local.
                if (!payload.isNull("birthday")) {
                    String newBirthday = payload.getString("birthday");
                    if (!StringUtils.equals(_birthday, newBirthday) || !isBirthdayFromServer()) {
                        setBirthday(newBirthday);
                        setBirthdayFromServer(true);
                        userModified = true;
                    }
                } else if (isBirthdayFromServer() && getBirthday() != null) {
                    // Without the key, a server-sourced birthday is cleared only for REQUEST, SYNC
                    // and SYNC_INITIAL payloads; local birthdays stay.
                    switch (type) {
                        case REQUEST:
                        case SYNC:
                        case SYNC_INITIAL:
                            setBirthday(null);
                            userModified = true;
                            break;
                        default:
                            break;
                    }
                }
                if (!payload.isNull("no_recent_auth")) {
                    boolean newNoRecentAuth = payload.getBoolean("no_recent_auth");
                    if (_noRecentAuth != newNoRecentAuth) {
                        setNoRecentAuth(newNoRecentAuth);
                        // Becoming marked stamps the current time in epoch seconds; unmarking
                        // leaves the old stamp.
                        if (getNoRecentAuth()) {
                            setNoRecentAuthAt(System.currentTimeMillis() / 1000);
                        }
                        userModified = true;
                    }
                } else if (type.isOfSyncVariety()) {
                    // A sync-type payload without the key clears the mark and always counts as a
                    // change, even when it was already clear.
                    setNoRecentAuth(false);
                    userModified = true;
                }
                if (!payload.isNull("service_account")) {
                    boolean newValue = payload.getBoolean("service_account");
                    if (_serviceAccount != newValue) {
                        setServiceAccount(newValue);
                        userModified = true;
                    }
                }
                if (!payload.isNull("last_active")) {
                    // Parsed as a double and truncated, e.g. 1700000000.9 gives 1700000000.
                    long newValue = (long) payload.getDouble("last_active");
                    Instant lastActiveAt = Instant.ofEpochSecond(newValue);
                    if (lastActiveAt.isAfter(getLastSeenAt())) {
                        setLastSeenAt(lastActiveAt);
                        userModified = true;
                    }
                    // Any payload with last_active makes the active date visible again.
                    if (getIsActiveDateHidden()) {
                        setIsActiveDateHidden(false);
                        userModified = true;
                    }
                } else if (type.isOfSyncVariety() && !getIsActiveDateHidden()) {
                    // A sync-type payload without last_active hides the active date.
                    setIsActiveDateHidden(true);
                    userModified = true;
                }
                // Counts as a change whenever present, even when the value is unchanged.
                if (!payload.isNull("signup_at")) {
                    long newSignupDate = (long) payload.getDouble("signup_at");
                    if (newSignupDate != _signupDate) {
                        setSignupDateSec(newSignupDate);
                    }
                    userModified = true;
                }
                if (!payload.isNull("enthusiast")) {
                    final boolean newEnthusiast = payload.getBoolean("enthusiast");
                    if (newEnthusiast != _hasEnthusiastAccess) {
                        setHasEnthusiastAccess(newEnthusiast);
                        userModified = true;
                    }
                }
                if (!payload.isNull("storage")) {
                    final boolean newStorage = payload.getBoolean("storage");
                    if (newStorage != _hasStorageAccess) {
                        setHasStorageAccess(newStorage);
                        userModified = true;
                    }
                }
                if (!payload.isNull("pro")) {
                    final boolean newPro = payload.getBoolean("pro");
                    if (newPro != _hasProAccess) {
                        setHasProAccess(newPro);
                        userModified = true;
                    }
                }
                if (!payload.isNull("max")) {
                    final boolean newMax = payload.getBoolean("max");
                    if (newMax != _hasMaxAccess) {
                        setHasMaxAccess(newMax);
                        userModified = true;
                    }
                }
                if (!payload.isNull("guest_pass")) {
                    final boolean newIsUsingGuestPass = payload.getBoolean("guest_pass");
                    if (newIsUsingGuestPass != _isUsingGuestPass) {
                        setIsUsingGuestPass(newIsUsingGuestPass);
                        userModified = true;
                    }
                }
                if (userModified) {
                    // Passes UpdateSynchronous.FALSE for sync-type payloads and TRUE for the
                    // others.
                    update(type.isOfSyncVariety() ? UpdateSynchronous.FALSE : UpdateSynchronous.TRUE);
                }
                // Returns this instance with the changes applied, whether or not anything changed.
                return User.this;
            } catch (JSONException e) {
                Log.error("Failed to update user", e);
                throw new RuntimeException(e);
            }
        })).submit();
    }

    /**
     * Registered contacts or registered conversation members, minus the current user and
     * exclusions, searched and sorted; null on a SQL error.
     */
    @Nullable
    public static PreparedQuery<User> getRegisteredContactsOrInConversationPreparedQuery(@Nullable String searchText, @Nullable Set<User> exclusions, @NonNull OrderBy field, @NonNull Order order) {
        try {
            final UserWhere userWhere = getRegisteredContactsOrInConversationWhere(searchText, exclusions, field, order);
            return userWhere.builder().prepare();
        } catch (SQLException e) {
            Log.error("Failed to get registered users", e);
            return null;
        }
    }

    /**
     * Same filters without the registered requirement; the search text also feeds the EXACT_NAME
     * orderings.
     */
    @Nullable
    public static PreparedQuery<User> getAllContactsOrInConversationPreparedQuery(@Nullable String searchText, @Nullable Set<User> exclusions, @NonNull OrderBy field, @NonNull Order order) {
        try {
            UserWhere where = getContactsOrInConversationWhere(searchText, exclusions);
            return where.orderBy(field, order, searchText).builder().prepare();
        } catch (SQLException e) {
            Log.error("Failed to get registered users", e);
            return null;
        }
    }

    @CheckResult
    public static TaskObservable<List<User>> queryAllWithXids(List<String> xids) {
        // Users with any of these XIDs, blocked ones excluded, by first name; an empty list on a
        // SQL error.
        return QueryTaskFactory.<List<User>>build(() -> {
            try {
                final QueryBuilder<User, Integer> builder = getAllWithXidsBuilder(xids);
                return builder.query();
            } catch (SQLException e) {
                Log.error("Failed to query all", e);
                return Collections.emptyList();
            }
        }).submit();
    }

    public static PreparedQuery<User> getAllContactsOrInConversationPreparedQuery(String search, Set<User> exclusions) {
        return getAllContactsOrInConversationPreparedQuery(search, exclusions, OrderBy.FIRST_NAME, Order.ASCENDING);
    }

    /**
     * Users of non-broadcast conversations, minus the current user, searched and sorted by first
     * name; null on a SQL error.
     */
    public static PreparedQuery<User> getAllInOneOnOnesOrGroupConversationsPreparedQuery(String searchText) {
        try {
            return new UserWhere()
                    .excludeCurrentUser()
                    .includeOnlyForConversationUsers(UserWhere.getInNonBroadcastConversationBuilder())
                    .searchText(searchText)
                    .orderBy(OrderBy.FIRST_NAME, Order.ASCENDING, searchText)
                    .builder()
                    .prepare();
        } catch (SQLException e) {
            Log.error("Failed to get registered users", e);
            return null;
        }
    }

    /**
     * Two stages: the inner where selects ids of matching contacts, and a fresh UserWhere
     * restricts to those ids, so the ordering is applied on its own builder without the search's
     * bound arguments.
     */
    public static PreparedQuery<User> getAllContactsBestPhone(String searchText, OrderBy field, Order order) {
        try {
            final UserWhere where = new UserWhere()
                    .excludeCurrentUser()
                    .includeOnlyContacts()
                    .searchText(searchText);
            return new UserWhere()
                    .includeOnlyUsers(where.builder())
                    .orderBy(field, order)
                    .builder()
                    .prepare();
        } catch (SQLException e) {
            Log.error("Failed to get registered users", e);
            return null;
        }
    }

    @Nullable
    public static PreparedQuery<User> getAllContactsAllPhoneNumbers(@NonNull String searchText, @NonNull OrderBy field, @NonNull Order order) {
        // Every contact row matching the search, one per stored number, sorted with the search
        // text available to EXACT_NAME orderings.
        try {
            final UserWhere where = new UserWhere()
                    .excludeCurrentUser()
                    .includeOnlyContacts()
                    .searchText(searchText);
            return where.orderBy(field, order, searchText).builder().prepare();
        } catch (SQLException e) {
            Log.error("Failed to prepare all contacts all phone numbers query", e);
            return null;
        }
    }

    @Nullable
    public static PreparedQuery<User> getRegisteredContactsOrInConversationPreparedQuery(String searchText) {
        return getRegisteredContactsOrInConversationPreparedQuery(searchText, null, OrderBy.FIRST_NAME, Order.ASCENDING);
    }

    /**
     * Matches the raw stored number; with FALSE only registered rows match. Null on a SQL error.
     */
    @Nullable
    public static PreparedQuery<User> getUserByPhoneQuery(@NonNull String phone, IncludeUnregistered includeUnregistered) {
        try {
            final UserWhere userWhere = new UserWhere().includeOnlyPhone(phone);
            if (includeUnregistered == IncludeUnregistered.FALSE) {
                userWhere.includeOnlyRegistered();
            }
            return userWhere.builder().prepare();
        } catch (SQLException e) {
            Log.error("Failed to get user by phone", e);
        }
        return null;
    }

    /**
     * Registered contacts or conversation members not in any visible 1-on-1 conversation, searched
     * and sorted by first name; the id exclusion is added only for a non-empty list. Null on a SQL
     * error.
     */
    @Nullable
    public static UserWhere getRegisteredContactsNotIn1On1ConversationsWhere(@Nullable String searchText, @Nullable List<Integer> excludeIDs) {
        try {
            final UserWhere userWhere = getWhereAllRegistered();
            userWhere.includeOnlyContactsOrInConversation();
            if (excludeIDs != null && !excludeIDs.isEmpty()) {
                userWhere.excludeIDs(excludeIDs);
            }
            userWhere.excludeIn1On1Conversation();
            userWhere.searchText(searchText);
            userWhere.orderBy(OrderBy.FIRST_NAME, Order.ASCENDING);
            return userWhere;
        } catch (SQLException e) {
            Log.error("Failed to get registered users", e);
            return null;
        }
    }

    @Nullable
    public static PreparedQuery<User> getRegisteredContactsNotIn1On1ConversationsPreparedQuery(@Nullable String searchText) {
        try {
            final UserWhere userWhere = getRegisteredContactsNotIn1On1ConversationsWhere(searchText, null);
            PlatformUtils.AssertNonnull(userWhere);
            return userWhere.builder().prepare();
        } catch (SQLException e) {
            Log.error("Failed to get registered users", e);
            return null;
        }
    }

    /**
     * Adds the registered filter to the shared contacts-or-conversation where before ordering.
     */
    @NonNull
    private static UserWhere getRegisteredContactsOrInConversationWhere(@Nullable String searchText, @Nullable Set<User> exclusions, @NonNull OrderBy field, @NonNull Order order) throws SQLException {
        return getContactsOrInConversationWhere(searchText, exclusions)
                .includeOnlyRegistered()
                .orderBy(field, order);
    }

    /**
     * Each excluded user drops its own row id and, when it is a contact, every row of the same
     * device contact; e.g. excluding a user with contact ID 12 also hides that contact's other
     * numbers.
     */
    @NonNull
    private static UserWhere getContactsOrInConversationWhere(@Nullable String searchText, @Nullable Set<User> exclusions) throws SQLException {
        final List<Integer> excludeIDs;
        final List<String> excludeContactIds;
        if (exclusions != null) {
            excludeIDs = new ArrayList<>(exclusions.size());
            excludeContactIds = new ArrayList<>(exclusions.size());
            for (final User excludeUser : exclusions) {
                excludeIDs.add(excludeUser.getID());
                if (excludeUser.getDeviceContactID() != null) {
                    excludeContactIds.add(excludeUser.getDeviceContactID());
                }
            }
        } else {
            excludeIDs = null;
            excludeContactIds = null;
        }

        final UserWhere userWhere = new UserWhere()
                .excludeCurrentUser()
                .includeOnlyContactsOrInConversation()
                .searchText(searchText);

        if (excludeIDs != null) {
            userWhere.excludeIDs(excludeIDs);
        }
        if (excludeContactIds != null) {
            userWhere.excludeContactIDs(excludeContactIds);
        }

        return userWhere;
    }

    @CheckResult
    @NonNull
    public TaskObservable<Conversation> queryMostRecentlyModifiedGroup() {
        // Most recently modified non-deleted group containing this user; null on a SQL error or no
        // match.
        return QueryTaskFactory.build(() -> {
            try {
                return new Conversation.ConversationWhere()
                        .excludeDeleted()
                        .includeOnlyGroups()
                        .includeOnlyWithUser(User.this)
                        .orderBy(Conversation.OrderBy.MODIFIED_AT, CommonDaoModel.Order.DESCENDING)
                        .builder()
                        .queryForFirst();
            } catch (SQLException e) {
                Log.error("Failed to get oldest conversation", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<Long> queryHasEmojiInNameCount() {
        // Counts rows flagged with an emoji in the name, current user excluded; null on a SQL
        // error.
        return QueryTaskFactory.build(() -> {
            try {
                return new UserWhere()
                        .excludeCurrentUser()
                        .includeOnlyHasEmojiInName()
                        .builder()
                        .countOf();
            } catch (SQLException e) {
                Log.error("Failed to queryHasEmojiInNameCount", e);
                return null;
            }
        }).submit();
    }

    /*************************** BATCHERS ***************************/

    @CheckResult
    @NonNull
    public static TaskObservable<User> queryById(int id) {
        // First row with this id among rows UserWhere allows, so the excluded XID row never comes
        // back; null on no match or a SQL error.
        return QueryTaskFactory.build(() -> {
            try {
                return new UserWhere()
                        .includeOnlyID(id)
                        .builder()
                        .queryForFirst();
            } catch (SQLException e) {
                Log.error("Failed to get user by user ID", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<User> queryByXid(@NonNull String xid) {
        // queryForFirst returns one row even when several share the XID; queryMultipleByXid()
        // returns them all.
        return QueryTaskFactory.build(() -> {
            try {
                return new UserWhere()
                        .includeOnlyXID(xid)
                        .builder()
                        .queryForFirst();
            } catch (SQLException e) {
                Log.error("Failed to get user by user XID", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<User> queryByExternalId(@NonNull String externalId) {
        return QueryTaskFactory.build(() -> {
            try {
                return new UserWhere()
                        .includeOnlyExternalId(externalId)
                        .builder()
                        .queryForFirst();
            } catch (SQLException e) {
                Log.error("Failed to get user by external ID", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<User> queryByXidUnsafe(@NonNull String xid) {
        // Same query as queryByXid(), built through buildUnsafe().
        return QueryTaskFactory.buildUnsafe(() -> {
            try {
                return new UserWhere()
                        .includeOnlyXID(xid)
                        .builder()
                        .queryForFirst();
            } catch (SQLException e) {
                Log.error("Failed to get user by user XID", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryMultipleByXid(@NonNull String xid) {
        // All rows with this XID; null on a SQL error.
        return QueryTaskFactory.build(() -> {
            try {
                return new UserWhere()
                        .includeOnlyXID(xid)
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to get multiple users by XID", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryByIds(@NonNull List<Integer> ids) {
        // Rows for these ids in no guaranteed order; null on a SQL error.
        return QueryTaskFactory.build(() -> {
            try {
                return new UserWhere()
                        .includeOnlyIDs(ids)
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to get users by user IDs", e);
                return null;
            }
        }).submit();
    }

    /**
     * Contacts whose stored number carries the Mexico country code (+52).
     */
    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryAllContactsWithMexicoPhoneNumber() {
        return QueryTaskFactory.build(() -> {
            try {
                return new UserWhere()
                        .includeOnlyContacts()
                        .includeOnlyPhoneStartingWith("+52")
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to query contacts with a Mexico phone number", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryAllByContactId(@NonNull String deviceContactId) {
        // All rows of one device contact, one per stored number; null on a SQL error.
        return QueryTaskFactory.build(() -> {
            try {
                return new UserWhere()
                        .includeOnlyContactID(deviceContactId)
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to get user by user XID", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryByContactIds(@NonNull List<String> deviceContactIds, boolean registered) {
        // registered true keeps registered rows with a non-test phone; false keeps unregistered
        // rows.
        return QueryTaskFactory.build(() -> {
            try {
                final UserWhere usersWhere = new UserWhere().includeOnlyContactIDs(deviceContactIds);
                return (registered ? usersWhere.includeOnlyRegistered() : usersWhere.excludeRegistered())
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to get user by user XID", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<User> queryPrimaryPhoneByContactId(@NonNull String deviceContactId, @Nullable String xid) {
        // Primary-number row of a contact; passing xid excludes that user, which setRegistered()
        // uses to skip the row being promoted.
        return QueryTaskFactory.build(() -> {
            try {
                final UserWhere usersWhere = new UserWhere()
                        .includeOnlyContactID(deviceContactId)
                        .includeOnlyWithContactTypePrimaryNumber();
                if (xid != null) {
                    final HashSet<String> xidSet = new HashSet<>();
                    xidSet.add(xid);
                    usersWhere.excludeUserXids(xidSet);
                }
                return usersWhere
                        .builder()
                        .queryForFirst();
            } catch (SQLException e) {
                Log.error("Failed to get user by user XID", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<User> queryByPhone(@NonNull String phone) {
        // First row whose raw stored number equals phone; null on no match or a SQL error.
        return QueryTaskFactory.build(() -> {
            try {
                return new UserWhere()
                        .includeOnlyPhone(phone)
                        .builder()
                        .queryForFirst();
            } catch (SQLException e) {
                Log.error("Failed to get user by phone", e);
                return null;
            }
        }).submit();
    }

    /**
     * query() looks up by raw phone; create() inserts a bare phone row when the lookup finds
     * nothing.
     */
    @NonNull
    public static TaskObservable<User> queryOrCreateByPhone(@NonNull final String phone) {
        return QueryTaskFactory.buildUnsafe(new QueryOrCreateTask<User>() {
            @Override
            @Nullable
            public User query() {
                return User.queryByPhone(phone).get();
            }

            @Override
            @NonNull
            public User create() {
                return User.create(new User(phone)).get();
            }
        }).submit();
    }

    /**
     * Finds or creates the row for a phone and/or XID, merging a phone-only row into the XID row
     * when both exist. create() relies on query() having run first on the same task object, since
     * it reads the row query() remembered.
     */
    @NonNull
    @Contract("null, null -> fail")
    public static TaskObservable<User> queryOrCreateByPhoneOrXID(@Nullable final String phone, @Nullable final String xid) {
        // Unlike the external-ID variant, both identifiers missing throws instead of only
        // asserting.
        if (phone == null && xid == null) {
            throw new IllegalArgumentException("queryOrCreateByPhoneOrXID called with null phone and xid");
        }
        return QueryTaskFactory.buildUnsafe(new QueryOrCreateTask<User>() {
            private volatile User _existingUserByPhone;

            @Override
            @Nullable
            public User query() {
                // Without a phone nothing can be found by number, so create() decides by XID
                // alone.
                if (phone == null) {
                    return null;
                }
                User user = User.queryByPhone(phone).get();
                if (user == null) {
                    return null;
                }
                if (xid != null) {
                    String userXid = user.getXID();
                    if (userXid == null || !userXid.equals(xid)) {
                        // Remember the phone match so create() can merge it into the XID user.
                        _existingUserByPhone = user;
                        return null;
                    }
                }
                return user;
            }

            @Override
            @NonNull
            public User create() {
                // No XID: a plain phone row is created.
                if (xid == null) {
                    return User.create(new User(phone)).get();
                }
                User user = User.queryByXid(xid).get();
                if (user != null) {
                    // The phone row's contact data moves to the XID row; names and photo move only
                    // when the XID row is not deleted, and a deleted XID row loses its photo
                    // instead.
                    if (_existingUserByPhone != null) {
                        user.setPhoneType(_existingUserByPhone.getPhoneType());
                        user.setDeviceRawID(_existingUserByPhone.getDeviceRawID());
                        user.setDeviceContactID(_existingUserByPhone.getDeviceContactID());
                        user.setSwarmable(_existingUserByPhone.isSwarmable());
                        user.setBirthday(_existingUserByPhone.getBirthday());
                        user.setPriorityInfo(_existingUserByPhone.getPriorityInfo());
                        if (user.isDeleted()) {
                            user.setPhotoURI(null);
                        } else {
                            user.setFirstName(_existingUserByPhone.getFirstName());
                            user.setLastName(_existingUserByPhone.getLastName());
                            user.setPhotoURI(_existingUserByPhone.getPhotoURI());
                        }
                        // The old row gives up the number and is saved before the XID row takes
                        // it, so the number is never saved on both rows at once.
                        _existingUserByPhone.setPhone(null);
                        _existingUserByPhone.update().await();
                    }
                    user.setPhone(phone);
                    user.update().await();
                    return user;
                }
                // No XID row exists yet, so the phone row is adopted by giving it the XID.
                if (_existingUserByPhone != null) {
                    _existingUserByPhone.setXID(xid);
                    _existingUserByPhone.update().await();
                    return _existingUserByPhone;
                }
                // Neither row exists: a new row gets both phone and XID.
                User newUser = new User(phone);
                newUser.setXID(xid);
                return User.create(newUser).get();
            }
        }).submit();
    }

    /**
     * Same merge rules as queryOrCreateByPhoneOrXID(), keyed on external ID. Both identifiers
     * missing only fails an assertion, and empty strings are asserted against.
     */
    @NonNull
    @Contract("null, null -> fail")
    public static TaskObservable<User> queryOrCreateByExternalIdOrXID(@Nullable final String externalId, @Nullable final String xid) {
        if (externalId == null && xid == null) {
            PlatformUtils.AssertionFailure("queryOrCreateByExternalIdOrXID called with null external ID and XID");
        }
        if (externalId != null) {
            PlatformUtils.Assert(!externalId.isEmpty(), "Received an empty external ID!");
        }
        if (xid != null) {
            PlatformUtils.Assert(!xid.isEmpty(), "Received an empty XID!");
        }
        // Submitted directly rather than through QueryTaskFactory.buildUnsafe() like the phone
        // variant.
        return new QueryOrCreateTask<User>() {
            // The remembered external-ID row is read and written under _existingUserLock in both
            // query() and create().
            @GuardedBy("_existingUserLock")
            private volatile User _existingUserByExternalId;
            @NonNull
            private final Object _existingUserLock = new Object();

            @Override
            @Nullable
            public User query() {
                if (externalId == null) {
                    return null;
                }
                User user = User.queryByExternalId(externalId).get();
                if (user == null) {
                    return null;
                }
                if (xid != null) {
                    String userXid = user.getXID();
                    if (userXid == null || !userXid.equals(xid)) {
                        // Remember the external ID match so create() can merge it into the XID user.
                        synchronized (_existingUserLock) {
                            _existingUserByExternalId = user;
                            return null;
                        }
                    }
                }
                return user;
            }

            @Override
            @NonNull
            public User create() {
                // With no XID, the constructor's assertion still requires the external ID.
                if (xid == null) {
                    return User.create(new User(externalId, xid)).get();
                }
                User user = User.queryByXid(xid).get();
                if (user != null) {
                    synchronized (_existingUserLock) {
                        if (_existingUserByExternalId != null) {
                            user.setPhoneType(_existingUserByExternalId.getPhoneType());
                            user.setDeviceRawID(_existingUserByExternalId.getDeviceRawID());
                            user.setDeviceContactID(_existingUserByExternalId.getDeviceContactID());
                            user.setSwarmable(_existingUserByExternalId.isSwarmable());
                            user.setBirthday(_existingUserByExternalId.getBirthday());
                            user.setPriorityInfo(_existingUserByExternalId.getPriorityInfo());
                            if (user.isDeleted()) {
                                user.setPhotoURI(null);
                            } else {
                                user.setFirstName(_existingUserByExternalId.getFirstName());
                                user.setLastName(_existingUserByExternalId.getLastName());
                                user.setPhotoURI(_existingUserByExternalId.getPhotoURI());
                            }
                            // The old row gives up the external ID and is saved before the XID row
                            // takes it.
                            _existingUserByExternalId.setExternalId(null);
                            _existingUserByExternalId.update().await();
                        }
                    }
                    user.setExternalId(externalId);
                    user.update().await();
                    return user;
                }
                synchronized (_existingUserLock) {
                    if (_existingUserByExternalId != null) {
                        _existingUserByExternalId.setXID(xid);
                        _existingUserByExternalId.update().await();
                        return _existingUserByExternalId;
                    }
                }
                // Neither row exists: a new row carries both identifiers.
                return User.create(new User(externalId, xid)).get();
            }
        }.submit();
    }

    @NonNull
    public static TaskObservable<User> queryOrCreateByContact(@NonNull final Contact contact) {
        // A row found by phone gets the contact's data through applyToUser but is not saved here;
        // a new row is built from the contact, scored with updateClientContactQuality() and typed
        // before insertion.
        return QueryTaskFactory.buildUnsafe(new QueryOrCreateTask<User>(QueryOrCreateTask.PreemptiveQueryState.FALSE) {
            @Override
            @Nullable
            public User query() {
                User user = User.queryByPhone(contact.getPhone()).get();
                if (user != null) {
                    contact.applyToUser(user);
                }
                return user;
            }

            @Override
            @NonNull
            public User create() {
                User user = new User(contact.getPhone(), contact.getPhoneType(), contact.getId(),
                        contact.getContactID(), contact.getFirstName(), contact.getLastName(), contact.getPhotoURI(),
                        contact.getEmail(), contact.getBirthday(), contact.getPriorityInfo());
                user.updateClientContactQuality();
                user.setContactType(contact.getContactType());
                return User.create(user).get();
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryInvitedUsers() {
        // Unregistered users with a recorded invite, current user excluded; an empty list on a SQL
        // error.
        return QueryTaskFactory.<List<User>>build(() -> {
            try {
                return new UserWhere()
                        .excludeCurrentUser()
                        .excludeRegistered()
                        .includeOnlyInvited()
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to query all invited users", e);
                return Collections.emptyList();
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryContactsWithEmail() {
        // Contacts with a stored email; an empty list on a SQL error.
        return QueryTaskFactory.<List<User>>build(() -> {
            try {
                return new UserWhere()
                        .includeOnlyContacts()
                        .includeOnlyWithEmail()
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to query all invited users", e);
                return Collections.emptyList();
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryContactsWithPhoneButNoXid() {
        // Rows with a phone but no XID, minus the current user, service accounts and the test
        // number.
        return QueryTaskFactory.<List<User>>build(() -> {
            try {
                return new UserWhere()
                        .excludeCurrentUser()
                        .excludeServiceAccounts()
                        .excludeUsersWithXids()
                        .includeOnlyUsersWithPhone()
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to query contacts with phone numbers: {}", e.getLocalizedMessage());
                return Collections.emptyList();
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryUsersWithAnXid() {
        // Rows with an XID, minus the current user, service accounts and the test number.
        return QueryTaskFactory.<List<User>>build(() -> {
            try {
                return new UserWhere()
                        .excludeCurrentUser()
                        .excludeServiceAccounts()
                        .includeOnlyUsersWithXids()
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to query users with an XID: {}", e.getLocalizedMessage());
                return Collections.emptyList();
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryBlockedUsers() {
        // Blocked users other than the current user; null on a SQL error, unlike the list helpers
        // above that return an empty list.
        return QueryTaskFactory.build(() -> {
            try {
                return new UserWhere()
                        .excludeCurrentUser()
                        .includeOnlyBlocked()
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to get blocked users", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryUsersWhoHaveSeen(@NonNull final Message message) {
        // Users of the message's conversation whose last-watched time is at or after the message's
        // creation second, minus the current user.
        return QueryTaskFactory.<List<User>>build(() -> {
            try {

                return new UserWhere()
                        .includeLastWatchedAt(message.getCreatedAt().getEpochSecond(), message.getConversation())
                        .excludeCurrentUser()
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to get users who have seen a message given a specific timestamp and conversation", e);
                return Collections.emptyList();
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryTopHomeInviteSuggestion(final long maxCount, final long inviteCooldownSec, final List<Integer> excludeIds) {
        // Home invite suggestions capped at maxCount, best quality first; null on a SQL error.
        return QueryTaskFactory.build(() -> {
            try {
                final UserWhere userWhere = getHomeInviteSuggestionsUserWhere(inviteCooldownSec, excludeIds);
                return userWhere.builder()
                        .limit(maxCount)
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to get invite suggestion", e);
                return null;
            }
        }).submit();
    }

    @NonNull
    public static TaskObservable<Map<User, Conversation>> queryMostRecentlyModifiedGroupsForNonContactUsers() {
        // Maps each registered non-contact member of a conversation to its most recently modified
        // group, running one group query per user and skipping users without a group.
        return QueryTaskFactory.buildUnsafe(() -> {
            Map<User, Conversation> usersToGroups = new HashMap<>();
            List<User> users = runQuery(User.getRegisteredContactsOrInConversationPreparedQuery(null)).get();
            for (User user : users) {
                if (user.isContact()) {
                    continue;
                }
                Conversation group = user.queryMostRecentlyModifiedGroup().get();
                if (group != null) {
                    usersToGroups.put(user, group);
                }
            }
            return usersToGroups;
        }).submit();
    }

    @NonNull
    public static TaskObservable<List<User>> querySecondsAutoAddApplicable(final int activeDays) {
        // Up to 100 recently active registered users eligible for Seconds auto-add; null on a SQL
        // error.
        return QueryTaskFactory.build(() -> {
            try {
                return getAllApplicableForSecondsAutoAdd(activeDays).query();
            } catch (SQLException e) {
                Log.error("Failed to get Seconds auto-add applicable", e);
                return null;
            }
        }).submit();
    }

    @NonNull
    public static TaskObservable<List<User>> querySecondsAutoAddEligibleOneOnOnes(final int activeDays, final long limit) {
        return QueryTaskFactory.build(() -> {
            try {
                return getSecondsAutoAddEligibleOneOnOnes(activeDays, limit).query();
            } catch (SQLException e) {
                Log.error("Failed to get Seconds auto-add applicable", e);
                return null;
            }
        }).submit();
    }

    @NonNull
    public static TaskObservable<List<User>> querySecondsAutoAddEligibleContacts(final int activeDays, final long limit) {
        return QueryTaskFactory.build(() -> {
            try {
                return getSecondsAutoAddEligibleContacts(activeDays, limit).query();
            } catch (SQLException e) {
                Log.error("Failed to get Seconds auto-add applicable", e);
                return null;
            }
        }).submit();
    }

    @NonNull
    public static TaskObservable<List<User>> queryMatchingIn1on1Conversation(List<String> addresses) {
        // The addresses are matched as XIDs against users of visible 1-on-1 conversations.
        return QueryTaskFactory.build(() -> {
            try {
                final UserWhere userWhere = new UserWhere()
                        .includeOnlyIn1On1Conversation()
                        .includeOnlyXIDs(addresses);
                return userWhere.builder().query();
            } catch (SQLException e) {
                Log.error("Failed to get Seconds auto-add applicable", e);
                return null;
            }
        }).submit();
    }

    /**********************
     * Queries              *
     **********************/
    @CheckResult
    @NonNull
    public static TaskObservable<Long> countRecentlyJoinedUsersExcept(long signUpAtOrAfter, @NonNull Set<String> exclusions) {
        // Counts the same rows getRecentlyJoinedUsersExcept() returns; null on a SQL error.
        return QueryTaskFactory.build(() -> {
            try {
                return getRecentlyJoinedUserExceptBuilder(signUpAtOrAfter, exclusions).countOf();
            } catch (SQLException e) {
                Log.error("Failed to count unregistered users", e);
                return null;
            }
        }).submit();
    }

    @NonNull
    public static TaskObservable<Long> countRegisteredContactsOrInConversation() {
        // Count of registered contacts or conversation members, minus the current user.
        return QueryTaskFactory.buildUnsafe(() -> {
            try {
                final UserWhere where = getRegisteredContactsOrInConversationWhere(null, null, OrderBy.FIRST_NAME, Order.ASCENDING);
                return where.builder().countOf();
            } catch (SQLException e) {
                Log.error("Failed to count unregistered users", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<Long> countHomeInviteSuggestionsFromLastOpen(final long lastOpenSec, final long maxWindow, @NonNull final List<Integer> exclude) {
        // Count of home invite suggestions whose last invite is at or before lastOpenSec minus
        // maxWindow.
        return QueryTaskFactory.build(() -> {
            try {
                return getHomeInviteSuggestionsUserFromLastOpen(lastOpenSec, maxWindow, exclude).builder().countOf();
            } catch (SQLException e) {
                Log.error("Failed to count invite suggestions", e);
                return null;
            }
        }).submit();
    }

    /**
     * Unregistered contacts with positive quality, not the current user, outside high-priority or
     * hidden Hs invites and the given ids, not invited within the cooldown, best quality first.
     */
    private static UserWhere getHomeInviteSuggestionsUserWhere(final long inviteCooldownSec, final List<Integer> exclude) throws SQLException {
        final UserWhere userWhere =  new UserWhere()
                .excludeCurrentUser()
                .excludeRegistered()
                .includeOnlyContacts()
                .excludeHighPriorityInvitesAndHiddenHsInvites()
                .includeOnlyPositiveQuality()
                .excludeIDs(exclude)
                .excludeRecentInvites(inviteCooldownSec);
        userWhere.orderBy(OrderBy.CONTACT_QUALITY, Order.DESCENDING);
        return userWhere;
    }

    /**
     * Same filters as getHomeInviteSuggestionsUserWhere() without ordering, measuring the invite
     * window from lastOpenSec instead of now.
     */
    private static UserWhere getHomeInviteSuggestionsUserFromLastOpen(final long lastOpenSec, final long maxWindow, final List<Integer> exclude) throws SQLException {
        return new UserWhere()
                .excludeCurrentUser()
                .excludeRegistered()
                .includeOnlyContacts()
                .excludeHighPriorityInvitesAndHiddenHsInvites()
                .includeOnlyPositiveQuality()
                .excludeIDs(exclude)
                .excludeRecentInvite(maxWindow, lastOpenSec);
    }

    /**
     * Registered, unblocked users outside the exclusions, active at or after lastActiveAtOrAfter,
     * and suggested without a recent 1-on-1 conversation; most recently seen first. lastActiveAt
     * is the conversation modification cutoff in seconds.
     */
    @Nullable
    public static PreparedQuery<User> getRecentlyActiveUsersExcept(long lastActiveAt, long signedUpBefore, long lastActiveAtOrAfter, @NonNull Set<String> exclusions) {
        try {
            return new UserWhere()
                    .includeOnlyRegistered()
                    .excludeCurrentUser()
                    .excludeBlocked()
                    .excludeUserXids(exclusions)
                    .includeOnlySuggestedWithoutRecentConversation(lastActiveAt, signedUpBefore)
                    .includeOnlyActiveAtOrAfter(lastActiveAtOrAfter)
                    .orderBy(OrderBy.LAST_SEEN_AT, Order.DESCENDING)
                    .builder()
                    .prepare();
        } catch (SQLException e) {
            Log.error("Failed to get registered users", e);
            return null;
        }
    }

    /**
     * Null on a SQL error.
     */
    @Nullable
    public static PreparedQuery<User> getRecentlyJoinedUsersExcept(long signUpAtOrAfter, @NonNull Set<String> exclusions) {
        try {
            return getRecentlyJoinedUserExceptBuilder(signUpAtOrAfter, exclusions)
                    .prepare();
        } catch (SQLException e) {
            Log.error("Failed to get registered users", e);
            return null;
        }
    }

    /**
     * Registered, unblocked contacts or hidden YOUR_FRIEND_JOINED users who signed up at or after
     * the given second, newest signup first.
     */
    private static QueryBuilder<User, Integer> getRecentlyJoinedUserExceptBuilder(long signUpAtOrAfter, Set<String> exclusions) throws SQLException {
        return new UserWhere()
                .includeOnlyRegistered()
                .excludeCurrentUser()
                .excludeBlocked()
                .excludeUserXids(exclusions)
                .includeOnlyContactOrHiddenYFJ()
                .includeOnlySignUpAtOrAfter(signUpAtOrAfter)
                .orderBy(OrderBy.SIGNUP_DATE, Order.DESCENDING)
                .builder();
    }

    @CheckResult
    public static TaskObservable<Long> countAllWithBirthdayToday() {
        // Count of the birthday query below; null on a SQL error.
        return QueryTaskFactory.build(() -> {
            try {
                return getAllWithBirthdayTodayBuilder().countOf();
            } catch (SQLException e) {
                Log.error("Failed to count birthday users", e);
                return null;
            }
        }).submit();
    }

    public static PreparedQuery<User> getAllWithBirthdayTodayPreparedQuery() {
        try {
            return getAllWithBirthdayTodayBuilder().prepare();
        } catch (SQLException e) {
            Log.error("Failed to get birthday users", e);
            return null;
        }
    }

    /**
     * Registered, unblocked suggested users with a birthday today, by first name.
     */
    private static QueryBuilder<User, Integer> getAllWithBirthdayTodayBuilder() throws SQLException {
        return new UserWhere()
                .excludeCurrentUser()
                .excludeBlocked()
                .includeOnlyRegistered()
                .includeOnlySuggested()
                .includeOnlyWithBirthdayToday()
                .orderBy(OrderBy.FIRST_NAME, Order.ASCENDING)
                .builder();
    }

    /**
     * Unblocked users with any of these XIDs, by first name.
     */
    private static QueryBuilder<User, Integer> getAllWithXidsBuilder(List<String> xids) throws SQLException {
        return new UserWhere()
                .excludeBlocked()
                .includeOnlyXIDs(xids)
                .orderBy(OrderBy.FIRST_NAME, Order.ASCENDING)
                .builder();
    }

    @Nullable
    private static PreparedQuery<User> getContactsByQualityPreparedQuery(int limit) {
        // A limit of 0 is turned into null, which prepares the query with no LIMIT.
        try {
            // Must keep the same order as getContactsByQualityAfterOffsetPreparedQuery.
            return new UserWhere()
                    .excludeCurrentUser()
                    .includeOnlyContacts()
                    .orderBy(OrderBy.CONTACT_QUALITY, Order.DESCENDING)
                    .builder()
                    .limit(limit == 0 ? null : (long)limit)
                    .prepare();
        } catch (SQLException e) {
            Log.error("Failed to get contacts by quality");
            return null;
        }
    }

    @Nullable
    private static PreparedQuery<User> getContactsByQualityAfterOffsetPreparedQuery(int offset) {
        try {
            // Must keep the same order as getContactsByQualityPreparedQuery.
            return new UserWhere()
                    .excludeCurrentUser()
                    .includeOnlyContacts()
                    .orderBy(OrderBy.CONTACT_QUALITY, Order.DESCENDING)
                    .builder()
                    .limit(-1L) // No limit, needed to apply the offset
                    .offset((long)offset)
                    .prepare();
        } catch (SQLException e) {
            Log.error("Failed to get contacts by quality");
            return null;
        }
    }

    /**
     * Every contact by quality with no limit.
     */
    @Nullable
    public static PreparedQuery<User> getContactsByQualityPreparedQuery() {
        return getContactsByQualityPreparedQuery(0);
    }

    @Nullable
    public static PreparedQuery<User> getSuggestedContactsPreparedQuery(long limit, @NonNull ExcludeRegistered excludeRegistered) {
        return getSuggestedContactsPreparedQuery(limit, null, excludeRegistered);
    }

    /**
     * Two-pass query: the inner query orders suitable contacts by ascending quality and becomes
     * the FROM source, and the outer one groups rows by device contact ID and sorts groups by
     * quality descending, so each contact appears once. The id exclusions apply to the outer
     * query, and a negative limit means no limit.
     */
    @Nullable
    public static PreparedQuery<User> getSuggestedContactsPreparedQuery(long limit, @Nullable Collection<User> exclude, @NonNull ExcludeRegistered excludeRegistered) {
        try {
            final UserWhere userWhere = new UserWhere()
                    .excludeCurrentUser();
            userWhere.includeOnlyContacts();
            userWhere.excludeIn1On1Conversation();
            userWhere.excludeHighPriorityInvitesAndHiddenHsInvites();
            userWhere.includeOnlyPositiveQuality();
            if (excludeRegistered == ExcludeRegistered.TRUE) {
                userWhere.excludeRegistered();
            }
            final OrderBy orderBy = OrderBy.CONTACT_QUALITY;
            userWhere.orderBy(orderBy, Order.ASCENDING);
            // The inner query is inlined as SQL text, so its bound arguments must already be part
            // of that string.
            final String userQueryString = userWhere.builder().prepareStatementString();
            final CustomFromQueryBuilder<User,Integer> userFromQueryBuilder = CustomFromQueryBuilder.queryBuilder(CommonDaoManager.getInstance().getUserDao(), userQueryString);
            final UserWhere groupWhere = new UserWhere(userFromQueryBuilder).groupByContactRawID().orderBy(orderBy, Order.DESCENDING);
            if (exclude != null && !exclude.isEmpty()) {
                final List<Integer> excludeIDs = new ArrayList<>(exclude.size());
                for (final User user : exclude) {
                    excludeIDs.add(user.getID());
                }
                groupWhere.excludeIDs(excludeIDs);
            }
            final QueryBuilder<User, Integer> queryBuilder = groupWhere.builder();
            if (limit >= 0) {
                queryBuilder.limit(limit);
            }
            return queryBuilder.prepare();
        } catch (SQLException e) {
            Log.error("Failed to get top unregistered users", e);
            return null;
        }
    }

    /**
     * Users invited or in any non-deleted non-group conversation, minus the current user, by first
     * name.
     */
    @Nullable
    public static PreparedQuery<User> getAllContactsIn1On1OrInvited() {
        try {
            final UserWhere userWhere = new UserWhere();
            userWhere.excludeCurrentUser();
            userWhere.includeOnlyVisible1On1OrInvited();
            userWhere.orderBy(OrderBy.FIRST_NAME, Order.ASCENDING);
            return userWhere.builder().prepare();
        } catch (SQLException e) {
            Log.error("Failed to get unregistered users", e);
            return null;
        }
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> querySecondsSubscribedUsers() {
        // Up to 100 Seconds subscribers, most recently seen first; null on a SQL error.
        return QueryTaskFactory.build(() -> {
            try {
                return getAllSecondsSubscribers().query();
            } catch (SQLException e) {
                Log.error("Failed to get Seconds auto-add applicable", e);
                return null;
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryBroadcastSuggestedUsers(final int conversationId, final int maxCount) {
        // Collects the other users of active, visible 1-on-1 conversations updated in the last 30
        // days, newest first, skipping users who already joined the given conversation. A maxCount
        // of 0 or less never equals the size after an add, so then every candidate is returned.
        return QueryTaskFactory.<List<User>>build(() -> {
            try {
                final List<ConversationUser> conversationUsers = new ConversationUser.ConversationUserWhere()
                        .includeOnlyInConversation(conversationId)
                        .includeOnlyJoined()
                        .getBuilder()
                        .query();
                final ArrayList<Integer> joinedUserIds = new ArrayList<>();
                for (final ConversationUser conversationUser : conversationUsers) {
                    // Ids of joined members, compared by value against each candidate's row id.
                    joinedUserIds.add(conversationUser.getUser().getID());
                }
                final List<Conversation> conversations = new Conversation.ConversationWhere()
                        .excludeDeleted()
                        .excludeGroupsAndBroadcasts()
                        .excludeHidden()
                        .excludeTestBot()
                        .excludeExcludedFromUserDiscovery()
                        .excludeServiceGroups()
                        .includeOnlyActive()
                        .includeOnlyUpdatedAfterMs(DateUtilsKt.getTimeStampInMillisFromXDaysAgo(30))
                        .orderBy(Conversation.OrderBy.MODIFIED_AT, Order.DESCENDING)
                        .builder()
                        .query();
                final ArrayList<User> suggestedUsers = new ArrayList<>();
                if (conversations != null) {
                    for (final Conversation conversation : conversations) {
                        final User user = conversation.getOtherUser();
                        if (user != null && !joinedUserIds.contains(user.getID())) {
                            suggestedUsers.add(user);
                            if (suggestedUsers.size() == maxCount) {
                                break;
                            }
                        }
                    }
                }
                return suggestedUsers;
            } catch (Exception e) {
                Log.error("Failed to query suggested users for broadcast", e);
                return Collections.emptyList();
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> queryBroadcastSuggestedUsersForRequest() {
        // Every active visible 1-on-1 conversation, newest first, contributes its other user when
        // registered, reachable and not blocked.
        return QueryTaskFactory.<List<User>>build(() -> {
            try {
                final List<Conversation> conversations = new Conversation.ConversationWhere()
                        .excludeDeleted()
                        .excludeGroupsAndBroadcasts()
                        .excludeHidden()
                        .excludeTestBot()
                        .excludeExcludedFromUserDiscovery()
                        .excludeServiceGroups()
                        .includeOnlyActive()
                        .orderBy(Conversation.OrderBy.MODIFIED_AT, Order.DESCENDING)
                        .builder()
                        .query();
                final ArrayList<User> suggestedUsers = new ArrayList<>();
                if (conversations != null) {
                    for (final Conversation conversation : conversations) {
                        final User user = conversation.getOtherUser();
                        final boolean valid =
                                user != null &&
                                        user.isRegisteredAndReachable() &&
                                        !user.isBlocked();
                        if (valid) {
                            suggestedUsers.add(user);
                        }
                    }
                }

                return suggestedUsers;
            } catch (Exception e) {
                Log.error("Failed to query suggested users for broadcast request", e);
                return Collections.emptyList();
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> getBroadcastSuggestedContactsFromYourGroupsForRequest(final List<User> existingSuggestions) {
        // Registered, unblocked users of active visible groups who are not in a 1-on-1 and share
        // no conversation with any existing suggestion. LAST_SEEN_AT adds its terms before
        // CONTACT_QUALITY, so quality only breaks ties between equal last-seen times.
        return QueryTaskFactory.<List<User>>build(() -> {
            try {
                final Conversation.ConversationWhere groupWhere = new Conversation.ConversationWhere()
                        .excludeDeleted()
                        .excludeHidden()
                        .includeOnlyGroups()
                        .includeOnlyActive()
                        .orderBy(Conversation.OrderBy.MODIFIED_AT, Order.DESCENDING);

                final QueryBuilder<ConversationUser, Integer> usersBuilder = new ConversationUser.ConversationUserWhere()
                        .includeOnlyWithUsers(existingSuggestions)
                        .getBuilder()
                        .selectColumns(CONVERSATION_USER_COLUMN_USER_ID)
                        .distinct();

                return new UserWhere()
                        .excludeCurrentUser()
                        .excludeBlocked()
                        .excludeIn1On1Conversation()
                        .includeOnlyRegistered()
                        .includeOnlyForConversationUsers(groupWhere.userBuilder())
                        .excludeForConversationUsers(usersBuilder)
                        .orderBy(OrderBy.LAST_SEEN_AT, Order.DESCENDING)
                        .orderBy(OrderBy.CONTACT_QUALITY, Order.DESCENDING)
                        .builder()
                        .query();
            } catch (SQLException e) {
                Log.error("Failed to get contacts from your groups for broadcast", e);
                return Collections.emptyList();
            }
        }).submit();
    }

    @CheckResult
    @NonNull
    public static TaskObservable<List<User>> getBroadcastContactsFromYourGroups(final int conversationId, final long limit) {
        // Registered, unblocked users of groups active in the last 30 days who are neither in a
        // visible 1-on-1 conversation nor joined to the given conversation; limit applies only
        // when above 0.
        return QueryTaskFactory.<List<User>>build(() -> {
            try {
                final Conversation.ConversationWhere groupWhere = new Conversation.ConversationWhere()
                        .excludeDeleted()
                        .excludeHidden()
                        .includeOnlyGroups()
                        .includeOnlyActive()
                        .includeOnlyUpdatedAfterMs(DateUtilsKt.getTimeStampInMillisFromXDaysAgo(30))
                        .orderBy(Conversation.OrderBy.MODIFIED_AT, Order.DESCENDING);

                // Despite the variable's name, this selects users of visible non-group,
                // non-broadcast conversations, which the query then excludes.
                final QueryBuilder<ConversationUser, Integer> broadcastBuilder = new Conversation.ConversationWhere()
                        .excludeDeleted()
                        .excludeHidden()
                        .excludeGroupsAndBroadcasts()
                        .userBuilder();

                final QueryBuilder<ConversationUser, Integer> usersBuilder = new ConversationUser.ConversationUserWhere()
                        .includeOnlyInConversation(conversationId)
                        .includeOnlyJoined()
                        .getBuilder()
                        .selectColumns(CONVERSATION_USER_COLUMN_USER_ID)
                        .distinct();

                final QueryBuilder<User, Integer> users = new UserWhere()
                        .excludeCurrentUser()
                        .excludeBlocked()
                        .excludeForConversationUsers(broadcastBuilder)
                        .includeOnlyRegistered()
                        .includeOnlyForConversationUsers(groupWhere.userBuilder())
                        .excludeForConversationUsers(usersBuilder)
                        .orderBy(OrderBy.LAST_SEEN_AT, Order.DESCENDING)
                        .builder().distinct();

                if (limit > 0) {
                    users.limit(limit);
                }

                return users.query();
            } catch (SQLException e) {
                Log.error("Failed to get contacts from your groups for broadcast", e);
                return Collections.emptyList();
            }
        }).submit();
    }

    @Nullable
    public static PreparedQuery<User> getContactsNeedingServerRefresh(ContactQualityNeedsUpdateState filter, int limit) {
        try {
            // A limit of 0 means no limit.
            final UserWhere userWhere = new UserWhere().excludeCurrentUser().includeOnlyContacts().excludeHighPriorityInvites();
            if (filter == ContactQualityNeedsUpdateState.TRUE) {
                userWhere.includeOnlyContactQualityNeedsUpdate();
            }
            userWhere.excludeIn1On1Conversation();
            userWhere.orderBy(OrderBy.CONTACT_QUALITY, Order.DESCENDING);
            return userWhere.builder().limit(limit == 0 ? null : (long)limit).prepare();
        } catch (SQLException e) {
            Log.error("Failed to get unregistered users", e);
            return null;
        }
    }

    @Nullable
    public static PreparedQuery<User> getAllNeedingPatchPreparedQuery(long retryTime) {
        try {
            // Ids of users whose patch BackoffTiming retry time is not after retryTime; with the
            // patch-needed filter this selects users due for a patch.
            QueryBuilder<User, Integer> backoffValidJoin = new UserBackoffTimingJoin()
                    .excludeRetryTimesAfter(retryTime)
                    .sortByRetryTime()
                    .builder()
                    .selectColumns(COLUMN_ID);
            return new UserWhere()
                    .includeOnlyNeedingPatch()
                    .includeOnlyInSubQuery(backoffValidJoin)
                    .builder()
                    .prepare();
        } catch (SQLException e) {
            Log.error("Unable to create needing-post conversations prepared query", e);
            return null;
        }
    }

    @Nullable
    public static PreparedQuery<User> getAll() {
        try {
            return new UserWhere()
                    .excludeCurrentUser()
                    .builder()
                    .prepare();
        } catch (SQLException e) {
            Log.error("Unable to create getAll users prepared query", e);
            return null;
        }
    }

    @Nullable
    public static PreparedQuery<User> getAllRegistered() {
        try {
            return getWhereAllRegistered().builder().prepare();
        } catch (SQLException e) {
            Log.error("Unable to create getAllRegistered users prepared query", e);
            return null;
        }
    }

    /**
     * Shared by getAllRegistered() and getRegisteredContactsNotIn1On1ConversationsWhere().
     */
    @NonNull
    public static UserWhere getWhereAllRegistered() throws SQLException {
        return new UserWhere()
                .excludeCurrentUser()
                .includeOnlyRegistered();
    }

    @Nullable
    public static PreparedQuery<User> getAllUnregistered() {
        try {
            return new UserWhere()
                    .excludeRegistered()
                    .builder().prepare();
        } catch (SQLException e) {
            Log.error("Unable to create getAllRegistered users prepared query", e);
            return null;
        }
    }

    @Nullable
    public static PreparedQuery<User> getSelectableToSendGuestPass(@Nullable String searchText) {
        try {
            return new UserWhere()
                    .includeOnlyRegistered()
                    .searchText(searchText)
                    .orderBy(OrderBy.FIRST_NAME, Order.ASCENDING)
                    .builder()
                    .prepare();
        } catch (SQLException e) {
            Log.error("Unable to create getSelectableToSendGuestPass prepared query", e);
            return null;
        }
    }

    @Nullable
    public static PreparedQuery<User> getCurrentUser() {
        try {
            return new UserWhere()
                    .includeOnlyCurrentUser()
                    .builder().prepare();
        } catch (SQLException e) {
            Log.error("Unable to create getCurrentUser prepared query", e);
            return null;
        }
    }

    @Nullable
    public static PreparedQuery<User> registeredUsersInConversationGroupedByEnthusiastAccess(int conversationID, @Nullable String searchText) {
        try {
            final Conversation.ConversationWhere conversationWhere = new Conversation.ConversationWhere().includeOnlyID(conversationID);
            return new UserWhere()
                    .excludeCurrentUser()
                    .includeOnlyRegistered()
                    .includeOnlyForConversationUsers(conversationWhere.userBuilder())
                    .searchText(searchText)
                    .orderBy(OrderBy.HAS_ENTHUSIAST_ACCESS, Order.ASCENDING)
                    .orderBy(OrderBy.FIRST_NAME, Order.DESCENDING)
                    .orderBy(OrderBy.EXACT_NAME_THEN_REGISTERED, Order.DESCENDING)
                    .builder()
                    .distinct()
                    .prepare();
        } catch (SQLException e) {
            Log.error("Unable to create registeredUsersInConversationGroupedByEnthusiastAccess prepared query", e);
            return null;
        }
    }

    private static PreparedQuery<User> getAllContactsByContactId(String contactId) {
        try {
            return new UserWhere()
                    .excludeCurrentUser()
                    .includeOnlyContactID(contactId)
                    .builder().prepare();
        } catch (SQLException e) {
            Log.error("Unable to create getAllContactsByContactId users prepared query", e);
            return null;
        }
    }

    private static QueryBuilder<User, Integer> getAllSecondsSubscribers() {
        // First 100 Seconds subscribers by last-seen time; null on a SQL error.
        try {
            return new UserWhere()
                    .includeSecondsSubscribers()
                    .orderBy(OrderBy.LAST_SEEN_AT, Order.DESCENDING)
                    .builder()
                    .limit(100L);
        } catch (SQLException e) {
            Log.error("Unable to create getAllSecondsSubscribers users predicate", e);
        }

        return null;
    }

    /**
     * Registered, unblocked, undeleted non-subscribers who are contacts or non-broadcast
     * conversation members and were seen within activeDays; e.g. 7 days gives a cutoff of now
     * minus 604800 seconds. Up to 100 rows.
     */
    private static QueryBuilder<User, Integer> getAllApplicableForSecondsAutoAdd(int activeDays) {
        try {
            final long currentSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            return new UserWhere()
                    .excludeBlocked()
                    .excludeDeleted()
                    .includeOnlyRegistered()
                    .excludeCurrentUser()
                    .excludeSecondsSubscribers()
                    .includeOnlyContactsOrIn(UserWhere.getInNonBroadcastConversationBuilder())
                    .includeOnlyActiveAtOrAfter(currentSec - 24 * 60 * 60 * activeDays)
                    .orderBy(OrderBy.LAST_SEEN_AT, Order.DESCENDING)
                    .builder()
                    .limit(100L);
        } catch (SQLException e) {
            Log.error("Unable to create getAllApplicableForSecondsAutoAdd users predicate", e);
        }

        return null;
    }

    /**
     * Same rules limited to users in visible 1-on-1 conversations, capped by limit.
     */
    private static QueryBuilder<User, Integer> getSecondsAutoAddEligibleOneOnOnes(int activeDays, long limit) {
        try {
            final long currentSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            return new UserWhere()
                    .excludeBlocked()
                    .excludeDeleted()
                    .includeOnlyRegistered()
                    .excludeCurrentUser()
                    .excludeSecondsSubscribers()
                    .includeOnlyIn1On1Conversation()
                    .includeOnlyActiveAtOrAfter(currentSec - 24 * 60 * 60 * activeDays)
                    .orderBy(OrderBy.LAST_SEEN_AT, Order.DESCENDING)
                    .builder()
                    .limit(limit);
        } catch (SQLException e) {
            Log.error("Unable to create getSecondsAutoAddEligibleOneOnOnes users predicate", e);
        }

        return null;
    }

    /**
     * Same rules limited to contacts, capped by limit.
     */
    private static QueryBuilder<User, Integer> getSecondsAutoAddEligibleContacts(int activeDays, long limit) {
        try {
            final long currentSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            return new UserWhere()
                    .excludeBlocked()
                    .excludeDeleted()
                    .includeOnlyRegistered()
                    .excludeCurrentUser()
                    .excludeSecondsSubscribers()
                    .includeOnlyContacts()
                    .includeOnlyActiveAtOrAfter(currentSec - 24 * 60 * 60 * activeDays)
                    .orderBy(OrderBy.LAST_SEEN_AT, Order.DESCENDING)
                    .builder()
                    .limit(limit);
        } catch (SQLException e) {
            Log.error("Unable to create getSecondsAutoAddEligibleContacts users predicate", e);
        }

        return null;
    }

    /**
     * Runs a possibly null prepared query on the user DAO through the shared CommonDaoModel
     * helper.
     */
    public static TaskObservable<List<User>> runQuery(@Nullable PreparedQuery<User> query) {
        return CommonDaoModel.runQuery(query, CommonDaoManager.getInstance().getUserDao());
    }

    /**
     * Ranks every contact by quality and writes ordinals 1, 2, 3 in that order inside one batch,
     * e.g. qualities 9, 5 and 2 get ordinals 1, 2 and 3. The outer task waits for the batch before
     * finishing.
     */
    public static TaskObservable<Void> updateQualityOrdinals() {
        return QueryTaskFactory.buildUnsafe(new Task<Void>() {
            @Override
            public Void access() {
                final PreparedQuery<User> preparedQuery = getContactsByQualityPreparedQuery();
                final List<User> users = runQuery(preparedQuery).get();

                new BatchPriorityQueueTask<Void>() {
                    @Override
                    public Void runInBatch() {
                        int qualityOrdinal = 1;
                        for (User user : users) {
                            user.setQualityOrdinal(qualityOrdinal++);
                            user.daoUpdate();
                        }
                        return null;
                    }
                }.submit().await();

                return null;
            }
        }).submit();
    }

    /**
     * Starts at 6, multiplies by 1.25 for a photo and halves for a non-mobile type, in int
     * arithmetic: the compound assignment truncates 7.5 to 7. So photo with mobile gives 7, photo
     * otherwise 3, mobile without photo 6, and neither 3.
     */
    public void updateClientContactQuality() {
        int quality = CLIENT_CONTACT_QUALITY_INITIAL_VALUE;
        if (getPhotoURI() != null) {
            quality *= CLIENT_CONTACT_QUALITY_PHOTO_FACTOR;
        }
        String phoneType = getPhoneType();
        if (phoneType == null || !phoneType.equals(User.MOBILE_TYPE)) {
            quality /= CLIENT_CONTACT_QUALITY_NON_MOBILE_FACTOR;
        }
        setClientContactQuality(quality);
    }

    /**
     * Test bot when the phone is the test number or the external ID equals the environment's
     * test-bot ID.
     */
    public boolean isTestBotUser() {
        String testBotExternalId = MPApplication.getInstance().getAppComponent().getEnvironment().getTestBotExternalId();
        return MOBILE_TEST_NUMBER.equals(getPhone()) || (testBotExternalId.equals(getExternalId()));
    }

    public String getIconURL() {
        return getIconURL(true);
    }

    /**
     * Test bots get a bundled drawable; otherwise a server icon URL when an icon XID exists, the
     * address-book photo when withPhoto is true, or null.
     */
    public String getIconURL(Boolean withPhoto) {
        if (isTestBotUser()) {
            return "res:///" + R.drawable.avatar_camera;
        }

        String url = null;

        if (_iconID != null) {
            url = getIconURL(_iconID);
        } else if (withPhoto) {
            url = getPhotoURI();
        }

        return url;
    }

    /**
     * Factors used by updateClientContactQuality().
     */
    private static final int CLIENT_CONTACT_QUALITY_INITIAL_VALUE = 6;
    private static final int CLIENT_CONTACT_QUALITY_NON_MOBILE_FACTOR = 2;
    private static final double CLIENT_CONTACT_QUALITY_PHOTO_FACTOR = 1.25;

    /**
     * Builds the server URL for an image XID through the REST API, which must be available.
     */
    public static String getIconURL(String imageXID) {
        RestApiIntf restApi = ApplicationIntf.getRestApi();
        PlatformUtils.AssertNonnull(restApi);
        return restApi.iconUrlForImageID(imageXID);
    }

    /**
     * Names starting with a letter sort before those starting with anything else; then first name
     * ignoring case, with case-sensitive order breaking ties, e.g. "Ann" before "ann". Last name,
     * phone type, phone and contact ID follow, each compared only when both sides have it.
     */
    @Override
    public int compareTo(@NonNull User another) {
        int ret = 0;
        if (_firstName != null && _firstName.length() > 0
                && another.getFirstName() != null
                && another.getFirstName().length() > 0) {
            if (Character.isLetter(_firstName.charAt(0))
                    && !Character.isLetter(another.getFirstName().charAt(0))) {
                ret = -1;
            } else if (!Character.isLetter(_firstName.charAt(0))
                    && Character.isLetter(another.getFirstName().charAt(0))) {
                ret = 1;
            }
        }

        if (ret == 0 && _firstName != null && another.getFirstName() != null) {
            ret = _firstName.toLowerCase(Locale.getDefault()).compareTo(
                    another.getFirstName().toLowerCase(Locale.getDefault()));
            if (ret == 0) {
                ret = _firstName.compareTo(another.getFirstName());
            }
        }

        if (ret == 0 && _lastName != null && another.getLastName() != null) {
            ret = _lastName.toLowerCase(Locale.getDefault()).compareTo(
                    another.getLastName().toLowerCase(Locale.getDefault()));
            if (ret == 0) {
                ret = _lastName.compareTo(another.getLastName());
            }
        }

        if (ret == 0 && _phoneType != null && another.getPhoneType() != null) {
            ret = _phoneType.compareTo(another.getPhoneType());
        }

        if (ret == 0 && _phone != null && another.getPhone() != null) {
            ret = _phone.compareTo(another.getPhone());
        }

        if (ret == 0 && _deviceContactID != null
                && another.getDeviceContactID() != null) {
            ret = _deviceContactID.compareTo(another.getDeviceContactID());
        }

        if (ret == 0) {
            // Raw-ID difference as the final key; both -1 gives 0.
            ret = _deviceRawID - another._deviceRawID;
        }

        return ret;
    }

    /**
     * Identity is the row id alone, so two instances loaded for the same row are equal, and
     * instances not yet inserted both carry id 0.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof User) {
            if (((User) other).getID() == this.getID()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Consistent with equals(): the row id itself.
     */
    @Override
    public int hashCode() {
        return getID();
    }
}
