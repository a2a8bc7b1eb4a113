/*
 * Renders a one-line conversation sub-status. It resolves the label text from the current context
 * and, only when that text is non-blank, draws an optional tinted leading icon followed by the
 * label. The label is painted either with a gradient brush or in a flat color resource. The
 * preview functions pass sample sub-statuses from ConversationCellPreview so each visual case can
 * be seen.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.shaders.AngledGradientShader
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.ChatStateSubStatus
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.ConversationCellPreview

/**
 * The style defaults to MPTextStyle.w350_S11_H12. When gradientColor is non-null, the style is
 * copied with an AngledGradientShader brush at 90f and subStatus.color is not applied to the text.
 * Otherwise the Elvis fallback draws the label in subStatus.color. Both paths cap the label at one
 * line with an ellipsis.
 */
@Composable
fun ConversationSubStatusText(
    subStatus: ChatStateSubStatus,
    style: TextStyle = MPTextStyle.w350_S11_H12,
) {
    // The text is resolved through the Android Context, so a sub-status can supply it from
    // resources. It is read once and used for both the blank check and the label.
    val text = subStatus.text(LocalContext.current)
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A blank text suppresses the icon as well as the label and leaves an empty Row, so a
        // sub-status that has an icon but no text shows nothing.
        if(text.isNotBlank()) {
            // When leadingIconRes is null, neither the image nor the spacer is emitted, and the
            // label starts flush at the left edge.
            subStatus.leadingIconRes?.let {
                // The icon is always tinted with subStatus.color, so a gradient label still gets a
                // flat-colored icon.
                Image(
                    painter = painterResource(it),
                    modifier = Modifier.size(12.dp),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(
                        colorResource(subStatus.color)
                    )
                )
                // The spacer sits inside the let, so the 8dp gap appears only when an icon is
                // drawn.
                Spacer(modifier = Modifier.width(8.dp))
            }

            // Some labels are gradient
            subStatus.gradientColor?.let { gradient ->
                Text(
                    text = text,
                    style = style.copy(
                        brush = AngledGradientShader(
                            gradient,
                            90f
                        )
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            } ?: Text(
                text = text,
                style = style,
                color = colorResource(subStatus.color),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Each preview passes the subStatus of one ConversationCellPreview sample, covering the celebrant,
 * unwatched follow-up, mention, none and action-item cases.
 */
@Preview(
    name = "Celebrant Sub-status",
    showBackground = true
)
@Composable
private fun ConversationSubStatusText_Celebrant_Preview() {
    ConversationSubStatusText(
        ConversationCellPreview.CELEBRANT_WITH_SPARKLE_TRANSCRIPT.subStatus
    )
}

@Preview(
    name = "Unwatched Follow-up",
    showBackground = true
)
@Composable
private fun ConversationSubStatusText_UnwatchedFollowUp_Preview() {
    ConversationSubStatusText(
        ConversationCellPreview.SHARECAST_UNWATCHED_FOLLOWUP.subStatus
    )
}

@Preview(
    name = "Message Mention",
    showBackground = true
)
@Composable
private fun ConversationSubStatusText_MessageMention_Preview() {
    ConversationSubStatusText(
        ConversationCellPreview.POLO_SENT_WITH_MENTION.subStatus
    )
}

@Preview(
    name = "No Sub-status",
    showBackground = true
)
@Composable
private fun ConversationSubStatusText_None_Preview() {
    ConversationSubStatusText(
        ConversationCellPreview.TEST_BOT.subStatus
    )
}

@Preview(
    name = "Action Item",
    showBackground = true
)
@Composable
private fun ConversationSubStatusText_ActionItem_Preview() {
    ConversationSubStatusText(
        ConversationCellPreview.ACTION_ITEM_TRANSCRIPT.subStatus
    )
}
