/*
 * Room DAO for the conversationUser table, which links users to conversations. It reads
 * memberships as Flows or one-shot suspend queries, and writes them through upsert, update and
 * delete. It also counts or lists unreachable, unregistered and birthday members. The public write
 * wrappers run the raw statement first and then register the affected id on the caller's
 * RoomOrmliteTransaction. Several queries reuse the SQL fragments from ConversationUserDaoKt,
 * whose subqueries refer to the outer conversation row. The birthday lookup picks between two
 * queries by today's date so that February 29 birthdays can still match in non-leap years.
 */
package co.prisator.datalayer.conversationuser.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert

import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.ConversationUserId
import co.prisator.datalayer.common.ORMLiteRefreshableDao
import co.prisator.datalayer.common.RoomOrmliteTransaction
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.user.UserRoom
import co.prisator.hbmx.mp.ConversationUserRole

import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.time.MonthDay

import kotlinx.coroutines.flow.Flow

@Dao
abstract class ConversationUserDao : ORMLiteRefreshableDao {
    /**
     * This is the name reported to ORMLiteRefreshableDao. The queries below spell the table as
     * both conversationuser and conversationUser, which works because SQLite table names are
     * case-insensitive.
     */
    override val tableName = "conversationUser"

    /**
     * Re-emits whenever Room sees the table change, and emits null while no row has this id.
     */
    @Query("SELECT * FROM conversationuser WHERE _id = :conversationUserId")
    abstract fun getById(conversationUserId: Long): Flow<ConversationUserRoom?>

    /**
     * Raw update by primary key with no transaction bookkeeping; update wraps it.
     */
    @Update
    abstract fun _update(conversationUser: ConversationUserRoom)

    /**
     * The row is written first and its ConversationUserId is registered only afterwards, so if
     * _update throws, nothing is registered.
     */
    suspend fun update(conversationUser: ConversationUserRoom, transaction: RoomOrmliteTransaction) {
        _update(conversationUser)
        transaction.register(ConversationUserId(conversationUser.conversationUserId))
    }

    /**
     * Returns null when the user is not a member of the conversation.
     */
    @Query("SELECT _id FROM conversationUser WHERE _conversation_id = :conversationId AND _user_id = :userId")
    abstract suspend fun getConversationUserId(
        conversationId: Long,
        userId: Long
    ): Long?

    @Query(
        "SELECT COUNT(*) FROM conversation " +
            "WHERE $HAS_UNREACHABLE_USERS AND _id = :conversationId"
    )
    /**
     * Yields 0 or 1, since it filters conversation by its own _id and HAS_UNREACHABLE_USERS
     * correlates on that row's _id.
     */
    abstract suspend fun conversationsWithUnreachableUsers(conversationId: Long): Int

    /**
     * Returns true when the conversation exists and at least one member has _registered = 0 or
     * _noRecentAuth = 1. A missing conversation gives false.
     */
    suspend fun hasUnreachableUsers(conversationId: Long): Boolean {
        return conversationsWithUnreachableUsers(conversationId) > 0
    }

    /**
     * Counts conversations that are neither broadcast nor group and have any unreachable member.
     * The inner subquery is re-evaluated for each outer conversation row through
     * USER_IS_IN_CONVERSATION.
     */
    @Query(
        "SELECT COUNT(*) FROM conversation WHERE " +
            "_broadcast = 0 AND " +
            "_group = 0 AND " +
            "(SELECT COUNT(*) FROM " +
            "(SELECT * FROM user WHERE $USER_IS_UNREACHABLE AND $USER_IS_IN_CONVERSATION)" +
            ") > 0"
    )
    abstract suspend fun countConversationsWithUnreachableUsers(): Int

    @Query("SELECT * FROM conversation WHERE " +
        "_broadcast = 0 AND " +
        "_group = 0 AND " +
        "(SELECT COUNT(*) FROM " +
        "(SELECT * FROM user WHERE $USER_IS_UNREACHABLE AND $USER_IS_IN_CONVERSATION)" +
        ") > 0"
    )
    /**
     * Uses the same filter as countConversationsWithUnreachableUsers but returns the rows,
     * re-emitting on table changes.
     */
    abstract fun getConversationsWithUnreachableUsers(): Flow<List<ConversationRoom>?>

    @Query(
        "DELETE FROM conversationuser " +
            "WHERE _conversation_id = :conversationId AND _user_id = :userId"
    )
    /**
     * Deletes zero rows, without failing, when no such membership exists.
     */
    abstract suspend fun _deleteByConversationAndUser(
        conversationId: Long,
        userId: Long
    )

    /**
     * Inserts the row, or updates it when one with the same primary key already exists.
     */
    @Upsert
    abstract suspend fun _upsertConversationUser(conversationUser: ConversationUserRoom)

    @Transaction
    @Query("SELECT * FROM conversationUser WHERE _id = :conversationUserId")
    abstract fun getConversationUserWithUserById(
        conversationUserId: Long
    ): Flow<ConversationUserWithUserRoom?>

    /**
     *
     *  Get Users in conversation
     *
     **/

    @Transaction
    @Query(
        "SELECT * FROM conversationUser " +
            "WHERE _conversation_id = :conversationId " +
            "AND _user_id NOT IN (:excluding)"
    )
    /**
     * With the default empty excluding list, the NOT IN clause excludes nobody, so every member is
     * returned.
     */
    abstract fun getConversationUsersWithUsers(
        conversationId: Long,
        excluding: List<Long> = emptyList()
    ): Flow<List<ConversationUserWithUserRoom>>

    @Query(
        "SELECT COUNT(*) FROM conversationuser " +
            "INNER JOIN conversation ON conversation._id = conversationuser._conversation_id " +
            "WHERE " +
            "_conversation_id = :conversationId AND conversationuser._user_id NOT IN (:excluding)"
    )
    /**
     * The inner join drops memberships whose conversation row is missing, so such a conversation
     * counts 0.
     */
    abstract suspend fun countOfMembersInConversation(
        conversationId: Long,
        excluding: List<Int> = emptyList()
    ): Int


    /**
     * Returns an empty list when the conversation has no members.
     */
    @Query("SELECT _user_id FROM conversationuser WHERE _conversation_id = :conversationId")
    abstract suspend fun getUserIds(conversationId: Long): List<Long>

    /**
     * An empty userIds list writes nothing but still registers the conversation on the
     * transaction.
     */
    suspend fun addMembersToConversation(
        conversationId: Long,
        userIds: List<Long>,
        transaction: RoomOrmliteTransaction
    ) {
        // Every added user gets role UNKNOWN and joinedAt set to the current epoch milliseconds.
        userIds.forEach { userId ->
            _upsertConversationUser(
                ConversationUserRoom(
                    conversationId = conversationId,
                    userId = userId,
                    role = ConversationUserRole.UNKNOWN,
                    joinedAt = Instant.now().toEpochMilli()
                )
            )
        }
        // The conversation and its member collection are registered separately, and only after
        // every upsert has returned.
        transaction.register(ConversationId(conversationId))
        transaction.registerForeignCollectionChange(ConversationId(conversationId))
    }

    suspend fun removeMemberFromConversation(
        conversationId: Long,
        userId: Long,
        transaction: RoomOrmliteTransaction
    ) {
        // Removing a user who is not a member still registers the conversation.
        _deleteByConversationAndUser(conversationId, userId)
        transaction.register(ConversationId(conversationId))
        transaction.registerForeignCollectionChange(ConversationId(conversationId))
    }

    suspend fun removeMembersFromConversation(
        conversationId: Long,
        userIds: List<Long>,
        transaction: RoomOrmliteTransaction
    ) {
        // Runs one DELETE per user. If one throws, the earlier deletes have already run and the
        // registrations below are skipped.
        userIds.forEach { userId ->
            _deleteByConversationAndUser(conversationId, userId)
        }
        transaction.register(ConversationId(conversationId))
        transaction.registerForeignCollectionChange(ConversationId(conversationId))
    }

    @Query(
        "SELECT * FROM user " +
            "WHERE _id IN " +
            "(SELECT _user_id FROM conversationuser " +
            "WHERE _conversation_id = :conversationId " +
            "AND _user_id NOT IN (:filterOut))"
    )
    /**
     * This is neither a Flow nor a suspend function, so it blocks the caller. Room rejects such
     * calls on the main thread by default.
     */
    abstract fun getUsers(
        conversationId: Long,
        filterOut: List<Long> = emptyList()
    ): List<UserRoom?>

    @Query(
        "SELECT * FROM conversation c\n" +
            "        JOIN conversationuser cu ON c._id = cu._conversation_id\n" +
            "        JOIN user u ON cu._user_id = u._id\n" +
            "        WHERE u._id = :userId AND c._group = :isGroup AND c._broadcast = :isBroadcast LIMIT 1"
    )
    /**
     * Returns one conversation of the requested kind that the user belongs to; with the defaults,
     * that is a non-group, non-broadcast conversation. LIMIT 1 without ORDER BY leaves it
     * unspecified which match is returned when several exist.
     */
    abstract suspend fun getConversationWithUser(
        userId: Long,
        isGroup: Boolean = false,
        isBroadcast: Boolean = false
    ): ConversationRoom?

    @Query(
        "SELECT * FROM conversationUser " +
            "WHERE _conversation_id = :conversationId " +
            "AND _user_id != :userId LIMIT 1"
    )
    /**
     * In a two-member conversation, the only other membership is returned. With more members,
     * LIMIT 1 picks one of them unspecified.
     */
    @Transaction
    abstract fun getRecipientForOneOnOne(
        conversationId: Long,
        userId: Long
    ): Flow<ConversationUserWithUserRoom?>

    /**
     * On any day other than March 1 of a non-leap year, it matches today's MonthDay text; for
     * example, July 14 becomes "--07-14". On March 1 of a non-leap year, the second query is used
     * so that birthdays stored as "--02-29" are considered along with "--03-01".
     */
    fun getOthersWithBirthdayToday(
        conversation: ConversationRoom,
        currentUserXid: String
    ): Flow<List<UserRoom?>?> {
        // LocalDate.now() uses the system default time zone, so the day boundary follows the
        // device clock.
        val today = LocalDate.now()
        return if (today.isLeapYear || today.month != Month.MARCH || today.dayOfMonth != 1) {
            getUsersWithBirthdayOnMonthDay(
                monthDay = MonthDay.from(today).toString(),
                conversationId = conversation.conversationId,
                currentUserXid = currentUserXid
            )
        } else {
            getUsersWithBirthdayOnFebruary29OrMarch1(
                conversationId = conversation.conversationId,
                currentUserXid = currentUserXid
            )
        }
    }

    @Query(
        "\n" +
            "    SELECT u.* FROM user u\n" +
            "    JOIN conversationuser cu ON cu._user_id = u._id\n" +
            "    WHERE cu._conversation_id = :conversationId " +
            "AND u._birthday = :monthDay AND u._serverUserID != :currentUserXid\n" +
            "        AND u._blocked = 0 AND u._registered = 1\n" +
            "    ORDER BY u._firstName ASC\n" +
            "    "
    )
    /**
     * Excludes the current user by server id and any blocked or unregistered user, and sorts by
     * first name.
     */
    abstract fun getUsersWithBirthdayOnMonthDay(
        monthDay: String,
        conversationId: Long,
        currentUserXid: String
    ): Flow<List<UserRoom>?>

    @Query(
        "\n" +
            "    SELECT u.* FROM user u\n" +
            "    JOIN conversationuser cu on cu._user_id = u._id\n" +
            "    JOIN conversation c on c._id = cu._conversation_id\n" +
            "    WHERE c._id = :conversationId AND (u._birthday = \"--03-01\" OR " +
            "u._birthday OR u._birthday = \"--02-29\")\n" +
            "        AND u._serverUserID != :currentUserXid\n" +
            "        AND u._blocked = 0 AND u._registered = 1\n" +
            "    ORDER BY u._firstName ASC\n" +
            "    "
    )
    /**
     * Applies the same current-user, blocked and registered filters as
     * getUsersWithBirthdayOnMonthDay, reaching the conversation through an extra join.
     */
    abstract fun getUsersWithBirthdayOnFebruary29OrMarch1(
        conversationId: Long,
        currentUserXid: String
    ): Flow<List<UserRoom>>

    @Query(
        "SELECT COUNT(user._id) FROM user " +
            "JOIN conversationuser ON conversationuser._user_id = user._id " +
            "WHERE conversationuser._conversation_id = :conversationId AND " +
            "user._registered == 0 AND user._wasEverRegistered == 0 AND user._deleted == 0"
    )
    /**
     * Counts members who are not registered, were never registered and are not deleted. An unknown
     * conversation gives 0.
     */
    abstract suspend fun countOfUnregisteredMembersInConversation(conversationId: Long): Int

    @Query(
        "SELECT * FROM conversationuser " +
            "WHERE _lastWatchedMessage_id = :messageXid " +
            "ORDER BY _lastWatchedMessageAt DESC"
    )
    /**
     * Lists every membership whose last watched message is this message, most recent watch first,
     * with each user loaded in the same transaction.
     */
    @Transaction
    abstract fun getConversationUsersLastWatchedForMessage(
        messageXid: String
    ): Flow<List<ConversationUserWithUserRoom?>?>
}
