/*
 * Turns the offer, discount percentage and product exposed by the base view model into the display
 * state of a winback discount takeover screen. Each property is a lazily built LiveData chain, so
 * nothing is wired up until the screen first reads it. Heading, image, description and margin
 * switch on which of the two discount offers is active. The loading indicator, the discount
 * container and the discount line depend on whether a percentage is present yet.
 */
package co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.discount

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.WinbackOffer
import co.prisator.marcopolo.ui.screens.takeovers.winbackOffers.WinbackOfferViewModel
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.utils.combine
import co.prisator.marcopolo.utils.filterNull
import co.prisator.marcopolo.utils.Preferences
import co.prisator.monetization.domain.SubscriptionPlanType

@StabilityInferred(parameters = 0)
class WinbackOfferDiscountTakeoverViewModel(
    offerValue: WinbackOffer,
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    resourceProvider: ResourceProviderIntf,
    preferences: KeyValueStore = Preferences.getInstance(),
) : WinbackOfferViewModel(offerValue, referrer, resourceProvider, preferences = preferences) {

    /**
     * Picks the headline string for the active offer through the resource provider.
     */
    val heading: LiveData<String> by lazy {
        offer.filterNull {
            when (it) {
                WinbackOffer.DISCOUNT_40_OFFER_ONE -> resourceProvider.stringResource(R.string.winback_offer_phase_one_offer_1_discount40_headline)
                WinbackOffer.DISCOUNT_40_OFFER_TWO -> resourceProvider.stringResource(R.string.winback_offer_phase_one_offer_2_discount40_headline)
            }
        }
    }

    val imageRes: LiveData<Int> by lazy {
        offer.filterNull {
            when (it) {
                WinbackOffer.DISCOUNT_40_OFFER_ONE -> R.drawable.winback_offer_discount_first
                WinbackOffer.DISCOUNT_40_OFFER_TWO -> R.drawable.winback_offer_discount_second
            }
        }
    }

    /**
     * The spinner animates while the discount percentage is still null, meaning no percentage is
     * present yet.
     */
    val loadingIndicatorIsAnimating: LiveData<Boolean> by lazy {
        discountPercentage.map {
            it == null
        }
    }

    /**
     * Mapped from the spinner state, so the discount container and the animating spinner always
     * hold opposite values.
     */
    val slantedDiscountContainerViewIsVisible: LiveData<Boolean> by lazy {
        loadingIndicatorIsAnimating.map { !it }
    }

    val discountLine: LiveData<EmphasizedString> by lazy {
        // distinctUntilChanged keeps an unchanged percentage from rebuilding and re-emitting the
        // line; a null percentage falls back to the plain "renew" text.
        discountPercentage.distinctUntilChanged().map {
            if (it == null) {
                EmphasizedString(R.string.renew)
            } else {
                // For 40 the format argument becomes "40%", while the emphasized part formats
                // R.string.percentage with 40 and tints it pumpkin_plus.
                val percentageString = "$it%"
                val emphasizedPart = EmphasizedString.EmphasizedPart(
                    R.string.percentage,
                    listOf(it),
                    colorRes = R.color.pumpkin_plus,
                )
                EmphasizedString(
                    R.string.winback_offer_phase_one_discount40_discount_line,
                    listOf(percentageString),
                    listOf(emphasizedPart),
                )
            }
        }
    }

    val description: LiveData<EmphasizedString> by lazy {
        // Needs both the offer and the product to be set, because offer one names the plan in its
        // text.
        combine(offer, productToPurchase).filterNull { (currentOffer, product) ->
            when (currentOffer) {
                WinbackOffer.DISCOUNT_40_OFFER_ONE -> {
                    // INDIVIDUAL plans get the plus name, and every other plan type gets the
                    // family name.
                    val plusOrFamilyPlus = if (product.planType == SubscriptionPlanType.INDIVIDUAL) {
                        resourceProvider.stringResource(R.string.plus)
                    } else {
                        resourceProvider.stringResource(R.string.plus_family)
                    }
                    EmphasizedString(R.string.winback_offer_phase_one_offer_1_discount40_description, listOf(plusOrFamilyPlus))
                }
                WinbackOffer.DISCOUNT_40_OFFER_TWO -> {
                    // Offer two ignores the product and emphasizes a fixed header in bold slate
                    // text at a dedicated size.
                    val emphasizedPart = EmphasizedString.EmphasizedPart(
                        R.string.winback_offer_phase_one_offer_2_discount40_description_emphasized_header,
                        fontRes = R.font.gotham_rounded_bold,
                        colorRes = R.color.slate,
                        fontSizeRes = R.dimen.winback_offer_discount_emphasized_header_size,
                    )
                    EmphasizedString(R.string.winback_offer_phase_one_offer_2_discount40_description, parts = listOf(emphasizedPart))
                }
            }
        }
    }

    val slantedContainerViewTopMargin: LiveData<Int> by lazy {
        // Screen width is read once, when this property is first accessed.
        val measuredScreenWidth = resourceProvider.displayMetrics.widthPixels
        val originalImageWidth = 300
        val originalImageHeight = 228
        val originalWidthHeightRatio = originalImageWidth / originalImageHeight.toFloat()
        // The image fills the screen width at a 300:228 aspect ratio, so a 1080px width gives 1080
        // × 228 / 300 = 820.8px of height.
        val actualImageViewHeight = measuredScreenWidth / originalWidthHeightRatio
        offer.filterNull { currentOffer ->
            when (currentOffer) {
                WinbackOffer.DISCOUNT_40_OFFER_ONE -> {
                    // The container starts at a fixed fraction of the image height: 820.8 ×
                    // 0.48591548 ≈ 398.8.
                    actualImageViewHeight * 0.48591548f
                }
                WinbackOffer.DISCOUNT_40_OFFER_TWO -> {
                    // For offer two, 820.8 × 0.45422536 ≈ 372.8.
                    actualImageViewHeight * 0.45422536f
                }
                else -> {
                    null
                }
            }
        }.map {
            // toInt truncates toward zero, so 398.8 becomes a 398px margin and 372.8 becomes
            // 372px.
            it.toInt()
        }
    }
}
