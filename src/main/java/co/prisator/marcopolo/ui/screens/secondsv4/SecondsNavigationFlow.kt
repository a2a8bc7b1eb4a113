/*
 * Drives navigation for the Seconds feature on one stack-based controller that is bound to the
 * given fragment manager. At construction it registers path-to-fragment routes and then starts the
 * controller. After that, screen callbacks become pushes, resets or single back steps on that one
 * shared stack. Tab switches go through the shared configuration property. Most entry points also
 * turn their referrer into a welcome source and start a lifecycle-bound check that may show the
 * welcome dialog, and only the latest such check is kept alive.
 */
package co.prisator.marcopolo.ui.screens.secondsv4

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.prisator.common.rx.Property
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.AlbumReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsAlbumListReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsShareLinkInfoReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsTabReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsWelcomeSource
import co.prisator.marcopolo.ui.navigation.NavAction
import co.prisator.marcopolo.ui.navigation.Route
import co.prisator.marcopolo.ui.navigation.RouteRegistry
import co.prisator.marcopolo.ui.navigation.StackNavController
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.seconds.sharingModel.SecondsSharingModelContactFragment
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsAlbumPlaybackFragment
import co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback.SecondsPoloReplyRecorderFragment
import co.prisator.marcopolo.ui.screens.secondsv4.homefab.ui.SecondsHomeFabFragment
import co.prisator.marcopolo.ui.screens.secondsv4.onboarding.SecondsOnboardingUseCasesIntf
import co.prisator.marcopolo.ui.screens.secondsv4.onboarding.SecondsWelcomeDialogFragment
import co.prisator.marcopolo.ui.screens.secondsv4.playback.SecondsPlaybackFragment
import co.prisator.marcopolo.ui.screens.secondsv4.requestSubscription.SecondsRequestSubscriptionFragment
import co.prisator.marcopolo.ui.screens.secondsv4.root.MySecondsFragment
import co.prisator.marcopolo.ui.screens.secondsv4.settings.SecondsSettingsFragment
import co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui.SecondsAlbumPrivacyFragment
import co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui.SecondsImmutableSubscriberListFragment
import co.prisator.marcopolo.ui.screens.secondsv4.settings.concactus.SecondsContactUsFragment
import co.prisator.marcopolo.ui.screens.secondsv4.settings.faq.SecondsFAQFragment
import co.prisator.marcopolo.ui.screens.secondsv4.share.SecondsShareLinkFragmentV4
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsSubscriptionsFragment
import co.prisator.marcopolo.ui.widgets.WebViewFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One instance serves the navigation callbacks of several Seconds fragments, so every screen they
 * open lands on the same back stack. The class is open, so it can be subclassed.
 */
open class SecondsNavigationFlow(
    private val configuration: Property<RootNavigationActivity.Configuration>,
    private val fragmentManager: FragmentManager,
    private val lifecycleOwner: LifecycleOwner,
    private val onboardingUseCases: SecondsOnboardingUseCasesIntf
) : MySecondsFragment.NavigationFlow,
        SecondsPlaybackFragment.NavigationFlow,
        SecondsAlbumPlaybackFragment.NavigationFlow,
        SecondsSubscriptionsFragment.NavigationFlow,
        SecondsSettingsFragment.NavigationFlow,
        SecondsAlbumPrivacyFragment.NavigationFlow,
        SecondsHomeFabFragment.NavigationFlow {

    /**
     * All pushes, resets and back steps in this class go through this controller. It is tied to
     * the root stack stub view id, so its stack is the one the activity hosts.
     */
    private val navController = StackNavController(R.id.root_navigation_stack_nav_fragment_stub)

    /**
     * Holds the most recent welcome-check coroutine so the next check can cancel it. It is null
     * until the first check is launched.
     */
    private var welcomeJob: Job? = null

    init {
        // Routes go into the global RouteRegistry every time an instance is built. Both
        // playbackReportProblem and settingsContactUs map to SecondsContactUsFragment, so those
        // two paths open the same screen class, and only the arguments pushed with each one
        // differ.
        RouteRegistry.registerRoutes(
            Route(
                RootNavPath.subscriptionsList,
                SecondsSubscriptionsFragment::class
            ),
            Route(
                RootNavPath.playbackReportProblem,
                SecondsContactUsFragment::class
            ),
            Route(
                RootNavPath.albumPlayback,
                SecondsAlbumPlaybackFragment::class
            ),
            Route(
                RootNavPath.poloReply,
                SecondsPoloReplyRecorderFragment::class
            ),
            Route(
                RootNavPath.requestSubscription,
                SecondsRequestSubscriptionFragment::class
            ),
            Route(
                RootNavPath.settings,
                SecondsSettingsFragment::class
            ),
            Route(
                RootNavPath.settingsAlbumPrivacy,
                SecondsAlbumPrivacyFragment::class
            ),
            Route(
                RootNavPath.settingsAlbumPrivacyContacts,
                SecondsSharingModelContactFragment::class
            ),
            Route(
                RootNavPath.settingsAlbumPrivacyImmutableSubscriberList,
                SecondsImmutableSubscriberListFragment::class
            ),
            Route(
                RootNavPath.settingsFAQ,
                SecondsFAQFragment::class
            ),
            Route(
                RootNavPath.settingsContactUs,
                SecondsContactUsFragment::class
            ),
            Route(
                RootNavPath.settingsShareLink,
                SecondsShareLinkFragmentV4::class
            ),
            Route(
                RootNavPath.secondsWebView,
                WebViewFragment::class
            )
        )

        // Called after the routes are registered, so the controller starts with the full route
        // table available for later pushes.
        navController.onCreate(fragmentManager)
    }

    /**
     * Path keys shared by the route table and every NavAction.Builder call, so each screen is
     * looked up by these exact strings. The nesting of paths, such as album-privacy/open-contacts
     * under settings, follows the order in which the screens open.
     */
    object RootNavPath {
        const val subscriptionsList = "/seconds/subscriptions-list"
        const val settings = "/seconds/settings"
        const val settingsAlbumPrivacy = "/seconds/settings/album-privacy"
        const val settingsAlbumPrivacyContacts = "/seconds/settings/album-privacy/open-contacts"
        const val settingsAlbumPrivacyImmutableSubscriberList =
            "/seconds/settings/album-privacy/immutable-subscriber-list"
        const val settingsFAQ = "/seconds/settings/seconds-faq"
        const val settingsContactUs = "/seconds/settings/seconds-contact-us"
        const val settingsShareLink = "/seconds/settings/share-link"
        const val secondsWebView = "/seconds/web-view"
        const val requestSubscription = "/seconds/request-subscription"
        const val albumPlayback = "/seconds/album-playback"
        const val poloReply = "/seconds/album-playback/polo-reply"
        const val playbackReportProblem = "/seconds/playback-report-problem"
    }

    // Checks again each time the lifecycle reaches STARTED
    private fun showWelcomeScreenIfNeeded(referrer: SecondsWelcomeSource): Job {
        // Each call cancels the previous check, then launches a new coroutine and returns its Job.
        // The coroutine ends with the owner's lifecycleScope, and the dialog is shown with a fixed tag.
        welcomeJob?.cancel()
        return lifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle suspends until the lifecycle is destroyed. The launched coroutine
            // therefore stays alive until the next call cancels it or the owner is destroyed, and
            // it runs the check again on every return to STARTED.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The onboarding use cases decide whether to show the dialog. If they still return
                // true after a restart, the dialog is shown again.
                if (onboardingUseCases.shouldShowWelcomeScreen()) {
                    SecondsWelcomeDialogFragment.newInstance(referrer)
                            .show(fragmentManager, "SecondsWelcomeDialogFragment")
                }
            }
        }.also { welcomeJob = it }
    }

    /**
     * Only acts when the current configuration is not already SECONDS. For example, with
     * configuration already SECONDS and referrer PUSH, nothing is set and no welcome check starts.
     */
    private fun showSecondsTab(tabReferrer: SecondsTabReferrer) {
        if (configuration.get() !is RootNavigationActivity.Configuration.SECONDS) {
            configuration.set(
                RootNavigationActivity.Configuration.SECONDS(
                    tabReferrer
                )
            )
            // Translates the tab referrer into a welcome source. For example, SECONDS_HOME_FAB
            // gives HOME_SCREEN_BUTTON and PUSH gives NOTIFICATION_TAP, while any other referrer,
            // such as ALBUM_PLAYBACK, falls to MY_SECONDS.
            val source = when (tabReferrer) {
                SecondsTabReferrer.SECONDS_HOME_FAB -> {
                    SecondsWelcomeSource.HOME_SCREEN_BUTTON
                }
                SecondsTabReferrer.PUSH -> {
                    SecondsWelcomeSource.NOTIFICATION_TAP
                }
                SecondsTabReferrer.SHARE_LINK -> {
                    SecondsWelcomeSource.SHARE_LINK
                }
                else -> {
                    SecondsWelcomeSource.MY_SECONDS
                }
            }
            showWelcomeScreenIfNeeded(source)
        }
    }

    /**
     * Public entry point for callers outside the fragment callbacks; it has the same tab-switch
     * and welcome-check behaviour as the private helper.
     */
    fun onShowSecondsTab(tabReferrer: SecondsTabReferrer) {
        this.showSecondsTab(tabReferrer)
    }

    /**
     * The tab switch runs before the album push, so up to two welcome checks start and the second
     * cancels the first. For example, with the tab not yet SECONDS, tabReferrer PUSH and
     * albumReferrer SHARE_LINK, a NOTIFICATION_TAP check starts and is then replaced by a
     * SHARE_LINK check.
     */
    fun onShowSecondsAlbum(
        publisherXid: String,
        albumReferrer: AlbumReferrer,
        tabReferrer: SecondsTabReferrer
    ) {
        showSecondsTab(tabReferrer)
        onSecondsSubscriptionItemClicked(publisherXid, albumReferrer)
    }

    // Root Seconds Tab Callbacks
    override fun onMySecondsSubscriptionsClicked() {
        // The SECONDS_TAB list referrer maps to the MY_SECONDS welcome source inside
        // openSubscriptionAlbums.
        openSubscriptionAlbums(SecondsAlbumListReferrer.SECONDS_TAB)
    }

    override fun onMySecondsSettingsClicked() {
        // Settings is pushed with a slide-up transition and the overlay flag. Every screen below
        // settings in this class is pushed the same way.
        navController.push(NavAction.Builder(RootNavPath.settings)
                .setTransition(NavAction.slideUpTransition)
                .setOverlay(true)
                .build())
    }

    /**
     * Opens the share-link screen from My Seconds with only the OWN_ALBUM_PLAYBACK referrer. The
     * settings variant below also passes a link string.
     */
    override fun onMySettingsShareALinkClicked() {
        navController.push(
            NavAction.Builder(RootNavPath.settingsShareLink)
                .setTransition(NavAction.slideUpTransition)
                .setArgs(
                        SecondsShareLinkFragmentV4.buildArguments(SecondsShareLinkInfoReferrer.OWN_ALBUM_PLAYBACK)
                )
                .setOverlay(true)
                .build()
        )
    }

    // My Seconds Subscriptions Callbacks
    override fun onSecondsSubscriptionCloseButtonClicked() {
        // Resets the whole stack instead of stepping back one screen, so every screen pushed above
        // the subscriptions list is dropped along with it.
        navController.reset()
    }

    /**
     * Album playback is pushed without the overlay flag, unlike the settings screens. It is then
     * followed by a welcome check for this referrer, which cancels any check already running.
     */
    override fun onSecondsSubscriptionItemClicked(userXid: String, albumReferrer: AlbumReferrer) {
        val args = SecondsAlbumPlaybackFragment.buildArguments(
                userXid,
                albumReferrer
            )
        navController.push(
            NavAction.Builder(RootNavPath.albumPlayback)
                .setArgs(args)
                .setTransition(NavAction.slideUpTransition)
                .build()
        )
        // Referrers without a case here, that is any value other than these four, give the OTHER
        // welcome source.
        val welcomeSource = when (albumReferrer) {
            AlbumReferrer.HOME_SCREEN_BUTTON -> SecondsWelcomeSource.HOME_SCREEN_BUTTON
            AlbumReferrer.CONVERSATION_STORYLINE -> SecondsWelcomeSource.CONVERSATION_STORYLINE
            AlbumReferrer.NOTIFICATION_TAP -> SecondsWelcomeSource.NOTIFICATION_TAP
            AlbumReferrer.SHARE_LINK -> SecondsWelcomeSource.SHARE_LINK
            else -> SecondsWelcomeSource.OTHER
        }
        showWelcomeScreenIfNeeded(welcomeSource)
    }

    /**
     * The tab configuration is set first and the stack is cleared after, so the Seconds tab
     * appears with no screens pushed above it. The switch and its welcome check happen only if
     * another tab was active.
     */
    override fun onSecondsSubscriptionCurrentUserClicked() {
        showSecondsTab(SecondsTabReferrer.CURRENT_USER_ALBUM_TILE)
        navController.reset()
    }

    override fun onSecondsSubscriptionPlusButtonClicked() {
        navController.push(
            NavAction.Builder(RootNavPath.requestSubscription)
                .setTransition(NavAction.slideUpTransition)
                .setOverlay(true)
                .build()
        )
    }

    // Playback Callbacks
    override fun onPoloReplyButtonClicked(second: SecondIntf) {
        // The tapped second goes to the reply recorder through its fragment arguments.
        navController.push(
            NavAction.Builder(RootNavPath.poloReply)
                .setArgs(SecondsPoloReplyRecorderFragment.buildArguments(second))
                .setTransition(NavAction.slideUpTransition)
                .setOverlay(true)
                .build()
        )
    }

    /**
     * The report-problem route reuses the contact-us fragment. The second and its subscription
     * flag go in its arguments.
     */
    override fun onSecondsPlaybackReportProblemClicked(second: SecondIntf, isInSubscription: Boolean) {
        val args = SecondsContactUsFragment.buildArguments(
                second,
                isInSubscription
        )
        navController.push(
            NavAction.Builder(RootNavPath.playbackReportProblem)
                .setArgs(args)
                .setTransition(NavAction.slideUpTransition)
                .setOverlay(true)
                .build()
        )
    }

    /**
     * Steps back a single screen, whereas the subscriptions close button resets the whole stack.
     */
    override fun onSecondsAlbumPlaybackCloseButtonClicked() {
        navController.goBack()
    }

    /**
     * ALBUM_PLAYBACK has no case of its own in showSecondsTab, so if the tab switch happens, the
     * welcome source is MY_SECONDS. The stack is then cleared so the tab root is visible.
     */
    override fun onSecondsAlbumPlaybackEOPTakeASecondClicked() {
        showSecondsTab(SecondsTabReferrer.ALBUM_PLAYBACK)
        navController.reset()
    }

    /**
     * Pushes the subscriptions list, passing the list referrer in its arguments. It then starts a
     * welcome check: SECONDS_TAB gives MY_SECONDS, HOME_FAB gives HOME_SCREEN_BUTTON, and any
     * other value gives OTHER.
     */
    private fun openSubscriptionAlbums(albumListReferrer: SecondsAlbumListReferrer) {
        navController.push(
            NavAction.Builder(RootNavPath.subscriptionsList)
                .setArgs(SecondsSubscriptionsFragment.buildArguments(albumListReferrer))
                .setTransition(NavAction.slideUpTransition)
                .build())
        val welcomeSource = when (albumListReferrer) {
            SecondsAlbumListReferrer.SECONDS_TAB -> SecondsWelcomeSource.MY_SECONDS
            SecondsAlbumListReferrer.HOME_FAB -> SecondsWelcomeSource.HOME_SCREEN_BUTTON
            else -> SecondsWelcomeSource.OTHER
        }
        showWelcomeScreenIfNeeded(welcomeSource)
    }

    // Settings callbacks
    override fun onSecondsSettingsPrivacyClicked() {
        navController.push(
            NavAction.Builder(RootNavPath.settingsAlbumPrivacy)
                .setTransition(NavAction.slideUpTransition)
                .setOverlay(true)
                .build()
        )
    }

    override fun onSecondsSettingsFAQClicked() {
        navController.push(
            NavAction.Builder(RootNavPath.settingsFAQ)
                .setTransition(NavAction.slideUpTransition)
                .setOverlay(true)
                .build()
        )
    }

    /**
     * Opens the settings contact-us route, which is registered with the same fragment class as the
     * playback report-problem route.
     */
    override fun onSecondsSettingsFeedbackClicked(title: String, initialText: String) {
        navController.push(
            NavAction.Builder(RootNavPath.settingsContactUs)
                .setTransition(NavAction.slideUpTransition)
                .setOverlay(true)
                .build()
        )
    }

    /**
     * Passes the link string together with the SETTINGS referrer, so the share screen can tell
     * this entry apart from the My Seconds one.
     */
    override fun onSecondsSettingsShareALinkClicked(shareLink: String) {
        navController.push(
            NavAction.Builder(RootNavPath.settingsShareLink)
                .setTransition(NavAction.slideUpTransition)
                .setArgs(
                        SecondsShareLinkFragmentV4.buildArguments(
                                shareLink,
                                SecondsShareLinkInfoReferrer.SETTINGS
                        )
                )
                .setOverlay(true)
                .build()
        )
    }

    /**
     * Opens the contacts screen registered under the album-privacy path, as an overlay above the
     * privacy screen.
     */
    override fun onSecondsAlbumPrivacyOpenContacts() {
        navController.push(
            NavAction.Builder(RootNavPath.settingsAlbumPrivacyContacts)
                .setTransition(NavAction.slideUpTransition)
                .setOverlay(true)
                .build()
        )
    }

    /**
     * Opens the read-only subscriber list registered under the album-privacy path.
     */
    override fun onSecondsViewEveryoneIKnowClicked() {
        navController.push(
            NavAction.Builder(RootNavPath.settingsAlbumPrivacyImmutableSubscriberList)
                .setTransition(NavAction.slideUpTransition)
                .setOverlay(true)
                .build()
        )
    }

    /**
     * The web-view route carries a title string resource and a fixed support page address in its
     * arguments.
     */
    override fun onSecondsAlbumPrivacyLearnMoreClicked() {
        val args = WebViewFragment.buildArguments(
                R.string.seconds_sharing_model_album_privacy_learn_more_title,
                "https://support.app.example/article/122-seconds#invite"
        )
        navController.push(
            NavAction.Builder(RootNavPath.secondsWebView)
                .setTransition(NavAction.slideUpTransition)
                .setArgs(args)
                .setOverlay(true)
                .build()
        )
    }

    // SecondsHomeFabFragment callbacks
    override fun onSecondsFabTakeASecondClicked() {
        // The recorder entry only switches tabs. If the Seconds tab is already active, this call
        // has no visible effect.
        openSecondsRecorder(SecondsTabReferrer.SECONDS_HOME_FAB)
    }

    override fun onSecondsFabWatchMultipleSecondsClicked() {
        // The HOME_FAB list referrer maps to the HOME_SCREEN_BUTTON welcome source.
        openSubscriptionAlbums(SecondsAlbumListReferrer.HOME_FAB)
    }

    override fun onSecondsFabWatchASecondClicked(userXid: String) {
        // Uses the same path as a subscription-list tap, with HOME_SCREEN_BUTTON as the album
        // referrer.
        openSingleSubscriptionAlbum(userXid, AlbumReferrer.HOME_SCREEN_BUTTON)
    }

    // Trigger helper

    fun openSecondsRecorder(referrer: SecondsTabReferrer) {
        // No route is pushed here; the result is a tab switch plus a possible welcome check, and
        // it happens only when another tab was active.
        showSecondsTab(referrer)
    }

    fun openSingleSubscriptionAlbum(userXid: String, referrer: AlbumReferrer) {
        // Unlike onShowSecondsAlbum, this does not switch tabs first. It pushes the album onto
        // whatever stack is current.
        onSecondsSubscriptionItemClicked(userXid, referrer)
    }

    fun clearBackStack() {
        // Drops every pushed screen on the shared stack without changing the tab configuration.
        navController.reset()
    }

    fun shouldRootNavigationActivityIgnoreBackPress(): Boolean {
        // Returns the controller's canGoBack result, which is true when pushed screens remain on
        // the stack.
        return navController.canGoBack()
    }

    fun backStackHasSecondsFragment() : Boolean {
        // Stays false when the controller has no current fragment.
        var secondsFragmentIsInBackStack = false
        navController.currentFragment?.let {
            // Matches by a case-sensitive substring of the simple class name. For example,
            // SecondsFAQFragment gives true, while WebViewFragment gives false even when it was
            // opened from Seconds settings.
            secondsFragmentIsInBackStack = it.javaClass.simpleName.contains("Second")
        }
        return secondsFragmentIsInBackStack
    }
}
