/*
 * Decides whether a broadcast conversation's resume flow should start, and at which step: a
 * missing intro message, or an empty broadcast with no invites sent. Both step checks first
 * require the current user to be owner or co-owner, as judged by BroadcastUserUseCases. The invite
 * check uses the members count carried by a BroadcastInfoWithMembersCount when one is given.
 * Otherwise it asks ConversationUserDao for a count, passing the current user id from
 * CurrentUserManager. The intro step takes precedence: the invite check returns false whenever the
 * intro check is true.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.broadcast

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.datalayer.conversation.domain.BroadcastInfo
import co.prisator.datalayer.conversation.domain.BroadcastInfoWithMembersCount
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationUserRole

/**
 * This class is responsible for determining if the resume flow for a broadcast should begin or not.
 */
@StabilityInferred(parameters = 0)
class BroadcastResumeUseCases(
    private val conversationUserDao: ConversationUserDao,
    private val currentUserManager: CurrentUserManager,
    private val broadcastUserUseCases: BroadcastUserUseCases,
) {

    suspend fun shouldResume(conversation: BroadcastInfo): Boolean {
        // Short-circuits, so when the intro step applies, the invite check and its DAO query never
        // run.
        return shouldResumeAtIntroMessage(conversation) || shouldResumeAtInviteMembers(conversation)
    }

    fun shouldResumeAtIntroMessage(conversation: BroadcastInfo): Boolean {
        return when {
            // Viewers, invitees and non-broadcast conversations never resume at this step.
            !broadcastUserUseCases.isCurrentUserBroadcastOwnerOrCoowner(conversation) -> false
            else -> conversation.introMessageXid == null
        }
    }

    suspend fun shouldResumeAtInviteMembers(conversation: BroadcastInfo): Boolean {
        return when {
            !broadcastUserUseCases.isCurrentUserBroadcastOwnerOrCoowner(conversation) -> false
            // Broadcasts shared with current connections skip the invite step entirely.
            conversation.broadcastSharingType == BroadcastSharingType.CURRENT_CONNECTIONS -> false
            conversation is BroadcastInfoWithMembersCount -> {
                val membersCount = conversation.membersCount

                val hasMembers = when {
                    // With a precomputed count, an owner with one member or fewer counts as empty;
                    // for example, membersCount 1 as OWNER gives hasMembers false. For a COOWNER,
                    // hasMembers is always true here.
                    membersCount <= 1 && conversation.currentUserRole == ConversationUserRole.OWNER -> false
                    else -> true
                }

                // Resumes at invites only when the intro message exists, no members are found and
                // no invites were sent.
                return !shouldResumeAtIntroMessage(conversation) && !hasMembers && !conversation.broadcastInvitesSent
            }

            else -> {
                // If currentUserId is null, the list passed to the DAO is empty.
                val otherUserIds = listOfNotNull(currentUserManager.currentUserId?.toInt())
                val members = conversationUserDao.countOfMembersInConversation(conversation.conversationId, otherUserIds)
                // Any positive count blocks this step; only 0 lets it resume.
                val hasMembers = members > 0

                return !shouldResumeAtIntroMessage(conversation) && !hasMembers && !conversation.broadcastInvitesSent
            }
        }
    }
}
