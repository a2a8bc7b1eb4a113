/*
 * Callback that turns a sync payload string and its version string into a non-null
 * ConversationSyncResult.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

public interface ConversationSyncDelegateIntf
{
    @NonNull
    ConversationSyncResult processConversationSyncPayload(
            @NonNull String payload,
            @NonNull String version);
}
