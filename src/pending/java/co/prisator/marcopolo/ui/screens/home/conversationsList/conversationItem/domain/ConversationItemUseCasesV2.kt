/*
 * Turns conversation rows read from the DAO into ConversationItem values for the home conversation
 * list, either every row or a capped set of rows. Both flows query with the current user's id and
 * pass each emitted row list through toConversationItem on the IO dispatcher. limitedItems also
 * rewrites hiddenChatsCount after each mapped emission, so the count only moves while that flow is
 * being collected.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain

import co.prisator.datalayer.conversation.domain.ConversationTitleBuilder
import co.prisator.datalayer.user.TestBotDataSource
import co.prisator.datalayer.user.UserManager
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationItemDao
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data.ConversationItemFullInfoRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateStatusBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateSubStatusBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationBadge.domain.ConversationBadgeBuilder
import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationImage.domain.ConversationImageUrlBuilder
import com.prisator.experiments.HomeScreenFeatureManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ConversationItemUseCasesV2(
    private val dao: ConversationItemDao,
    private val titleBuilder: ConversationTitleBuilder,
    private val badgeBuilder: ConversationBadgeBuilder,
    private val imageUrlBuilder: ConversationImageUrlBuilder,
    private val statusBuilder: ChatStateStatusBuilder,
    private val subStatusBuilder: ChatStateSubStatusBuilder,
    private val userManager: UserManager,
    private val testBotDataSource: TestBotDataSource,
    private val featureManager: HomeScreenFeatureManager,
) : ConversationItemUseCases {

    // Starting with 0 here. The counter is updated on each emit from limitedItems()
    private val _hiddenChatsCount = MutableStateFlow(0)

    /**
     * Typed as read-only StateFlow so callers observe the counter that limitedItems updates.
     */
    override val hiddenChatsCount = _hiddenChatsCount as StateFlow<Int>

    override fun allItems(excludingIds: List<Long>): Flow<List<ConversationItem>> {
        // The user id is read when allItems is called, not when the flow is collected, and no row
        // limit is passed, so every non-excluded row is mapped.
        return dao.fullInfo(userId = userManager.requireCurrentUserId(), excludingIds = excludingIds)
            .map {
                toConversationItem(it)
            }
            .flowOn(Dispatchers.IO)
    }

    override fun limitedItems(excludingIds: List<Long>): Flow<List<ConversationItem>> {
        return dao.fullInfo(userId = userManager.requireCurrentUserId(), limit = LIMIT, excludingIds = excludingIds)
            .map {
                toConversationItem(it)
            }
            .onEach {
                // Takes only the first value of the active-count query on each emission, so that
                // query's own later emissions do not trigger updates here.
                val activeCount = dao.getActiveChatsCount(excludingIds).first()
                // Counts active chats left out of the shown list, e.g. 30 active and 21 shown
                // gives 9.
                _hiddenChatsCount.value = activeCount - it.size
            }
            .flowOn(Dispatchers.IO)
    }

    companion object {
        /**
         * Evaluates to 21 rows per limitedItems query.
         */
        private const val LIMIT = 20 + 1
    }

    private suspend fun toConversationItem(
        conversationItemList: List<ConversationItemFullInfoRoom>,
    ): MutableList<ConversationItem> {
        val result = mutableListOf<ConversationItem>()
        conversationItemList.forEach {
            var icon: ConversationItemIcon? = null

            // Broadcast takes precedence over Plus; a broadcast never gets the Plus icon, and a
            // conversation matching neither case keeps a null icon.
            if (it.conversation.isBroadcast) {
                icon = ConversationItemIcon.Sharecast
            } else if (it.isOneOnOne(testBotDataSource) && it.recipient?.hasEnthusiastAccess == true) {
                icon = ConversationItemIcon.Plus
            }

            // Built once and passed to subStatusBuilder so the sub-status is derived from the same
            // status shown on the item.
            val status = statusBuilder.build(it)

            // A null recipient yields isBlocked false; title, badge and image are built
            // independently per row, preserving the DAO's order.
            result.add(
                ConversationItem(
                    id = it.conversationId,
                    title = titleBuilder.build(it.conversation, false, it.recipient),
                    badge = badgeBuilder.build(it.conversation),
                    status = status,
                    subStatus = subStatusBuilder.build(it, status),
                    imageUrl = imageUrlBuilder.build(
                        conversation = it.conversation,
                        recipient = it.recipient,
                        enableComposeCells = featureManager.enableComposeCells,
                    ),
                    isMuted = it.conversation.isMuted,
                    isBlocked = it.recipient?.isBlocked ?: false,
                    icon = icon
                )
            )
        }
        return result
    }
}
