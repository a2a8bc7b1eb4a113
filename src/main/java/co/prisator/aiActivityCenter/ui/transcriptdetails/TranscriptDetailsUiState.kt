/*
 * Immutable snapshot of one transcript message for display, holding its sender, send time,
 * extracted action items and mentions, and optional summary and transcript text.
 */
package co.prisator.aiActivityCenter.ui.transcriptdetails

import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItem
import co.prisator.aiActivityCenter.domain.AiActivityCenterMention
import co.prisator.contracts.datalayer.user.AvatarUser

import java.time.Instant

/**
 * Loading and error default to not loading and no error, so a caller building a loaded state can
 * leave them out.
 */
public data class TranscriptDetailsUiState(
    val senderUser: AvatarUser,
    val senderName: String,
    val timestamp: Instant,
    val actionItems: List<AiActivityCenterActionItem>,
    val mentions: List<AiActivityCenterMention>,
    val summary: String?,
    val transcript: String?,
    val isMessageRead: Boolean,
    val isLoading: Boolean = false,
    val error: String? = null)
