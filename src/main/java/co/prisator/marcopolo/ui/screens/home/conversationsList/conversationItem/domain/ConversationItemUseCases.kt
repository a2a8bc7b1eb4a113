/*
 * Maps stored conversations to list items and re-runs that mapping whenever the unread-state flow
 * chosen at construction emits. The limited path reads the total and recent chat counts once when
 * collection starts. It then picks the full list, the latest ten, or the last ten days of chats.
 * It publishes the number left out through hiddenChatsCount, which stays 0 until a limited flow is
 * collected.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain

import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRoom
import com.prisator.home_screen.experiments.HomeScreenFeatureManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class ConversationItemUseCases constructor(
    private val conversationDao: ConversationDao,
    private val conversationItemMapper: ConversationItemMapper,
    homeScreenFeatureManager: HomeScreenFeatureManager
) {
    private val _hiddenChatsCount = MutableStateFlow(0)
    val hiddenChatsCount : StateFlow<Int> = _hiddenChatsCount

    /**
     * The feature flag is read once here, so changing it later does not switch which DAO query
     * drives refreshes.
     */
    private val hasToRefresh : Flow<Boolean> =
        if (homeScreenFeatureManager.isActionItemsEnabled) conversationDao.hasUnreadTranscriptionsOrActionItems()
        else conversationDao.hasAnyUnreadTranscribedMessage()

    /**
     * combine emits again on every emission of either source, so mapping is redone on an unread
     * change even when the chat rows are unchanged.
     */
    fun allItems(excludingIds : List<Long>) : Flow<List<ConversationItem>> =
        combine(conversationDao.getActiveChats(excludingIds), hasToRefresh) { chats, needRefresh ->
            conversationItemMapper.from(chats)
        }.flowOn(Dispatchers.IO)

    fun limitedItems(excludingIds : List<Long>) : Flow<List<ConversationItem>> =
        combine(limitedConversations(excludingIds), hasToRefresh) { chats, needRefresh ->
            conversationItemMapper.from(chats)
        }.flowOn(Dispatchers.IO)

    // Shows only recent chats (or the latest ones) when older chats exist, and tracks how many are hidden
    private fun limitedConversations(excludingIds : List<Long>) : Flow<List<ConversationRoom>> = flow {
        val newerThanNDays = 10
        val latestChatsCount = 10

        // first() takes a one-time snapshot of each count, so later count changes do not alter
        // which branch is chosen.
        val newerThanNDayOldChatsCount = conversationDao.getActiveChatsNewerThanNDaysOldCount(newerThanNDays, excludingIds).first()
        val allChatsCount = conversationDao.getActiveChatsCount(excludingIds).first()

        var res: Flow<List<ConversationRoom>>

        // Example: 25 chats with 4 recent gives the latest 10 and 15 hidden, while 12 recent gives
        // those 12 and 13 hidden.
        if (allChatsCount - newerThanNDayOldChatsCount != 0 && allChatsCount >= latestChatsCount) {
            res = if (newerThanNDayOldChatsCount < latestChatsCount) {
                conversationDao.getActiveChats(latestChatsCount, excludingIds).onEach{ _hiddenChatsCount.value = allChatsCount - it.size }
            } else {
                conversationDao.getActiveChatsNewerThanNDaysOld(newerThanNDays, excludingIds).onEach{ _hiddenChatsCount.value = allChatsCount - it.size }
            }
        } else {
            // No older chats or fewer than ten in total, so everything is shown and nothing is
            // hidden.
            res = conversationDao.getActiveChats(excludingIds).onEach{ _hiddenChatsCount.value = 0 }
        }
        emitAll(res)
    }
}
