/*
 * Groups mentions under one title and counts how many are unread.
 */
package co.prisator.aiActivityCenter.domain

import co.prisator.designsystem.common.UIText

data class AiActivityCenterMentionSection(val title: UIText, val mentions: List<AiActivityCenterMention>) {
    val unreadCount = mentions.count { mention -> !mention.isRead }
}
