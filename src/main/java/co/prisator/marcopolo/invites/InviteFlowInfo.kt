/*
 * Bundles an invite flow's type, creation location, invite source, open context and source batch
 * info into one immutable value implementing InviteFlowInfoIntf, with data-class equality and
 * copy.
 */
package co.prisator.marcopolo.invites

import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SourceBatchInfo
import co.prisator.common.navigation.ConversationOpenContext

data class InviteFlowInfo(
    override val type: InviteFlowType,
    override val creationLocation: ConversationCreationLocation,
    override val inviteSource: InviteSource,
    override val openContext: ConversationOpenContext,
    override val sourceBatchInfo: SourceBatchInfo,
) : InviteFlowInfoIntf
