/*
 * Drives the home screen's subscription upsell carousel. It builds the carousel view, which calls
 * back into this controller on button taps, and turns those taps into analytics events, preference
 * writes, subscription offers or a web page. State is kept in the shared key-value preferences,
 * where dismissing sets a flag that later selects the minimal-banner tracking key. willShow and
 * didHide bracket visibility by starting and stopping the optional page timer. Page changes and
 * minimal-view hiding are broadcast to registered listeners on the main thread.
 */
package co.prisator.marcopolo.ui.screens.home.upsellCarousel

import android.app.Activity
import android.content.Context
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapButton
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapCarouselType
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapPage
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.home.BannerDidAppearTracker
import co.prisator.marcopolo.ui.screens.home.BannerTrackerKey
import co.prisator.marcopolo.ui.screens.home.HomeBannerController
import co.prisator.marcopolo.ui.screens.home.HomeTabLayoutTopOffsetter
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.Preferences
import kotlin.properties.Delegates

class HomeUpsellCarouselBannerController(
    val _offsetter: HomeTabLayoutTopOffsetter,
    val _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()
) : HomeBannerController {
    val _preferences: KeyValueStore = Preferences.getInstance()
    /**
     * Created only when the full carousel is enabled; otherwise it is null, so the start and stop
     * calls do nothing.
     */
    val pageChangeTimer: HomeUpsellCarouselPageChangeTimer? = if (_planFeatures.homeUpsellFullCarouselEnabled) {
        HomeUpsellCarouselPageChangeTimer()
    } else {
        null
    }

    /**
     * Every assignment, even of the same index, notifies all listeners with the new index and must
     * happen on the main thread.
     */
    var currentPageIndex: Int by Delegates.observable(0) { _, _, i ->
        PlatformUtils.AssertMainThread()
        _listeners.forEach { listener -> listener.homeUpsellCarouselStateManagerCurrentPageChanged(i) }
    }

    /**
     * Listeners are only ever added, never removed, and are read on the main thread.
     */
    var _listeners = ArrayList<HomeUpsellCarouselStateManagerListener>()

    override fun makeBannerView(context: Context): HomeUpsellCarouselView = HomeUpsellCarouselView(context, this)

    fun willShow() {
        // Records the appearance under the minimal key once the dismiss flag is set, and under the
        // full carousel key otherwise.
        BannerDidAppearTracker.getInstance().scoped(
            if (_preferences.getBoolean("USE_MINIMAL_BASIC_CAROUSEL")) BannerTrackerKey.MINIMAL_PLUS
            else BannerTrackerKey.CAROUSEL_PLUS
        ).didAppear()
        pageChangeTimer?.start()
    }

    fun didHide() {
        pageChangeTimer?.stop()
    }

    fun addListener(listener: HomeUpsellCarouselStateManagerListener) {
        PlatformUtils.AssertMainThread()
        _listeners.add(listener)
    }

    fun willHideMinimalView(carouselView: HomeUpsellCarouselView) {
        PlatformUtils.AssertMainThread()
        _listeners.forEach { listener -> listener.homeUpsellCarouselStateManagerMinimalViewHidden(carouselView) }
    }

    fun dismissButtonPressed(carouselView: HomeUpsellCarouselView) {
        // The flag is persisted before hiding, so later appearances count as the minimal banner;
        // the hide callback passes the new tab layout top to the offsetter.
        _preferences.setBoolean("USE_MINIMAL_BASIC_CAROUSEL", true)
        carouselView.hide { tabLayoutTop -> _offsetter.setTabLayoutTopOffset(tabLayoutTop) }
    }

    fun minimalViewPressed(carouselView: HomeUpsellCarouselView, callToAction: HomeUpsellCarouselMinimalViewCallToAction) {
        // Only the two named actions react; any other value is ignored.
        when (callToAction) {
            HomeUpsellCarouselMinimalViewCallToAction.SUBSCRIPTION_ENDED -> {
                _preferences.setBoolean("SUBSCRIPTION_ENDED_ACKNOWLEDGED", true)
                carouselView.minimalUpsellView.updateUI()
            }
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL -> {
                Analytics.getInstance()?.plusSubscription?.subHomeBasicBannerTap()
                SubscriptionOfferManager.show(carouselView.context, SubPlusOfferReferrer.BASIC_BANNER_MINI)
            }
            else -> Unit
        }
    }

    fun didClickCallToActionButton(carouselView: HomeUpsellCarouselView, page: HomeUpsellCarouselPage, state: HomeUpsellCarouselState) {
        // Upsell pages open the subscription offer; all other pages log a learn-more tap and open
        // the blog post in a web view.
        if (page.isUpsellPage) {
            Analytics.getInstance()?.plusSubscription?.subHomeAnnounceTap(
                SubHomeAnnounceTapButton.UPSELL,
                SubHomeAnnounceTapPage.createFrom(page),
                SubHomeAnnounceTapCarouselType.createFrom(state)
            )
            SubscriptionOfferManager.show(carouselView.context, SubPlusOfferReferrer.BASIC_BANNER_FULL)
        } else {
            Analytics.getInstance()?.plusSubscription?.subHomeAnnounceTap(
                SubHomeAnnounceTapButton.LEARN_MORE,
                SubHomeAnnounceTapPage.createFrom(page),
                SubHomeAnnounceTapCarouselType.createFrom(state)
            )

            // Requires the view's context to be an Activity for this cast.
            val intent = WebViewActivity.buildStartIntent(
                carouselView.context as Activity,
                R.string.app_name,
                MPApplication.getInstance().environment!!.getPlusBlogPostURL()
            )
            carouselView.context.startActivity(intent)
        }
    }
}
