/*
 * Runs the home screen: it builds a skinned binding, hands it to injected inflaters for banners,
 * tooltips, takeovers, the tab bar and the toolbar, and unbinds them all when the view is
 * destroyed. Each time the screen becomes active it updates the system bars and the view model,
 * then launches a coroutine that tries a takeover first and a tooltip only when no takeover
 * appeared and the fragment is still shown and not being torn down. A view recreated after a pause
 * replays didBecomeActive itself.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import co.prisator.common.fragment.BaseFragment
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.observe
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.HomeFragmentBindingAdapter
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.HomeSkinConfig
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipType
import javax.inject.Inject
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment(), LogProducer {

    @Inject lateinit var viewModel: HomeViewModel
    private var _binding: HomeFragmentBindingAdapter? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!
    /**
     * Null when the host is not a RootNavigationActivity, so shouldReturnEarly then skips the
     * tab-reboot check.
     */
    private val rootNavigationActivity get() = activity as? RootNavigationActivity

    @Inject lateinit var homeSkinConfig: HomeSkinConfigIntf
    @Inject lateinit var bannerInflater: HomeBannerInflater
    @Inject lateinit var tooltipInflater: HomeTooltipInflater
    @Inject lateinit var takeoverInflater: HomeTakeoverInflater
    @Inject lateinit var tabBarInflater: HomeTabBarInflater
    @Inject lateinit var toolbarInflater: HomeToolbarInflater

    companion object {
        /**
         * The flag is set as a plain property rather than in an arguments bundle, so an instance
         * the system recreates from saved state starts with false.
         */
        fun newInstance(fromPush: Boolean) = HomeFragment().apply {
            openedFromPush = fromPush
        }
    }

    private var wasPaused = false

    var openedFromPush = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, since every lateinit field below is read in later lifecycle
        // callbacks.
        requireAppComponent().inject(this)
        TransitionInflater.from(requireContext()).also {
            sharedElementEnterTransition = it.inflateTransition(android.R.transition.move)
            sharedElementReturnTransition = it.inflateTransition(android.R.transition.move)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = HomeSkinConfig.createHomeFragmentAdapter(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bannerInflater.bind(binding)
        tooltipInflater.bind(binding)
        takeoverInflater.bind(binding, openedFromPush)
        tabBarInflater.inflate(binding)
        toolbarInflater.inflate(binding.appBarAdapter, _viewObservable)
        observe(bannerInflater.loadedBanner) { banner ->
            banner?.let { viewModel.onParentLoadedBanner(it) }
        }
        // Observed from CREATED, so updates can also arrive while the fragment is hidden; the
        // isVisible check drops those.
        observe(requireAppComponent().paidProductManager.onSubscriptionInfoUpdated, Lifecycle.State.CREATED) {
            if (!isVisible) return@observe
            takeoverInflater.tryToInflateNextTakeOver(HomeAttentionSeekerCoordinator.RefreshReason.SubscriptionsInfoUpdated)
        }
        // onPause sets this flag, so the first view built after a pause runs didBecomeActive and
        // then clears the flag.
        if (wasPaused) {
            didBecomeActive()
            wasPaused = false
        }
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
        bannerInflater.onBannerDismissed()
    }

    override fun willShow() {
        super.willShow()
        val mpApp = MPApplication.getInstance()
        // When this returns true, the toolbar update and the email status refresh are both skipped
        // for this showing.
        if (mpApp.checkForUpdatedSubscriptionTier()) {
            return
        }
        toolbarInflater.update()
        // The email status refresh is handed to Task.submit instead of running inline, and the
        // user manager is asserted to be non-null there.
        Task.submit {
            val userMgr = ApplicationIntf.getUserManager()!!
            userMgr.attemptEmailStatusRefresh()
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        homeSkinConfig.applyHomeSystemBarsTheme(activity)
        viewModel.onViewDidBecomeActive(openedFromPush)
        if (!shouldReturnEarly()) {
            lifecycleScope.launch { bannerInflater.onViewDidBecomeActive() }
        }
        lifecycleScope.launch {
            val refreshReason = HomeAttentionSeekerCoordinator.RefreshReason.HomeDidAppear
            // shouldReturnEarly is checked again before each step because the suspending calls
            // give the fragment time to be hidden or paused. For example, if the takeover call
            // returns true, no tooltip is tried; if it returns false and the fragment is still
            // active, a tooltip is attempted.
            val takeoverInflated = if (shouldReturnEarly()) {
                log.info("bailing check for attention seeker type=takeover refresh_reason=${refreshReason.description} reason=should_return_early")
                false
            } else {
                takeoverInflater.tryToInflateNextTakeOver(refreshReason)
            }
            when {
                shouldReturnEarly() -> log.info("bailing check for attention seeker type=tooltip refresh_reason=${refreshReason.description} reason=should_return_early")
                takeoverInflated -> log.info("bailing check for attention seeker type=tooltip refresh_reason=${refreshReason.description} reason=takeover_shown")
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
        // Dropping the binding keeps the destroyed view from being held, and each inflater bound
        // in onViewCreated is unbound here.
        _binding = null
        bannerInflater.unbind()
        tooltipInflater.unbind()
        takeoverInflater.unbind()
        tabBarInflater.unbind()
        toolbarInflater.unbind()
    }

    override val uiMode: UiMode
        get() = UiMode.HOME_SCREEN

    private fun shouldReturnEarly(): Boolean {
        // A failed activity cast gives null, and null == true is false, so only the hidden or
        // paused state decides.
        return isHiddenOrPaused || rootNavigationActivity?.willBeDestroyedByIncomingTabReboot == true
    }

    fun isShowingTooltip(learnSharecast: HomeTooltipType): Boolean {
        return tooltipInflater.isShowingTooltip(learnSharecast)
    }

    fun resetToChatsTab() {
        // Does nothing when there is no view, because _binding is null then.
        _binding?.pager?.setCurrentItem(0)
    }
}
