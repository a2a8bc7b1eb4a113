/*
 * Implements the Pro plan management use cases with canned data. Sections come from ProPlanMocks,
 * each add or remove call reports success without acting on its arguments, and sync and reset do
 * nothing. Every flow is a flowOf, so a collector receives its fixed items and then completes.
 */
package co.prisator.proPlan.mocks

import androidx.annotation.VisibleForTesting
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.common.SelectableUsersSection
import co.prisator.proPlan.memberManagement.domain.AddMemberInviteData
import co.prisator.proPlan.memberManagement.domain.AddUserResult
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementSection
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementUseCases
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class MockProPlanManagementUseCases() : ProPlanManagementUseCases {
    override val earlyAccessRemainingDays: Flow<Int> = flowOf(10)
    override suspend fun sync() {
    }

    /**
     * The getter builds a new flow on each read, so ProPlanMocks is called again on every access,
     * unlike earlyAccessRemainingDays, which is created once.
     */
    override val proSection: Flow<ProPlanManagementSection>
        get() = flowOf(ProPlanMocks.proPlanManagementSection())
    override val nonProRegisteredUsersSection: Flow<List<SelectableUsersSection>>
        get() = flowOf(ProPlanMocks.getOnMarcoPoloSections())

    /**
     * Emits a list that holds one empty title, so collectors see a list that is not empty.
     */
    override fun proMembersThatLeftSinceLastNotifyTitle(): Flow<List<String>> =
        flowOf(listOf(""))

    override suspend fun resetProMembersThatLeftSinceLastNotify() {
    }

    @get:VisibleForTesting
    override val nonProContactsSection: Flow<List<SelectableUsersSection>>
        get() = flowOf(ProPlanMocks.selectableContactsSections())

    override suspend fun addUser(
        id: UserIdType,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
        referrer: AnalyticSchema.Properties.ProPlanManagementReferrer
    ): Result<UserXid> {
        // Returns the same xid whatever id is passed.
        return Result.success(UserXid("raw"))
    }

    override suspend fun addUsers(
        ids: List<UserIdType>,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
        referrer: AnalyticSchema.Properties.ProPlanManagementReferrer
    ): Result<AddUserResult> {
        // Reports success with an empty string and an empty set, however many ids are given.
        return Result.success(AddUserResult("", setOf()))
    }

    override suspend fun getInviteData(recipientId: UserXid): AddMemberInviteData {
        return AddMemberInviteData.Empty
    }

    /**
     * Succeeds with an empty set, not with the xids passed in.
     */
    override suspend fun removeUsers(xids: Set<UserXid>): Result<Set<UserXid>> {
        return Result.success(setOf())
    }
}
