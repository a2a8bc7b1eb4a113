/*
 * Starts the subscription purchase flow as soon as it opens, using an intent from buildStartIntent
 * that carries the referrer, the product, and an optional variant and promo details as extras.
 * onCreate unpacks these into a view model, waits until the offered prices report products
 * available, then creates the purchase workflow controller and starts the purchase.
 * onActivityResult passes every result to that controller. It relies on the controller having been
 * created by then.
 */
package co.prisator.marcopolo.ui.growth

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.utils.wrap
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPurchase

/*
 * Used to immediately present subscription purchase UI to a user, without ever seeing the
 * TransparentUpsellActivity's layout.
 */
class TransparentUpsellActivity : AppCompatActivity() {
    private lateinit var _purchaseWorkflowController: PurchaseWorkflowController
    private lateinit var _viewModel: TransparentUpsellActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A hard cast, so a missing or wrongly typed referrer extra throws.
        val referrer = intent.getSerializableExtra(REFERRER_EXTRA) as AnalyticSchema.Properties.SubPlusOfferReferrer

        // A safe cast, so an absent variant becomes null.
        val variant = intent.getSerializableExtra(VARIANT_EXTRA) as? ComplexSubPlusOfferVariant
        val product = intent.getSerializableExtra(PRODUCT_EXTRA) as Product // Required
        val promoAnalyticDetails = intent.getParcelableExtra(PROMO_ANALYTIC_DETAILS) as? PromoAnalyticDetails

        // ViewModelProvider keeps this view model across configuration changes, so the factory
        // arguments take effect only when it is first created.
        _viewModel = ViewModelProvider(
            this,
            TransparentUpsellActivityViewModelFactory(
                referrer,
                variant,
                product,
                promoAnalyticDetails,
                getAppComponent().paidProductManager,
            )
        ).get(TransparentUpsellActivityViewModel::class.java)

        // The controller is created inside this callback, so it exists only after products are
        // available.
        _viewModel.offeredPrices.whenProductsAreAvailable {
            _purchaseWorkflowController = PurchaseWorkflowController(
                wrap(),
                MPApplication.getInstance().appComponent.subscriptionOfferedPrices
            )
            val purchase = _viewModel.purchase
            _purchaseWorkflowController.purchase(
                purchase,
                _viewModel.promoAnalyticDetails
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on with the view model's purchase, whatever the request code.
        _purchaseWorkflowController.onActivityResult(requestCode, resultCode, data, _viewModel.purchase)
        // Only a successful result for request code 54 closes the activity; any other result
        // leaves it open.
        if (resultCode == RESULT_OK && requestCode == 54) {
            finish()
        }
    }

    companion object {
        private const val REFERRER_EXTRA = "REFERRER_EXTRA"
        private const val VARIANT_EXTRA = "VARIANT_EXTRA"
        private const val PRODUCT_EXTRA = "PRODUCT_EXTRA"
        private const val PROMO_ANALYTIC_DETAILS = "PROMO_ANALYTIC_DETAILS"

        /**
         * JvmStatic lets Java callers use this as a static method on the class.
         */
        @JvmStatic
        fun buildStartIntent(
            context: Context,
            purchase: SubscriptionPurchase,
            promoAnalyticDetails: PromoAnalyticDetails? = null
        ): Intent {
            val intent = Intent(context, TransparentUpsellActivity::class.java)

            intent.putExtra(REFERRER_EXTRA, purchase.referrer)
            intent.putExtra(PRODUCT_EXTRA, purchase.product)
            // The variant and promo details are added only when present, which matches the
            // nullable reads in onCreate.
            if (purchase.variant != null) {
                intent.putExtra(VARIANT_EXTRA, purchase.variant)
            }
            if (promoAnalyticDetails != null) {
                intent.putExtra(PROMO_ANALYTIC_DETAILS, promoAnalyticDetails)
            }
            return intent
        }
    }
}
