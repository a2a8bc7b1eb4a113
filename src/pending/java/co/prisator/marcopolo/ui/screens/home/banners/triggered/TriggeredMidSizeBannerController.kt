/*
 * Coordinates mid-size trigger banners on the home screen: it builds each banner view, records its
 * appearance, and handles dismiss and action taps. A dismissal saves the flag the view model reads
 * and hides the latest view built here, pushing height changes to the tab-layout offsetter. That
 * view's hide then calls willHideBannerView, which tells every registered view so the others hide
 * too. Its lifecycle is taken from the given owner.
 */
package co.prisator.marcopolo.ui.screens.home.banners.triggered

import androidx.fragment.app.FragmentActivity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.ui.screens.home.BannerDidAppearTracker
import co.prisator.marcopolo.ui.screens.home.BannerTrackerKey
import co.prisator.marcopolo.ui.screens.home.HomeBannerController
import co.prisator.marcopolo.ui.screens.home.HomeTabLayoutTopOffsetter
import co.prisator.marcopolo.ui.screens.triggers.TriggerInfo
import co.prisator.marcopolo.ui.screens.triggers.TriggersAnalytics
import co.prisator.marcopolo.utils.Preferences

class TriggeredMidSizeBannerController(
    private val _triggerInfo: TriggerInfo,
    private val _lifecycleOwner: LifecycleOwner,
    private val _offsetter: HomeTabLayoutTopOffsetter,
    private val _preferences: KeyValueStore = Preferences.getInstance(),
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
) : HomeBannerController, LifecycleOwner {
    /**
     * Views add themselves here from their constructors; it is used on the main thread only.
     */
    private var _listeners: ArrayList<TriggeredMidSizeBannerViewStateListener> = arrayListOf()
    /**
     * The view most recently returned by makeBannerView, which dismissButtonPressed hides.
     */
    private var _bannerView: TriggeredMidSizeBannerView? = null

    fun willShow() {
        BannerDidAppearTracker.getInstance()
            .scoped(BannerTrackerKey.MIDSIZE_BANNER_AFTER_SIGNUP)
            .didAppear()
    }

    /**
     * This key is the one TriggeredMidSizeBannerViewModel.bannerIsVisible checks, so views built
     * afterwards start hidden.
     */
    fun dismissButtonPressed(bannerView: TriggeredMidSizeBannerView) {
        _preferences.setBoolean("DID_DISMISS_NEW_SIGNUP_CMS_BANNER", true)
        _bannerView?.hide(offsetListener = {
            _offsetter.setTabLayoutTopOffset(it)
        })
    }

    fun tryPlusTapped(bannerView: TriggeredMidSizeBannerView) {
        // The tap is logged before the offer screen opens with the view's context.
        TriggersAnalytics.instance.bannerTap(_triggerInfo)
        SubscriptionOfferManager.show(bannerView.context, SubPlusOfferReferrer.TRIGGERED_HOME_SCREEN_BANNER)
    }

    fun addListener(listener: TriggeredMidSizeBannerViewStateListener) {
        PlatformUtils.AssertMainThread()
        _listeners.add(listener)
    }

    /**
     * Called by the hiding view itself; every listener, that view included, gets the call, and the
     * view skips itself.
     */
    fun willHideBannerView(bannerView: TriggeredMidSizeBannerView) {
        PlatformUtils.AssertMainThread()
        _listeners.forEach { listener ->
            listener.triggeredMidSizeBannerViewWasHidden(bannerView)
        }
    }

    override fun makeBannerView(context: FragmentActivity): TriggeredMidSizeBannerView =
        TriggeredMidSizeBannerView(_triggerInfo, context, this).also {
            _bannerView = it
        }

    override val lifecycle: Lifecycle get() = _lifecycleOwner.lifecycle
}
