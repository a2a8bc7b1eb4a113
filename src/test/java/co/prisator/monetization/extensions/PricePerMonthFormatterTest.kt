package co.prisator.monetization.extensions

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PricePerMonthFormatterTest {
    private val defaultLocale = Locale.getDefault()

    @Before
    fun setUp() {
        Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
    }

    @Test
    fun theBillingPeriodSetsTheMonthsAndOneTimeOrUnknownPeriodsHaveNoMonthlyPrice() {
        assertEquals("\$10", PricePerMonthFormatter.format("subs", 29_990_000L, "USD", "P3M"))
        assertEquals("\$5", PricePerMonthFormatter.format("subs", 29_990_000L, "USD", "P6M"))
        assertNull(PricePerMonthFormatter.format("inapp", 14_990_000L, "USD", "P1M"))
        assertNull(PricePerMonthFormatter.format("subs", 14_990_000L, "USD", "P1W"))
    }
}
