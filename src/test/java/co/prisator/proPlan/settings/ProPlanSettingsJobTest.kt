package co.prisator.proPlan.settings

import apiserver.ServerRule
import apiserver.put
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.User
import co.prisator.proPlan.settings.ui.ProPlanSettingsScreenActivity
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pro plan's settings screen, for the admin of a plan that the web service (its stand-in) holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ProPlanSettingsJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule()
    }

    @Test
    fun theAdminOfAProPlanSeesItsSettings() {
        val home = FirstScreen.signUp()
        val me = User.currentUserXID()
        api.server.put("me/pro-membership", """{"admin":{"user_id":"$me","is_registered":true,"first_name":"Ada","last_name":"Lovelace"},
            "members":[{"user_id":"member-1","is_registered":true,"first_name":"Grace","last_name":"Hopper"}],"max_seat_count":5}""")

        val settings = FirstScreen.start(ProPlanSettingsScreenActivity.newIntent(home, AnalyticSchema.Properties.ProSettingsReferrer.SETTINGS))
        FirstScreen.pump(3000)
        // the screen stays open for the admin, with the admin's rows and the plan's two people
        assertFalse(settings.isFinishing)
        FirstScreen.waitFor("the admin's rows and the plan's two people") {
            FirstScreen.texts(settings.window.decorView).containsAll(listOf("Manage Members", settings.getString(co.prisator.proPlan.R.string.pro_settings_avatar_group_member_count, 2)))
        }
    }
}
