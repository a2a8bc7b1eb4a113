package co.prisator.monetization_ui.priceIncreaseOffer

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriceIncreaseUpsellFragmentTest {
    @Test
    fun buildArgumentsCarriesTheOfferTypeTheViewModelIsBuiltWith() {
        val fragment = PriceIncreaseUpsellFragment().apply {
            arguments = PriceIncreaseUpsellFragment.buildArguments(PriceIncreaseOfferType.WINBACK, SubPlusOfferReferrer.values().first())
        }
        // The view model factory reads the offer type through this private getter.
        val offerType = PriceIncreaseUpsellFragment::class.java.getDeclaredMethod("getOfferType")
            .apply { isAccessible = true }.invoke(fragment)
        assertEquals(PriceIncreaseOfferType.WINBACK, offerType)
    }
}
