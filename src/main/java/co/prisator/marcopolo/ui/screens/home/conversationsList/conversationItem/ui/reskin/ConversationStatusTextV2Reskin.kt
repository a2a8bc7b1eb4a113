/*
 * Renders the status line of a conversation cell. It first picks a bold or regular text style from
 * the read and blocked flags, then branches on the status type. Timestamped statuses go through
 * EllipsizedTextWithSuffix, which gets the status text and a formatted timestamp as its suffix.
 * Any other status uses a plain Text, but only when its text is non-blank. The private previews
 * render fixed sample conversations from ConversationCellPreview.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.reskin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.text.EllipsizedTextWithSuffix
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates.TimestampedStatus
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.ui.ConversationCellPreview

/**
 * Shows the conversation's status text, in bold while the conversation is unread and not blocked.
 * Timestamped statuses get their formatted timestamp appended as a suffix.
 */
@Composable
fun ConversationStatusTextV2Reskin(conversation: ConversationItem) {
    // Both conditions must hold for bold, so a conversation that is unread but blocked still gets
    // the regular subHeadline style.
    val textStyle = if (!conversation.isRead && !conversation.isBlocked) {
        DesignKitTheme.typography.subHeadlineBold
    } else {
        DesignKitTheme.typography.subHeadline
    }
    // Binding status here lets the first branch smart-cast it to TimestampedStatus, so
    // formattedTimestamp can be called on it.
    when (val status = conversation.status) {
        is TimestampedStatus -> {
            val context = LocalContext.current
            // orEmpty turns a null status text into an empty string, so the timestamp suffix is
            // still shown; the other branch draws nothing for null or blank text.
            val statusText = status.textV2(context).orEmpty()
            val timestampText = status.formattedTimestamp(context)
            // The primary text color goes into both styles here, while the plain Text branch
            // passes it as a separate color argument.
            val statusTextStyle = textStyle.copy(color = DesignKitTheme.colorScheme.getPrimaryText())
            // The timestamp always uses footnote typography, so only the status part switches to
            // bold for unread conversations.
            val timestampStyle = DesignKitTheme.typography.footnote
                .copy(color = DesignKitTheme.colorScheme.getPrimaryText())
            EllipsizedTextWithSuffix(
                text = statusText,
                suffix = timestampText,
                modifier = Modifier.fillMaxWidth(),
                maxLines = 2,
                textStyle = statusTextStyle,
                suffixStyle = timestampStyle,
                separator = "\u2219"
            )
        }

        else -> {
            val context = LocalContext.current
            val statusText = status.textV2(context)
            // A null or blank status emits no composable at all, rather than an empty line.
            if (!statusText.isNullOrBlank()) {
                Text(
                    text = statusText,
                    modifier = Modifier.fillMaxWidth(),
                    color = DesignKitTheme.colorScheme.getPrimaryText(),
                    maxLines = 2,
                    style = textStyle
                )
            }
        }
    }
}

/**
 * Every preview uses the same 320dp width, so the rendered differences come only from each sample
 * conversation's status and flags.
 */
@Preview(
    name = "Timestamped Status - Long",
    showBackground = true,
    widthDp = 320
)
@Composable
private fun ConversationStatusTextV2Reskin_Timestamped_Preview() {
    ConversationStatusTextV2Reskin(
        conversation = ConversationCellPreview.CELEBRANT_WITH_SPARKLE_TRANSCRIPT
    )
}

@Preview(
    name = "Timestamped Status - Short",
    showBackground = true,
    widthDp = 320
)
@Composable
private fun ConversationStatusTextV2Reskin_Short_Preview() {
    ConversationStatusTextV2Reskin(
        conversation = ConversationCellPreview.SHARECAST_UNWATCHED_FOLLOWUP
    )
}

@Preview(
    name = "Polo Sent Unwatched",
    showBackground = true,
    widthDp = 320
)
@Composable
private fun ConversationStatusTextV2Reskin_PoloSent_Preview() {
    ConversationStatusTextV2Reskin(
        conversation = ConversationCellPreview.POLO_SENT_WITH_MENTION
    )
}

@Preview(
    name = "Test Bot Status",
    showBackground = true,
    widthDp = 320
)
@Composable
private fun ConversationStatusTextV2Reskin_TestBot_Preview() {
    ConversationStatusTextV2Reskin(
        conversation = ConversationCellPreview.TEST_BOT
    )
}

@Preview(
    name = "Action Item Status",
    showBackground = true,
    widthDp = 320
)
@Composable
private fun ConversationStatusTextV2Reskin_ActionItem_Preview() {
    ConversationStatusTextV2Reskin(
        conversation = ConversationCellPreview.ACTION_ITEM_TRANSCRIPT
    )
}
