/*
 * Checks the upsell-to-purchase path when billing has no product. After sign-up it confirms that
 * the family yearly product has a stored row. It builds the multitask upsell from its own start
 * intent and taps Continue. It then builds the purchasing activity from the intent the upsell
 * asked to start for a result. The test waits for that activity to finish and checks both its
 * result code and the error extra in its result intent.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.FirstScreen
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.models.PaidProduct
import co.prisator.monetization.domain.Product
import co.prisator.monetization_ui.multitaskHighlight.MultitaskHighlightUpsellActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
@Config(application = MPApplication::class)
class PurchasingJobTest {
    @Test
    fun continueOnTheUpsellEndsInThePurchaseErrorPathWhenBillingHasNoProduct() {
        FirstScreen.signUp()
        // the app's start hands its products to the core, which keeps a row for each
        assertTrue(PaidProduct.queryByProductId(Product.PLUS_FAMILY_YEARLY.productId).synchronouslyOnMain != null)
        // Frame callbacks stop running on their own here, so the later step calls, with 60 and 30,
        // are what move the upsell's UI on.
        ShadowChoreographer.setPaused(true)
        val upsellIntent = MultitaskHighlightUpsellActivity.buildStartIntent(
            ApplicationProvider.getApplicationContext(), SubPlusOfferReferrer.HOMESCREEN, SubPlusOfferVariant.WHOLEFAMILY_GRAPHIC_MULTITASK_HIGHLIGHT_DARK)
        val upsell = Robolectric.buildActivity(MultitaskHighlightUpsellActivity::class.java, upsellIntent)
            .create().start().postCreate(null).resume().visible().get()
        FirstScreen.step(60)
        val continueText = upsell.getString(R.string.continue_text)
        // Continue is found by its shown text, so the tap follows the string resource rather than
        // a view id.
        FirstScreen.tapOn(upsell, continueText)
        FirstScreen.step(30)

        val purchasingIntent = shadowOf(upsell).nextStartedActivityForResult.intent
        assertEquals(PurchasingActivity::class.java.name, purchasingIntent.component!!.className)
        val controller = Robolectric.buildActivity(PurchasingActivity::class.java, purchasingIntent)
            .create().start().postCreate(null).resume().visible()
        val purchasing = controller.get()
        FirstScreen.waitFor("the purchase to end") { purchasing.isFinishing }
        assertEquals(PurchasingController.RESULT_PURCHASE_ERROR, shadowOf(purchasing).resultCode)
        // The result code alone does not tell a failed purchase apart from other errors, so the
        // ERROR_RESULT extra must also be PURCHASE_FAILED.
        assertEquals(
            PurchasingController.ErrorResult.PURCHASE_FAILED,
            shadowOf(purchasing).resultIntent.getSerializableExtra(PurchasingController.ERROR_RESULT),
        )
    }
}
