/*
 * Checks the family annual price text of UpsellViewModelDeprecated with mocked products. The
 * product manager hands a yearly product priced at 120 USD straight to its callback. The observed
 * LiveData must match the no-free-trial pricing string, which carries both the full price and the
 * per-month price.
 */
package co.prisator.marcopolo.ui.screens.upsells

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import io.mockk.every
import io.mockk.mockk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpsellViewModelDeprecatedTest {
    @Test
    fun familyAnnualPriceTextShowsTheMonthlyEquivalentSecond() {
        val family = mockk<PurchasableProduct>(relaxed = true) {
            every { price } returns "$120.00"
            every { productType } returns "subs"
            // 120_000_000 micros is 120.00 USD. Spread over twelve months that is 10 per month,
            // which gives the "$10" expected below.
            every { priceAmountMicros } returns 120_000_000L
            every { priceCurrencyCode } returns "USD"
            every { productBillingPeriod } returns "P1Y"
        }
        val manager = mockk<PaidProductManager>(relaxed = true) {
            // With no free trial available, the no-free-trial pricing string is the one expected.
            every { hasFreeTrialAvailable(any()) } returns false
            // The third argument is the callback. Calling it at once gives the view model its
            // product while it is being built, before the text is observed.
            every { getProductDetails(any(), any(), any()) } answers { thirdArg<(PurchasableProduct?) -> Unit>()(family) }
        }
        val resources = ApplicationProvider.getApplicationContext<Context>().asResourceProvider
        val viewModel = UpsellViewModelDeprecated(
            type = UpsellType.TAKEOVER,
            plan = SubscriptionPlanType.FAMILY,
            planTerm = SubscriptionPlanTerm.ANNUAL,
            referrer = SubPlusOfferReferrer.values().first(),
            resourceProvider = resources,
            offeredPrices = mockk(relaxed = true),
            planFeatures = mockk(relaxed = true),
            paidProductManager = manager,
        )
        var text: String? = null
        // observeForever needs no lifecycle owner, and the value is read right after this line, so
        // the test relies on it being set synchronously.
        viewModel.familyPlanPriceText.observeForever { text = it }
        assertEquals(resources.stringResource(R.string.plus_upsell_xp_pricing_no_free_trial, "$120.00", "$10"), text)
    }
}
