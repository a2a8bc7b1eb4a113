/*
 * Places home-screen banners into the app bar's banner container and keeps the banner controller
 * held here in step with what the coordinator decides to show. bind stores the binding, registers
 * for app lifecycle callbacks and re-runs refreshBanner whenever the screen-open state emits;
 * unbind clears the binding and deregisters. onViewDidBecomeActive asks the coordinator for a
 * banner, publishes its tracking name on loadedBanner, and on the first pass after foregrounding
 * may hide an expired banner and then tells the controller the app came forward. Controllers
 * report dismissal back through onBannerDismissed, which clears local state and informs the
 * coordinator.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import co.prisator.appFeatures.common.data.ScreenDataSource
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.common.utils.observe
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.services.applifeyclelisteners.AppGlobalLifecycleListener
import co.prisator.marcopolo.services.applifeyclelisteners.AppLifecycleListener
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.core.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.AppBarLayoutAdapter
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.HomeFragmentBindingAdapter
import co.prisator.marcopolo.ui.screens.home.plus.BannerView

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@StabilityInferred(parameters = 0)
class HomeBannerInflater(
    private val fragment: Fragment,
    private val bannerCoordinator: HomeBannerCoordinator,
    private val appGlobalLifecycleListener: AppGlobalLifecycleListener,
    private val screenDataSource: ScreenDataSource,
) : HomeBannerCoordinator.TabLayoutTopOffsetter,
    BannerControllerDelegate,
    AppLifecycleListener {

    private var bannerController: HomeBannerCoordinator.Controller? = null
    private var binding: HomeFragmentBindingAdapter? = null

    /**
     * Starts true so the first activation counts as a foreground entry; onAppEnteredForeground
     * sets it again and the next onViewDidBecomeActive clears it.
     */
    private var appForegroundedSinceLastIteration = true

    /**
     * Stays null until the first activation, then holds the coordinator's tracking name, or
     * "EmptyBanner" when the fragment has no activity.
     */
    private val _loadedBanner = MutableStateFlow<String?>(null)
    val loadedBanner: Flow<String?> = _loadedBanner

    /**
     * Passed back to the coordinator as bannerTrackerKey; dismissBanner resets it to null whenever
     * the banner view is removed.
     */
    private var currentBannerOrigin: BannerTrackerKey? = null

    private val bannerContainer: LinearLayout?
        get() = binding?.appBarAdapter?.bannerContainerLayout

    fun bind(binding: HomeFragmentBindingAdapter) {
        this.binding = binding

        appGlobalLifecycleListener.addListener(this)

        fragment.observe(screenDataSource.onScreenOpenChange) {
            fragment.activity?.let { refreshBanner(it) }
        }
    }

    fun unbind() {
        binding = null
        appGlobalLifecycleListener.removeListener(this)
    }

    suspend fun onViewDidBecomeActive() {
        val fragmentActivity = fragment.activity ?: run {
            // The fragment is not attached to an activity
            _loadedBanner.value = "EmptyBanner"
            return
        }
        // Expiry is checked only on the first activation after foregrounding, and the banner is
        // hidden before refreshBanner runs.
        if (appForegroundedSinceLastIteration &&
            bannerCoordinator.currentBannerHasExpired()
        ) {
            bannerController?.hideImmediate()
        }

        val value = refreshBanner(fragmentActivity)
        _loadedBanner.value = value

        // Runs after refreshBanner, so a controller created in this same pass also receives
        // onAppEnteredForeground.
        if (appForegroundedSinceLastIteration) {
            appForegroundedSinceLastIteration = false
            bannerController?.onAppEnteredForeground()
        }
    }

    /**
     * Returns the coordinator's tracking name for every state, including NothingToShow, so the
     * caller always gets the latest value.
     */
    private suspend fun refreshBanner(fragmentActivity: FragmentActivity): String? {
        val bannerToShow = bannerCoordinator.bannerToShow(
            refreshReason = HomeAttentionSeekerCoordinator.RefreshReason.HomeDidAppear,
            bannerTrackerKey = currentBannerOrigin,
            activity = fragmentActivity,
            topOffsetter = this,
            bannerLifeCycleDelegate = this,
        )

        when (bannerToShow) {
            is HomeBannerCoordinator.BannerToShowState.AlreadyShowing -> {
                // With the feature flag on, an already-showing banner is never rebuilt here; with
                // it off, it is rebuilt only when no controller is held.
                val isVisible = FeatureManager.killReshowBannersAfterFragmentDestroyedAndroid.get() || bannerController != null
                if (!isVisible) {
                    val controller = bannerToShow.makeBannerController()
                    val bannerView = controller.makeBannerView(fragment.requireActivity())
                    bannerContainer?.addOrReplaceBanner(
                        bannerView = bannerView,
                        newBannerController = controller,
                        alreadyShowing = true,
                    )

                    bannerController = controller
                    currentBannerOrigin = bannerToShow.bannerTrackerKey
                }
            }

            is HomeBannerCoordinator.BannerToShowState.NewBanner -> {
                val controller = bannerToShow.makeBannerController()
                val bannerView = controller.makeBannerView(fragment.requireActivity())
                bannerContainer?.addOrReplaceBanner(
                    bannerView = bannerView,
                    newBannerController = controller,
                    alreadyShowing = false,
                )

                bannerController = controller
                this.currentBannerOrigin = bannerToShow.bannerTrackerKey
            }

            HomeBannerCoordinator.BannerToShowState.NothingToShow -> Unit
        }

        return bannerCoordinator.currentBannerTrackingName
    }

    override fun setTabLayoutTopOffset(yOffset: Int) = Unit

    /**
     * Reports the app bar root's scrollY, or 0 when no binding is held.
     */
    override fun scrollViewContentVerticalOffset(): Int = binding?.appBarAdapter?.root?.let { it.scrollY } ?: 0

    /**
     * Does nothing unless the BannerView is also a View. The silent dismissBanner clears
     * bannerController and currentBannerOrigin without telling the coordinator, so callers must
     * set both again afterwards, as refreshBanner does.
     */
    private fun LinearLayout.addOrReplaceBanner(bannerView: BannerView, newBannerController: HomeBannerCoordinator.Controller, alreadyShowing: Boolean) {
        (bannerView as? View)?.let { view ->
            dismissBanner(removeOnlyView = true)

            val layoutParams = LinearLayout.LayoutParams(
                /* width = */ ViewGroup.LayoutParams.MATCH_PARENT,
                /* height = */ ViewGroup.LayoutParams.WRAP_CONTENT,
            )

            // getDimensionPixelOffset truncates to whole pixels; a 48 px tab height gives a bottom
            // margin of -48.
            val offsetVal = resources.getDimensionPixelOffset(R.dimen.top_tabs_height)
            // Negative bottom margin compensates for the top tabs height
            layoutParams.setMargins(
                /* left = */ 0,
                /* top = */ 0,
                /* right = */ 0,
                /* bottom = */ -offsetVal,
            )

            bannerContainer?.addView(view, layoutParams)

            // Called only after the view is attached, with alreadyShowing telling the controller
            // whether this is a re-display; willShow runs last.
            newBannerController.onAppear(alreadyShowing)

            bannerView.willShow()
        }
    }

    /**
     * With removeOnlyView false the coordinator is also told the banner is gone. If no binding is
     * held, nothing happens at all, not even that notification; with one child or fewer, state is
     * cleared but no view is removed.
     */
    private fun dismissBanner(removeOnlyView: Boolean) {
        // The banner view sits after the first child of the container
        bannerContainer?.run {
            bannerController = null
            currentBannerOrigin = null

            if (!removeOnlyView) {
                bannerCoordinator.onCurrentBannerRemoved()
            }

            if (childCount > 1) {
                removeViewAt(1)
            }
        }
    }

    /**
     * Invoked by a controller when its banner is dismissed, so the coordinator is notified as
     * well.
     */
    override fun onBannerDismissed() {
        dismissBanner(removeOnlyView = false)
    }

    override suspend fun onAppEnteredForeground() {
        appForegroundedSinceLastIteration = true
    }

    /**
     * Only forwards to the controller; the foreground flag is handled separately in
     * onAppEnteredForeground.
     */
    override suspend fun onAppEnteredBackground() {
        bannerController?.onAppEnteredBackground()
    }

    /**
     * requireContext throws if the fragment is not attached.
     */
    override val bannerContext: Context get() = fragment.requireContext()
}
