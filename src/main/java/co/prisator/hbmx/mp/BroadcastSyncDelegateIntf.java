/*
 * Contract for whatever applies broadcast payloads. The implementer receives each push payload
 * type through its own void method. Whole sync payloads arrive through three methods that must
 * return a non-null BroadcastSyncResult.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.time.Instant;
import java.util.ArrayList;

public interface BroadcastSyncDelegateIntf {
    @NonNull
    BroadcastSyncResult processBroadcastActivityPayload(@NonNull BroadcastActivitySyncPayload broadcastActivity);

    void processBroadcastAddedRemovedPush(@NonNull BroadcastAddedRemovedPushPayload addedOrRemoved);

    void processBroadcastEmojisReactionPush(@NonNull BroadcastEmojisReactionPushPayload emojisReaction);

    void processBroadcastMessageViewedPush(@NonNull BroadcastMessageViewedPushPayload messageViewed);

    void processBroadcastNewMessagePush(@NonNull BroadcastNewMessagePushPayload newMessage);

    /**
     * Takes a single payload together with its activity timestamp and a boolean flag,
     * startFullAsyncSync, for the implementer to act on.
     */
    @NonNull
    BroadcastSyncResult processBroadcastSyncPayload(@NonNull BroadcastSyncPayload broadcastPayload,
                                                    @NonNull Instant activityTimestamp,
                                                    boolean startFullAsyncSync);

    /**
     * Batch form taking active payloads, deleted payloads and bare deleted ids as separate lists.
     * Any of them may be empty but, by annotation, not null.
     */
    @NonNull
    BroadcastSyncResult processBroadcastSyncPayloads(@NonNull ArrayList<BroadcastSyncPayload> activePayloads,
                                                     @NonNull ArrayList<BroadcastSyncPayload> deletedPayloads,
                                                     @NonNull ArrayList<String> deletedIds,
                                                     @NonNull Instant activityTimestamp,
                                                     boolean extendedRetries);

    void processBroadcastVideoResponseAcknowledgedPush(@NonNull BroadcastVideoResponseAcknowledgedPushPayload videoResponseAcknowledged);

    void processBroadcastVideoResponsePush(@NonNull BroadcastVideoResponsePushPayload videoResponse);

    /**
     * Both invitation handlers receive the same BroadcastViewerInvitationPushPayload type, so the
     * method called is what tells the indirect case from the direct one.
     */
    void processBroadcastViewerInvitationIndirectPush(@NonNull BroadcastViewerInvitationPushPayload viewerInvitationIndirect);

    void processBroadcastViewerInvitationPush(@NonNull BroadcastViewerInvitationPushPayload viewerInvitation);

    void processBroadcastViewerJoinedLeftPush(@NonNull BroadcastViewerJoinedLeftPushPayload viewerJoinedLeft);

    void runSyncServiceAsync();
}
