package co.prisator.marcopolo.ui.screens.home

import android.app.Dialog
import android.content.Intent
import co.prisator.common.rx.Property
import co.prisator.contentCards.ui.ContentCardsFragment
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.navigation.StackNavController
import co.prisator.marcopolo.ui.screens.accountAccess.AccountFeatures
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.create.CreateBroadcastFlow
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
import co.prisator.monetization.domain.SubscriptionPurchase
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import permissions.dispatcher.RuntimePermissions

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
   * to bottom, and audioManager, playbackLegacyAnalytics and analyticTracker are declared further
   * down.
   */
  private val secondsNavigationFlow by lazy {
    SecondsNavHost.Flow(
      activity = this,
      navHostFragmentManager = supportFragmentManager,
      audioManager = audioManager,
      playbackLegacyAnalytics = playbackLegacyAnalytics,
      analyticTracker = analyticTracker
    )
  }

  /**
   * Must stay lazy. accountAccessManager is assigned eagerly further down, so an eager initializer
   * here would read it before it is set.
   */
  private val settingsNavigationFlow by lazy {
    SettingsNavHost.Flow(
      activity = this,
      navHostFragmentManager = supportFragmentManager,
      accountAccessManager = accountAccessManager,
      analyticLogger = analyticTracker
    )
  }

  /**
   * Lazy like the other flows, so a flow is only created if its navigation is actually used.
   */
  private val storageHubNavigationFlow by lazy {
    StorageHubNavHost.Flow(this, supportFragmentManager)
  }

  /**
   * ormLiteDao is declared below. Lazy defers reading it until first use.
   */
  private val conversationNavigationFlow by lazy {
    ConversationNavHost.Flow(
      activity = this,
      navHostFragmentManager = supportFragmentManager,
      ormLiteDao = ormLiteDao,
    )
  }

  private var _view: RootNavigationActivityView? = null
  private var _needsInitialConfiguration = false
  private var _initialConfiguration: Configuration? = null
  /**
   * Starts as Configuration.NONE, never null.
   */
  private val configuration = Property<Configuration>(Configuration.NONE)
  private val _navController = StackNavController(
    R.id.root_navigation_stack_nav_fragment_stub,
    true
  )
  private var _tabUIController: RootNavigationTabUIController? = null

  private var groupJoinPromptShowing = false

  // OnConversationInteractionListener
  private var conversationFragment: ConversationFragment? = null

  private var _contentCardsFragment: ContentCardsFragment? = null
  private var _takeoverAlertDialogPurchase: SubscriptionPurchase? = null
  private var _bannerUpsellXPVariant: AnalyticSchema.Properties.SubPlusOfferVariant? = null

  private var _createBroadcastFlow: CreateBroadcastFlow? = null

  private var _appEnteringBackgroundListener: Any? = null
  private var _pendingActivityResult: Intent? = null
  private var _pendingRequestCode = 0
  private var _pendingResponseCode = 0
  private var willBeDestroyedByIncomingTabReboot = false
  private var _lastBackPress: Long = 0
  private var _groupInviteDialog: Dialog? = null

  /**
   * Resolved from Koin on first access, not at construction.
   */
  private val _purchaseWorkflowController: PurchaseWorkflowController by inject()


  private var _selectedConversation =
    Property<Conversation?>(null, true)





  /**
   * get() resolves from Koin while the activity is being constructed, unlike the by inject()
   * fields. A missing definition therefore fails construction itself. The settings flow relies on
   * this field already being set when it is first read.
   */
  private val accountAccessManager: AccountFeatures = get()

  private val ormLiteDao: LegacyOrmLiteDao by inject()

  private val audioManager: LegacyAudioManager by inject()

  private val playbackLegacyAnalytics: PlaybackLegacyAnalytics by inject()

  private val analyticTracker: AnalyticTracker by inject()

  /**
   * Resolved eagerly at construction, like accountAccessManager.
   */
  private val uiMode: UiMode = get()

  private var _secondsFragment: MySecondsFragment? = null
  private var _secondsHomeScreenButtonFragment: SecondsHomeFabFragment? = null

  private var homeFragment: HomeFragment? = null

  companion object{
    /**
     * Lives in the companion, so one flag is shared by every instance and survives activity
     * recreation within the same process.
     */
    var ignoreNextAppBackgroundedEvent = false

    private const val NOTE_SHARE_TEXT = "NOTE_SHARE_TEXT"
    private const val PHOTO_SHARE_URI = "PHOTO_SHARE_URI"
    private const val CONTACT_SOURCE = "CONTACT_SOURCE"
    /**
     * 1000 ms, i.e. one second.
     */
    private const val IGNORE_BACK_PRESS_WITHIN_PERIOD_MS = 1000

    const val FROM_NOTIFICATION = "FROM_NOTIFICATION"
    const val CONVERSATION_ID = "CONVERSATION_ID"
    const val MESSAGE_XID = "MESSAGE_XID"
    const val GROUP_UNREGISTERED_USER_IDS = "GROUP_UNREGISTERED_USER_IDS"
    /**
     * The key string ends in _ID, not _XID. Extras are matched on the string, so senders and
     * readers must both use this constant, and the value must not be renamed.
     */
    const val BROADCAST_CREATE_CONVERSATION_XID = "BROADCAST_CREATE_CONVERSATION_ID"
    const val INTENT_DATA_SHARECAST_CREATE_REFERRER = "SHARECAST_CREATE_REFERRER"
    /**
     * The string says USER where the constant name says USERS. Extras are matched on the string
     * value only.
     */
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
    /**
     * The string differs from the constant name. Anything reading or writing this extra depends on
     * the string, not the name.
     */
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
     * A bare lowercase key, unlike the other keys here. Changing its case changes which extra is
     * read.
     */
    const val BRAZE_TYPE = "type"

    const val HOME_OPEN_STATUS = "HOME_OPEN_STATUS"
    const val HOME_OPEN_SUBSTATUS = "HOME_OPEN_SUBSTATUS"
    const val SOURCE_OF_INTERACTION = "SOURCE_OF_INTERACTION"
    const val SHOW_REMINDERS = "SHOW_REMINDERS"

  }
}
