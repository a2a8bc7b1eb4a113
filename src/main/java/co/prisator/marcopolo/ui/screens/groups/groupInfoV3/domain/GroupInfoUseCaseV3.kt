/*
 * Builds the member and admin lists for a group from its member rows, works out which group-info
 * sections to show from the conversation row and the current user's admin flag, and wraps the
 * repository writes for muting, restricting, renaming and leaving. The read methods return flows
 * that re-run their mapping each time the DAO emits, and getGroupMembers reuses getGroupInfoModel
 * instead of querying again. The write methods are suspend functions that return a Result, and the
 * mute and restrict writes send analytics only after the repository reports success.
 */
package co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRepository
import co.prisator.datalayer.conversation.data.RoomConversationBridgeFactory
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.ui.screens.groups.groupInfo.GroupAdminAnalytics
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GroupInfoUseCaseV3(
    private val conversationDao: ConversationDao,
    private val conversationUserDao: ConversationUserDao,
    private val currentUserManager: CurrentUserManager,
    private val conversationRepository: ConversationRepository,
    private val conversationBridgeFactory: RoomConversationBridgeFactory,
    private val userAvatarBuilder: UserAvatarBuilder,
    private val resourceProvider: ResourceProviderIntf,
) {
    /**
     * Gets the group information model, including members and admins.
     */
    fun getGroupInfoModel(conversationId: ConversationId): Flow<GroupInfoModel> =
        conversationUserDao.getConversationUsersWithUsers(conversationId.value)
            .map { conversationUsers ->
                val currentUserId = currentUserManager.currentUserId

                // Admin ids go into a set so each member's admin check is a simple lookup, and
                // duplicate rows for the same user collapse into one entry.
                val adminUserIds = conversationUsers
                    .filter { it.conversationUser.isAdmin }
                    .map { it.conversationUser.userId }
                    .toSet()

                val allMembers = conversationUsers.map { conversationUserWithUser ->
                    val user = conversationUserWithUser.user
                    // The current user id is read again on every emission, and a null id means no
                    // member is marked as the current user, so sorting falls back to admins first
                    // and then names.
                    val isCurrentUser = currentUserId != null && user.userId == currentUserId

                    // Display name example: first name "Ana" with last name null gives "Ana". If
                    // both are null, the joined string is "", which is blank, so the phone is
                    // used, and if the phone is also null the unknown_user string is used.
                    GroupMember(
                        userId = UserId(user.userId),
                        displayName = listOfNotNull(
                            user.firstName,
                            user.lastName
                        ).joinToString(" ").takeIf { it.isNotBlank() }
                            ?: user.phone
                            ?: resourceProvider.stringResource(R.string.unknown_user),
                        avatarUser = userAvatarBuilder.build(info = user),
                        isAdmin = adminUserIds.contains(user.userId),
                        isCurrentUser = isCurrentUser,
                        isUnregistered = !user.isRegistered,
                        isNoRecentAuth = user.noRecentAuth
                    )
                }.sortedWith { a, b ->
                    // Current user always at the top
                    when {
                        // The current-user branches come first, so admin and name comparisons only
                        // run when neither member is the current user. For example, an admin "zed"
                        // sorts above a non-admin "Alice", while two non-admins "alice" and "Bob"
                        // compare ignoring case, so alice comes first.
                        a.isCurrentUser -> -1
                        b.isCurrentUser -> 1
                        // Admins come next
                        a.isAdmin && !b.isAdmin -> -1
                        b.isAdmin && !a.isAdmin -> 1
                        // Everyone below that is alphabetical by name
                        else -> a.displayName.compareTo(b.displayName, ignoreCase = true)
                    }
                }

                // The admins list is filtered from the already sorted list, so it keeps the same
                // order: the current user first if they are an admin, then the rest by name.
                GroupInfoModel(
                    users = allMembers,
                    admins = allMembers.filter { it.isAdmin },
                )
            }

    /**
     * Gets the list of group members.
     */
    fun getGroupMembers(conversationId: ConversationId): Flow<List<GroupMember>> =
        getGroupInfoModel(conversationId).map { it.users }

    /**
     * Gets the group info visibility states based on conversation data.
     */
    fun getVisibilityStates(conversationId: ConversationId): Flow<GroupInfoVisibilityState> {
        // Unlike getGroupInfoModel, the current user id is read only once, when the flow is built,
        // so a later change of user is not picked up by this flow.
        val currentUserId = currentUserManager.currentUserId
        // If there's no current user, use a default state of not admin, not restricted and no welcome video
        if (currentUserId == null) {
            // This flow emits one default state and then completes, so it never reacts to changes
            // in the conversation.
            return flow {
                emit(GroupInfoVisibilityState.calculate(isAdmin = false, isRestricted = false, hasWelcomeVideo = false))
            }
        }

        val conversationFlow = conversationDao.getById(conversationId.value)

        val isAdminFlow = conversationUserDao.getConversationUsersWithUsers(conversationId.value)
            .map { conversationUsers ->
                val currentUserInGroup = conversationUsers.find { it.conversationUser.userId == currentUserId }
                // If the current user has no row in this conversation, they are treated as not an
                // admin.
                currentUserInGroup?.conversationUser?.isAdmin ?: false
            }

        // combine emits nothing until both flows have emitted once, then recalculates whenever
        // either one changes. A missing conversation row counts as unrestricted, and a null or
        // empty welcome video id counts as having no video.
        return combine(conversationFlow, isAdminFlow) { conversation, isAdmin ->
            GroupInfoVisibilityState.calculate(
                isAdmin = isAdmin,
                isRestricted = conversation?.isRestricted ?: false,
                hasWelcomeVideo = !conversation?.welcomeVideoXid.isNullOrEmpty(),
            )
        }
    }

    /**
     * Toggles the muted notifications state for a conversation.
     */
    suspend fun updateMuted(conversationId: ConversationId, muted: Boolean, source: ConversationAnalytics.MuteSource): Result<Unit> {
        // The repository result is returned unchanged, and a failed update records no analytics
        // event.
        val result = conversationRepository.updateMuted(conversationId, muted)
        if (result.isSuccess) {
            if (muted) {
                ConversationAnalytics.instance.conversationMuted(conversationBridgeFactory.create(conversationId.value), source)
            } else {
                ConversationAnalytics.instance.conversationUnmuted(conversationBridgeFactory.create(conversationId.value), source)
            }
        }
        return result
    }

    /**
     * Toggles the restricted state for a conversation.
     */
    suspend fun updateRestricted(conversationId: ConversationId, restricted: Boolean): Result<Unit> {
        // As with updateMuted, the restriction analytics event is sent only when the repository
        // reports success.
        val result = conversationRepository.updateRestricted(conversationId, restricted)
        if (result.isSuccess) {
            if (restricted) {
                GroupAdminAnalytics.instance.conversationRestricted()
            } else {
                GroupAdminAnalytics.instance.conversationUnrestricted()
            }
        }
        return result
    }

    /** Updates the title of the group. */
    suspend fun updateTitle(conversationId: ConversationId, newTitle: String): Result<Unit> = try {
        // The repository's own Result is passed through as is, and any exception it throws is
        // turned into a failure.
        conversationRepository.updateTitle(conversationId, newTitle)
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Leaves the group.
     */
    suspend fun leaveGroup(conversationId: ConversationId): Result<Unit> = try {
        // delete returns nothing that is checked here, so success only means the call finished
        // without throwing.
        conversationRepository.delete(conversationId, true)
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
