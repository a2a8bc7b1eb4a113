/*
 * Sends app analytics events in two ways: as named events with properties through the injected
 * UniversalAnalyticTracker, or through the platform AnalyticsIntf from
 * ApplicationIntf.getAnalytics, a call that is skipped when that returns null. One instance is
 * created by initialize and read through instance. The nested RecorderAnalytics and
 * PlayerAnalytics keep recording and playing flags. PlusAnalytics reads those flags to decide when
 * to attach its stored state, through setProperty, to the named record and playback events.
 */
package co.prisator.marcopolo.logging

import android.app.Activity
import android.app.Application
import android.content.Intent

import androidx.core.app.JobIntentService

import co.prisator.appFeatures.playback.domain.PlaybackAppFeatures
import co.prisator.appFeatures.playback.domain.TranscriptPanelSelectedMode
import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.hbmx.AudioEffect
import co.prisator.hbmx.PermissionState
import co.prisator.hbmx.PermissionType
import co.prisator.hbmx.PlatformAudioOutput
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.VideoEncoderProfile
import co.prisator.hbmx.mp.AnalyticsDelegateIntf
import co.prisator.hbmx.mp.AnalyticsIntf
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.AudioFilterType
import co.prisator.hbmx.mp.CameraType
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.hbmx.mp.RecordSettings
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.UserIntf
import co.prisator.hbmx.mp.VideoFilterType
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.accessibility.shouldReportCcEnabledOnPlayback
import co.prisator.marcopolo.analytics.AnalyticProperty
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker.PropertiesBuilder
import co.prisator.marcopolo.analytics.PlaybackAnalytics
import co.prisator.marcopolo.analytics.UniversalAnalyticTracker
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.models.Video
import co.prisator.marcopolo.services.DebugAnalyticsService
import co.prisator.marcopolo.services.JobId
import co.prisator.marcopolo.ui.screens.conversation.PrivacyModeAudioRouter
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.RootNavigationTabUIController
import co.prisator.marcopolo.ui.screens.userSettings.settings.SettingsListCellViewModel
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.video.recorder.RecordingSession

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

import org.json.JSONException
import org.json.JSONObject

/**
 * Walks PlatformUtils.REQUIRED_PERMISSIONS once and puts each permission's type into the list for
 * its current state, so every required permission lands in exactly one list.
 */
private fun getPermissionStatuses(activity: Activity): PermissionStatuses {
    val notAsked = mutableListOf<PermissionType>()
    val granted = mutableListOf<PermissionType>()
    val limited = mutableListOf<PermissionType>()
    val denied = mutableListOf<PermissionType>()
    val deniedForever = mutableListOf<PermissionType>()

    PlatformUtils.REQUIRED_PERMISSIONS.forEach { permission ->
        val permissionType = PlatformUtils.getPermissionType(permission)
        when (PlatformUtils.getPermissionState(activity, permission)) {
            PermissionState.NOTASKED -> notAsked.add(permissionType)
            PermissionState.GRANTED -> granted.add(permissionType)
            PermissionState.LIMITED -> limited.add(permissionType)
            PermissionState.DENIED -> denied.add(permissionType)
            PermissionState.DENIEDFOREVER -> deniedForever.add(permissionType)
        }
    }

    return PermissionStatuses(notAsked, granted, limited, denied, deniedForever)
}

/**
 * The constructor is private, so instances come only from initialize. The class also serves as the
 * AnalyticsDelegateIntf whose didTrackEvent is overridden below.
 */
class Analytics private constructor(
    val application: Application,
    val tracker: UniversalAnalyticTracker
) : AnalyticsDelegateIntf, LogProducer {
    /**
     * Every value has the key EmojiSource. emojiSourceTrack passes the whole value to
     * PropertiesBuilder.put.
     */
    enum class EmojiSource(override val description: String) : AnalyticProperty {
        BAR_STATIC("barstatic"),
        BAR_MRU("barMRU"),
        TRAY_MRU("trayMRU"),
        TRAY_OTHER("trayOther"),
        VARIOUS("various"),
        NONE("none");

        override val key: String = "EmojiSource"

    }

    /**
     * Created on first use. The inner classes share this object's tracker and setProperty.
     */
    val recorder: RecorderAnalytics by lazy { RecorderAnalytics() }
    val player: PlayerAnalytics by lazy { PlayerAnalytics() }
    val plus: PlusAnalytics by lazy { PlusAnalytics() }

    val plusSubscription: PlusSubscriptionAnalytics by lazy { PlusSubscriptionAnalytics.instance }

    /**
     * Resolved lazily from the application component the first time the transcript state is
     * checked.
     */
    val playbackAppFeatures: PlaybackAppFeatures by lazy {
        application.appComponent.playbackAppFeatures
    }

    /**
     * Reads the advertising ID on a new thread, because the advertising ID client blocks. Failures
     * are only logged. A null info or a null ID leaves the identifier unset.
     */
    fun populateAdvertisingIdentifier() {
        Task.submitOnNewThread {
            var advertisingIdInfo: AdvertisingIdClient.Info? = null
            try {
                advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(MPApplication.getInstance().getApplicationContext())
            } catch (e: Exception) {
                log.warn("failed to query advertising info", e)
            }
            try {
                var id: String? = null
                if (advertisingIdInfo != null) {
                    id = advertisingIdInfo.getId()
                }
                if (id != null) {
                    val analytics: AnalyticsIntf? = ApplicationIntf.getAnalytics()
                    if (analytics != null) {
                        analytics.setAdvertisingIdentifier(id)
                    } // else we must not have an analytics provider
                }
            } catch (e: Exception) {
                log.warn("failed to query advertising ID", e)
            }
        }
    }

    /**
     * Acts only when the debugAnalyticsEvents flag is on. It turns the event's JSON properties
     * into multi-line text and enqueues that to DebugAnalyticsService under the TOAST extra; for
     * example, event E with {"A":1} gives "E\nA: 1". A properties string that is not valid JSON is
     * dropped without a log line.
     */
    override fun didTrackEvent(event: String, projects: ArrayList<String>, properties: String) {
        if (FeatureManager.debugAnalyticsEvents.get()) {
            try {
                val json = JSONObject(properties)
                val toast = StringBuilder(event)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    toast.append('\n').append(key).append(": ").append(json.get(key))
                }
                JobIntentService.enqueueWork(
                    MPApplication.getInstance().getApplicationContext(),
                    DebugAnalyticsService::class.java, JobId.AnalyticsDebug.ordinal,
                    Intent().putExtra("TOAST", toast.toString())
                )
                log.debug("track_event={} projects={} properties={}", event, projects, json)
            } catch (e: JSONException) {
            }
        }
    }


    fun openMessageFromLink(messageFound: Boolean) {
        tracker.track("MESSAGE LINK OPEN", PropertiesBuilder().put("MessageFound", messageFound))
    }

    fun firebaseLinkFound(isRegistered: Boolean) {
        tracker.track("FIREBASE LINK FOUND", PropertiesBuilder().put("IsRegistered", isRegistered))
    }

    fun doNotDisturbExpired() {
        tracker.track("DO NOT DISTURB EXPIRED")
    }

    fun runOnExternalStorage() {
        tracker.track("RUN ON EXTERNAL STORAGE")
    }

    fun errorAlert(alertTitle: String?, alertMessage: String?, error: StatusException) {
        val analytics: AnalyticsIntf? = ApplicationIntf.getAnalytics()
        if (analytics != null) {
            analytics.errorAlert(alertTitle, alertMessage, error.toStatus())
        } // else we must not have an analytics provider
    }

    fun clearChatTile() {
        tracker.track("CLEAR CHAT TILE")
    }

    /**
     * The welcome screen a Get Started tap came from, sent as the event's "Variant".
     */
    enum class WelcomeScreenVariant(val value: String) {
        StayInTouch("stay in touch"),
    }

    fun signinGetStarted(variant: WelcomeScreenVariant) {
        tracker.track("SIGNIN GET STARTED", PropertiesBuilder().put("Variant", variant.value))
    }

    /**
     * Reports the display width, height and their product as strings. For example, 1080 by 2400
     * gives a ScreenArea of "2592000".
     */
    fun signupDone(existingUser: Boolean, autoverify: Boolean, everReceivedCode: Boolean) {
        val size = MPApplication.getInstance().getDisplaySize()
        tracker.track(
            "SIGNUP DONE",
            PropertiesBuilder().put("ExistingUser", existingUser).put("Autoverify", autoverify)
                .put("ReceivedCode", everReceivedCode).put("ScreenWidth", size.x.toString())
                .put("ScreenHeight", size.y.toString())
                .put("ScreenArea", (size.x * size.y).toString())
        )
    }

    fun profilePhotoPromptShow() {
        tracker.track("PROFILE PHOTO PROMPT SHOW")
    }

    fun profilePhotoPromptCancel() {
        tracker.track("PROFILE PHOTO PROMPT CANCEL")
    }

    fun profilePhotoPromptSuccess() {
        tracker.track("PROFILE PHOTO PROMPT SUCCESS")
    }

    fun viewPrivacyPolicy() {
        tracker.track("VIEW PP")
    }

    fun viewTermsOfService() {
        tracker.track("VIEW TOS")
    }

    fun profileSubmit(hasProfilePhoto: Boolean) {
        tracker.track("PROFILE SUBMIT", PropertiesBuilder().put("ProfilePhoto", hasProfilePhoto))
    }

    fun appOpenUrl() {
        tracker.track("APP OPEN URL")
    }

    /**
     * A null activity only logs a warning. Otherwise each state's permission types are sent as
     * lowercase names, e.g. a type printing CAMERA becomes camera.
     */
    fun permissionStatus(
        activity: Activity?,
        source: AnalyticSchema.Properties.PermissionRequestSource
    ) {
        if (activity == null) {
            log.warn("Activity was null so I can't retrieve permissions")
            return
        }
        val permissionStatuses: PermissionStatuses = getPermissionStatuses(activity)
        tracker.track(
            AnalyticSchema.Permission.Status(
                source,
                permissionStatuses.notAsked.map { type -> type.toString().lowercase() },
                permissionStatuses.granted.map { type -> type.toString().lowercase() },
                permissionStatuses.limited.map { type -> type.toString().lowercase() },
                permissionStatuses.denied.map { type -> type.toString().lowercase() },
                permissionStatuses.deniedForever.map { type -> type.toString().lowercase() })
        )
    }

    fun storageUsed(
        videoFolderSizeMB: Int, shetlandSizeMB: Int, imageCacheSizeMB: Int,
        totalSizeMB: Int, gifsDownloaded: Int, deviceFreeSpaceMB: Long
    ) {
        tracker.track(
            "STORAGE USED",
            PropertiesBuilder().put("VideoFolderSize", videoFolderSizeMB).put(
                "ShetlandSize",
                shetlandSizeMB
            )
                .put("ImageCacheSize", imageCacheSizeMB).put("TotalSize", totalSizeMB)
                .put("DownloadedGifs", gifsDownloaded).put("DeviceFreeSpaceMB", deviceFreeSpaceMB)
        )
    }

    fun userJoinedTileReceived(
        skipTileCreation: Boolean, isContact: Boolean,
        quality: Int, conversationExists: Boolean
    ) {
        tracker.track(
            "USER JOINED TILE RECEIVED",
            PropertiesBuilder().put("SkipTileCreation", skipTileCreation)
                .put("IsContact", isContact)
                .put("Quality", quality).put("ConversationExists", conversationExists)
        )
    }

    fun userJoinedTileSkip(isContact: Boolean, quality: Int) {
        tracker.track(
            "USER JOINED TILE SKIP",
            PropertiesBuilder().put("IsContact", isContact).put("Quality", quality)
        )
    }

    /**
     * The event name depends on the conversation type: group, broadcast, or one shared name for
     * one-on-one and testbot chats. Each carries ConversationID.
     */
    fun userDeleteChat(conversation: Conversation) {
        val props = PropertiesBuilder()
        props.put("ConversationID", conversation.xid)
        when (conversation.conversationType) {
            ConversationType.GROUP -> tracker.track("DELETE GROUP", props)
            ConversationType.BROADCAST -> tracker.track("DELETE BROADCAST", props)
            ConversationType.ONE_ON_ONE, ConversationType.TESTBOT -> tracker.track("DELETE 1:1 CHAT", props)
        }
    }

    fun userBlockAndDelete() {
        tracker.track("USER BLOCK AND DELETE")
    }

    fun tokenForceRefresh(
        inBackground: Boolean,
        source: String?,
        secondsSinceLastPushReceived: Long
    ) {
        tracker.track(
            "TOKEN FORCE REFRESH",
            PropertiesBuilder().put("InBackground", inBackground)
                .put("Source", source)
                .put("SecondsSinceLastPushReceived", secondsSinceLastPushReceived)
        )
    }

    fun tokenRegisterFailure(inBackground: Boolean, source: String?, forceRefresh: Boolean) {
        tracker.track(
            "TOKEN REFRESH FAILURE",
            PropertiesBuilder().put("InBackground", inBackground)
                .put("Source", source)
                .put("ForceRefresh", forceRefresh)
        )
    }

    fun tokenForceRefreshSuccess(
        inBackground: Boolean,
        source: String?,
        sameInstanceId: Boolean,
        sameToken: Boolean
    ) {
        tracker.track(
            "TOKEN FORCE REFRESH SUCCESS",
            PropertiesBuilder().put("InBackground", inBackground)
                .put("Source", source)
                .put("SameInstanceId", sameInstanceId).put("SameToken", sameToken)
        )
    }


    fun tokenChanged(
        inBackground: Boolean,
        source: String?,
        forceRefresh: Boolean,
        hadOldToken: Boolean
    ) {
        tracker.track(
            "TOKEN CHANGED",
            PropertiesBuilder().put("InBackground", inBackground)
                .put("Source", source)
                .put("ForceRefresh", forceRefresh)
                .put("HadOldToken", hadOldToken)
        )
    }

    fun firstAuthLatchTimedOut() {
        tracker.track("FIRST AUTH LATCH TIMEOUT")
    }

    fun firstAuthLatchCompleted() {
        tracker.track("FIRST AUTH LATCH COMPLETED")
    }

    fun firebaseDeletedPushes(haveToken: Boolean, calendarDaysSinceLastPushReceived: Int) {
        tracker.track(
            "FIREBASE DELETED PUSHES",
            PropertiesBuilder().put("HaveToken", haveToken)
                .put("CalendarDaysSinceLastPushReceived", calendarDaysSinceLastPushReceived)
        )
    }

    fun shareStart() {
        tracker.track("SHARE START")
    }

    /**
     * Copies the users into the ArrayList<UserIntf> the platform call takes. An empty user list
     * still produces a call when a provider exists.
     */
    fun reportInteraction(
        users: List<User>, conversation: Conversation?,
        source: SenderSourceOfInteraction
    ) {
        val result = ArrayList<UserIntf>()
        for (user in users) {
            result.add(user)
        }
        val analytics: AnalyticsIntf? = ApplicationIntf.getAnalytics()
        if (analytics != null) {
            analytics.reportInteraction(result, conversation, source)
        } // else we must not have an analytics provider
    }

    /**
     * Single-user form that sends a one-element list.
     */
    fun reportInteraction(
        user: User, conversation: Conversation?,
        source: SenderSourceOfInteraction
    ) {
        val result = ArrayList<UserIntf>()
        result.add(user)
        val analytics: AnalyticsIntf? = ApplicationIntf.getAnalytics()
        if (analytics != null) {
            analytics.reportInteraction(result, conversation, source)
        } // else we must not have an analytics provider
    }

    /**
     * A null source tab is reported as an empty string. BadgeCount is added only when the
     * destination's enum name is Settings.
     */
    fun tabSwitch(
        sourceTabPosition: RootNavigationTabUIController.TabPosition?,
        destinationTabPosition: RootNavigationTabUIController.TabPosition,
        badgeCount: Int
    ) {
        val properties = PropertiesBuilder().put(
            "SourceTab",
            sourceTabPosition?.analyticsValue ?: ""
        )
            .put("DestinationTab", destinationTabPosition.analyticsValue)
        if (destinationTabPosition.name == "Settings") {
            properties.put("BadgeCount", badgeCount)
        }
        tracker.track("TAB SWITCH", properties)
    }

    fun settingsRowTapped(rowTitle: SettingsListCellViewModel.AnalyticsRowTitle) {
        tracker.track(
            "SETTINGS ROW TAP",
            PropertiesBuilder().put("RowName", rowTitle.toString())
        )
    }

    fun osChange(previousOs: String, newOs: String) {
        val properties = PropertiesBuilder()
        properties.put("PreviousOs", previousOs)
        properties.put("NewOs", newOs)
        tracker.track("OS NUM CHANGE", properties)
    }

    fun whatsNewShow() {
        tracker.track("WHATS NEW SHOW")
    }

    fun emailVerifyBannerShow() {
        tracker.track("EMAIL VERIFY BANNER SHOW")
    }

    fun emailVerifyBannerSubmit() {
        tracker.track("EMAIL VERIFY BANNER SUBMIT")
    }

    fun emailVerifyBannerDismiss() {
        tracker.track("EMAIL VERIFY BANNER DISMISS")
    }

    fun settingsEmailVerifyBannerShow() {
        tracker.track("SETTINGS EMAIL VERIFY BANNER SHOW")
    }

    fun settingsEmailVerifyBannerDismiss() {
        tracker.track("SETTINGS EMAIL VERIFY BANNER DISMISS")
    }

    /**
     * Does nothing for a null event name. Otherwise it passes the JSON as a string, with the
     * update flag, to the platform analytics.
     */
    fun setProperty(event: String?, properties: JSONObject, update: Boolean) {
        if (event != null) {
            val analytics: AnalyticsIntf? = ApplicationIntf.getAnalytics()
            if (analytics != null) {
                analytics.setProperty(event, properties.toString(), update)
            } // else we must not have an analytics provider
        }
    }

    /**
     * Keeps scratchpad, background-audio and background-playback flags and writes them as
     * properties onto named record and playback events. The flags persist across messages until
     * they are changed. Most writes pass update true.
     */
    inner class PlusAnalytics : PlaybackAnalytics {
        private var _scratchpadState = false
        private var _backgroundAudioWasUsed = false
        private var _backgroundPlaybackState = false
        private fun addScratchpadStateOnRecord() {
            setProperty(
                "RECORD DONE", PropertiesBuilder()
                    .put("Scratchpad", _scratchpadState)
                    .build(), true
            )
            setProperty(
                "RECORD ERROR", PropertiesBuilder()
                    .put("Scratchpad", _scratchpadState)
                    .build(), true
            )
        }

        private fun addScratchpadStateOnPlayback() {
            setProperty(
                "PLAY COMPLETE", PropertiesBuilder()
                    .put("Scratchpad", _scratchpadState)
                    .build(), true
            )
            setProperty(
                "PLAYBACK DONE", PropertiesBuilder()
                    .put("Scratchpad", _scratchpadState)
                    .build(), true
            )
        }

        private fun addBackgroundAudioStateOnPlayback() {
            setProperty(
                "PLAY COMPLETE", PropertiesBuilder()
                    .put("BackgroundAudioWasUsed", _backgroundAudioWasUsed)
                    .build(), true
            )
            setProperty(
                "PLAYBACK DONE", PropertiesBuilder()
                    .put("BackgroundAudioWasUsed", _backgroundAudioWasUsed)
                    .build(), true
            )
        }

        /**
         * Copies the background flag onto seven playback events.
         */
        private fun addBackgroundStateOnPlayback() {
            setProperty(
                "PLAY COMPLETE", PropertiesBuilder()
                    .put("Background", _backgroundPlaybackState)
                    .build(), true
            )
            setProperty(
                "PLAYBACK DONE", PropertiesBuilder()
                    .put("Background", _backgroundPlaybackState)
                    .build(), true
            )
            setProperty(
                "1ST PLAY BEGIN", PropertiesBuilder()
                    .put("Background", _backgroundPlaybackState)
                    .build(), true
            )
            setProperty(
                "REPLAY", PropertiesBuilder()
                    .put("Background", _backgroundPlaybackState)
                    .build(), true
            )
            setProperty(
                "1ST PLAY SUCCESS", PropertiesBuilder()
                    .put("Background", _backgroundPlaybackState)
                    .build(), true
            )
            setProperty(
                "1ST PLAY FAIL", PropertiesBuilder()
                    .put("Background", _backgroundPlaybackState)
                    .build(), true
            )
            setProperty(
                "PLAY ERROR", PropertiesBuilder()
                    .put("Background", _backgroundPlaybackState)
                    .build(), true
            )
        }

        private fun addContentTypeOnRecord(contentType: String) {
            setProperty(
                "RECORD DONE", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
            setProperty(
                "RECORD ERROR", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
        }

        /**
         * Marks recording as started before attaching content type HD and the scratchpad state.
         * The HD and voice start methods also track their own start event; the photo and standard
         * ones do not.
         */
        fun onHdPoloRecordStart() {
            recorder.recordStart()
            tracker.track("HD POLO START")
            addContentTypeOnRecord("HD")
            addScratchpadStateOnRecord()
        }

        fun onHdPoloRecordDone() {
            tracker.track("HD POLO DONE")
        }

        fun onHdPoloRecordError(message: String?) {
            tracker.track("HD POLO ERROR", PropertiesBuilder().put("Error", message))
        }

        fun onHdPoloSaveFail(message: String?) {
            tracker.track("HD SAVE FAIL", PropertiesBuilder().put("Error", message))
        }

        fun onVoicePoloRecordStart() {
            recorder.recordStart()
            tracker.track("VOICE POLO START")
            addContentTypeOnRecord("Voice")
            addScratchpadStateOnRecord()
        }

        fun onVoicePoloRecordDone() {
            tracker.track("VOICE POLO DONE")
        }

        fun onVoicePoloRecordError(message: String?) {
            tracker.track("VOICE POLO ERROR", PropertiesBuilder().put("Error", message))
        }

        fun onPhotoPoloRecordStart() {
            recorder.recordStart()
            addContentTypeOnRecord("Photo")
            addScratchpadStateOnRecord()
        }

        fun onPoloRecordStart() {
            recorder.recordStart()
            addContentTypeOnRecord("Standard")
            addScratchpadStateOnRecord()
        }

        /**
         * This call passes update false, unlike most in this class.
         */
        fun onPlaybackReaction(reaction: String?) {
            setProperty("PLAY COMPLETE", PropertiesBuilder().put("Reaction", reaction).build(), false)

        }

        /**
         * Sets Emoji with update false, then the EmojiSource property with update true.
         */
        fun emojiSourceTrack(emoji: String, source: EmojiSource) {
            setProperty("PLAYBACK DONE", PropertiesBuilder().put("Emoji", emoji).build(), false)
            setProperty("PLAYBACK DONE", PropertiesBuilder().put(source).build(), true)
        }

        /**
         * Stores the flag. Only a true value is written at once: to record events while recording,
         * or else to playback events while playing. A false value reaches events only through the
         * next record or playback start.
         */
        fun onScratchpadShow(show: Boolean) {
            _scratchpadState = show
            if (show && recorder.recording()) {
                addScratchpadStateOnRecord()
            } else if (show && player.playing()) {
                addScratchpadStateOnPlayback()
            }
        }

        /**
         * Written to playback events at once only while the player is playing. Otherwise it is
         * kept for the next onPlaybackStart.
         */
        fun setBackgroundAudioUsedForCurrentMessage(used: Boolean) {
            _backgroundAudioWasUsed = used
            if (player.playing()) {
                addBackgroundAudioStateOnPlayback()
            }
        }

        fun backgroundAudioUsedForCurrentMessage(): Boolean {
            return _backgroundAudioWasUsed
        }

        fun onVideoShareTranscodeFail() {
            tracker.track("VIDEO TRANSCODE ERROR")
        }

        fun onScrub() {
            setProperty("PLAY COMPLETE", PropertiesBuilder().put("Scrub", true).build(), true)
        }

        /**
         * Maps the message's content override type to a label; for example, AUDIO_ONLY gives
         * Audio, and a null message or NONE gives Standard. It then marks the player as playing.
         * Next it sets that label, a scrub reset, the other user's ID and the current user's role
         * on the playback events, and reapplies every stored flag and the transcript state.
         */
        fun onPlaybackStart(message: Message?) {
            val contentType: String
            when (message?.getContentOverrideType()) {
                MessageContentOverrideType.VIDEO_IMAGE -> contentType = "Photo"
                MessageContentOverrideType.AUDIO_ONLY -> contentType = "Audio"
                MessageContentOverrideType.VIDEO_HD -> contentType = "HD"
                MessageContentOverrideType.NONE, null -> {
                    pass
                    contentType = "Standard"
                }
            }
            // Set before the property writes, so flag changes arriving after this point are
            // written at once.
            player.playStart()
            setProperty("PLAY COMPLETE", PropertiesBuilder().put("Scrub", false).build(), true)
            setProperty(
                "PLAYBACK DONE", PropertiesBuilder()
                    .put("OtherUserID", message?.getCreatorXID() ?: "")
                    .build(), true
            )
            setProperty(
                "REPLAY", PropertiesBuilder()
                    .put(
                        "CurrentUserRole",
                        message?.conversation?.currentUserRoleAnalyticsString() ?: ""
                    )
                    .build(), true
            )
            setProperty(
                "1ST PLAY BEGIN", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
            setProperty(
                "PLAY COMPLETE", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
            setProperty(
                "REPLAY", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
            setProperty(
                "1ST PLAY SUCCESS", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
            setProperty(
                "1ST PLAY FAIL", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
            setProperty(
                "PLAY ERROR", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
            addScratchpadStateOnPlayback()
            addBackgroundAudioStateOnPlayback()
            addBackgroundStateOnPlayback()
            addTranscriptStateOnPlayback()
            setProperty(
                "MINBAR FAIL", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
            setProperty(
                "MINBAR STALL COUNT", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
            setProperty(
                "STALL UP", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
            setProperty(
                "STALL DOWN", PropertiesBuilder()
                    .put("ContentType", contentType)
                    .build(), true
            )
        }

        /**
         * Resets CCTap and TranscriptControls to false for the new playback. It then adds
         * CCEnabled and PlaybackMuteEnabled only when they are true.
         */
        private fun addTranscriptStateOnPlayback() {
            setProperty(
                "PLAYBACK DONE", PropertiesBuilder()
                    .put("CCTap", false)
                    .build(), true
            )
            setProperty(
                "PLAYBACK DONE", PropertiesBuilder()
                    .put("TranscriptControls", false)
                    .build(), true
            )

            // Blocks the calling thread until the transcript mode flow emits its first value.
            val isCcTranscriptEnabled = runBlocking {
                playbackAppFeatures.transcriptPanelSelectedMode.first() == TranscriptPanelSelectedMode.CC
            }

            if (shouldReportCcEnabledOnPlayback(
                    FeatureManager.accessibilityCcButtonToggleAndroid.get(),
                    isCcTranscriptEnabled,
                    Preferences.getInstance()
                        .getBoolean("SHOW_CLOSED_CAPTIONS_BUTTON")
                )
            ) {
                setProperty(
                    "PLAYBACK DONE", PropertiesBuilder()
                        .put("CCEnabled", true)
                        .build(), true
                )
            }


            if (playbackAppFeatures.isMuted().value as Boolean) {
                setProperty(
                    "PLAYBACK DONE", PropertiesBuilder()
                        .put("PlaybackMuteEnabled", true)
                        .build(), true
                )
            }
        }

        fun onClosedCaptionsTap() {
            setProperty(
                "PLAYBACK DONE", PropertiesBuilder()
                    .put("CCTap", true)
                    .build(), true
            )
        }

        fun onHardwareUnmute() {
            setProperty(
                "PLAYBACK DONE", PropertiesBuilder()
                    .put("HardwareUnmute", true)
                    .build(), true
            )
        }

        override fun onMuteTap(referrer: AnalyticSchema.Properties.MuteReferrer) {
            setProperty(
                "PLAYBACK DONE", PropertiesBuilder()
                    .put("PlaybackMuteTapReferrer", referrer.value)
                    .build(), true
            )
        }

        fun onTranscriptSeek() {
            setProperty(
                "PLAYBACK DONE", PropertiesBuilder()
                    .put("TranscriptSeek", true)
                    .build(), true
            )
        }

        fun onTranscriptControlsTap() {
            setProperty(
                "PLAYBACK DONE", PropertiesBuilder()
                    .put("TranscriptControls", true)
                    .build(), true
            )
        }

        /**
         * As with scratchpad, only a true flag is written at once, and only while playing.
         */
        fun onBackgroundPlayback(background: Boolean) {
            _backgroundPlaybackState = background
            if (background && player.playing()) {
                addBackgroundStateOnPlayback()
            }
        }
    }

    /**
     * The playing flag is set by playStart and cleared by playStop. PlusAnalytics reads it through
     * playing().
     */
    inner class PlayerAnalytics {
        private var _playing = false
        fun playStart() {
            _playing = true
        }

        fun playStop() {
            _playing = false
        }

        fun playing(): Boolean {
            return _playing
        }
    }

    /**
     * The recording flag is set by recordStart, which the Plus record start methods call. It is
     * cleared by recordError and at the end of recordDone.
     */
    inner class RecorderAnalytics {
        private var _recording = false

        /**
         * OldRoute may be null. BTDevice is added only for a non-null device name.
         */
        fun audioRouteSwitch(
            oldRoute: PlatformAudioOutput.Route.RouteType?,
            newRoute: PlatformAudioOutput.Route.RouteType,
            trigger: PrivacyModeAudioRouter.RouteSwitchTrigger,
            bluetoothDeviceName: String?
        ) {
            val properties = PropertiesBuilder()
                .put("OldRoute", oldRoute?.toString())
                .put("NewRoute", newRoute.toString())
                .put("SwitchTrigger", trigger.toString())
            if (bluetoothDeviceName != null) {
                properties.put("BTDevice", bluetoothDeviceName)
            }
            tracker.track("AUDIO ROUTE SWITCH", properties)
        }

        /**
         * Clears the recording flag first, so it is cleared even when no provider exists.
         */
        fun recordError(message: Message, duration: Long, error: StatusException) {
            _recording = false
            setProperty("RECORD ERROR", PropertiesBuilder().put("Duration", duration).build(), true)
            val analytics: AnalyticsIntf? = ApplicationIntf.getAnalytics()
            if (analytics != null) {
                analytics.recordingError(
                    message.getXID(), message.getVideoXID(),
                    message.getConversationXID(), error.toStatus()
                )
            } // else we must not have an analytics provider
        }

        fun messageSend(
            message: Message, forward: Boolean,
            videoEncoderProfile: VideoEncoderProfile,
            targetVideoBitrate: Int
        ) {
            val analytics: AnalyticsIntf? = ApplicationIntf.getAnalytics()
            if (analytics != null) {
                analytics.messageSend(
                    message, forward, videoEncoderProfile,
                    targetVideoBitrate
                )
            } // else we must not have an analytics provider
        }

        fun flip() {
            tracker.track("CAMERA FLIP")
        }

        fun recordStart() {
            _recording = true
        }

        fun recording(): Boolean {
            return _recording
        }

        fun recordDone(
            video: Video, message: Message, presentCount: Int,
            doodleUsed: Boolean, preDoodleUsed: Boolean, textUsed: Boolean,
            preTextUsed: Boolean, videoFilterName: String?,
            audioEffect: AudioEffect?, details: RecordingSession.RecordingDetails
        ) {
            // Maps the camera, audio effect and filter name to platform enums. A null effect gives
            // NONE and an unlisted effect gives UNKNOWN. The filter name "none", and any unlisted
            // name, gives UNKNOWN. The duration is narrowed to Int milliseconds, and a missing
            // Bluetooth device is sent as "-".
            val cameraType = if (video.isFrontCamera) CameraType.FRONT else CameraType.REAR
            val audioFilterType = if ((audioEffect == null)) AudioFilterType.NONE else when (audioEffect) {
                AudioEffect.NONE -> AudioFilterType.NONE
                AudioEffect.HELIUM -> AudioFilterType.HELIUM
                AudioEffect.MACHO -> AudioFilterType.MACHO
                AudioEffect.ROBOT -> AudioFilterType.ROBOT
                else -> AudioFilterType.UNKNOWN
            }
            val videoFilterType = when (videoFilterName) {
                "none" -> VideoFilterType.UNKNOWN
                "Movie Star" -> VideoFilterType.MOVIE_STAR
                "America" -> VideoFilterType.AMERICA
                "Night Vision" -> VideoFilterType.NIGHT_VISION
                "Pop Art" -> VideoFilterType.POP_ART
                "Toon" -> VideoFilterType.TOON
                "Sketch" -> VideoFilterType.SKETCH
                "Natural" -> VideoFilterType.NATURAL
                else -> VideoFilterType.UNKNOWN
            }
            val recordSettings = RecordSettings(
                cameraType, video.getDurationMs().toInt(), presentCount,
                doodleUsed, preDoodleUsed, textUsed, preTextUsed, videoFilterType,
                audioFilterType, details.targetVideoBitRate, details.videoEncoderProfile,
                details.bitrate, details.fileSize, details.audioRoute, details.audioMic,
                details.btDevice ?: "-"
            )
            val analytics = ApplicationIntf.getAnalytics()
            if (analytics != null) {
                analytics.recordDone(
                    video.getXID(),
                    message.getConversationXID(),
                    recordSettings,
                    details.audioMonitorStats,
                    message.conversation?.isGroup ?: false,
                    message.conversation?.isBroadcast ?: false
                )
            } // else we must not have an analytics provider
            // Cleared after reporting, whether or not a provider was found.
            _recording = false
        }
    }

    /**
     * instance stays null until initialize runs, and a later initialize replaces it. Java sees the
     * getter as currentInstance, with getInstance as a separate static method.
     */
    companion object {
        @get:JvmName("currentInstance")
        var instance: Analytics? = null
            private set

        fun initialize(application: Application, tracker: UniversalAnalyticTracker) {
            instance = Analytics(application, tracker)
        }

        /**
         * The function form of [instance], for callers that ask for it by its getter's name.
         */
        @JvmStatic
        fun getInstance(): Analytics? = instance
    }
}
