/*
 * Renders one conversation message as a column: a header with the sender's avatar, short name and
 * timestamp, then an indented body, then an optional reply indicator. ConversationMessageItem
 * calls Header, then MessageContent, which picks MediaMessageContent or NoteMessageContent by the
 * message's type, then ReplyIndicator when replies is non-null. The caller's onReplyClick is
 * passed only to the reply indicator, so tapping the header or body does nothing. The body's 40.dp
 * start indent matches the header's 28.dp avatar plus its 12.dp spacer, so the body lines up under
 * the sender name.
 */
package co.prisator.conversationscreen.verticalMessages.ui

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import co.prisator.common.utils.formatToTime
import co.prisator.common.utils.formatted
import co.prisator.common.utils.formattedForDisplay
import co.prisator.conversationscreen.R
import co.prisator.conversationscreen.verticalMessages.domain.ConversationMessage
import co.prisator.conversationscreen.verticalMessages.domain.MediaMessage
import co.prisator.conversationscreen.verticalMessages.domain.MessageReply
import co.prisator.conversationscreen.verticalMessages.domain.NoteMessage
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.LightThemePreviews
import co.prisator.designsystem.Shape
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.text.ExpandableText
import co.prisator.designsystem.widgets.Avatar

@Composable
fun ConversationMessageItem(
    message: ConversationMessage,
    onReplyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Header(message)
        Spacer(Modifier.height(8.dp))
        // The 40.dp start padding is 28.dp (header avatar) plus 12.dp (header spacer); if either
        // header size changes, change this value too or the body will no longer line up with the
        // name.
        Column(
            modifier = Modifier.padding(start = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            MessageContent(message)
            // Copying replies into a local lets the null check smart-cast it. An empty but
            // non-null list still shows the indicator, with a zero count and no reply timestamp.
            val replies = message.replies
            if (replies != null) {
                Spacer(Modifier.height(8.dp))
                ReplyIndicator(replies, onReplyClick = onReplyClick)
            }
        }
    }
}

@Composable
private fun ReplyIndicator(
    replies: List<MessageReply>,
    onReplyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable(
                    // Click logic only on the indicator
                    onClick = { onReplyClick() },
                ).padding(top = 8.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Overlapping avatars of the repliers
        Box(contentAlignment = Alignment.TopStart) {
            // Each avatar is 20.dp wide but starts only index * 12 dp in, so neighbours overlap by
            // 8.dp; for example, the third avatar starts at 24.dp. Later avatars are drawn on top.
            // The dark circle behind each one, with 1.dp of padding, leaves a thin ring between
            // overlapping avatars.
            replies.forEachIndexed { index, reply ->
                Avatar(
                    user = reply.replier,
                    size = 20.dp,
                    modifier =
                        Modifier
                            .padding(start = (index * 12).dp)
                            .background(DarkTheme.backgroundDark, Shape.circleShape)
                            .padding(1.dp)
                            .clip(Shape.circleShape),
                )
            }
        }
        // replies.size is passed twice: as count, which selects the plural form, and as the format
        // argument shown in the text.
        DesignKitText(
            text =
                pluralStringResource(
                    id = R.plurals.conversation_message_item_reply,
                    count = replies.size,
                    replies.size,
                ),
            style = { subHeadlineBold },
            color = { DesignKitColor.blue },
        )
        // Shows the timestamp of the first reply in the list; when the list is empty, firstOrNull
        // returns null and no time is drawn.
        replies.firstOrNull()?.let { reply ->
            DesignKitText(
                text = reply.timestamp.formattedForDisplay(),
                style = { footnote },
                color = { DarkTheme.secondaryText },
            )
        }
    }
}

@Composable
private fun MediaMessageContent(
    message: MediaMessage,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The thumbnail box has a fixed 60x76 dp size and is clipped before its background is
        // drawn, so both the background and the image get the rounded corners.
        Box(
            modifier =
                Modifier
                    .size(DpSize(60.dp, 76.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .background(DarkTheme.backgroundMedium),
            contentAlignment = Alignment.TopStart,
        ) {
            // Crop scales the image to fill the fixed box, cutting off any overflow instead of
            // leaving empty bars.
            AsyncImage(message.thumbnailUrl, contentDescription = "Media message", contentScale = ContentScale.Crop)
            // Box stacks its children, so this duration badge is drawn over the bottom-right
            // corner of the image. The outer padding insets the badge from the edge, and the inner
            // padding spaces the text inside its pill.
            DesignKitText(
                text = message.duration.formatToTime(),
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(4.dp)
                        .background(Color.Black.copy(alpha = 0.7f), Shape.circleShape)
                        .padding(horizontal = 6.dp, vertical = 2.5.dp),
                style = { footnote },
                color = { Color.White },
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text all the row width left after the thumbnail and spacer. While
        // transcript is null, a placeholder string is shown instead of the transcript.
        ExpandableText(
            text =
                message.transcript?.let { transcript ->
                    stringResource(R.string.conversation_message_item_transcript, transcript)
                } ?: stringResource(R.string.conversation_message_generating_transcript),
            modifier = Modifier.weight(1f),
            textStyle = { subHeadline },
            color = { DarkTheme.primaryText },
            readMoreStyle = { subHeadline.copy(color = DesignKitColor.blue) },
        )
    }
}

@Composable
private fun Header(
    message: ConversationMessage,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(
            user = message.sender,
            size = 28.dp,
            modifier = Modifier.clip(Shape.circleShape),
        )
        Spacer(Modifier.width(12.dp))
        // The weight lets the name and time take the remaining header width. Bottom alignment
        // keeps the bold name and the smaller footnote on a shared bottom edge.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            DesignKitText(
                text = message.sender.shortName,
                style = { calloutBold },
                color = { DarkTheme.primaryText },
            )
            DesignKitText(
                text = message.timestamp.formatted("dd LLL 'at' hh:mm a"),
                style = { footnote },
                color = { DarkTheme.secondaryText },
            )
        }
    }
}

@Composable
private fun MessageContent(
    message: ConversationMessage,
    modifier: Modifier = Modifier,
) {
    // The when has no else branch, so it draws only these two message types. The caller's modifier
    // is passed through to whichever content composable is chosen.
    when (message) {
        is MediaMessage -> {
            MediaMessageContent(message, modifier)
        }

        is NoteMessage -> {
            NoteMessageContent(message, modifier)
        }
    }
}

@Composable
private fun NoteMessageContent(
    message: NoteMessage,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth makes note text use the full indented width, whereas media text only gets what
    // remains beside the thumbnail.
    ExpandableText(
        text = message.text,
        modifier = modifier.fillMaxWidth(),
        textStyle = { subHeadline },
        color = { DarkTheme.primaryText },
        readMoreStyle = { subHeadline.copy(color = DesignKitColor.blue) },
    )
}

@LightThemePreviews
@Composable
fun ConversationMessageItemPreview() {
    DesignKitTheme {
    }
}
