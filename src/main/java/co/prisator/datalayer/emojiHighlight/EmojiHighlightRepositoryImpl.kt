/*
 * Turns the latest reaction in a conversation, as looked up for the current user, into an
 * EmojiHighlight, running the DAO query on an injectable context that defaults to Dispatchers.IO.
 */
package co.prisator.datalayer.emojiHighlight

import co.prisator.common.utils.toEpochSecondsInstant
import co.prisator.datalayer.reaction.data.ReactionDao
import co.prisator.datalayer.user.CurrentUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class EmojiHighlightRepositoryImpl(
    private val reactionDao: ReactionDao,
    private val currentUserManager: CurrentUserManager,
    private val coroutineContext: CoroutineContext = Dispatchers.IO,
) : EmojiHighlightRepository {
    override suspend fun getLatestUnseenEmojiHighlightFromConversation(
        conversationId: Long,
    ): EmojiHighlight? =
        withContext(coroutineContext) {
            reactionDao.getLatestReactionFromConversation(
                conversationId = conversationId,
                currentUserXid = currentUserManager.requireCurrentUserXid(),
            )?.let {
                EmojiHighlight(
                    symbol = it.symbol,
                    modifiedAt = it.modifiedAtSec.toEpochSecondsInstant(),
                )
            }
        }
}
