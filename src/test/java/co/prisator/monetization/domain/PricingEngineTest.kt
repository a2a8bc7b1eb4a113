/*
 * Checks how PricingEngine formats subscription prices from the products a mock paid-product
 * manager supplies. ProductsEngine loads its products asynchronously, so a helper idles the main
 * looper until loading reports done. The pricing engine is then built on both, and each query is a
 * flow whose first value is compared. The locale is pinned to US around each test so prices come
 * out with a dollar sign and a dot decimal.
 */
package co.prisator.monetization.domain

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.monetization.mocks.MockPaidProductManager
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PricingEngineTest {
    /**
     * Captured when the test instance is created, before setUp changes it, so tearDown can put
     * back the locale that later tests expect.
     */
    private val defaultLocale = Locale.getDefault()

    @Before
    fun setUp() {
        Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
    }

    /** The engine loads the store's products on its own; the main looper runs its hand-offs. */
    private fun loadedProducts(paidProductManager: PaidProductManagerIntf): ProductsEngine {
        val productsEngine = ProductsEngine(paidProductManager)
        // Gives up after ten seconds with an error instead of looping forever if areProductsLoaded
        // never turns true.
        val deadline = System.currentTimeMillis() + 10_000
        while (!runBlocking { productsEngine.areProductsLoaded.first() }) {
            check(System.currentTimeMillis() < deadline) { "products never loaded" }
            // Runs the queued main-looper hand-offs that loading needs; the sleep lets work on
            // other threads advance between polls.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return productsEngine
    }

    @Test
    fun annualPlansArePricedInTotalOrPerMonthAndThePromoLowersBoth() {
        val paidProductManager = MockPaidProductManager(PlatformKeyValueStore(ApplicationProvider.getApplicationContext<Context>()))
        val pricingEngine = PricingEngine(loadedProducts(paidProductManager), paidProductManager)

        runBlocking {
            val individual = SubscriptionPlanType.INDIVIDUAL
            // In Total format the annual plan shows its full yearly list price.
            assertEquals("\$79.99", pricingEngine.pricing(PricingEngine.Format.Total, individual, SubscriptionPlanTerm.ANNUAL).first())
            // 79.99 over twelve months, shown in whole dollars.
            assertEquals("\$7", pricingEngine.pricing(PricingEngine.Format.ByMonth, individual, SubscriptionPlanTerm.ANNUAL).first())
            // The winback promo takes a quarter off: 59.99 a year, 5 a month.
            assertEquals(
                "\$5",
                pricingEngine.pricing(PricingEngine.Format.ByMonth, individual, SubscriptionPlanTerm.ANNUAL, Promo.WINBACK_DISCOUNT_25).first(),
            )
            // A monthly plan always shows its list price.
            assertEquals(
                "\$9.99",
                pricingEngine.pricing(PricingEngine.Format.ByMonth, individual, SubscriptionPlanTerm.MONTHLY, Promo.WINBACK_DISCOUNT_25).first(),
            )
            // The promo arrives as a flow; flowOf supplies one fixed value, and first takes the
            // formatted percentage for the yearly supporter product.
            assertEquals("25%", pricingEngine.discountPercentage(Product.SUPPORTER_YEARLY, flowOf(Promo.WINBACK_DISCOUNT_25)).first())
        }
    }
}
