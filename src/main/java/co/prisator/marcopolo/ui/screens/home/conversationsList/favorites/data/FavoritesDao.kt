/*
 * Declares a query that streams favorited, non-deleted conversations that have a server ID,
 * ordered by _favoriteSort ascending.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.data

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoritesDao {
    /**
     * The column order in this SELECT fixes the positional indexes, 0 through 11, that
     * FavoritesDao_Impl reads.
     */
    @Query(
        """
        SELECT _serverConversationID, _iconID, _needsApproval, _broadcast, _id, _group, _title, _unreadMessageCount, _needsAttention, _joinState, _currentUserRole, _unreadPrivateMessageCount
        FROM conversation where _favorited == 1 AND _deleted == 0 AND _serverConversationID IS NOT NULL ORDER BY _favoriteSort ASC
        """,
    )
    fun getFavorites(): Flow<List<FavoriteConversationRoom>>
}
