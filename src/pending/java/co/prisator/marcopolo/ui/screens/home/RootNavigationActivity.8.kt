package co.prisator.marcopolo.ui.screens.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.common.rx.Property
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.updateUnreadPrivateMessageCount
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.ui.screens.broadcast.create.CreateBroadcastFlow
import co.prisator.marcopolo.ui.screens.conversation.ConversationFragment
import co.prisator.marcopolo.ui.screens.groups.GroupShareJoinDialog
import co.prisator.marcopolo.ui.screens.home.main.temp.OnHomeInteractionListener
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationActivityView
import co.prisator.marcopolo.ui.screens.secondsv4.SecondsNavHost
import co.prisator.marcopolo.ui.screens.storageHub.StorageHubNavHost
import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsNavHost
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import co.prisator.marcopolo.ui.widgets.recorder.RecorderPlayerView
import co.prisator.marcopolo.utils.CoreNavigationHelpers
import co.prisator.marcopolo.utils.PermissionsUtils
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.messageForErrorResponse
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.titleForErrorResponse
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

@StabilityInferred(parameters = 0)
@RuntimePermissions
class RootNavigationActivity :
    BaseNotificationActionBarActivity(),
    RecorderPlayerView.Holder,
    PlayerView.Holder,
    OnHomeInteractionListener,
    ConversationFragment.OnConversationInteractionListener,
    ConversationNavHost,
    SettingsNavHost,
    StorageHubNavHost,
    SecondsNavHost {

    private var _createBroadcastFlow: CreateBroadcastFlow? = null

    private var _view: RootNavigationActivityView? = null

    private var conversationFragment: ConversationFragment? = null
    private val configuration = Property<Configuration>(Configuration.NONE)

    private lateinit var _selectedConversation: Property<Conversation?>

    companion object {
        // Held in the companion, so one flag is shared by every instance of this activity in the
        // process.
        private var ignoreNextAppBackgroundedEvent = false
        fun getIgnoreNextAppBackgroundedEvent(): Boolean = ignoreNextAppBackgroundedEvent
        fun setIgnoreNextAppBackgroundedEvent(ignoreNext: Boolean) {
            ignoreNextAppBackgroundedEvent = ignoreNext
        }
    }

    /**
     * A fun interface, so callers can pass a lambda as the trailing argument.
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
        // Turns the ConversationRoom into a Conversation by xid, waiting on the main thread for
        // the lookup.
        val showConversation =
            Conversation.queryByXid(conversation?.xid).synchronouslyOnMain
        val showReferringBroadcastConversation =
            referringBroadcast?.let {
                Conversation.queryByXid(it.xid)?.synchronouslyOnMain
            }
        // Goes through the generated permission wrapper, so camera and audio are granted before
        // showConversation runs. No message is auto-played, and there is no shown callback.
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
     * On success the joined conversation opens. On failure an alert appears only when there is an
     * error response.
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

    /**
     * Matches by id, not identity, and only while the configuration is CONVERSATION.
     */
    fun isViewingConversation(conversation: Conversation): Boolean {
        val obsConfig = configuration.get()
        val conversation2 = _selectedConversation.get()

        return obsConfig is Configuration.CONVERSATION &&
            conversation2 != null &&
            conversation2.id == conversation.id
    }

    fun isLatestMessage(message: Message): Boolean {
        val msgConversation = message.conversation
        if (msgConversation != null && isViewingConversation(msgConversation)) {
            // Reached only while viewing that conversation, which assumes conversationFragment is
            // set.
            return conversationFragment!!.isLatestMessage(message)
        }
        return false
    }

    val isRecording: Boolean
        get() = conversationFragment?.isRecording == true

    val isPlaying: Boolean
        get() {
            return conversationFragment?.isPlaying == true
        }

    override fun describeUIConfiguration(): String = configuration.get().name

    private fun openMessageByXid(msgXid: String?) {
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
                // The stored deep-link id is removed only when the message was found and shown. On
                // a miss it is kept.
                Preferences.getInstance().remove("DEEP_LINK_MESSAGE_ID")
                return@completeOnMain
            }
            Analytics.getInstance()!!.openMessageFromLink(false)
            log.warn("Couldn't find deep-linked message for xid {}", msgXid)
        }
    }

    /**
     * Clearing the selection also cancels any broadcast creation in progress.
     */
    private fun clearConversation() {
        _selectedConversation.set(null)
        _createBroadcastFlow?.cancel()
    }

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
        // The selection is stored even when null, but a null conversation skips everything below,
        // so the configuration stays as it was.
        _selectedConversation.set(conversation)
        conversation?.let {
            // Clear all possible notifications for this conversation
            MPApplication.getInstance().getNotificationManager()
                .clearAllNotificationsForConversation(this, it)
            // needsAttention and lastOpenedAtSec are set in memory first and persisted together by
            // update().
            it.needsAttention = false
            // Stored in whole seconds, and the conversion truncates: 90_500 ms gives 90.
            it.lastOpenedAtSec = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            it.update()
            // The aggregate notification is refreshed only after the unread counts finish updating
            // in the background.
            it.updateUnreadMessageCounts().completeInBackground { _ ->
                MPApplication.getInstance().updateAggregateConversationNotification(it)
            }
            // Private unread counts are kept only for broadcast owners and co-owners.
            if (it.isCurrentUserBroadcastOwnerOrCoowner) {
                it.updateUnreadPrivateMessageCount()
            }

            val oldConversation = conversationFragment?.conversation
            val newConfiguration = Configuration.CONVERSATION

            // Inside this block "it" is the Configuration, not the conversation. It is applied
            // before setConversation and assumes conversationFragment is already attached.
            onBackConfiguration?.let {
                conversationFragment!!.setOnBackConfiguration(it)
            }

            // Hiding all fragments and dropping to NONE when a different conversation is already
            // open means the later set to CONVERSATION is a change from NONE rather than the same
            // value again.
            if (configuration.get() == newConfiguration &&
                oldConversation != null &&
                it != oldConversation
            ) {
                _view!!.hideAllFragments()
                configuration.set(Configuration.NONE)
            }

            conversationFragment!!.setConversation(
                it,
                openContext,
                showSharecastIdeaMarker,
                introductoryMessage,
                referringBroadcast
            )

            message?.let { autoPlayMessage ->
                conversationFragment!!.setMessageToAutoPlay(autoPlayMessage)
            }

            configuration.set(newConfiguration)
            // The callback runs only after the fragment has the conversation and the configuration
            // is CONVERSATION, so callers such as the photo and note share paths can act on the
            // shown fragment.
            onShownCallback?.onShown()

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
        // Only result code 3 carries a show-conversation request. Other codes are ignored.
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
        Conversation.queryById(conversationId).completeOnMain {
            // An image share takes precedence over a note share. Only the note extra is removed
            // after use.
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
            // This trailing lambda is the OnShownCallback, so the photo is attached only after the
            // conversation is shown.
            conversationFragment!!.setPhotoForPolo(imageData, true)
        }
    }

    @MainThread
    private fun showConversationForNoteShare(conversation: Conversation, note: String) {
        // Permission check is performed by showConversationWithPermissionCheck.
        PlatformUtils.AssertMainThread()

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
            // This trailing lambda is the OnShownCallback, so the note recorder opens only after
            // the conversation is shown.
            conversationFragment!!.showNoteRecorder(note, true)
        }
    }

    private fun ensureInviteeConversationFromPush(intent: Intent) {
        val externalId = intent.getStringExtra("external_id")
        val userXid = intent.getStringExtra("uid")
        val conversationXid = intent.getStringExtra("cid")
        // All three extras are required. If any is missing, nothing is created and the intent is
        // left unchanged.
        if (userXid == null || externalId == null || conversationXid == null) {
            return
        }
        // The task does its database work off the main thread, but its result is taken with
        // synchronouslyOnMain, and CONVERSATION_ID is put on the intent inside the task.
        Task.submit {
            val alreadyContact: Boolean
            val contactQuality: Int
            val invitee = User.queryByExternalId(externalId).get()
            // An invitee not found locally counts as a non-contact with quality 0 in the analytics
            // event.
            if (invitee != null) {
                alreadyContact = invitee.isContact
                contactQuality = invitee.contactQuality
            } else {
                alreadyContact = false
                contactQuality = 0
            }
            // A conversation that already exists is reused as is. The member payload is built only
            // when it has to be created.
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
                    // When the extra is absent, no_recent_auth is sent as false.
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
                    // The conversation is created hidden and not posted. Applying the push payload
                    // with NOT_HIDDEN then adds the invitee as a member. Only after that is the
                    // current user added.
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
                    // This update persists sortEmptyByQuality and creationLocation, which were set
                    // above only in memory.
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
            // Stores the local integer id, not the xid, for later steps that read this intent.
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
        settingsNavigationFlow.showTrashOverview(
            referrer
        )
        // The settings flow is pushed first. The switch to the settings tab follows 100 ms later
        // on the main looper.
        Handler(Looper.getMainLooper()).postDelayed({ showSettingsTab() }, 100)
    }

    fun showNotificationPreferencesCenter(
        referrer: AnalyticSchema.Properties.NotificationPreferenceCenterReferrer,
        highlightedSection: NotificationPreferencesCenter.Section?
    ) {
        settingsNavigationFlow.showNotificationPreferenceCenter(
            referrer,
            highlightedSection
        )
        // Same order as the trash overview: push the screen, then switch tabs 100 ms later.
        Handler(Looper.getMainLooper()).postDelayed({ showSettingsTab() }, 100)
    }

    fun showPrivacySettings() {
        settingsNavigationFlow.showPrivacySettings()
        // Same order: push the screen, then switch tabs 100 ms later.
        Handler(Looper.getMainLooper()).postDelayed({ showSettingsTab() }, 100)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result handled here is reported with the HOMESCREEN source, whichever
        // screen asked.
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
}
