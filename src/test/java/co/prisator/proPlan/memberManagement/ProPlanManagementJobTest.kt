package co.prisator.proPlan.memberManagement

import apiserver.ServerRule
import apiserver.put
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.User
import co.prisator.proPlan.R
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementActivity
import co.prisator.proPlan.settings.ui.ProPlanSettingsScreenActivity
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The admin of a pro plan removes a member from Manage Members; the web service (its stand-in) keeps the change. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ProPlanManagementJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule()
    }

    @Test
    fun theAdminRemovesAMemberFromThePlan() {
        val home = FirstScreen.signUp()
        // Using the signed-up user's xid as the admin's user_id makes the app treat itself as the
        // plan's admin.
        val me = User.currentUserXID()
        // The seeded plan has one member, member-1, and room for five seats.
        api.server.put("me/pro-membership", """{"admin":{"user_id":"$me","is_registered":true,"first_name":"Ada","last_name":"Lovelace"},
            "members":[{"user_id":"member-1","is_registered":true,"first_name":"Grace","last_name":"Hopper"}],"max_seat_count":5}""")
        val settings = FirstScreen.start(ProPlanSettingsScreenActivity.newIntent(home, AnalyticSchema.Properties.ProSettingsReferrer.SETTINGS))
        FirstScreen.pump(3000)
        FirstScreen.tap("Manage Members")

        // Robolectric records the started activity instead of launching it, so the test reads the
        // intent and starts the management screen itself.
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(ProPlanManagementActivity::class.java.name, intent.component!!.className)
        val management = FirstScreen.start(intent)
        FirstScreen.pump(3000)
        FirstScreen.tap("Grace Hopper")
        FirstScreen.tap(management.getString(R.string.pro_plan_member_management_remove_from_plan))
        FirstScreen.tap(management.getString(R.string.pro_plan_member_management_remove_confirm_dialog_ok_button))

        // waitFor repeats the GET until member-1 no longer appears in the service's membership.
        FirstScreen.waitFor("the web service to drop member-1 from the plan") { "member-1" !in URL(api.server.baseUrl() + "me/pro-membership").readText() }
    }
}
