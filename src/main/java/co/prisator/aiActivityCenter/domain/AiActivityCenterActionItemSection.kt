/*
 * Holds a titled list of action item groups with its unread count.
 */
package co.prisator.aiActivityCenter.domain

import co.prisator.designsystem.common.UIText

data class AiActivityCenterActionItemSection(
    val title: UIText,
    val actionItemGroups: List<AiActivityCenterActionItemGroup>
) {
    /**
     * Set once at construction, e.g. read, unread, unread gives 2.
     */
    val unreadCount: Int = actionItemGroups.count { item -> !item.isRead }
}
