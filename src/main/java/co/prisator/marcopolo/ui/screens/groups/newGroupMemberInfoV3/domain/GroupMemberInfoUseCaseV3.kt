/*
 * Turns a conversation's row and its member list into a live stream of one member's details and of
 * what the current user may do with that member. It also carries out member actions: changing
 * admin status, removing the member, and finding or opening a one-on-one chat, each reported as a
 * Result. getMemberInfo looks up both the target and the current user in the same member list on
 * every emission. It then hands the target's row to createGroupMember for display data and to
 * calculatePermissions for action flags. Admin changes and removals send an analytics event only
 * when the repository reports success.
 */
package co.prisator.marcopolo.ui.screens.groups.newGroupMemberInfoV3.domain

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRepositoryIntf
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversation.data.ConversationUserRepositoryIntf
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.conversationuser.data.ConversationUserWithUserRoom
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserSubscriptionLevelBuilder
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GroupMemberInfoUseCaseV3(
    private val conversationDao: ConversationDao,
    private val conversationUserDao: ConversationUserDao,
    private val conversationUserRepository: ConversationUserRepositoryIntf,
    private val conversationRepository: ConversationRepositoryIntf,
    private val currentUserManager: CurrentUserManager,
    private val userAvatarBuilder: UserAvatarBuilder,
    private val resourceProvider: ResourceProviderIntf,
    private val analyticTracker: AnalyticTracker,
    private val userSubscriptionLevelBuilder: UserSubscriptionLevelBuilder,
) {
    /**
     * Observes member info for a specific member in a conversation.
     */
    fun getMemberInfo(
        conversationId: ConversationId,
        targetUserId: UserId,
    ): Flow<MemberInfoModel> {
        // combine waits until both flows have emitted once, then reruns the lambda whenever either
        // emits, so an admin change or a removal written to the database shows up here without a
        // reload.
        return combine(
            conversationDao.getById(conversationId.value),
            conversationUserDao.getConversationUsersWithUsers(conversationId.value),
        ) { conversation, allMembers ->
            val currentUserId = currentUserManager.currentUserId

            // Find the target member
            val targetMember =
                allMembers.firstOrNull { it.conversationUser.userId == targetUserId.value }
                    ?: return@combine MemberInfoModel.NotFound

            // Determine if current user is admin
            val currentMember =
                allMembers.firstOrNull {
                    // With no signed-in user the null check makes every comparison fail, so the
                    // current user counts as a non-admin.
                    currentUserId != null && it.conversationUser.userId == currentUserId
                }
            // The == true comparison turns a missing current member, such as a user who is not in
            // this group, into false rather than null.
            val isCurrentUserAdmin = currentMember?.conversationUser?.isAdmin == true

            // This line is reached only when the target is still in the list; otherwise the lambda
            // has already returned NotFound, so a member removed while observed turns the state
            // into NotFound.
            MemberInfoModel.Found(
                member = createGroupMember(targetMember),
                permissions =
                    calculatePermissions(
                        targetMember = targetMember,
                        isCurrentUserAdmin = isCurrentUserAdmin,
                        conversation = conversation,
                    ),
            )
        }
    }

    /**
     * Updates admin status for a member.
     */
    suspend fun updateAdminStatus(
        conversationId: ConversationId,
        targetUserId: Long,
        isAdmin: Boolean,
    ): Result<Unit> {
        // Maps the conversation and user pair to the conversation-user row id; when no row exists,
        // the method fails here without calling the repository or tracking anything.
        val conversationUserId =
            conversationUserDao.getConversationUserId(conversationId.value, targetUserId)
                ?: return Result.failure(IllegalStateException("ConversationUser not found"))

        // also hands back the repository's result unchanged; the tracking is only a side effect.
        return conversationUserRepository.updateAdminStatus(conversationUserId, isAdmin)
            .also { result ->
                if (result.isSuccess) {
                    // The requested state picks the event: true logs MultipleAdminAdded and false
                    // logs MultipleAdminRemoved.
                    if (isAdmin) {
                        analyticTracker.track(AnalyticSchema.GroupMemberInfo.MultipleAdminAdded)
                    } else {
                        analyticTracker.track(AnalyticSchema.GroupMemberInfo.MultipleAdminRemoved)
                    }
                }
            }
    }

    /**
     * Removes a member from the conversation.
     */
    suspend fun removeMember(
        conversationId: ConversationId,
        targetUserId: Long,
    ): Result<Unit> {
        // The raw Long is wrapped as a UserId for the repository, and RemoveContact is tracked
        // only on success.
        return conversationRepository.removeMember(conversationId, UserId(targetUserId))
            .also { result ->
                if (result.isSuccess) {
                    analyticTracker.track(AnalyticSchema.GroupMemberInfo.RemoveContact)
                }
            }
    }

    /**
     * Creates or finds an existing one-on-one chat with a member.
     * Runs on Dispatchers.IO.
     */
    suspend fun createOrFindOneOnOneChat(targetUserId: Long): Result<ConversationId> =
        withContext(Dispatchers.IO) {
            // Any Exception thrown while finding or creating the chat is returned as
            // Result.failure, so callers handle one Result type instead of a thrown error.
            try {
                val conversation =
                    conversationRepository.findOrCreateConversationWithUser(
                        recipientId = targetUserId,
                        creationLocation = ConversationCreationLocation.PEOPLE_TAB,
                        ormliteTransaction = null,
                    )
                Result.success(ConversationId(conversation.conversationId))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    // Private helpers

    private fun createGroupMember(conversationUserWithUser: ConversationUserWithUserRoom): GroupMember {
        // The current user id is read again here, so isCurrentUser does not depend on the value
        // read in getMemberInfo.
        val currentUserId = currentUserManager.currentUserId
        val user = userAvatarBuilder.build(conversationUserWithUser.user)

        // A blank or whitespace-only full name falls back to the unknown_user string resource, and
        // isUnregistered is the inverse of the user's isRegistered flag.
        return GroupMember(
            userId = UserId(conversationUserWithUser.conversationUser.userId),
            displayName = user.fullName
                .ifBlank { resourceProvider.stringResource(R.string.unknown_user) },
            avatarUser = user,
            isAdmin = conversationUserWithUser.conversationUser.isAdmin,
            isCurrentUser =
                currentUserId != null &&
                    conversationUserWithUser.conversationUser.userId == currentUserId,
            isUnregistered = !conversationUserWithUser.user.isRegistered,
            isNoRecentAuth = conversationUserWithUser.user.noRecentAuth,
            subscriptionLevel = userSubscriptionLevelBuilder.build(conversationUserWithUser.user),
        )
    }

    private fun calculatePermissions(
        targetMember: ConversationUserWithUserRoom,
        isCurrentUserAdmin: Boolean,
        conversation: ConversationRoom?,
    ): MemberPermissions {
        val target = targetMember.user

        // Worked cases: an unregistered target gives false for both canChat and canModifyAdmin. A
        // registered target flagged noRecentAuth gives canChat false, but an admin can still
        // change their admin status. A non-admin can remove members only when the conversation row
        // is null or not restricted.
        return MemberPermissions(
            canChat =
                target.isRegistered &&
                    !target.noRecentAuth,
            canModifyAdmin =
                isCurrentUserAdmin &&
                    target.isRegistered,
            canRemoveFromGroup =
                // Can remove if admin, or if conversation is not restricted
                isCurrentUserAdmin ||
                    conversation == null ||
                    !conversation.isRestricted,
        )
    }
}
