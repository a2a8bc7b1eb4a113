/*
 * Connects the signed-in side with a contact who has no account by loading that contact's user
 * record, creating an invited conversation for them and returning both. The steps run in order on
 * Dispatchers.IO: look up the user, send the connect analytics event, batch the invite source,
 * then create and update the conversation. Callback-based background tasks are bridged into the
 * coroutine by resuming a continuation. Any exception thrown along the way ends up as a failed
 * Result.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.domain

import co.prisator.hbmx.ContactsPermissionLevelProvider
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.FuxInviteMetadata
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SourceBatchIntf
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.fux.FuxInviteAnalytics
import co.prisator.marcopolo.ui.screens.fux.inviteFriends.FuxInviteFriendsUseCases
import co.prisator.marcopolo.utils.PhoneUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Only the analytics property is public; the other collaborators stay private.
 */
class ConnectWithUnregisteredContactUseCaseImpl(
    private val sourceBatch: SourceBatchIntf,
    private val contactsPermissionLevelProvider: ContactsPermissionLevelProvider,
    val analytics: Analytics,
    private val fuxInviteAnalytics: FuxInviteAnalytics,
) : ConnectWithUnregisteredContactUseCase {
    override suspend fun invoke(
        contact: FuxContact,
        inviteSource: InviteSource,
        fuxInviteMetadata: FuxInviteMetadata?,
        conversationCreationLocation: ConversationCreationLocation,
        senderSourceOfInteraction: SenderSourceOfInteraction,
    ): Result<ConnectWithUnregisteredContactUseCase.Response> = runCatching {
        withContext(Dispatchers.IO) {
            // The contact's user id value is converted to Int and queried in the background, and
            // the callback resumes with the user or null. A null user raises
            // IllegalArgumentException, which runCatching turns into a failure.
            val user = suspendCoroutine<User?> { continuation ->
                User.queryById(contact.userId.value.toInt()).completeInBackground(TaskResult { user ->
                    continuation.resume(user)
                })
            } ?: throw IllegalArgumentException("User not found")

            fuxInviteAnalytics.connect(user)
            // The batched conversation is passed into conversation creation and is also returned
            // in the response.
            val invitedConversation = sourceBatch.batchIndividual(inviteSource)
            val conversation = suspendCancellableCoroutine<Conversation> {
                val normalizedNumber = PhoneUtils.getNormalizedNumber(user.phone)
                // A phone number that cannot be normalized throws InvalidPhoneException, so no
                // conversation is created.
                if (normalizedNumber != null) {
                    InviteUtils.createInvitedConversation(
                        user,
                        invitedConversation,
                        contactsPermissionLevelProvider.getContactsPermissionLevel(),
                        fuxInviteMetadata,
                        conversationCreationLocation,
                        null,
                        true,
                        true,
                    ).completeInBackground(TaskResult { conversation ->
                        conversation.inviteLinkSentAtSec = Date().time / 1000
                        // Before this update, the invite-link timestamp was set to epoch
                        // milliseconds divided by 1000, so 1500 ms is stored as 1 second.
                        conversation.update().await()
                        analytics.reportInteraction(user, conversation, senderSourceOfInteraction)
                        // The caller resumes only after the update and the interaction report have
                        // run.
                        it.resume(conversation)
                    })
                } else {
                    throw FuxInviteFriendsUseCases.InvalidPhoneException(user)
                }
            }
            // Bundles the user, the created conversation and the batched invite conversation.
            ConnectWithUnregisteredContactUseCase.Response(
                user,
                conversation,
                invitedConversation
            )
        }
    }
}
