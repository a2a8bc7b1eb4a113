package co.prisator.proPlan.adminOnboarding

import apiserver.ServerRule
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingActivity
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingTrackingData
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The admin onboarding that the early access offer opens: from its welcome, the admin names the company, which the
 * app sets up on the web service (PATCH me/pro-setup, its stand-in), and goes on to adding members.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ProAdminOnboardingJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule()
    }

    @Test
    fun theCompanyNameIsSetUpOnTheService() {
        val home = FirstScreen.signUp()
        ShadowChoreographer.setPaused(true) // the onboarding's animations never end
        val onboarding = FirstScreen.start(ProBetaAdminOnboardingActivity.newIntent(home, ProBetaAdminOnboardingTrackingData.BusinessGate))
        FirstScreen.pump()
        FirstScreen.tap(onboarding.getString(R.string.next_button))
        FirstScreen.type("Initech")
        FirstScreen.tap(onboarding.getString(R.string.next))
        FirstScreen.pump(2000)
        // the service took the setup: the onboarding goes on to adding members
        assertTrue(FirstScreen.texts(onboarding.window.decorView).contains(onboarding.getString(R.string.pro_beta_admin_onboarding_add_member_title)))
    }
}
