/*
 * Room DAO that loads the columns needed for a conversation's image, matching the conversation by
 * its server id.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationImage.data

import androidx.room.Dao
import androidx.room.Query

@Dao
interface ConversationImageDao {

    @Query("SELECT _id,_group,_broadcast,_iconID,_needsApproval FROM conversation WHERE _serverConversationID == :conversationXid")
    suspend fun getConversationImageInfo(conversationXid: String): ConversationImageUrlInfoRoom
}
