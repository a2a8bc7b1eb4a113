/*
 * Builds the display state for a takeover upsell screen that offers an annual Plus plan, and
 * supports only the TWOXGRAPHIC_FAMILY variant. The constructor maps that variant to the FAMILY
 * plan for the base class and uses ANNUAL as the term. Each screen value is a lazily created
 * LiveData, built on first read from the variant, from string resources or from base-class state
 * such as productDetails and freeTrialAvailable. Several flags are derived by mapping another
 * flag, such as the close icon and title visibility from upsell2XImageVisible.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import co.prisator.common.logging.LogProducer
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant.TWOXGRAPHIC_FAMILY
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.marcopolo.ui.widgets.plusBranding
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.getUpsellOfferVariant
import co.prisator.monetization.extensions.pricePerMonth

/**
 * The base class gets FAMILY only for TWOXGRAPHIC_FAMILY and INDIVIDUAL for any other variant, but
 * the planType initializer below then throws for every other variant, so construction fails unless
 * the variant is TWOXGRAPHIC_FAMILY.
 */
class PlusUpsellTakeoverVariantsViewModel(
    _referrer: SubPlusOfferReferrer,
    val variant: SubPlusOfferVariant,
    resourceProvider: ResourceProviderIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
) : UpsellViewModelDeprecated(
    UpsellType.TAKEOVER,
    if (variant == TWOXGRAPHIC_FAMILY) SubscriptionPlanType.FAMILY else SubscriptionPlanType.INDIVIDUAL,
    SubscriptionPlanTerm.ANNUAL,
    _referrer,
    variant.getUpsellOfferVariant(),
    resourceProvider
), LogProducer {
    /**
     * Used only to build the purchase button text.
     */
    private val _planFeatures = SubscriptionPlanFeatures()

    enum class TakeoverVariantType {
        TWO_X_GRAPHIC_FAMILY
    }

    /**
     * The getter is evaluated again on each read, and any variant other than TWOXGRAPHIC_FAMILY
     * throws IllegalStateException.
     */
    private val takeoverVariantType: TakeoverVariantType
        get() = when (variant) {
            TWOXGRAPHIC_FAMILY -> TakeoverVariantType.TWO_X_GRAPHIC_FAMILY
            else -> throw IllegalStateException("Invalid takeover variant type $variant")
        }

    /**
     * This runs during construction, so an unsupported variant fails here rather than when the
     * view first reads a value.
     */
    val planType = when (takeoverVariantType) {
        TakeoverVariantType.TWO_X_GRAPHIC_FAMILY -> SubscriptionPlanType.FAMILY
    }

    // Screen Configuration - UI will be derived from these values.
    val product: Product
        get() = _paidProductManager.annualProduct(planType)

    val footerImageVisible: LiveData<Boolean> by lazy {
        when (takeoverVariantType) {
            TakeoverVariantType.TWO_X_GRAPHIC_FAMILY -> MutableLiveData(false)
        }
    }

    val headerText: LiveData<String> by lazy {
        when (takeoverVariantType) {
            TakeoverVariantType.TWO_X_GRAPHIC_FAMILY -> MutableLiveData(
                resourceProvider.stringResource(R.string.plus_upsell_xp_2x_header)
            )
        }
    }

    /**
     * The height is read only once because of lazy, so a later configuration change does not
     * update this instance. For example, 616dp gives 28f and 640dp gives 32f.
     */
    val headerFontSize: LiveData<Float> by lazy {
        when (takeoverVariantType) {
            TakeoverVariantType.TWO_X_GRAPHIC_FAMILY -> {
                // Smaller header on short screens
                if (resourceProvider.configuration.screenHeightDp <= 616) {
                    MutableLiveData(28f)
                } else {
                    MutableLiveData(32f)
                }
            }
        }
    }

    val descriptionText: LiveData<EmphasizedString> by lazy {
        when (takeoverVariantType) {
            TakeoverVariantType.TWO_X_GRAPHIC_FAMILY -> MutableLiveData(
                plusBranding(
                    planValue,
                    R.string.plus_upsell_xp_family_2x_description,
                    R.string.plus_upsell_xp_family_2x_description
                )
            )
        }
    }

    val upsell2XImageVisible: LiveData<Boolean> by lazy {
        when (takeoverVariantType) {
            TakeoverVariantType.TWO_X_GRAPHIC_FAMILY -> MutableLiveData(true)
        }
    }

    /**
     * For the family variant, upsell2XImageVisible is true, so this resolves to the white icon.
     */
    val closeButtonImageResource by lazy {
        upsell2XImageVisible.map { imageVisible ->
            // White close button over the 2x image, black one otherwise
            if (imageVisible) {
                R.drawable.ic_upsell_close_white
            } else {
                R.drawable.ic_upsell_close_black
            }
        }
    }

    val titleTextVisible by lazy {
        upsell2XImageVisible.map { !it }
    }

    // Pricing Card
    val horizontalPlanOptionsVisible: LiveData<Boolean> by lazy { MutableLiveData(false) }
    /**
     * Stays false, so verticalUpsellPricingVisible below maps to true and the vertical layout is
     * shown.
     */
    val horizontalUpsellPricingVisible: LiveData<Boolean> by lazy {
        when (takeoverVariantType) {
            TakeoverVariantType.TWO_X_GRAPHIC_FAMILY -> MutableLiveData(false)
        }
    }
    val verticalUpsellPricingVisible by lazy { horizontalUpsellPricingVisible.map { !it } }
    /**
     * Computed once, on first access, from the free-trial state reported by the base class's
     * paidProductManager.
     */
    val familyVariantBenefitVisible by lazy {
        MutableLiveData(
            takeoverVariantType == TakeoverVariantType.TWO_X_GRAPHIC_FAMILY &&
                paidProductManager.hasFreeTrialAvailable(planType)
        )
    }

    /**
     * A null productDetails value falls back to the default pricing text, and each new product
     * value recomputes the text through getPricingText.
     */
    val bullet2Text: LiveData<String> by lazy {
        productDetails.map {
            it?.let { product -> getPricingText(product) } ?: getDefaultPricingText()
        }
    }

    val bullet3Text: LiveData<String> by lazy {
        when (takeoverVariantType) {
            TakeoverVariantType.TWO_X_GRAPHIC_FAMILY -> MutableLiveData(
                resourceProvider.stringResource(R.string.plus_upsell_xp_family_2x_bullet3)
            )
        }
    }

    override val planOptionsText: LiveData<String> by lazy {
        MutableLiveData(resourceProvider.stringResource(R.string.plus_upsell_plan_options))
    }

    /**
     * Each read builds a new MutableLiveData, so observers must hold the instance they first
     * obtained.
     */
    override val purchaseButtonText: LiveData<out String?>
        get() = MutableLiveData(_planFeatures.getTakeoverContinueButtonText(referrer, resourceProvider, planType))

    /**
     * With a free trial, the family variant uses the trial bullet text; otherwise the no-trial
     * text is used. Both take the full price and the per-month price.
     */
    override fun getPricingText(productDetails: PurchasableProduct): String {
        // A missing monthly price becomes an empty string, so the format call still receives two
        // arguments.
        val pricePerMonth = productDetails.pricePerMonth.orEmpty()
        if (freeTrialAvailable) {
            when (takeoverVariantType) {
                TakeoverVariantType.TWO_X_GRAPHIC_FAMILY -> {
                    return resourceProvider.stringResource(
                        R.string.plus_upsell_xp_family_2x_bullet2_free_trial,
                        productDetails.price,
                        pricePerMonth
                    )
                }
            }
        }

        return resourceProvider.stringResource(
            R.string.plus_upsell_xp_pricing_no_free_trial,
            productDetails.price,
            pricePerMonth
        )
    }
}
