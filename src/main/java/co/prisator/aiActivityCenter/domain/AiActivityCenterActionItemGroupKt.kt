/*
 * Builds the plain-text form of an action item group for sharing: sender line, send-time line, a
 * blank line, then the numbered items.
 */
@file:JvmName("AiActivityCenterActionItemGroupKt")

package co.prisator.aiActivityCenter.domain

import co.prisator.common.utils.formatted

fun AiActivityCenterActionItemGroup.formatForSharing(): String = buildString {
    append("Action items from ${sender.shortName}")
    appendLine()
    append("Sent at ${timestamp.formatted("dd LLL 'at' hh:mm a")}")
    appendLine()

    appendLine()

    // With no action items, the text ends after the blank line and has no heading.
    if (actionItems.isNotEmpty()) {
        append("Action Items:")
        appendLine()
        // index.inc() makes numbering start at 1, so the first item prints as "1. text".
        actionItems.forEachIndexed { index, actionItem ->
            append("${index.inc()}. ${actionItem.text}")
            appendLine()
        }
    }
}
