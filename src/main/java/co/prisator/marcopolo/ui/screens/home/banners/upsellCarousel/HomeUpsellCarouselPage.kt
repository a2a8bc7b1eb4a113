/*
 * Defines the fixed set of pages in the home upsell carousel and maps each page to its title,
 * description, call-to-action text and whether it is an upsell page, with every string read
 * through a ResourceProviderIntf. Text that varies by subscription plan is chosen by switching on
 * SubscriptionPlanType.DEFAULT, and any other plan type calls AssertionFailure and then still
 * returns a fixed string. The description is delivered through a callback rather than returned,
 * because the introduction page needs price data that arrives from the paid product manager.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.extensions.pricePerMonth

enum class HomeUpsellCarouselPage {
    INTRODUCTION,
    WHY_NOW,
    CLOSE_RELATIONSHIPS,
    WELCOME,
    INVEST;

    /**
     * Only INTRODUCTION depends on the plan type; every other page maps straight to one string
     * resource.
     */
    fun title(repository: ResourceProviderIntf): String {
        return when (this) {
            CLOSE_RELATIONSHIPS -> repository.stringResource(R.string.home_upsell_carousel_close_relationships_title)
            INTRODUCTION -> repository.stringResource(introductionTitle)
            WHY_NOW -> repository.stringResource(R.string.home_upsell_carousel_why_now_title)
            WELCOME -> repository.stringResource(R.string.home_upsell_carousel_welcome_title)
            INVEST -> repository.stringResource(R.string.home_upsell_carousel_invest_title)
        }
    }

    /**
     * Recomputed on every read; picks the family or individual introduction title from the default
     * plan type.
     */
    private val introductionTitle: Int
        get() = when (SubscriptionPlanType.DEFAULT) {
            SubscriptionPlanType.FAMILY -> R.string.home_upsell_carousel_introduction_family_title
            SubscriptionPlanType.INDIVIDUAL -> R.string.home_upsell_carousel_introduction_title
            else -> {
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                R.string.home_upsell_carousel_introduction_family_title
            }
        }

    /**
     * Always answers through completion: every page except INTRODUCTION calls it before returning,
     * while INTRODUCTION calls it from the getProductDetails callback, which may run after this
     * method returns. paidProductManager defaults to the application-wide instance, so callers can
     * pass their own.
     */
    fun description(
        repository: ResourceProviderIntf,
        paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
        completion: (description: String) -> Unit
    ) {
        when (this) {
            CLOSE_RELATIONSHIPS -> completion(repository.stringResource(R.string.home_upsell_carousel_close_relationships_description))

            INTRODUCTION -> paidProductManager.getProductDetails(paidProductManager.annualProduct(SubscriptionPlanType.DEFAULT)) { annualProduct ->
                val pricePerMonth = annualProduct?.pricePerMonth ?: ""
                completion(
                    repository.stringResource(
                        R.string.home_upsell_carousel_introduction_description,
                        pricePerMonth
                    )
                )
            }

            WHY_NOW -> completion(repository.stringResource(R.string.home_upsell_carousel_why_now_description))

            WELCOME -> completion(repository.stringResource(R.string.home_upsell_carousel_welcome_description))

            // The invest copy depends on both the plan type and whether a free trial is available;
            // an unavailable trial selects the no_free_trial variant. Other plan types use the
            // individual strings and the individual trial check.
            INVEST -> when (SubscriptionPlanType.DEFAULT) {
                SubscriptionPlanType.FAMILY -> {
                    completion(
                        if (!paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.FAMILY))
                            repository.stringResource(R.string.home_upsell_carousel_family_invest_description_no_free_trial)
                        else
                            repository.stringResource(R.string.home_upsell_carousel_family_invest_description)
                    )
                }
                SubscriptionPlanType.INDIVIDUAL -> {
                    completion(
                        if (!paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.INDIVIDUAL))
                            repository.stringResource(R.string.home_upsell_carousel_invest_description_no_free_trial)
                        else
                            repository.stringResource(R.string.home_upsell_carousel_invest_description)
                    )
                }
                else -> {
                    PlatformUtils.AssertionFailure("Unsupported plan type!")
                    completion(
                        if (!paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.INDIVIDUAL))
                            repository.stringResource(R.string.home_upsell_carousel_invest_description_no_free_trial)
                        else
                            repository.stringResource(R.string.home_upsell_carousel_invest_description)
                    )
                }
            }
        }
    }

    /**
     * The three upsell pages share a plan-specific try label, WHY_NOW has its own label and
     * WELCOME returns an empty string, so every page yields some text.
     */
    fun callToAction(repository: ResourceProviderIntf) =
        when (this) {
            CLOSE_RELATIONSHIPS, INTRODUCTION, INVEST -> {
                val resourceId = when (SubscriptionPlanType.DEFAULT) {
                    SubscriptionPlanType.FAMILY -> R.string.plus_upsell_try_plus_family
                    SubscriptionPlanType.INDIVIDUAL -> R.string.plus_upsell_try_plus
                    else -> {
                        PlatformUtils.AssertionFailure("Unsupported plan type!")
                        R.string.plus_upsell_try_plus
                    }
                }
                repository.stringResource(resourceId)
            }
            WHY_NOW -> repository.stringResource(R.string.home_upsell_carousel_why_now_cta)
            WELCOME -> ""
        }

    /**
     * True for exactly the pages that take the plan-specific try label in callToAction.
     */
    fun isUpsellPage(): Boolean =
        when (this) {
            CLOSE_RELATIONSHIPS, INTRODUCTION, INVEST -> true
            WHY_NOW, WELCOME -> false
        }
}
