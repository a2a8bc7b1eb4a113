/*
 * Turns subscription benefits into display strings. It picks string resources based on whether a
 * product is known, whether it offers a 7-day free trial, and which prices it has. Each variant
 * holds only resource ids and resolves them when asked, through a ResourceProviderIntf. The
 * companion's textify dispatches on the sealed type, and its list overload applies one product to
 * every benefit, so callers can pass null before product details arrive.
 */
package co.prisator.marcopolo.ui.screens.subscriptionOffer

import androidx.annotation.StringRes
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.monetization.domain.FreeTrial
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.extensions.pricePerMonth

sealed class BenefitItem {
    data class Static(@StringRes private val _text: Int) : BenefitItem() {
        fun text(context: ResourceProviderIntf) = context.stringResource(_text)
    }

    data class MentionsTrial(
        @StringRes private val _trial: Int,
        @StringRes private val _noTrial: Int,
    ) : BenefitItem() {
        /**
         * A null product, or a null getOfferAvailable result, falls back to _trial; only a product
         * that reports false for the 7-day offer yields _noTrial.
         */
        fun text(context: ResourceProviderIntf, productDetails: PurchasableProduct?) =
            context.stringResource(productDetails
                                       ?.run { getOfferAvailable(FreeTrial.DAYS_7) }
                                       ?.let { if (it) _trial else _noTrial }
                                       ?: _trial)
    }

    data class AnnualSubscription(
        @StringRes private val _placeholder: Int,
        private val _priceWithMonthly: TrialStrings,
        private val _standalonePrice: TrialStrings,
    ) : BenefitItem() {
        /**
         * Returns _placeholder whenever the product or its price is null, so a string exists
         * before details load.
         */
        fun text(context: ResourceProviderIntf, productDetails: PurchasableProduct?): String {
            if (productDetails != null) {
                val price = productDetails.price
                if (price != null) {
                    // offerAvailable selects which id of the chosen TrialStrings pair is used; the
                    // standalone resource gets the price as its only format argument, the monthly
                    // one gets price then pricePerMonth.
                    val offerAvailable = productDetails.getOfferAvailable(FreeTrial.DAYS_7)
                    val pricePerMonth = productDetails.pricePerMonth

                    // Without a per-month price only the total price is shown
                    if (pricePerMonth == null) {
                        return context.stringResource(
                            if (offerAvailable) _standalonePrice.noTrial
                            else _standalonePrice.trial,
                            price)
                    }

                    return context.stringResource(
                        if (offerAvailable) _priceWithMonthly.noTrial
                        else _priceWithMonthly.trial,
                        price,
                        pricePerMonth)
                }
            }

            return context.stringResource(_placeholder)
        }
    }

    /**
     * A pair of resource ids, one for each trial state, held once for each price layout of
     * AnnualSubscription.
     */
    data class TrialStrings(
        @StringRes val trial: Int,
        @StringRes val noTrial: Int,
    )

    companion object {
        /**
         * The when is an exhaustive expression over the sealed class, so a new variant will not
         * compile until it is handled here.
         */
        fun textify(
            item: BenefitItem,
            context: ResourceProviderIntf,
            productDetails: PurchasableProduct?
        ) =
            when (item) {
                is Static -> item.text(context)
                is MentionsTrial -> item.text(context, productDetails)
                is AnnualSubscription -> item.text(context, productDetails)
            }

        /**
         * Keeps order: the nth string belongs to the nth benefit.
         */
        fun textify(
            benefits: Iterable<BenefitItem>,
            context: ResourceProviderIntf,
            productDetails: PurchasableProduct?
        ) = benefits.map { textify(it, context, productDetails) }
    }
}
