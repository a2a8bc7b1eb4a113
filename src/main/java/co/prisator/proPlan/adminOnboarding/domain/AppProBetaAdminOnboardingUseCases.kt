/*
 * Coordinates the admin onboarding flow for a pro plan. In-progress answers are kept in the
 * membership data store, while plan setup and member adds go to the repository and the plan
 * management use cases. Pickable-user sections are built from the user DAO. Call initialProMembers
 * when onboarding begins, then pass that snapshot to completeOnboarding to learn who was added
 * meanwhile.
 */
package co.prisator.proPlan.adminOnboarding.domain

import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.datalayer.proMembership.data.ProMembershipStatusDTO
import co.prisator.datalayer.proMembership.domain.PrimaryWorkUse
import co.prisator.datalayer.proMembership.domain.ProAdminOnboardingData
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.user.CurrentUserManager
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.phone.NormalizedPhone
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.ui.destinations.SetupCompleteData
import co.prisator.proPlan.common.SelectUserBuilder
import co.prisator.proPlan.common.SelectUsersUser
import co.prisator.proPlan.common.SelectableUsersSection
import co.prisator.proPlan.memberManagement.domain.AddUserResult
import co.prisator.proPlan.memberManagement.domain.ProPlanManagementUseCases
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Holds no state of its own; every read or write goes through the injected stores, so several
 * instances see the same onboarding data.
 */
internal class AppProBetaAdminOnboardingUseCases(
    private val proMembershipRepository: ProMembershipRepositoryIntf,
    private val dataStore: ProMembershipDataStore,
    private val userDao: UserDao,
    private val selectUserBuilder: SelectUserBuilder,
    private val proPlanManagementUseCases: ProPlanManagementUseCases,
    private val currentUserManager: CurrentUserManager
) : ProBetaAdminOnboardingUseCases {
    override val onboardingData: Flow<ProAdminOnboardingData?> =
        dataStore.proAdminOnboardingData

    override suspend fun setupPro(
        companyName: String,
        workUse: PrimaryWorkUse?
    ): Result<ProMembershipStatusDTO?> =
        proMembershipRepository.setupPro(companyName, workUse)

    override suspend fun updateInProgressOnboardingData(
        update: ((ProAdminOnboardingData) -> ProAdminOnboardingData)
    ) {
        // If nothing is stored yet, the update runs on ProAdminOnboardingData.Empty instead, so
        // the first step of a fresh onboarding writes its changes rather than being skipped.
        dataStore.upsertProAdminOnboardingData { update(it ?: ProAdminOnboardingData.Empty) }
    }

    override suspend fun finishOnboarding() {
        // completeOnboarding reads the stored phase and company name, so clearing before it runs
        // can leave it nothing to report.
        dataStore.clearOnboardingData()
    }

    override suspend fun addUsersToProPlan(
        users: List<UserIdType>,
        creationLocation: ConversationCreationLocation,
        contactsPermissionLevel: ContactsPermissionLevel,
        referrer: AnalyticSchema.Properties.ProPlanManagementReferrer
    ): Result<AddUserResult> =
        proPlanManagementUseCases.addUsers(
            users,
            creationLocation,
            contactsPermissionLevel,
            referrer
        )

    override suspend fun findOrCreateContact(phone: NormalizedPhone): SelectUsersUser =
        selectUserBuilder.buildBy(phone)

    override fun getAllContactsSection(): Flow<List<SelectableUsersSection>> =
        userDao.getNonProContacts()
            .map(selectUserBuilder::buildContactsSection)

    override fun getAllOnMarcoPoloSection(): Flow<List<SelectableUsersSection>> =
        userDao.getOnMarcoPolo()
            .map(selectUserBuilder::buildOnMarcoPoloSection)

    /**
     * Each source is read once with first(), so the flow emits a single snapshot and later changes
     * to contacts or plans are not re-emitted.
     */
    override fun getAddMembersSections(): Flow<List<SelectableUsersSection>> = flow {
        // Takes at most 5 users from recent one-on-one chats of the current user.
        val usersFromRecents =
            userDao.getUsersOnRecentOneOnOneNotOnCurrentOrAnyProPlan(
                currentUserManager.requireCurrentUserUid(),
                5
            ).first()

        // Runs after the recents query because it takes their uids as input.
        val contacts =
            userDao.getUsersNotOnCurrentOrAnyProPlan(
                usersFromRecents.map { it.uid }
            ).first()

        // The recent chats section comes first in the emitted list and the contacts section
        // follows it.
        emit(
            selectUserBuilder.buildOnMarcoPoloSection(
                usersFromRecents,
                R.string.select_users_recent_chats_title,
                false
            ).plus(
                selectUserBuilder.buildOnMarcoPoloSection(
                    contacts,
                    R.string.select_users_contacts_on_marco_polo_section_title,
                    false
                )
            )
        )
    }

    /**
     * Members without a uxid are dropped, so they can never be counted as added later.
     */
    override suspend fun initialProMembers(): Set<UserXid> =
        proMembershipRepository.members.first().mapNotNull { it.uxid }.toSet()

    override suspend fun completeOnboarding(
        membersWhenOnboardingStarted: Set<UserXid>
    ): SetupCompleteData? {
        val adminOnboardingData = onboardingData.first() ?: return null

        if (adminOnboardingData.currentPhase != AnalyticSchema.Properties.ProAdminOnboardingPhase.SETUP_COMPLETE) return null

        val members = proMembershipRepository.members.first()

        // Set difference, e.g. start {A, B} and now A, B, C gives {C}; members removed during
        // onboarding do not show up.
        val addedDuringOnboarding = members.mapNotNull { it.uxid } - membersWhenOnboardingStarted

        // A finished setup with no new members still yields null.
        if (addedDuringOnboarding.isEmpty()) return null

        return SetupCompleteData(
            adminOnboardingData.companyName.orEmpty(),
            selectUserBuilder.buildBy(addedDuringOnboarding)
        )
    }
}
