package co.prisator.monetization.domain

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.monetization.mocks.MockPaidProductManager
import co.prisator.monetization_ui.mocks.MockMonetizationFeatureManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionPurchaseTest {
    private val paidProductManager =
        MockPaidProductManager(PlatformKeyValueStore(ApplicationProvider.getApplicationContext<Context>()))

    private fun purchase(offer: SubscriptionOffer?, flags: MockMonetizationFeatureManager) =
        SubscriptionPurchase.create(
            product = Product.SUPPORTER_YEARLY,
            offer = offer,
            referrer = SubPlusOfferReferrer.SETTINGS,
            complexVariant = null,
            paidProductManager = paidProductManager,
            monetizationFeatureManager = flags,
        )

    @Test
    fun aNewSubscriberGetsTheTrialOfferAndAnExistingOneNoneUnlessTheTakeoverPricingChooses() {
        val noFlags = MockMonetizationFeatureManager()

        assertEquals(FreeTrial.DAYS_7, purchase(offer = null, flags = noFlags).offer)
        assertEquals(Promo.WINBACK_DISCOUNT_25, purchase(offer = Promo.WINBACK_DISCOUNT_25, flags = noFlags).offer)

        paidProductManager.activeProduct = Product.SUPPORTER_MONTHLY
        assertNull(purchase(offer = FreeTrial.DAYS_7, flags = noFlags).offer)

        val takeoverPricing = MockMonetizationFeatureManager(homeScreenTakeoverPricingAndroid = true)
        assertEquals(FreeTrial.DAYS_7_FULL_PRICE, purchase(offer = null, flags = takeoverPricing).offer)

        val sale = purchase(offer = null, flags = takeoverPricing)
        assertEquals(SubscriptionPlanType.INDIVIDUAL, sale.plan)
        assertEquals(SubscriptionPlanTerm.ANNUAL, sale.term)
    }
}
