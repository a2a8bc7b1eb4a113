/*
 * Turns a loaded conversation into the view state of a seconds cell. The conversation set by
 * onConversationLoaded feeds a state flow, which is narrowed to the other user of a one-on-one
 * chat. That user is then switched to their subscription stream from the use case, and the two are
 * combined into a view entity. Clearing the cell resets the state to null, which makes the user
 * null and the cell Hidden.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.lifecycle.ViewModel
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.datalayer.usecase.seconds.GetSubscriptionsWithLatestSecondUseCase
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.utils.userXid
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class SecondsCellItemViewModel(
    private val getSubscriptionsWithLatestSecondUseCase: GetSubscriptionsWithLatestSecondUseCase =
        GetSubscriptionsWithLatestSecondUseCase()
) : ViewModel(), LogProducer {

    private val conversation = MutableStateFlow<Conversation?>(null)

    // Only one-on-one conversations have a user whose seconds are shown
    private val userFlow = conversation.map { it?.takeIf { c -> c.isOneOnOne }?.otherUser }

    /**
     * flatMapLatest cancels the previous user's subscription stream whenever the user changes, so
     * an earlier user's second cannot reach the cell afterwards.
     */
    private val subscriptionWithLatestSecondFlow = userFlow.flatMapLatest { user ->
        if (user == null) {
            flowOf(null)
        } else {
            getSubscriptionsWithLatestSecondUseCase.fromUser(user.userXid)
        }
    }

    val viewEntity: Flow<SecondsAlbumStorylineCellViewEntity> = combine(
        userFlow,
        subscriptionWithLatestSecondFlow
    ) { user, subscriptionWithLatestSecond ->
        val userXid = user?.userXid
        when {
            // Any missing piece hides the cell rather than showing partial data; a group
            // conversation, for example, yields a null user and so lands here.
            user == null || subscriptionWithLatestSecond == null || userXid == null -> {
                SecondsAlbumStorylineCellViewEntity.Hidden
            }
            else -> {
                SecondsAlbumStorylineCellViewEntity.fromSecond(
                    subscriptionWithLatestSecond.latestSecond,
                    subscriptionWithLatestSecond.isUnread(),
                    user.firstName ?: "",
                    userXid.raw
                )
            }
        }
    }

    fun onConversationLoaded(conversation: Conversation) {
        this.conversation.value = conversation
    }

    fun onCellCleared() {
        conversation.value = null
    }
}
