package co.prisator.monetization_ui.core

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.monetization.di.MonetizationComponent
import co.prisator.monetization.domain.FreeTrial
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.mocks.MockMonetizationComponent
import co.prisator.monetization_ui.darkCoffee.DarkCoffeeUpsellViewModel
import co.prisator.monetization_ui.mocks.MockMonetizationFeatureManager
import co.prisator.monetization_ui.mocks.MockUpsellDependencies
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class UpsellViewModelTest {
    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        MonetizationComponent.instance = MockMonetizationComponent(MockMonetizationFeatureManager())
    }

    @After
    fun tearDown() {
        Dispatchers.resetMain()
    }

    @Test
    fun purchaseStartsTheSelectedPlansFlowWhileTheFreePlanOnlyDismisses() {
        val viewModel = DarkCoffeeUpsellViewModel(
            SubPlusOfferReferrer.SETTINGS,
            MockUpsellDependencies(ApplicationProvider.getApplicationContext<Context>()),
        )

        viewModel.purchaseButtonPressed()
        val purchase = (viewModel.baseAction.stateFlow.value?.data as UpsellViewModel.Action.StartPurchaseFlow).data.purchase
        assertEquals(Product.SUPPORTER_YEARLY, purchase.product)
        assertEquals(FreeTrial.DAYS_7, purchase.offer)
        assertEquals(SubPlusOfferReferrer.SETTINGS, purchase.referrer)

        viewModel.selectedPlan.value = SelectablePlanType.FREE
        viewModel.purchaseButtonPressed()
        assertEquals(UpsellViewModel.Action.Dismiss, viewModel.baseAction.stateFlow.value?.data)
    }
}
