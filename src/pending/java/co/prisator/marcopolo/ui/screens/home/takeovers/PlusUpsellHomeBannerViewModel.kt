/*
 * Prepares the texts for the Plus upsell banner as LiveData for the view. The title is resolved
 * and emphasized in the pumpkin_plus colour once, at construction. The subtitle and benefits are
 * rebuilt from the raw benefit items each time `update` gets new product details. `purchase`
 * builds the annual-plan purchase tagged with the banner referrer and this variant.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.text.style.ForegroundColorSpan
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.BenefitItem
import co.prisator.marcopolo.utils.asEmphasizedSpannable
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase

class PlusUpsellHomeBannerViewModel(
    private val _context: ResourceProviderIntf,
    @StringRes title: Int,
    private val _rawSubtitle: BenefitItem,
    private val _rawBenefits: List<BenefitItem>,
    val variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    val paidProductManager: PaidProductManager,
    productDetails: PurchasableProduct?,
) {
    private val _title = MutableLiveData<CharSequence>(_context.stringResource(title).asEmphasizedSpannable(ForegroundColorSpan(_context.colorResource(R.color.pumpkin_plus))))
    val title: LiveData<CharSequence>
        get() = _title
    private val _subtitle = MutableLiveData<CharSequence>()
    val subtitle: LiveData<CharSequence>
        get() = _subtitle
    private val _benefits = MutableLiveData<List<String>>()
    val benefits: LiveData<List<String>>
        get() = _benefits

    /**
     * A getter, so every access creates a new purchase from the current annual product.
     */
    val purchase: SubscriptionPurchase
        get() = SubscriptionPurchase.create(
            paidProductManager.annualProduct(SubscriptionPlanType.DEFAULT),
            referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.BANNER_XP,
            variant = variant,
            paidProductManager = paidProductManager,
        )

    init {
        // Runs the first fill so the subtitle and benefits hold values before any observer
        // attaches.
        update(productDetails)
    }

    /**
     * Sets values with LiveData `setValue`, so it must run on the main thread. Calling it again
     * with new product details re-emits both texts to observers.
     */
    fun update(productDetails: PurchasableProduct?) {
        _subtitle.value = BenefitItem.textify(_rawSubtitle, _context, productDetails).asEmphasizedSpannable(ForegroundColorSpan(_context.colorResource(R.color.pumpkin_plus)))
        _benefits.value = BenefitItem.textify(_rawBenefits, _context, productDetails)
    }
}
