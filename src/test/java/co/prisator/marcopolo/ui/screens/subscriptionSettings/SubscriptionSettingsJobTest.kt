package co.prisator.marcopolo.ui.screens.subscriptionSettings

import android.content.Intent
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassPurchaseActivity
import co.prisator.marcopolo.ui.screens.userSettings.SettingsTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A user who has bought the yearly Plus plan (the purchase state set by the test alone) finds the Plus subscription
 * row in settings; it opens the subscription settings, which tell the individual plan and whose manage row opens
 * the store's subscription page for that product; its family upgrade row opens the Plus offer, and its passes row
 * (no passes left) the passes purchase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class SubscriptionSettingsJobTest {

    @Test
    fun aPlusSubscriberOpensSubscriptionSettingsAndManagesThePlan() {
        val home = FirstScreen.signUp()
        PaidState.set(Product.PLUS_YEARLY.productId, setOf("enthusiastTier"))
        val settingsTab = SettingsTab.openOnPlan(home)
        FirstScreen.tapRow(settingsTab, settingsTab.getString(R.string.profile_plus_subscription))

        val screen = FirstScreen.start(shadowOf(settingsTab).nextStartedActivity)
        assertTrue(screen is SubscriptionSettingsActivity)
        FirstScreen.pump()
        assertTrue(FirstScreen.texts(screen.window.decorView).contains(screen.getString(R.string.subscription_settings_individual_plan_header)))
        FirstScreen.touch(screen.findViewById(R.id.subscription_settings_row_view_manage_subscriptions)!!)
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.data.toString().contains("sku=" + Product.PLUS_YEARLY.productId))
        FirstScreen.touch(screen.findViewById(R.id.subscription_settings_row_view_plus_family_upgrade)!!)
        assertEquals(PlusOfferActivity::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
        FirstScreen.touch(screen.findViewById(R.id.subscription_settings_row_view_plus_passes)!!)
        assertEquals(GuestPassPurchaseActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
