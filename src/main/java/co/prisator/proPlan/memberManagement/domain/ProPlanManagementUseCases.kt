/*
 * Contract for pro plan member management. It has a sync call, and Flow properties stream the pro
 * section, non-pro registered users and contacts. Its suspend methods add or remove users and
 * return Result, so failures reach the caller as values.
 */
package co.prisator.proPlan.memberManagement.domain

import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.common.SelectableUsersSection
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType
import kotlinx.coroutines.flow.Flow

interface ProPlanManagementUseCases {

    suspend fun sync()

    val proSection: Flow<ProPlanManagementSection>

    val nonProRegisteredUsersSection: Flow<List<SelectableUsersSection>>

    val nonProContactsSection: Flow<List<SelectableUsersSection>>

    /**
     * Returns a Result holding a set of user ids rather than throwing.
     */
    suspend fun removeUsers(xids: Set<UserXid>): Result<Set<UserXid>>

    val earlyAccessRemainingDays: Flow<Int?>

    /**
     * Adds one user by id and takes the same context arguments as addUsers.
     */
    suspend fun addUser(
        id: UserIdType,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
        referrer: AnalyticSchema.Properties.ProPlanManagementReferrer
    ): Result<UserXid>

    /**
     * Batch form returning one AddUserResult for the whole list.
     */
    suspend fun addUsers(
        ids: List<UserIdType>,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
        referrer: AnalyticSchema.Properties.ProPlanManagementReferrer
    ): Result<AddUserResult>

    fun proMembersThatLeftSinceLastNotifyTitle(): Flow<List<String>>

    suspend fun resetProMembersThatLeftSinceLastNotify()

    /**
     * Builds the AddMemberInviteData for one recipient.
     */
    suspend fun getInviteData(recipientId: UserXid): AddMemberInviteData
}
