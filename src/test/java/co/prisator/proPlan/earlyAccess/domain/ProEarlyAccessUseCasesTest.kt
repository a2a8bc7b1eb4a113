/*
 * Checks that subscribing to early access moves the admin onboarding to the WELCOME_TO_PRO phase,
 * and only when the repository's subscription succeeds. The repository is a dynamic proxy that
 * throws on any method. It is wrapped by delegation so that only subscribeToEarlyAccess returns
 * the given result. The onboarding use cases are a recorder whose state flow holds the latest
 * onboarding data. The same recorder is used first for the failing call and then for the
 * succeeding one. So the failure must leave its value null before the success sets the phase.
 */
package co.prisator.proPlan.earlyAccess.domain

import co.prisator.datalayer.proMembership.data.ProMembershipStatusDTO
import co.prisator.datalayer.proMembership.data.ProMembershipSyncDTO
import co.prisator.datalayer.proMembership.domain.PrimaryWorkUse
import co.prisator.datalayer.proMembership.domain.ProAdminOnboardingData
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.user.UserXid
import co.prisator.hbmx.mp.ContactsPermissionLevel
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ProAdminOnboardingPhase
import co.prisator.phone.NormalizedPhone
import co.prisator.proPlan.adminOnboarding.domain.ProBetaAdminOnboardingUseCases
import co.prisator.proPlan.adminOnboarding.ui.destinations.SetupCompleteData
import co.prisator.proPlan.common.SelectUsersUser
import co.prisator.proPlan.common.SelectableUsersSection
import co.prisator.proPlan.memberManagement.domain.AddUserResult
import co.prisator.proPlan.memberManagement.ui.addContacts.UserIdType
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProEarlyAccessUseCasesTest {

    @Test
    fun onlyASuccessfulSubscriptionMovesOnboardingToWelcomeToPro() = runBlocking {
        val onboarding = RecordingOnboardingUseCases()

        // The repository fails with an IllegalStateException, and that failure must come back from
        // subscribeToEarlyAccess as the result.
        val failed = ProEarlyAccessUseCases(repository(Result.failure(IllegalStateException())), onboarding)
            .subscribeToEarlyAccess()
        assertEquals(true, failed.isFailure)
        // An update always writes a non-null value, so null here shows that no onboarding update
        // ran on failure.
        assertNull(onboarding.onboardingData.value)

        // A successful sync result whose admin is null is enough to move the phase.
        val ok = ProEarlyAccessUseCases(repository(Result.success(ProMembershipSyncDTO(admin = null))), onboarding)
            .subscribeToEarlyAccess()
        assertEquals(true, ok.isSuccess)
        // The phase is read from the recorder, which built it from ProAdminOnboardingData.Empty,
        // since nothing was stored before.
        assertEquals(ProAdminOnboardingPhase.WELCOME_TO_PRO, onboarding.onboardingData.value?.currentPhase)
    }

    private fun repository(subscription: Result<ProMembershipSyncDTO>): ProMembershipRepositoryIntf {
        // Every method call on this proxy throws an error naming the method, so any repository use
        // other than the overridden one fails the test loudly.
        val unused = Proxy.newProxyInstance(
            ProMembershipRepositoryIntf::class.java.classLoader,
            arrayOf(ProMembershipRepositoryIntf::class.java),
        ) { _, method, _ -> error("${method.name} is not used here") } as ProMembershipRepositoryIntf
        // Kotlin delegation forwards every member not overridden here to the throwing proxy.
        return object : ProMembershipRepositoryIntf by unused {
            override suspend fun subscribeToEarlyAccess(): Result<ProMembershipSyncDTO> = subscription
        }
    }

    /**
     * Implements just enough of the use cases to record onboarding updates; the other members
     * throw if called.
     */
    private class RecordingOnboardingUseCases : ProBetaAdminOnboardingUseCases {
        /**
         * Starts empty, so a null value means no update has happened.
         */
        override val onboardingData = MutableStateFlow<ProAdminOnboardingData?>(null)

        override suspend fun updateInProgressOnboardingData(update: (ProAdminOnboardingData) -> ProAdminOnboardingData) {
            // Applies the update to the stored data, or to Empty when nothing is stored yet, and
            // keeps the result.
            onboardingData.value = update(onboardingData.value ?: ProAdminOnboardingData.Empty)
        }

        /**
         * Each member marked "not used" throws an IllegalStateException, so reaching one fails the
         * test.
         */
        override fun getAllOnMarcoPoloSection(): Flow<List<SelectableUsersSection>> = error("not used")
        override fun getAllContactsSection(): Flow<List<SelectableUsersSection>> = error("not used")
        override fun getAddMembersSections(): Flow<List<SelectableUsersSection>> = error("not used")
        override suspend fun initialProMembers(): Set<UserXid> = error("not used")
        override suspend fun setupPro(companyName: String, workUse: PrimaryWorkUse?): Result<ProMembershipStatusDTO?> = error("not used")
        override suspend fun findOrCreateContact(phone: NormalizedPhone): SelectUsersUser = error("not used")
        override suspend fun addUsersToProPlan(
            users: List<UserIdType>,
            creationLocation: ConversationCreationLocation,
            contactsPermissionLevel: ContactsPermissionLevel,
            referrer: AnalyticSchema.Properties.ProPlanManagementReferrer,
        ): Result<AddUserResult> = error("not used")
        override suspend fun completeOnboarding(membersWhenOnboardingStarted: Set<UserXid>): SetupCompleteData? = error("not used")
        /**
         * Unlike the others, this is a no-op, so calling it does not fail.
         */
        override suspend fun finishOnboarding() = Unit
    }
}
