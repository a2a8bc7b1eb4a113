/*
 * Builds the root navigation screen as a FrameLayout that owns the bottom tab bar and decides
 * which child fragments are visible. At construction it registers every present fragment with the
 * activity and attaches it to its layout stub. It then builds the tabs and subscribes to the
 * activity's configuration and to the view model's streams. A tab click goes through a single
 * listener, which either changes the activity configuration or calls the view model. Each
 * configuration change comes back through applyConfiguration, which shows the matching fragments,
 * highlights the tab and re-checks the Seconds prompt. navTabPositions maps tab kinds to bar
 * indices and is rebuilt with the tabs, so every selection and lookup depends on it being current.
 */
package co.prisator.marcopolo.ui.screens.home.rootNavigationTabui

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.common.fragment.BaseFragment
import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.consume
import co.prisator.common.utils.observe
import co.prisator.contentCards.ui.ContentCardsFragment
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.contacts.ContactsFragment
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity.Configuration
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeFragment
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.HomeSkinConfig
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationTabUIController.TabPosition
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.reskin.RootNavigationBindingAdapter
import co.prisator.marcopolo.ui.screens.secondsv4.homefab.ui.SecondsHomeFabFragment
import co.prisator.marcopolo.ui.screens.secondsv4.root.MySecondsFragment
import co.prisator.marcopolo.utils.hideKeyboard
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.slf4j.Logger

/**
 * Built only in code from its activity and fragments, so it lacks the standard XML View
 * constructors; each nullable fragment is an optional feature and is skipped wherever the
 * fragments are listed.
 */
@SuppressLint("ViewConstructor")
class RootNavigationActivityView(
    private val _activity: RootNavigationActivity,
    private val _homeFragment: HomeFragment,
    private val _secondsHomeScreenButtonFragment: SecondsHomeFabFragment?,
    private val _conversationFragment: ConversationFragment,
    private var _contactsFragment: ContactsFragment,
    private val _secondsFragment: MySecondsFragment?,
    private val _settingsFragment: BaseFragment,
    private val _contentCardsFragment: ContentCardsFragment?
) : FrameLayout(_activity), LogProducer {

    /**
     * Created on first access, from whichever adapter the skin config returns for this view; the
     * tab bar, keyline and prompt are all reached through it.
     */
    private val _viewBinding: RootNavigationBindingAdapter by lazy {
        HomeSkinConfig.createRootNavigationAdapter(this)
    }

    /**
     * Index of each tab kind in navBottomTabs, written by buildTab in insertion order and cleared
     * on every rebuild; a tab not on the bar has no entry, e.g. with Contacts disabled and no
     * Seconds: Chats 0, ContentCards 1, Settings 2.
     */
    private val navTabPositions: HashMap<TabPosition, Int> = hashMapOf()

    val viewObservable = ViewObservable(this)

    /**
     * Fragments shown for the HOME configuration: the home fragment alone, or the home fragment
     * plus the Seconds FAB once the view model allows the FAB.
     */
    private var _homeFragments: Array<Fragment> = emptyArray()

    /**
     * Scoped to the activity, so it outlives this view; the factory takes the instance from the
     * app component and throws for any other requested class.
     */
    val viewModel: RootNavigationViewModel by _activity.viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(RootNavigationViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return _activity.getAppComponent().getRootNavigationViewModel() as T
                } else {
                    throw IllegalArgumentException("cannot create ${modelClass}")
                }
            }
        }
    }

    /**
     * Stores the value only when the tab has an index; buildTab never indexes None, so assigning
     * None changes nothing. field is set after select(), which can re-enter this setter through
     * the tab listener, whose selecting flag stops the recursion.
     */
    var selectedTab: TabPosition = TabPosition.None
        set(value) {
            if (field != value) {
                val i = navTabPositions[value]
                if (i != null) {
                    navBottomTabs.getTabAt(i)?.select()
                    field = value
                }
            }
        }


    /**
     * Every known fragment not passed in is hidden, and nulls are dropped before they reach the
     * activity, so showFragments(null) with content cards absent hides everything. The Seconds
     * back stack is cleared first on every switch.
     */
    private fun showFragments(vararg toShowList: Fragment?) {
        val toHide = mutableListOf<Fragment?>(
            _homeFragment,
            _secondsHomeScreenButtonFragment,
            _conversationFragment,
            _contactsFragment,
            _secondsFragment,
            _settingsFragment,
            _contentCardsFragment
        )

        for (fragment in toShowList) {
            toHide.remove(fragment)
        }

        _activity.clearSecondsBackStack()
        _activity.showFragments(toShowList.filterNotNull(),
            *toHide.filterNotNull().toTypedArray())
    }

    /**
     * Hides every present fragment without showing any and without touching the Seconds back
     * stack.
     */
    fun hideAllFragments() {
        val toHide = listOfNotNull<BaseFragment>(
            _homeFragment,
            _secondsHomeScreenButtonFragment,
            _conversationFragment,
            _contactsFragment,
            _secondsFragment,
            _settingsFragment,
            _contentCardsFragment
        )

        _activity.hideFragments(*toHide.toTypedArray())
    }

    fun destroyView() {
    }

    val navBottomTabs: TabLayout
        get() = _viewBinding.navBottomTabs

    private val secondsOnboardingPrompt: View
        get() = _viewBinding.rootNavigationSecondsOnboardingPrompt.root

    /**
     * Kept only for the getter and setter below; nothing in this view invokes it.
     */
    private var onTabAddedListener: (()->Unit)? = null
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    fun getOnTabAddedListener(): (()->Unit)? = onTabAddedListener
    fun setOnTabAddedListener(onTabAddedListener: (()->Unit)?) { this.onTabAddedListener = onTabAddedListener }

    fun positionForTab(tab: TabPosition): Int? = navTabPositions[tab]

    /**
     * Linear reverse lookup over the map; an index with no entry, such as -1, yields None.
     */
    fun tabByPosition(position: Int): TabPosition =
        navTabPositions.entries.firstOrNull { element -> element.value == position }?.key ?: TabPosition.None


    init {

        // Every present fragment is handed to the activity as managed; the four fragments that
        // always exist are attached to their stubs at once, the optional ones below only if
        // present.
        val listOf = listOfNotNull<BaseFragment>(
            _homeFragment,
            _secondsHomeScreenButtonFragment,
            _secondsFragment,
            _contactsFragment,
            _settingsFragment,
            _conversationFragment,
            _contentCardsFragment
        )

        val array = listOf.toTypedArray()
        _activity.setManagedChildFragments(*array)
        _activity.addFragments(R.id.root_navigation_home_fragment_stub to _homeFragment,
            R.id.root_navigation_people_fragment_stub to _contactsFragment,
            R.id.root_navigation_settings_fragment_stub to _settingsFragment,
            R.id.root_navigation_conversation_fragment_stub to _conversationFragment)
        _homeFragments = arrayOf(_homeFragment)

        _secondsFragment?.also {
            _activity.addFragments(R.id.root_navigation_seconds_fragment_stub to it)
        }

        _secondsHomeScreenButtonFragment?.also {
            _activity.addFragments(R.id.root_navigation_seconds_fab_fragment_stub to it)
        }

        _contentCardsFragment?.also {
            _activity.addFragments(R.id.root_navigation_content_cards_fragment_stub to it)
        }

        // Reapplies the layout on each configuration emission; the !! assumes the configuration is
        // never null.
        viewObservable.bind(_activity.configuration) { configuration ->
            applyConfiguration(configuration!!)
        }

        // The first build leaves Seconds out; the keyline stays hidden until a tab selection makes
        // it visible.
        buildTabs()
        _viewBinding.navBottomTabsKeyline.visibility = View.GONE

        // When the FAB becomes allowed, it joins the HOME set and the tabs are rebuilt with
        // Seconds, but only if that tab is missing; a later false does not remove the tab. The
        // configuration is reapplied so the visible fragments match the new set.
        _activity.observe(viewModel.canShowSecondsFAB) { canShowSecondsFAB ->
                if (canShowSecondsFAB) {
                    _homeFragments = (listOfNotNull<Fragment>(_homeFragment, _secondsHomeScreenButtonFragment)).toTypedArray()

                    if (positionForTab(TabPosition.Seconds) == null) {
                        buildTabs(true)
                    }
                } else {
                    _homeFragments = arrayOf(_homeFragment)
                }

                applyConfiguration(_activity.configuration.get())
            }

        // Routes one-off view model actions to the activity's Seconds flow, conversation opening
        // or a switch to content cards.
        _activity.consume(viewModel.onAction) {
                when (it) {
                    is RootNavigationViewModel.Action.SelectSecondsTab -> {
                        _activity.secondsNavigationFlow.onShowSecondsTab(it.tabReferrer)
                    }
                    is RootNavigationViewModel.Action.ShowSecondsAlbum -> {
                        _activity.secondsNavigationFlow.onShowSecondsAlbum(
                            it.publisherXid,
                            it.albumReferrer,
                            it.tabReferrer
                        )
                    }
                    is RootNavigationViewModel.Action.ShowConversation -> {
                        _activity.doShowConversationWithCheck(it.conversation, it.openContext)
                    }
                    is RootNavigationViewModel.Action.SelectContentCards -> {
                        _activity.setConfiguration(Configuration.CONTENT_CARDS)
                    }
                    RootNavigationViewModel.Action.DoNothing -> {}
                }
            }

        // Applies each progress state to the activity.
        _activity.observe(viewModel.progress) {
                it.apply(_activity)
            }
    }

    val contactsFragment: ContactsFragment
        get() { return _contactsFragment}

    fun ensureSecondsTab() {
    }


    /**
     * Shows the bar and keyline on every selection, None included, so callers that need the bar
     * hidden must hide it afterwards.
     */
    private fun updateTabSelection(tab: TabPosition) {
        _viewBinding.navBottomTabs.visibility = View.VISIBLE
        _viewBinding.navBottomTabsKeyline.visibility = View.VISIBLE
        selectedTab = tab
    }

    fun hideBottomTabs() {
        navBottomTabs.visibility = View.GONE
        _viewBinding.navBottomTabsKeyline.visibility = View.GONE
    }

    fun showBottomTabs() {
        navBottomTabs.visibility = View.VISIBLE
        _viewBinding.navBottomTabsKeyline.visibility = View.VISIBLE
    }

    /**
     * Shows the Seconds prompt only when the Seconds tab exists, the user has at least one second,
     * the stored flag is true and no conversation is open; otherwise it hides the prompt.
     */
    private fun handleSecondsOnboardingPrompt() {
        val navBottomSecondsPromptText = secondsOnboardingPrompt.findViewById<TextView>(R.id.seconds_bottom_nav_prompt_text)

        val secondRepository = _activity.getAppComponent().secondsRepository

        // runBlocking blocks the calling thread until the repository emits its first count.
        val secondsCount =
        runBlocking {
            secondRepository.countForCurrentUser().first()
            }

        if (navTabPositions[TabPosition.Seconds] == null ||
            secondsCount <= 0 ||
            !Preferences.getInstance().getBoolean("SECONDS_HOMESCREEN_PROMPT_SHOULD_SHOW") ||
            _activity.configuration.get() is RootNavigationActivity.Configuration.CONVERSATION
        ) {

            secondsOnboardingPrompt.visibility = View.GONE
            return
        }

        val displayRect = Rect()
        getWindowVisibleDisplayFrame(displayRect)
        // Right padding is a quarter of the visible width, e.g. 1080 px gives 270; it is applied
        // only when the frame has a positive width.
        val rightMargin = displayRect.width() / 4
        if (displayRect.width() > 0) {
            secondsOnboardingPrompt.setPadding(0, 0, rightMargin, 0)
        }
        navBottomSecondsPromptText?.text = resources.getString(R.string.nav_bottom_seconds_onboarding_post_record_prompt)

        secondsOnboardingPrompt.visibility = View.VISIBLE
        secondsOnboardingPrompt.bringToFront()

        // Tapping the text hides the prompt and stores false, so later checks keep it hidden.
        _viewBinding.rootNavigationSecondsOnboardingPrompt.secondsBottomNavPromptText.setOnClickListener { v ->
            secondsOnboardingPrompt.visibility = View.GONE
            Preferences.getInstance().setBoolean("SECONDS_HOMESCREEN_PROMPT_SHOULD_SHOW", false)
        }
    }

    fun onNoteRequestSecondsLinkClicked(senderId: String) {
        viewModel.onNoteRequestSecondsLinkClicked(senderId)

    }

    /**
     * Rebuilds the whole bar inside runBlocking, blocking the caller until it finishes. The
     * listener is detached first so clearing and re-adding tabs starts no navigation. Tabs are
     * added in this order: Chats, Contacts if enabled, Seconds if requested, ContentCards unless
     * killed, and Settings.
     */
    private fun buildTabs(addSeconds: Boolean = false) {
        runBlocking {
            val previousTab = selectedTab

            tabListener?.let { navBottomTabs.removeOnTabSelectedListener(it) }
            navBottomTabs.removeAllTabs()
            navTabPositions.clear()
            // Chats is always index 0 and is selected while no listener is attached.
            buildTab(TabPosition.Chats, R.drawable.ic_tab_chats_plus).select()

            val proBetaActivationUseCases = MPApplication.getInstance().appComponent.proBetaActivationUseCases

            if (proBetaActivationUseCases.isContactsTabEnabledValue()) {
                buildTab(TabPosition.Contacts, R.drawable.ic_tab_invite_off)
            }

            if (addSeconds) {
                buildTab(TabPosition.Seconds, R.drawable.ic_tab_seconds_plus)
            }

            if (!FeatureManager.killForYouTabAndroid.get()) {
                buildTab(TabPosition.ContentCards, R.drawable.ic_tab_content_cards)
            }

            buildTab(TabPosition.Settings, R.drawable.ic_tab_settings_plus)

            // Restores the previous tab before the listener returns, so the restore starts no
            // navigation; on the first build the previous tab is None and nothing matches.
            navTabPositions[previousTab]?.let { navBottomTabs.getTabAt(it)?.select() }
            tabListener?.let { navBottomTabs.addOnTabSelectedListener(it) }

            // The listener is created only once; when buildTabs runs again to add the Seconds
            // tab, the existing listener is reattached above.
            if (tabListener == null) {
                val listener = object : TabLayout.OnTabSelectedListener {
                    // Source tab reported with each switch to analytics; it starts as Chats and is
                    // updated on every selection.
                    var previousTabPosition = TabPosition.Chats
                    // Guards against re-entry: updateTabSelection assigns selectedTab, which
                    // selects a tab and can call back into this listener.
                    var selecting: Boolean = false

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // A null tab maps to -1, which has no entry and yields None for analytics.
                        val tabPosition = tabByPosition(tab?.position ?: -1)
                        Analytics.getInstance()?.tabSwitch(
                            previousTabPosition,
                            tabPosition,
                            RootNavigationTabUIController.getSettingsBadgeCount()
                        )
                        previousTabPosition = tabPosition
                        updateSelection(tab)
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        updateSelection(tab)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}

                    private fun updateSelection(tab: TabLayout.Tab?) {
                        if (selecting) {
                            return
                        }
                        selecting = true

                        // A null tab falls back to index 0, which buildTabs always gives to Chats.
                        val tabPosition = tabByPosition((tab?.position) ?: 0)
                        when (tabPosition) {
                            TabPosition.Chats -> {
                                _activity.setConfiguration(Configuration.HOME)
                            }
                            TabPosition.Contacts -> {
                                // Records when the contacts tab was opened, in epoch milliseconds.
                                Preferences.getInstance()
                                    .setLong("INVITE_CONTACT_TAB_SUGGESTED_LAST_OPEN_TIME", (System.currentTimeMillis()))
                                _activity.setConfiguration(Configuration.PEOPLE_TAB)
                            }
                            TabPosition.Settings -> {
                                _activity.setConfiguration(Configuration.SETTINGS_TAB)
                            }
                            TabPosition.Seconds -> {
                                // Seconds and content cards go through the view model, which
                                // answers with an action handled in init.
                                viewModel.onSecondsTabClicked()
                            }
                            TabPosition.ContentCards -> {
                                viewModel.onContentCardsClicked()
                            }
                            TabPosition.None -> {
                            }
                        }

                        // Highlights the resolved tab and shows the bar even when the click only
                        // reached the view model.
                        updateTabSelection(tabPosition)
                        selecting = false
                    }
                }
                navBottomTabs.addOnTabSelectedListener(listener)
                tabListener = listener
            }


            this@RootNavigationActivityView.selectedTab = previousTab

        }
    }

    /**
     * Hides the keyboard on the current activity, then lays out the screen for the configuration.
     * STORAGE_HUB only hides the conversation and NONE only tries to clear the tab. Every branch
     * ends by re-checking the Seconds prompt.
     */
    private fun applyConfiguration(configuration: RootNavigationActivity.Configuration) {

        val currentActivity = MPApplication.getInstance().getCurrentActivity()
        if (currentActivity != null) {
            currentActivity.hideKeyboard(rootView)
        }

        when (configuration) {
            is Configuration.HOME -> {
                showFragments(*_homeFragments)
                updateTabSelection(TabPosition.Chats)
            }
            is Configuration.PEOPLE_TAB -> {
                showFragments(_contactsFragment)
                updateTabSelection(TabPosition.Contacts)
            }
            Configuration.CONTENT_CARDS -> {
                showFragments(_contentCardsFragment)
                updateTabSelection(TabPosition.ContentCards)
            }
            is Configuration.SECONDS -> {
                showFragments(_secondsFragment)
                updateTabSelection(TabPosition.Seconds)

                viewModel.onSecondsFragmentShow(configuration.tabReferrer)
            }
            is Configuration.STORAGE_HUB -> {
                _activity.hideFragments(_conversationFragment)
            }
            is Configuration.SETTINGS_TAB -> {
                showFragments(_settingsFragment)
                updateTabSelection(TabPosition.Settings)
            }
            is Configuration.CONVERSATION -> {
                showFragments(_conversationFragment)
                // The order matters: updateTabSelection makes the bar visible, and hideBottomTabs
                // must run after it so a conversation is shown without tabs.
                updateTabSelection(TabPosition.None)
                hideBottomTabs()
            }
            is Configuration.NONE -> {
                selectedTab = TabPosition.None
            }
        }

        handleSecondsOnboardingPrompt()

    }

    /**
     * Inflates the skin's tab layout with no parent, hence the lint suppression, and hides its
     * badge. The index is recorded as tabCount before addTab, so it equals the new tab's index.
     * Adding with false keeps the tab unselected.
     */
    @SuppressLint("InflateParams")
    private fun buildTab(position: TabPosition, @DrawableRes icon: Int): TabLayout.Tab {
        val tab = navBottomTabs.newTab()
        val tabLayout: View = LayoutInflater.from(_activity).inflate(HomeSkinConfig.getBottomTabLayout(), null)
        (tabLayout.findViewById<View>(R.id.tab_icon) as ImageView).setImageResource(icon)
        tabLayout.findViewById<TextView>(R.id.tab_badge)?.visibility = View.GONE
        tab.customView = tabLayout
        navTabPositions[position] = navBottomTabs.tabCount
        navBottomTabs.addTab(tab, false)
        return tab
    }

    /**
     * Uses the logger supplied by LogProducer's default.
     */
    override val log: Logger
        get() = super.log
}
