/*
 * Label operations on one message. labelMessage sends the label through the pro-membership
 * repository and turns its outcome into the domain Result. modificationState reads the locally
 * stored message to classify a pending change as adding, editing or deleting. Failures are logged
 * before mapping, and every failure ends up as one of the two MessageLabelError cases. The two
 * methods share no state.
 */
package co.prisator.conversationscreen.addLabels.domain

import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.addLabels.domain.MessageLabelsUseCases.LabelModificationState.ADDING
import co.prisator.conversationscreen.addLabels.domain.MessageLabelsUseCases.LabelModificationState.DELETING
import co.prisator.conversationscreen.addLabels.domain.MessageLabelsUseCases.LabelModificationState.EDITING
import co.prisator.datalayer.common.Result
import co.prisator.datalayer.conversation.MessageRoomDao
import co.prisator.datalayer.message.domain.MessageLabelColor
import co.prisator.datalayer.proMembership.data.ProMembershipWebService.ProMembershipLabelMessageException
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import kotlinx.coroutines.flow.first

class MessageLabelsUseCases(
    private val proMembershipRepository: ProMembershipRepositoryIntf,
    private val messageDao: MessageRoomDao,
) : LogProducer {

    suspend fun labelMessage(
        label: String,
        labelColor: MessageLabelColor,
        messageXid: MessageXid,
        conversationXid: ConversationXid
    ): Result<Unit, MessageLabelError> {
        // Logging in onFailure happens before fold, so the original throwable is kept in the log.
        // fold then maps failures by type, and anything other than InputFieldInvalid becomes
        // Unknown.
        return proMembershipRepository.labelMessage(conversationXid.value, messageXid.value, label, labelColor)
            .onFailure { t ->
                log.error(
                    "Failed to add label to message($messageXid). Conversation: ($conversationXid).",
                    t
                )
            }.fold(
                onSuccess = { Result.Success(Unit) },
                onFailure = {
                    when (it) {
                        is ProMembershipLabelMessageException.InputFieldInvalid -> {
                            Result.Error(MessageLabelError.InputFieldInvalid)
                        }

                        is ProMembershipLabelMessageException.Unknown -> {
                            Result.Error(MessageLabelError.Unknown)
                        }

                        else -> Result.Error(MessageLabelError.Unknown)
                    }
                }
            )
    }

    suspend fun modificationState(
        messageXid: MessageXid,
        newLabel: String
    ): LabelModificationState {
        // Only the first emission of the DAO flow is read, so this is a one-shot lookup. A message
        // missing from the local store is treated as getting its first label.
        val message = messageDao.getByXid(messageXid.value).first()
            ?: return ADDING

        val oldLabel = message.label
        // Example: old null and new "Work" gives ADDING, old "Home" and new "Work" gives EDITING,
        // and any empty new label gives DELETING. Old "" and new "" also falls through to
        // DELETING.
        return when {
            oldLabel.isNullOrEmpty() && newLabel.isNotEmpty() -> ADDING
            // Reached with a non-empty new label only when the old label is non-empty, so this is
            // a replacement of existing text.
            message.label != null && newLabel.isNotEmpty() -> EDITING
            else -> DELETING
        }
    }

    enum class LabelModificationState {
        ADDING,
        EDITING,
        DELETING,
    }
}
