package co.prisator.proPlan.adminOnboarding

import apiserver.ServerRule
import apiserver.held
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.TestContactsProvider
import co.prisator.marcopolo.models.User
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingActivity
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingTrackingData
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The admin onboarding that the early access offer opens: from its welcome, the admin names the company, which the
 * app sets up on the web service (PATCH me/pro-setup, its stand-in), and goes on to adding members: two people picked
 * from the address book join the plan on the service, and the setup's last screen names them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp") // a phone's screen: both picked people show
class ProAdminOnboardingJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule()
    }

    @Test
    fun theCompanyIsSetUpAndMembersFromTheAddressBookJoinThePlan() {
        TestContactsProvider.install(TestContactsProvider.Person("Dmitri Okafor", "(202) 555-0171", "+12025550171"),
            TestContactsProvider.Person("Marisol Vega", "(202) 555-0172", "+12025550172"))
        val home = FirstScreen.signUp()
        val onboarding = FirstScreen.start(ProBetaAdminOnboardingActivity.newIntent(home, ProBetaAdminOnboardingTrackingData.BusinessGate))
        FirstScreen.pump()
        FirstScreen.tap(onboarding.getString(R.string.next_button))
        FirstScreen.type("Initech")
        FirstScreen.tap(onboarding.getString(R.string.next))
        FirstScreen.pump(2000)
        // the service holds the company's name; the onboarding goes on to adding members
        FirstScreen.waitFor("the onboarding to go on to adding members") {
            FirstScreen.texts(onboarding.window.decorView).contains(onboarding.getString(R.string.pro_beta_admin_onboarding_add_member_title))
        }
        assertEquals("Initech", (api.server.held("me/pro-setup") as Map<*, *>)["company_name"])

        // from the address book, two people are picked and added: the service takes them into the plan
        FirstScreen.tap(onboarding.getString(R.string.add_members_via_address_book))
        FirstScreen.tap("Dmitri Okafor")
        FirstScreen.tap("Marisol Vega")
        FirstScreen.tap(onboarding.getString(R.string.add))
        FirstScreen.tap(onboarding.getString(R.string.pro_beta_admin_onboarding_add_member_top_bar_add, "(2)"))
        FirstScreen.pump(3000)
        FirstScreen.waitFor("the setup's last screen to name Dmitri and Marisol") { FirstScreen.texts(onboarding.window.decorView).any { "Dmitri" in it && "Marisol" in it } }
        val members = URL(api.server.baseUrl() + "me/pro-membership").readText()
        for (phone in listOf("+12025550171", "+12025550172")) {
            assertTrue(members, User.queryByPhone(phone).synchronouslyOnMain!!.xid!! in members)
        }
    }
}
