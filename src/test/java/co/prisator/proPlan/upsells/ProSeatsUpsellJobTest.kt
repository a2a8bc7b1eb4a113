package co.prisator.proPlan.upsells

import android.content.Intent
import apiserver.ServerRule
import apiserver.put
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.User
import co.prisator.proPlan.R
import co.prisator.proPlan.settings.ui.ProPlanSettingsScreenActivity
import co.prisator.proPlan.upsells.proSeats.ui.ProSeatsUpsellActivity
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The admin of a pro plan on its free trial taps the upgrade card of the pro settings: the seats upsell loads its
 * prices (GET subscriptions/pro/purchase) and its upgrade button asks the web service (its stand-in) for the
 * purchase page of that many seats, which opens in the browser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class, qualifiers = "w411dp-h891dp")
class ProSeatsUpsellJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule()
    }

    @Test
    fun theUpgradeCardOpensTheSeatsUpsellWhichAsksForThePurchasePage() {
        val home = FirstScreen.signUp()
        val me = User.currentUserXID()
        api.server.put("me/pro-membership", """{"admin":{"user_id":"$me","is_registered":true,"first_name":"Ada","last_name":"Lovelace"},
            "members":[],"max_seat_count":5,"free_trial_days_remaining":5}""")
        api.server.put("subscriptions/pro/purchase", """{"current_member_count":1,"price_info":{"interval":"year","annual_amount":"120",
            "monthly_amount":"10","discount_amount":"0"},"min_seats":3,"max_seats":10}""")
        ShadowChoreographer.setPaused(true)
        val settings = FirstScreen.start(ProPlanSettingsScreenActivity.newIntent(home, AnalyticSchema.Properties.ProSettingsReferrer.SETTINGS))
        FirstScreen.pump(3000)
        FirstScreen.tap(settings.getString(R.string.pro_plan_free_trial_card_days_left, "5"))

        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(ProSeatsUpsellActivity::class.java.name, intent.component!!.className)
        val upsell = FirstScreen.start(intent)
        FirstScreen.pump(3000)
        FirstScreen.waitFor("the plan's yearly price for its one seat") { FirstScreen.texts(upsell.window.decorView).contains("$120.00") }
        FirstScreen.tap(upsell.getString(R.string.pro_seats_upsell_begin_upgrade))
        FirstScreen.pump(2000)
        FirstScreen.waitFor("the web service to be asked for one seat's purchase page") { "\"seat_count\":1" in URL(api.server.baseUrl() + "subscriptions/pro/purchase").readText() }
        // the purchase page that the service answers, for the seats chosen, opens in the browser
        FirstScreen.waitFor("the purchase page to open") { shadowOf(upsell).peekNextStartedActivity() != null }
        val page = shadowOf(upsell).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("1", page.data!!.getQueryParameter("seat_count"))
    }
}
