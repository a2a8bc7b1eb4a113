/*
 * Builds the view model behind a winback offer screen. The renewal product is the most recently
 * expired product, or SUPPORTER_YEARLY when there is none, and the promo comes from pairing that
 * product with the offer. Both go to the deprecated upsell base as a takeover, together with the
 * referrer and the offer's analytics variant. This class adds the offer as LiveData and a fixed
 * purchase button label.
 */
package co.prisator.marcopolo.ui.screens.takeovers.winbackOffers

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.Promo
import co.prisator.monetization.domain.getUpsellOfferVariant

@StabilityInferred(parameters = 0)
open class WinbackOfferViewModel
    constructor(
        val offerValue: WinbackOffer,
        referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
        resourceProvider: ResourceProviderIntf,
        paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
        preferences: KeyValueStore,
    ) : UpsellViewModelDeprecated(
            UpsellType.TAKEOVER,
            renewalProduct(paidProductManager),
            offerValue.promoForRenewalProduct(renewalProduct(paidProductManager)),
            referrer,
            offerValue.variant.getUpsellOfferVariant(),
            resourceProvider = resourceProvider,
            paidProductManager = paidProductManager,
        ) {
        // Created on first read and typed as read-only LiveData, so observers always see the offer
        // the constructor received.
        val offer: LiveData<WinbackOffer> by lazy {
            MutableLiveData(offerValue)
        }

        // The custom getter builds a new LiveData on each read, so observers of one instance don't
        // see another one.
        override val purchaseButtonText: LiveData<String?>
            get() =
                MutableLiveData(
                    resourceProvider.stringResource(R.string.winback_offer_phase_one_button),
                )

        companion object {
            // For example, an expired PLUS_YEARLY gives PLUS_YEARLY, and no expired product gives
            // SUPPORTER_YEARLY.
            fun renewalProduct(paidProductManager: PaidProductManager): Product {
                return paidProductManager.mostRecentExpiredProduct ?: Product.SUPPORTER_YEARLY
            }

            private fun WinbackOffer.promoForRenewalProduct(product: Product): Promo? {
                // Both offers map alike, so only the product decides the result. Any of the five
                // yearly products listed gets WINBACK_DISCOUNT_40, and any other product gets
                // null.
                return when (this to product) {
                    WinbackOffer.DISCOUNT_40_OFFER_ONE to Product.SUPPORTER_YEARLY,
                    WinbackOffer.DISCOUNT_40_OFFER_TWO to Product.SUPPORTER_YEARLY,
                    WinbackOffer.DISCOUNT_40_OFFER_ONE to Product.PLUS_YEARLY,
                    WinbackOffer.DISCOUNT_40_OFFER_TWO to Product.PLUS_YEARLY,
                    WinbackOffer.DISCOUNT_40_OFFER_ONE to Product.PLUS_FAMILY_YEARLY,
                    WinbackOffer.DISCOUNT_40_OFFER_TWO to Product.PLUS_FAMILY_YEARLY,
                    WinbackOffer.DISCOUNT_40_OFFER_ONE to Product.PLUS_FAMILY_YEARLY_A,
                    WinbackOffer.DISCOUNT_40_OFFER_TWO to Product.PLUS_FAMILY_YEARLY_A,
                    WinbackOffer.DISCOUNT_40_OFFER_ONE to Product.PLUS_FAMILY_YEARLY_B,
                    WinbackOffer.DISCOUNT_40_OFFER_TWO to Product.PLUS_FAMILY_YEARLY_B,
                    -> Promo.WINBACK_DISCOUNT_40
                    else -> null
                }
            }
        }
    }
