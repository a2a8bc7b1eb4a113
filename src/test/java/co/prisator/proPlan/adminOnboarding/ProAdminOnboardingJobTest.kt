package co.prisator.proPlan.adminOnboarding

import apiserver.ServerRule
import apiserver.held
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingActivity
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingTrackingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
        val onboarding = FirstScreen.start(ProBetaAdminOnboardingActivity.newIntent(home, ProBetaAdminOnboardingTrackingData.BusinessGate))
        FirstScreen.pump()
        FirstScreen.tap(onboarding.getString(R.string.next_button))
        FirstScreen.type("Initech")
        FirstScreen.tap(onboarding.getString(R.string.next))
        FirstScreen.pump(2000)
        // the service holds the company's name; the onboarding goes on to adding members
        assertEquals("Initech", (api.server.held("me/pro-setup") as Map<*, *>)["company_name"])
        assertTrue(FirstScreen.texts(onboarding.window.decorView).contains(onboarding.getString(R.string.pro_beta_admin_onboarding_add_member_title)))
    }
}
