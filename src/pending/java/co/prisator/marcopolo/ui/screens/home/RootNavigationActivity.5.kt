package co.prisator.marcopolo.ui.screens.home

import android.app.Dialog
import android.app.NotificationManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import co.prisator.common.rx.Property
import co.prisator.common.utils.Events
import co.prisator.common.utils.differenceInDays
import co.prisator.common.utils.getLog
import co.prisator.contentCards.ui.ContentCardsFragment
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.notifications.NotificationChannelId
import co.prisator.marcopolo.notifications.getDisabledNotificationChannels
import co.prisator.marcopolo.notifications.getEnabledNotificationChannels
import co.prisator.marcopolo.push.FCMManager
import co.prisator.marcopolo.ui.navigation.StackNavController
import co.prisator.marcopolo.ui.screens.accountAccess.AccountFeatures
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeFragment
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationActivityView
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationTabUIController
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsNavHost
import co.prisator.marcopolo.ui.screens.secondsv4.homefab.ui.SecondsHomeFabFragment
import co.prisator.marcopolo.ui.screens.secondsv4.root.MySecondsFragment
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavHost
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.TestBotConversation
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.liveDataBoolean
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPurchase
import com.squareup.otto.Subscribe
import java.time.Instant
import kotlinx.coroutines.launch
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class RootNavigationActivity :
    BaseNotificationActionBarActivity(),
    RecorderPlayerView.Holder,
    PlayerView.Holder,
    OnHomeInteractionListener,
    ConversationFragment.OnConversationInteractionListener,
    ConversationNavHost,
    SecondsNavHost,
    SettingsNavHost,
    StorageHubNavHost {

    companion object {
        // When set, the next app-backgrounded event is skipped once and the configuration is kept.
        var ignoreNextAppBackgroundedEvent = false
    }

    private var _secondsHomeScreenButtonFragment: SecondsHomeFabFragment? = null
    private var _secondsFragment: MySecondsFragment? = null

    private var homeFragment: HomeFragment? = null
    private var conversationFragment: ConversationFragment? = null

    /**
     * Starts as NONE and becomes HOME on the first willShow.
     */
    private val configuration = Property<Configuration>(Configuration.NONE)

    private var _tabUIController: RootNavigationTabUIController? = null
    private var _view: RootNavigationActivityView? = null

    /**
     * Time of the last back press that passed the one-second check, in milliseconds; 0 until one
     * does.
     */
    private var _lastBackPress: Long = 0
    private var _appEnteringBackgroundListener: Any? = null
    /**
     * Set together with _initialConfiguration, both in onCreate and when the app goes to the
     * background.
     */
    private var _needsInitialConfiguration = false
    private var _initialConfiguration: Configuration? = null
    private var _bannerUpsellXPVariant: AnalyticSchema.Properties.SubPlusOfferVariant? = null
    private var _groupInviteDialog: Dialog? = null
    private var _takeoverAlertDialogPurchase: SubscriptionPurchase? = null

    private val _navController = StackNavController(
        R.id.root_navigation_stack_nav_fragment_stub,
        true
    )

    private var _contentCardsFragment: ContentCardsFragment? = null

    private val accountAccessManager: AccountFeatures

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val currentUser = ApplicationIntf.getUserManager()?.getCurrentUser()
        if (currentUser == null) {
            // Without a signed-in user there is nothing to show here.
            finish()
            return
        }

        _navController.onCreate(supportFragmentManager)

        var hadPushAction = false
        // The push is handled before HomeFragment is created so the fragment can be told whether
        // one arrived.
        if (MPApplication.getInstance().notificationManager.isPushAction(intent.action ?: "")) {
            handlePushAction(intent)
            hadPushAction = true
        }

        this.homeFragment = HomeFragment.newInstance(hadPushAction)

        _secondsFragment = MySecondsFragment()
        _secondsHomeScreenButtonFragment = SecondsHomeFabFragment()
        conversationFragment = ConversationFragment()

        _tabUIController = RootNavigationTabUIController(
            this,
            getAppComponent().rootNavigationSecondsTabScenario,
            getAppComponent().brazeContentCardsUseCases
        )

        // When the For You tab is killed, no content cards fragment exists and the view receives
        // null.
        if (!FeatureManager.killForYouTabAndroid.get()) {
            _contentCardsFragment = ContentCardsFragment.newInstance()
        }

        val tabUIController = _tabUIController!!

        _view = tabUIController.createView(
            homeFragment!!,
            _secondsHomeScreenButtonFragment,
            conversationFragment!!,
            _secondsFragment,
            _contentCardsFragment
        )

        val rootNavActivity = this

        _view!!.setOnTabAddedListener {
            val tab = rootNavActivity._tabUIController!!
            tab.setupUnreadSecondsCountLoader(true)
        }

        val testBotConversation = TestBotConversation(activity = this)
        conversationFragment!!.setTestBotConversation(testBotConversation)

        setContentView(_view)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(
                true
            ) {
                override fun handleOnBackPressed() {
                    // Nested flows that want the press or can go back get it through the dispatcher.
                    if (secondsNavigationFlow.shouldRootNavigationActivityIgnoreBackPress() ||
                        settingsNavigationFlow.canGoBack() ||
                        storageHubNavigationFlow.canGoBack()
                    ) {
                        // Disabling this callback before re-dispatching lets the dispatcher skip
                        // it and reach the next callback or the default handling, rather than
                        // calling back into this one. It is re-enabled straight after.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    } else {
                        val curTime = System.currentTimeMillis()
                        // Presses within a second of the last handled one are ignored.
                        if (_lastBackPress + 1000 <= curTime) {
                            _lastBackPress = System.currentTimeMillis()
                            if (configuration.get() is Configuration.CONVERSATION) {
                                // A non-null result from the conversation fragment becomes the new
                                // configuration. A null result leaves the configuration unchanged.
                                getConversationFragment()!!.onBackPressed()?.let { configuration.set(it) }
                            } else {
                                // Back goes to the default dispatcher only when the tab controller
                                // did not consume it.
                                if (!_tabUIController!!.onBackPressed()) {
                                    try {
                                        isEnabled = false
                                        onBackPressedDispatcher.onBackPressed()
                                        isEnabled = true
                                    } catch (e: IllegalStateException) {
                                        // Ignored; the press is dropped.
                                    }
                                }
                            }
                        }
                    }
                }
            }
        )

        // Leaving the conversation configuration clears it here. Switching to HOME also clears the
        // fragment's own conversation.
        _view!!.viewObservable.bind(configuration) { config: Configuration? ->
            if (config !is Configuration.CONVERSATION) {
                clearConversation()
            }
            if (config is Configuration.PEOPLE_TAB) {
                _tabUIController!!.hideSuggestionsBadge()
            }
            if (config is Configuration.SETTINGS_TAB) {
                _tabUIController!!.handleSettingsTabOpening()
            }
            if (config is Configuration.HOME) {
                conversationFragment!!.clearConversation()
            }
        }

        FCMManager.getInstance().checkPlayServices(this)

        PermissionsUtils.updateContactPermissionStatusIfNecessary()

        _appEnteringBackgroundListener = object : Any() {
            @Subscribe
            fun appEnteringBackground(event: Events.AppEnteringBackground?) {
                // This flag is one-shot: it is reset on first use, so only a single background
                // event is skipped.
                if (ignoreNextAppBackgroundedEvent) {
                    ignoreNextAppBackgroundedEvent = false
                    return
                }

                // Keep the current state while a conversation plays in the background.
                if (!(configuration.get() is Configuration.CONVERSATION && getConversationFragment()!!.backgroundPlaybackInProgress())) {
                    _needsInitialConfiguration = true

                    // A conversation (or no configuration) falls back to home.
                    val currentConfiguration = configuration.get()
                    // The configuration to return to after backgrounding. It is never CONVERSATION
                    // or NONE.
                    _initialConfiguration =
                        if (currentConfiguration is Configuration.CONVERSATION || currentConfiguration is Configuration.NONE) {
                            Configuration.HOME
                        } else {
                            currentConfiguration
                        }
                }
            }
        }

        EventBus.getInstance().register(_appEnteringBackgroundListener)

        // A fresh activity always starts out targeting HOME.
        _needsInitialConfiguration = true
        _initialConfiguration = Configuration.HOME

        // The variant is restored only while the experiment runs and the saved state actually
        // contains it.
        if (isRunningBannerUpsellXP) {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("SAVED_BANNER_UPSELL_VARIANT")) {
                    val bundleSubPlusOfferVariant =
                        savedInstanceState.getSerializable("SAVED_BANNER_UPSELL_VARIANT")
                    _bannerUpsellXPVariant = bundleSubPlusOfferVariant as AnalyticSchema.Properties.SubPlusOfferVariant?
                }
            }
        }

        // The referrer is read with a safe cast, so a missing or mismatched entry skips restoring
        // the purchase.
        val referrer = savedInstanceState?.getSerializable(
            "TAKEOVER_ALERT_DIALOG_PURCHASE_REFERRER"
        ) as? AnalyticSchema.Properties.SubPlusOfferReferrer

        if (referrer != null) {
            val subscriptionProductId =
                savedInstanceState!!.getString("TAKEOVER_ALERT_DIALOG_PURCHASE_PRODUCT_ID")

            // Without a known product the purchase can't be recreated.
            val product = subscriptionProductId?.let {
                Product.fromProductId(it)
            }

            // Both a stored product id and a product matching it are needed. Otherwise no purchase
            // is restored.
            _takeoverAlertDialogPurchase =
                if (subscriptionProductId != null && product != null) {
                    SubscriptionPurchase.create(
                        product = product,
                        referrer = referrer,
                        paidProductManager = MPApplication.getInstance().appComponent.paidProductManager
                    )
                } else {
                    null
                }
        }

        // Refresh the options menu whenever one of these flags changes.
        for (key in listOf(
            "SHOW_GIVE_PLUS_PASS_HIGHLIGHTED_BUTTON",
            "SHOW_TRY_BCAST_HIGHLIGHTED_BUTTON",
            "TRY_BCAST_HOME_TOOLTIP_DISMISSED",
            "BCAST_SHOULD_BADGE_HOME_NEW_CHAT"
        )) {
            // Observing with this activity as owner stops the updates once it is destroyed.
            Preferences.getInstance().liveDataBoolean(key).observe(this) { invalidateOptionsMenu() }
        }

        // The action string is compared verbatim, so it must match the sender's action exactly.
        if (intent.action == "co.happbits.marcopolo.INTENT_ACTION_FUX_OPEN_CONVERATION") {
            val extras = intent.extras
            if (extras != null) {
                // Runs in lifecycleScope, so the work is cancelled if the activity is destroyed.
                lifecycleScope.launch {
                    handleFuxOpenConversation(extras)
                }
            }
            // Clearing the action keeps this intent from opening the conversation again if it is
            // checked later.
            intent.action = null
        }
    }

    /**
     * Volume keys unmute playback. The event still goes to super, so normal volume handling runs
     * as well.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.mute(false)
            playbackLegacyAnalytics?.onHardwareUnmute()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The null checks are needed because onCreate can finish early without creating the view or
     * the listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (_view != null) {
            _view!!.destroyView()
        }
        if (_appEnteringBackgroundListener != null) {
            // Unregistering keeps the event bus from holding this activity and delivering events
            // to it after destroy.
            EventBus.getInstance().unregister(_appEnteringBackgroundListener)
            _appEnteringBackgroundListener = null
        }
    }

    /**
     * Reports only transitions between the stored lists and the current state. With nothing stored
     * yet, no analytics fire; the current lists are still saved as the baseline for the next
     * check.
     */
    private fun checkForChannelChanges() {
        @Suppress("UNCHECKED_CAST")
        val previouslyEnabledChannels = getAppComponent().preferences.getObject("ENABLED_NOTIFICATION_CHANNELS") as List<NotificationChannelId>?
        @Suppress("UNCHECKED_CAST")
        val previouslyDisabledChannels = getAppComponent().preferences.getObject("DISABLED_NOTIFICATION_CHANNELS") as List<NotificationChannelId>?

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val currentEnabledChannels = notificationManager.getEnabledNotificationChannels()
        val currentDisabledChannels = notificationManager.getDisabledNotificationChannels()
        // A channel found in neither stored list is never reported, even if its state is now
        // known.
        NotificationChannelId.values().forEach { channel ->
            if (previouslyEnabledChannels?.contains(channel) == true &&
                currentDisabledChannels.contains(channel)
            ) {
                getAppComponent().notificationAnalytics.channelDisabled(channel.name)
            } else if (previouslyDisabledChannels?.contains(channel) == true &&
                currentEnabledChannels.contains(channel)
            ) {
                getAppComponent().notificationAnalytics.channelEnabled(channel.name)
            }
        }
        getAppComponent().preferences.setObject("ENABLED_NOTIFICATION_CHANNELS", currentEnabledChannels)
        getAppComponent().preferences.setObject("DISABLED_NOTIFICATION_CHANNELS", currentDisabledChannels)
    }

    /**
     * Ensures the seconds tab is present and reports notification-channel changes on every show. A
     * NONE configuration is promoted to HOME here.
     */
    override fun willShow() {
        super.willShow()
        _view!!.ensureSecondsTab()
        checkForChannelChanges()
        if (configuration.get() is Configuration.NONE) {
            configuration.set(Configuration.HOME)
        }
    }

    override fun didHide() {
        super.didHide()
        // The group invite dialog is dismissed and dropped while hidden.
        if (_groupInviteDialog != null) {
            _groupInviteDialog!!.dismiss()
            _groupInviteDialog = null
        }
        if (_tabUIController != null) {
            _tabUIController!!.didHide()
        }
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        if (_tabUIController != null) {
            _tabUIController!!.didBecomeActive()
        }

        if (accountAccessManager.shouldShowNumberVerification()) {
            showNumberVerificationDialog()
        }

        // When becoming active, playback switches back from background mode. This only happens for
        // plans with background audio.
        if (getSubscriptionPlanFeatures().isBackgroundAudioEnabled) {
            if (conversationFragment != null) {
                conversationFragment!!.switchToBackgroundPlayback(false)
            }

            val storageHubPlaybackFragment =
                getCurrentlyActiveStorageHubPlaybackFragment()
            storageHubPlaybackFragment?.switchToBackgroundPlayback(false)
        }

        val lastRefresh = getAppComponent().paidProductManager.getProductStatusLastUpdatedAt()

        // Refresh the product status at most once a day.
        if (lastRefresh != null) {
            // A refresh runs only when differenceInDays reports more than zero between the last
            // update and now. If there has never been an update (null), no refresh is triggered
            // here.
            if (lastRefresh.differenceInDays(Instant.now()) > 0L) {
                getLog().info("Triggering subscriptions/info from daily refresh")
                getAppComponent()
                    .paidProductManager
                    .updateProductStatus()
            }
        }

        if (FeatureManager.showInAppMessagesAndroid.get()) {
            getAppComponent().paidProductManager.showInAppMessages(this)
        }
    }

    override fun willBecomeInactive() {
        super.willBecomeInactive()
        // Playback is switched to background mode on every deactivation, whatever the plan.
        if (conversationFragment != null) {
            conversationFragment!!.switchToBackgroundPlayback(true)
        }
        val storageHubPlaybackFragment =
            getCurrentlyActiveStorageHubPlaybackFragment()
        storageHubPlaybackFragment?.switchToBackgroundPlayback(true)
    }

}
