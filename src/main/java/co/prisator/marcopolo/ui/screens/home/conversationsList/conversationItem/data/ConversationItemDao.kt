/*
 * Declares the Room queries behind a conversation list item: today's birthday users, flags joined
 * from a conversation and its other members' user rows, a birthday overwrite for users named Test,
 * and a live count of visible conversations. The default arguments read the clock and the current
 * user at each call.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.Dao
import androidx.room.Query
import co.prisator.datalayer.user.UserRoom
import co.prisator.marcopolo.MPApplication
import java.time.MonthDay
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationItemDao {

    @Query("""
        SELECT * FROM user WHERE _birthday = :today
    """)
    suspend fun celebrants(
        today: MonthDay = MonthDay.now(),
    ): List<UserRoom>

    @Query("""
        SELECT c._broadcast, c._group, u._blocked, u._hasEnthusiastAccess
        FROM conversation c
        LEFT JOIN conversationuser cu ON cu._conversation_id = c._id
        LEFT JOIN user u ON cu._user_id = u._id
        WHERE c._id = :conversationId AND u._id != :currentUserId
    """)
    /**
     * The default unwraps currentUserId with !!, so calling this without an argument throws when
     * no current user id is set.
     */
    suspend fun getMetadata(
        conversationId: Long,
        currentUserId: Long = MPApplication.getInstance().appComponent.currentUserManager.currentUserId!!,
    ): ConversationItemRoom?

    @Query("""
        UPDATE user SET _birthday = :today WHERE _firstName = "Test"
    """)
    suspend fun updateTestAccountsBirthdays(
        today: MonthDay = MonthDay.now()
    )

    @Query("""
        SELECT COUNT(_id) FROM conversation
        WHERE _deleted = 0 AND _serviceGroup = 0 AND (_hidden = 0 OR _group = 1 OR _broadcast = 1 OR _highPriorityInvite = 1) AND _id NOT IN (:excludingIds)
        """)
    fun getActiveChatsCount(
        excludingIds: List<Long> = emptyList(),
    ): Flow<Int>
}
