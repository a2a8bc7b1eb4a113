/*
 * Looks up, through Room, the newest reaction another user left in one conversation after that
 * conversation was last opened.
 */
package co.prisator.datalayer.reaction.data

import androidx.room.Dao
import androidx.room.Query
import co.prisator.datalayer.user.UserXid

@Dao
@Suppress("detekt:MatchingDeclarationName")
interface ReactionDao {
    /**
     * Tests on m and c columns drop reactions lacking a message row or a last-opened time; no
     * match returns null.
     */
    @Query(
        "SELECT r.* FROM $TABLE_NAME_REACTION r LEFT JOIN message m ON r._messageXID = m._id " +
            "LEFT JOIN conversation c on m._conversation_id = c._id " +
            "WHERE  r._creatorXid != :currentUserXid " +
            "AND m._conversation_id = :conversationId " +
            "AND r._modifiedAtSec > c._lastOpenedAt " +
            "ORDER BY r._modifiedAtSec DESC LIMIT 1",
    )
    suspend fun getLatestReactionFromConversation(
        conversationId: Long,
        currentUserXid: UserXid,
    ): ReactionRoom?
}
