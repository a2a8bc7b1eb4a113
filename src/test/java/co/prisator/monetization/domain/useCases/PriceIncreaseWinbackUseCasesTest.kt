package co.prisator.monetization.domain.useCases

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.monetization.domain.Product
import co.prisator.monetization.mocks.MockPaidProductManager
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PriceIncreaseWinbackUseCasesTest {
    private val paidProductManager =
        MockPaidProductManager(PlatformKeyValueStore(ApplicationProvider.getApplicationContext<Context>()))

    @Test
    fun theWinbackOfferRunsSevenDaysFromTheExpiryAndRenewsTheExpiredProduct() {
        val winback = PriceIncreaseWinbackUseCases(paidProductManager)
        assertEquals(-1, winback.daysOff)
        assertEquals(Product.SUPPORTER_YEARLY, winback.renewalProduct)

        paidProductManager.mostRecentExpiredProduct = Product.PLUS_FAMILY_YEARLY
        paidProductManager.mostRecentExpiredProductExpiredAt = Instant.now().minus(2, ChronoUnit.DAYS)
        assertEquals(5, winback.daysOff)
        assertEquals(Product.PLUS_FAMILY_YEARLY, winback.renewalProduct)

        paidProductManager.mostRecentExpiredProductExpiredAt = Instant.now().minus(9, ChronoUnit.DAYS)
        assertEquals(-2, winback.daysOff)
    }
}
