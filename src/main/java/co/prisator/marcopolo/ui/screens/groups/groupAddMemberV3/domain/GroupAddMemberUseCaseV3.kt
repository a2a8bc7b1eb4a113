package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.contracts.datalayer.data.ConversationId
import co.prisator.contracts.datalayer.data.UserId
import co.prisator.datalayer.conversation.data.ConversationDao
import co.prisator.datalayer.conversation.data.ConversationRepositoryIntf
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.conversationuser.data.ConversationUserDao
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserAvatarBuilder
import co.prisator.datalayer.user.UserDao
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.groups.groupInfoV3.domain.GroupMember

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Use case for GroupAddMemberV3 screen.
 * Handles adding members to existing groups.
 */
class GroupAddMemberUseCaseV3(
    private val conversationRepository: ConversationRepositoryIntf,
    private val userDao: UserDao,
    private val conversationDao: ConversationDao,
    private val conversationUserDao: ConversationUserDao,
    private val currentUserManager: CurrentUserManager,
    private val userAvatarBuilder: UserAvatarBuilder,
    private val analyticTracker: AnalyticTracker
) {
    
    /**
     * Get group conversation data
     */
    fun getGroupAddMemberModel(conversationId: ConversationId): Flow<GroupAddMemberModel?> {
        // Nothing is emitted until all three flows have emitted once, and the model is rebuilt
        // whenever any of them changes.
        return combine(
            conversationDao.getById(conversationId.value),
            conversationUserDao.getConversationUsersWithUsers(conversationId.value),
            getAllAvailableContacts()
        ) { conversation, conversationUsers, availableContacts ->
            if (conversation != null) {
                val existingMembers = conversationUsers.map { user ->
                    val userData = user.user
                    val convUser = user.conversationUser
                    
                    // Both names null or empty give a blank join, for example "" and "" become "
                    // ", which falls back to the phone and then to "User <id>". "Ana" with a null
                    // last name gives "Ana".
                    val displayName = listOfNotNull(userData.firstName, userData.lastName)
                        .joinToString(" ")
                        .ifBlank { userData.phone ?: "User ${userData.userId}" }
                    
                    // A member counts as pending exactly when the user is not registered.
                    GroupMember(
                        userId = UserId(userData.userId),
                        displayName = displayName,
                        avatarUser = userAvatarBuilder.build(userData),
                        isAdmin = convUser.isAdmin,
                        isCurrentUser = userData.userId == currentUserManager.currentUserId,
                        isUnregistered = !userData.isRegistered,
                        isNoRecentAuth = userData.noRecentAuth
                    )
                }
                
                GroupAddMemberModel(
                    conversation = conversation,
                    currentMembers = existingMembers,
                    availableUsers = availableContacts,
                    canAddMembers = checkCanCurrentUserAddMembers(conversation)
                )
            } else {
                // A missing conversation yields null rather than an empty model.
                null
            }
        }
    }

    /**
     * Add members to group
     */
    suspend fun addMembers(
        conversationId: ConversationId, 
        userIds: List<UserId>
    ): Result<Unit> {
        // Analytics runs only after this returns, so a failed add is returned without any
        // tracking.
        val result = conversationRepository.addMembers(conversationId, userIds)

        // Analytics: Track each member when members are successfully added to group
        if (result.isSuccess) {
            // One event is tracked per requested id, not per member the repository actually added.
            // Failure tracks nothing, and so does an empty list.
            userIds.forEach { _ ->
                analyticTracker.track(
                    AnalyticSchema.GroupAddMembers.ContactAdd(
                        addSource = AnalyticSchema.Properties.GroupContactAddSource.ADD_PEOPLE
                    )
                )
            }
        }

        // The repository result is returned unchanged, whether or not tracking ran.
        return result
    }

    /**
     * @deprecated Use getContactsForAddMember()
     */
    @Deprecated("Use getContactsForAddMember for iOS-equivalent contact retrieval")
    private fun getAllAvailableContacts(): Flow<List<AddMemberContact>> {
        return userDao.getOnlyContacts(null)
            .map { users ->
                users.mapNotNull { user ->
                    // Skip users without names
                    if (user.firstName == null && user.lastName == null) {
                        // Only contacts with both names null are dropped. Empty-string names pass
                        // through and fall back to the phone in the display name.
                        null
                    } else {
                        val displayName = listOfNotNull(user.firstName, user.lastName)
                            .joinToString(" ")
                            .ifBlank { user.phone ?: "Unknown User" }

                        AddMemberContact(
                            userId = UserId(user.userId),
                            displayName = displayName,
                            avatarUser = userAvatarBuilder.build(user),
                            phoneNumber = user.phone,
                            isRegistered = user.isRegistered,
                            hasRecentAuth = !user.noRecentAuth,
                            isInAddressBook = user.deviceContactID != null,
                            contactQuality = user.contactQuality
                        )
                    }
                }
            }
    }

    /**
     * Get contacts available for adding to group
     *
     * @param conversationId Current conversation/group ID
     * @param searchQuery Optional search query to filter results
     * @return Flow of contacts excluding current group members and current user
     */
    fun getContactsForAddMember(conversationId: ConversationId, searchQuery: String = ""): Flow<List<AddMemberContact>> {
        // Get current group members to exclude them
        val currentMembers = conversationUserDao.getConversationUsersWithUsers(conversationId.value)

        // Get contacts based on search query
        val contactsFlow = if (searchQuery.isEmpty()) {
            // No search - show all known users
            userDao.getKnownUsers()
        } else {
            // Search mode combines:
            // 1. registered contacts with recent auth matching the query
            // 2. unregistered or no-recent-auth contacts matching the query
            // 3. known users filtered client-side
            combine(
                userDao.getRegisteredContactsWithRecentAuth(searchQuery, true),
                userDao.getUnregisteredOrNoRecentAuthContacts(searchQuery, true),
                userDao.getKnownUsers().map { users ->
                    users.filter { user ->
                        // Names match when they contain the query but don't start with it;
                        // phone matches when it contains the query (case-insensitive)
                        val firstName = user.firstName?.lowercase() ?: ""
                        val lastName = user.lastName?.lowercase() ?: ""
                        val phone = user.phone?.lowercase() ?: ""
                        // With query "an", first name "Dan" matches here but "Andy" does not,
                        // because it starts with the query. Missing fields become empty strings,
                        // which never contain the query, since this branch only runs for a
                        // non-empty query.
                        val queryLower = searchQuery.lowercase()

                        (firstName.contains(queryLower) && !firstName.startsWith(queryLower)) ||
                        (lastName.contains(queryLower) && !lastName.startsWith(queryLower)) ||
                        phone.contains(queryLower)
                    }
                }
            ) { registered, unregistered, initiatingUnregistered ->
                // Combines all 3 queries and removes duplicates
                (registered + unregistered + initiatingUnregistered).distinctBy { it.userId }
            }
        }

        // Filtering reruns whenever group membership or the contact source changes, so a newly
        // added member drops out of the list.
        return combine(
            currentMembers,
            contactsFlow
        ) { members, allContacts ->
            val memberUserIds = members.map { it.user.userId }.toSet()
            // This is read on every emission. When it is null, no contact is excluded as the
            // current user.
            val currentUserId = currentUserManager.currentUserId

            // Filter out:
            // 1. Current user
            // 2. Current group members
            // 3. Service accounts
            // 4. Users without names
            // 5. Contacts whose first name starts with "#"
            allContacts
                .filter { user ->
                    (currentUserId == null || user.userId != currentUserId) &&
                    user.userId !in memberUserIds &&
                    !user.isServiceAccount &&
                    (user.firstName != null || user.lastName != null) &&
                    user.firstName?.startsWith("#") != true
                }
                .map { user ->
                    val displayName = listOfNotNull(user.firstName, user.lastName)
                        .joinToString(" ")
                        .ifBlank { user.phone ?: "Unknown User" }

                    // hasRecentAuth is the inverse of noRecentAuth. isInAddressBook is true whenever a
                    // device contact id is present. The result is then sorted by display name,
                    // ignoring case.
                    AddMemberContact(
                        userId = UserId(user.userId),
                        displayName = displayName,
                        avatarUser = userAvatarBuilder.build(user),
                        phoneNumber = user.phone,
                        isRegistered = user.isRegistered,
                        hasRecentAuth = !user.noRecentAuth,
                        isInAddressBook = user.deviceContactID != null,
                        contactQuality = user.contactQuality
                    )
                }
                .sortedWith { a, b -> a.displayName.compareTo(b.displayName, ignoreCase = true) }
        }
    }

    /**
     * @deprecated Use getContactsForAddMember()
     */
    @Deprecated("Use getContactsForAddMember for iOS-equivalent search behavior")
    fun searchContacts(query: String): Flow<List<AddMemberContact>> {
        // A whitespace-only query counts as blank here and returns every contact, whereas
        // getContactsForAddMember treats only an empty string as "no search".
        return if (query.isBlank()) {
            getAllAvailableContacts()
        } else {
            // Names match case-insensitively but phone numbers are compared with case, as stored.
            getAllAvailableContacts().map { contacts ->
                contacts.filter { contact ->
                    contact.displayName.contains(query, ignoreCase = true) ||
                    contact.phoneNumber?.contains(query) == true
                }
            }
        }
    }

    /**
     * Check if current user can add members to group
     */
    private fun checkCanCurrentUserAddMembers(conversation: ConversationRoom): Boolean {
        return true
    }
}
