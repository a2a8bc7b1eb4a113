/*
 * Reports invite activity to analytics and keeps a persisted count of successful invites for each
 * source. Send, success and fail become schema events on the tracker taken from the application
 * component, while group-invite prompts become named events on the legacy tracker passed in at
 * construction. Success also reads the count map from Preferences, increments one entry and writes
 * the whole map back. Interaction reports go to the application analytics interface only when it
 * is present. Callers reach one lazily built instance through the companion.
 */
package co.prisator.marcopolo.invites

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.getAnalyticValue
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteFailureReason
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.hbmx.mp.UserIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.hbmx.getAnalyticValue
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

class InviteAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {
    /**
     * The getter looks the tracker up from the application component on every access, so nothing
     * is cached in this object.
     */
    private val analyticTracker: AnalyticTracker
        get() = MPApplication.getInstance().appComponent.analyticTracker

    fun send(
        receiverID: String,
        sourceBatch: SourceBatchInfo,
        qualityOrdinal: Int,
        creationLocation: ConversationCreationLocation? = null
    ) {
        // Each event counts exactly one recipient, and batch and creation location are sent as
        // null when they are absent.
        analyticTracker.track(
            AnalyticSchema.ClientInvite.Send(
                userId = receiverID,
                source = sourceBatch.source.getAnalyticValue(),
                qualityOrdinal = qualityOrdinal,
                recipientCount = 1,
                batch = sourceBatch.batch?.getAnalyticValue(),
                creationLocation = creationLocation?.getAnalyticValue()
            )
        )
    }

    /**
     * Synchronized on this instance so that two successes do not both read the same map and lose
     * one increment between the read and the write.
     */
    @Synchronized
    fun success(
        receiverID: String,
        sourceBatch: SourceBatchInfo,
        appName: String?,
        qualityOrdinal: Int,
        creationLocation: ConversationCreationLocation? = null
    ) {
        analyticTracker.track(
            AnalyticSchema.ClientInvite.Success(
                userId = receiverID,
                source = sourceBatch.source.getAnalyticValue(),
                qualityOrdinal = qualityOrdinal,
                recipientCount = 1,
                batch = sourceBatch.batch?.getAnalyticValue(),
                creationLocation = creationLocation?.getAnalyticValue(),
                appName = appName
            )
        )

        // A null application analytics object throws here, after the Success event has already
        // been tracked but before the count is updated.
        val sourceName = ApplicationIntf.getAnalytics()!!.getInviteSourceName(sourceBatch.source)

        // Per-source invite counts persisted across sessions
        @Suppress("UNCHECKED_CAST")
        var dictionary = Preferences.getInstance()
            .getObject("SOURCE_INVITE_COUNTS") as HashMap<String, Int>?

        if (dictionary == null) {
            // Before anything has been stored, counting starts from an empty map.
            dictionary = hashMapOf()
        }

        // A source seen for the first time becomes 1, and a source already at 2 becomes 3.
        dictionary[sourceName] = (dictionary[sourceName] ?: 0) + 1
        Preferences.getInstance().setObject("SOURCE_INVITE_COUNTS", dictionary)
    }

    fun failed(
        receiverID: String?,
        sourceBatch: SourceBatchInfo,
        reason: InviteFailureReason,
        details: String?,
        qualityOrdinal: Int,
        creationLocation: ConversationCreationLocation? = null
    ) {
        // A failure with no receiver is dropped without tracking anything.
        if (receiverID == null) return
        analyticTracker.track(
            AnalyticSchema.ClientInvite.Fail(
                userId = receiverID,
                source = sourceBatch.source.getAnalyticValue(),
                reason = reason.getAnalyticValue(),
                qualityOrdinal = qualityOrdinal,
                recipientCount = 1,
                batch = sourceBatch.batch?.getAnalyticValue(),
                creationLocation = creationLocation?.getAnalyticValue(),
                details = details
            )
        )
    }

    fun reportInteraction(
        recipients: List<User>,
        conversation: Conversation,
        source: SenderSourceOfInteraction
    ) {
        // Copies the recipients into a list of the interface type, and then into an ArrayList for
        // the analytics call, which is skipped when no analytics object exists.
        val users = mutableListOf<UserIntf>()
        users.addAll(recipients)
        ApplicationIntf.getAnalytics()?.reportInteraction(ArrayList(users), conversation, source)
    }

    fun groupInviteSend() {
        tracker.track("GROUP INVITE SEND")
    }

    fun groupInviteAlertShow(location: String) {
        tracker.track("GROUP INVITE ALERT SHOW", LegacyAnalyticTracker.PropertiesBuilder().put("Location", location))
    }

    fun groupInviteAlertOK() {
        tracker.track("GROUP INVITE ALERT OK")
    }

    fun groupInviteAlertCancel() {
        tracker.track("GROUP INVITE ALERT CANCEL")
    }

    companion object {
        /**
         * Naming the Java getter currentInstance keeps its JVM signature from clashing with the
         * getInstance() function below.
         */
        @get:JvmName("currentInstance")
        val instance: InviteAnalytics by lazy {
            // This throws on first access if Analytics.instance has not been set yet.
            InviteAnalytics(Analytics.instance!!.tracker)
        }

        /**
         * The function form of [instance], for callers that ask for it by its getter's name.
         */
        @JvmStatic
        fun getInstance(): InviteAnalytics = instance
    }
}
