/*
 * Bridges the shared broadcast sync layer to this app's broadcast storage. Full and activity sync
 * payloads go to BroadcastSyncManager inside SyncJobService.submitSyncTaskSynchronous, and the
 * method returns only after that call returns. Each push type goes through the same private
 * process helper, which runs a per-type push function. When that function returns SYNC_NEEDED, the
 * helper asks the shared sync manager to resync that one conversation.
 */
package co.prisator.marcopolo.services

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.BroadcastActivitySyncPayload
import co.prisator.hbmx.mp.BroadcastAddedRemovedPushPayload
import co.prisator.hbmx.mp.BroadcastEmojisReactionPushPayload
import co.prisator.hbmx.mp.BroadcastMessageViewedPushPayload
import co.prisator.hbmx.mp.BroadcastNewMessagePushPayload
import co.prisator.hbmx.mp.BroadcastSyncDelegateIntf
import co.prisator.hbmx.mp.BroadcastSyncPayload
import co.prisator.hbmx.mp.BroadcastSyncResult
import co.prisator.hbmx.mp.BroadcastVideoResponseAcknowledgedPushPayload
import co.prisator.hbmx.mp.BroadcastVideoResponsePushPayload
import co.prisator.hbmx.mp.BroadcastViewerInvitationPushPayload
import co.prisator.hbmx.mp.BroadcastViewerJoinedLeftPushPayload
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.utils.pass
import java.time.Instant

class BroadcastSyncDelegate(private val manager: BroadcastSyncManager) : BroadcastSyncDelegateIntf {
    /**
     * Hands the sync request to the application object rather than running it here.
     */
    override fun runSyncServiceAsync() {
        MPApplication.getInstance().runSyncService()
    }

    override fun processBroadcastSyncPayload(
        payload: BroadcastSyncPayload, syncStartedAt: Instant,
        isInitialSync: Boolean,
    ): BroadcastSyncResult {
        // Starts as UNKNOWN and becomes SUCCESS only when the submitted block reaches its last
        // line, so a block that never runs or stops early leaves UNKNOWN for the caller.
        var result = BroadcastSyncResult.UNKNOWN
        SyncJobService
            .submitSyncTaskSynchronous {
                manager.processBroadcast(
                    payload,
                    syncStartedAt,
                    InvitedSyncType.UNKNOWN,
                    isInitialSync
                )
                result = BroadcastSyncResult.SUCCESS
            }
        return result
    }

    override fun processBroadcastSyncPayloads(
        payloads: ArrayList<BroadcastSyncPayload>,
        invitedPayloads: ArrayList<BroadcastSyncPayload>,
        invitedBroadcastsIds: ArrayList<String>,
        syncStartedAt: Instant,
        isInitialSync: Boolean,
    ): BroadcastSyncResult {
        // Same rule as the single-payload method: SUCCESS only when processBroadcasts returns
        // inside the sync task.
        var result = BroadcastSyncResult.UNKNOWN
        SyncJobService.submitSyncTaskSynchronous {
            manager.processBroadcasts(
                payloads, invitedPayloads, invitedBroadcastsIds,
                syncStartedAt, isInitialSync
            )
            result = BroadcastSyncResult.SUCCESS
        }
        return result
    }

    override fun processBroadcastActivityPayload(payload: BroadcastActivitySyncPayload): BroadcastSyncResult {
        // Same rule: SUCCESS only when processActivity returns inside the sync task.
        var result = BroadcastSyncResult.UNKNOWN
        SyncJobService.submitSyncTaskSynchronous {
            manager.processActivity(payload)
            result = BroadcastSyncResult.SUCCESS
        }
        return result
    }

    // Runs the push processor on the sync thread and falls back to a full broadcast sync
    // when the processor asks for one.
    private fun <Payload> process(
        payload: Payload,
        conversationID: String,
        processFun: (Payload) -> PushProcessResult
    ) {
        // Stays null if the block never assigns it. The when below treats null the same as DONE,
        // so no fallback sync is started.
        var result: PushProcessResult? = null
        SyncJobService.submitSyncTaskSynchronous {
            result = processFun(payload)
        }
        // The resync request is made after submitSyncTaskSynchronous has returned, outside the
        // sync task.
        when (result) {
            PushProcessResult.SYNC_NEEDED -> {
                // The safe call means nothing happens when no sync manager is available, and the
                // push is then only partly applied.
                ApplicationIntf.getSyncManager()?.syncBroadcast(conversationID)
            }
            PushProcessResult.DONE, null -> pass
        }
    }

    override fun processBroadcastEmojisReactionPush(payload: BroadcastEmojisReactionPushPayload) {
        // Every push override passes its payload's conversationId, so a fallback sync always
        // targets the conversation named in the push.
        process(payload, payload.conversationId, ::processEmojisReactionPush)
    }

    override fun processBroadcastMessageViewedPush(payload: BroadcastMessageViewedPushPayload) {
        process(payload, payload.conversationId, ::processMessageViewedPush)
    }

    override fun processBroadcastNewMessagePush(payload: BroadcastNewMessagePushPayload) {
        process(payload, payload.conversationId, ::processNewMessagePush)
    }

    override fun processBroadcastAddedRemovedPush(payload: BroadcastAddedRemovedPushPayload) {
        process(payload, payload.conversationId, ::processAddedRemovedPush)
    }

    override fun processBroadcastViewerInvitationPush(payload: BroadcastViewerInvitationPushPayload) {
        process(payload, payload.conversationId, ::processViewerInvitationPush)
    }

    override fun processBroadcastViewerInvitationIndirectPush(payload: BroadcastViewerInvitationPushPayload) {
        // The indirect invitation push shares its payload type with the direct one above. Only the
        // processing function differs.
        process(payload, payload.conversationId, ::processViewerInvitationIndirectPush)
    }

    override fun processBroadcastViewerJoinedLeftPush(payload: BroadcastViewerJoinedLeftPushPayload) {
        process(payload, payload.conversationId, ::processViewerJoinedLeftPush)
    }

    override fun processBroadcastVideoResponsePush(payload: BroadcastVideoResponsePushPayload) {
        process(payload, payload.conversationId, ::processVideoResponsePush)
    }

    override fun processBroadcastVideoResponseAcknowledgedPush(payload: BroadcastVideoResponseAcknowledgedPushPayload) {
        // This is the last push type, and it follows the same pattern: process decides whether a
        // conversation resync is needed.
        process(payload, payload.conversationId, ::processVideoResponseAcknowledgedPush)
    }
}
