/*
 * Renders one conversation message as a row: a clickable thumbnail on the left and, beside it, a
 * weighted column. The column holds a sender and time header, optional mention and action-item
 * sections, a text body and a bottom action bar. MaxAiActivityCenterMessageItem only lays these
 * out and hands its five click callbacks to the private helpers, which all read from the same
 * message. Media messages get a thumbnail image, a play-duration button and summary or transcript
 * text. Note messages get an empty thumbnail box and their note text.
 */
package co.prisator.aiActivityCenter.ui.max.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.R
import co.prisator.aiActivityCenter.domain.AiActivityCenterConversationMessage
import co.prisator.aiActivityCenter.domain.AiActivityCenterMediaMessage
import co.prisator.aiActivityCenter.domain.AiActivityCenterNoteMessage
import co.prisator.aiActivityCenter.domain.content
import co.prisator.aiActivityCenter.mocks.AiActivityCenterMocks
import co.prisator.aiActivityCenter.ui.widgets.GradientCard
import co.prisator.common.utils.formatted
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.colorScheme
import co.prisator.designsystem.typography
import coil.compose.AsyncImage

/**
 * Preview function for MaxAiActivityCenterMessageItem component.
 */
@Preview(showBackground = true)
@Composable
private fun MaxAiActivityCenterMessageItemPreview() {
    // Indexing with [0] needs the mock list to hold at least one message, or the preview throws
    // when it renders.
    val sampleMessage = AiActivityCenterMocks.sampleMessages[0]

    MaxAiActivityCenterMessageItem(
        message = sampleMessage,
        onActionItemsClick = { },
        onMentionClick = { },
        onPlayClick = { },
        onMarkAsWatchedClick = { },
        onSeeMoreClick = { },
        modifier = Modifier.background(colorScheme.backgroundMedium)
    )
}

private val THUMBNAIL_WIDTH: Dp = 44.dp
private val THUMBNAIL_HEIGHT: Dp = 56.dp

private val THUMBNAIL_CORNER_RADIUS: Dp = 12.dp

@Composable
internal fun MaxAiActivityCenterMessageItem(
    message: AiActivityCenterConversationMessage,
    onActionItemsClick: () -> Unit,
    onMentionClick: () -> Unit,
    onPlayClick: () -> Unit,
    onMarkAsWatchedClick: () -> Unit,
    onSeeMoreClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The two padding calls add up, so the row has 8dp at the start, 16dp at the end, and 16dp
    // above and below.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 16.dp)
            .padding(end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Video Thumbnail
        ThumbnailView(
            message = message,
            onPlayClick = onPlayClick,
        )

        Spacer(modifier = Modifier.width(12.dp))

        // Weight 1f gives the column all the width left after the 44dp thumbnail and the 12dp gap,
        // so long text wraps instead of widening the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderRow(message = message)

            // The mentions section, title included, is skipped when there are no mentions. Each
            // mention becomes its own card followed by an 8dp gap. Every card fires the same
            // onMentionClick, which does not say which mention was tapped.
            if (message.mentions.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.ai_activity_center_mentioned_you),
                    style = typography.callout,
                )

                Spacer(modifier = Modifier.height(4.dp))

                message.mentions.forEach { mention ->
                    GradientCard(
                        text = mention.content(),
                        isRead = mention.isRead,
                        onClick = onMentionClick,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            if (message.actionItems.isNotEmpty()) {
                // The item count is passed twice, once to pick the plural form and once as the
                // format argument. For example, three items select the plural form with 3 filled
                // in.
                Text(
                    text = pluralStringResource(
                        R.plurals.ai_activity_center_action_items_section_title,
                        message.actionItems.size,
                        message.actionItems.size,
                    ),
                    style = typography.callout,
                )

                Spacer(modifier = Modifier.height(4.dp))

                // Action-item cards take their read styling from the whole message's isRead, while
                // mention cards use each mention's own flag. All action-item cards share
                // onActionItemsClick.
                message.actionItems.forEach { actionItem ->
                    GradientCard(
                        text = actionItem.text,
                        isRead = message.isRead,
                        onClick = onActionItemsClick,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            MessageContent(message = message)

            BottomActionsRow(
                message = message,
                onPlayClick = onPlayClick,
                onMarkAsWatchedClick = onMarkAsWatchedClick,
                onSeeMoreClick = onSeeMoreClick,
            )
        }
    }
}

@Composable
private fun ThumbnailView(
    message: AiActivityCenterConversationMessage,
    onPlayClick: () -> Unit,
) {
    // The clip comes before background and clickable, so both the dark fill and the press feedback
    // follow the 12dp rounded corners. The whole box calls onPlayClick for any message, including
    // notes, which show only the dark fill.
    Box(
        modifier = Modifier
            .size(
                width = THUMBNAIL_WIDTH,
                height = THUMBNAIL_HEIGHT,
            )
            .clip(RoundedCornerShape(THUMBNAIL_CORNER_RADIUS))
            .background(colorScheme.backgroundDark)
            .clickable { onPlayClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        // Only media messages carry a thumbnailUrl. The image is loaded asynchronously and drawn
        // with crop scaling.
        if (message is AiActivityCenterMediaMessage) {
            AsyncImage(
                model = message.thumbnailUrl,
                contentDescription =
                    stringResource(R.string.ai_activity_center_content_description_media_message),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun BottomActionsRow(
    message: AiActivityCenterConversationMessage,
    onPlayClick: () -> Unit,
    onMarkAsWatchedClick: () -> Unit,
    onSeeMoreClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The play button and its 12dp gap appear only for media messages. For a note, the watched
        // button therefore sits at the start of the row.
        if (message is AiActivityCenterMediaMessage) {
            PlayDurationButton(
                duration = message.duration,
                onClick = onPlayClick,
            )

            Spacer(modifier = Modifier.width(12.dp))
        }

        MarkAsWatchedButton(
            isMessageWatched = message.isRead,
            onClick = onMarkAsWatchedClick,
        )

        // This weighted spacer takes the leftover width and pushes the see-more text to the end
        // edge.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stringResource(R.string.ai_activity_center_max_see_more),
            style = typography.subHeadlineBold,
            color = colorScheme.brandColors.blue,
            modifier = Modifier.clickable { onSeeMoreClick() },
        )
    }
}

@Composable
private fun HeaderRow(message: AiActivityCenterConversationMessage) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = message.sender.fullName,
            style = typography.calloutBold,
        )

        Spacer(modifier = Modifier.weight(1f))

        // The pattern asks for a 12-hour clock with an AM/PM marker.
        Text(
            text = message.timestamp.formatted("hh:mm a"),
            style = typography.subHeadline,
            color = colorScheme.secondaryText,
        )

        // The 10dp red dot and its 8dp gap are drawn only for unread messages, so a read message's
        // header ends flush with the time.
        if (!message.isRead) {
            Spacer(modifier = Modifier.width(8.dp))
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(DesignKitColor.red),
            )
        }
    }
}

@Composable
private fun MessageContent(message: AiActivityCenterConversationMessage) {
    // The when has no else branch, so as an expression it compiles only while these two subtypes
    // cover every message type. A new subtype needs a branch here.
    val content: String = when (message) {
        is AiActivityCenterMediaMessage -> {
            // A non-empty summary takes priority over the transcript. For example, a null summary
            // with a set transcript gives the transcript-prefixed text. If both are null or empty,
            // the not-available string is shown.
            when {
                !message.summary.isNullOrEmpty() -> {
                    stringResource(
                        R.string.ai_activity_center_summary_prefix,
                        message.summary,
                    )
                }
                !message.transcript.isNullOrEmpty() -> {
                    stringResource(
                        R.string.ai_activity_center_transcript_prefix,
                        message.transcript,
                    )
                }
                else -> {
                    stringResource(R.string.ai_activity_center_transcript_not_available)
                }
            }
        }
        is AiActivityCenterNoteMessage -> {
            stringResource(R.string.ai_activity_center_quick_note_prefix, message.text)
        }
    }

    Text(
        text = content,
        style = typography.callout,
    )
}

@DesignKitPreviews
@Composable
private fun MaxAiActivityCenterMessageItem_Preview() {
    DesignKitTheme {
    }
}
