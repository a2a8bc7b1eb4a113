/*
 * Carries a purchase request from the launching screen to the purchasing screen. buildStartIntent
 * writes the purchase into Intent extras under the companion keys. Constructing the view model
 * reads the same keys back into the typed properties that PurchasingController uses. It also gives
 * the superclass the fixed image and texts of the purchasing splash screen.
 */
package co.prisator.marcopolo.ui.screens.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import co.prisator.hbmx.mp.PurchaseSimulationParameters
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.marcopolo.services.subscriptions.SimulationPurchaseManager
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.splash.IntermediateSplashViewModel
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.PurchaseIntf
import co.prisator.monetization.domain.SubscriptionOffer

import java.io.Serializable

class PurchasingViewModel(context: Context, intent: Intent) : IntermediateSplashViewModel(
    imageResourceId = R.raw.bouncing_beach_ball,
    imageWidthDp = 124,
    titleText = context.getString(R.string.subscription_supporter_purchasing_title),
    descriptionText = context.getString(R.string.subscription_supporter_purchasing_description),
    buttonText = null,
) {
    companion object {
        /**
         * These keys are shared by buildStartIntent and init, so renaming one on a single side
         * breaks the round trip.
         */
        const val PRODUCT_ID: String = "PRODUCT_ID"
        const val OFFER: String = "OFFER"
        const val OLD_PRODUCT_ID: String = "OLD_PRODUCT_ID"
        const val REFERRER: String = "REFERRER"
        const val VARIANT: String = "VARIANT"
        const val PROMO_ANALYTIC_DETAILS: String = "PROMO_ANALYTIC_DETAILS"

        fun buildStartIntent(
            context: Context,
            purchase: PurchaseIntf,
            oldProductId: String?,
            promoAnalyticDetails: PromoAnalyticDetails?,
            incompleteResult: SimulationPurchaseManager.IncompleteResult? = null,
            simulationParameters: PurchaseSimulationParameters? = null
        ): Intent {
            @Suppress("DEPRECATION")
            val intent = BaseActivityLoadIntent(context, PurchasingActivity::class.java)
                .putExtra(PRODUCT_ID, purchase.product.productId)
                .putExtra(REFERRER, purchase.referrer.value)

            val offer = purchase.offer
            // Optional values are written only when non-null, so an absent key, not a null value,
            // marks a missing field.
            if (offer != null) {
                // The casts choose the Serializable and Parcelable overloads of putExtra, matching
                // getSerializable and getParcelableExtra in init.
                intent.putExtra(OFFER, offer as Serializable)
            }
            if (oldProductId != null) {
                intent.putExtra(OLD_PRODUCT_ID, oldProductId)
            }
            if (promoAnalyticDetails != null) {
                intent.putExtra(PROMO_ANALYTIC_DETAILS, promoAnalyticDetails as Parcelable)
            }
            val variant = purchase.variant
            if (variant != null) {
                intent.putExtra(VARIANT, variant.value)
            }
            if (incompleteResult != null) {
                // Simulation data is attached through SimulationPurchaseManager and is never read
                // back by this view model.
                SimulationPurchaseManager.setIncompleteResult(intent, incompleteResult)
            }
            if (simulationParameters != null) {
                SimulationPurchaseManager.addToIntent(intent, simulationParameters)
            }

            return intent
        }
    }

    val product: Product?
    val offer: SubscriptionOffer?
    val oldProduct: Product?
    val referrer: String?
    val variant: String?
    val promoAnalyticDetails: PromoAnalyticDetails?

    init {
        // PRODUCT_ID is required: missing extras throw IllegalStateException from checkNotNull,
        // and a missing id throws NullPointerException from the !! operator.
        product = Product.fromProductId(checkNotNull(intent.extras).getString(PRODUCT_ID)!!)

        // A missing value, or one that is not a SubscriptionOffer, becomes null through the safe
        // cast.
        @Suppress("DEPRECATION")
        offer = intent.extras?.getSerializable(OFFER) as? SubscriptionOffer

        // Checked with containsKey because buildStartIntent leaves OLD_PRODUCT_ID out when there
        // is no old product.
        oldProduct = if (intent.extras!!.containsKey(OLD_PRODUCT_ID)) {
            Product.fromProductId(checkNotNull(intent.extras).getString(OLD_PRODUCT_ID)!!)
        } else { null }

        referrer = intent.extras?.getString(REFERRER)
        variant = intent.extras?.getString(VARIANT)

        // The safe cast gives null when the extra is absent or is some other Parcelable type.
        promoAnalyticDetails = intent.getParcelableExtra<Parcelable>(PROMO_ANALYTIC_DETAILS) as? PromoAnalyticDetails
    }
}
