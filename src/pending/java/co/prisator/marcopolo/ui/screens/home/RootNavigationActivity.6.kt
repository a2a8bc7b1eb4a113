package co.prisator.marcopolo.ui.screens.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.rx.Property
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.logging.StartupTiming
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.growth.TransparentUpsellActivity
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.conversation.broadcast.BroadcastAnalytics
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.ui.screens.home.main.ui.HomeFragment
import co.prisator.marcopolo.ui.screens.home.main.ui.reskin.HomeSkinConfig
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationActivityView
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertDialogFragment
import co.prisator.marcopolo.ui.screens.home.takeovers.TakeoverAlertViewModel
import co.prisator.marcopolo.ui.screens.home.tooltips.HomeTooltipType
import co.prisator.marcopolo.ui.screens.newChat.NewChatActivity
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsNavHost
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.screens.subscriptionOffer.PlusOfferActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassGiftActivity
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassPurchaseActivity
import co.prisator.marcopolo.ui.screens.testDrives.begin.TestDriveBeginAlertFragment
import co.prisator.marcopolo.ui.screens.userSettings.SettingsAnalytics
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavHost
import co.prisator.marcopolo.ui.widgets.WebViewActivity
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.AppFileUtils
import co.prisator.marcopolo.utils.WhatsNewFeatures
import co.prisator.marcopolo.utils.imageEditor.PhotoOverlayEditor
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.wrap
import co.prisator.marcopolo.video.androidtranscoder.TranscodeToPolo
import co.prisator.marcopolo.video.camera.CameraManager
import co.prisator.marcopolo.video.camera.MockCameraManager
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import com.prisator.home_screen.newchat.ui.NewChatActivityV2Reskin
import java.io.File
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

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
    private val configuration = Property<Configuration>(Configuration.NONE)
    private var _needsInitialConfiguration = false
    private var _initialConfiguration: Configuration? = null
    private var _pendingActivityResult: Intent? = null
    private var _pendingRequestCode: Int = 0
    private var _pendingResponseCode: Int = 0
    private var homeFragment: HomeFragment? = null
    private var conversationFragment: ConversationFragment? = null
    private var _view: RootNavigationActivityView? = null
    private var _takeoverAlertDialogPurchase: SubscriptionPurchase? = null
    private var willBeDestroyedByIncomingTabReboot = false

    public override fun setDisplayConfiguration() {
        super.setDisplayConfiguration()
        val intent = intent
        // Handling order: the activity's own intent first, then a stored activity result, then the
        // initial configuration. Each later step runs only if nothing before it reported handling.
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
        // The initial configuration is applied at most once, even when a pending intent or result
        // was handled instead.
        _needsInitialConfiguration = false
        if (intent != null) {
            log.debug("clearing activity intent action=" + intent.action)
            // Clears the action on the activity's own intent, so a later call here sees that same
            // intent without it.
            intent.action = null
        }
        _pendingActivityResult = null
        _pendingRequestCode = 0
        // Pending deep links, share links and invites stay in Preferences while a conversation is
        // shown. They are read when nothing was handled or the flag is on, so a later call can
        // still consume them.
        if ((FeatureManager.firebaseShowPlansDisabledAndroid.get() || !pendingIntentHandled) &&
            configuration.get() !is Configuration.CONVERSATION
        ) {
            // Handle pending actions

            // Pending deep link
            val pendingGroupJoinToken = Preferences.getInstance()
                .getString("DEEP_LINK_GROUP_ID")
            if (pendingGroupJoinToken != null) {
                // Removed before the join, so the token is consumed at most once.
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
        // A pending invite is only logged and cleared; nothing else acts on it here.
        val inviteeXid = Preferences.getInstance()
            .getString("DEEP_LINK_INVITE_ID")
        if (inviteeXid != null) {
            log.debug("Handling pending invite ID: {}", inviteeXid)
            Preferences.getInstance().remove("DEEP_LINK_INVITE_ID")
        }
    }

    // Deep links handlers
    private fun onShareLinkReceived() {
        // Requires _view to be set before setDisplayConfiguration runs; otherwise this throws.
        _view!!.viewModel.onShareLinkReceived()
    }

    // menu bottom tabs
    fun toggleBottomTabVisibility(visible: Boolean) {
        if (visible) {
            _view!!.showBottomTabs()
        } else {
            _view!!.hideBottomTabs()
        }
    }

    public override fun resetDisplayConfiguration() {
        super.resetDisplayConfiguration()

        // While the conversation configuration is active, conversationFragment must be non-null.
        // Background playback keeps the conversation shown instead of returning home.
        if (configuration.get() is Configuration.CONVERSATION) {
            if (!conversationFragment!!.backgroundPlaybackInProgress()) {
                configuration.set(Configuration.HOME)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                when {
                    // The up button goes back only when DISPLAY_SHOW_HOME is set. Otherwise it is
                    // still consumed and does nothing.
                    supportActionBar!!.displayOptions and ActionBar.DISPLAY_SHOW_HOME != 0
                    -> onBackPressedDispatcher.onBackPressed()
                    else
                    -> {
                    }
                }
                return true
            }

            R.id.menu_add_new_chat -> {
                // A missing home fragment counts as the tooltip not showing.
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
                Preferences.getInstance().setBoolean("DID_TAP_TRY_PLUS_HOME_BAR_BUTTON", true)
                SubscriptionOfferManager.show(this, AnalyticSchema.Properties.SubPlusOfferReferrer.HOME_NAV_BUTTON)
                return true
            }

            R.id.menu_whats_new -> {
                val whatsNewNURL = MPApplication.getInstance().environment!!.whatsNewNURL
                startActivity(WebViewActivity.buildStartIntent(this, R.string.whats_new_title, whatsNewNURL))
                WhatsNewFeatures.didShowScreen()
                Analytics.getInstance()?.whatsNewShow()

                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun showGuestPassActivity() {
        // Any remaining guest pass opens gifting; zero opens purchase.
        startActivity(
            if (MPApplication.getInstance().paidProductManager.guestPassesRemaining() > 0)
                GuestPassGiftActivity.buildStartIntent(this)
            else
                GuestPassPurchaseActivity.buildStartIntent(this, false)
        )
        SettingsAnalytics.getInstance().guestPassShow()
        Preferences.getInstance().setBoolean("DID_TAP_GUEST_PASS_HOME_BAR_BUTTON", true)
    }

    fun showContactPermissions() {
        // The generated dispatcher calls getContacts only once READ_CONTACTS is granted.
        RootNavigationActivityPermissionsDispatcher.getContactsWithPermissionCheck(this)
    }

    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun getContacts() {
        configuration.set(Configuration.PEOPLE_TAB)
        _view!!.contactsFragment.reloadViews()
    }

    /**
     * With maxSdkVersion 29 the permission is requested only on API 29 and below; newer devices
     * run the method without it.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, maxSdkVersion = 29)
    fun shareImageToConversation(shareUri: Uri?, conversation: Conversation) {
        val contentResolver = baseContext.contentResolver

        // Throws on a null URI. Only a MIME type starting with "video" takes the video path; an
        // unknown (null) type is treated as an image.
        val mimeType = contentResolver.getType(shareUri!!)
        if (mimeType != null && mimeType.startsWith("video")) {
            // Set before the flag check so the mock camera has the URI when it is switched in.
            MockCameraManager.uri = shareUri

            if (FeatureManager.mockCameraEnabled.get()) {
                CameraManager.switchToMockCamera()
                return
            }

            // Directly transcode video
            TranscodeToPolo(baseContext).transcode(shareUri, conversation)
            // Both video branches return early. Only the image path removes the PHOTO_SHARE_URI
            // extra, and it does so right away, before the image finishes processing.
            return
        } else {
            PhotoOverlayEditor(wrap(this)).processImage(shareUri).completeOnMain { imageData ->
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
        // Throws on a null file.
        val data = AppFileUtils.readFile(file!!)
        showConversationForPhotoPolo(conversation, data)
    }

    private fun handlePushAction(intent: Intent) {
        // For an invitee push, make sure the invitee conversation exists
        val pushType = intent.getStringExtra("type")
        // Only push type "is" needs the invitee conversation created first.
        if (pushType != null && pushType == "is") {
            ensureInviteeConversationFromPush(intent)
        }

        // Record that the app was opened from a push notification
        val conversationXid = intent.getStringExtra("CONVERSATION_XID")
        MPApplication.getInstance().markOpenFromPush(pushType, conversationXid)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents without an action are ignored after the superclass call.
        val action = intent.action ?: return
        log.info("onNewIntent $action")
        val notificationManager = MPApplication.getInstance().notificationManager
        // Called for every intent with an action, so a non-push intent resets the flag to false.
        homeFragment?.setOpenedFromPush(notificationManager.isPushAction(action))
        if (notificationManager.isPushAction(action)) {
            log.info("onNewIntent: Handling push")
            handlePushAction(intent)
        }

        // With window focus the intent is handled now. Otherwise it replaces the activity intent,
        // so setDisplayConfiguration picks it up later through handlePendingIntent.
        if (hasWindowFocus()) {
            log.debug("handlePendingIntent")
            handlePendingIntent(intent)
        } else {
            setIntent(intent)
        }
    }

    /**
     * Only sets the flag; nothing here clears it.
     */
    fun setAboutToBeDestroyedByIncomingTabReboot() {
        willBeDestroyedByIncomingTabReboot = true
    }

    // RecorderPlayerView.Holder
    override fun getRecorderPlayerView(): RecorderPlayerView {
        PlatformUtils.AssertMainThread()
        // Runs only on the main thread and throws if the conversation fragment or its recorder
        // view is absent.
        return conversationFragment!!.fragmentView.recorderPlayerView!!
    }

    // PlayerView.Holder
    override fun getPlayerView(): RecorderPlayerView {
        PlatformUtils.AssertMainThread()
        // Returns the same view as getRecorderPlayerView, so both holders share one player.
        return conversationFragment!!.fragmentView.recorderPlayerView!!
    }

    fun showTakeoverAlertDialog(properties: TakeoverAlertViewModel.Properties, onDismissed: (() -> Unit)? = null) {
        // Showing a DialogFragment after state is saved throws, so the dialog is dropped instead.
        // In that case onDismissed is never invoked.
        if (supportFragmentManager.isDestroyed || supportFragmentManager.isStateSaved) {
            return
        }

        val listener = object : TakeoverAlertDialogFragment.Listener {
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

        fragment.show(supportFragmentManager, TakeoverAlertDialogFragment::class.java.name)
    }

    fun onShowTestDriveOfferBeginDialog(testDrive: TestDriveRoom) {
        if (supportFragmentManager.isDestroyed) {
            return
        }

        TestDriveBeginAlertFragment.createFragment(testDrive).apply {
            show(supportFragmentManager, TestDriveBeginAlertFragment::class.java.name)
        }
    }

    // NEWCHAT
    fun showNewChatActivity(fromSearch: Boolean) {
        // The reskinned screen is used only when not opened from search. Both screens use request
        // code 12.
        if (HomeSkinConfig.reskinNewChat && !fromSearch) {
            startActivityForResult(NewChatActivityV2Reskin.buildStartIntent(this), 12)
        } else {
            startActivityForResult(NewChatActivity.buildStartIntent(this, fromSearch), 12)
        }
    }

    companion object {
        /**
         * Held in the companion object, so it is shared by every instance in the process and lost
         * when the process ends.
         */
        private var ignoreNextAppBackgroundedEvent = false

        fun getIgnoreNextAppBackgroundedEvent(): Boolean {
            return ignoreNextAppBackgroundedEvent
        }

        fun setIgnoreNextAppBackgroundedEvent(value: Boolean) {
            ignoreNextAppBackgroundedEvent = value
        }
    }
}
