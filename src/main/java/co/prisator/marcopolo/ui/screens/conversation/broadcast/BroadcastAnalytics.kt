/*
 * Records broadcast analytics events. Most public methods fill a PropertiesBuilder, or pass a
 * single key/value pair, and send it under a fixed event name to the legacy tracker. The
 * account-nurturing methods instead send typed schema events. The qualified-owner and
 * qualified-viewer methods report through the application analytics interface. A conversation
 * given to a secondary constructor is kept in _broadcast and _broadcastID, and several methods
 * read it for invite settings, role or join state, falling back to defaults when it is absent. The
 * enum toString overrides supply the exact strings written as property values.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker.PropertiesBuilder
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.broadcast.accountNurturing.AccountNurturePrivateMessage
import co.prisator.marcopolo.utils.currentUser
import java.time.Duration

/**
 * Turns an interaction source into the Referrer value through the application analytics object.
 * When that object is missing, or it returns null, the value is "none". Every Referrer property in
 * this file is produced here.
 */
fun name(source: SenderSourceOfInteraction): String = ApplicationIntf.getAnalytics()?.interactionString(source) ?: "none"

/**
 * Sends events to two trackers: the legacy tracker, keyed by event-name strings, and the schema
 * tracker, which takes typed event objects. The default argument unwraps Analytics.instance
 * with !!, so building this class with the defaults throws NullPointerException if that instance
 * is not yet available.
 */
class BroadcastAnalytics(
    private val legacyAnalyticTracker: LegacyAnalyticTracker = Analytics.instance!!.tracker,
    private val analyticTracker: AnalyticTracker = AnalyticComponent.analyticTracker
) {

    // region constants
    enum class AddViewersSource(private val _propertyValue: String) {
        CREATE("Create"),
        INFO("Info"),
        EMPTY_ACTIVTY("EmptyActivity"),
        CONVERSATION_MENU("ConversationMenu"),
        DRAWER_TIPS("DrawerTips"),
        END_OF_PLAYBACK("EndOfPlayback");

        /**
         * Returns the value sent for the AddViewersSource property; for example EMPTY_ACTIVTY is
         * recorded as "EmptyActivity". Renaming a constant leaves the recorded data unchanged,
         * while editing this string changes it.
         */
        override fun toString(): String {
            return _propertyValue
        }
    }

    /**
     * Used as the Type of the end-of-playback show and action events, and by endLink for both
     * CardType and Type. The lower-case strings, some with spaces, are the values that get
     * recorded.
     */
    enum class EndPlaybackActionType(private val _propertyValue: String) {
        CREATE("create"),
        INVITE("invite"),
        REQUEST("request"),
        PARTICIPANT_TOPICS("bcast end participant topics"),
        PARTICIPANT_SHARE("bcast end participant share"),
        PARTICIPANT_REASONS("bcast end participant reasons"),
        PARTICIPANT_INTERACTIONS("bcast end participant interactions");

        override fun toString(): String {
            return _propertyValue
        }
    }

    /**
     * Sent as the Location property of BCAST LINK SHARE.
     */
    enum class LinkSource(private val _propertyValue: String) {
        CREATE("Create"),
        INFO("Info");

        override fun toString(): String {
            return _propertyValue
        }
    }

    /**
     * Sent as OptInSource by the opt-in show, learn-more and get-started events.
     */
    enum class OptInSource(private val _propertyValue: String) {
        POST_RECORD("post record"),
        POST_PLAY("post play");

        override fun toString(): String {
            return _propertyValue
        }
    }

    /**
     * Sent as PropertyScreen by onboardJoinDemo.
     */
    enum class PropertyScreen(private val _propertyValue: String) {
        WHAT("what"),
        WHO("who"),
        TOPIC("topic"),
        OPT_IN("opt in"),
        BROADCAST_END_PARTICIPANT_INTERACTIONS("bcast end participant interactions");

        override fun toString(): String {
            return _propertyValue
        }
    }

    /**
     * Sent as the Location of BCAST VIEWER REQUEST POLO START.
     */
    enum class RequestLocation(private val _propertyValue: String) {
        END_PLAYBACK("end playback"),
        USER_INFO("user info"),
        SHARECAST_USER_INFO("sharecast user info"),
        ACTIVITY_DRAWER("activity drawer");

        override fun toString(): String {
            return _propertyValue
        }
    }

    /**
     * Sent as TalkSource by viewerTalk and ownerTalk.
     */
    enum class TalkSource(private val _propertyValue: String) {
        PM("pm"),
        INFO("info");

        override fun toString(): String {
            return _propertyValue
        }
    }

    // endregion constants

    // region factory methods
    private var _broadcastID: String? = null
    /**
     * Both fields stay null when the instance is built with the primary constructor, or when the
     * id lookup finds nothing. Methods then fall back to defaults: InviteEnabled is false, the
     * role is UNKNOWN, InviteType is "unknown", and account-nurturing events are skipped.
     */
    private var _broadcast: Conversation? = null

    /**
     * Keeps both the conversation and its xid. Because this() runs first with the default
     * trackers, the Analytics.instance requirement applies here too.
     */
    constructor(conversation: Conversation) : this() {
        _broadcastID = conversation.xid
        _broadcast = conversation
    }

    /**
     * Looks the conversation up by id and reads the result through synchronouslyOnMain.
     * _broadcastID is taken from whatever is found, so both fields stay null if nothing is.
     */
    constructor(conversationID: Int) : this() {
        _broadcast = Conversation.queryById(conversationID).synchronouslyOnMain
        _broadcastID = _broadcast?.xid
    }
    // endregion factory methods

    // region properties

    private fun getCurrentUserRoleAnalyticsName(): String? {
        // Null when no broadcast is attached.
        return _broadcast?.currentUserRoleAnalyticsString()
    }

    /**
     * Recomputed on every read: maps the attached broadcast's role to the schema enum, and treats
     * a missing broadcast or role as UNKNOWN. Because the when is an expression over an enum,
     * adding a ConversationUserRole value stops compilation until a branch is added here.
     */
    private val currentUserRoleSchemaValue: AnalyticSchema.Properties.ConversationCurrentUserRole
        get() = when (_broadcast?.currentUserRole) {
            ConversationUserRole.COOWNER -> AnalyticSchema.Properties.ConversationCurrentUserRole.COOWNER
            ConversationUserRole.INVITEE -> AnalyticSchema.Properties.ConversationCurrentUserRole.INVITEE
            ConversationUserRole.OWNER -> AnalyticSchema.Properties.ConversationCurrentUserRole.OWNER
            ConversationUserRole.UNKNOWN -> AnalyticSchema.Properties.ConversationCurrentUserRole.UNKNOWN
            ConversationUserRole.VIEWER -> AnalyticSchema.Properties.ConversationCurrentUserRole.VIEWER
            null -> AnalyticSchema.Properties.ConversationCurrentUserRole.UNKNOWN
        }

    // endregion properties

    // region Plain
    fun createShow(referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST CREATE SHOW", properties)
    }

    /**
     * Uses the pair overload of track, which sends one property without building a
     * PropertiesBuilder.
     */
    fun startShow(referrer: SenderSourceOfInteraction) {
        legacyAnalyticTracker.track(
            "BCAST START SHOW",
            "Referrer" to name(referrer)
        )
    }

    fun endShow(type: EndPlaybackActionType) {
        val properties = PropertiesBuilder()
        // InviteEnabled is false both when no conversation is attached and when viewers cannot
        // invite. endAction follows the same rule.
        val viewersCanInvite = _broadcast != null && _broadcast!!.broadcastViewersCanInvite
        properties.put("InviteEnabled", viewersCanInvite)
        properties.put("Type", type.toString())
        legacyAnalyticTracker.track("BCAST END SHOW", properties)
    }

    fun endAction(type: EndPlaybackActionType) {
        val properties = PropertiesBuilder()
        val viewersCanInvite = _broadcast != null && _broadcast!!.broadcastViewersCanInvite
        properties.put("InviteEnabled", viewersCanInvite)
        properties.put("Type", type.toString())
        legacyAnalyticTracker.track("BCAST END ACTION", properties)
    }

    /**
     * cardType goes to CardType and linkType goes to Type. For example, endLink(PARTICIPANT_SHARE,
     * INVITE) sends CardType "bcast end participant share" and Type "invite".
     */
    fun endLink(cardType: EndPlaybackActionType, linkType: EndPlaybackActionType) {
        val properties = PropertiesBuilder()
        properties.put("CardType", cardType.toString())
        properties.put("Type", linkType.toString())
        legacyAnalyticTracker.track("BCAST END LINK", properties)
    }

    fun createIntroShow(referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST CREATE INTRO SHOW", properties)
    }

    /**
     * Owner is whatever flag the caller passes; it is not read from the attached broadcast.
     */
    fun infoShow(isOwner: Boolean) {
        legacyAnalyticTracker.track("BCAST INFO SHOW", "Owner" to isOwner)
    }

    /**
     * Snapshot of the info settings screen. SharingType uses the strings from sharingTypeString,
     * so CURRENT_CONNECTIONS becomes "current connections".
     */
    fun infoSettingsShow(sharingType: BroadcastSharingType, viewersCanInvite: Boolean, viewersCanContactOwner: Boolean) {
        val properties = PropertiesBuilder()
        properties.put("SharingType", sharingTypeString(sharingType))
        properties.put("InviteEnabled", viewersCanInvite)
        properties.put("ContactEnabled", viewersCanContactOwner)
        legacyAnalyticTracker.track("BCAST INFO SETTINGS SHOW", properties)
    }

    /**
     * The two toggle methods share one event name and are told apart by SettingName. Its values
     * reuse the InviteEnabled and ContactEnabled keys that infoSettingsShow sends.
     */
    fun infoSettingsViewersCanInviteToggle(newValue: Boolean) {
        val properties = PropertiesBuilder()
        properties.put("SettingName", "InviteEnabled")
        properties.put("Value", newValue)
        legacyAnalyticTracker.track("BCAST INFO SETTINGS TOGGLE", properties)
    }

    fun infoSettingsViewersCanContactOwnerToggle(newValue: Boolean) {
        val properties = PropertiesBuilder()
        properties.put("SettingName", "ContactEnabled")
        properties.put("Value", newValue)
        legacyAnalyticTracker.track("BCAST INFO SETTINGS TOGGLE", properties)
    }

    /**
     * A null user sends nothing. When the current user owns the attached broadcast the event is
     * VIEWER SHOW; otherwise it is OWNER SHOW, which also covers the case where no broadcast is
     * attached.
     */
    fun infoMemberShow(user: User?) {
        if (user == null) {
            return
        }

        if (_broadcast != null && _broadcast!!.isCurrentUserBroadcastOwner()) {
            legacyAnalyticTracker.track("BCAST INFO VIEWER SHOW", memberProps(user))
        } else {
            legacyAnalyticTracker.track("BCAST INFO OWNER SHOW", memberProps(user))
        }
    }

    /**
     * Builds properties holding the user's xid under memberPropName. A user without an xid yields
     * an empty builder, so the event still goes out with no member key. Callers here all use the
     * default key MemberID.
     */
    private fun memberProps(user: User, memberPropName: String = "MemberID"): PropertiesBuilder {
        val properties = PropertiesBuilder()
        val xid = user.xid
        if (xid != null) {
            properties.put(memberPropName, xid)
        }
        return properties
    }

    /**
     * Replace is sent as a boolean.
     */
    fun introRecord(replace: Boolean) {
        legacyAnalyticTracker.track("BCAST INTRO RECORD", "Replace" to replace)
    }

    fun introPlay(messageID: String) {
        legacyAnalyticTracker.track("BCAST INTRO PLAY", "MessageID" to messageID)
    }

    fun responseRecordDone(
        responseID: String,
        videoID: String?,
        duration: Duration?,
        messageID: String?,
        otherUserId: String?
    ) {
        // ResponseID is always present; the other four keys are added only when their argument is
        // non-null.
        val properties = PropertiesBuilder()
            .put("ResponseID", responseID)

        if (videoID != null) {
            properties.put("ResponseVideoID", videoID)
        }

        if (duration != null) {
            // Duration.seconds drops the fractional part, so 2.9 s is sent as "2". The value is
            // sent as a string, not a number.
            properties.put("Duration", duration.seconds.toString())
        }

        if (messageID != null) {
            properties.put("MessageID", messageID)
        }

        if (otherUserId != null) {
            properties.put("OtherUserId", otherUserId)
        }

        legacyAnalyticTracker.track("BCAST RESPONSE RECORD", properties)
    }

    /**
     * Message carries the caller's error text unchanged.
     */
    fun responseRecordError(errorMessage: String) {
        legacyAnalyticTracker.track("BCAST RESPONSE RECORD ERROR", "Message" to errorMessage)
    }

    fun responseRecordDelete(responseID: String) {
        legacyAnalyticTracker.track("BCAST RESPONSE DELETE", "ResponseID" to responseID)
    }

    fun responseDeleteFailed(responseID: String) {
        legacyAnalyticTracker.track("BCAST RESPONSE DELETE FAIL", "ResponseID" to responseID)
    }

    /**
     * Pause always reports SCREEN_TAP, recorded as "screen_tap". Resume and the two skip events
     * take their source from the caller.
     */
    fun responsePlaybackPause() {
        val properties = PropertiesBuilder()
        properties.put("InteractionSource", VideoResponseInteractionSource.SCREEN_TAP.toString())

        legacyAnalyticTracker.track("BCAST RESPONSE PLAYBACK PAUSE", properties)
    }

    fun responsePlaybackResume(interactionSource: VideoResponseInteractionSource) {
        val properties = PropertiesBuilder()
        properties.put("InteractionSource", interactionSource.toString())

        legacyAnalyticTracker.track("BCAST RESPONSE PLAYBACK RESUME", properties)
    }

    fun responsePlaybackSkipBack(interactionSource: VideoResponseInteractionSource) {
        val properties = PropertiesBuilder()
        properties.put("InteractionSource", interactionSource.toString())

        legacyAnalyticTracker.track("BCAST RESPONSE PLAYBACK BACK", properties)
    }

    fun responsePlaybackSkipAhead(interactionSource: VideoResponseInteractionSource) {
        val properties = PropertiesBuilder()
        properties.put("InteractionSource", interactionSource.toString())

        legacyAnalyticTracker.track("BCAST RESPONSE PLAYBACK AHEAD", properties)
    }

    /**
     * Speed on and speed off always report BUTTON as their source.
     */
    fun responsePlaybackSpeedOn() {
        val properties = PropertiesBuilder()
        properties.put("InteractionSource", VideoResponseInteractionSource.BUTTON.toString())

        legacyAnalyticTracker.track("BCAST RESPONSE PLAYBACK SPEED ON", properties)
    }

    fun responsePlaybackSpeedOff() {
        val properties = PropertiesBuilder()
        properties.put("InteractionSource", VideoResponseInteractionSource.BUTTON.toString())

        legacyAnalyticTracker.track("BCAST RESPONSE PLAYBACK SPEED OFF", properties)
    }

    fun responsePlaybackScrubber() {
        legacyAnalyticTracker.track("BCAST RESPONSE PLAYBACK SCRUBBER")
    }

    /**
     * Location is the LinkSource string, either "Create" or "Info".
     */
    fun linkShare(linkSource: LinkSource) {
        legacyAnalyticTracker.track("BCAST LINK SHARE", "Location" to linkSource.toString())
    }

    fun inviteOpen() {
        // Maps the attached conversation's join state to InviteType, and gives "unknown" when no
        // conversation is attached. The when covers every ConversationJoinState, so a new state
        // needs a string here before this compiles.
        var type = when (_broadcast?.joinState) {
            ConversationJoinState.BROADCAST_INVITED -> "direct"
            ConversationJoinState.BROADCAST_INVITED_INDIRECT -> "indirect"
            ConversationJoinState.BROADCAST_JOINED -> "joined"
            ConversationJoinState.UNKNOWN -> "unknown"
            null -> "unknown"
        }

        legacyAnalyticTracker.track("BCAST INVITE OPEN", "InviteType" to type)
    }

    /**
     * The leave-dialog events carry no properties; show, next and cancel each have their own event
     * name.
     */
    fun leaveDialogShow() {
        legacyAnalyticTracker.track("BCAST LEAVE DIALOG SHOW")
    }

    fun leaveDialogNext() {
        legacyAnalyticTracker.track("BCAST LEAVE DIALOG NEXT")
    }

    fun leaveDialogCancel() {
        legacyAnalyticTracker.track("BCAST LEAVE DIALOG CANCEL")
    }

    fun remove() {
        legacyAnalyticTracker.track("BCAST REMOVE")
    }

    /**
     * TalkSource is always sent; OtherUserId is left out when it is null.
     */
    fun viewerTalk(source: TalkSource, otherUserId: String?) {
        val properties = PropertiesBuilder()
            .put("TalkSource", source.toString())

        if (otherUserId != null) {
            properties.put("OtherUserId", otherUserId)
        }

        legacyAnalyticTracker.track("BCAST VIEWER TALK", properties)
    }

    fun ownerTalk(broadcastViewer: User?, source: TalkSource) {
        val properties = PropertiesBuilder()
            .put("TalkSource", source.toString())

        // The viewer's xid is written under both RecipientUserId and OtherUserId. Neither key
        // appears when the viewer or its xid is null.
        if (broadcastViewer != null && broadcastViewer.xid != null) {
            properties.put("RecipientUserId", broadcastViewer.xid)
            properties.put("OtherUserId", broadcastViewer.xid)
        }

        legacyAnalyticTracker.track("BCAST OWNER TALK", properties)
    }

    fun activityResponsePlay(videoID: String, otherUserId: String?) {
        val properties = PropertiesBuilder()
            .put("VideoID", videoID)

        // OtherUserId is optional here, as in viewerTalk; VideoID is always sent.
        if (otherUserId != null) {
            properties.put("OtherUserId", otherUserId)
        }

        legacyAnalyticTracker.track("BCAST ACTIVITY RESPONSE PLAY", properties)
    }

    fun activityResponseAcknowledge(videoID: String) {
        legacyAnalyticTracker.track("BCAST RESPONSE ACKNOWLEDGE", "VideoID" to videoID)
    }

    fun responseViewed(videoID: String) {
        legacyAnalyticTracker.track("BCAST RESPONSE VIEWED", "VideoID" to videoID)
    }

    fun inviteReminderShow() {
        legacyAnalyticTracker.track("BCAST INVITE REMINDER SHOW")
    }

    fun inviteReminderDismiss() {
        legacyAnalyticTracker.track("BCAST INVITE REMINDER DISMISS")
    }

    fun inviteReminderView() {
        legacyAnalyticTracker.track("BCAST INVITE REMINDER VIEW")
    }

    fun helpViewerShow() {
        legacyAnalyticTracker.track("BCAST HELP VIEWER SHOW")
    }
    // endregion Plain

    // region macro properties
    fun addViewersDone(count: Int, addViewerSource: AddViewersSource?) {
        // AddCount is sent as a number. AddViewersSource is put even when the source is null, in
        // which case the value handed to put is null rather than a string.
        val properties = PropertiesBuilder()
        properties.put("AddCount", count)
        properties.put("AddViewersSource", addViewerSource?.toString())
        legacyAnalyticTracker.track("BCAST ADD VIEWERS DONE", properties)
    }

    fun activityShow(_new: Boolean) {
        legacyAnalyticTracker.track("BCAST ACTIVITY SHOW", "New" to _new)
    }

    fun addViewersCancel() {
        legacyAnalyticTracker.track("BCAST ADD VIEWERS CANCEL")
    }

    fun addViewersShow() {
        legacyAnalyticTracker.track("BCAST ADD VIEWERS SHOW")
    }

    fun createCancel(referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST CREATE CANCEL", properties)
    }

    /**
     * HasTile is a boolean and is sent alongside the Referrer.
     */
    fun createDone(hasTile: Boolean, referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("HasTile", hasTile)
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST CREATE DONE", properties)
    }

    fun createError(referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST CREATE ERROR", properties)
    }

    /**
     * The event name is BCAST CREATE INTRO NEXT.
     */
    fun introNext(referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST CREATE INTRO NEXT", properties)
    }

    /**
     * The viewersDialog events are recorded under CREATE INVITE names: Later sends LATER, Next
     * sends START and Show sends SHOW.
     */
    fun viewersDialogLater(referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST CREATE INVITE LATER", properties)
    }

    fun viewersDialogNext(referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST CREATE INVITE START", properties)
    }

    fun viewersDialogShow(referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST CREATE INVITE SHOW", properties)
    }

    /**
     * Delete-confirm and delete-dialog events are separate families, and none of them carry
     * properties.
     */
    fun deleteConfirmShow() {
        legacyAnalyticTracker.track("BCAST DELETE CONFIRM SHOW")
    }

    fun deleteConfirmNext() {
        legacyAnalyticTracker.track("BCAST DELETE CONFIRM NEXT")
    }

    fun deleteConfirmCancel() {
        legacyAnalyticTracker.track("BCAST DELETE CONFIRM CANCEL")
    }

    fun deleteDialogShow() {
        legacyAnalyticTracker.track("BCAST DELETE DIALOG SHOW")
    }

    fun deleteDialogCancel() {
        legacyAnalyticTracker.track("BCAST DELETE DIALOG CANCEL")
    }

    fun infoChangeTitle() {
        legacyAnalyticTracker.track("BCAST INFO CHANGE TITLE")
    }

    fun infoChangeImage() {
        legacyAnalyticTracker.track("BCAST INFO CHANGE IMAGE")
    }

    /**
     * Reinvite, revoke and remove all send the user's xid as MemberID through memberProps. A user
     * without an xid produces an event with no properties.
     */
    fun infoViewerReinvite(user: User) {
        legacyAnalyticTracker.track("BCAST INFO VIEWER REINVITE", memberProps(user))
    }

    fun infoRevokeInvite(user: User) {
        legacyAnalyticTracker.track("BCAST INFO VIEWER REVOKE", memberProps(user))
    }

    fun infoViewerRemove(user: User) {
        legacyAnalyticTracker.track("BCAST INFO VIEWER REMOVE", memberProps(user))
    }

    /**
     * Pair overload, with the Referrer taken from name().
     */
    fun learnMoreShow(referrer: SenderSourceOfInteraction) {
        legacyAnalyticTracker.track(
            "BCAST LEARN MORE SHOW",
            "Referrer" to name(referrer)
        )
    }

    fun replaceIntroDialogCancel() {
        legacyAnalyticTracker.track("BCAST REPLACE INTRO DIALOG CANCEL")
    }

    fun replaceIntroDialogShow() {
        legacyAnalyticTracker.track("BCAST REPLACE INTRO DIALOG SHOW")
    }

    fun replaceIntroDialogNext() {
        legacyAnalyticTracker.track("BCAST REPLACE INTRO DIALOG NEXT")
    }

    fun startCancel(referrer: SenderSourceOfInteraction) {
        legacyAnalyticTracker.track(
            "BCAST START CANCEL",
            "Referrer" to name(referrer)
        )
    }

    fun topicShow(referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST CREATE TOPIC SHOW", properties)
    }

    /**
     * Topic is the raw topic name passed in, sent alongside the Referrer.
     */
    fun topicNext(topicName: String, referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        properties.put("Topic", topicName)
        legacyAnalyticTracker.track("BCAST CREATE TOPIC NEXT", properties)
    }

    fun coownerAdd() {
        legacyAnalyticTracker.track("BCAST ADD COOWNER")
    }

    fun coownerRemove() {
        legacyAnalyticTracker.track("BCAST REMOVE COOWNER")
    }

    /**
     * Sends both the referrer and where the opt-in appeared. The learn-more and get-started events
     * send only OptInSource.
     */
    fun optInShow(referrer: SenderSourceOfInteraction, optInSource: OptInSource) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        properties.put("OptInSource", optInSource.toString())
        legacyAnalyticTracker.track("BCAST OPT IN SHOW", properties)
    }

    /**
     * Sends no properties; the event name ends with TAP.
     */
    fun optInWatchDemo() {
        legacyAnalyticTracker.track("BCAST OPT IN WATCH DEMO TAP")
    }

    fun optInLearnMore(optInSource: OptInSource) {
        legacyAnalyticTracker.track("BCAST OPT IN LEARN MORE", "OptInSource" to optInSource.toString())
    }

    fun optInGetStarted(optInSource: OptInSource) {
        legacyAnalyticTracker.track("BCAST OPT IN GET STARTED", "OptInSource" to optInSource.toString())
    }

    /**
     * The event name is BCAST CREATE GET STARTED, not one of the ONBOARD names.
     */
    fun onboardGetStarted(referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST CREATE GET STARTED", properties)
    }

    fun onboardLearnMore() {
        legacyAnalyticTracker.track("BCAST ONBOARD LEARN MORE")
    }

    fun onboardJoinDemo(propertyScreen: PropertyScreen?, referrer: SenderSourceOfInteraction) {
        val properties = PropertiesBuilder()
        // For a non-null screen this is its lower-case string; for example TOPIC sends "topic".
        properties.put("PropertyScreen", propertyScreen.toString())
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST ONBOARD JOIN DEMO", properties)
    }

    fun onboardPickFriendsFamily() {
        legacyAnalyticTracker.track("BCAST ONBOARD PICK FF")
    }

    fun onboardPickImpact() {
        legacyAnalyticTracker.track("BCAST ONBOARD PICK IMPACT")
    }
    // endregion macro properties

    // region macro views

    fun onViewerCreateHomeTooltipShow(tipSource: TipSource, referrer: SenderSourceOfInteraction) {
        // The three CTA events share the Location and Referrer keys. Location comes from
        // TipSource; for example HOME_NAV sends "home nav".
        val properties = PropertiesBuilder()
        properties.put("Location", tipSource.toString())
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST VIEWER CREATE CTA SHOW", properties)
    }

    fun onViewerCreateHomeTooltipDismiss(
        tipSource: TipSource,
        referrer: SenderSourceOfInteraction = SenderSourceOfInteraction.NONE
    ) {
        val properties = PropertiesBuilder()
        properties.put("Location", tipSource.toString())
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST VIEWER CREATE CTA DISMISS", properties)
    }

    fun onViewerCreateHomeTooltipTap(tipSource: TipSource, referrer: SenderSourceOfInteraction = SenderSourceOfInteraction.NONE) {
        val properties = PropertiesBuilder()
        properties.put("Location", tipSource.toString())
        properties.put("Referrer", name(referrer))
        legacyAnalyticTracker.track("BCAST VIEWER CREATE CTA TAP", properties)
    }

    fun onViewerCreateNewChatShow() {
        legacyAnalyticTracker.track("BCAST VIEWER CREATE NEW CHAT SHOW")
    }
    // endregion macro views

    // region block regarding shareCAST toggling/calculating
    fun onOwnerQualified() {
        // The xid is passed to PlatformUtils.AssertNonnull, and the let then skips the report when
        // it is null. The second argument is the legacy tracker's hasTracked result for the name
        // BCAST QUALIFIED OWNER.
        PlatformUtils.AssertNonnull(_broadcastID)
        _broadcastID?.let {
            ApplicationIntf.getAnalytics()?.bcastQualifiedOwner(
                it,
                legacyAnalyticTracker.hasTracked("BCAST QUALIFIED OWNER")
            )
        }
    }

    fun onViewerQualified() {
        // Same steps as onOwnerQualified, for the viewer side, using the BCAST QUALIFIED VIEWER
        // name.
        PlatformUtils.AssertNonnull(_broadcastID)
        _broadcastID?.let {
            ApplicationIntf.getAnalytics()?.bcastQualifiedViewer(
                it,
                legacyAnalyticTracker.hasTracked("BCAST QUALIFIED VIEWER")
            )
        }
    }
    // endregion

    // region Enums and methods related to shareCAST
    enum class TipSource(private val _propertyValue: String) {
        /**
         * Sent as Location by the viewer-create CTA events, onRequestCtaTap and onRequestNoteSend.
         */
        HOME_NAV("home nav"),
        CONVERSATION_PAUSE("conversation pause"),
        CONVERSATION_END("conversation end"),
        REQUEST_SHARECAST_PLAYBACK("request sharecast playback");

        override fun toString(): String {
            return _propertyValue
        }
    }

    /**
     * Location is a RequestLocation string; for example USER_INFO sends "user info".
     */
    fun onRequestPoloStart(location: RequestLocation) {
        legacyAnalyticTracker.track("BCAST VIEWER REQUEST POLO START", "Location" to location.toString())
    }

    fun onRequestPoloSend() {
        legacyAnalyticTracker.track("BCAST VIEWER REQUEST POLO SEND")
    }

    fun onRequestCtaTap(tipSource: TipSource) {
        legacyAnalyticTracker.track("BCAST VIEWER REQUEST CTA TAP", "Location" to tipSource.toString())
    }

    fun onRequestNoteSend(recipientUser: User, creatorUser: User, tipSource: TipSource) {
        // The recipient's xid goes under both OtherUserId and RecipientUserId, and the creator's
        // xid goes under CreatorUserID, next to the TipSource location.
        val properties = PropertiesBuilder()
        properties.put("OtherUserId", recipientUser.xid)
        properties.put("RecipientUserId", recipientUser.xid)
        properties.put("CreatorUserID", creatorUser.xid)
        properties.put("Location", tipSource.toString())
        legacyAnalyticTracker.track("BCAST VIEWER REQUEST NOTE SEND", properties)
    }

    fun onRequestNotePlayed(creatorUserXid: String?) {
        // BcastRequestPlayed is sent as the string "true", not as a boolean. The creator xid fills
        // both OtherUserId and CreatorUserID. RecipientUserId is the current user's xid from the
        // user manager, and is null when the manager or the user is missing.
        val properties = PropertiesBuilder()
        properties.put("BcastRequestPlayed", true.toString())
        properties.put("OtherUserId", creatorUserXid)
        properties.put("CreatorUserID", creatorUserXid)
        properties.put("RecipientUserId", ApplicationIntf.getUserManager()?.currentUser?.xid)

        legacyAnalyticTracker.track("BCAST VIEWER REQUEST NOTE PLAYED", properties)
    }

    fun onRequestUserTap() {
        legacyAnalyticTracker.track("BCAST VIEWER REQUEST USER TAP")
    }
    // endregion

    // region methods related to shareCAST announcements
    fun onAnnouncementShow() {
        legacyAnalyticTracker.track("BCAST ANNOUNCE SHOW")
    }

    fun onAnnouncementTap() {
        legacyAnalyticTracker.track("BCAST ANNOUNCE TAP")
    }

    fun onAnnouncementDismiss(page: Int) {
        val properties = PropertiesBuilder()
        // Page is the int passed in and is sent as a number.
        properties.put("Page", page)

        legacyAnalyticTracker.track("BCAST ANNOUNCE DISMISS", properties)
    }
    // endregion

    // region methods in contract
    fun onResponsePlaybackError(videoId: String?, errorMessage: String?) {
        // Null arguments are replaced by empty strings, so VideoID and ErrorMessage are both
        // present on every event.
        val properties = PropertiesBuilder()
        properties.put("VideoID", videoId ?: "")
        properties.put("ErrorMessage", errorMessage ?: "")

        legacyAnalyticTracker.track("BCAST ACTIVITY RESPONSE PLAY ERROR", properties)
    }

    /**
     * IsShareLinkTapped is the only property.
     */
    fun onCreateInviteSettingsShow(isShareLinkTapped: Boolean) {
        val properties = PropertiesBuilder()
            .put("IsShareLinkTapped", isShareLinkTapped)

        legacyAnalyticTracker.track("BCAST CREATE INVITE SETTINGS", properties)
    }

    /**
     * The sharing mode picker was left with its changes, while creating (onCreate...) or from the
     * broadcast's info (onInfo...). Same SharingType and AddCount keys as onCreateInviteFinish.
     */
    fun onCreateInviteSettingsEdit(isInviteOpened: Boolean, sharingType: BroadcastSharingType, inviteUsersCount: Int) {
        val properties = PropertiesBuilder()
        properties.put("IsInviteOpened", isInviteOpened)
        properties.put("SharingType", sharingTypeString(sharingType))
        properties.put("AddCount", inviteUsersCount)

        legacyAnalyticTracker.track("BCAST CREATE INVITE SETTINGS EDIT", properties)
    }

    fun onInfoInviteSettingsEdit(isInviteOpened: Boolean, sharingType: BroadcastSharingType, inviteUsersCount: Int) {
        val properties = PropertiesBuilder()
        properties.put("IsInviteOpened", isInviteOpened)
        properties.put("SharingType", sharingTypeString(sharingType))
        properties.put("AddCount", inviteUsersCount)

        legacyAnalyticTracker.track("BCAST INFO INVITE SETTINGS EDIT", properties)
    }

    /**
     * Same SharingType and AddCount keys as the edit events, plus InviteEnabled from the caller's
     * flag.
     */
    fun onCreateInviteFinish(sharingType: BroadcastSharingType, viewersCanInvite: Boolean, inviteUsersCount: Int) {
        val properties = PropertiesBuilder()
        properties.put("SharingType", sharingTypeString(sharingType))
        properties.put("InviteEnabled", viewersCanInvite)
        properties.put("AddCount", inviteUsersCount)

        legacyAnalyticTracker.track("BCAST CREATE INVITE FINISH", properties)
    }
    // endregion

    // region account nurturing analytics
    fun onAccountNurturingMessageSend(messageType: AccountNurturePrivateMessage.MessageType) {
        // Sent only when a broadcast id is attached. The typed schema event carries the id, the
        // current role (UNKNOWN if unset) and the mapped message type.
        _broadcastID?.let {
            analyticTracker.track(
                AnalyticSchema.Bcast.AccountMessageSend(it, currentUserRoleSchemaValue, messageTypeSchemaValue(messageType))
            )
        }
    }

    fun onAccountNurturingMessageOpen(messageType: AccountNurturePrivateMessage.MessageType) {
        // Same pattern as onAccountNurturingMessageSend, using the open event type.
        _broadcastID?.let {
            analyticTracker.track(
                AnalyticSchema.Bcast.AccountMessageOpen(it, currentUserRoleSchemaValue, messageTypeSchemaValue(messageType))
            )
        }
    }

    fun onAccountNurturingMessageAction(messageType: AccountNurturePrivateMessage.MessageType) {
        // Same pattern as onAccountNurturingMessageSend, using the action event type.
        _broadcastID?.let {
            analyticTracker.track(
                AnalyticSchema.Bcast.AccountMessageAction(it, currentUserRoleSchemaValue, messageTypeSchemaValue(messageType))
            )
        }
    }
    // endregion

    enum class VideoResponseInteractionSource(private val _propertyValue: String) {
        /**
         * Sent as InteractionSource by the response playback events. SCREEN_TAP is recorded as
         * "screen_tap", with an underscore.
         */
        GESTURE("gesture"),
        BUTTON("button"),
        SCREEN_TAP("screen_tap");

        override fun toString(): String {
            return _propertyValue
        }
    }

    companion object {
        /**
         * Key names matching the literals written in the methods above. The methods use the
         * literals directly, so editing a constant here does not rename any key that gets sent.
         */
        const val CONVERSATION_ID = "ConversationID"
        const val REPLACE = "Replace"
        const val TOPIC = "Topic"
        const val MEMBER_ID = "MemberID"
        const val VALUE = "Value"
        const val SETTING_NAME = "SettingName"
        const val REFERRER = "Referrer"
        const val RESPONSE_ID = "ResponseID"
        const val DURATION = "Duration"
        const val OTHER_USER_ID = "OtherUserId"
        const val RECIPIENT_USER_ID = "RecipientUserId"
        const val CREATOR_USER_ID = "CreatorUserID"
        const val MESSAGE = "Message"
        const val TALK_SOURCE = "TalkSource"
        const val VIDEO_ID = "VideoID"
        const val OWNER = "Owner"
        const val LOCATION = "Location"
        const val INVITE_TYPE = "InviteType"
        const val VIEWERS_CAN_CONTACT_OWNER = "ContactEnabled"
        const val VIEWERS_CAN_INVITE = "InviteEnabled"
        const val SHARING_TYPE = "SharingType"
        const val NEW = "New"
        const val MESSAGE_ID = "MessageID"
        const val CURRENT_USER_ROLE = "CurrentUserRole"
        const val RESPONSE_VIDEO_ID = "ResponseVideoID"
        const val ADD_COUNT = "AddCount"
        const val OPT_IN_SOURCE = "OptInSource"
        const val PROPERTY_SCREEN = "PropertyScreen"
        const val MAX_PAGE = "MaxPage"
        const val PAGE = "Page"
        const val BCAST_REQUEST_PLAYED = "BcastRequestPlayed"
        const val HAS_TILE = "HasTile"
        const val END_PLAYBACK_ACTION_CARD_TYPE = "CardType"
        const val END_PLAYBACK_ACTION_TYPE = "Type"
        const val INTERACTION_SOURCE = "InteractionSource"
        const val ERROR_MESSAGE = "ErrorMessage"
        const val ADD_VIEWERS_SOURCE = "AddViewersSource"

        /**
         * Converts a sharing type to its recorded string. It is private to the companion but
         * callable from the instance methods, which use it for every SharingType property. Because
         * the when is exhaustive, a new BroadcastSharingType needs a branch here.
         */
        private fun sharingTypeString(sharingType: BroadcastSharingType): String {
            return when (sharingType) {
                BroadcastSharingType.INVITE_ONLY -> "invite only"
                BroadcastSharingType.CURRENT_CONNECTIONS -> "current connections"
                BroadcastSharingType.UNKNOWN -> "unknown"
            }
        }

        /**
         * Maps the account-nurturing message type to its schema counterpart: the invite-via-link
         * message becomes SHARE_OUTSIDE, and share-with-everyone becomes SHARE_MORE. The
         * exhaustive when fails to compile if a message type is added without a branch.
         */
        private fun messageTypeSchemaValue(messageType: AccountNurturePrivateMessage.MessageType): AnalyticSchema.Properties.BroadcastAccountNurturePrivateMessageType {
            return when (messageType) {
                AccountNurturePrivateMessage.MessageType.ENCOURAGE_INVITE_VIA_LINK -> AnalyticSchema.Properties.BroadcastAccountNurturePrivateMessageType.SHARE_OUTSIDE
                AccountNurturePrivateMessage.MessageType.ENCOURAGE_SHARE_WITH_EVERYONE -> AnalyticSchema.Properties.BroadcastAccountNurturePrivateMessageType.SHARE_MORE
            }
        }
    }
}
