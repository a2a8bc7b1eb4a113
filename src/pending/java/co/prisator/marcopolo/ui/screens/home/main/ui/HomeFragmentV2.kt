/*
 * Hosts a home screen whose view binding is shared by injected helpers for the banner, tooltip,
 * takeover, tab bar and toolbar. The helpers are bound in onViewCreated and unbound in
 * onDestroyView. willShow refreshes the toolbar and tab bar unless a subscription tier change is
 * reported. didBecomeActive informs the view model, loads a banner, then launches a coroutine that
 * tries a takeover and, depending on the result and a feature flag, a tooltip. Each of these three
 * steps is skipped while the screen is hidden, paused, or its activity awaits a tab reboot.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.observe
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.HomeFragmentV2Binding
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.base.BaseFragment
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipType
import javax.inject.Inject
import kotlinx.coroutines.launch

class HomeFragmentV2 : BaseFragment(), LogProducer {

    companion object {
        fun newInstance(fromPush: Boolean): HomeFragmentV2 {
            return HomeFragmentV2().apply {
                // The flag is set on the property, not in the arguments bundle, and is passed to
                // both the takeover helper and the view model.
                openedFromPush = fromPush
            }
        }
    }

    private var _binding: HomeFragmentV2Binding? = null
    /**
     * Throws when read before onCreateView or after onDestroyView, so helpers may only touch it
     * between those calls.
     */
    private val binding: HomeFragmentV2Binding get() = _binding!!

    @Inject lateinit var viewModel: HomeViewModelV2
    @Inject lateinit var bannerInflater: HomeBannerInflater
    @Inject lateinit var tabBarInflater: HomeTabBarInflater
    @Inject lateinit var toolbarInflater: HomeToolbarInflater
    @Inject lateinit var tooltipInflater: HomeTooltipInflater
    @Inject lateinit var takeoverInflater: HomeTakeoverInflater

    private val adapter: HomePagerAdapter by lazy { HomePagerAdapter(this) }

    var openedFromPush: Boolean = false

    private val rootNavigationActivity: RootNavigationActivity?
        get() = activity as? RootNavigationActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onViewCreated, because every lateinit helper is used
        // there.
        requireAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = HomeFragmentV2Binding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bannerInflater.bind(binding)
        tooltipInflater.bind(binding)
        takeoverInflater.bind(binding, openedFromPush = openedFromPush)
        tabBarInflater.inflate(binding, adapter)
        toolbarInflater.inflate(binding.appbarLayout, _viewObservable)
        // Subscription updates re-run the takeover check while the lifecycle is at least CREATED,
        // but only when the fragment is visible.
        observe(requireAppComponent().paidProductManager.onSubscriptionInfoUpdated, Lifecycle.State.CREATED) {
            if (!isVisible) return@observe
            takeoverInflater.tryToInflateNextTakeOver(HomeAttentionSeekerCoordinator.RefreshReason.SubscriptionsInfoUpdated)
        }
    }

    override fun willShow() {

        super.willShow()

        // When the check reports an updated tier, the toolbar, tab bar and email refreshes below
        // are all skipped.
        val didUpdateSubscriptionTier = MPApplication.getInstance().checkForUpdatedSubscriptionTier()
        if (didUpdateSubscriptionTier) return

        toolbarInflater.update()

        // The tab bar is refreshed only while this flag is off.
        if (!FeatureManager.retention2023FindFriendsAndroid.get()) {
            tabBarInflater.update()
        }

        // The email status refresh runs as a submitted task; a null user manager throws at the !!
        // inside that task.
        Task.submit {

            val userManager = ApplicationIntf.getUserManager()

            userManager!!.attemptEmailStatusRefresh()
        }
    }

    override fun didBecomeActive() {

        super.didBecomeActive()

        viewModel.onViewDidBecomeActive(openedFromPush = openedFromPush)

        if (!shouldReturnEarly()) {

            // Whatever the banner helper returns is forwarded to the view model.
            bannerInflater.onViewDidBecomeActive().let(viewModel::onParentLoadedBanner)
        }

        lifecycleScope.launch {

            val refreshReason = HomeAttentionSeekerCoordinator.RefreshReason.HomeDidAppear

            // A skipped takeover counts as not shown, so tooltips can still be tried afterwards.
            val tookOver = when {
                shouldReturnEarly() -> {
                    log.info("bailing check for attention seeker type=takeover refresh_reason=${refreshReason.description} reason=should_return_early")
                    false
                }
                else -> takeoverInflater.tryToInflateNextTakeOver(refreshReason)
            }

            when {
                // Rechecked because the screen may be hidden or paused after the takeover step.
                shouldReturnEarly() -> {

                    log.info("bailing check for attention seeker type=tooltip refresh_reason=${refreshReason.description} reason=should_return_early")
                }
                // With the flag off and a takeover shown, the tooltip is skipped; with the flag
                // on, a tooltip is tried even after a takeover.
                !FeatureManager.killTakeoversClobberTooltipsFixAndroid.get() && tookOver -> {

                    log.info("bailing check for attention seeker type=tooltip refresh_reason=${refreshReason.description} reason=takeover_shown")
                }
                else -> tooltipInflater.tryToInflateNextTooltip(refreshReason)
            }
        }
    }

    override fun didHide() {

        super.didHide()

        tooltipInflater.hideAll()
    }

    override fun onDestroyView() {

        super.onDestroyView()

        // The binding is cleared before the helpers are unbound, so none of them may read it while
        // unbinding.
        _binding = null

        bannerInflater.unbind()

        tooltipInflater.unbind()

        takeoverInflater.unbind()

        tabBarInflater.unbind()

        toolbarInflater.unbind()
    }

    override fun getUiMode(): UiMode {

        return UiMode.HOME_SCREEN
    }

    private fun shouldReturnEarly(): Boolean {

        // A missing or non-root activity counts as no pending reboot.
        return isHiddenOrPaused || rootNavigationActivity?.willBeDestroyedByIncomingTabReboot == true
    }

    fun isShowingTooltip(learnSharecast: HomeTooltipType): Boolean {

        return tooltipInflater.isShowingTooltip(learnSharecast)
    }

    fun resetToChatsTab() {

        // Throws if called while no view exists.
        binding.pager.setCurrentItem(0)
    }

}
