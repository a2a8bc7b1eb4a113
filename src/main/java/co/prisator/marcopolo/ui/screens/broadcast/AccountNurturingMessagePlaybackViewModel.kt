/*
 * Loads a conversation by ID and picks the account nurturing message that matches a given type and
 * timestamp in seconds. The conversation and the message are held in state flows that start as
 * null and are filled together when the query completes on the main thread. message hides the
 * nulls, so observers simply wait. conversationValue and messageValue give the current snapshot,
 * which may still be null.
 */
package co.prisator.marcopolo.ui.screens.broadcast

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.BroadcastAccountNurturingController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

@StabilityInferred(parameters = 0)
class AccountNurturingMessagePlaybackViewModel(
    _resources: ResourceProviderIntf,
    _conversationId: Int,
    private val _messageType: AccountNurturePrivateMessage.MessageType,
    private val _messageTimestampSeconds: Long,
) {
    private val _accountNurturingController: BroadcastAccountNurturingController =
        BroadcastAccountNurturingController()

    private val _conversation: MutableStateFlow<Conversation?> = MutableStateFlow(null)

    private val _message: MutableStateFlow<AccountNurturePrivateMessage?> = MutableStateFlow(null)

    val message: Flow<AccountNurturePrivateMessage> = _message.filterNotNull()

    init {
        // The conversation is assigned before the message, so an observer reacting to the message
        // can already read conversationValue.
        Conversation.queryById(_conversationId).completeOnMain { conversation ->
            _conversation.value = conversation
            // The first match in the controller's order wins, so two messages of the same type in
            // the same second cannot be told apart. If the query gives null or nothing matches,
            // the callback throws.
            _message.value = _accountNurturingController.messages(conversation!!).firstOrNull {
                it.type == _messageType &&
                    it.timestamp.epochSecond == _messageTimestampSeconds
            }
                ?: throw RuntimeException("No message found for ${conversation.xid} type $_messageType, timestamp $_messageTimestampSeconds")
        }
    }

    /**
     * A plain read for click handlers that cannot suspend on a flow.
     */
    val conversationValue: Conversation?
        get() = _conversation.value

    val messageValue: AccountNurturePrivateMessage?
        get() = _message.value
}
