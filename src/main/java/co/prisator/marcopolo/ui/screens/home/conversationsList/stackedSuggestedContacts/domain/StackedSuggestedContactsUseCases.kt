package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.domain

import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.awaitTask
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SourceBatchIntf
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Invite
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.contacts.ContactsScreenAnalytics
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.StackedSuggestedContactsDataSource
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.data.SuggestedContactRoom
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.proPlan.experiments.ProBetaActivationUseCases

import java.time.Instant

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class StackedSuggestedContactsUseCases(
  private val ioDispatcher: CoroutineDispatcher,
  private val appScope: CoroutineScope,
  private val dataSource: StackedSuggestedContactsDataSource,
  private val permissionUtils: PermissionsUtils,
  private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
  private val phoneUtils: PhoneUtils,
  private val sourceBatch: SourceBatchIntf,
  private val analytics: ContactsScreenAnalytics,
  private val proBetaActivationUseCases: ProBetaActivationUseCases,
) : LogProducer {
  /**
   * Every emission of skipped users restarts the query and cancels the previous one. Without
   * contact permission or with the section disabled, it emits nothing at all, not an empty list.
   */
  @OptIn(ExperimentalCoroutinesApi::class)
  val suggestedContacts: Flow<List<SuggestedContactRoom>> =
    dataSource.getSkippedUsers()
      .flatMapLatest { skipUserIds ->
        if (!permissionUtils.hasContactPermissions()) return@flatMapLatest emptyFlow()
        if (!proBetaActivationUseCases.isSuggestedContactsSectionEnabledValue()) return@flatMapLatest emptyFlow()
        // Filtering before take yields up to three contacts with valid numbers: if the second of
        // five is invalid, the first, third and fourth are kept.
        dataSource.suggestedContacts(skipUserIds)
          .map { users ->
            users
              .asSequence()
              .filter { phoneUtils.validateNumber(it.phone) }
              .take(SUGGESTED_CONTACTS_COUNT)
              .toList()
          }
          .flowOn(ioDispatcher)
      }

  suspend fun skipContact(userId: Int, inviteSource: InviteSource) {
    val skippedUsers = dataSource.getSkippedUsers().first()
    skippedUsers.add(userId)
    dataSource.updateSkippedUsers(skippedUsers)
    analytics.skip(inviteSource)
  }

  suspend fun createInviteConversation(
    userId: Int,
    inviteSource: InviteSource,
    creationLocation: ConversationCreationLocation,
  ): Conversation {
    return withContext(ioDispatcher) {
      val user = User.queryById(userId).awaitTask()!!

      val conversation = Conversation
        .queryOrCreateByRecipient(user, false, creationLocation).get()

      // One instant is shared, so the conversation times and the user's invite-sent seconds match.
      val invitedAt = Instant.now()

      conversation.apply {
        setModifiedAt(invitedAt)
        setHighPriorityInvite(true)
        setNeedsAttention(true)
        setInviteVideoSentAt(invitedAt)
      }

      // Runs in the app scope, so the invite is posted and the user updated even after this call
      // returns or its caller is cancelled. Errors here never reach the caller.
      appScope.launch {
        conversation.postInvite(
          sourceBatch.batchEmpty(inviteSource),
          contactsPermissionLevelProvider.getContactsPermissionLevel(),
          null,
          null,
        )
        Invite.create(conversation, sourceBatch.batchIndividualVideo(inviteSource)).await()
        user.apply {
          setInviteSentAtSec(invitedAt.epochSecond)
          update().await()
        }
      }

      // Persists the flags set above; the updated conversation is what gets returned.
      val trackedConversation = conversation.update().awaitTask()!!

      analytics.invite(inviteSource)

      Preferences.getInstance().setBoolean("SHOULD_RELOAD_SUGGESTED_CONTACTS", true)
      Preferences.getInstance().setInteger("STACKED_INVITE_LAST_USER", -20)
      trackedConversation
    }
  }

  companion object {
    /**
     * Upper bound on suggestions shown; fewer appear when fewer valid numbers exist.
     */
    private const val SUGGESTED_CONTACTS_COUNT = 3
  }
}
