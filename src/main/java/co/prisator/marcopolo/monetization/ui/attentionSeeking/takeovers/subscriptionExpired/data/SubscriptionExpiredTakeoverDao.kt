/*
 * Declares the Room queries behind the subscription-expired takeover. One query picks up to three
 * conversations to showcase, and the other counts every qualifying conversation. Both return
 * Flows, which emit again when the tables they read change.
 */
package co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import co.prisator.marcopolo.MPApplication

import kotlinx.coroutines.flow.Flow

@Dao
interface SubscriptionExpiredTakeoverDao {

    /**
     * Merges two sets. The first holds non-group conversations with another, unblocked user. The
     * second holds group conversations, with NULL for enthusiast access. Both need the
     * conversation to be undeleted, non-broadcast and to have a positive _trashCount. The ORDER BY
     * and LIMIT 3 apply to the merged result. Because the WHERE tests u._blocked and u._id, rows
     * where the left join found no user are dropped.
     */
    @Transaction
    @Query(
        """
    SELECT c._id, c._serverConversationID, c._broadcast, c._group, c._title, c._iconID, c._needsApproval, c._trashCount, c._lastOpenedAt, c._modifiedAt, u._hasEnthusiastAccess, (SELECT COUNT(*) FROM message WHERE message._conversation_id = c._id) AS poloCount
    FROM conversation c
    LEFT JOIN conversationuser cu on c._id = cu._conversation_id
    LEFT JOIN user u on cu._user_id = u._id
    WHERE c._deleted = 0
    AND c._broadcast = 0
    AND c._group = 0
    AND c._trashCount > 0
    AND u._blocked = 0
    AND u._id != :currentUserId
    UNION SELECT c._id, c._serverConversationID, c._broadcast, c._group, c._title, c._iconID, c._needsApproval, c._trashCount, c._lastOpenedAt, c._modifiedAt, (SELECT NULL) AS hasEnthusiastAccess, (SELECT COUNT(*) FROM message WHERE message._conversation_id = c._id) AS poloCount
    FROM conversation c
    WHERE c._deleted = 0
    AND c._broadcast = 0
    AND c._group = 1
    AND c._trashCount > 0
    ORDER BY c._trashCount DESC, c._lastOpenedAt DESC, c._modifiedAt DESC
    LIMIT 3
    """
    )
    /**
     * currentUserId defaults to the app's current user; the !! throws if no user is signed in.
     */
    fun showcasedConversations(
        currentUserId: Long = MPApplication.getInstance().appComponent.currentUserManager.currentUserId!!
    ): Flow<List<SubscriptionExpiredTakeoverConversationRoom>>

    /**
     * Counts both group and non-group conversations and does not check users, so it can exceed
     * what showcasedConversations returns.
     */
    @Transaction
    @Query(
        """
    SELECT COUNT(c._id)
    FROM conversation c
    WHERE c._deleted = 0
    AND c._broadcast = 0
    AND c._trashCount > 0
    """
    )
    fun totalShowcasableConversationsCount(): Flow<Int>
}
