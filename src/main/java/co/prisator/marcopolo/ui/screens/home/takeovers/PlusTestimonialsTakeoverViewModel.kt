/*
 * Prepares the text for the testimonials subscription offer and exposes it as LiveData, along with
 * the annual product and purchase for the screen. The variant decides the plan type, family or
 * individual. The plan type, the free-trial flag, the referrer and several feature flags then
 * choose the title, subtitle, branding and button strings once, in init. The price line starts
 * from a default string and is replaced only if the product details callback delivers data.
 * planType, product, purchase, pages and the title-variant check are getters recomputed on every
 * access, not stored values.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.extensions.pricePerMonth

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PlusTestimonialsTakeoverViewModel(
    val referrer: SubPlusOfferReferrer,
    val variant: SubPlusOfferVariant,
    val hasFreeTrialAvailable: Boolean,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(PlusTestimonialsTakeoverViewModel::class.java)
) : ViewModel() {

    // default price text, kept when product details can't be loaded
    private val _defaultPriceText = _contextRepository.stringResource(R.string.testimonials_pricing_free_trial, "$59.99", "$5.00")

    // view state
    private val _brandingText = MutableLiveData("")
    private val _emphasizedBrandingText = MutableLiveData("")
    private val _offerTitleText = MutableLiveData("")
    private val _offerTitleTextVisible = MutableLiveData(false)
    private val _offerSubtitleText = MutableLiveData("")
    private val _priceBenefitViewText = MutableLiveData(_defaultPriceText)
    private val _subscribeButtonText = MutableLiveData("")

    init {
        // configure strings
        if (hasFreeTrialAvailable) {
            // For the family plan, the 14-day text is chosen when the family 14-day flag is on, or
            // when the signup-only family flag is on and the referrer is SIGNUP. For example,
            // family flag off, signup flag on and referrer LOGIN gives the 7-day text.
            val offerTitleText = when (planType) {
                SubscriptionPlanType.FAMILY -> {
                    val twoWeekTrialFamilyEnabled = FeatureManager.familyFreeTrial14DaysAndroid.get()
                    if (!twoWeekTrialFamilyEnabled && (!FeatureManager.familyFreeTrial14DaysSignupAndroid.get() || referrer != SubPlusOfferReferrer.SIGNUP)) {
                        if (_shouldShowVariantTitle) {
                            _contextRepository.stringResource(R.string.testimonials_offer_title_7_days_free_trial_variant)
                        } else {
                            _contextRepository.stringResource(R.string.testimonials_title_7_days_free_trial_family)
                        }
                    } else {
                        if (_shouldShowVariantTitle) {
                            _contextRepository.stringResource(R.string.testimonials_offer_title_14_days_free_trial_variant)
                        } else {
                            _contextRepository.stringResource(R.string.testimonials_title_14_days_free_trial_family)
                        }
                    }
                }
                // planType is FAMILY or INDIVIDUAL only.
                else -> {
                    // For the individual plan, only the general 14-day flag picks the trial
                    // length. The referrer matters only through the variant-title check.
                    val twoWeekTrialPlusEnabled = FeatureManager.freeTrial14DaysAndroid.get()
                    if (twoWeekTrialPlusEnabled) {
                        if (_shouldShowVariantTitle) {
                            _contextRepository.stringResource(R.string.testimonials_offer_title_14_days_free_trial_variant)
                        } else {
                            _contextRepository.stringResource(R.string.testimonials_offer_title_14_days_free_trial)
                        }
                    } else {
                        if (_shouldShowVariantTitle) {
                            _contextRepository.stringResource(R.string.testimonials_offer_title_7_days_free_trial_variant)
                        } else {
                            _contextRepository.stringResource(R.string.testimonials_offer_title_7_days_free_trial)
                        }
                    }
                }
            }
            _offerTitleText.value = offerTitleText
            // The title is made visible in both the free-trial and no-trial branches.
            _offerTitleTextVisible.value = true
            _offerSubtitleText.value = _contextRepository.stringResource(R.string.testimonials_offer_subtitle_free_trial)
            _subscribeButtonText.value = _contextRepository.stringResource(R.string.testimonials_subscribe_free_trial)
        } else {
            _offerTitleText.value = _contextRepository.stringResource(R.string.plus_feature_list_title_no_free_trial)
            _offerTitleTextVisible.value = true
            _offerSubtitleText.value = _contextRepository.stringResource(R.string.testimonials_offer_subtitle_no_free_trial)
            _subscribeButtonText.value = _contextRepository.stringResource(R.string.testimonials_subscribe_no_free_trial)
        }

        // Any plan type other than INDIVIDUAL gets the family branding. planType can only yield
        // FAMILY or INDIVIDUAL.
        _brandingText.value = if (planType == SubscriptionPlanType.INDIVIDUAL) {
            _contextRepository.stringResource(R.string.testimonials_marco_polo_plus_branding)
        } else {
            _contextRepository.stringResource(R.string.testimonials_marco_polo_plus_family_branding)
        }

        _emphasizedBrandingText.value = if (planType == SubscriptionPlanType.INDIVIDUAL) {
            _contextRepository.stringResource(R.string.plus)
        } else {
            _contextRepository.stringResource(R.string.plus_family)
        }

        // Requests details for the annual product of this plan type. When the callback runs with
        // null, it logs and returns, leaving the default price text in place.
        _paidProductManager.getProductDetails(_paidProductManager.annualProduct(planType)) { productDetails ->
            productDetails ?: run {
                _log.error("Could not load subscription product details")
                return@getProductDetails
            }

            if (hasFreeTrialAvailable) {
                _priceBenefitViewText.value = _contextRepository.stringResource(
                    R.string.testimonials_pricing_free_trial,
                    productDetails.price,
                    productDetails.pricePerMonth ?: ""
                )
            } else {
                _priceBenefitViewText.value = _contextRepository.stringResource(
                    R.string.testimonials_pricing_no_free_trial,
                    productDetails.price,
                    productDetails.pricePerMonth ?: ""
                )
            }
        }
    }

    fun getBrandingText(): LiveData<String> {
        return _brandingText
    }

    fun getEmphasizedBrandingText(): LiveData<String> {
        return _emphasizedBrandingText
    }

    fun getOfferTitleText(): LiveData<String> {
        return _offerTitleText
    }

    fun getOfferTitleTextVisible(): LiveData<Boolean> {
        return _offerTitleTextVisible
    }

    fun getOfferSubtitleText(): LiveData<String> {
        return _offerSubtitleText
    }

    fun getPriceBenefitViewText(): LiveData<String> {
        return _priceBenefitViewText
    }

    fun getSubscribeButtonText(): LiveData<String> {
        return _subscribeButtonText
    }

    /**
     * Builds a new purchase on every read. It always uses the annual product of the current plan
     * type and is tagged with this screen's referrer and variant.
     */
    val purchase: SubscriptionPurchase get() {
        return SubscriptionPurchase.create(product, referrer = referrer, variant = variant, paidProductManager = _paidProductManager)
    }

    val product: Product get() {
        return _paidProductManager.annualProduct(planType)
    }

    val planType: SubscriptionPlanType get() {
        // Only the two family variants map to FAMILY. Every other variant, including the
        // individual no-avatar one, maps to INDIVIDUAL.
        return if (variant == SubPlusOfferVariant.TESTIMONIALS_FAMILY || variant == SubPlusOfferVariant.TESTIMONIALS_FAMILY_NO_AVATAR) {
            SubscriptionPlanType.FAMILY
        } else {
            SubscriptionPlanType.INDIVIDUAL
        }
    }

    /**
     * Returns a new list with the same four pages on each access, so one caller's changes do not
     * affect another's.
     */
    val pages: ArrayList<PlusTestimonialsTakeoverPage> get() {
        return arrayListOf(
            PlusTestimonialsTakeoverPage.TESTIMONIAL_ROBIN_L,
            PlusTestimonialsTakeoverPage.TESTIMONIAL_ERIC_D,
            PlusTestimonialsTakeoverPage.TESTIMONIAL_TAMI_L,
            PlusTestimonialsTakeoverPage.TESTIMONIAL_AIMEE_S
        )
    }

    private val _shouldShowVariantTitle: Boolean get() {
        // Compares the referrer and plan type pair by value. Each of the three individual-plan
        // referrers reads its own flag, and any family plan or other referrer gets false. For
        // example, SIGNUP with FAMILY falls through to false.
        return when (Pair(referrer, planType)) {
            Pair(SubPlusOfferReferrer.LOGIN, SubscriptionPlanType.INDIVIDUAL) -> {
                FeatureManager.takeoversTestimonialsLoginTitleVariantAndroid.get()
            }
            Pair(SubPlusOfferReferrer.SIGNUP, SubscriptionPlanType.INDIVIDUAL) -> {
                FeatureManager.takeoversTestimonialsSignupTitleVariantAndroid.get()
            }
            Pair(SubPlusOfferReferrer.HOME_SCREEN, SubscriptionPlanType.INDIVIDUAL) -> {
                FeatureManager.takeoversTestimonialsMonthlyTitleVariantAndroid.get()
            }
            else -> false
        }
    }
}
