/*
 * Owns the RootNavigationActivityView built in createView and routes every badge update through
 * setBadge. setBadge finds the tab's badge TextView and shows a number, a bare dot or nothing. The
 * Settings and content-card badges are collected in the activity's lifecycleScope once the view
 * exists. The Seconds badge runs in its own job, which is started, replaced or stopped by
 * setupUnreadSecondsCountLoader, didBecomeActive and didHide.
 */
package co.prisator.marcopolo.ui.screens.home.rootNavigationTabui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.R
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.ui.screens.contacts.ContactsFragment
import co.prisator.contentCards.domain.BrazeContentCardsUseCases
import co.prisator.contentCards.ui.ContentCardsFragment
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeFragment
import co.prisator.marcopolo.ui.screens.secondsv4.homefab.ui.SecondsHomeFabFragment
import co.prisator.marcopolo.ui.screens.secondsv4.root.MySecondsFragment
import co.prisator.marcopolo.ui.screens.userSettings.badging.SettingsBadgeManager
import co.prisator.marcopolo.ui.screens.userSettings.settings.UserSettingsFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Builds the root navigation view with its tabs and keeps the tab badges (Seconds, Contacts
 * suggestions, Settings) up to date for the activity's lifetime.
 */
class RootNavigationTabUIController(
    private val _activity: RootNavigationActivity,
    private val _secondsTabScenario: RootNavigationSecondsTabScenario,
    private val _brazeContentCardsUseCases: BrazeContentCardsUseCases,
) : LogProducer {

    /**
     * The bottom tabs. analyticsValue is what the TAB SWITCH event sends.
     */
    enum class TabPosition(val analyticsValue: String) {
        /**
         * A placeholder with an empty analytics value.
         */
        None(""),
        Chats("chats"),
        Contacts("contacts"),
        Seconds("seconds"),
        ContentCards("content cards"),
        Settings("settings"),
    }

    /**
     * Null until createView; any badge update before that is dropped by setBadge.
     */
    private var _view: RootNavigationActivityView? = null
    private var _secondsBadgeJob: Job? = null

    /**
     * Built on first use from the activity's app component, with five badge providers combined
     * into one count.
     */
    private val _settingsBadgeManager: SettingsBadgeManager by lazy {
        val appComponent = _activity.getAppComponent()
        SettingsBadgeManager(
            setOf(
                appComponent.getPrivacySettingsBadgeProvider(),
                appComponent.getHelpAndAboutUsSettingsBadgeProvider(),
                appComponent.getTrashSettingsBadgeProvider(),
                appComponent.getPlusSubscriptionBadgeProvider(),
                appComponent.getProSettingsBadgeProvider(),
            )
        )
    }

    /**
     * The view is stored before the collectors launch, so their first emissions can already find
     * the tabs.
     */
    fun createView(
        homeFragment: HomeFragment,
        secondsHomeScreenButtonFragment: SecondsHomeFabFragment?,
        conversationFragment: ConversationFragment,
        secondsFragment: MySecondsFragment?,
        contentCardsFragment: ContentCardsFragment?,
    ): RootNavigationActivityView {
        val view = RootNavigationActivityView(
            _activity,
            homeFragment,
            secondsHomeScreenButtonFragment,
            conversationFragment,
            ContactsFragment(),
            secondsFragment,
            UserSettingsFragment(),
            contentCardsFragment,
        )
        _view = view

        // This collection lasts as long as the activity's lifecycleScope, and each call to
        // createView starts another one.
        _activity.lifecycleScope.launch {
            _settingsBadgeManager.badgeCount.collect { count ->
                settingsBadgeCount = count
                setBadge(TabPosition.Settings, count)
            }
        }
        // The content-card badge is collected only when that tab's fragment exists.
        if (contentCardsFragment != null) {
            _activity.lifecycleScope.launch {
                _brazeContentCardsUseCases.numberOfUnviewedCards.collect { count ->
                    setBadge(TabPosition.ContentCards, count)
                }
            }
        }
        return view
    }

    /**
     * Shows a dot on the Seconds tab while it has unwatched subscriptions. Called again each time
     * the tabs are rebuilt, so the old collection is replaced.
     */
    fun setupUnreadSecondsCountLoader(show: Boolean) {
        // The previous collection is cancelled first, so repeated calls never leave two collectors
        // writing the same badge.
        _secondsBadgeJob?.cancel()
        if (!show) {
            // With show false the badge is hidden and no collection runs.
            setBadge(TabPosition.Seconds, 0)
            return
        }
        // A visible badge is sent as -1, which setBadge draws as a dot without a number.
        _secondsBadgeJob = _activity.lifecycleScope.launch {
            _secondsTabScenario.secondsTabBadgeVisible.collect { visible ->
                setBadge(TabPosition.Seconds, if (visible) -1 else 0)
            }
        }
    }

    /**
     * Back on any tab but Chats returns to Chats; on Chats it is not consumed.
     */
    fun onBackPressed(): Boolean {
        // Back is left unconsumed when the activity is already on HOME.
        val configuration = _activity.configuration.get()
        if (configuration is RootNavigationActivity.Configuration.HOME) {
            return false
        }
        _activity.configuration.set(RootNavigationActivity.Configuration.HOME)
        return true
    }

    fun hideSuggestionsBadge() {
        setBadge(TabPosition.Contacts, 0)
    }

    fun handleSettingsTabOpening() {
        _settingsBadgeManager.onUserEnteredSettings()
    }

    /**
     * Only the Seconds collection stops here; the Settings and content-card collections keep
     * running.
     */
    fun didHide() {
        _secondsBadgeJob?.cancel()
        _secondsBadgeJob = null
    }

    /**
     * Restarts the Seconds badge only if the current view has a Seconds tab.
     */
    fun didBecomeActive() {
        if (_view?.positionForTab(TabPosition.Seconds) != null) {
            setupUnreadSecondsCountLoader(true)
        }
    }

    /**
     * count 0 hides the badge, a negative count shows it without a number.
     */
    private fun setBadge(tab: TabPosition, count: Int) {
        // Each missing piece (view, tab position, tab, custom view, badge view) ends the update
        // silently.
        val view = _view ?: return
        val position = view.positionForTab(tab) ?: return
        val badge = view.navBottomTabs.getTabAt(position)?.customView
            ?.findViewById<TextView>(R.id.tab_badge) ?: return
        if (count == 0) {
            badge.visibility = View.GONE
        } else {
            // Examples: count 3 shows "3", -1 shows an empty visible badge, 0 hides it.
            badge.text = if (count > 0) count.toString() else ""
            badge.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Shared by all instances, holding the last count any Settings collector wrote; it is 0
         * until the first emission.
         */
        private var settingsBadgeCount = 0

        @JvmStatic
        fun getSettingsBadgeCount(): Int = settingsBadgeCount
    }
}
