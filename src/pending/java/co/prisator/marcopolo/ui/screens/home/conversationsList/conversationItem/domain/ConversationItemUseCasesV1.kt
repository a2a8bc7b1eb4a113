/*
 * Turns active chats from conversationDao into ConversationItem lists through the mapper, with the
 * DAO and mapping work running on Dispatchers.IO. allItems streams every active chat except the
 * excluded ids. limitedItems reads two counts once, picks one DAO query from them, and writes the
 * number of chats left out into hiddenChatsCount as each list arrives.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain

import co.prisator.datalayer.conversation.data.ConversationDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ConversationItemUseCasesV1(
    private val conversationDao: ConversationDao,
    private val conversationItemMapper: ConversationItemMapper
) : ConversationItemUseCases {
    /**
     * Starts at 0 and is written only by the onEach steps in limitedItems, so it changes only
     * while that flow is collected.
     */
    private val _hiddenChatsCount = MutableStateFlow(0)
    override val hiddenChatsCount: StateFlow<Int> = _hiddenChatsCount

    override fun allItems(excludingIds: List<Long>): Flow<List<ConversationItem>> =
        conversationDao.getActiveChats(excludingIds)
            .map { rooms -> conversationItemMapper.from(rooms) }
            .flowOn(Dispatchers.IO)

    // Shows every chat when nothing would be hidden or there are few chats; otherwise shows the
    // recent chats (or a fixed number of chats when too few are recent) and reports how many are hidden.
    override fun limitedItems(excludingIds: List<Long>): Flow<List<ConversationItem>> =
        flow {
            // Both counts are read once with first() when collection starts, so later chat changes
            // do not switch the branch chosen.
            val newChatsCount = conversationDao
                .getActiveChatsNewerThanNDaysOldCount(FREE_TIER_AGE_LIMIT_DAYS, excludingIds)
                .first()
            val allChatsCount = conversationDao.getActiveChatsCount(excludingIds).first()
            val flow = when {
                // E.g. 15 chats with 15 new: difference 0, all are shown; 8 chats: under the
                // limit, all are shown.
                allChatsCount - newChatsCount == 0 || allChatsCount < FREE_TIER_CHATS_LIMIT -> {
                    conversationDao.getActiveChats(excludingIds).onEach {
                        _hiddenChatsCount.value = 0
                    }
                }
                // E.g. 15 chats with 12 new: only the 12 recent ones are listed and hidden becomes
                // 3.
                newChatsCount >= FREE_TIER_CHATS_LIMIT -> {
                    conversationDao.getActiveChatsNewerThanNDaysOld(
                        FREE_TIER_AGE_LIMIT_DAYS,
                        excludingIds
                    ).onEach { _hiddenChatsCount.value = allChatsCount - it.size }
                }
                else -> {
                    // E.g. 15 chats with 4 new: the query gets FREE_TIER_CHATS_LIMIT, and with 10
                    // rows back hidden becomes 15 − 10 = 5.
                    conversationDao.getActiveChats(
                        FREE_TIER_CHATS_LIMIT,
                        excludingIds
                    )
                        .onEach { _hiddenChatsCount.value = allChatsCount - it.size }
                }
            }
            emitAll(flow)
        }
            .map { rooms -> conversationItemMapper.from(rooms) }
            .flowOn(Dispatchers.IO)

    companion object {
        private const val FREE_TIER_AGE_LIMIT_DAYS = 10
        // Both limits are 10.
        private const val FREE_TIER_CHATS_LIMIT = FREE_TIER_AGE_LIMIT_DAYS
    }
}
