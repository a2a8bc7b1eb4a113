/*
 * Stores and queries local user rows through Room. Most members are read queries that return
 * either a one-shot result or a Flow that emits again whenever the tables it reads change. Writes
 * go through a few transactional methods. updateBy reads a row and writes a copy the caller has
 * modified. getOrCreateBy resolves a user by phone and server id and merges duplicate rows.
 * process folds an incoming UserProcessable into an existing or new row. Several of these writes
 * also hand the changed row to a RoomOrmliteTransaction. Many list queries join the user table
 * with conversation and conversationuser to decide which people to show.
 */
package co.prisator.datalayer.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert

import co.prisator.common.utils.toInstant
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.common.ORMLiteRefreshableDao
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.seconds.data.UserWithOptionalSecondsSubscriptionRoom
import co.prisator.hbmx.PlatformUtils

import java.time.Instant
import java.time.LocalDate
import java.time.MonthDay

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

@Dao
abstract class UserDao : UserProcessor, ORMLiteRefreshableDao {

    /**
     * Table name reported through the ORMLite refresh contract; it matches the table named in
     * every query below.
     */
    override val tableName: String
        get() = "user"

    /**
     * Cap applied when getEligibleForSubscriptionUsers is called without a limit.
     */
    private val defaultFetchLimit: Int
        get() = 1000

    @Query("SELECT * from user")
    abstract suspend fun all(): List<UserRoom>

    @Query("SELECT * from user")
    abstract fun allFlow(): Flow<List<UserRoom>>

    /**
     * Read-modify-write by primary key. Returns null both when no row has that id and when the
     * update changed zero rows, so a null result does not say which case happened.
     */
    @Transaction
    open suspend fun updateBy(id: Long, modify: suspend UserRoom.() -> UserRoom): UserRoom? {
        val existing = getBy(id) ?: return null

        // modify is a suspend receiver lambda, so it may run its own queries. It returns a new row
        // value, which is what gets written.
        val modified = modify(existing)
        // Room's @Update reports how many rows it updated; only a positive count returns the
        // modified value.
        return if (update(modified) > 0) modified else null
    }

    /**
     * Same flow as the id overload, but the row is found by the _serverUserID column.
     */
    @Transaction
    open suspend fun updateBy(xid: String, modify: suspend UserRoom.() -> UserRoom): UserRoom? {
        val existing = getBy(xid) ?: return null

        val modified = modify(existing)
        return if (update(modified) > 0) modified else null
    }

    /**
     * One-shot lookups. The Flow variants instead keep emitting the current row, or null, as the
     * table changes.
     */
    @Query("SELECT * FROM user WHERE _id = :id")
    abstract suspend fun getBy(id: Long): UserRoom?

    @Query("SELECT * FROM user WHERE _id = :id")
    abstract suspend fun getBy(id: UserId): UserRoom?

    @Query("SELECT * FROM user WHERE _id = :id")
    abstract fun getById(id: Long): Flow<UserRoom?>

    @Query("SELECT * FROM user WHERE _id IN (:ids)")
    abstract suspend fun allById(ids: List<UserId>): List<UserRoom>

    @Query("SELECT * FROM user WHERE _id IN (:ids)")
    abstract fun getAllByIds(ids: List<Long>): Flow<List<UserRoom>>

    /**
     * Both the String and the UserXid overloads match the same _serverUserID column.
     */
    @Query("SELECT * FROM user WHERE _serverUserID = :xid")
    abstract suspend fun getBy(xid: String): UserRoom?

    @Query("SELECT * FROM user WHERE _serverUserID = :uxid")
    abstract suspend fun getBy(uxid: UserXid): UserRoom?

    @Query("SELECT * FROM user WHERE _serverUserID IN (:ids)")
    abstract suspend fun allByXid(ids: List<UserXid>): List<UserRoom>

    @Query("SELECT * FROM user WHERE _serverUserID = :xid")
    abstract fun getByXid(xid: String): Flow<UserRoom?>

    @Query("SELECT * FROM user WHERE _externalId = :externalId")
    abstract fun getByExternalId(externalId: String): Flow<UserRoom?>

    @Query("SELECT * FROM user WHERE _phone IN (:phone)")
    abstract suspend fun allByPhone(phone: List<String>): List<UserRoom>

    /**
     * getOrCreateBy relies on this single-row lookup and clears a phone from one row before
     * assigning it to another, so that one phone maps to one row.
     */
    @Query("SELECT * FROM user WHERE _phone = :phone")
    abstract suspend fun getByPhone(phone: String): UserRoom?

    @Query("SELECT * FROM user WHERE _serverUserID IN (:xids)")
    abstract fun getAllByXids(xids: List<String>): Flow<List<UserRoom>>

    /**
     * Maps a null limit to defaultFetchLimit and unwraps the UserXid to its raw string for the
     * query. Example: limit null gives LIMIT 1000; limit 20 gives LIMIT 20.
     */
    fun getEligibleForSubscriptionUsers(
        searchQuery: String?,
        currentUserXid: UserXid,
        testBotExternalId: String,
        limit: Int? = null,
    ): Flow<List<UserWithOptionalSecondsSubscriptionRoom>> =
        _eligibleForSubscriptionUsersQuery(
            searchQuery,
            currentUserXid.raw,
            testBotExternalId,
            limit ?: defaultFetchLimit,
        )

    /**
     * The LEFT JOIN keeps users who have no subscription row; their joined userXid is NULL, so
     * they pass the first filter, as do users whose subscription is PENDING. The _externalId IS
     * NULL test is needed because SQL != against NULL yields NULL, which would drop every user
     * without an external id. A NULL searchQuery turns off the name filter; otherwise it is a
     * substring match on first or last name.
     */
    @Query("""
        SELECT * FROM user
            LEFT JOIN SecondsSubscriptionRoom as subscription ON subscription.userXid = user._serverUserID
            WHERE (subscription.userXid IS NULL OR subscription.subscriptionType = 'PENDING')
                AND user._registered = 1
                AND user._noRecentAuth = 0
                AND user._serverUserID != :currentUserXid
                AND (user._externalId IS NULL OR user._externalId != :testBotXid)
                AND (:searchQuery IS NULL
                    OR (
                        _firstName LIKE '%' || :searchQuery || '%'
                        OR _lastName LIKE '%' || :searchQuery || '%')
                    )
            ORDER BY _lastSeenAt DESC, _lastName ASC
            LIMIT :limit
        """)
    /**
     * The result type holds a joined relation, which Room may fill with more than one query, so
     * the read is wrapped in a transaction.
     */
    @Transaction
    abstract fun _eligibleForSubscriptionUsersQuery(
        searchQuery: String?,
        currentUserXid: String,
        testBotXid: String,
        limit: Int,
    ): Flow<List<UserWithOptionalSecondsSubscriptionRoom>>

    /**
     * Suspend variant that returns the affected-row count. updateBy and enableRestrictedAccess use
     * it, and it notifies no ORM transaction.
     */
    @Update
    abstract suspend fun update(user: UserRoom): Int

    @Update
    abstract fun _update(user: UserRoom)

    /**
     * Blocking variant used by getOrCreateBy and process. It writes the row first and then
     * registers it with the ORM transaction when one is given, so registration only follows a
     * write that did not throw.
     */
    @Transaction
    open fun update(user: UserRoom, ormliteTransaction: RoomOrmliteTransaction? = null) {
        _update(user)
        ormliteTransaction?.register(user)
    }

    @Upsert
    abstract suspend fun upsert(user: UserRoom): Long

    /**
     * With IGNORE, an insert that conflicts with an existing key or unique constraint is skipped,
     * and Room returns -1 instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(user: UserRoom): Long

    /**
     * Looks up the phone first and inserts a bare row only when none exists. The returned copy
     * carries the id reported by insert.
     */
    @Transaction
    open suspend fun getOrCreateBy(phone: String): UserRoom {
        val existing = getByPhone(phone)
        if (existing != null) return existing

        val user = UserRoom(phone = phone)
        return user.copy(
            userId = insert(user),
        )
    }

    @Transaction
    open suspend fun getOrCreateBy(phone: PhoneNumber): UserRoom = getOrCreateBy(phone.value)

    /**
     * Resolves one user from a phone, a server id, or both, and merges two rows when the phone and
     * the xid belong to different rows. The cases are: a phone row whose xid is absent or equal is
     * returned as it is; phone alone falls back to getOrCreateBy(phone); an existing xid row is
     * merged with any phone row and given the phone; a phone row alone gains the xid; otherwise a
     * new row is inserted.
     */
    @Transaction
    open suspend fun getOrCreateBy(phone: String?, xid: String?, ormliteTransaction: RoomOrmliteTransaction): UserRoom {
        PlatformUtils.Assert(phone != null || xid != null, "Need phone or xid")

        var existingPhone: UserRoom? = null
        if (phone != null) {
            existingPhone = getByPhone(phone)
            // A phone row that carries a different xid is not returned. It is kept in
            // existingPhone for the merge below.
            if (existingPhone != null && (xid == null || existingPhone.xid == xid)) return existingPhone
        }

        // Reaching here with xid null means no phone row was found. phone!! throws
        // NullPointerException if both arguments were null.
        if (xid == null) return getOrCreateBy(phone!!)

        val existingXid = getBy(xid)
        if (existingXid != null) {
            // The xid row wins: it keeps its own id and server id and takes the device-contact
            // fields, priority, swarmable flag and birthday from the phone row.
            val newId = if (existingPhone != null) {
                val merged = existingXid.copy(
                    phoneType = existingPhone.phoneType,
                    // User with that phone already exists. Copy over information.
                    deviceRawId = existingPhone.deviceRawId,
                    deviceContactId = existingPhone.deviceContactId,
                    priorityInfo = existingPhone.priorityInfo,
                    isSwarmable = existingPhone.isSwarmable,
                    birthday = existingPhone.birthday,
                ).run {
                    // isDeleted is the xid row's flag, read on the merged copy inside run.
                    if (isDeleted) {
                        // Deleted user: don't overwrite the existing name
                        copy(photoUri = null)
                    } else {
                        copy(
                            firstName = existingPhone.firstName,
                            lastName = existingPhone.lastName,
                            photoUri = existingPhone.photoUri,
                        )
                    }
                }

                // We'll set our phone in a sec, so unset on the phone user so we don't
                // have two DB userId with the same phone.
                update(existingPhone.copy(phone = null), ormliteTransaction)

                merged
            } else {
                existingXid
            }
            // Example: phone "+1555" is on row 7 with xid "a", and the call asks for xid "b",
            // which is on row 9. Row 7 loses its phone, row 9 gets "+1555" and row 7's contact
            // fields, and row 9 is returned.
            val updated = newId.copy(phone = phone)

            update(updated, ormliteTransaction)
            return updated
        } else if (existingPhone != null) {
            // existingPhone holds a different xid here, and no row has the requested xid, so the
            // phone row simply takes it over.
            val user = existingPhone.copy(xid = xid)

            update(user, ormliteTransaction)
            return user
        } else {
            // Neither row exists. The insert result becomes userId and is -1 if the insert was
            // ignored.
            val user = UserRoom(xid = xid, phone = phone)

            return user.copy(
                userId = insert(user),
            )
        }
    }

    /**
     * Merges a server-side user record into the table and returns the local row id. The lookup
     * tries xid first and uses externalId only when xid is null or matches no row; first() takes
     * the Flow's current value once.
     */
    @Transaction
    override suspend fun process(
        userProcessable: UserProcessable,
        allowOverwrite: Boolean,
        ormliteTransaction: RoomOrmliteTransaction?
    ): Long {
        val existing = userProcessable.xid?.let { getByXid(it).first() }
            ?: userProcessable.externalId?.let { getByExternalId(it).first() }

        var newUser = existing ?: UserRoom(
            xid = userProcessable.xid,
            externalId = userProcessable.externalId,
        )

        // With allowOverwrite false, an existing row is left unchanged. newUser then equals
        // existing, so nothing is written.
        if (allowOverwrite || existing == null) {
            // Names from a device contact are kept; otherwise take the processed names
            if (newUser.deviceContactId == null) {
                newUser = newUser.copy(
                    firstName = userProcessable.firstName,
                    lastName = userProcessable.lastName,
                )
            }

            // Most nullable incoming fields fall back to the existing value and then to a default.
            // isRegistered and wasEverRegistered are taken as given.
            newUser = newUser.copy(
                xid = userProcessable.xid ?: existing?.xid,
                phone = userProcessable.phone ?: existing?.phone,
                iconId = userProcessable.iconId ?: existing?.iconId,
                isRegistered = userProcessable.isRegistered,
                wasEverRegistered = userProcessable.wasEverRegistered,
                lastSeenAt = userProcessable.lastActive?.takeIf {
                    // lastSeenAt only moves forward. Example: existing 500 and incoming 400 keeps
                    // 500; incoming 600 gives 600; with neither value it is 0. MonthDay.parse
                    // expects the ISO form such as "--12-03" and throws DateTimeParseException
                    // otherwise. isBirthdayFromServer stays true once it has been set.
                    it > (existing?.lastSeenAt ?: 0L)
                } ?: existing?.lastSeenAt ?: 0L,
                signupDate = userProcessable.signupAt?.toInstant() ?: existing?.signupDate
                ?: Instant.MIN,
                isDeleted = userProcessable.deleted ?: existing?.isDeleted ?: false,
                birthday = userProcessable.birthday?.let { MonthDay.parse(it) }
                    ?: existing?.birthday,
                isBirthdayFromServer = userProcessable.birthday != null
                    || existing?.isBirthdayFromServer ?: false,
                noRecentAuth = userProcessable.noRecentAuth ?: existing?.noRecentAuth
                ?: false,
                hasEnthusiastAccess = userProcessable.enthusiast
                    ?: existing?.hasEnthusiastAccess ?: false,
                hasStorageAccess = userProcessable.storage ?: existing?.hasStorageAccess
                ?: false,
                hasProAccess = userProcessable.pro
                    ?: existing?.hasProAccess ?: false,
                hasMaxAccess = userProcessable.max
                    ?: existing?.hasMaxAccess ?: false,
                isUsingGuestPass = userProcessable.guestPass ?: existing?.isUsingGuestPass
                ?: false,
            )
        }

        // A new row returns insert's id. An existing row is written only when data-class equality
        // shows a change, so an unchanged sync causes no write and no ORM registration.
        return if (existing == null) {
            insert(newUser)
        } else {
            if (existing != newUser) {
                update(newUser, ormliteTransaction)
            }
            newUser.userId
        }
    }

    /**
     * Order matters: clearing first and then setting means a user in both the old and the new set
     * ends with the flag true. With clearExisting false, flags are only added. No ORM transaction
     * is notified of these writes.
     */
    @Transaction
    open suspend fun enableRestrictedAccess(userXids: List<String>, clearExisting: Boolean) {
        // reset existing
        if (clearExisting) {
            getAllWithRestrictedAccess().first().forEach {
                update(it.copy(hasRestrictedAccess = false))
            }
        }

        // Populate updated list
        getAllByXids(userXids).first().forEach {
            update(it.copy(hasRestrictedAccess = true))
        }
    }

    /**
     * True when the current user owns at least one non-deleted broadcast conversation that either
     * reports viewers or has a member with role INVITEE.
     */
    @Query("""
        SELECT EXISTS(
            SELECT * FROM conversation
            WHERE conversation._deleted = 0
            AND conversation._broadcast = 1
            AND conversation._currentUserRole = 'OWNER'
            AND (
                conversation._broadcastViewerCount > 0
                    OR EXISTS(SELECT conversationuser._id from conversationuser
                        WHERE conversationuser._role = 'INVITEE'
                        AND conversationuser._conversation_id = conversation._id
                )
            )
        )
    """)
    abstract fun getIsCurrentUserBroadcastOwner(): Flow<Boolean>

    /**
     * Supplies the rows that the reset step in enableRestrictedAccess clears.
     */
    @Query("SELECT * FROM user WHERE _hasRestrictedAccess = '1' ORDER BY _lastName asc")
    abstract fun getAllWithRestrictedAccess(): Flow<List<UserRoom>>

    /**
     * Looks one day either side of date with exclusive bounds, so only birthdays on date itself
     * match. Example: 10 June gives start 9 June and end 11 June.
     */
    suspend fun celebrantUser(userXid: String, date: LocalDate = LocalDate.now()) =
        celebrantUserBetween(
            userXid,
            MonthDay.from(date.minusDays(1)),
            MonthDay.from(date.plusDays(1)),
        )

    /**
     * Uses the same one-day window as celebrantUser, across all users, with the exclusions in
     * celebrantsBetween.
     */
    fun celebrants(day: LocalDate, currentUserXid: UserXid) = celebrantsBetween(
        MonthDay.from(day.minusDays(1)),
        MonthDay.from(day.plusDays(1)),
        currentUserXid,
    )

    /**
     * start < end is a plain range. start > end means the window crosses the new year: 31 December
     * gives start 30 December and end 1 January, so a birthday after start or before end matches.
     */
    @Query(
        """
    SELECT * FROM user
    WHERE _serverUserID = :userXid
    AND (
        (:start < :end AND _birthday > :start AND _birthday < :end)
        OR (:start > :end AND (_birthday > :start OR _birthday < :end))
    )
    """,
    )
    abstract suspend fun celebrantUserBetween(
        userXid: String,
        start: MonthDay, // exclusive
        end: MonthDay, // exclusive
    ): UserRoom?

    @Query("""
    SELECT * FROM user
    WHERE (
        (:start < :end AND _birthday > :start AND _birthday < :end)
        OR (:start > :end AND (_birthday > :start OR _birthday < :end))
    )
    AND _blocked = 0 AND _registered = 1 AND _deleted = 0
    AND _serverUserID != :currentUserXid
    ORDER BY _firstName ASC
    """)
    abstract fun celebrantsBetween(
        start: MonthDay, // exclusive
        end: MonthDay, // exclusive
        currentUserXid: UserXid
    ): Flow<List<UserRoom>>

    /**
     * Returns users who share a non-deleted, non-service one-on-one conversation with the current
     * user, newest conversation activity first. It excludes the current user, the fixed phone
     * number in the query, and anyone with pro access or membership. Since _group and _broadcast
     * are already 0, the visibility clause reduces to not hidden or a high-priority invite.
     */
    @Query(
        """
            SELECT u.* FROM conversation c
            JOIN conversationuser cu on cu._conversation_id = c._id
            JOIN user u on u._id = cu._user_id
            WHERE c._broadcast = 0 AND c._group = 0 AND c._deleted = 0 AND c._serviceGroup = 0 AND (c._hidden = 0 OR c._group = 1 OR c._broadcast = 1 OR c._highPriorityInvite = 1)
            AND u._id != :currentUserUid AND (u._phone IS NULL OR u._phone != '+12065551212')
            AND u._registered = 1 AND u._isProMembershipMember = 0 AND u._hasProAccess = 0
            AND u._deleted = 0 AND u._serviceAccount = 0 AND u._blocked = 0
            AND u._noRecentAuth = 0
            ORDER BY c._bubbledAt DESC
            LIMIT :count
        """,
    )
    abstract fun getUsersOnRecentOneOnOneNotOnCurrentOrAnyProPlan(currentUserUid: UserId, count: Int): Flow<List<UserRoom>>

    /**
     * Unregistered device contacts that have a phone number.
     */
    @Query("""
        SELECT * FROM user
        WHERE _registered = 0 AND _deviceContactID IS NOT NULL AND _phone IS NOT NULL
        ORDER BY _firstName, _lastName ASC
    """)
    abstract fun getAllContacts(): Flow<List<UserRoom>>

    /**
     * Returns any device contact except the current user, registered or not. A non-null
     * searchQuery matches as a substring of the phone, first name or last name.
     */
    @Query("""
        SELECT * FROM user
        WHERE _id != :currentUserUid
        AND _deviceContactID IS NOT NULL
        AND (:searchQuery IS NULL OR (_phone LIKE '%' || :searchQuery || '%' OR _firstName LIKE '%' || :searchQuery || '%' OR _lastName LIKE '%' || :searchQuery || '%'))
        ORDER BY _firstName, _lastName ASC
    """)
    abstract fun getInviteAllContacts(currentUserUid: UserId, searchQuery: String?): Flow<List<UserRoom>>

    /**
     * Like getAllContacts, but the phone is optional, the rows are searchable, and with no ORDER
     * BY the row order is left to SQLite.
     */
    @Query("""
        SELECT * FROM user
            WHERE (_registered = 0 AND _deviceContactID IS NOT NULL)
                AND (:searchQuery IS NULL
                    OR (
                        _phone LIKE '%' || :searchQuery || '%'
                        OR _firstName LIKE '%' || :searchQuery || '%'
                        OR _lastName LIKE '%' || :searchQuery || '%'
                    )
                )
        """,
    )
    abstract fun getOnlyContacts(searchQuery: String?): Flow<List<UserRoom>>

    /**
     * Unregistered device contacts without pro access.
     */
    @Query("""
        SELECT * FROM user
        WHERE _registered = 0 AND _deviceContactID IS NOT NULL AND _hasProAccess = 0
        ORDER BY _firstName, _lastName ASC
    """)
    abstract fun getNonProContacts(): Flow<List<UserRoom>>

    /**
     * A user is known when they are a device contact or share a non-hidden conversation, and have
     * at least one non-empty name. The IS NULL test keeps rows without a phone, which != alone
     * would drop.
     */
    @Query(
        """
        SELECT * FROM user
        WHERE (_phone IS NULL OR _phone != '+12065551212')
        AND (_deviceContactID IS NOT NULL OR _id IN (
            SELECT DISTINCT _user_id FROM conversationuser
            WHERE _conversation_id IN (SELECT _id FROM conversation WHERE _hidden = 0)
        ))
        AND ((_firstName IS NOT NULL AND _firstName != '') OR (_lastName IS NOT NULL AND _lastName != ''))
        ORDER BY _firstName, _lastName
    """,
    )
    abstract fun getKnownUsers(): Flow<List<UserRoom>>

    /**
     * prefixOnly = 1 adds a test that a first or last name starts with searchQuery. Example: query
     * "an" with prefixOnly true keeps "Anna" but drops "Joanne", which only passes the substring
     * test.
     */
    @Query(
        """
        SELECT * FROM user
        WHERE (_registered = 0 OR _noRecentAuth = 1)
        AND (_deviceContactID IS NOT NULL OR _id IN (
            SELECT DISTINCT _user_id FROM conversationuser
            WHERE _conversation_id IN (SELECT _id FROM conversation WHERE _hidden = 0)
        ))
        AND (:prefixOnly = 0 OR (_firstName LIKE :searchQuery || '%' OR _lastName LIKE :searchQuery || '%'))
        AND ((:searchQuery IS NULL OR (_phone LIKE '%' || :searchQuery || '%' OR _firstName LIKE '%' || :searchQuery || '%' OR _lastName LIKE '%' || :searchQuery || '%')))
        AND (_phone IS NULL OR _phone != '+12065551212')
        ORDER BY _firstName, _lastName
    """,
    )
    abstract fun getUnregisteredOrNoRecentAuthContacts(searchQuery: String?, prefixOnly: Boolean = false): Flow<List<UserRoom>>

    /**
     * Same filters as the previous query, but for registered users with recent auth.
     */
    @Query(
        """
        SELECT * FROM user
        WHERE _registered = 1
        AND _noRecentAuth = 0
        AND (_deviceContactID IS NOT NULL OR _id IN (
            SELECT DISTINCT _user_id FROM conversationuser
            WHERE _conversation_id IN (SELECT _id FROM conversation WHERE _hidden = 0)
        ))
        AND (:prefixOnly = 0 OR (_firstName LIKE :searchQuery || '%' OR _lastName LIKE :searchQuery || '%'))
        AND ((:searchQuery IS NULL OR (_phone LIKE '%' || :searchQuery || '%' OR _firstName LIKE '%' || :searchQuery || '%' OR _lastName LIKE '%' || :searchQuery || '%')))
        AND (_phone IS NULL OR _phone != '+12065551212')
        ORDER BY _firstName, _lastName
    """,
    )
    abstract fun getRegisteredContactsWithRecentAuth(searchQuery: String?, prefixOnly: Boolean = false): Flow<List<UserRoom>>

    /**
     * Returns registered, unblocked, undeleted users other than the current one who belong to no
     * one-on-one conversation. The subquery ignores _deleted and _hidden, so membership in a
     * deleted or hidden one-on-one still excludes a user.
     */
    @Query(
        """
        SELECT * FROM user
        WHERE _registered = 1
        AND _blocked = 0
        AND _deleted = 0
        AND _serverUserID != :currentUserXid
        AND _id NOT IN (
        SELECT DISTINCT(_user_id) FROM conversationuser
            WHERE _conversation_id IN (
                SELECT _id FROM conversation
                WHERE _group = 0 AND _broadcast = 0
            )
        )
        ORDER BY _firstName ASC, _lastName ASC
    """,
    )
    abstract fun getUsersWithoutConversation(currentUserXid: UserXid): Flow<List<UserRoom>>

    /**
     * Emits the local _id for a server id.
     */
    @Query("SELECT _id from user where _serverUserID = :userXid")
    abstract fun getOrmLitePrimaryKeyForUserXid(userXid: String): Flow<Int>

    /**
     * search_priority ranks how term matched: 1 for a first-name prefix, 2 for a last-name prefix,
     * 3 for a first-name substring, 4 for a last-name substring and 5 for a phone substring; the
     * first true WHEN wins. Example with "jo": "John" gets 1, last name "Jones" gets 2 and first
     * name "Bjorn" gets 3. SQLite LIKE ignores ASCII case, so "JO" ranks the same.
     */
    @Query(
        """
        SELECT *,
          CASE
            WHEN _firstName LIKE :term || '%' THEN 1
            WHEN _lastName LIKE :term || '%' THEN 2
            WHEN _firstName LIKE '%' || :term || '%' THEN 3
            WHEN _lastName LIKE '%' || :term || '%' THEN 4
            WHEN _phone LIKE '%' || :term || '%' THEN 5
            ELSE 99
          END as search_priority
        FROM user
        WHERE _registered = 1 AND _blocked = 0 AND _deleted = 0
          AND _serverUserID != :currentUserXid
          AND (_firstName LIKE '%' || :term || '%'
               OR _lastName LIKE '%' || :term || '%'
               OR _phone LIKE '%' || :term || '%')
        ORDER BY search_priority ASC, _firstName ASC, _lastName ASC
        LIMIT :limit
    """,
    )
    abstract suspend fun searchRegisteredUsers(term: String, currentUserXid: UserXid, limit: Int = 10): List<UserRoom>

    /**
     * Same ranking, applied to unregistered, undeleted, unblocked device contacts.
     */
    @Query(
        """
        SELECT *,
          CASE
            WHEN _firstName LIKE :term || '%' THEN 1
            WHEN _lastName LIKE :term || '%' THEN 2
            WHEN _firstName LIKE '%' || :term || '%' THEN 3
            WHEN _lastName LIKE '%' || :term || '%' THEN 4
            WHEN _phone LIKE '%' || :term || '%' THEN 5
            ELSE 99
          END as search_priority
        FROM user
        WHERE _registered = 0 AND _deviceContactID IS NOT NULL
          AND _deleted = 0 AND _blocked = 0
          AND _serverUserID != :currentUserXid
          AND (_firstName LIKE '%' || :term || '%'
               OR _lastName LIKE '%' || :term || '%'
               OR _phone LIKE '%' || :term || '%')
        ORDER BY search_priority ASC, _firstName ASC, _lastName ASC
        LIMIT :limit
    """,
    )
    abstract suspend fun searchInviteableUsers(term: String, currentUserXid: UserXid, limit: Int = 10): List<UserRoom>

    @Query("SELECT * FROM user WHERE _isProMembershipMember = 1 ORDER BY _firstName")
    abstract fun getProMembershipMembers(): Flow<List<UserRoom>>

    /**
     * Returns pro membership members whose server id is not in the given list.
     */
    @Query(
        """
        SELECT * FROM user
        WHERE _isProMembershipMember = 1
        AND _serverUserID NOT IN (:xid)
    """,
    )
    abstract suspend fun getProMembershipMembersNotIn(xid: List<UserXid>): List<UserRoom>

    @Query("SELECT * FROM user WHERE _serverUserID = :adminXid")
    abstract fun getProMembershipAdmin(adminXid: String): Flow<UserRoom?>

    /**
     * All registered users except the fixed phone number, sorted by name.
     */
    @Query(
        """
        SELECT * FROM user
        WHERE (_phone IS NULL OR _phone != '+12065551212')
        AND (_registered = 1)
        ORDER BY _firstName, _lastName ASC
    """,
    )
    abstract fun getOnMarcoPolo(): Flow<List<UserRoom>>

    /**
     * Registered, undeleted, unblocked users other than the current one, in no set order.
     */
    @Query(
        """
        SELECT * FROM user
        WHERE (_phone IS NULL OR _phone != '+12065551212')
        AND (_registered = 1)
        AND _id != :currentUserUid
        AND _deleted = 0 AND _blocked = 0
    """,
    )
    abstract fun getRegisteredAndRecentUsers(currentUserUid: UserId): Flow<List<UserRoom>>

    /**
     * Registered users with recent auth and no pro access or membership, minus the ids in
     * filterOut.
     */
    @Query(
        """
        SELECT * FROM user
        WHERE (_phone IS NULL OR _phone != '+12065551212')
        AND (_registered = 1 AND _noRecentAuth = 0)
        AND (_isProMembershipMember = 0 AND _hasProAccess = 0)
        AND _id NOT IN (:filterOut)
        ORDER BY _firstName
    """,
    )
    abstract fun getUsersNotOnCurrentOrAnyProPlan(filterOut: List<UserId> = emptyList()): Flow<List<UserRoom>>

    /**
     * The threshold is the Unix time in seconds thirty days before now, computed by SQLite when
     * the query runs. The Flow re-runs only when its tables change, not as time passes.
     */
    @Query("""
       SELECT * FROM user
       WHERE _lastSeenAt > strftime('%s', datetime('now', '-30 days'))
       AND _registered = 1 AND _blocked = 0 AND _deleted = 0
       AND _serverUserID != :currentUserXid
    """)
    abstract fun getRecentlyActiveUsers(currentUserXid: UserXid): Flow<List<UserRoom>>
}
