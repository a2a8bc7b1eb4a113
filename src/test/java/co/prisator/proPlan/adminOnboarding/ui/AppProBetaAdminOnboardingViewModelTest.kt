/*
 * Checks which route the admin onboarding view model starts at, given the phase stored in the
 * onboarding data. ADD_PRO_MEMBERS resumes at ManageProMembers, COMPANY_INFO resumes at
 * CompanyName, and no stored data starts at WelcomeToPro. Each case builds a fresh view model over
 * relaxed mocked use cases, whose onboardingData flow emits one value. Main is replaced by an
 * unconfined test dispatcher before each test and restored after it.
 */
package co.prisator.proPlan.adminOnboarding.ui

import co.prisator.analyticschema.mocks.MockAnalyticTracker
import co.prisator.datalayer.proMembership.domain.ProAdminOnboardingData
import co.prisator.hbmx.MockContactsPermissionLevelProvider
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.ProAdminOnboardingPhase
import co.prisator.proPlan.adminOnboarding.domain.ProBetaAdminOnboardingUseCases
import io.mockk.coEvery
import io.mockk.every
import io.mockk.mockk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AppProBetaAdminOnboardingViewModelTest {

    @Before
    fun setUp() {
        // Work started on Main then runs at once on the calling thread, so startRoute can be read
        // straight after construction.
        Dispatchers.setMain(UnconfinedTestDispatcher())
    }

    @After
    fun tearDown() {
        // Restores the real Main so the test dispatcher does not leak into later tests.
        Dispatchers.resetMain()
    }

    @Test
    fun onboardingResumesAtTheStepOfTheStoredPhaseAndStartsAtWelcomeWithoutOne() {
        assertEquals(ProBetaAdminOnboardingRoute.ManageProMembers, viewModelWith(ProAdminOnboardingPhase.ADD_PRO_MEMBERS).startRoute)
        assertEquals(ProBetaAdminOnboardingRoute.CompanyName, viewModelWith(ProAdminOnboardingPhase.COMPANY_INFO).startRoute)
        assertEquals(ProBetaAdminOnboardingRoute.WelcomeToPro, viewModelWith(null).startRoute)
    }

    private fun viewModelWith(phase: ProAdminOnboardingPhase?): AppProBetaAdminOnboardingViewModel {
        // The mock is relaxed, so calls that are not stubbed return defaults instead of throwing.
        val useCases = mockk<ProBetaAdminOnboardingUseCases>(relaxed = true) {
            // initialProMembers is stubbed to an empty set rather than left to the relaxed
            // default.
            coEvery { initialProMembers() } returns emptySet()
            // A null phase makes the flow emit a single null, meaning no stored data, rather than
            // emitting nothing.
            every { onboardingData } returns flowOf(phase?.let { ProAdminOnboardingData(null, null, it) })
        }
        return AppProBetaAdminOnboardingViewModel(
            trackingData = ProBetaAdminOnboardingTrackingData.BusinessGate,
            contactsPermissionLevelProvider = MockContactsPermissionLevelProvider(),
            tracker = MockAnalyticTracker(),
            useCases = useCases,
        )
    }
}
