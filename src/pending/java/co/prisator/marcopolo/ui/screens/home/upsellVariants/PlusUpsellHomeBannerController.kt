/*
 * Runs a home-screen upsell banner for the annual individual plan, built from one chosen Variant.
 * It asks for the annual product's price once and keeps the result, so the price reaches both view
 * models that already exist and ones made later. makeBannerView pairs each new view with a view
 * model and records both. Views pass taps back here: try-plus logs the tap and starts a purchase,
 * terms opens a web page, and close stores the dismissal time and hides every banner view.
 * willShow reports an appearance on every call, but sends the show analytics event only once.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.content.Context
import androidx.annotation.StringRes
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapButton
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapCarouselType
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapPage
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.repository.getAsRepository
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.home.BannerDidAppearTracker
import co.prisator.marcopolo.ui.screens.home.BannerTrackerKey
import co.prisator.marcopolo.ui.screens.home.HomeBannerController
import co.prisator.marcopolo.ui.screens.home.HomeTabLayoutTopOffsetter
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.plus.BannerView
import co.prisator.marcopolo.ui.screens.subscriptionOffer.BenefitItem
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.Preferences
import com.android.billingclient.api.SkuDetails
import org.threeten.bp.Instant

class PlusUpsellHomeBannerController(
    private val _activity: RootNavigationActivity,
    private val _offsetter: HomeTabLayoutTopOffsetter,
    private val paidProductManager: PaidProductManager,
    private val _variant: Variant,
) : HomeBannerController {

    /**
     * Always INDIVIDUAL. It selects which annual product is looked up for the price in init.
     */
    private val _planType = SubscriptionPlanType.INDIVIDUAL

    private val _purchaseWorkflowController: PurchaseWorkflowController

    /**
     * Holds the per-variant content and analytics identity: the page that tap analytics report,
     * the title resource, the subtitle item, the benefit items and the offer variant that is
     * passed to the view model.
     */
    data class Variant(
        val analyticsPage: SubHomeAnnounceTapPage,
        @StringRes val title: Int,
        val subtitle: BenefitItem,
        val rawBenefits: List<BenefitItem>,
        val variant: SubPlusOfferVariant
    ) {
        companion object {
            /**
             * This is a getter, so each access builds a new Variant. Baseline puts the
             * annual-price item, with its trial and no-trial string pairs, in the subtitle and
             * follows it with three static benefits.
             */
            val baseline
                get() = Variant(
                    SubHomeAnnounceTapPage.FULL_BANNER_BASELINE,
                    R.string.plus_upsell_home_banner_baseline_title,
                    BenefitItem.AnnualSubscription(
                        R.string.plus_upsell_home_banner_baseline_subtitle_placeholder,
                        BenefitItem.TrialStrings(R.string.plus_upsell_home_banner_baseline_subtitle_year_month_trial, R.string.plus_upsell_home_banner_baseline_subtitle_year_month_no_trial),
                        BenefitItem.TrialStrings(R.string.plus_upsell_home_banner_baseline_subtitle_year_trial, R.string.plus_upsell_home_banner_baseline_subtitle_year_no_trial)
                    ),
                    listOf(
                        BenefitItem.Static(R.string.plus_upsell_home_banner_baseline_benefit_1),
                        BenefitItem.Static(R.string.plus_upsell_home_banner_baseline_benefit_2),
                        BenefitItem.Static(R.string.plus_upsell_home_banner_baseline_benefit_3)
                    ),
                    SubPlusOfferVariant.BASELINE
                )

            /**
             * Compared with baseline, the subtitle becomes static text. The same annual-price item
             * moves to the top of the benefit list, followed by a bullet that mentions the trial.
             */
            val adFree
                get() = Variant(
                    SubHomeAnnounceTapPage.FULL_BANNER_AD_FREE,
                    R.string.plus_upsell_xp_ad_free_header,
                    BenefitItem.Static(R.string.plus_upsell_home_banner_ad_free_subtitle),
                    listOf(
                        BenefitItem.AnnualSubscription(
                            R.string.plus_upsell_home_banner_baseline_subtitle_placeholder,
                            BenefitItem.TrialStrings(R.string.plus_upsell_home_banner_baseline_subtitle_year_month_trial, R.string.plus_upsell_home_banner_baseline_subtitle_year_month_no_trial),
                            BenefitItem.TrialStrings(R.string.plus_upsell_home_banner_baseline_subtitle_year_trial, R.string.plus_upsell_home_banner_baseline_subtitle_year_no_trial)
                        ),
                        BenefitItem.MentionsTrial(R.string.plus_upsell_bullet_free_trial, R.string.plus_upsell_bullet_unlock_features)
                    ),
                    SubPlusOfferVariant.AD_FREE
                )
        }
    }

    /**
     * Limits subHomeAnnounceShow to the first willShow call for this controller.
     */
    private var _wasShown = false

    private var _didHide = false
    /**
     * These two lists grow in step, one entry each per makeBannerView call, and nothing removes
     * entries. Price updates and hides therefore reach every view this controller has made.
     */
    private val _bannerViews = mutableListOf<PlusUpsellHomeBannerView>()
    private val _bannerViewModels = mutableListOf<PlusUpsellHomeBannerViewModel>()

    /**
     * Stays null until the price callback runs. It is then handed to view models created
     * afterwards, so they start with the price.
     */
    private var _skuDetails: SkuDetails? = null

    init {
        // Handle loading the price of the product into the banner
        paidProductManager.getProductDetails(paidProductManager.annualProduct(_planType)) { skuDetails ->
            _skuDetails = skuDetails
            // View models made before the callback are updated here. Ones made after it get
            // _skuDetails in their constructor, so both orders end with the price shown.
            _bannerViewModels.forEach { viewModel ->
                viewModel.update(skuDetails)
            }
        }

        _purchaseWorkflowController = PurchaseWorkflowController(_activity)
    }

    fun willShow() {
        // Runs on every call, unlike the one-time show event below.
        BannerDidAppearTracker.getInstance().scoped(BannerTrackerKey.PLUS_UPSELL_FULL).didAppear()

        if (!_wasShown) {
            _wasShown = true

            PlusSubscriptionAnalytics.getInstance().subHomeAnnounceShow()
        }
    }

    /**
     * The analytics page comes from this controller's variant. The purchase uses the variant held
     * by the tapped view's own view model.
     */
    fun tryPlusTapped(bannerView: PlusUpsellHomeBannerView) {
        PlusSubscriptionAnalytics.getInstance().subHomeAnnounceTap(
            SubHomeAnnounceTapButton.UPSELL,
            _variant.analyticsPage,
            SubHomeAnnounceTapCarouselType.EXISTING_USER
        )

        _activity.initializeSubPurchaseFromBanner(bannerView.viewModel.variant)
    }

    /**
     * Uses the tapped view's context both to build the intent and to start the activity.
     */
    fun termsTapped(bannerView: PlusUpsellHomeBannerView) {
        bannerView.context.startActivity(
            WebViewActivity.buildStartIntent(
                bannerView.context,
                R.string.plus_upsell_terms_conditions,
                MPApplication.getInstance().environment!!.termsOfServiceUrl
            )
        )
    }

    fun closeButtonTapped(bannerView: PlusUpsellHomeBannerView) {
        // Records when the banner was dismissed, then hides it.
        Preferences.getInstance().setInstant("PLUS_UPSELL_FULL_HOME_BANNER_DISMISS", Instant.now())

        hideBannerViews(bannerView)
    }

    /**
     * Only the given view animates and forwards its offset to the tab layout. All other views are
     * hidden at once, and their offset callback is ignored, so only one view drives the offset.
     */
    fun hideBannerViews(exceptView: PlusUpsellHomeBannerView) {
        _didHide = true

        exceptView.hide {
            _offsetter.setTabLayoutTopOffset(it)
        }

        // FrameLayout keeps reference equality, so this skips exactly the passed view instance.
        _bannerViews.filter { it != exceptView }
            .forEach { bannerView ->
                bannerView.hideImmediate {
                    // Ignore setting it to zero
                }
            }
    }

    /**
     * Each call makes a new view model, seeded with whatever price is known right now (possibly
     * null), and wires the view back to this controller.
     */
    override fun makeBannerView(context: Context): BannerView =
        PlusUpsellHomeBannerViewModel(
            _activity.getAsRepository(),
            _variant.title,
            _variant.subtitle,
            _variant.rawBenefits,
            _variant.variant,
            paidProductManager,
            _skuDetails
        ).let { viewModel ->
            PlusUpsellHomeBannerView(
                context,
                this,
                viewModel
            ).also {
                // Registering the pair is what lets later price updates and hideBannerViews reach
                // this view.
                _bannerViews += it
                _bannerViewModels += viewModel
            }
        }
}
