package co.prisator.aiActivityCenter.domain

import co.prisator.designsystem.common.UIText

/**
 * One day's messages under its title ("Today", "Yesterday" or a date).
 */
data class AiActivityCenterMessageSection(
    val title: UIText?,
    val messages: List<AiActivityCenterConversationMessage>,
)
