/*
 * Declares the operations the pro-plan admin onboarding flow uses: flows of onboarding data and of
 * selectable user sections, plus suspending calls that set up the plan, add members and complete
 * onboarding.
 */
package co.prisator.proPlan.adminOnboarding.domain

import co.prisator.datalayer.proMembership.data.ProMembershipStatusDTO
import co.prisator.datalayer.proMembership.domain.PrimaryWorkUse
import co.prisator.datalayer.proMembership.domain.ProAdminOnboardingData
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.phone.NormalizedPhone
import co.prisator.proPlan.adminOnboarding.ui.destinations.SetupCompleteData
import co.prisator.proPlan.common.SelectUsersUser
import co.prisator.proPlan.common.SelectableUsersSection
import co.prisator.proPlan.memberManagement.domain.AddUserResult
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType
import kotlinx.coroutines.flow.Flow

interface ProBetaAdminOnboardingUseCases {
    val onboardingData: Flow<ProAdminOnboardingData?>
    fun getAllOnMarcoPoloSection(): Flow<List<SelectableUsersSection>>
    fun getAllContactsSection(): Flow<List<SelectableUsersSection>>
    fun getAddMembersSections(): Flow<List<SelectableUsersSection>>


    suspend fun initialProMembers(): Set<UserXid>

    /**
     * Takes a function from the current onboarding data to its replacement rather than a new
     * value.
     */
    suspend fun updateInProgressOnboardingData(update: (ProAdminOnboardingData) -> ProAdminOnboardingData)

    /**
     * Returns a Result, so a failure comes back as a value; workUse may be left out.
     */
    suspend fun setupPro(companyName: String, workUse: PrimaryWorkUse? = null): Result<ProMembershipStatusDTO?>

    suspend fun findOrCreateContact(phone: NormalizedPhone): SelectUsersUser

    /**
     * Reports success or failure through a Result.
     */
    suspend fun addUsersToProPlan(
        users: List<UserIdType>,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
        referrer: AnalyticSchema.Properties.ProPlanManagementReferrer
    ): Result<AddUserResult>

    /**
     * Takes the members as they were when onboarding started; the result is nullable.
     */
    suspend fun completeOnboarding(
        membersWhenOnboardingStarted: Set<UserXid>
    ): SetupCompleteData?

    suspend fun finishOnboarding()
}
