/*
 * Drives the home upsell carousel banner by building its view, recording that it appeared, and
 * starting or stopping the optional page-change timer. It also fans out page-index and
 * minimal-view transition events to registered listeners on the main thread. The view reports taps
 * back here, and the controller handles them by writing preference flags, logging analytics and
 * opening either the subscription offer or a web page. willShow should be paired with didHide so
 * the timer does not keep running. The "USE_MINIMAL_BASIC_CAROUSEL" flag is shared state:
 * dismissButtonPressed writes it and willShow reads it to pick the tracker key.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

import androidx.fragment.app.FragmentActivity
import android.app.Activity
import android.content.Context
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapButton
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapCarouselType
import co.prisator.marcopolo.enthusiast.analytics.SubHomeAnnounceTapPage
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.pass
import kotlin.properties.Delegates

class HomeUpsellCarouselBannerController @JvmOverloads constructor(
    private val _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    private val _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()
) : HomeBannerCoordinator.Controller {
    /**
     * Also holds "SUBSCRIPTION_ENDED_ACKNOWLEDGED", which minimalViewPressed writes and
     * HomeUpsellCarouselMinimalViewModel reads to choose its call to action.
     */
    private val _preferences: KeyValueStore = Preferences.getInstance()

    /**
     * This is null unless the full-carousel feature is enabled, so the safe calls in willShow and
     * didHide then do nothing.
     */
    val pageChangeTimer: HomeUpsellCarouselPageChangeTimer? =
        if (_planFeatures.homeUpsellFullCarouselEnabled) HomeUpsellCarouselPageChangeTimer() else null

    /**
     * The initial 0 notifies no one. Every later assignment, even one that repeats the same value,
     * calls each listener in the order it was registered, and it must happen on the main thread.
     */
    var currentPageIndex: Int by Delegates.observable(0) { _, _, newValue ->
        PlatformUtils.AssertMainThread()
        _listeners.forEach {
            it.homeUpsellCarouselStateManagerCurrentPageChanged(newValue)
        }
    }

    override fun makeBannerView(context: FragmentActivity): HomeUpsellCarouselView {
        return HomeUpsellCarouselView(context, this)
    }

    override fun onAppear() = pass
    override fun onAppEnteredForeground() = pass
    override fun onAppEnteredBackground() = pass
    override fun hideImmediate() = pass

    /**
     * The tracker key follows the dismiss flag: once dismissButtonPressed has run, later
     * appearances are recorded as MINIMAL_PLUS instead of CAROUSEL_PLUS.
     */
    fun willShow() {
        val banner = if (_preferences.getBoolean("USE_MINIMAL_BASIC_CAROUSEL")) {
            BannerTrackerKey.MINIMAL_PLUS
        } else {
            BannerTrackerKey.CAROUSEL_PLUS
        }
        BannerDidAppearTracker.instance().scoped(banner).didAppear()
        pageChangeTimer?.start()
    }

    fun didHide() {
        pageChangeTimer?.stop()
    }

    /**
     * The list allows duplicates, so adding the same listener twice makes it receive each event
     * twice.
     */
    fun addListener(listener: HomeUpsellCarouselStateManagerListener) {
        PlatformUtils.AssertMainThread()
        _listeners.add(listener)
    }

    /**
     * This removes only the first matching registration.
     */
    fun removeListener(listener: HomeUpsellCarouselStateManagerListener) {
        PlatformUtils.AssertMainThread()
        _listeners.remove(listener)
    }

    fun willTransitionToMinimalView(carouselView: HomeUpsellCarouselView) {
        PlatformUtils.AssertMainThread()
        _listeners.forEach {
            it.homeUpsellCarouselStateManagerTransitionToMinimalView(carouselView)
        }
    }

    fun willHideMinimalView(carouselView: HomeUpsellCarouselView) {
        PlatformUtils.AssertMainThread()
        _listeners.forEach {
            it.homeUpsellCarouselStateManagerMinimalViewHidden(carouselView)
        }
    }

    /**
     * The flag is stored before hiding so the next willShow already uses the minimal key. The
     * value the hide callback passes is handed straight to the offsetter.
     */
    fun dismissButtonPressed(carouselView: HomeUpsellCarouselView) {
        _preferences.setBoolean("USE_MINIMAL_BASIC_CAROUSEL", true)
        carouselView.hide { _offsetter.setTabLayoutTopOffset(it) }
    }

    /**
     * SUBSCRIPTION_ENDED stores the acknowledgement and then refreshes the row. Because the view
     * model re-reads the flag, the row switches to SHOW_UPSELL; refreshing before the write would
     * show the old state.
     */
    fun minimalViewPressed(carouselView: HomeUpsellCarouselView, callToAction: HomeUpsellCarouselMinimalViewCallToAction) {
        when (callToAction) {
            HomeUpsellCarouselMinimalViewCallToAction.SUBSCRIPTION_ENDED -> {
                _preferences.setBoolean("SUBSCRIPTION_ENDED_ACKNOWLEDGED", true)
                carouselView.minimalUpsellView.updateUI()
            }
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL -> {
                // If Analytics.getInstance() is null, the event is skipped and the offer still
                // opens.
                Analytics.getInstance()?.plusSubscription?.subHomeBasicBannerTap()
                SubscriptionOfferManager.show(
                    carouselView.context,
                    AnalyticSchema.Properties.SubPlusOfferReferrer.BASIC_BANNER_MINI
                )
            }
        }
    }

    fun didClickCallToActionButton(
        carouselView: HomeUpsellCarouselView,
        page: HomeUpsellCarouselPage,
        state: HomeUpsellCarouselState
    ) {
        // Upsell pages log UPSELL and open the offer with the full-banner referrer. Other pages
        // log LEARN_MORE and open the blog post in a web view.
        if (page.isUpsellPage()) {
            Analytics.getInstance()?.plusSubscription?.subHomeAnnounceTap(
                SubHomeAnnounceTapButton.UPSELL,
                SubHomeAnnounceTapPage.createFrom(page),
                SubHomeAnnounceTapCarouselType.createFrom(state)
            )
            SubscriptionOfferManager.show(carouselView.context, AnalyticSchema.Properties.SubPlusOfferReferrer.BASIC_BANNER_FULL)
        } else {
            Analytics.getInstance()?.plusSubscription?.subHomeAnnounceTap(
                SubHomeAnnounceTapButton.LEARN_MORE,
                SubHomeAnnounceTapPage.createFrom(page),
                SubHomeAnnounceTapCarouselType.createFrom(state)
            )
            // This requires the view's context to be an Activity and the application environment
            // to be non-null.
            val intent = WebViewActivity.buildStartIntent(
                carouselView.context as Activity,
                R.string.app_name,
                MPApplication.getInstance().environment!!.plusBlogPostURL
            )
            carouselView.context.startActivity(intent)
        }
    }

    /**
     * This is read and changed only on the main thread, as the assertions in the listener methods
     * require.
     */
    private val _listeners: ArrayList<HomeUpsellCarouselStateManagerListener> =
        ArrayList()

}
