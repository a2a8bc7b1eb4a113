/*
 * Keeps one Property<Configuration> as the single record of what the main screen shows, and lets a
 * view binding react to every change. Intents, activity results and stored deep links are consumed
 * in setDisplayConfiguration, in a fixed order: handlePendingIntent first, then any stored
 * activity result, then the saved initial configuration, then preference-backed deep links. Most
 * routes end in configuration.set, in starting another activity, or in
 * doShowConversationWithCheck. That method runs the approval check and the generated camera and
 * microphone permission check before showConversation loads the conversation fragment. Lifecycle
 * hooks and an event-bus listener decide which configuration is restored and when background
 * playback switches on or off.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.contracts.datalayer.data.ConversationId
import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.MainThread
import androidx.appcompat.app.ActionBar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import co.prisator.analyticschema.ContactUsSource
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.common.rx.Property
import co.prisator.common.rx.awaitTask
import co.prisator.common.utils.Events
import co.prisator.common.utils.differenceInDays
import co.prisator.common.utils.log
import co.prisator.common.utils.log
import co.prisator.contentCards.ui.ContentCardsFragment
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.NotificationDisplayCheckReason
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UiMode
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.hbmx.ConnectionManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.logging.StartupTiming
import co.prisator.marcopolo.notifications.getDisabledNotificationChannels
import co.prisator.marcopolo.notifications.getEnabledNotificationChannels
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.Reaction
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.VideoResponse
import co.prisator.marcopolo.monetization.ui.attentionSeeking.takeovers.subscriptionExpired.ui.SubscriptionExpiredTakeoverActivity
import co.prisator.marcopolo.notifications.NotificationChannelId
import co.prisator.marcopolo.notifications.PendingRebootIntentData
import co.prisator.marcopolo.notifications.getDisabledNotificationChannels
import co.prisator.marcopolo.notifications.getEnabledNotificationChannels
import co.prisator.marcopolo.push.FCMManager
import co.prisator.marcopolo.push.getConversationId
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.growth.TransparentUpsellActivity
import co.prisator.marcopolo.ui.navigation.StackNavController
import co.prisator.marcopolo.ui.screens.accountAccess.AccountFeatures
import co.prisator.marcopolo.ui.screens.accountAccess.recoupling.AccountRecouplingActivity
import co.prisator.marcopolo.ui.screens.accountAccess.recoupling.AccountRecouplingDialog
import co.prisator.marcopolo.ui.screens.accountAccess.recoupling.AccountRecouplingDialogListener
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.create.BroadcastCreateConfiguration
import co.prisator.marcopolo.ui.screens.broadcast.create.CreateBroadcastFlow
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.forwardMessage.PoloShareConversationPickerActivity
import co.prisator.marcopolo.ui.screens.groups.GroupShareJoinDialog
import co.prisator.marcopolo.ui.screens.groups.create.GroupCreateActivity
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationNavigationFlow
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeFragment
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.HomeSkinConfig
import co.prisator.marcopolo.ui.screens.home.reminders.MessageRemindersListActivity
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationActivityView
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationTabUIController
import co.prisator.marcopolo.ui.screens.home.takeovers.PlusUpsellTakeoverActivity
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertDialogFragment
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertViewModel
import co.prisator.marcopolo.ui.screens.home.takeovers.backgroundAudio.BackgroundAudioTakeoverActivity
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipType
import co.prisator.marcopolo.ui.screens.newChat.NewChatActivity
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsNavHost
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsNavigationFlow
import co.prisator.marcopolo.ui.screens.secondsv4.homefab.ui.SecondsHomeFabFragment
import co.prisator.marcopolo.ui.screens.secondsv4.root.MySecondsFragment
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavigationFlow
import co.prisator.marcopolo.ui.screens.storageHub.playback.StorageHubPlaybackFragment
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.SubscriptionSettingsActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassGiftActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassPurchaseActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.PlusFamilyPlanMembersActivity
import co.prisator.marcopolo.ui.screens.subscriptions.PurchaseWorkflowController
import co.prisator.marcopolo.ui.screens.testDrives.begin.TestDriveBeginAlertFragment
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.ui.screens.userSettings.changePhone.ChangePhoneIntroActivity
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavHost
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavigationFlow
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.AppFileUtils
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.TestBotAnalytics
import co.prisator.marcopolo.utils.TestBotConversation
import co.prisator.marcopolo.utils.WhatsNewFeatures
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.imageEditor.PhotoOverlayEditor
import co.prisator.marcopolo.utils.liveDataBoolean
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.messageForErrorResponse
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.startActivityWithFadeAnimations
import co.prisator.marcopolo.utils.titleForErrorResponse
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.video.androidtranscoder.TranscodeToPolo
import co.prisator.marcopolo.video.camera.CameraManager
import co.prisator.marcopolo.video.camera.MockCameraManager
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.domain.asUpsellOfferVariant
import co.prisator.monetization.domain.useCases.PriceIncreaseOfferType
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import co.prisator.monetization_ui.priceIncreaseOffer.PriceIncreaseUpsellActivity
import co.prisator.proPlan.earlyAccess.ui.ProEarlyAccessOfferActivity
import co.prisator.proPlan.memberManagement.ui.ProPlanManagementActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.prisator.home_screen.newchat.ui.NewChatActivityV2Reskin
import com.squareup.otto.Subscribe
import java.io.File
import java.io.IOException
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/**
 * Root activity hosting the main tabs. Routes incoming intents to tabs,
 * takeovers, conversations and other screens.
 */
@StabilityInferred(parameters = 0)
@RuntimePermissions
class RootNavigationActivity : BaseNotificationActionBarActivity(),
  RecorderPlayerView.Holder,
  PlayerView.Holder,
  OnHomeInteractionListener,
  ConversationFragment.OnConversationInteractionListener,
  ConversationNavHost,
  SecondsNavHost,
  SettingsNavHost,
  StorageHubNavHost {

  /**
   * Lazy so the Flow is built on first use, not during construction. Property initializers run top
   * to bottom, and configuration is declared further down.
   */
  // The flow gets the configuration Property itself rather than its current value, so later
  // setConfiguration calls reach it after construction.
  override val secondsNavigationFlow: SecondsNavigationFlow by lazy { SecondsNavigationFlow(configuration, supportFragmentManager, this, getAppComponent(this).secondsOnboardingUseCases) }

  /**
   * Built with the fragment manager on first access. The back handler asks it whether it can go
   * back, and the trash, notification-preferences and privacy routes ask it to prepare their
   * screen before the settings tab is selected.
   */
  override val settingsNavigationFlow: SettingsNavigationFlow by lazy { SettingsNavigationFlow(supportFragmentManager) }

  /**
   * Built on first access. The back handler consults its canGoBack, and showConversation calls
   * storageHubButtonClicked on it when a conversation is opened with showStorageHub set.
   */
  override val storageHubNavigationFlow: StorageHubNavigationFlow by lazy { StorageHubNavigationFlow(supportFragmentManager) }

  /**
   * Built on first access from the activity, the conversation DAO and the broadcast invite tile
   * use cases, so the app component is only looked up once the flow is first needed.
   */
  override val conversationNavigationFlow: ConversationNavigationFlow by lazy {
    ConversationNavigationFlow(
      this,
      getAppComponent(this).conversationOrmLiteDao,
      getAppComponent(this).broadcastInviteTileUseCases,
    )
  }

  /**
   * Created in onCreate by the tab UI controller and torn down in onDestroy. It stays null if
   * onCreate finished early for lack of a signed-in user. Most uses force-unwrap it, so they must
   * run after onCreate.
   */
  private var _view: RootNavigationActivityView? = null
  /**
   * Raised in onCreate and by the app-backgrounded listener. setDisplayConfiguration consumes it
   * once and then always resets it to false, whether or not the initial configuration was applied.
   */
  private var _needsInitialConfiguration = false
  /**
   * Tab to restore when setDisplayConfiguration handles no intent or activity result. It is HOME
   * after onCreate, or the tab showing when the app went to the background, with CONVERSATION and
   * NONE mapped to HOME.
   */
  private var _initialConfiguration: Configuration? = null
  /**
   * Starts as Configuration.NONE, never null, and becomes HOME on the first willShow.
   */
  val configuration = Property<Configuration>(Configuration.NONE)
  /**
   * Public entry for other components; it has the same effect as setting the property directly, so
   * the view binding reacts the same way.
   */
  fun setConfiguration(configuration: Configuration) {
    this.configuration.set(configuration)
  }
  /**
   * Stack navigation controller bound to the root stub container. onCreate gives it the fragment
   * manager before any fragment is created.
   */
  private val _navController = StackNavController(
    R.id.root_navigation_stack_nav_fragment_stub,
    true
  )
  /**
   * Created in onCreate before the view, because the view comes from its createView. It also
   * answers root back presses, clears tab badges and receives didHide and didBecomeActive.
   */
  private var _tabUIController: RootNavigationTabUIController? = null

  /**
   * Set to true just before the join-group dialog opens from an intent. It goes back to false in
   * that dialog's success callback.
   */
  private var groupJoinPromptShowing = false

  // OnConversationInteractionListener
  var conversationFragment: ConversationFragment? = null
    private set

  /**
   * Stays null when the killForYouTabAndroid flag is on. The content-cards intent branch uses a
   * safe call, so a missing fragment only skips the referrer, and the tab switch still happens.
   */
  private var _contentCardsFragment: ContentCardsFragment? = null
  /**
   * Set when the takeover dialog starts a purchase. onSaveInstanceState stores it as a product id
   * plus a referrer, and onCreate rebuilds it from those. The next non-banner onActivityResult
   * clears it and dismisses the dialog.
   */
  private var _takeoverAlertDialogPurchase: SubscriptionPurchase? = null
  /**
   * Offer variant for the banner purchase. initializeSubPurchaseFromBanner sets it,
   * purchaseForBannerUpsellXP reads it, and it is saved and restored only while
   * isRunningBannerUpsellXP is true.
   */
  private var _bannerUpsellXPVariant: AnalyticSchema.Properties.SubPlusOfferVariant? = null

  /**
   * The create-broadcast flow currently in use. Each new start replaces it, and clearConversation
   * cancels it. onConversationSelected restarts it when the selected broadcast has the same xid,
   * and onIntroMessageRecorded uses it to show the invite-viewers dialog.
   */
  private var _createBroadcastFlow: CreateBroadcastFlow? = null

  /**
   * Holds the anonymous event-bus subscriber so that the same object can be unregistered and
   * dropped in onDestroy.
   */
  private var _appEnteringBackgroundListener: Any? = null
  /**
   * Last result recorded by onActivityResult. setDisplayConfiguration replays it only if the
   * intent was not handled, and then clears it. A request code of 0 reads as "nothing pending", so
   * results of launches started with request code 0, such as those from the takeover dialog, are
   * never replayed.
   */
  private var _pendingActivityResult: Intent? = null
  private var _pendingRequestCode = 0
  /**
   * Only the request code decides whether a replay happens. This value is not reset after a
   * replay, and the next onActivityResult overwrites it.
   */
  private var _pendingResponseCode = 0
  /**
   * Set when an expired subscriber's intent is deferred until the tab reboot, or through
   * setAboutToBeDestroyedByIncomingTabReboot. Nothing in this class resets it.
   */
  var willBeDestroyedByIncomingTabReboot = false
    private set
  /**
   * Wall-clock milliseconds of the last back press the handler accepted. The handler compares it
   * against a 1000 ms window.
   */
  private var _lastBackPress: Long = 0
  /**
   * Dismissed and cleared in didHide whenever it is set.
   */
  private var _groupInviteDialog: Dialog? = null

  /**
   * Built on first access, not at construction.
   */
  private val _purchaseWorkflowController by lazy { PurchaseWorkflowController((this.wrap()), MPApplication.getInstance().appComponent.subscriptionOfferedPrices) }


  /**
   * The conversation most recently shown. showConversation sets it, and clearConversation empties
   * it whenever the configuration leaves CONVERSATION. isViewingConversation compares its id.
   */
  private var _selectedConversation =
    Property<Conversation?>(null, true)





  /**
   * Asked in didBecomeActive whether the number-verification dialog must be shown.
   */
  private val accountAccessManager = AccountFeatures()

  /**
   * Used by onOpenPolo to load a conversation by its numeric id as a Flow.
   */
  private val ormLiteDao by lazy { getAppComponent(this).conversationOrmLiteDao }

  /**
   * Unmuted when a hardware volume key is pressed.
   */
  private val audioManager by lazy { getAppComponent(this).audioManager }

  /**
   * May be null because the analytics object may be absent, so onKeyDown calls it through a safe
   * call.
   */
  private val playbackLegacyAnalytics by lazy { getAppComponent(this).analytics?.plus }

  /**
   * Used to track new-chat opens and the account recoupling prompt and contact-us choice.
   */
  private val analyticTracker by lazy { getAppComponent(this).analyticTracker }

  /**
   * Set eagerly at construction, like accountAccessManager.
   */
  override val uiMode: UiMode = UiMode.NONE

  /**
   * Both seconds fragments are created in onCreate and handed to the view factory, which decides
   * where they are shown.
   */
  private var _secondsFragment: MySecondsFragment? = null
  private var _secondsHomeScreenButtonFragment: SecondsHomeFabFragment? = null

  /**
   * Created in onCreate with the push flag. The options menu reads its tooltip state, and it
   * receives the home-screen request codes replayed from handlePendingActivityResult.
   */
  var homeFragment: HomeFragment? = null
    private set

    /**
     * Runs whenever the menu is prepared, including after invalidateOptionsMenu from the
     * preference observers set up in onCreate. The menu is cleared first so that each pass
     * inflates a fresh copy instead of stacking duplicate items.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        menuInflater.inflate(R.menu.home_chat_tabui_menu, menu)

        // One tint from the skin config is applied to every plain icon. The upgrade, plus-pass and
        // add-chat items are skipped because their action views get their own backgrounds and
        // tints later in this method.
        val tintColor = ContextCompat.getColor(this, HomeSkinConfig.getTopAppBarMenuIconsColor())
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item.itemId != R.id.menu_upgrade_bordered_icon_with_text &&
                item.itemId != R.id.menu_plus_pass && item.itemId != R.id.menu_add_new_chat
            ) {
                item.icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    tintColor,
                    BlendModeCompat.SRC_ATOP
                )
            }
        }

        // Exactly one of the search item and the bordered upgrade item is visible, depending on
        // the plan feature.
        if (subscriptionPlanFeatures.showHomeViewNavbarUpgradeButton) {
            menu.findItem(R.id.menu_new_chat_search).setVisible(false)
            val menuItem = menu.findItem(R.id.menu_upgrade_bordered_icon_with_text)
            val menuItemView = menuItem.actionView
            menuItem.setVisible(true)
            // Menu items with a custom action view do not route taps to onOptionsItemSelected, so
            // the click is forwarded by hand.
            menuItemView?.setOnClickListener { onOptionsItemSelected(menuItem) }
        } else {
            menu.findItem(R.id.menu_new_chat_search).setVisible(true)
            menu.findItem(R.id.menu_upgrade_bordered_icon_with_text).setVisible(false)
        }

        // The What's New icon takes precedence. The guest-pass button is considered only when the
        // What's New feature is off.
        if (WhatsNewFeatures.homeScreenIconVisible) {
            // Show or hide "What's New"
            val item: MenuItem? = menu.findItem(R.id.menu_whats_new)
            if (item != null) {
                // Set color of what's new icon
                item.icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(this, R.color.summer_sky),
                    BlendModeCompat.SRC_ATOP
                )
                // The visibility decision is reported back to WhatsNewFeatures in both directions,
                // so it can track whether the icon has been seen.
                if (WhatsNewFeatures.shouldShowHomeScreenIcon) {
                    item.isVisible = true
                    WhatsNewFeatures.didShowIcon()
                } else {
                    item.isVisible = false
                    WhatsNewFeatures.didHideIcon()
                }
            }
        } else if (subscriptionPlanFeatures.guestPassHomeBarButtonVisible) {
            // Show "+ Give Pass"
            val item = menu.findItem(R.id.menu_plus_pass)
            if (item != null) {

                item.setVisible(true)
                val menuItemView: View? = item.actionView
                // set view onclick
                menuItemView?.setOnClickListener { onOptionsItemSelected(item) }
                // set notification badge CTA
                val notificationBadgeLayout: View? =
                    menuItemView?.findViewById(R.id.plus_pass_in_nav_bar_badge)
                // add highlight to the top option of the menu bar for GPP
                val highlightedView: View? =
                    menuItemView?.findViewById(R.id.highlightable_container)
                // set highlighted view and if the view show a notification badge CTA

                val plusPassIcon = menuItemView?.findViewById<ImageView>(R.id.plus_pass_icon)

                // The highlighted state uses an orange background, a white-styled tint and no
                // badge. Otherwise the badge stays visible until
                // DID_TAP_GUEST_PASS_HOME_BAR_BUTTON is set by showGuestPassActivity.
                if (Preferences.getInstance()
                        .getBoolean("SHOW_GIVE_PLUS_PASS_HIGHLIGHTED_BUTTON")
                ) {
                    highlightedView?.setBackgroundResource(R.drawable.menu_item_background_orange)
                    plusPassIcon?.drawable?.let {
                        DrawableCompat.setTint(
                            it,
                            ContextCompat.getColor(this, R.color.walter)
                        )
                    }
                    notificationBadgeLayout?.visibility = View.INVISIBLE
                } else {
                    highlightedView?.setBackgroundResource(0) // no background
                    plusPassIcon?.drawable?.let { DrawableCompat.setTint(it, tintColor) }
                    val didClickGivePlusPass = Preferences
                        .getInstance()
                        .getBoolean("DID_TAP_GUEST_PASS_HOME_BAR_BUTTON")
                    notificationBadgeLayout?.visibility =
                        if (didClickGivePlusPass) View.INVISIBLE else View.VISIBLE
                }
            }
        }

        // Show: "+ Add" New Chat button

        val item = menu.findItem(R.id.menu_add_new_chat)
        // The add-chat item is shown in every menu state. Only its highlight, tint and badge vary.
        val menuItemView = item.actionView
        val addNewIconItem = menuItemView?.findViewById<ImageView>(R.id.new_chat_icon)

        // Attach the onOptionsItemSelected(MenuItem) to the Menu Item.

        item.setVisible(true)
        menuItemView?.setOnClickListener { onOptionsItemSelected(item) }
        // set badge CTA
        val notificationBadgeLayout: View? =
            menuItemView?.findViewById(R.id.new_chat_in_nav_bar_badge)
        // add highlight to the "+Add" New Chat option of the menu bar
        val highlightedView: View? = menuItemView?.findViewById(R.id.highlightable_container)
        // Flag that switches the add-chat item to the blue highlighted style with no badge.
        val showTryBcastHighlightedButton = Preferences
            .getInstance()
            .getBoolean("SHOW_TRY_BCAST_HIGHLIGHTED_BUTTON")

        if (showTryBcastHighlightedButton) {
            highlightedView?.setBackgroundResource(R.drawable.menu_item_background_blue)
            addNewIconItem?.drawable?.let {
                DrawableCompat.setTint(
                    it,
                    ContextCompat.getColor(this, R.color.walter)
                )
            }
            notificationBadgeLayout?.visibility = View.INVISIBLE
        } else {
            highlightedView?.setBackgroundResource(0) // no background
            addNewIconItem?.drawable?.let { DrawableCompat.setTint(it, tintColor) }
            // The badge needs the badge preference and must not compete with the learn-sharecast
            // tooltip. For example, with the preference true and the tooltip showing, the badge
            // stays invisible.
            val isShowingTryBcastHelpTooltip: Boolean =
                homeFragment?.isShowingTooltip(HomeTooltipType.LEARN_SHARECAST) == true
            val shouldBadge = Preferences.getInstance()
                .getBoolean("BCAST_SHOULD_BADGE_HOME_NEW_CHAT")
            val shouldShowNewChatBadge = shouldBadge && !isShowingTryBcastHelpTooltip
            notificationBadgeLayout?.visibility =
                if (shouldShowNewChatBadge) View.VISIBLE else View.INVISIBLE
        }

        return super.onPrepareOptionsMenu(menu)
    }



    /**
     * Replays one stored activity result. It is called only from setDisplayConfiguration, and only
     * when handlePendingIntent did not consume the intent. The checks run in a fixed order and the
     * first match wins, so some result codes win over request codes: resultCode 2 goes HOME
     * whatever the request was. A true return blocks the initial configuration and, unless the
     * remote flag is on, the stored deep links.
     */
    private fun handlePendingActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // The returned intent asks to open a conversation
        if (resultCode == 3 && intent != null) {
            // Reads the conversation id, open context, back configuration and idea-marker flag
            // from the returned extras. It yields null when they cannot be parsed.
            val showConversationParams = appComponent.coreNavigationHelpers.parseShowConversationIntent(intent)
            if (showConversationParams != null) {
                // Copies the result's extras into the activity's own intent, so later reads of
                // getIntent, such as those in shareToConversation, see them.
                this.intent.putExtras(intent)
                val conversation = Conversation.queryById(showConversationParams.conversationIntId)
                    .completeOnMain { conversation ->
                        doShowConversationWithCheck(
                            conversation,
                            showConversationParams.openContext,
                            showConversationParams.backConfig,
                            showConversationParams.showSharecastIdeaMarker,
                            false,
                            false
                        )
                    }
                if (conversation != null) {
                    return true
                }
            }
            log.warn("Failed to parse conversation intent")
            return true
        }

        // A result code of 2 returns to the chats tab no matter which screen produced it.
        if (resultCode == 2) {
            configuration.set(Configuration.HOME)
            return true
        }

        // Any result that carries this extra switches to the configuration it holds, whatever its
        // request or result code.
        if (intent != null && intent.hasExtra("INTENT_OVERRIDE_TAB_SELECTION")) {
            val configuration =
                intent.getSerializableExtra("INTENT_OVERRIDE_TAB_SELECTION") as Configuration
            this.configuration.set(configuration)
            return true
        }

        // Results for the open conversation screen
        if (requestCode == 16 ||
            requestCode == 17 ||
            requestCode == 23 ||
            requestCode == 24
        ) {
            // Re-shows the fragment's current conversation with its own open context before
            // forwarding the result. Both are force-unwrapped, so a conversation must already be
            // loaded.
            doShowConversationWithCheck(
                conversationFragment!!.conversation,
                conversationFragment!!.openContext!!,
                null
            )
            conversationFragment!!.onActivityResult(requestCode, resultCode, intent)
            return true
        }

        // Results for the home screen
        if (requestCode == 18 ||
            requestCode == 19 ||
            requestCode == 21
        ) {
            // Home-screen request codes are passed straight to the home fragment. It must already
            // exist, which onCreate guarantees.
            homeFragment!!.onActivityResult(requestCode, resultCode, intent)
            return true
        }

        // Result of the share picker started with request code 13 from handlePendingIntent. Only a
        // single selected id triggers the share. Zero or several ids are dropped but still count
        // as handled.
        if (requestCode == 13 &&
            resultCode == RESULT_OK && intent != null
        ) {
            val selectedIds =
                intent.getIntegerArrayListExtra("OUT_SELECTED_CONVERSATION_IDS")
            if (selectedIds != null && selectedIds.size == 1) {
                val conversationId = selectedIds[0]
                shareToConversation(conversationId)
            }
            return true
        }

        // Only the low 16 bits of the request code are compared here
        val preq = requestCode and 0xffff
        // For example, a request code of 0x1000F masks to 0x000F = 15 and switches to the people
        // tab, the same as a plain 15.
        if (preq == 15) {
            configuration.set(Configuration.PEOPLE_TAB)
            return true
        }

        if (resultCode == 6) {
            configuration.set(Configuration.HOME)
            return true
        }

        // Builds a create-broadcast flow from the result extras. The conversation is looked up
        // synchronously by xid only when one is given, and the flow is kept in the field so later
        // callbacks can resume it.
        if (resultCode == 8) {
            if (intent != null) {
                val openContext = appComponent.coreNavigationHelpers.parseConversationOpenContext(intent)
                var conversation: Conversation? = null
                val conversationId = intent.getStringExtra("BROADCAST_CREATE_CONVERSATION_ID")
                if (conversationId != null) {
                    conversation = Conversation.queryByXid(conversationId).synchronouslyOnMain
                }
                val preselectUserIds = intent.getIntArrayExtra("BROADCAST_CREATE_USER_TO_PRESELECT_IDS")
                val createBroadcastFlow = CreateBroadcastFlow(
                    this,
                    openContext,
                    conversation,
                    preselectUserIds
                )
                _createBroadcastFlow = createBroadcastFlow
                createBroadcastFlow.start()
            }
            return true
        }

        if (resultCode == 10) {
            configuration.set(Configuration.PEOPLE_TAB)
            return true
        }

        // The referrer extra holds an enum ordinal, with -1 meaning none. For example, 1 selects
        // the second GlobalTrashScreenReferrer constant.
        if (requestCode == 63 &&
            resultCode == 9
        ) {
            var referrerValue: Int? = intent!!.getIntExtra("GLOBAL_TRASH_SCREEN_REFERRER", -1)
            if (referrerValue!! == -1) {
                referrerValue = null
            }
            val trashReferrer: AnalyticSchema.Properties.GlobalTrashScreenReferrer? = referrerValue?.let {
                AnalyticSchema.Properties.GlobalTrashScreenReferrer::class.java.enumConstants?.get(it)
            }
            showStorageHubTrashOverview(trashReferrer!!)
            return true
        }

        // Starts the family group creation with request code 70. When that comes back OK, the
        // following branch marks the family group as opened.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            val createFamilyIntent = GroupCreateActivity.buildStartIntent(
                this@RootNavigationActivity,
                ConversationCreationLocation.MY_FAMILY,
                SenderSourceOfInteraction.HOME_FAMILY,
                null,
                null,
                getString(R.string.my_family)
            )
            startActivityForResult(createFamilyIntent, 70)
            return true
        }

        if (requestCode == 70 && resultCode == RESULT_OK) {
            val homeComponent = appComponent.homeComponent
            homeComponent.getFamilyGroupUseCases().markFamilyGroupAsOpened()
            return true
        }

        // Request codes 41 and 42 count as handled with no action here. onActivityResult already
        // forwards 41 to the conversation fragment as soon as the result arrives.
        return requestCode == 42 || requestCode == 41
    }

    /**
     * Routes one intent and returns whether it was consumed. Order matters here. The
     * expired-subscriber check defers everything, the view model gets first refusal, and intents
     * without an action are ignored. The verification link is then fired whatever follows, then
     * brazeManager, shares and the action branches run. Branches that end without their own return
     * reach the final return true.
     */
    private fun handlePendingIntent(intent: Intent?): Boolean {
        if (intent == null) return false

        // Expired enthusiasts get a tab reboot first; the intent is stored and handled after it.
        if (MPApplication.getInstance().paidProductManager.isActiveAndExpiredEnthusiast()) {
            // Switches to HOME and raises the reboot flag before the intent is saved, so callers
            // see the pending destruction at once.
            willBeDestroyedByIncomingTabReboot = true
            configuration.set(Configuration.HOME)

            val action = intent.action ?: Intent.ACTION_VIEW
            val extras = intent.extras
            val fromNotification = intent.getBooleanExtra("FROM_NOTIFICATION", false)
            log.info("handlePendingIntent will happen after tab reboot. action=$action extras=$extras fromNotification=$fromNotification")
            // Stored on the application object, so the deferred action, extras and notification
            // flag outlive this activity instance.
            MPApplication.getInstance().pendingRebootIntentData = PendingRebootIntentData(action, extras, fromNotification)
            return true
        }

        // The view model gets the first chance. If it consumes the intent, no other check runs.
        if (_view?.viewModel?.onNewIntent(intent) == true) {
            return true
        }

        val action = intent.action
        if (action == null) {
            log.debug("intent with no action, ignoring")
            return false
        } else if (action == ".PUSH_NOTIFICATION_OPEN_CONVO_PREVIEW") {
            // Push preview action: shows chats, then lets the view model act on the conversation
            // id read from the intent.
            setConfiguration(Configuration.HOME)
            _view?.viewModel?.onClickActionItemsNotification(intent.getConversationId)
            return true
        } else {
            log.info("handlePendingIntent action=$action")
        }

        // Gives access to the shared text and stream of an ACTION_SEND intent. isSingleShare is
        // false for any other action.
        val shareCompat = ShareCompat.IntentReader.from(this)

        val verificationLink =
            intent.getParcelableExtra<Uri>("co.prisator.marcopolo.INTENT_DATA_ACCOUNT_COLLISION_VERIFICATION_LINK")
        if (verificationLink != null) {
            // Fire-and-forget GET through OkHttp, wrapped for performance tracing. The response is
            // closed to release its connection, the outcome is only logged, and routing goes on
            // whether it succeeds or fails.
            val request = Request.Builder().get().url(verificationLink.toString()).build()
            log.info("Found verify email link in intent data. Handling with a request…")
            FirebasePerfOkHttpClient.enqueue(
                OkHttpClient().newCall(request),
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        log.error("Verify email link request failed. Error: {}", e.message)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        response.close()
                        log.info("Verify email link request was successful.")
                    }
                },
            )
        } else {
            log.debug("No verify email link found in intent data.")
        }

        val app = MPApplication.getInstance()
        val paidProductManager = app.paidProductManager

        // When brazeManager consumes the intent, the "type" extra is removed. handlePushAction
        // reads that same key as the push type.
        if (app.brazeManager.handlePendingIntent(intent, this)) {
            log.debug("BrazePushManager handled pending intent")
            intent.removeExtra("type")
            return true
        }

        val sharedText = shareCompat.text
        val sharedImageUri = shareCompat.stream

        // Moves the shared stream into PHOTO_SHARE_URI and drops EXTRA_STREAM, so a later pass
        // over the same intent does not see a new share. With CONVERSATION_ID it shares directly.
        // Otherwise the picker opens with request code 13.
        if (shareCompat.isSingleShare && sharedImageUri != null) {
            intent.putExtra("PHOTO_SHARE_URI", sharedImageUri)
            intent.removeExtra(Intent.EXTRA_STREAM)
            if (intent.hasExtra("CONVERSATION_ID")) {
                shareToConversation(intent.getIntExtra("CONVERSATION_ID", 0))
                return true
            } else {
                startActivityForResult(PoloShareConversationPickerActivity.buildStartIntent(this), 13)
                return true
            }
        } else if (shareCompat.isSingleShare && sharedText != null) {
            // Same pattern for text: the text moves into NOTE_SHARE_TEXT, which
            // shareToConversation later turns into a note recorder.
            intent.putExtra("NOTE_SHARE_TEXT", sharedText.toString())
            intent.removeExtra(Intent.EXTRA_TEXT)
            if (intent.hasExtra("CONVERSATION_ID")) {
                shareToConversation(intent.getIntExtra("CONVERSATION_ID", 0))
                return true
            } else {
                startActivityForResult(PoloShareConversationPickerActivity.buildStartIntent(this), 13)
                return true
            }
        } else if (shareCompat.isSingleShare) {
            // Single share without a stream or text: nothing else is handled
        } else if (action == "INTENT_SHOW_CONTENT_CARDS_TAB") {
            _contentCardsFragment?.apply {
                // The referrer extra is an enum ordinal, with -1 meaning absent. For example, 0
                // selects the first ForYouTabReferrer constant.
                referrer =
                    intent.getIntExtra("SHOW_CONTENT_CARDS_REFERRER", -1)
                        .takeUnless { it == -1 }
                        ?.let { AnalyticSchema.Properties.ForYouTabReferrer::class.java.enumConstants?.get(it) }
            }
            configuration.set(Configuration.CONTENT_CARDS)
            return true
        } else if (action == "INTENT_SHOW_PRO_PLAN_MANAGEMENT_FROM_BRAZE_CAMPAIGN") {
            startActivity(
                ProPlanManagementActivity.newIntent(
                    context = this,
                    trackingData =
                        ProPlanAddMembersTrackingData.brazeInAppCampaign,
                ),
            )
            return true
        } else if (action == "co.prisator.marcopolo.INTENT_SHOW_PRO_EARLY_ACCESS") {
            startActivity(
                ProEarlyAccessOfferActivity.newIntent(
                    context = this,
                    referrer = AnalyticSchema.Properties.ProEarlyAccessFreeTrialReferrer.BRAZE,
                ),
            )
            return true
        } else if (action == "co.prisator.marcopolo.JOIN_GROUP") {
            // join a group
            val groupCode = intent.getStringExtra("co.prisator.marcopolo.GROUP_CODE")
            // The dialog looks up the group code. On a successful join it opens the conversation
            // with a link-join source, and on failure it shows an alert.
            groupJoinPromptShowing = true
            val dialog = GroupShareJoinDialog(
                this,
                groupCode,
                _successCallback = { conversation, isJoined ->
                    if (isJoined) {
                        doShowConversationWithCheck(
                            conversation,
                            ConversationOpenContext(
                                SenderSourceOfInteraction.OPEN_LINK,
                                AnalyticSchema.Properties.ConversationOpenSource.LINK_JOIN_GROUP
                            ),
                            null,
                        )
                    }
                    groupJoinPromptShowing = false
                },
                _failCallback = {
                    if (it != null) {
                        // The sharecast-token flag selects different title and message strings for
                        // the same error response.
                        val isSharecastToken = intent.hasExtra("IS_SHARECAST_TOKEN") &&
                                intent.getBooleanExtra("IS_SHARECAST_TOKEN", false)
                        val title = getString(it.titleForErrorResponse(isSharecastToken))
                        val body = getString(it.messageForErrorResponse(isSharecastToken))
                        showNoActionAlert(title, body)
                    }
                },
            )
            dialog.show()
            // Returns false even though the dialog is showing, so setDisplayConfiguration still
            // applies the initial configuration and processes the stored deep links.
            return false
        } else if (action == "co.prisator.marcopolo.EMAIL_REMINDER") {
            // email reminder
            val xid = intent.getStringExtra("co.prisator.marcopolo.EMAIL_REMINDER_CODE")
            // The code is removed from the intent right away, so the same email link is not
            // handled a second time.
            intent.removeExtra("co.prisator.marcopolo.EMAIL_REMINDER_CODE")

            // The literal "welcome" code is consumed without opening anything.
            if (xid == "welcome") {
                return true
            }

            // Runs a blocking sync on a background task so that the conversation from the email
            // exists locally, then queries it by xid. A null xid skips both and yields null, which
            // shows the error toast and returns to HOME.
            Task.submit { xid?.let {
                MPApplication.getInstance().runSyncServiceSynchronous()
                Conversation.queryByXid(xid).get()
            } }.completeOnMain { conversation ->
                if (conversation != null) {
                    doShowConversationWithCheck(
                        conversation,
                        ConversationOpenContext(
                            sourceOfInteraction = SenderSourceOfInteraction.NONE,
                            source = AnalyticSchema.Properties.ConversationOpenSource.EMAIL_REMINDER,
                        ),
                        null,
                    )
                } else {
                    log.info("Unable to open from email. xid = $xid")
                    Toast(this).makeText(layoutInflater, getString(co.prisator.marcopolo.R.string.generic_chat_error)).show()
                    configuration.set(Configuration.HOME)
                }
            }

            return true
        } else if (action == "co.prisator.marcopolo.EMAIL_REMINDER_REMINDER_MESSAGES") {
            startActivity(MessageRemindersListActivity.buildStartIntent(this))
            return true
        } else if (action == "co.prisator.marcopolo.SHARECAST_CREATE") {
            // sharecast create
            configuration.set(Configuration.HOME)
            val senderSourceOfInteractionString = intent.getStringExtra("SHARECAST_CREATE_REFERRER")

            // The referrer string is mapped through the analytics helper. A missing string or an
            // unknown value falls back to BROADCAST_CREATE_LINK.
            var senderSourceOfInteraction = senderSourceOfInteractionString?.let {
                ApplicationIntf.getAnalytics()?.interactionFromString(it)
            }
            if (senderSourceOfInteraction == null) {
                senderSourceOfInteraction = SenderSourceOfInteraction.BROADCAST_CREATE_LINK
            }

            startCreateBroadcastFlow(
                ConversationOpenContext(
                    senderSourceOfInteraction,
                    AnalyticSchema.Properties.ConversationOpenSource.BROADCAST_CREATE
                ),
            )
            return true
        } else if (!FeatureManager.firebaseShowPlansDisabledAndroid.get() && action == "co.prisator.marcopolo.SHOW_PLANS") {
            // subscriptions plans page

            if (paidProductManager.getCurrentPlanType() == null) {
                // Users without a plan get the offer screen. Subscribers get the settings tab with
                // subscription settings on top.
                SubscriptionOfferManager.show(this, AnalyticSchema.Properties.SubPlusOfferReferrer.SHOW_PLANS_EMAIL)
            } else {
                configuration.set(Configuration.SETTINGS_TAB)
                startActivity(SubscriptionSettingsActivity.buildStartIntent(this))
            }
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_SCHEDULED_FAMILY_TAKEOVER") {
            startActivity(
                PlusUpsellTakeoverActivity.buildStartIntent(
                    context = this,
                    referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.SCHEDULED_TAKEOVER_EMAIL,
                    variant = AnalyticSchema.Properties.SubPlusOfferVariant.WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY,
                    hasFreeTrialAvailable = paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.FAMILY),
                ),
            )
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_TRASH_OVERVIEW_SETTINGS") {
            showStorageHubTrashOverview(AnalyticSchema.Properties.GlobalTrashScreenReferrer.EMAIL)
            return true
        } else if (
            !FeatureManager.firebaseLinksShowManageSubscriptionsDisabledAndroid.get() &&
            subscriptionPlanFeatures.showPlusSubscriptionEnabled &&
            action == "co.prisator.marcopolo.SHOW_PLUS_SUBSCRIPTION_SETTINGS" ||
            subscriptionPlanFeatures.showPlusSubscriptionFromPushEnabled &&
            intent.hasExtra("co.prisator.marcopolo.SHOW_PLUS_SUBSCRIPTION_SETTINGS")
        ) {
            // subscriptions settings page
            if (paidProductManager.getCurrentPlanType() == null) {
                configuration.set(Configuration.HOME)
            } else {
                configuration.set(Configuration.SETTINGS_TAB)
                startActivity(SubscriptionSettingsActivity.buildStartIntent(this))
            }
            return true
        } else if (action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_NOTIFICATION_PREFERENCES_CENTER") {
            // Push notification preference center
            showNotificationPreferencesCenter(
                referrer = AnalyticSchema.Properties.NotificationPreferenceCenterReferrer.EMAIL,
                highlightedSection = intent.getIntExtra("SHOW_NOTIFICATION_PREFERENCES_CENTER_HIGHLIGHTED_SECTION", -1)
                    .takeUnless { it == -1 }
                    ?.let { NotificationPreferencesCenter.Section::class.java.enumConstants?.get(it) },
            )
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_PRIVACY_SETTINGS") {
            // Privacy policy link
            showPrivacySettings()
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_CHATS") {
            // user is already logged, shortcut to show 'chats' tab
            configuration.set(Configuration.HOME)
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_INVITE_TAB") {
            // user is already logged, shortcut to show 'people' tab
            configuration.set(Configuration.PEOPLE_TAB)
            return true
        } else if (action == "co.prisator.marcopolo.SHOW_SETTINGS") {
            // user is already logged, shortcut to show 'settings' tab
            configuration.set(Configuration.SETTINGS_TAB)
            return true
        } else if (
            subscriptionPlanFeatures.showPlansFromPushEnabled &&
            intent.hasExtra("co.prisator.marcopolo.PUSH_INTENT_SHOW_PLANS")
        ) {
            if (paidProductManager.getCurrentPlanType() == null) {
                SubscriptionOfferManager.show(this, AnalyticSchema.Properties.SubPlusOfferReferrer.PUSH_CMS_SP)
            } else {
                configuration.set(Configuration.SETTINGS_TAB)
                startActivity(SubscriptionSettingsActivity.buildStartIntent(this))
            }
            return true
        } else if (intent.hasExtra("SHOW_REMINDERS")) {
            // show reminders list
            startActivity(MessageRemindersListActivity.buildStartIntent(this))
            return true
        } else if (intent.hasExtra("SHOW_SUBSCRIPTION_SETTINGS")) {
            // show family plan members
            startActivity(PlusFamilyPlanMembersActivity.buildStartIntent(this))
            return true
        } else if (intent.hasExtra("co.prisator.marcopolo.INTENT_ACTION_SHOW_SECONDS_RECORDER")) {
            secondsNavigationFlow.openSecondsRecorder(
                AnalyticSchema.Properties.SecondsTabReferrer.PUSH
            )
            return true
        } else if (intent.hasExtra("co.prisator.marcopolo.INTENT_ACTION_SHOW_SECONDS_ALBUM")) {
            // Launched on the main dispatcher and tied to no lifecycle. Without USER_XID nothing
            // launches, and the method still returns true from its final line.
            intent.getStringExtra("USER_XID")?.let { xid ->
                CoroutineScope(Dispatchers.Main).launch {
                    RootNavigationActivityOpenSubscriptionAlbum(xid, this@RootNavigationActivity)()
                }
                return true
            }
        } else if (
            action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_PLUS_PASS_TAKEOVER"
        ) {
            // Only individual subscribers or family plan owners get the gift screen. Everyone else
            // falls through to the final return true with nothing shown.
            if (paidProductManager.isIndividualSubscriberOrFamilyPlanOwner()) {
                startActivity(GuestPassGiftActivity.buildStartIntent(context = this))
                return true
            }
        } else if (
            action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_BACKGROUND_AUDIO_EMAIL_UPSELL_TAKEOVER"
        ) {
            if (subscriptionPlanFeatures.canShowBackgroundAudioUpsellFromLink) {
                startActivity(
                    BackgroundAudioTakeoverActivity.buildStartIntent(
                        context = this,
                        referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.BACKGROUND_AUDIO_EMAIL_ONE,
                        variant = AnalyticSchema.Properties.SubPlusOfferVariant.BACKGROUND_AUDIO_FAMILY,
                    ),
                )
                return true
            }
        } else if (action == "co.prisator.marcopolo.INTENT_ACTION_START_PURCHASE_FLOW_FROM_BRAZE") {
            // PLAN and PLAN_TERM are enum ordinals and VARIANT is a string. All three must be
            // present, because a missing one fails the !! and throws.
            val subscriptionPlanType =
                intent.getIntExtra("PLAN", -1).takeUnless { it == -1 }
                    ?.let { SubscriptionPlanType::class.java.enumConstants?.get(it) }!!

            val subscriptionPlanTerm =
                intent.getIntExtra("PLAN_TERM", -1).takeUnless { it == -1 }
                    ?.let { SubscriptionPlanTerm::class.java.enumConstants?.get(it) }!!

            val offerVariantString = intent.getStringExtra("VARIANT")!!

            val purchaseFlow = UpsellViewModelDeprecated.brazePurchaseFlow(
                plan = subscriptionPlanType,
                planTerm = subscriptionPlanTerm,
                variant = offerVariantString.asUpsellOfferVariant(),
                resourceProvider = this.asResourceProvider,
            )

            // A fresh controller is built for this purchase rather than the lazily built field.
            val purchaseWorkflowController =
                PurchaseWorkflowController(
                    _activityOrFragment = wrap(),
                    _offeredPrices = MPApplication.getInstance().appComponent.subscriptionOfferedPrices,
                )
            purchaseWorkflowController.purchase(
                purchase = purchaseFlow.purchase,
                promoDetails = purchaseFlow.promoAnalyticDetails.value,
            )
            return true
        } else if (intent.action == "co.prisator.marcopolo.SHOW_SUBSCRIPTION_EXPIRING_TAKEOVER") {
            showTakeoverAlertDialog(
                TakeoverAlertViewModel.Properties(
                    referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.AUTO_RENEW_TAKEOVER,
                    variant = AnalyticSchema.Properties.SubPlusOfferVariant.PERKS_LIST,
                    autoRenewReferrer = AnalyticSchema.Properties.AutoRenewReferrer.EMAIL,
                ),
            )
            return true
        } else if (intent.action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_PRICE_INCREASE_WINBACK_TAKEOVER") {
            startActivity(
                PriceIncreaseUpsellActivity.buildStartIntent(
                    context = this,
                    offerType = PriceIncreaseOfferType.WINBACK,
                    referrer =
                        AnalyticSchema.Properties.SubPlusOfferReferrer.BRAZE_WINBACK_OFFER_25_PERCENT_EMAIL,
                    trackerKey = TakeoverTrackerKey.PRICE_INCREASE_WINBACK,
                ),
            )
            return true
        } else if (intent.action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_PRICE_INCREASE_RETENTION_TAKEOVER") {
            startActivity(
                PriceIncreaseUpsellActivity.buildStartIntent(
                    context = this,
                    offerType = PriceIncreaseOfferType.RETENTION,
                    referrer =
                        AnalyticSchema.Properties.SubPlusOfferReferrer.BRAZE_RETENTION_OFFER_25_PERCENT_EMAIL,
                    trackerKey = TakeoverTrackerKey.AUTO_RENEW_RETENTION_OFFER,
                ),
            )
            return true
        } else if (intent.action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_SUBSCRIPTION_EXPIRED_TAKEOVER") {
            startActivityWithFadeAnimations(
                SubscriptionExpiredTakeoverActivity.buildStartIntent(
                    context = this,
                    referrer = AnalyticSchema.Properties.PostLapseTakeoverReferrer.EMAIL,
                ),
            )
            return true
        } else if (intent.action == "co.prisator.marcopolo.INTENT_ACTION_SHOW_CONTACTS_INVITE_VIA_LINK") {
            showContactsTab()
            return true
        } else if (intent.action == "co.prisator.marcopolo.INTENT_SHOW_EVENTS_LINK") {
            appComponent.analyticTracker
                ?.track(AnalyticSchema.SocialHealth.Open(AnalyticSchema.Properties.LandingPageReferrer.DEEP_LINK))
            startActivity(
                WebViewActivity.buildStartIntent(
                    this,
                    titleId = co.prisator.marcopolo.R.string.profile_social_health_event,
                    contentUri = MPApplication.getInstance().environment!!.eventsURL.toString(),
                ),
            )
            return true
        } else if (intent.hasExtra("CONVERSATION_ID")) {
            // The lookup is asynchronous, so the method returns true at once. A missing
            // conversation ends the callback silently.
            Conversation.queryById(intent.getIntExtra("CONVERSATION_ID", 0))
                .completeOnMain { conversation ->
                    if (conversation == null) {
                        return@completeOnMain
                    }
                    val connectionManager = ConnectionManager.instance
                    // Network state is refreshed and a sync is started before the conversation
                    // opens.
                    connectionManager.refreshNetworkState(
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                        ApplicationIntf.getUserManager()!!,
                    )

                    MPApplication.getInstance().runSyncService()

                    // A conversation from a notification may still be hidden. It is unhidden and
                    // saved so it shows in the list.
                    if (conversation.isHidden) {
                        conversation.isHidden = false
                        conversation.update()
                    }

                    val conversationOpenContext =
                        appComponent.coreNavigationHelpers.parseConversationOpenContext(intent)

                    // Replaces the sender source of the parsed open context when set below
                    var senderSourceOfInteraction: SenderSourceOfInteraction? = null

                    // Optional tab to go to when the user backs out of this conversation.
                    val onBackConfiguration =
                        if (intent.hasExtra("ON_BACK_CONFIG_FROM_CONVERSATION")) {
                            intent.getSerializableExtra("ON_BACK_CONFIG_FROM_CONVERSATION") as Configuration
                        } else {
                            null
                        }

                    val notificationManager = app.notificationManager
                    // Push launches are tracked and reported as app opens. Then a reaction,
                    // broadcast interaction or quick-reply source is applied depending on the
                    // extras present.
                    if (notificationManager.isPushAction(action)) {
                        appComponent.notificationTracker.track(
                            conversation = conversation,
                            reason = NotificationDisplayCheckReason.NOTIFICATION_LAUNCH,
                        )

                        notificationManager.handleAppOpen(this)

                        val videoXid = intent.getStringExtra("REACTION_VIDEO_XID")
                        val reactedMsgXid = intent.getStringExtra("MESSAGE_XID")
                        if (videoXid != null && reactedMsgXid != null) {
                            // We came from a push notification about a reaction, so let's set up our fragment to autoplay that reaction
                            val message: Message? = Message.queryByXid(reactedMsgXid).synchronouslyOnMain
                            val reaction: Reaction? = Reaction.queryByVideoId(videoXid).synchronouslyOnMain

                            if (message != null && reaction != null) {
                                // The reaction is handed to the fragment before
                                // doShowConversationWithCheck runs, so it is already in place when
                                // the conversation is set.
                                conversationFragment!!.setReactionToAutoPlay(message, reaction)
                            }
                        } else if (conversation.isCurrentUserBroadcastOwner &&
                            intent.getBooleanExtra("co.prisator.marcopolo.SHOW_BROADCAST_INTERACTIONS", false)
                        ) {
                            // User tapped a broadcast push and we should show them the broadcast interactions
                            val videoResponseXid = intent.getStringExtra("VIDEO_RESPONSE_XID")
                            if (videoResponseXid != null) {
                                log.debug("Response video XID is $videoResponseXid")
                                val videoResponse =
                                    VideoResponse.queryByXid(videoResponseXid).synchronouslyOnMain

                                conversationFragment!!.showBroadcastInteraction(videoResponse)
                            }
                        } else if (action == ".PUSH_NOTIFICATION_ACTION" || action == ".PUSH_NOTIFICATION_ACTION_QUICK_REPLY") {
                            if (intent.getBooleanExtra("FROM_NOTIFICATION", false)) {
                                // The push source is used only when the notification flag is set.
                                // Otherwise the parsed context keeps its own source.
                                senderSourceOfInteraction = SenderSourceOfInteraction.PUSH_NEW_MESSAGE
                            }
                        }
                    } else if (action == "OPEN_CONVERSATION_FROM_REMINDERS") {
                        // Opened from a reminder
                        senderSourceOfInteraction = SenderSourceOfInteraction.HOME_REMINDER
                        // The reminder's message is queued for autoplay before the conversation is
                        // shown.
                        intent.getStringExtra("MESSAGE_XID")?.also { xid ->
                            (Message.queryByXid(xid).synchronouslyOnMain)?.also { messageToHighlightAndAutoplay ->
                                conversationFragment!!.setMessageToAutoPlay(messageToHighlightAndAutoplay)
                            }
                        }
                    }

                    doShowConversationWithCheck(
                        conversation,
                        if (senderSourceOfInteraction != null) {
                            // Rebuilds the context with only the sender source replaced. The open
                            // source, home status and substatus carry over.
                            ConversationOpenContext(
                                senderSourceOfInteraction,
                                conversationOpenContext.source,
                                conversationOpenContext.homeStatus,
                                conversationOpenContext.homeSubstatus,
                            )
                        } else {
                            conversationOpenContext
                        },
                        onBackConfiguration,
                    )
                }
            return true
        } else if (action == "co.prisator.marcopolo.OPEN_MESSAGE_CONVERSATION") {
            intent.getStringExtra("co.prisator.marcopolo.MESSAGEXID")?.also { xid ->
                intent.removeExtra("co.prisator.marcopolo.MESSAGEXID")
                // The xid extra is removed before opening, so re-handling the same intent does
                // nothing.
                openMessageByXid(xid)
            }
        } else if (action == "STARTING_FROM_SECONDS_V4_SHORTCUT") {
            _view?.viewModel?.onSecondsShortcutClicked()
            return true
        } else if (action == Intent.ACTION_MAIN) {
            // user is already logged, show the 'chats' tab
            configuration.set(Configuration.HOME)
            return true
        } else {
            // Unknown actions report false, which lets setDisplayConfiguration fall back to the
            // initial configuration and the deep links.
            return false
        }

        // Reached by branches that did not return themselves, such as the album branch without a
        // user xid or the gated takeover branches.
        return true
    }

  // First StorageHubPlaybackFragment currently attached to the activity, if any
  private val currentlyActiveStorageHubPlaybackFragment: StorageHubPlaybackFragment?
    get() = supportFragmentManager.fragments.firstOrNull { it is StorageHubPlaybackFragment } as? StorageHubPlaybackFragment

  /**
   * Force-unwraps the view, so it may only be read after onCreate has built it.
   */
  val bottomTabLayout: TabLayout get() = _view!!.navBottomTabs

  /**
   * Asks for confirmation before leaving or removing. The broadcast check runs before the group
   * check, and the group check before the one-on-one check. An unknown type logs an error and
   * shows nothing. Confirming passes the conversation to the view model.
   */
  private fun showConversationApprovalRemoveConfirmationAlertDialog(conversation: Conversation) {
    val cancel = getString(R.string.cancel)

    val title: String
    val actionText: String

    if (conversation.isBroadcast) {
      title = getString(R.string.conversation_fragment_broadcast_invited_remove_confirm_title)
      actionText = getString(R.string.remove_broadcast)
    } else if (conversation.isGroup) {
      title = getString(R.string.group_info_leave_title)
      actionText = getString(R.string.leave_group)
    } else if (conversation.isOneOnOne) {
      title = getString(R.string.delete_or_block_both_title)
      actionText = getString(R.string.block_and_delete_chat)
    } else {
      log.error("Unknown conversation type")
      return
    }

    AlertDialog.Builder(this)
      .setTitle(title)
      .setNegativeButton(cancel) { dialog, i ->
        dialog.dismiss()
      }
      .setPositiveButton(actionText) { di, which ->
        _view?.viewModel?.onRemoveConfirmationDialogPositiveTapped(conversation)
        di?.dismiss()
      }
      .create()
      .show()
  }

    /**
     * Order matters here. The nav controller gets the fragment manager first, a push intent is
     * handled before HomeFragment is built, every fragment exists before the view is created, and
     * the view is set before the back callback and configuration binding are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val currentUser = ApplicationIntf.getUserManager()?.getCurrentUser()
        if (currentUser == null) {
            // Without a signed-in user there is nothing to show here.
            finish()
            return
        }

        _navController.onCreate(supportFragmentManager)

        // handlePushAction may create the invitee conversation and write CONVERSATION_ID into the
        // intent. handlePendingIntent later opens it from that extra.
        var hadPushAction = false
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

        // The content-cards fragment is created only when its kill flag is off. Otherwise null is
        // passed to the view.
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

        // Each time a tab is added, the controller sets up its unread seconds count loader again.
        _view!!.setOnTabAddedListener {
            val tab = rootNavActivity._tabUIController!!
            tab.setupUnreadSecondsCountLoader(true)
        }

        val testBotConversation = TestBotConversation(context = this)
        conversationFragment!!.setTestBotConversation(testBotConversation)

        setContentView(_view)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(
                true
            ) {
                // Disabling this callback for one dispatch lets the press reach the next
                // registered callback or the default action, such as finishing. Re-enabling
                // restores interception for later presses.
                override fun handleOnBackPressed() {
                    // Nested flows that want the press or can go back get it through the dispatcher.
                    if (secondsNavigationFlow.shouldRootNavigationActivityIgnoreBackPress() ||
                        settingsNavigationFlow.canGoBack() ||
                        storageHubNavigationFlow.canGoBack()
                    ) {
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    } else {
                        val curTime = System.currentTimeMillis()
                        // Presses within a second of the last handled one are ignored.
                        if (_lastBackPress + 1000 <= curTime) {
                            _lastBackPress = System.currentTimeMillis()
                            if (configuration.get() is Configuration.CONVERSATION) {
                                // The conversation fragment returns the configuration to go to.
                                // Null keeps the current screen.
                                conversationFragment!!.onBackPressed()?.let { configuration.set(it) }
                            } else {
                                // When the tab controller does not consume the press, it is passed
                                // on to default handling with this callback disabled.
                                if (!_tabUIController!!.onBackPressed()) {
                                    try {
                                        isEnabled = false
                                        onBackPressedDispatcher.onBackPressed()
                                    } catch (e: IllegalStateException) {
                                        // Ignored; the press is dropped.
                                    } finally {
                                        isEnabled = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        )

        // Runs on every configuration change. Leaving CONVERSATION clears the selection and
        // cancels the broadcast flow. People and settings each get their tab hook, and HOME also
        // empties the conversation fragment.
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

        // Otto subscriber. It decides which tab setDisplayConfiguration restores after the app
        // returns from the background.
        _appEnteringBackgroundListener = object : Any() {
            @Subscribe
            fun appEnteringBackground(event: Events.AppEnteringBackground?) {
                if (ignoreNextAppBackgroundedEvent) {
                    ignoreNextAppBackgroundedEvent = false
                    return
                }

                // Keep the current state while a conversation plays in the background.
                if (!(configuration.get() is Configuration.CONVERSATION && conversationFragment!!.backgroundPlaybackInProgress())) {
                    _needsInitialConfiguration = true

                    // A conversation (or no configuration) falls back to home.
                    val currentConfiguration = configuration.get()
                    // For example, backgrounding on SETTINGS_TAB restores SETTINGS_TAB, while
                    // backgrounding in a conversation without background playback restores HOME.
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

        // The first setDisplayConfiguration after creation falls back to HOME if no intent or
        // result is handled.
        _needsInitialConfiguration = true
        _initialConfiguration = Configuration.HOME

        // The saved banner variant is restored only while the banner experiment check is true.
        if (isRunningBannerUpsellXP()) {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("SAVED_BANNER_UPSELL_VARIANT")) {
                    val bundleSubPlusOfferVariant =
                        savedInstanceState.getSerializable("SAVED_BANNER_UPSELL_VARIANT")
                    _bannerUpsellXPVariant = bundleSubPlusOfferVariant as AnalyticSchema.Properties.SubPlusOfferVariant?
                }
            }
        }

        // The purchase is rebuilt only when both the referrer and a product id that resolves to a
        // Product were saved. Otherwise the field becomes null.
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
            // Observed with this activity as the lifecycle owner, so the observers stop when it is
            // destroyed.
            Preferences.getInstance().liveDataBoolean(key).observe(this) { invalidateOptionsMenu() }
        }

        // Extras for this action are processed in lifecycleScope, and the action is cleared so
        // that setDisplayConfiguration does not route the intent again.
        if (intent.action == "co.happbits.marcopolo.INTENT_ACTION_FUX_OPEN_CONVERATION") {
            val extras = intent.extras
            if (extras != null) {
                lifecycleScope.launch {
                    RootNavigationActivityOpenConversationFromExtras(extras, this@RootNavigationActivity)()
                }
            }
            intent.action = null
        }
    }

    /**
     * Either volume key unmutes playback audio first. It then returns the super result, so the
     * normal key handling still happens.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.mute(false)
            playbackLegacyAnalytics?.onHardwareUnmute()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Tears down the view and unregisters the event-bus subscriber. Both are null-checked because
     * onCreate may have finished early.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (_view != null) {
            _view!!.destroyView()
        }
        if (_appEnteringBackgroundListener != null) {
            EventBus.getInstance().unregister(_appEnteringBackgroundListener)
            _appEnteringBackgroundListener = null
        }
    }

    /**
     * Compares stored channel lists with the system's current ones and reports each change. For
     * example, a channel stored as enabled that is now disabled fires channelDisabled. The current
     * lists are then stored. On the first run nothing is stored yet, so no events fire.
     */
    private fun checkForChannelChanges() {
        @Suppress("UNCHECKED_CAST")
        val previouslyEnabledChannels = getAppComponent().preferences.getObject("ENABLED_NOTIFICATION_CHANNELS") as List<NotificationChannelId>?
        @Suppress("UNCHECKED_CAST")
        val previouslyDisabledChannels = getAppComponent().preferences.getObject("DISABLED_NOTIFICATION_CHANNELS") as List<NotificationChannelId>?

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val currentEnabledChannels = getEnabledNotificationChannels(notificationManager)
        val currentDisabledChannels = getDisabledNotificationChannels(notificationManager)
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
     * Makes sure the seconds tab exists and records channel changes. The first show moves NONE to
     * HOME, which also fires the configuration binding.
     */
    override fun willShow() {
        super.willShow()
        _view!!.ensureSecondsTab()
        checkForChannelChanges()
        if (configuration.get() is Configuration.NONE) {
            configuration.set(Configuration.HOME)
        }
    }

    /**
     * Dismisses any group invite dialog and forwards the hide to the tab controller.
     */
    override fun didHide() {
        super.didHide()
        if (_groupInviteDialog != null) {
            _groupInviteDialog!!.dismiss()
            _groupInviteDialog = null
        }
        if (_tabUIController != null) {
            _tabUIController!!.didHide()
        }
    }

    /**
     * Forwards activation to the tab controller and may show number verification. When background
     * audio is enabled, it switches both the conversation player and any storage hub player back
     * to foreground playback.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()
        if (_tabUIController != null) {
            _tabUIController!!.didBecomeActive()
        }

        if (accountAccessManager.shouldShowNumberVerification()) {
            showNumberVerificationDialog()
        }

        if (subscriptionPlanFeatures.isBackgroundAudioEnabled) {
            if (conversationFragment != null) {
                conversationFragment!!.switchToBackgroundPlayback(false)
            }

            val storageHubPlaybackFragment =
                currentlyActiveStorageHubPlaybackFragment
            storageHubPlaybackFragment?.switchToBackgroundPlayback(false)
        }

        // Product status is refreshed at most once a day. When no timestamp is recorded yet, no
        // refresh is triggered from here.
        val lastRefresh = getAppComponent().paidProductManager.productStatusLastUpdatedAt

        // Refresh the product status at most once a day.
        if (lastRefresh != null) {
            if (lastRefresh.differenceInDays(Instant.now()) > 0L) {
                log.info("Triggering subscriptions/info from daily refresh")
                getAppComponent()
                    .paidProductManager
                    .updateProductStatus()
            }
        }

        if (FeatureManager.showInAppMessagesAndroid.get()) {
            getAppComponent().paidProductManager.showInAppMessages(this)
        }
    }

    /**
     * Switches the conversation player and any attached storage hub player to background playback
     * as the activity becomes inactive.
     */
    override fun willBecomeInactive() {
        super.willBecomeInactive()
        if (conversationFragment != null) {
            conversationFragment!!.switchToBackgroundPlayback(true)
        }
        val storageHubPlaybackFragment =
            currentlyActiveStorageHubPlaybackFragment
        storageHubPlaybackFragment?.switchToBackgroundPlayback(true)
    }

    /**
     * Called on display. A consumed intent skips the stored result. If neither was handled, the
     * initial configuration is applied, and the stored deep links run after that.
     */
    public override fun setDisplayConfiguration() {
        super.setDisplayConfiguration()
        val intent = intent
        var pendingIntentHandled = handlePendingIntent(intent)
        if (!pendingIntentHandled && _pendingRequestCode != 0) {
            pendingIntentHandled = handlePendingActivityResult(_pendingRequestCode, _pendingResponseCode, _pendingActivityResult)
        }
        if (!pendingIntentHandled && _needsInitialConfiguration) {
            val initialConfiguration = _initialConfiguration
            if (initialConfiguration != null) {
                configuration.set(initialConfiguration)
            }
        }
        // Reset unconditionally, so the initial configuration is applied at most once per setting.
        _needsInitialConfiguration = false
        if (intent != null) {
            log.debug("clearing activity intent action=" + intent.action)
            // Clearing the action means later calls do not route the same intent again. Its extras
            // stay.
            intent.action = null
        }
        _pendingActivityResult = null
        _pendingRequestCode = 0
        // The stored deep links run when nothing was handled, or on every call while
        // firebaseShowPlansDisabledAndroid is on. They never run while a conversation is showing.
        if ((FeatureManager.firebaseShowPlansDisabledAndroid.get() || !pendingIntentHandled) &&
            configuration.get() !is Configuration.CONVERSATION
        ) {
            // Handle pending actions

            // Pending deep link
            val pendingGroupJoinToken = Preferences.getInstance()
                .getString("DEEP_LINK_GROUP_ID")
            if (pendingGroupJoinToken != null) {
                // Each preference is removed before it is acted on, so a deep link is processed
                // only once.
                Preferences.getInstance().remove("DEEP_LINK_GROUP_ID")
                joinGroup(pendingGroupJoinToken)
            }
            val pendingMessageXid = Preferences.getInstance()
                .getString("DEEP_LINK_MESSAGE_ID")
            if (pendingMessageXid != null) {
                Preferences.getInstance()
                    .remove("DEEP_LINK_MESSAGE_ID")
                openMessageByXid(pendingMessageXid)
            }
            // Handle web link share
            onShareLinkReceived()
            // Handle invite
            handlePendingInvite()
        }
        StartupTiming.getInstance().stopTiming()
    }

    // Handle pending invite
    private fun handlePendingInvite() {
        val inviteeXid = Preferences.getInstance()
            .getString("DEEP_LINK_INVITE_ID")
        if (inviteeXid != null) {
            log.debug("Handling pending invite ID: {}", inviteeXid)
            Preferences.getInstance().remove("DEEP_LINK_INVITE_ID")
        }
    }

    // Deep links handlers
    private fun onShareLinkReceived() {
        // The share-link preference is handled by the view model.
        _view!!.viewModel.onShareLinkReceived()
    }

    // menu bottom tabs
    fun toggleBottomTabVisibility(visible: Boolean) {
        // Both paths force-unwrap the view, so calls are only valid after onCreate.
        if (visible) {
            _view!!.showBottomTabs()
        } else {
            _view!!.hideBottomTabs()
        }
    }

    /**
     * On reset, a conversation falls back to HOME unless background playback is still running.
     */
    public override fun resetDisplayConfiguration() {
        super.resetDisplayConfiguration()

        if (configuration.get() is Configuration.CONVERSATION) {
            if (!conversationFragment!!.backgroundPlaybackInProgress()) {
                configuration.set(Configuration.HOME)
            }
        }
    }

    /**
     * Handles the toolbar items. Items with action views reach this method through the click
     * listeners set in onPrepareOptionsMenu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                when {
                    // The up button goes back only when DISPLAY_HOME_AS_UP is set. Otherwise it is
                    // still consumed and does nothing.
                    supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0
                    -> onBackPressedDispatcher.onBackPressed()
                    else
                    -> {
                    }
                }
                return true
            }

            R.id.menu_add_new_chat -> {
                // A visible learn-sharecast tooltip is recorded as dismissed. Through the
                // preference observer this also refreshes the menu and the add-chat badge.
                val learnShareCastTooltipVisible = (homeFragment?.isShowingTooltip(HomeTooltipType.LEARN_SHARECAST) ?: false)
                if (learnShareCastTooltipVisible) {
                    Preferences.getInstance().setBoolean("TRY_BCAST_HOME_TOOLTIP_DISMISSED", true)

                    val broadcastAnalytics = BroadcastAnalytics()
                    val swipeSource = if (learnShareCastTooltipVisible) {
                        SenderSourceOfInteraction.BROADCAST_CONVERSATION_PROMPT
                    } else {
                        SenderSourceOfInteraction.NONE
                    }
                    broadcastAnalytics.onViewerCreateHomeTooltipTap(BroadcastAnalytics.TipSource.HOME_NAV, swipeSource)
                }
                analyticTracker.track(AnalyticSchema.NewChat.Show)
                showNewChatActivity(false)
                return true
            }

            R.id.menu_new_chat_search -> {
                analyticTracker.track(AnalyticSchema.NewChat.Show)
                showNewChatActivity(true)
                return true
            }

            R.id.menu_plus_pass -> {
                showGuestPassActivity()
                return true
            }

            R.id.menu_upgrade_bordered_icon_with_text -> {
                // Records the tap, then shows the subscription offer with the home-nav referrer.
                Preferences.getInstance().setBoolean("DID_TAP_TRY_PLUS_HOME_BAR_BUTTON", true)
                SubscriptionOfferManager.show(this, AnalyticSchema.Properties.SubPlusOfferReferrer.HOME_NAV_BUTTON)
                return true
            }

            R.id.menu_whats_new -> {
                // Force-unwraps the environment, which must be set by the time the menu is used.
                val whatsNewNURL = MPApplication.getInstance().environment!!.whatsNewNURL
                startActivity(WebViewActivity.buildStartIntent(this, R.string.whats_new_title, whatsNewNURL))
                WhatsNewFeatures.didShowScreen()
                Analytics.getInstance()?.whatsNewShow()

                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Opens the gift screen while passes remain and the purchase screen at zero. It also records
     * the tap that hides the guest-pass badge.
     */
    private fun showGuestPassActivity() {
        startActivity(
            if (MPApplication.getInstance().paidProductManager.guestPassesRemaining() > 0)
                GuestPassGiftActivity.buildStartIntent(this)
            else
                GuestPassPurchaseActivity.buildStartIntent(this, false)
        )
        SettingsAnalytics.instance.guestPassShow()
        Preferences.getInstance().setBoolean("DID_TAP_GUEST_PASS_HOME_BAR_BUTTON", true)
    }

    fun showContactPermissions() {
        // Goes through the generated READ_CONTACTS check, which calls getContacts once permission
        // is granted.
        getContactsWithPermissionCheck()
    }

    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun getContacts() {
        configuration.set(Configuration.PEOPLE_TAB)
        _view!!.contactsFragment.reloadViews()
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun shareImageToConversation(shareUri: Uri?, conversation: Conversation) {
        val contentResolver = baseContext.contentResolver

        // Uses the content resolver's MIME type. A null type takes the image path.
        val mimeType = contentResolver.getType(shareUri!!)
        if (mimeType != null && mimeType.startsWith("video")) {
            MockCameraManager.uri = shareUri

            // With the mock camera flag on, the video is only registered as the mock camera's
            // source and no transcode runs.
            if (FeatureManager.mockCameraEnabled.get()) {
                CameraManager.switchToMockCamera()
                return
            }

            // Directly transcode video
            TranscodeToPolo(baseContext).transcode(shareUri, conversation)
            return
        } else {
            // Images go through the photo editor. A null result shows an error alert, and
            // otherwise the conversation opens with the photo loaded.
            PhotoOverlayEditor(wrap()).processImage(shareUri).completeOnMain { imageData ->
                if (imageData == null) {
                    showNoActionAlert(R.string.photo_share_image_loading_error, R.string.photo_share_image_loading_error_msg)
                } else {
                    showConversationForPhotoPolo(conversation, imageData)
                }
            }
        }
        intent.removeExtra("PHOTO_SHARE_URI")
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun shareImageFromPreviewToConversation(file: File?, conversation: Conversation) {
        // The preview file is read into bytes and opened as a photo message.
        val data = AppFileUtils.readFile(file!!)
        showConversationForPhotoPolo(conversation, data)
    }

    /**
     * An invitee push makes sure the conversation exists before anything else. Every push then
     * records the open with its type and conversation xid.
     */
    private fun handlePushAction(intent: Intent) {
        // For an invitee push, make sure the invitee conversation exists
        val pushType = intent.getStringExtra("type")
        if (pushType != null && pushType == "is") {
            ensureInviteeConversationFromPush(intent)
        }

        // Record that the app was opened from a push notification
        val conversationXid = intent.getStringExtra("CONVERSATION_XID")
        MPApplication.getInstance().markOpenFromPush(pushType, conversationXid)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without an action is dropped here, before push handling and before it can
        // replace the activity's intent.
        val action = intent.action ?: return
        log.info("onNewIntent $action")
        val notificationManager = MPApplication.getInstance().notificationManager
        // Flags the home fragment whenever a push opens the activity. A non-push intent resets the
        // flag.
        homeFragment?.openedFromPush = notificationManager.isPushAction(action)
        if (notificationManager.isPushAction(action)) {
            log.info("onNewIntent: Handling push")
            handlePushAction(intent)
        }

        // With window focus the intent is routed now. Otherwise it becomes the activity's intent,
        // so the next setDisplayConfiguration handles it.
        if (hasWindowFocus()) {
            log.debug("handlePendingIntent")
            handlePendingIntent(intent)
        } else {
            setIntent(intent)
        }
    }

    fun setAboutToBeDestroyedByIncomingTabReboot() {
        willBeDestroyedByIncomingTabReboot = true
    }

    // RecorderPlayerView.Holder
    override fun getRecorderPlayerView(): RecorderPlayerView {
        // Both holder interfaces return the same recorder player view from the conversation
        // fragment. This must run on the main thread.
        PlatformUtils.AssertMainThread()
        return conversationFragment!!.fragmentView.recorderPlayerView!!
    }

    // PlayerView.Holder
    override fun getPlayerView(): RecorderPlayerView {
        PlatformUtils.AssertMainThread()
        return conversationFragment!!.fragmentView.recorderPlayerView!!
    }

    fun showTakeoverAlertDialog(properties: TakeoverAlertViewModel.Properties, onDismissed: (() -> Unit)? = null) {
        // Showing a dialog fragment after state is saved or the manager is destroyed would fail,
        // so the call is skipped.
        if (supportFragmentManager.isDestroyed || supportFragmentManager.isStateSaved) {
            return
        }

        val listener = object : TakeoverAlertDialogFragment.Listener {
            // Keeps the purchase so it can be saved and restored, and starts it with request code
            // 0. The next onActivityResult clears it and dismisses the dialog.
            override fun onTakeoverAlertDialogPurchase(purchase: SubscriptionPurchase) {
                _takeoverAlertDialogPurchase = purchase
                val intent = TransparentUpsellActivity.buildStartIntent(this@RootNavigationActivity, purchase)
                startActivityForResult(intent, 0)
            }

            override fun onTakeoverAlertDialogShowPlanOptions(referrer: AnalyticSchema.Properties.SubPlusOfferReferrer) {
                val intent = PlusOfferActivity.buildStartIntent(this@RootNavigationActivity, referrer, SubscriptionPlanType.DEFAULT)
                startActivityForResult(intent, 0)
            }

            override fun onTakeoverAlertDialogShowPickYourPlan(referrer: AnalyticSchema.Properties.SubPlusOfferReferrer) {
                val intent = PickPlanActivity.buildStartIntent(this@RootNavigationActivity, PickPlanViewModel.Offer.BackgroundAudio, referrer)
                startActivityForResult(intent, 0)
            }

            override fun onTakeoverAlertDialogDismissed() {
                onDismissed?.invoke()
            }
        }

        val fragment = TakeoverAlertDialogFragment.createFragment(properties)
            .apply {
                this.listener = listener
            }

        // Tagged with the class name. onActivityResult finds the dialog by this tag to dismiss it.
        fragment.show(supportFragmentManager, TakeoverAlertDialogFragment::class.java.name)
    }

    fun onShowTestDriveOfferBeginDialog(testDrive: TestDriveRoom) {
        // Skipped only when the fragment manager is destroyed.
        if (supportFragmentManager.isDestroyed) {
            return
        }

        TestDriveBeginAlertFragment.createFragment(testDrive).apply {
            show(supportFragmentManager, TestDriveBeginAlertFragment::class.java.name)
        }
    }

    // NEWCHAT
    fun showNewChatActivity(fromSearch: Boolean) {
        // Reskinned users get the new chat screen unless they arrive from search. Both screens use
        // request code 12.
        if (HomeSkinConfig.reskinNewChat && !fromSearch) {
            startActivityForResult(NewChatActivityV2Reskin.buildStartIntent(this), 12)
        } else {
            startActivityForResult(NewChatActivity.buildStartIntent(this, fromSearch), 12)
        }
    }

    //region Dialogs

    override fun onShowUpdatePhoneNumberDialog() {
        // The dialog cannot be cancelled, so one button must be chosen. Confirming shows an info
        // alert, and changing opens the phone change flow with request code 33.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.home_phone_number_check_prompt_title, ApplicationIntf.getUserManager()!!.getCurrentUser()!!.formattedPhone))
            .setMessage(getString(R.string.home_phone_number_check_prompt_msg))
            .setPositiveButton(getString(R.string.home_phone_number_check_prompt_pos_btn)) { dialog, _ ->
                getAppComponent().analyticTracker?.track(AnalyticSchema.ConfirmPhDialog.Confirm)
                dialog.dismiss()
                showNoActionAlert(
                    R.string.home_phone_number_confirmation_prompt_title,
                    R.string.home_phone_number_confirmation_prompt_msg
                )
            }
            .setNegativeButton(getString(R.string.home_phone_number_check_prompt_neg_btn)) { _, _ ->
                getAppComponent().analyticTracker?.track(AnalyticSchema.ConfirmPhDialog.Change)
                startActivityForResult(ChangePhoneIntroActivity.buildStartIntent(this), 33)
            }
            .setCancelable(false)
            .create()
            .show()

        getAppComponent().analyticTracker?.track(AnalyticSchema.ConfirmPhDialog.Show)
    }

    private fun showNumberVerificationDialog() {
        // Confirming starts the recoupling screen and finishes this activity. Declining opens the
        // contact screen with the recouple source.
        AccountRecouplingDialog.newInstance(object : AccountRecouplingDialogListener {
            override fun onDialogPositiveClick() {
                startActivity(Intent(this@RootNavigationActivity, AccountRecouplingActivity::class.java))
                finish()
            }

            override fun onDialogNegativeClick() {
                val source: ContactUsSource = ContactUsSource.RECOUPLE_PROMPT
                analyticTracker.track(
                    AnalyticSchema.LoginContactUs.Show(
                        source.getAnalyticValue()
                    )
                )
                val contactIntent: Intent = Intent(this@RootNavigationActivity, ContactUsActivity::class.java)
                contactIntent.putExtra("CONTACT_SOURCE", source)
                startActivity(contactIntent)
            }
        }).show(supportFragmentManager, null)

        analyticTracker.track(AnalyticSchema.Recouple.Prompt)
    }

    // endregion

    //region Conversation selection

    override fun onConversationSelected(selection: Conversation, openContext: ConversationOpenContext) {
        // Owned broadcasts that should resume their setup reuse the current flow if it is for the
        // same xid. Otherwise a new flow replaces it, and the normal open path is skipped.
        if (selection.isCurrentUserBroadcastOwner && CreateBroadcastFlow.shouldResume(selection)) {
            val createBroadcastFlow: CreateBroadcastFlow? = _createBroadcastFlow
            val xid: String? = createBroadcastFlow?.conversation?.xid
            if (createBroadcastFlow != null && xid != null && selection.xid == xid) {
                createBroadcastFlow.start()
                return
            }

            // The previous Broadcast create flow is no longer valid, create a new one now.
            _createBroadcastFlow = CreateBroadcastFlow(
                this,
                openContext,
                selection
            )
            _createBroadcastFlow!!.start()
            return
        }

        // Normal open through the approval and permission checks. Test bot analytics are recorded
        // afterwards.
        doShowConversationWithCheck(selection, openContext)

        // track opening of the test bot's conversation
        if (selection.isTestBotConversation) {
            TestBotAnalytics.getInstance().botOpen()
        }
    }

    override fun onOpenPolo(conversationId: ConversationId, messageXid: String, openContext: ConversationOpenContext) {
        // Runs in lifecycleScope. It waits for the first emission from the DAO Flow and the
        // message task, then opens the conversation with that message set to autoplay.
        lifecycleScope.launch {
            val conversation = ormLiteDao.getById(conversationId.value.toInt()).first()
            val message = Message.queryByXid(messageXid).awaitTask()
            doShowConversationWithCheck(conversation, openContext, message = message)
        }
    }

    //endregion

    //region Suggested contacts

    override fun onSuggestedContactSelected(resultCode: Int, intent: Intent?) {
        showConversationFromIntent(resultCode, intent)
    }

    //endregion

    //region Group creation

    override fun onCreateGroup(
        creationLocation: ConversationCreationLocation,
        inviteSource: SenderSourceOfInteraction
    ) {
        // Starts group creation without the contacts permission check. doCreateGroup is the
        // permission-checked variant.
        doCreateGroupNoCheck(creationLocation, inviteSource)
    }

    /**
     * Target of the generated READ_CONTACTS wrapper. It runs only once that permission is granted.
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun doCreateGroup(
        creationLocation: ConversationCreationLocation?,
        inviteSource: SenderSourceOfInteraction?
    ) {
        doCreateGroupNoCheck(creationLocation, inviteSource)
    }

    private fun doCreateGroupNoCheck(
        creationLocation: ConversationCreationLocation?,
        inviteSource: SenderSourceOfInteraction?,
    ) {
        // Both arguments are force-unwrapped, so callers must pass non-null values. Request code
        // 5.
        startActivityForResult(
            GroupCreateActivity.buildStartIntent(
                this,
                creationLocation!!,
                inviteSource!!,
                null
            ),
            5
        )
    }

    //endregion

    private fun showConversationApprovalAlertDialog(conversation: Conversation, openContext: ConversationOpenContext) {
        // Approving passes the conversation to the view model. Declining leads to the remove or
        // leave confirmation.
        val headerText = getString(R.string.conversation_approval_prompt_header)
        val altMsgText = getString(R.string.conversation_approval_prompt_alt_msg)
        val posBtnText = getString(R.string.conversation_approval_prompt_pos_btn)
        val negBtnText = getString(R.string.conversation_approval_prompt_neg_btn)

        AlertDialog.Builder(this)
            .setTitle(headerText)
            .setMessage(altMsgText)
            .setNegativeButton(negBtnText) { dialog, _ ->
                dialog.dismiss()
                showConversationApprovalRemoveConfirmationAlertDialog(conversation)
            }
            .setPositiveButton(posBtnText) { dialog, _ ->
                dialog?.dismiss()
                _view?.viewModel?.onConversationApprovalSelected(conversation, openContext)
            }
            .create()
            .show()
    }

    /**
     * The keys written here match the literals onCreate reads. The takeover purchase is saved only
     * when it has a product id, and its referrer is saved alongside it.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        if (isRunningBannerUpsellXP()) {
            _bannerUpsellXPVariant?.let {
                savedInstanceState.putSerializable(
                    Companion.SAVED_BANNER_UPSELL_VARIANT,
                    it
                )
            }
        }

        // If a takeover alert dialog purchase is pending, save what's needed to restore it
        _takeoverAlertDialogPurchase?.product?.productId?.let {
            savedInstanceState.putString(
                Companion.TAKEOVER_ALERT_DIALOG_PURCHASE_PRODUCT_ID,
                it
            )
            savedInstanceState.putSerializable(
                Companion.TAKEOVER_ALERT_DIALOG_PURCHASE_REFERRER,
                _takeoverAlertDialogPurchase!!.referrer
            )
        }

        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Records every result for replay by setDisplayConfiguration. Request codes 41 and 49 are also
     * forwarded to the conversation fragment at once.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent? /* Nullable */) {
        super.onActivityResult(requestCode, resultCode, data)

        // Remember the latest activity result for later handling
        _pendingActivityResult = data
        _pendingRequestCode = requestCode
        _pendingResponseCode = resultCode

        if (requestCode == 41 || requestCode == 49) {
            // Forward these results to the conversation fragment
            conversationFragment!!.onActivityResult(requestCode, resultCode, data)
        } else if (isRunningBannerUpsellXP()) {
            _purchaseWorkflowController.onActivityResult(
                requestCode,
                resultCode,
                data,
                purchaseForBannerUpsellXP
            )
        } else {
            // Any other result ends the takeover purchase. The pending purchase is dropped and its
            // dialog dismissed.
            if (_takeoverAlertDialogPurchase != null) {
                _takeoverAlertDialogPurchase = null

                val fragment: Fragment? = supportFragmentManager.findFragmentByTag(
                    TakeoverAlertDialogFragment::class.java.name
                )
                if (fragment is DialogFragment) {
                    fragment.dismiss()
                }
            }
        }
    }

    /**
     * Replaces any current flow and starts it. The configuration defaults to GET_STARTED.
     */
    fun startCreateBroadcastFlow(
        openContext: ConversationOpenContext,
        configuration: BroadcastCreateConfiguration = BroadcastCreateConfiguration.GET_STARTED,
        conversation: Conversation? = null
    ) {
        _createBroadcastFlow = CreateBroadcastFlow(
            this,
            openContext,
            conversation,
            null,
            configuration
        )
        _createBroadcastFlow!!.start()
    }

    fun doShowConversationWithCheck(
        conversation: Conversation?,
        openContext: ConversationOpenContext,
        nextConfiguration: Configuration? = null,
        showSharecastIdeaMarker: Boolean = false,
        showStorageHub: Boolean = false,
        introductoryMessage: Boolean = false,
        referringBroadcast: Conversation? = null,
        message: Message? = null,
        storageHubArchiveReferrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer? = null
    ) {
        // Conversations needing approval show the approval dialog. Everything else, null included,
        // goes through the generated camera and microphone check to showConversation.
        if (getAppComponent().conversationApproval.needsApproval(conversation) && conversation != null) {
            showConversationApprovalAlertDialog(conversation, openContext)
        } else {
            showConversationWithPermissionCheck(
                conversation,
                openContext,
                nextConfiguration,
                showSharecastIdeaMarker,
                showStorageHub,
                introductoryMessage,
                referringBroadcast,
                storageHubArchiveReferrer,
                message,
                null
            )
        }
    }

    /**
     * Functional interface, so callers can pass a trailing lambda. showConversation invokes it
     * after switching to CONVERSATION.
     */
    fun interface OnShownCallback {
        fun onShown()
    }

    fun doShowConversationWithCheck(
        conversation: ConversationRoom?,
        openContext: ConversationOpenContext,
        nextConfiguration: Configuration? = null,
        showSharecastIdeaMarker: Boolean = false,
        showStorageHub: Boolean = false,
        introductoryMessage: Boolean = false,
        referringBroadcast: ConversationRoom? = null,
        storageHubArchiveReferrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer? = null
    ) {
        // Room rows are converted by synchronous xid lookups, and the result then goes straight to
        // the permission-checked show.
        val showConversation =
            Conversation.queryByXid(conversation?.xid).synchronouslyOnMain
        val showReferringBroadcastConversation =
            referringBroadcast?.let {
                Conversation.queryByXid(it.xid)?.synchronouslyOnMain
            }
        showConversationWithPermissionCheck(
            showConversation,
            openContext,
            nextConfiguration,
            showSharecastIdeaMarker,
            showStorageHub,
            introductoryMessage,
            showReferringBroadcastConversation,
            storageHubArchiveReferrer,
            null,
            null
        )
    }

    /**
     * Used for the stored deep-link group token. A successful join opens the conversation, and an
     * error response shows an alert.
     */
    private fun joinGroup(groupJoinToken: String) {
        GroupShareJoinDialog(
            this,
            groupJoinToken,
            { conversation, success ->
                if (success) {
                    doShowConversationWithCheck(
                        conversation,
                        ConversationOpenContext(
                            SenderSourceOfInteraction.NONE,
                            AnalyticSchema.Properties.ConversationOpenSource.LINK_JOIN_GROUP
                        ),
                        null
                    )
                }
            },
            { errorResponse ->
                if (errorResponse != null) {
                    showNoActionAlert(
                        errorResponse.titleForErrorResponse(),
                        errorResponse.messageForErrorResponse()
                    )
                }
            }
        ).show()
    }

    fun isViewingConversation(conversation: Conversation): Boolean {
        // True only while a conversation is showing and the selected one has the same id.
        val obsConfig = configuration.get()
        val conversation2 = _selectedConversation.get()

        return obsConfig is Configuration.CONVERSATION &&
            conversation2 != null &&
            conversation2.id == conversation.id
    }

    fun isLatestMessage(message: Message): Boolean {
        val msgConversation = message.conversation
        // Asks the fragment only when the message's conversation is the one on screen. Otherwise
        // the answer is false.
        if (msgConversation != null && isViewingConversation(msgConversation)) {
            return conversationFragment!!.isLatestMessage(message)
        }
        return false
    }

    val isRecording: Boolean
        get() = conversationFragment?.isRecording == true

    val isPlaying: Boolean
        get() {
            return conversationFragment?.isPlaying() == true
        }

    /**
     * Returns the current configuration's name, such as "HOME".
     */
    override fun describeUIConfiguration(): String = configuration.get().name

    private fun openMessageByXid(msgXid: String?) {
        // Ignored while a conversation is showing. On success it opens the message's conversation
        // and removes the stored deep-link id. A miss is logged and reported.
        Message.queryByXid(msgXid).completeOnMain { message ->
            if (configuration.get() is Configuration.CONVERSATION) {
                return@completeOnMain
            }

            if (message != null) {
                Analytics.getInstance()!!.openMessageFromLink(true)
                log.debug("Showing message from {}", message.creator?.fullName ?: message.creatorXID)
                doShowConversationWithCheck(
                    message.conversation,
                    ConversationOpenContext(
                        SenderSourceOfInteraction.NONE,
                        AnalyticSchema.Properties.ConversationOpenSource.LINK_MESSAGE
                    ),
                    null
                )
                Preferences.getInstance().remove("DEEP_LINK_MESSAGE_ID")
                return@completeOnMain
            }
            Analytics.getInstance()!!.openMessageFromLink(false)
            log.warn("Couldn't find deep-linked message for xid {}", msgXid)
        }
    }

    /**
     * Called from the configuration binding whenever the screen leaves CONVERSATION.
     */
    private fun clearConversation() {
        _selectedConversation.set(null)
        _createBroadcastFlow?.cancel()
    }

    /**
     * Marks the conversation as read and opened, points the fragment at it, then switches to
     * CONVERSATION. A null conversation still sets the selection to null and does nothing more.
     */
    @MainThread
    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    fun showConversation(
        conversation: Conversation?,
        openContext: ConversationOpenContext?,
        onBackConfiguration: Configuration?,
        showSharecastIdeaMarker: Boolean = false,
        showStorageHub: Boolean = false,
        introductoryMessage: Boolean = false,
        referringBroadcast: Conversation? = null,
        storageHubArchiveReferrer: AnalyticSchema.Properties.StorageHubArchiveShowReferrer? = null,
        message: Message? = null,
        onShownCallback: OnShownCallback?
    ) {
        // NB: permission check is auto-generated by PermissionsDispatcher. It will call this method after
        // it verifies (by presenting a dialog if necessary) the requested permissions.
        PlatformUtils.AssertMainThread()
        _selectedConversation.set(conversation)
        conversation?.let {
            // Clear all possible notifications for this conversation
            MPApplication.getInstance().getNotificationManager()
                .clearAllNotificationsForConversation(this, it)
            it.needsAttention = false
            // Stores whole seconds. For example, 5999 ms becomes 5 s.
            it.lastOpenedAtSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            it.update()
            // Unread counts update in the background, and the aggregate notification is refreshed
            // afterwards.
            it.updateUnreadMessageCounts().completeInBackground { _ ->
                MPApplication.getInstance().updateAggregateConversationNotification(it)
            }
            if (it.isCurrentUserBroadcastOwnerOrCoowner) {
                it.updateUnreadPrivateMessageCount()
            }

            val oldConversation = conversationFragment?.conversation
            val newConfiguration = Configuration.CONVERSATION

            onBackConfiguration?.let {
                conversationFragment!!.setOnBackConfiguration(it)
            }

            // When switching from one conversation to another, everything is hidden and the screen
            // passes through NONE so the change registers. That pass fires clearConversation,
            // which also cancels any broadcast flow.
            if (configuration.get() == newConfiguration &&
                oldConversation != null &&
                it != oldConversation
            ) {
                _view!!.hideAllFragments()
                configuration.set(Configuration.NONE)
                // passing through NONE cleared the selection, so restore it
                _selectedConversation.set(it)
            }

            conversationFragment!!.setConversation(
                it,
                openContext,
                showSharecastIdeaMarker,
                introductoryMessage,
                referringBroadcast
            )

            // Autoplay is set after setConversation so it applies to the new conversation.
            message?.let { autoPlayMessage ->
                conversationFragment!!.setMessageToAutoPlay(autoPlayMessage)
            }

            configuration.set(newConfiguration)
            onShownCallback?.onShown()

            // The storage hub opens only after the conversation screen is in place.
            if (showStorageHub) {
                storageHubNavigationFlow.storageHubButtonClicked(
                    it.id,
                    this,
                    storageHubArchiveReferrer
                )
            }
        }
    }

    fun showConversationFromIntent(resultCode: Int, intent: Intent?) {
        // Only result code 3 is handled, and other codes are ignored. The conversation is loaded
        // synchronously by its int id.
        if (resultCode == 3) {
            val params = CoreNavigationHelpers.parseShowConversationIntent(intent)
            if (params != null) {
                doShowConversationWithCheck(
                    Conversation.queryById(params.conversationIntId).synchronouslyOnMain,
                    params.openContext,
                    params.backConfig,
                    params.showSharecastIdeaMarker
                )
            } else {
                log.warn("Invalid show conversation intent: $intent")
            }
        }
    }

    private fun shareToConversation(conversationId: Int) {
        // Reads the shared photo or note from the activity's intent. A photo takes precedence over
        // a note, and the note extra is removed after use.
        Conversation.queryById(conversationId).completeOnMain {
            val imageUri = intent.getParcelableExtra<Uri>("PHOTO_SHARE_URI")
            val shareItem = intent.getStringExtra("NOTE_SHARE_TEXT")
            if (imageUri != null) {
                shareImageToConversationWithPermissionCheck(imageUri, it)
            } else if (shareItem != null) {
                showConversationForNoteShare(it, shareItem)
                intent.removeExtra("NOTE_SHARE_TEXT")
            }
        }
    }

    @MainThread
    private fun showConversationForPhotoPolo(conversation: Conversation, imageData: ByteArray) {
        // Permission check is performed by showConversationWithPermissionCheck.
        PlatformUtils.AssertMainThread()

        // The trailing lambda sets the photo only once the conversation is showing.
        showConversationWithPermissionCheck(
            conversation,
            ConversationOpenContext(
                SenderSourceOfInteraction.NONE,
                AnalyticSchema.Properties.ConversationOpenSource.MESSAGE_PHOTO
            ),
            null,
            false,
            false,
            false,
            null,
            null,
            null
        ) {
            conversationFragment!!.setPhotoForPolo(imageData, true)
        }
    }

    @MainThread
    private fun showConversationForNoteShare(conversation: Conversation, note: String) {
        // Permission check is performed by showConversationWithPermissionCheck.
        PlatformUtils.AssertMainThread()

        // The note recorder opens only after the conversation is showing.
        showConversationWithPermissionCheck(
            conversation,
            ConversationOpenContext(
                SenderSourceOfInteraction.NONE,
                AnalyticSchema.Properties.ConversationOpenSource.MESSAGE_TEXT
            ),
            null,
            false,
            false,
            false,
            null,
            null,
            null
        ) {
            conversationFragment!!.showNoteRecorder(note, true)
        }
    }

    private fun ensureInviteeConversationFromPush(intent: Intent) {
        val externalId = intent.getStringExtra("external_id")
        val userXid = intent.getStringExtra("uid")
        val conversationXid = intent.getStringExtra("cid")
        // All three of external id, user xid and conversation xid are needed. Otherwise nothing
        // happens.
        if (userXid == null || externalId == null || conversationXid == null) {
            return
        }
        Task.submit {
            val alreadyContact: Boolean
            val contactQuality: Int
            // Contact status and quality are captured for the skip analytics. An unknown user
            // counts as not a contact with quality 0.
            val invitee = User.queryByExternalId(externalId).get()
            if (invitee != null) {
                alreadyContact = invitee.isContact
                contactQuality = invitee.contactQuality
            } else {
                alreadyContact = false
                contactQuality = 0
            }
            // An existing conversation is reused. Only a missing one is built from the push
            // payload.
            var conversation = Conversation.queryByXid(conversationXid).get()
            if (conversation == null) {
                val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                try {
                    val accountInfo =
                        JSONObject()
                            .put("external_id", externalId)
                            .put(
                                "user_id",
                                userXid
                            )
                            .put(
                                "first_name",
                                intent.getStringExtra("fname")
                            )
                            .put(
                                "last_name",
                                intent.getStringExtra(
                                    "lname"
                                )
                            )
                            .put(
                                "birthday",
                                intent.getStringExtra(
                                    "birthday"
                                )
                            )
                            .put(
                                "signup_at",
                                intent.getStringExtra(
                                    "signup_at"
                                )
                            )
                            .put(
                                "last_active",
                                intent.getStringExtra(
                                    "last_active"
                                )
                            )
                            .put("is_registered", true)
                    // no_recent_auth is copied when present and defaults to false.
                    if (intent.hasExtra("no_recent_auth")) {
                        accountInfo.put(
                            "no_recent_auth",
                            intent.getBooleanExtra(
                                "no_recent_auth",
                                false
                            )
                        )
                    } else {
                        accountInfo.put("no_recent_auth", false)
                    }
                    val conversationData =
                        JSONObject()
                            .put("conversation_id", conversationXid)
                            .put("modified_at", now)
                            .put(
                                "members",
                                JSONArray().put(accountInfo)
                            )
                    // Created hidden, then updated from the payload with NOT_HIDDEN as the
                    // default. The current user is added, the location is set, and the result is
                    // saved.
                    conversation =
                        Conversation.queryOrCreateByXid(
                            conversationXid,
                            Conversation.PostedState.NOT_POSTED,
                            Conversation.DefaultHiddenState.HIDDEN,
                            Conversation.GroupState.NOT_GROUP
                        ).get()
                    conversation!!.sortEmptyByQuality = true
                    conversation.updateWithPushPayload(
                        conversationData,
                        Conversation.DefaultHiddenState.NOT_HIDDEN
                    ).await()
                    conversation.addConversationUser(
                        ApplicationIntf.getUserManager()!!.currentUser!!
                    ).await()
                    conversation.creationLocation =
                        ConversationCreationLocation.YOUR_FRIEND_JOINED
                    val analytics = Analytics.getInstance()!!
                    analytics.userJoinedTileSkip(alreadyContact, contactQuality)
                    conversation.update().await()
                } catch (e: JSONException) {
                    // Swallow the exception.
                    log
                        .error(
                            "Failed to create conversation for YFJ push notification.  " +
                                "Swallowing the exception: " + e.message,
                            e
                        )
                }
            }
            // Writes the id into the intent, so the CONVERSATION_ID branch of handlePendingIntent
            // opens this conversation.
            intent.putExtra("CONVERSATION_ID", conversation!!.id)
            conversation
        }.synchronouslyOnMain
    }

    fun showSettingsTab() {
        configuration.set(Configuration.SETTINGS_TAB)
    }

    fun showContactsTab() {
        configuration.set(Configuration.PEOPLE_TAB)
    }

    fun showStorageHubTrashOverview(referrer: AnalyticSchema.Properties.GlobalTrashScreenReferrer) {
        // The settings flow prepares the trash screen, and the settings tab is selected 100 ms
        // later on the main looper.
        settingsNavigationFlow.showTrashOverview(
            referrer
        )
        Handler(Looper.getMainLooper()).postDelayed({ showSettingsTab() }, 100)
    }

    fun showNotificationPreferencesCenter(
        referrer: AnalyticSchema.Properties.NotificationPreferenceCenterReferrer,
        highlightedSection: NotificationPreferencesCenter.Section?
    ) {
        // Same pattern: prepare the preferences center, then select the settings tab after 100 ms.
        settingsNavigationFlow.showNotificationPreferenceCenter(
            referrer,
            highlightedSection
        )
        Handler(Looper.getMainLooper()).postDelayed({ showSettingsTab() }, 100)
    }

    fun showPrivacySettings() {
        settingsNavigationFlow.showPrivacySettings()
        Handler(Looper.getMainLooper()).postDelayed({ showSettingsTab() }, 100)
    }

    /**
     * Records permission analytics and contact status. Then it calls the generated dispatcher,
     * which resumes or rejects the pending permission-checked call.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitPermissionAnalytics(
            permissions,
            grantResults,
            AnalyticSchema.Properties.PermissionRequestSource.HOMESCREEN
        )
        PermissionsUtils.updateContactPermissionStatusIfNecessary(permissions, grantResults)

        // NB: this call needs to be made so that permission callbacks for auto-generated methods are invoked
        // properly.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Screens the root can show. Implementations are parcelable singletons, apart from SECONDS,
     * and callers tell them apart with `is` checks.
     */
    interface Configuration : Parcelable {
        val name: String

        @Parcelize
        @StabilityInferred(parameters = 1)
        object HOME : Configuration {
            override val name: String
                get() = "HOME"
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        object PEOPLE_TAB : Configuration {
            override val name: String
                get() = "PEOPLE_TAB"
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        object SETTINGS_TAB : Configuration {
            override val name: String
                get() = "SETTINGS_TAB"
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        class SECONDS(val tabReferrer: AnalyticSchema.Properties.SecondsTabReferrer) : Configuration {
            override val name: String
                get() = "SECONDS"

            override fun equals(other: Any?): Boolean {
                // Any two SECONDS values are equal, whatever their referrer.
                return other is SECONDS
            }

            override fun describeContents(): Int {
                return 0
            }
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        object CONVERSATION : Configuration {
            override val name: String
                get() = "CONVERSATION"
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        data object CONTENT_CARDS : Configuration {
            override val name: String
                get() = "CONTENT_CARDS"
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        object STORAGE_HUB : Configuration {
            override val name: String
                get() = "STORAGE_HUB"
        }

        @Parcelize
        @StabilityInferred(parameters = 1)
        data object NONE : Configuration {
            override val name: String
                get() = "NONE"
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    override fun showRationaleForCameraAndAudio(request: PermissionRequest) {
        // OK in the rationale continues the permission request, and anything else cancels it.
        super.showRationaleForCameraAndAudio(
            { okPressed, _ ->
                if (okPressed) {
                    request.proceed()
                } else {
                    request.cancel()
                }
            }
        )
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    fun onCameraMicNeverAskAgain() {
        // When launched from a notification, a relaunch intent for this activity with ACTION_MAIN
        // is passed to the settings prompt.
        var restartIntent: Intent? = null
        if (intent != null && intent.hasExtra("FROM_NOTIFICATION") && intent.getBooleanExtra(
                "FROM_NOTIFICATION",
                false
            )
        ) {
            restartIntent = Intent(this, RootNavigationActivity::class.java)
            restartIntent.action = Intent.ACTION_MAIN
            restartIntent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        val utils = PermissionsUtils
        // Prompts for both permissions if both are blocked, otherwise for camera, otherwise for
        // audio.
        if (utils.neverShowAgain(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            promptOpenPermissionSettings(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ), restartIntent
            )
        } else if (utils.neverShowAgain(this, Manifest.permission.CAMERA)) {
            promptOpenPermissionSettings(Manifest.permission.CAMERA, restartIntent)
        } else {
            promptOpenPermissionSettings(
                Manifest.permission.RECORD_AUDIO,
                restartIntent
            )
        }
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    override fun showRationaleForContacts(request: PermissionRequest) {
        super.showRationaleForContacts(request)
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    fun onContactsNeverAskAgain() {
        // OK opens the app details settings page for the package.
        PermissionsUtils.promptOpenPermissionSettings(
            this, Manifest.permission.READ_CONTACTS,
            { okPressed, _ ->
                if (okPressed) {
                    startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:co.prisator.marcopolo")
                            )
                        )
                }
            })
    }

    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    fun permDeniedForCameraOrMicrophone() {
        // After a denial on a notification launch, the activity relaunches with ACTION_MAIN. If it
        // is on top, SINGLE_TOP delivers the intent to onNewIntent, which routes ACTION_MAIN to
        // HOME.
        if (intent != null && intent.hasExtra("FROM_NOTIFICATION") && intent.getBooleanExtra(
                "FROM_NOTIFICATION",
                false
            )
        ) {
            val restartIntent = Intent(this, RootNavigationActivity::class.java)
            restartIntent.action = Intent.ACTION_MAIN
            restartIntent.flags =
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(restartIntent)
        }
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    fun permDeniedForContacts() {
        log.debug("Phone Permissions Denied.")
    }

    override fun onChangeConversation(conversation: Conversation, openContext: ConversationOpenContext) {
        // Passes CONVERSATION as the next configuration when switching conversations from inside
        // one.
        doShowConversationWithCheck(conversation, openContext, Configuration.CONVERSATION)
    }

    override fun onNoteRequestSecondsLinkClicked(senderId: String) {
        _view!!.onNoteRequestSecondsLinkClicked(senderId)
    }

    override fun onIntroMessageRecorded(conversation: Conversation) {
        // Once an owner records the intro, the current broadcast flow moves on to inviting
        // viewers, if a flow exists.
        if (conversation.isCurrentUserBroadcastOwner &&
            CreateBroadcastFlow.shouldResumeAtInviteMembers(
                conversation
            )
        ) {
            if (_createBroadcastFlow != null) {
                _createBroadcastFlow!!.showInviteViewersDialog(this, conversation)
            }
        }
    }

    override fun onConversationSecondClicked(userXid: String) {
        // Opens the album of that user's seconds with the storyline referrer.
        secondsNavigationFlow
            .onSecondsSubscriptionItemClicked(
                userXid,
                AnalyticSchema.Properties.AlbumReferrer.CONVERSATION_STORYLINE
            )
    }

    fun initializeSubPurchaseFromBanner(variant: AnalyticSchema.Properties.SubPlusOfferVariant?) {
        // Stores the variant first, because purchaseForBannerUpsellXP reads it when it builds the
        // purchase.
        _bannerUpsellXPVariant = variant
        _purchaseWorkflowController.purchase(purchaseForBannerUpsellXP)
    }

    private fun isRunningBannerUpsellXP() =
        false

    fun clearSecondsBackStack() {
        // Clears the back stack only when it holds a seconds fragment.
        if (secondsNavigationFlow.backStackHasSecondsFragment()) {
            secondsNavigationFlow.clearBackStack()
        }
    }

    private val purchaseForBannerUpsellXP: SubscriptionPurchase
        get() {
            val paidProductManager: PaidProductManager =
                MPApplication.getInstance().paidProductManager
            val plan = SubscriptionPlanType.DEFAULT
            return SubscriptionPurchase.create(
                paidProductManager.annualProduct(plan),
                referrer = AnalyticSchema.Properties.SubPlusOfferReferrer.BANNER_XP,
                variant = _bannerUpsellXPVariant,
                paidProductManager = paidProductManager
            )
        }

    object Saved {
        const val TAKEOVER_ALERT_DIALOG_PURCHASE_PRODUCT_ID: String =
            "TAKEOVER_ALERT_DIALOG_PURCHASE_PRODUCT_ID"
        const val TAKEOVER_ALERT_DIALOG_PURCHASE_REFERRER: String =
            "TAKEOVER_ALERT_DIALOG_PURCHASE_REFERRER"
        const val BANNER_UPSELL_VARIANT: String = "SAVED_BANNER_UPSELL_VARIANT"
    }

  companion object{
    /**
     * Lives in the companion, so one flag is shared by every instance and survives activity
     * recreation within the same process. When set, the next app-backgrounded event is skipped
     * once and the configuration is kept.
     */
    var ignoreNextAppBackgroundedEvent = false

    private const val NOTE_SHARE_TEXT = "NOTE_SHARE_TEXT"
    private const val PHOTO_SHARE_URI = "PHOTO_SHARE_URI"
    private const val CONTACT_SOURCE = "CONTACT_SOURCE"
    /**
     * Same 1000 ms window the back handler uses.
     */
    private const val IGNORE_BACK_PRESS_WITHIN_PERIOD_MS = 1000

    private const val SAVED_BANNER_UPSELL_VARIANT = "SAVED_BANNER_UPSELL_VARIANT"

    // Saved state keys for the takeover alert dialog purchase
    private const val TAKEOVER_ALERT_DIALOG_PURCHASE_PRODUCT_ID =
      "TAKEOVER_ALERT_DIALOG_PURCHASE_PRODUCT_ID"
    private const val TAKEOVER_ALERT_DIALOG_PURCHASE_REFERRER =
      "TAKEOVER_ALERT_DIALOG_PURCHASE_REFERRER"

    const val FROM_NOTIFICATION = "FROM_NOTIFICATION"
    /**
     * Written by ensureInviteeConversationFromPush and read by the share and conversation branches
     * of handlePendingIntent.
     */
    const val CONVERSATION_ID = "CONVERSATION_ID"
    const val MESSAGE_XID = "MESSAGE_XID"
    const val GROUP_UNREGISTERED_USER_IDS = "GROUP_UNREGISTERED_USER_IDS"
    const val BROADCAST_CREATE_CONVERSATION_XID = "BROADCAST_CREATE_CONVERSATION_ID"
    const val INTENT_DATA_SHARECAST_CREATE_REFERRER = "SHARECAST_CREATE_REFERRER"
    const val BROADCAST_CREATE_USERS_TO_PRESELECT_IDS =
      "BROADCAST_CREATE_USER_TO_PRESELECT_IDS"
    const val OPEN_CONVERSATION_FROM_REMINDERS = "OPEN_CONVERSATION_FROM_REMINDERS"
    const val INTENT_SHOW_CONTENT_CARDS_TAB = "INTENT_SHOW_CONTENT_CARDS_TAB"
    const val SHOW_CONTENT_CARDS_REFERRER = "SHOW_CONTENT_CARDS_REFERRER"
    const val VARIANT = "VARIANT"
    const val INTENT_OVERRIDE_TAB_SELECTION = "INTENT_OVERRIDE_TAB_SELECTION"
    const val INTENT_ACTION_SHOW_SETTINGS = "co.prisator.marcopolo.SHOW_SETTINGS"
    const val INTENT_ACTION_SHOW_CHATS = "co.prisator.marcopolo.SHOW_CHATS"
    const val INTENT_ACTION_SHOW_BROADCAST_INTERACTIONS =
      "co.prisator.marcopolo.SHOW_BROADCAST_INTERACTIONS"
    const val INTENT_ACTION_SHOW_PLANS = "co.prisator.marcopolo.SHOW_PLANS"
    const val IS_NEW_GROUP = "IS_NEW_GROUP"
    const val SHOW_FAMILY_PLAN_MEMBERS = "SHOW_SUBSCRIPTION_SETTINGS"
    const val INTENT_SHOW_EVENTS_LINK = "co.prisator.marcopolo.INTENT_SHOW_EVENTS_LINK"
    const val INTENT_SHOW_PRO_PLAN_MANAGEMENT_FROM_BRAZE_CAMPAIGN =
      "INTENT_SHOW_PRO_PLAN_MANAGEMENT_FROM_BRAZE_CAMPAIGN"
    const val INTENT_SHOW_PRO_EARLY_ACCESS =
      "co.prisator.marcopolo.INTENT_SHOW_PRO_EARLY_ACCESS"
    const val PUSH_INTENT_ACTION_SHOW_PLANS = "co.prisator.marcopolo.PUSH_INTENT_SHOW_PLANS"
    const val RESULT_OK_SHOW_CONVERSATION_ID = "RESULT_OK_SHOW_CONVERSATION_ID"

    // Intent actions
    const val INTENT_ACTION_SHOW_INVITE_TAB =
      "co.prisator.marcopolo.SHOW_INVITE_TAB"
    const val SHOW_SECONDS_ALBUM =
      "co.prisator.marcopolo.INTENT_ACTION_SHOW_SECONDS_ALBUM"
    const val SHOW_SECONDS_RECORDER =
      "co.prisator.marcopolo.INTENT_ACTION_SHOW_SECONDS_RECORDER"
    /**
     * Same string onCreate compares against before it clears the action.
     */
    const val INTENT_ACTION_FUX_OPEN_CONVERATION =
      "co.happbits.marcopolo.INTENT_ACTION_FUX_OPEN_CONVERATION"
    const val SHOW_NOTIFICATION_PREFERENCES_CENTER_HIGHLIGHTED_SECTION =
      "SHOW_NOTIFICATION_PREFERENCES_CENTER_HIGHLIGHTED_SECTION"

    const val INTENT_ACTION_SHOW_NOTIFICATION_PREFERENCES_CENTER =
      "co.prisator.marcopolo.INTENT_ACTION_SHOW_NOTIFICATION_PREFERENCES_CENTER"
    const val INTENT_ACTION_SHOW_BROADCAST_ACCOUNT_NURTURING_MESSAGE =
      "co.prisator.marcopolo.SHOW_BROADCAST_ACCOUNT_NURTURING_MESSAGE"
    const val INTENT_ACTION_SHOW_PRIVACY_SETTINGS =
      "co.prisator.marcopolo.SHOW_PRIVACY_SETTINGS"
    const val INTENT_ACTION_SHOW_WINBACK_40_DISCOUNT_OFFER_ONE_TAKEOVER =
      "co.prisator.marcopolo.INTENT_ACTION_SHOW_WINBACK_40_DISCOUNT_OFFER_ONE_TAKEOVER"
    const val INTENT_ACTION_SHOW_WINBACK_40_DISCOUNT_OFFER_TWO_TAKEOVER =
      "co.prisator.marcopolo.INTENT_ACTION_SHOW_WINBACK_40_DISCOUNT_OFFER_TWO_TAKEOVER"
    const val INTENT_ACTION_SHOW_PLUS_SUBSCRIPTION_SETTINGS =
      "co.prisator.marcopolo.SHOW_PLUS_SUBSCRIPTION_SETTINGS"
    const val INTENT_ACTION_SHOW_PRICE_INCREASE_RETENTION_TAKEOVER =
      "co.prisator.marcopolo.INTENT_ACTION_SHOW_PRICE_INCREASE_RETENTION_TAKEOVER"
    const val INTENT_ACTION_SHOW_PRICE_INCREASE_WINBACK_TAKEOVER =
      "co.prisator.marcopolo.INTENT_ACTION_SHOW_PRICE_INCREASE_WINBACK_TAKEOVER"
    const val INTENT_ACTION_SHOW_SUBSCRIPTION_EXPIRED_TAKEOVER =
      "co.prisator.marcopolo.INTENT_ACTION_SHOW_SUBSCRIPTION_EXPIRED_TAKEOVER"
    const val INTENT_ACTION_SHOW_SUBSCRIPTION_EXPIRING_TAKEOVER =
      "co.prisator.marcopolo.SHOW_SUBSCRIPTION_EXPIRING_TAKEOVER"
    const val INTENT_ACTION_SHOW_SCHEDULED_FAMILY_TAKEOVER =
      "co.prisator.marcopolo.SHOW_SCHEDULED_FAMILY_TAKEOVER"
    const val INTENT_ACTION_SHOW_TRASH_OVERVIEW_SETTINGS =
      "co.prisator.marcopolo.SHOW_TRASH_OVERVIEW_SETTINGS"
    const val INTENT_ACTION_SHOW_PLUS_PASS_TAKEOVER =
      "co.prisator.marcopolo.INTENT_ACTION_SHOW_PLUS_PASS_TAKEOVER"
    const val INTENT_ACTION_START_PURCHASE_FLOW_FROM_BRAZE =
      "co.prisator.marcopolo.INTENT_ACTION_START_PURCHASE_FLOW_FROM_BRAZE"
    const val INTENT_ACTION_SHOW_CONTACTS_INVITE_VIA_LINK =
      "co.prisator.marcopolo.INTENT_ACTION_SHOW_CONTACTS_INVITE_VIA_LINK"
    const val INTENT_ACTION_SHOW_BACKGROUND_AUDIO_EMAIL_UPSELL_TAKEOVER =
      "co.prisator.marcopolo.INTENT_ACTION_SHOW_BACKGROUND_AUDIO_EMAIL_UPSELL_TAKEOVER"
    const val INTENT_ACTION_SHARECAST_CREATE =
      "co.prisator.marcopolo.SHARECAST_CREATE"
    const val INTENT_ACTION_EMAIL_REMINDER = "co.prisator.marcopolo.EMAIL_REMINDER"
    const val INTENT_ACTION_EMAIL_REMINDER_REMINDER_MESSAGES = "co.prisator.marcopolo.EMAIL_REMINDER_REMINDER_MESSAGES"
    const val INTENT_DATA_EMAIL_REMINDER_XID = "co.prisator.marcopolo.EMAIL_REMINDER_CODE"
    const val INTENT_DATA_ACCOUNT_COLLISION_TOKEN = "co.prisator.marcopolo.INTENT_DATA_ACCOUNT_COLLISION_TOKEN"
    const val INTENT_DATA_ACCOUNT_COLLISION_VERIFY_EMAIL_LINK = "co.prisator.marcopolo.INTENT_DATA_ACCOUNT_COLLISION_VERIFICATION_LINK"

    const val CONVERSATION_OPEN_SOURCE = "CONVERSATION_OPEN_SOURCE"
    const val CONVERSATION_XID = "CONVERSATION_XID"
    const val PLAN = "PLAN"
    const val PLAN_TERM = "PLAN_TERM"
    /**
     * Push type key. handlePushAction reads it, and it is removed when brazeManager handles the
     * intent.
     */
    const val BRAZE_TYPE = "type"

    const val HOME_OPEN_STATUS = "HOME_OPEN_STATUS"
    const val HOME_OPEN_SUBSTATUS = "HOME_OPEN_SUBSTATUS"
    const val SOURCE_OF_INTERACTION = "SOURCE_OF_INTERACTION"
    const val SHOW_REMINDERS = "SHOW_REMINDERS"

  }
}
