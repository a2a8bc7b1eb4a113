/*
 * Declares the Room queries behind the chat-tab contact suggestions. An observable query selects
 * suggestible users, and an update marks one user as rejected. That update writes the same user
 * table the query reads, so the rejected user drops out of later results.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.lowEffortSuggested.data

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import co.prisator.marcopolo.MPApplication
import kotlinx.coroutines.flow.Flow

@Dao
interface HomeChatSuggestionDao {
    @Transaction
    @Query(
        """
    SELECT u._serverUserID, u._firstName, u._lastName, u._phone, u._deviceContactID, u._addedByPhoneNumber, 
        u._deleted, u._inviter_id, u._id, u._iconId, u._photoURI, u._isActiveDateHidden, u._lastSeenAt
    FROM user u
    WHERE NOT EXISTS (SELECT 1 FROM conversationuser cu
        JOIN conversation c on cu._conversation_id = c._id AND c._group = '0' and c._broadcast = '0'
        WHERE cu._user_id = u._id AND c._deleted IS NOT 1)
        AND u._noRecentAuth = 0 AND u._blocked = 0 AND u._registered = 1 AND u._deviceContactID IS NOT NULL
        AND u._rejectedChatsTabSuggestion != 1
        AND u._id != :currentUserId
    """,
    )
    /**
     * The default is read from the application's current user at each call, and the !! throws if
     * no current user id is set.
     */
    fun getSuggestions(
        currentUserId: Long = MPApplication
            .getInstance()
            .appComponent
            .currentUserManager
            .currentUserId!!,
    ): Flow<List<HomeChatSuggestionRoom>>

    @Query("UPDATE user SET _rejectedChatsTabSuggestion = 1 WHERE _id = :userId")
    fun rejectLowEffortSuggestion(userId: Long)
}
