/*
 * Read-only description of one invite flow: where the conversation is created, its source batch,
 * the invite source, how the conversation is opened, and whether it is a group or one-on-one flow.
 */
package co.prisator.marcopolo.invites

import co.prisator.common.navigation.ConversationOpenContext
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.SourceBatchInfo

interface InviteFlowInfoIntf {
    val creationLocation: ConversationCreationLocation
    val sourceBatchInfo: SourceBatchInfo
    val inviteSource: InviteSource
    val openContext: ConversationOpenContext
    val type: InviteFlowType
}
