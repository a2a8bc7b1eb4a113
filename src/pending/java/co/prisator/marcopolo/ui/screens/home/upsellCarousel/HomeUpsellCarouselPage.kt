/*
 * Lists the pages of the home upsell carousel and gives each page its title, description, button
 * label and whether it is an upsell page. Text comes from the passed repository. Only the
 * description needs a price, so it is delivered through a completion callback rather than a return
 * value.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.utils.getPricePerMonth

import com.android.billingclient.api.SkuDetails

/**
 * values() yields the pages in this declared order, so reordering them changes any use that relies
 * on position.
 */
enum class HomeUpsellCarouselPage() {
    INTRODUCTION,
    WHY_NOW,
    CLOSE_RELATIONSHIPS,
    WELCOME,
    INVEST;

    fun title(repository: ContextRepositoryIntf): String {
        when (this) {
            CLOSE_RELATIONSHIPS -> {
                return repository.stringResource(R.string.home_upsell_carousel_close_relationships_title)
            }
            INTRODUCTION -> {
                return repository.stringResource(R.string.home_upsell_carousel_introduction_title)
            }
            WHY_NOW -> {
                return repository.stringResource(R.string.home_upsell_carousel_why_now_title)
            }
            WELCOME -> {
                return repository.stringResource(R.string.home_upsell_carousel_welcome_title)
            }
            INVEST -> {
                return repository.stringResource(R.string.home_upsell_carousel_invest_title)
            }
        }
    }

    /**
     * Pages other than INTRODUCTION call completion once, before returning. INTRODUCTION calls it
     * only when, and as often as, getProductDetails invokes its callback.
     */
    fun description(
        repository: ContextRepositoryIntf,
        paidProductManager: PaidProductManager = MPApplication.getPaidProductManager(),
        completion: (value: String) -> Unit
    ) {
        when (this) {
            CLOSE_RELATIONSHIPS -> {
                completion.invoke(
                    repository.stringResource(R.string.home_upsell_carousel_close_relationships_description)
                )
            }
            INTRODUCTION -> {
                paidProductManager.getProductDetails(Product.PLUS_YEARLY) { skuDetails: SkuDetails? ->
                    val pricePerMonth = skuDetails?.getPricePerMonth() ?: ""

                    // The monthly price of the yearly plan is inserted into the introduction
                    // description format string.
                    val description = repository.stringResource(
                        R.string.home_upsell_carousel_introduction_description,
                        pricePerMonth
                    )

                    completion.invoke(description)
                }
            }
            WHY_NOW -> {
                completion.invoke(
                    repository.stringResource(R.string.home_upsell_carousel_why_now_description)
                )
            }
            WELCOME -> {
                completion.invoke(
                    repository.stringResource(R.string.home_upsell_carousel_welcome_description)
                )
            }
            INVEST -> {
                completion.invoke(
                    repository.stringResource(R.string.home_upsell_carousel_invest_description)
                )
            }
        }
    }

    fun callToAction(repository: ContextRepositoryIntf): String {
        when (this) {
            // The three pages that share this label are the same three for which isUpsellPage
            // returns true.
            CLOSE_RELATIONSHIPS, INTRODUCTION, INVEST -> {
                return repository.stringResource(R.string.plus_upsell_try_plus)
            }
            WHY_NOW -> {
                return repository.stringResource(R.string.home_upsell_carousel_why_now_cta)
            }
            WELCOME -> {
                // WELCOME returns an empty label rather than a string resource.
                return ""
            }
        }
    }

    /**
     * Written as an exhaustive when without else, so a new page must be classified here before the
     * code compiles.
     */
    fun isUpsellPage(): Boolean {
        when (this) {
            INTRODUCTION -> {
                return true
            }
            WHY_NOW -> {
                return false
            }
            CLOSE_RELATIONSHIPS -> {
                return true
            }
            WELCOME -> {
                return false
            }
            INVEST -> {
                return true
            }
        }
    }
}
