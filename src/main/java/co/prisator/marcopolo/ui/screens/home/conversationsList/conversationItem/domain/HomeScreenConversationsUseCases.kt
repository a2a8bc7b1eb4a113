/*
 * Builds the home screen's conversation streams: the full and limited chat lists, and highlighted
 * conversations. It also forwards highlight dismissal and impression tracking to the repository.
 * Both list methods first add the test bot conversation id to the caller's exclusions when that
 * chat is not enabled. They then combine the item stream with canSparkle, so transcribed chats are
 * flagged with a sparkle while the What to Watch screen has never been opened.
 * clearWhatToWatchSparkleIndicator marks that screen as opened, which is the same state canSparkle
 * reads.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain

import co.prisator.appFeatures.common.data.ScreenDataSource
import co.prisator.appFeatures.common.domain.ScreenId
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateStatus
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.HighlightedConversationsRepository
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.data.v2.local.HighlightInfoRoom
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightInfo
import co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.HighlightedConversationItem
import co.prisator.proPlan.experiments.ProBetaActivationUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class HomeScreenConversationsUseCases(
    private val highlightedConversationsRepository: HighlightedConversationsRepository,
    internal val conversationItemUseCases: ConversationItemUseCases,
    internal val itemMapper: ConversationItemMapper,
    private val screenDataSource: ScreenDataSource,
    internal val proBetaActivationUseCases: ProBetaActivationUseCases,
) : LogProducer {

    /**
     * Inverts the opened state, so sparkle is active only while What to Watch has not been opened.
     */
    internal val canSparkle: Flow<Boolean> =
        screenDataSource
            .hasOpenedFlow(ScreenId.WHAT_TO_WATCH)
            .map { !it }

    val hiddenChatsCount: StateFlow<Int> =
        conversationItemUseCases.hiddenChatsCount

    fun clearWhatToWatchSparkleIndicator() {
        screenDataSource.markAsOpened(ScreenId.WHAT_TO_WATCH)
    }

    /**
     * The exclusion list is built once, when the method is called, so a later change to the test
     * bot setting does not alter a flow already returned.
     */
    fun allConversations(excludingIds: List<Long> = emptyList()): Flow<List<ConversationItem>> = runBlocking {
        val excludingIdsList =
            excludingIds
                .toMutableList()
                .apply {
                    // Hide the test bot chat unless it is enabled
                    if (!proBetaActivationUseCases.isTestBotChatEnabledValue()) {
                        // If the preference was never set, the default -1 becomes the excluded id.
                        val testBotConversationId =
                            Preferences
                                .getInstance()
                                .getInteger("TEST_BOT_CONVERSATION_ID", -1)
                                .toLong()
                        add(testBotConversationId)
                    }
                }
        // Each new emission from either source re-runs sparkleTranscribed with the latest value
        // from the other source.
        canSparkle.combine(conversationItemUseCases.allItems(excludingIdsList)) { isSparkleActive, items ->
            sparkleTranscribed(items, isSparkleActive)
        }
    }

    /**
     * Same exclusion and sparkle logic as allConversations, but items come from limitedItems.
     */
    fun limitedConversations(excludingIds: List<Long> = emptyList()): Flow<List<ConversationItem>> = runBlocking {
        val excludingIdsList =
            excludingIds
                .toMutableList()
                .apply {
                    // Hide the test bot chat unless it is enabled
                    if (!proBetaActivationUseCases.isTestBotChatEnabledValue()) {
                        val testBotConversationId =
                            Preferences
                                .getInstance()
                                .getInteger("TEST_BOT_CONVERSATION_ID", -1)
                                .toLong()
                        add(testBotConversationId)
                    }
                }
        canSparkle.combine(conversationItemUseCases.limitedItems(excludingIdsList)) { isSparkleActive, items ->
            sparkleTranscribed(items, isSparkleActive)
        }
    }

    fun highlightedConversations(): Flow<List<HighlightedConversationItem>> =
        highlightedConversationsRepository.conversationsWithHighlights().map { highlights: Map<ConversationRoom, List<HighlightInfoRoom>> ->
            highlights.map { (conversation, infoRoom) ->
                val item = itemMapper.from(conversation, infoRoom.first().reason)
                val highlightInfo =
                    HighlightInfo(
                        infoRoom.first().conversationXid,
                        infoRoom.first().highlightId,
                        infoRoom.first().reason.analyticsValue,
                    )
                HighlightedConversationItem(highlightInfo, item)
            }
        }

    suspend fun dismissHighlight(highlightedConversation: HighlightedConversationItem) {
        // The repository is told which highlight to dismiss by conversationXid alone; highlightId
        // is not passed.
        highlightedConversationsRepository.dismissHighlightFrom(highlightedConversation.highlightInfo.conversationXid)
    }

    suspend fun trackHighlightImpression(highlight: HighlightInfo) {
        highlightedConversationsRepository.trackImpression(highlight)
    }

    suspend fun canShowAiActivityCenter() = proBetaActivationUseCases.canShowAiActivityCenter()

    /**
     * With lazy, isCreateGroupTileEnabled is read on first access, and later reads return that
     * same flow.
     */
    val shouldShowCreateGroupTile: Flow<Boolean> by lazy { proBetaActivationUseCases.isCreateGroupTileEnabled }

    /**
     * Example: with sparkle active, a list of [Transcribed, other, Transcribed] comes back as
     * three items whose first and third statuses have sparkle set to true. With sparkle inactive,
     * the same list instance is returned unchanged.
     */
    private fun sparkleTranscribed(list: List<ConversationItem>, isSparkleActive: Boolean): List<ConversationItem> {
        if (!isSparkleActive) return list

        // Items are replaced in a copy, so the list passed in is never modified.
        val listCopy = list.toMutableList()
        for (index in listCopy.indices) {
            val status = listCopy[index].status
            if (status is ChatStateStatus.Transcribed) {
                val updatedStatus = status.copy(sparkle = true)
                listCopy[index] = listCopy[index].copy(status = updatedStatus)
            }
        }
        return listCopy
    }
}
