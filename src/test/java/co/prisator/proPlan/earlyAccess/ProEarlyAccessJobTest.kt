package co.prisator.proPlan.earlyAccess

import apiserver.ServerRule
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.R
import co.prisator.proPlan.adminOnboarding.ui.ProBetaAdminOnboardingActivity
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * The pro early access offer (as the app opens it for its campaign link): opting in subscribes through the web
 * service (POST me/pro-membership, its stand-in) and goes on to the admin onboarding.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class ProEarlyAccessJobTest {
    companion object {
        @JvmField
        @ClassRule
        val api = ServerRule()
    }

    @Test
    fun optingInStartsTheAdminOnboarding() {
        val home = FirstScreen.signUp()
        ShadowChoreographer.setPaused(true) // the offer's and the onboarding's animations never end
        val offer = FirstScreen.start(ProEarlyAccessOfferActivity.newIntent(home, AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer.BRAZE))
        FirstScreen.pump()
        FirstScreen.tap(offer.getString(R.string.pro_early_access_offer_business_gate_opt_in_button))
        FirstScreen.pump(2000)

        FirstScreen.waitFor("the offer to close, subscribed") { offer.isFinishing }
        val next = shadowOf(offer).nextStartedActivity
        assertEquals(ProBetaAdminOnboardingActivity::class.java.name, next.component!!.className)
        val onboarding = FirstScreen.start(next)
        FirstScreen.pump()
        assertTrue(FirstScreen.texts(onboarding.window.decorView).contains(onboarding.getString(R.string.welcome_to_pro_title)))
    }
}
