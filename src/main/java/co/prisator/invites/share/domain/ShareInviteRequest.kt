package co.prisator.invites.share.domain

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Request to show system share sheet.
 *
 * @property source Analytics source for how the share sheet was triggered
 * @property attachment Analytics attachment type
 * @property messageTemplate Fully-built message template (use Default for standard messages)
 * @property directTarget If set, launch this app instead of sharing sheet
 * @property onShareSheetAppear Optional callback when share sheet appears
 */
@StabilityInferred(parameters = 0)
data class ShareInviteRequest(
    val source: AnalyticSchema.Properties.ShareSheetSource,
    val attachment: AnalyticSchema.Properties.ShareSheetAttachment = AnalyticSchema.Properties.ShareSheetAttachment.MESSAGE_WITH_SHARE_LINK,
    val messageTemplate: MessageTemplate = MessageTemplate.Default,
    val directTarget: DirectInviteTarget? = null,
    val onShareSheetAppear: (() -> Unit)? = null,
)
