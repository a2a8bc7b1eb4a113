/*
 * Turns a tap on a contact into either entering that contact's conversation or opening the invite
 * editor for it. handleContactTap picks one of two paths from a feature flag. When the flag is on,
 * it delegates to the invite use cases and maps their result. When it is off, it queries and
 * updates local conversation models on the io dispatcher, may create an invite, and works out the
 * result itself.
 */
package co.prisator.marcopolo.ui.screens.contacts

import co.prisator.common.logging.LogProducer
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.hbmx.mp.SourceBatchIntf
import co.prisator.invites.domain.ConversationInvitesUseCases
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Invite
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.cid

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ContactsUseCases(
  private val featureManager: DataLayerFeatureManager,
  private val sourceBatch: SourceBatchIntf,
  private val io: CoroutineDispatcher,
  private val conversationInvitesUseCases: ConversationInvitesUseCases,
) : LogProducer {
  /**
   * Both outcomes carry the id of the conversation the screen should act on.
   */
  sealed interface ContactTapResult {
    val cid: ConversationId
    data class EnterConversation(override val cid: ConversationId) : ContactTapResult
    data class ShowInviteEditor(override val cid: ConversationId) : ContactTapResult
  }

  suspend fun handleContactTap(user: User): ContactTapResult {
    return if (featureManager.isContactsTapRefactorEnabled) {
      when (val result = conversationInvitesUseCases.findOrCreateInviteConversation(user, ConversationCreationLocation.CONTACTS_LIST)) {
        is ConversationInvitesUseCases.InviteResult.EnterConversation ->
          ContactTapResult.EnterConversation(result.cid)
        is ConversationInvitesUseCases.InviteResult.ShowInviteFlow ->
          ContactTapResult.ShowInviteEditor(result.cid)
      }
    } else {
      handleContactTapOrmLite(user)
    }
  }

  /**
   * Runs all its model queries and updates on the injected io dispatcher.
   */
  private suspend fun handleContactTapOrmLite(user: User): ContactTapResult = withContext(io) {
    log.info("Handling contact tap with ORM Lite")

    val oldConversation = Conversation.queryByRecipient(user).get()
    // A deleted conversation counts as absent, so a new one is queried or created instead.
    val previousConversation = oldConversation?.takeUnless { it.isDeleted }
    val conversation = previousConversation
      ?: Conversation.queryOrCreateByRecipient(user, true, ConversationCreationLocation.CONTACTS_LIST).get()

    val messageCount: Long? = conversation.queryAllMessagesCount(true).get()

    // The invite editor is chosen only for a contact who is not registered and reachable, has no
    // invite link sent (a zero timestamp) and whose conversation has no messages; a null message
    // count yields false.
    val sendInvite: Boolean = when {
      user.isRegisteredAndReachable -> false
      conversation.inviteLinkSentAtSec != 0L -> false
      messageCount == 0L -> true
      else -> false
    }

    // A newly created conversation that only leads to the invite editor stays hidden for now
    if (sendInvite && previousConversation == null) {
      conversation.setHighPriorityInvite(false)
      conversation.setHidden(true)
      conversation.update()
    }

    if (conversation.isInvitedConversation) {
      val messageList = Message.runQuery(conversation.messagesPreparedQuery).get()
      // More than one message selects the reinvite batch, otherwise the individual video batch,
      // both tagged with the add-contacts-tab source.
      val batchInfo: SourceBatchInfo = if (messageList.size > 1) {
        sourceBatch.batchVideoReinvite(InviteSource.ADD_CONTACTS_TAB)
      } else {
        sourceBatch.batchIndividualVideo(InviteSource.ADD_CONTACTS_TAB)
      }
      Invite.create(conversation, batchInfo).get()
    }

    if (sendInvite) {
      ContactTapResult.ShowInviteEditor(conversation.cid)
    } else {
      ContactTapResult.EnterConversation(conversation.cid)
    }
  }
}
