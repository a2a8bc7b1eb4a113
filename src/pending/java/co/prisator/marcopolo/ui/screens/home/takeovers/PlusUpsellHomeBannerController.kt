/*
 * Runs the Plus upsell banner on the home screen for the banner coordinator. It builds banner
 * views from a Variant's strings and fetches the annual product's details once, at construction,
 * for every banner view model. It records appearance tracking and show analytics, and on tap
 * starts the purchase flow or opens the terms page. Closing a banner stores a dismiss time in
 * preferences, animates the tapped banner away and hides every other instance at once. The view
 * list, view-model list and cached product details are shared between construction, the product
 * callback and makeBannerView.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.fragment.app.FragmentActivity
import android.content.Context

import androidx.annotation.StringRes

import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapButton
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapCarouselType
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapPage
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.marcopolo.ui.screens.subscriptionOffer.BenefitItem
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.Preferences
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanType

import java.time.Instant

class PlusUpsellHomeBannerController(private val _activity: RootNavigationActivity, private val _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter, private val paidProductManager: PaidProductManager, private val _variant: Variant) : HomeBannerCoordinator.Controller {

    data class Variant(
            val analyticsPage: SubHomeAnnounceTapPage,
            @StringRes val title: Int,
            val subtitle: BenefitItem,
            val rawBenefits: List<BenefitItem>,
            val variant: AnalyticSchema.Properties.SubPlusOfferVariant) {
        companion object {
            /**
             * A getter, so each access builds a new Variant. The subtitle holds two TrialStrings
             * pairs, each with a with-trial and a no-trial string.
             */
            val baseline: Variant
                get() = Variant(
                    SubHomeAnnounceTapPage.FULL_BANNER_BASELINE,
                    R.string.plus_upsell_home_banner_baseline_title,
                    BenefitItem.AnnualSubscription(
                        R.string.plus_upsell_home_banner_baseline_subtitle_placeholder,
                        BenefitItem.TrialStrings(
                            R.string.plus_upsell_home_banner_baseline_subtitle_year_month_trial,
                            R.string.plus_upsell_home_banner_baseline_subtitle_year_month_no_trial
                        ),
                        BenefitItem.TrialStrings(
                            R.string.plus_upsell_home_banner_baseline_subtitle_year_trial,
                            R.string.plus_upsell_home_banner_baseline_subtitle_year_no_trial
                        )
                    ),
                    listOf(
                        BenefitItem.Static(R.string.plus_upsell_home_banner_baseline_benefit_1),
                        BenefitItem.Static(R.string.plus_upsell_home_banner_baseline_benefit_2),
                        BenefitItem.Static(R.string.plus_upsell_home_banner_baseline_benefit_3)
                    ),
                    AnalyticSchema.Properties.SubPlusOfferVariant.BASELINE
                )
        }
    }

    /**
     * Filled only in makeBannerView and never cleared. Every banner ever made stays here, so
     * hiding and product updates reach all instances.
     */
    private val _bannerViews = mutableListOf<PlusUpsellHomeBannerView>()
    private val _bannerViewModels = mutableListOf<PlusUpsellHomeBannerViewModel>()
    private val _planType = SubscriptionPlanType.DEFAULT
    /**
     * Keeps the show analytics event to once per controller, while appearance tracking runs on
     * every willShow call.
     */
    private var _wasShown = false
    private var _didHide = false
    /**
     * Null until the product callback runs. Banners built earlier get null here and receive the
     * details later through update.
     */
    private var _productDetails: PurchasableProduct? = null

    /**
     * The callback both caches the details and updates existing view models. Banners made before
     * the response are updated then, and banners made after it get the cached value at
     * construction.
     */
    init {
        // Cache the product details and push them to every banner created so far
        paidProductManager.getProductDetails(paidProductManager.annualProduct(_planType)) {
            _productDetails = it
            _bannerViewModels.forEach { viewModels -> viewModels.update(it) }
        }
    }

    fun willShow() {
        BannerDidAppearTracker.instance().scoped(BannerTrackerKey.PLUS_UPSELL_FULL).didAppear()
        if (!_wasShown) {
            _wasShown = true
            PlusSubscriptionAnalytics.getInstance().subHomeAnnounceShow()
        }
    }

    override fun onAppear() {
        pass
    }

    override fun onAppEnteredBackground() {
        pass
    }

    override fun onAppEnteredForeground() {
        pass
    }

    /**
     * Logs the tap with this variant's analytics page, then asks the activity to start the
     * purchase using the tapped view model's variant.
     */
    fun tryPlusTapped(bannerView: PlusUpsellHomeBannerView) {
        PlusSubscriptionAnalytics.getInstance()
            .subHomeAnnounceTap(
                SubHomeAnnounceTapButton.UPSELL,
                _variant.analyticsPage,
                SubHomeAnnounceTapCarouselType.EXISTING_USER
            )
        _activity.initializeSubPurchaseFromBanner(bannerView.viewModel.variant)
    }

    fun termsTapped(bannerView: PlusUpsellHomeBannerView) =
            with(bannerView) {
                // The environment is force-unwrapped, so a null environment throws here instead of
                // opening the page.
                context.startActivity(WebViewActivity.buildStartIntent(context, R.string.plus_upsell_terms_conditions, MPApplication.getInstance().environment!!.termsOfServiceUrl))
            }

    fun closeButtonTapped(bannerView: PlusUpsellHomeBannerView) {
        // Records when the user dismissed the banner. It is stored under this fixed key with the
        // current time.
        Preferences.getInstance().setInstant("PLUS_UPSELL_FULL_HOME_BANNER_DISMISS", Instant.now())
        hideBannerViews(bannerView)
    }

    override fun hideImmediate() {
        pass
    }

    // Animates the tapped banner away and hides all other banner instances immediately
    private fun hideBannerViews(fromBannerView: PlusUpsellHomeBannerView) {
        _didHide = true
        // The hide callback's value goes straight to the offsetter, so the tab layout's top offset
        // follows the tapped banner's animation.
        fromBannerView.hide { _offsetter.setTabLayoutTopOffset(it) }
        // Other instances are hidden with an empty callback, so only the tapped banner moves the
        // tab layout offset.
        _bannerViews.filterNot { it == fromBannerView }.forEach {
            it.hideImmediate {}
        }
    }

    override fun makeBannerView(context: FragmentActivity): BannerView {
        val viewModel =
            PlusUpsellHomeBannerViewModel(
                _activity.asResourceProvider,
                _variant.title,
                _variant.subtitle,
                _variant.rawBenefits,
                _variant.variant,
                paidProductManager,
                _productDetails
            )
        // The view holds this controller, so its taps come back to tryPlusTapped, termsTapped and
        // closeButtonTapped.
        val view = PlusUpsellHomeBannerView(context, this, viewModel)
        _bannerViews.add(view)
        _bannerViewModels.add(viewModel)
        return view
    }
}
