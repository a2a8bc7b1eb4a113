/*
 * Room queries over conversations, their members and the users behind them. The unreachable checks
 * splice in HAS_UNREACHABLE_USERS, which correlates on an outer table literally named
 * conversation, so those queries must select FROM conversation without an alias. Counts are
 * suspend one-shots, while list lookups are Flows that re-emit when the queried tables change. The
 * birthday helper chooses between two queries based on today's date.
 */
package co.prisator.marcopolo.datalayer.repository.conversationUser

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import co.prisator.marcopolo.datalayer.room.ORMLiteRefreshableDao
import co.prisator.marcopolo.datalayer.room.entities.UserRoom
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationRoom
import co.prisator.marcopolo.datalayer.room.entities.conversation.ConversationUserWithUserRoom
import co.prisator.marcopolo.models.ConversationUser
import java.time.LocalDate
import java.time.Month
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ConversationUserDao : ORMLiteRefreshableDao {
    override fun getTableName() = "conversationUser"
    override fun getOrmLiteClass() = ConversationUser::class.java

    /**
     * Returns 1 when this conversation has at least one member who has not registered or needs to
     * reauthenticate, and 0 otherwise.
     */
    @Query(value = "SELECT COUNT(*) FROM conversation WHERE $HAS_UNREACHABLE_USERS AND _id = :conversationId")
    abstract suspend fun conversationsWithUnreachableUsers(conversationId: Long): Int

    suspend fun hasUnreachableUsers(conversationId: Long)
        = conversationsWithUnreachableUsers(conversationId) > 0

    /**
     * Only one-on-one conversations are counted, because broadcasts and groups are filtered out
     * before the unreachable check.
     */
    @Query(value = "SELECT COUNT(*) FROM conversation WHERE _broadcast = 0 AND _group = 0 AND $HAS_UNREACHABLE_USERS")
    abstract suspend fun countConversationsWithUnreachableUsers(): Int?

    @Query(value = "SELECT * FROM conversation WHERE _broadcast = 0 AND _group = 0 AND $HAS_UNREACHABLE_USERS")
    abstract fun getConversationsWithUnreachableUsers(): Flow<List<ConversationRoom?>>

    /**
     * The inner join counts only rows whose conversation row exists, and the exclusion list holds
     * user ids.
     */
    @Query(
        value = """
        SELECT COUNT(*) FROM conversationuser
        INNER JOIN conversation ON conversation._id = conversationuser._conversation_id
        WHERE _conversation_id = :conversationId AND conversationuser._user_id NOT IN (:excluding) 
    """
    )
    abstract suspend fun countOfMembersInConversation(
        conversationId: Long,
        excluding: List<Int> = emptyList()
    ): Int?


    @Transaction
    @Query(value = "SELECT * FROM conversationuser WHERE _lastWatchedMessage_id = :messageXid ORDER BY _lastWatchedMessageAt DESC")
    abstract fun getConversationUsersLastWatchedForMessage(
        messageXid: String
    ): Flow<List<ConversationUserWithUserRoom?>>

    /**
     * Finds a conversation the user belongs to that has the given group and broadcast flags. With
     * both defaults false this is a one-on-one conversation, and LIMIT 1 returns a single match if
     * there are several.
     */
    @Query(
        value = """
        SELECT * FROM conversation c
        JOIN conversationuser cu ON c._id = cu._conversation_id
        JOIN user u ON cu._user_id = u._id
        WHERE u._id = :userId AND c._group = :isGroup AND c._broadcast = :isBroadcast LIMIT 1
    """
    )
    abstract suspend fun getConversationWithUser(
        userId: Long,
        isGroup: Boolean = false, isBroadcast: Boolean = false
    ): ConversationRoom?

    @Transaction
    @Query(value = "SELECT * FROM conversationUser WHERE _conversation_id = :conversationId AND _user_id != :userId LIMIT 1")
    abstract fun getRecipientForOneOnOne(
        conversationId: Long,
        userId: Long
    ): Flow<ConversationUserWithUserRoom>

    @Transaction
    @Query(value = "SELECT * FROM conversationUser WHERE _conversation_id = :conversationId AND _user_id NOT IN (:excluding)")
    abstract fun getConversationUsersWithUsers(
        conversationId: Long,
        excluding: List<Long> = emptyList()
    ): Flow<List<ConversationUserWithUserRoom>>

    /**
     * Counts members who are not registered, were never registered and are not deleted, so anyone
     * who registered at some point is left out.
     */
    @Query(value = """
        SELECT COUNT(user._id) FROM user 
        JOIN conversationuser ON conversationuser._user_id = user._id 
        WHERE conversationuser._conversation_id = :conversationId AND 
            user._registered == 0 AND user._wasEverRegistered == 0 AND user._deleted == 0
    """)
    abstract suspend fun countOfUnregisteredMembersInConversation(conversationId: Long): Int?

    @Query(
        value = """
        SELECT u.* FROM user u 
        INNER JOIN conversationuser cu 
        ON cu._user_id = u._id 
        WHERE cu._conversation_id = :conversationId AND (u._birthday = "--03-01" OR u._birthday OR u._birthday = "--02-29") 
            AND u._serverUserID != :currentUserXid 
            AND u._blocked = 0 AND u._registered = 1 
        ORDER BY u._firstName ASC
    """
    )
    /**
     * Called from getOthersWithBirthdayToday only on March 1 of a non-leap year, so that members
     * born on February 29 are still picked up.
     */
    abstract fun getUsersWithBirthdayOnFebruary29OrMarch1(
        conversationId: Long,
        currentUserXid: String
    ): Flow<List<UserRoom>>

    @Query(
        value = """
    SELECT u.* FROM user u 
    INNER JOIN conversationuser cu 
    ON cu._user_id = u._id 
    WHERE cu._conversation_id = :conversationId AND u._birthday = :monthDay AND u._serverUserID != :currentUserXid
        AND u._blocked = 0 AND u._registered = 1
    ORDER BY u._firstName ASC
    """
    )
    /**
     * monthDay is compared for equality with _birthday, so it takes the --MM-dd form that
     * MonthDay.toString produces.
     */
    abstract fun getUsersWithBirthdayOnMonthDay(
        monthDay: String,
        conversationId: Long,
        currentUserXid: String
    ): Flow<List<UserRoom>>

    /**
     * Runs synchronously on the calling thread and returns a plain list rather than a Flow.
     */
    @Query(value = "SELECT * FROM user WHERE _id IN (SELECT _user_id FROM conversationuser WHERE _conversation_id = :conversationId AND _user_id NOT IN (:filterOut))")
    abstract fun getUsers(conversationId: Long, filterOut: List<Long> = emptyList()): List<UserRoom>

    fun getOthersWithBirthdayToday(
        conversation: ConversationRoom,
        currentUserXid: String
    ): Flow<List<UserRoom>> {
        // The date is read only once, so the returned Flow keeps selecting that day's birthdays
        // even after midnight passes.
        val today = LocalDate.now()
        // If it is not a leap year and the date is March 01, set the birthday selection for `02-29`
        return if (!today.isLeapYear && today.month == Month.MARCH && today.dayOfMonth == 1) {
            getUsersWithBirthdayOnFebruary29OrMarch1(conversation.conversationId, currentUserXid)
        } else {
            // For example, July 4 gives the string --07-04.
            val monthDay = MonthDay.from(today)
            getUsersWithBirthdayOnMonthDay(monthDay.toString(), conversation.conversationId, currentUserXid)
        }
    }
}
