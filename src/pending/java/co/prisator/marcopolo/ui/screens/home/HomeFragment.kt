/*
 * Runs the home screen: a toolbar that shows the app name, network or sync state and low-power
 * state, above a two-tab layout that switches between a conversation list and a suggested-chats
 * list. onViewCreated chooses ConversationsListFragment or HomeChatsFragment from
 * RetentionFeatures.newConversationList, registers the child fragments, builds the tabs and binds
 * observers for low-power mode, connection status and subscription updates. Child fragments report
 * scroll offsets, and setTabLayoutTopOffset turns them into the tab bar's top margin, gated by
 * per-tab lock flags while tabs switch. willShow refreshes the suggested badge and returns to the
 * chats tab, and didBecomeActive then asks the coordinators for takeovers, banners and tooltips.
 */
package co.prisator.marcopolo.ui.screens.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.prisator.common.utils.ActivityUtils
import co.prisator.common.utils.observe
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConnectionStatus
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SyncStatus
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ResourceManager
import co.prisator.marcopolo.databinding.HomeFragmentViewBinding
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.conversation.ConversationOpenContext
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeAttentionSeekerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeTakeoverCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeTooltipCoordinator
import co.prisator.marcopolo.ui.screens.home.banners.base.BannerControllerDelegate
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListFragment
import co.prisator.marcopolo.ui.screens.home.main.temp.TempHomeRefactorTransitionFragment
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertViewModel
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipType
import co.prisator.marcopolo.ui.widgets.ThreeDotProgressView
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.RetentionFeatures
import co.prisator.marcopolo.utils.getColor
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import java.util.HashSet
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.slf4j.Logger

/**
 * Implements the banner, takeover and banner-controller callbacks, so those coordinators can move
 * the tab bar, read the chats scroll offset and open dialogs through the host activity.
 */
@StabilityInferred(parameters = 0)
class HomeFragment : TempHomeRefactorTransitionFragment(),
    HomeBannerCoordinator.TabLayoutTopOffsetter,
    HomeTakeoverCoordinator.Delegate,
    BannerControllerDelegate,
    LogProducer {

    private lateinit var _viewBinding: HomeFragmentViewBinding
    /**
     * Set in onCreateView by casting the host activity, so a host that is not a
     * RootNavigationActivity throws ClassCastException there; later code treats it as nullable and
     * skips work when it is null.
     */
    private var _activity: RootNavigationActivity? = null
    /**
     * Only one of _chatsFragment and conversationsList is created, chosen by
     * RetentionFeatures.newConversationList; calls made through the absent one become no-ops via
     * safe calls.
     */
    private var _chatsFragment: HomeChatsFragment? = null
    private var _suggestedFragment: HomeSuggestedChatsFragment? = null
    private var conversationsList: ConversationsListFragment? = null
    private val _bannerCoordinator by lazy { HomeBannerCoordinator() }
    /**
     * Holds the controller returned by the banner's show function in showAttentionSeekers;
     * onBannerDismissed clears it, and only this class can assign it.
     */
    override var bannerController: HomeBannerCoordinator.Controller? = null
        private set
    private val _takeoverCoordinator by lazy { HomeTakeoverCoordinator(this) }
    private val _tooltipCoordinator by lazy { requireAppComponent().homeTooltipCoordinator }
    /**
     * When a lock flag is true, scroll callbacks from that child do not move the tab bar. Chats
     * starts unlocked and suggested starts locked because the chats tab is shown first;
     * onTabSelected locks both, resets scroll, then unlocks only the selected tab.
     */
    private var _delegateLockChatsFragmentScroll = false
    private var _delegateLockSuggestedFragmentScroll = true
    private val _subscriptionPlanFeatures = SubscriptionPlanFeatures()
    private val _preferences: KeyValueStore = Preferences.getInstance()
    /**
     * Passed to the takeover, banner and tooltip coordinators, and cleared only after tooltips are
     * installed in didBecomeActive.
     */
    private var _firstAppearanceSinceAppLaunch = true
    private var _showAttentionSeekersJob: Job? = null
    /**
     * Read when choosing a takeover and by didBecomeActive, and reset to false at the end of a
     * completed showAttentionSeekers run.
     */
    override var openedFromPush = false

    /**
     * Each view getter reads the lateinit binding, so touching any of them before onCreateView
     * throws UninitializedPropertyAccessException.
     */
    private val _rootView: ConstraintLayout
        get() {
            return _viewBinding.root
        }

    private val _toolbar: Toolbar
        get() {
            return _viewBinding.homeFragmentToolbar
        }
    private val _tabLayout: TabLayout
        get() {
            return _viewBinding.homeFragmentTopTabs
        }
    private val _toolbarSubtitle: TextView
        get() {
            return _viewBinding.homeFragmentToolbarSubtitle
        }
    private val _toolbarTitle: TextView
        get() {
            return _viewBinding.homeFragmentToolbarTitle
        }
    private val _toolbarTitleGroup: LinearLayout
        get() {
            return _viewBinding.homeFragmentToolbarTitleGroup
        }
    private val _toolbarConnectionText: TextView
        get() {
            return _viewBinding.homeFragmentToolbarConnectionText
        }
    private val _progressView: ThreeDotProgressView
        get() {
            return _viewBinding.homeFragmentProgress
        }

    /**
     * Fixed request code passed, with the activity, to every takeover show function this fragment
     * invokes.
     */
    private val _showTakeoverRequestCode = 1234

    /**
     * The factory does not construct the view model; it returns the instance supplied by the app
     * component, and any requested class that HomeViewModelV1 cannot be assigned to throws
     * IllegalArgumentException.
     */
    private val sharedViewModel: HomeViewModelV1 by viewModels(factoryProducer = {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(HomeViewModelV1::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                @Suppress("UNCHECKED_CAST")
                return requireAppComponent().homeViewModelV1 as T
            }
        }
    })

    fun getHomeChatsFragment(): HomeChatsFragment? {
        return _chatsFragment
    }

    override val uiMode: UiMode
        get() = UiMode.HOME_SCREEN

    /**
     * Inflates without attaching to the container, because the fragment framework adds the
     * returned root view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = HomeFragmentViewBinding.inflate(layoutInflater, container, false)
        _activity = getActivity() as RootNavigationActivity
        return _viewBinding.root
    }

    override val log: Logger
        get() = LogProducer.DefaultImpls.getLog(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The feature flag decides which list backs the chats tab; only the older
        // HomeChatsFragment gets the interaction listener and a scroll listener here.
        if (RetentionFeatures.newConversationList) {
            conversationsList = ConversationsListFragment()
        } else {
            _chatsFragment = HomeChatsFragment().apply {
                setOnHomeInteractionListener(_listener)
            }

            // Chats scroll moves the tab bar only while its lock flag is clear, so scroll events
            // fired during a tab switch are ignored.
            _chatsFragment?.setOnScrollListener(object : ScrollPositionListener {
                override fun onScrollPositionChange(yOffset: Int) {
                    if (!_delegateLockChatsFragmentScroll) {
                        setTabLayoutTopOffset(yOffset)
                    }
                }
            })
        }

        // The suggested fragment is created in both branches and stays unmanaged in both.
        _suggestedFragment = HomeSuggestedChatsFragment()

        // Configure toolbar
        setUpToolbar()

        // In the new-list branch no fragment is passed to setManagedChildFragments; in the old
        // branch the chats fragment is managed.
        if (RetentionFeatures.newConversationList) {
            setUnmanagedChildFragments(_suggestedFragment)
            addFragments(
                R.id.home_chats_fragment_stub to conversationsList,
                R.id.home_suggested_fragment_stub to _suggestedFragment
            )
        } else {
            setManagedChildFragments(_chatsFragment)
            setUnmanagedChildFragments(_suggestedFragment)
            addFragments(
                R.id.home_chats_fragment_stub to _chatsFragment,
                R.id.home_suggested_fragment_stub to _suggestedFragment
            )
        }
        // Requires _listener to be set before onViewCreated; a null listener throws
        // NullPointerException here.
        _suggestedFragment?.setSuggestedListener(_listener!!)
        _suggestedFragment?.setOnScrollListener(object : ScrollPositionListener {
            override fun onScrollPositionChange(yOffset: Int) {
                if (!_delegateLockSuggestedFragmentScroll) {
                    setTabLayoutTopOffset(yOffset)
                }
            }
        })

        // Always starts on first fragment
        buildTabs()
        // TabLayout selects its first tab automatically when that tab is added, before buildTabs
        // attaches its listener, so the first tab's selected color is applied by hand.
        updateSelected(_tabLayout.getTabAt(0), true)
        // Updates the low-power subtitle on changes only while the fragment is visible; willShow
        // and hideProgress refresh it on their own.
        _viewObservable.bindSubsequent(ResourceManager.getInstance()!!.isLowPowerModeEnabled) {
            if (isVisible) {
                updateLowPowerModeToolbarTitle()
            }
        }
        // Combines sync and connection status into one optional message. UNAVAILABLE or OFFLINE
        // always gives "waiting for network". Otherwise, with periodicPing on, sync FAILED or
        // DELAYED gives "updating"; with it off, connection SLOW_PROGRESS or STUCK does. A null
        // result shows the title group again.
        _viewObservable.bind(
            ConnectionManager.getInstance().syncStatusDeprecated.combine(
                ConnectionManager.getInstance().connectionStatusDeprecated
            )
        ) { (sync, connection) ->
            var connectionText: String? = null
            if (connection == ConnectionStatus.UNAVAILABLE || connection == ConnectionStatus.OFFLINE) {
                connectionText = getString(R.string.waiting_for_network)
            } else {
                if (FeatureManager.periodicPing.get()) {
                    connectionText =
                        if (sync == SyncStatus.FAILED || sync == SyncStatus.DELAYED) getString(R.string.updating_indeterminate) else null
                } else {
                    connectionText =
                        if (connection == ConnectionStatus.SLOW_PROGRESS || connection == ConnectionStatus.STUCK) getString(
                            R.string.updating_indeterminate
                        ) else null
                }
            }
            if (connectionText != null) {
                // Both branches hide the progress dots, so a change in connection state also ends
                // any progress shown by showProgress.
                _progressView.visibility = View.GONE
                _toolbarTitleGroup.visibility = View.GONE
                _toolbarConnectionText.visibility = View.VISIBLE
                _toolbarConnectionText.setText(connectionText)
            } else {
                _progressView.visibility = View.GONE
                _toolbarTitleGroup.visibility = View.VISIBLE
                _toolbarConnectionText.visibility = View.GONE
            }
        }

        // Observed from the CREATED state, so updates can arrive while the fragment is hidden; the
        // visibility, pause and tab-reboot checks below stop a takeover from appearing in those
        // cases.
        observe(requireAppComponent().paidProductManager.onSubscriptionInfoUpdated, Lifecycle.State.CREATED) {
            if (!isVisible) {
                return@observe
            }
            val activity = _activity
            if (activity == null || isHiddenOrPaused || _activity?.willBeDestroyedByIncomingTabReboot == true) {
                return@observe
            }
            val takeoverShow =
                _takeoverCoordinator.takeoverToDisplay(
                    HomeAttentionSeekerCoordinator.RefreshReason.HomeDidAppear,
                    activity,
                    this,
                    _firstAppearanceSinceAppLaunch,
                    openedFromPush
                )
            // takeoverToDisplay returns a nullable show function; null means no takeover is due.
            takeoverShow?.invoke(requireActivity(), _showTakeoverRequestCode)
        }
    }

    @SuppressLint("InflateParams")
    private fun buildTab(@StringRes text: Int): TabLayout.Tab {
        val tab = _tabLayout.newTab()

        val view = LayoutInflater.from(_activity).inflate(R.layout.home_tab_layout, null)
        val tabText = view.findViewById<TextView>(R.id.tab_text)
        tabText.setText(text)
        val badgeText = view.findViewById<TextView>(R.id.tab_badge)
        badgeText.visibility = View.GONE

        tab.customView = view
        _tabLayout.addTab(tab)
        return tab
    }

    /**
     * The order of the buildTab calls fixes the tab positions that CHATS_TAB (0) and SUGGESTED_TAB
     * (1) refer to.
     */
    private fun buildTabs() {
        _tabLayout.setTabIndicatorFullWidth(false)
        _tabLayout.visibility = View.VISIBLE

        // First tab
        buildTab(R.string.home_fragment_chats_tab)
        // Clears the chats badge; only the suggested tab gets a count, in willShow.
        updateTabBadge(0, 0)

        // Second tab
        buildTab(R.string.home_fragment_suggested_tab)

        _tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateSelected(tab, false)
            }

            // Locks both children's scroll callbacks first, so the scroll resets below cannot move
            // the tab bar through a listener.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                _delegateLockChatsFragmentScroll = true
                _delegateLockSuggestedFragmentScroll = true
                when (tab?.position) {
                    CHATS_TAB -> {
                        if (RetentionFeatures.newConversationList) {
                            showFragment(conversationsList, _suggestedFragment)
                        } else {
                            showFragment(_chatsFragment, _suggestedFragment)
                        }
                        updateSelected(tab, true)
                    }
                    SUGGESTED_TAB -> {
                        if (RetentionFeatures.newConversationList) {
                            showFragment(_suggestedFragment, conversationsList)
                        } else {
                            showFragment(_suggestedFragment, _chatsFragment)
                        }
                        // Opening the suggested tab clears its badge; the analytics call gets the
                        // count the badge showed before it was cleared.
                        val badgeCount = getTabBadgeCount(SUGGESTED_TAB)
                        updateTabBadge(SUGGESTED_TAB, 0)
                        updateSelected(tab, true)
                        _suggestedFragment?.let {
                            SuggestedChatsAnalytics().suggestedTabOpen(
                                badgeCount,
                                it.getRegisteredUserCount(),
                                it.getBirthdaysCount(),
                                it.getRecentlyJoinedCount(),
                                it.getRecentlyActiveCount()
                            )
                        }
                    }
                }

                // Scrolls the shown lists back to the top, then sets the tab bar to the selected
                // tab's initial offset, before unlocking that tab's callbacks.
                if (RetentionFeatures.newConversationList) {
                    conversationsList?.scrollToPosition(0)
                } else {
                    _chatsFragment?.scrollToTop()
                    _suggestedFragment?.scrollToYOffset(0)
                }
                setTabLayoutTopOffset(0)
                when (tab?.position) {
                    CHATS_TAB -> _delegateLockChatsFragmentScroll = false
                    SUGGESTED_TAB -> _delegateLockSuggestedFragmentScroll = false
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Colors only the tab's text view; tabs without a custom view are left unchanged.
     */
    public fun updateSelected(tab: TabLayout.Tab?, selected: Boolean) {
        val color = if (selected) {
            getColor(R.color.summer_sky)
        } else {
            getColor(R.color.gull)
        }
        tab?.customView?.let {
            it.findViewById<TextView>(R.id.tab_text).setTextColor(color)
        }
    }

    /**
     * Selecting the chats tab fires onTabSelected only if another tab was selected; reselection
     * reaches onTabReselected, which does nothing.
     */
    override fun resetToChatsTab() {
        if (_rootView != null) {
            _tabLayout.getTabAt(CHATS_TAB)?.select()
        }
    }

    /**
     * Posted to the tab layout's queue, so it runs after pending layout work and reads the
     * selected tab at that moment. The margin is the selected tab's initial offset minus the
     * scroll, floored at 0: with an initial offset of 120 and yOffset 50 the margin is 70, and
     * with yOffset 200 it is 0.
     */
    override fun setTabLayoutTopOffset(yOffset: Int) {
        _tabLayout.post {
            val layoutParams = _tabLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = max(0, getInitialTabLayoutTopOffset() - yOffset)
            _tabLayout.layoutParams = layoutParams
        }
    }

    override fun onShowUpdatePhoneNumberDialog() {
        _listener!!.onShowUpdatePhoneNumberDialog()
    }

    override fun onShowTakeoverAlertDialog(properties: TakeoverAlertViewModel.Properties) {
        _activity?.showTakeoverAlertDialog(properties)
    }

    override fun onShowTestDriveOfferBeginDialog(testDrive: TestDriveRoom) {
        _activity?.onShowTestDriveOfferBeginDialog(testDrive)
    }

    override fun onOpenNewChat() {
        _activity?.showNewChatActivity(false)
    }

    /**
     * Reads the old chats fragment only, so the result is 0 when the new conversation list is
     * active.
     */
    override fun scrollViewContentVerticalOffset(): Int {
        return _chatsFragment?.scrollY ?: 0
    }

    /**
     * Clears the stored controller, tells the coordinator and the chats fragment, then puts the
     * tab bar back at its initial offset.
     */
    override fun onBannerDismissed() {
        bannerController = null
        _bannerCoordinator.onCurrentBannerRemoved()
        _chatsFragment?.onBannerControllerUpdated(null)
        setTabLayoutTopOffset(0)
    }

    override val bannerContext: Context
        get() {
            return requireContext()
        }

    /**
     * Asks the child of the selected tab for its resting offset; on the chats tab with the new
     * list, _chatsFragment is null and the result is 0.
     */
    private fun getInitialTabLayoutTopOffset(): Int {
        return when (_tabLayout.selectedTabPosition) {
            CHATS_TAB -> _chatsFragment?.initialTabLayoutTopOffset() ?: 0
            SUGGESTED_TAB -> _suggestedFragment?.initialTabLayoutTopOffset() ?: 0
            else -> 0
        }
    }

    /**
     * A count of 0 hides the badge; any other count is written as decimal text, so 3 shows "3". A
     * missing tab or badge view is ignored.
     */
    private fun updateTabBadge(tabPos: Int, count: Int) {
        val tab = _tabLayout.getTabAt(tabPos)
        val customView = tab?.customView

        val badgeText = tab?.let { customView?.findViewById<TextView>(R.id.tab_badge) }
        badgeText?.let {
            if (count == 0) {
                it.visibility = View.GONE
            } else {
                val text = String.format("%d", count)
                it.text = text
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Reads the count back from the badge text: a hidden badge gives 0, and a visible one is
     * parsed, which relies on updateTabBadge being the only writer of that text.
     */
    private fun getTabBadgeCount(tabPos: Int): Int {
        val tab = _tabLayout.getTabAt(tabPos)
        val customView = tab?.customView

        val badgeText = tab?.let { customView?.findViewById<TextView>(R.id.tab_badge) }?.let {
            if (it.visibility == View.VISIBLE) {
                Integer.parseInt(it.text.toString())
            } else {
                0
            }
        } ?: 0
        return badgeText
    }

    /**
     * The subtitle text is set once in setUpToolbar; this method only toggles its visibility from
     * the current low-power flag.
     */
    private fun updateLowPowerModeToolbarTitle() {
        val resourceManager: ResourceManager = ResourceManager.getInstance()!!
        val resources = resourceManager.isLowPowerModeEnabled.get()

        _toolbarSubtitle.visibility = if (resources) View.VISIBLE else View.GONE
    }

    override fun willShow() {
        super.willShow()
        updateLowPowerModeToolbarTitle()

        // Badge the suggested tab with users who joined since it was last viewed, at most 30 days back
        val cal = Calendar.getInstance()
        // Calendar is lenient by default, so going 30 days back crosses a year boundary: day 10 of
        // a year, less 30, becomes December 11 of the year before.
        cal[Calendar.DAY_OF_YEAR] = cal[Calendar.DAY_OF_YEAR] - 30

        // Clamps the start of the window so it is never earlier than 30 days ago, whatever the
        // stored last-view time is.
        var lastViewDateMs = _preferences.getLong("SUGGESTED_TOP_TAB_LAST_VIEW_MS")
        if (lastViewDateMs < cal.timeInMillis) lastViewDateMs = cal.timeInMillis

        // Users in the stored skip list are left out of the count; if nothing is stored, an empty
        // set is used.
        @Suppress("UNCHECKED_CAST")
        val skipList = _preferences.getObject("HOME_SUGGESTED_CHATS_SKIP_LIST", false) as HashSet<String>?
            ?: HashSet<String>()

        // The query takes seconds, so the millisecond time is divided by 1000. Users with a
        // birthday today are added only when the last view was not today: 4 new users plus 2
        // birthdays shows 6.
        User.countRecentlyJoinedUsersExcept(lastViewDateMs / 1000, skipList)
            .completeOnMain { e ->
                val count = e.toInt()
                if (DateUtils.isToday(lastViewDateMs)) {
                    updateTabBadge(SUGGESTED_TAB, count)
                } else {
                    User.countAllWithBirthdayToday().completeOnMain { e1 ->
                        val birthdayCount = e1.toInt()
                        updateTabBadge(SUGGESTED_TAB, count + birthdayCount)
                    }
                }
            }

        // Each time the screen is shown, the chats list reloads and the chats tab is selected and
        // shown, with the tab bar made visible again after didHide hid it.
        _chatsFragment?.reload()
        _tabLayout.getTabAt(CHATS_TAB)?.select()
        // show first tab on its reopen
        if (RetentionFeatures.newConversationList) {
            showFragment(conversationsList, _suggestedFragment)
        } else {
            showFragment(_chatsFragment, _suggestedFragment)
        }
        _tabLayout.visibility = View.VISIBLE

        // The email status refresh goes through Task.submit instead of running inline in willShow.
        Task.submit {
            val userManager = ApplicationIntf.getUserManager()!!
            userManager.attemptEmailStatusRefresh()
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        if (openedFromPush) {
            BackgroundAudioService.appBackgroundedWhilePoloPlaying = false
        }

        // Launched in the fragment's lifecycleScope, so the attention-seeker work is cancelled if
        // the fragment is destroyed.
        lifecycleScope.launch {
            showAttentionSeekers()
        }

        // Tooltips are installed after a 100 ms delay in the activity's lifecycleScope; this is
        // the only place _firstAppearanceSinceAppLaunch is cleared.
        Handler(Looper.getMainLooper()).postDelayed({
            requireActivity().lifecycleScope.launch {
                if (_rootView != null) {
                    val root = _rootView
                    if (_activity != null && root != null) {
                        _tooltipCoordinator.installTooltips(
                            _activity!!,
                            this@HomeFragment,
                            _firstAppearanceSinceAppLaunch,
                            root,
                            _toolbar,
                            _activity!!.bottomTabLayout
                        )
                        _firstAppearanceSinceAppLaunch = false
                    }
                }
            }
        }, 100)
    }

    /**
     * Decides on a takeover first and a banner second, then shows the banner before the takeover.
     * A return inside either let exits the whole function, so if the screen is hidden, paused or
     * awaiting a tab reboot, nothing is shown and openedFromPush is left as it was.
     */
    private suspend fun showAttentionSeekers() {
        val takeoverShow = _activity?.let {
            if (shouldReturnEarly()) return
            val value =
                _takeoverCoordinator.takeoverToDisplay(
                    HomeAttentionSeekerCoordinator.RefreshReason.HomeDidAppear,
                    it,
                    this,
                    _firstAppearanceSinceAppLaunch,
                    openedFromPush
                )
            value
        }
        val bannerShow = _activity?.let {
            // An expired banner is hidden at once, even when the early-return check stops a new
            // banner from being chosen.
            if (_bannerCoordinator.currentBannerHasExpired()) {
                bannerController?.hideImmediate()
            }

            if (shouldReturnEarly()) return
            val result =
                _bannerCoordinator.bannerToShow(it, this, _firstAppearanceSinceAppLaunch, this)
            // Reports the current banner's tracking name to the shared view model every time a
            // banner decision is made, even when no banner is returned.
            sharedViewModel.onParentLoadedBanner(_bannerCoordinator.getCurrentBannerTrackingName())
            result
        }

        // A new controller is handed to the chats fragment, and the tab bar is reset so it sits
        // below the banner.
        if (bannerShow != null) {
            bannerController = bannerShow()
            _chatsFragment?.onBannerControllerUpdated(bannerController)
            setTabLayoutTopOffset(0)
        }

        openedFromPush = false
        if (takeoverShow != null) {
            takeoverShow(requireActivity(), _showTakeoverRequestCode)
        }
    }

    /**
     * True when the fragment is hidden or paused, or when the activity reports it will be
     * destroyed by an incoming tab reboot.
     */
    private fun shouldReturnEarly(): Boolean {
        return isHiddenOrPaused || _activity?.willBeDestroyedByIncomingTabReboot == true
    }

    /**
     * Hides the tab bar, which willShow shows again, and lets the tooltip coordinator hide
     * tooltips if it needs to.
     */
    override fun didHide() {
        super.didHide()
        _tabLayout.visibility = View.GONE
        if (_rootView != null && _activity != null) {
            _tooltipCoordinator.hideTooltipsOnDisappearIfNeeded(_rootView!!)
        }
    }

    /**
     * Must be called on the main thread, which PlatformUtils asserts; it swaps the title group for
     * the progress dots.
     */
    @MainThread
    fun showProgress() {
        PlatformUtils.AssertMainThread()
        if (_rootView != null) {
            _toolbarTitleGroup.visibility = View.GONE
            _progressView.show()
        }
    }

    /**
     * Restores the title group and re-applies the low-power subtitle, which may have changed while
     * progress was shown.
     */
    @MainThread
    fun hideProgress() {
        PlatformUtils.AssertMainThread()
        if (_rootView != null) {
            _progressView.hide()
            _toolbarTitleGroup.visibility = View.VISIBLE
            updateLowPowerModeToolbarTitle()
        }
    }

    /**
     * Users with enthusiast features get the plus label appended to the app name and colored with
     * a span from its first index to its end; for example, "App" and "Plus" give "App Plus" with
     * characters 4 to 8 colored. The action bar's own title is turned off because the custom title
     * views show it.
     */
    private fun setUpToolbar() {
        _activity?.setSupportActionBar(_toolbar)
        val environment: Environment = MPApplication.getInstance().environment!!
        val appName = environment.appName
        if (_subscriptionPlanFeatures.hasEnthusiastFeatures) {
            val plusText = getString(R.string.plus)
            val fullText = "$appName $plusText"
            val styledTitle = SpannableString(fullText)
            val firstIndex = fullText.indexOf(plusText)

            styledTitle.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.pumpkin_plus)),
                firstIndex,
                firstIndex + plusText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            _toolbarTitle.setText(styledTitle)
        } else {
            _toolbarTitle.text = appName
        }
        _toolbarSubtitle.setText(R.string.home_low_power_mode_enabled)
        _activity?.supportActionBar?.setDisplayShowTitleEnabled(false)
        // Requires the activity to be present; a null _activity throws NullPointerException here.
        ActivityUtils.setActionBarVisible(_activity!!, true)
        ActivityUtils.setBackVisible(_activity!!, false)
    }

    /**
     * Results are passed on only to the old chats fragment; with the new list they stop here.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        _chatsFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * No effect when the new conversation list is active, since there is no HomeChatsFragment
     * then.
     */
    override fun markFamilyGroupRead() {
        getHomeChatsFragment()?.markFamilyGroupRead()
    }

    /**
     * Asks the tooltip coordinator whether the LEARN_SHARECAST tooltip is showing.
     */
    override fun isShowingTooltip(learnSharecast: HomeTooltipType): Boolean {
        return _tooltipCoordinator.isShowingTooltip(HomeTooltipType.LEARN_SHARECAST)
    }

    /**
     * Tab positions, matching the order in which buildTabs adds the tabs.
     */
    companion object {
        private const val CHATS_TAB = 0
        private const val SUGGESTED_TAB = 1
    }

    /**
     * Implemented by the host; the same listener is passed to the old chats fragment and to the
     * suggested fragment, and the phone-number dialog callback is forwarded to it.
     */
    interface OnHomeInteractionListener {
        fun onConversationSelected(selection: Conversation, openContext: ConversationOpenContext)
        fun onCreateFamilyGroup()
        fun onCreateGroup(
            creationLocation: ConversationCreationLocation,
            inviteSource: SenderSourceOfInteraction
        )

        fun onSuggestedContactSelected(resultCode: Int, intent: Intent?)
        fun onShowUpdatePhoneNumberDialog()
    }

    /**
     * Children report their current scroll offset, which setTabLayoutTopOffset subtracts from the
     * selected tab's initial offset.
     */
    interface ScrollPositionListener {
        fun onScrollPositionChange(yOffset: Int)
    }
}
