package co.prisator.aiActivityCenter.domain

import co.prisator.contracts.datalayer.data.ConversationXid

/**
 * The three tabs of one conversation, each grouped into day sections, newest first.
 */
data class AiActivityCenterTabs(
    val xid: ConversationXid?,
    val conversationMessages: List<AiActivityCenterMessageSection>,
    val actionItemGroups: List<AiActivityCenterActionItemSection>,
    val mentions: List<AiActivityCenterMentionSection>,
)
