/*
 * Draws one message row for an activity feed: a sender header with time and unread dot, then an
 * indented body with optional buttons and a body that depends on the message type.
 * AiActivityCenterMessageItem builds the header and buttons and hands the message to
 * MessageContent, which picks MediaMessageContent or NoteMessageContent by runtime type. Clicks
 * are not handled here but passed up through callbacks; the media and transcript callbacks receive
 * the message's mxid, while the action-items and mentions callbacks take no argument. The preview
 * functions at the end build sample messages inside DesignKitTheme to show the row in each state.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import co.prisator.aiActivityCenter.R
import co.prisator.aiActivityCenter.domain.AiActivityCenterActionItem
import co.prisator.aiActivityCenter.domain.AiActivityCenterConversationMessage
import co.prisator.aiActivityCenter.domain.AiActivityCenterMediaMessage
import co.prisator.aiActivityCenter.domain.AiActivityCenterNoteMessage
import co.prisator.common.utils.formatToTime
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.messageActionItem.MessageActionItemId
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.LightThemePreviews
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundMedium
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.secondaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.text.ExpandableText

import coil.compose.AsyncImage
import java.time.Duration
import java.time.Instant

/**
 * Lays out one feed row. All four callbacks default to no-ops, so a caller can pass only the ones
 * it needs. The action-items and mentions callbacks carry no message id, so a caller that must
 * know which row was tapped has to capture it in the lambda it passes.
 */
@Composable
fun AiActivityCenterMessageItem(
    message: AiActivityCenterConversationMessage,
    modifier: Modifier = Modifier,
    onActionItemsClick: () -> Unit = {},
    onMentionsClick: () -> Unit = {},
    onMediaClick: (MessageXid) -> Unit = {},
    onTranscriptClick: (MessageXid) -> Unit = {},
) {
    // The caller's modifier comes first in the chain, so any size or padding it sets applies
    // outside the fixed 16.dp horizontal and 12.dp vertical padding added here.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The unread dot shows only while message.isRead is false. The same flag also goes to both
        // gradient buttons, so the header and the buttons change together when a message is marked
        // read.
        AiActivityCenterUserHeader(
            user = message.sender,
            timestamp = message.timestamp,
            avatarSize = 28.dp,
            layout = UserHeaderLayout.HORIZONTAL,
            showUnreadDot = !message.isRead,
        )

        Spacer(Modifier.height(8.dp))

        // The 40.dp start padding is applied once to this inner column, so the buttons and the
        // content below them share one left edge.
        Column(
            modifier = Modifier.padding(start = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The button appears when there is at least one action item, and the count is not
            // shown. A message with one action item and a message with three render the same
            // single button.
            if (message.actionItems.isNotEmpty()) {
                GradientButton(
                    text = stringResource(R.string.ai_activity_center_action_items),
                    onClick = onActionItemsClick,
                    isRead = message.isRead,
                )
                // The spacer sits inside the if, so no 8.dp gap is left behind when the button is
                // absent.
                Spacer(Modifier.height(8.dp))
            }

            // Mentions follow the same rule. When both lists are non-empty, the action-items
            // button comes first and each button is followed by its own 8.dp gap.
            if (message.mentions.isNotEmpty()) {
                GradientButton(
                    text = stringResource(R.string.ai_activity_center_mentioned_you),
                    onClick = onMentionsClick,
                    isRead = message.isRead,
                )
                Spacer(Modifier.height(8.dp))
            }

            // The content is drawn even when both buttons are hidden, so every message shows a
            // body under its header.
            MessageContent(
                message = message,
                onMediaClick = onMediaClick,
                onTranscriptClick = onTranscriptClick,
            )
        }
    }
}

/**
 * Chooses the body composable from the message's runtime type and forwards the media callbacks
 * only where they are used.
 */
@Composable
private fun MessageContent(
    message: AiActivityCenterConversationMessage,
    modifier: Modifier = Modifier,
    onMediaClick: (MessageXid) -> Unit,
    onTranscriptClick: (MessageXid) -> Unit,
) {
    // This is a when statement without an else branch, so a message of any other subtype renders
    // no body and raises no error.
    when (message) {
        is AiActivityCenterMediaMessage -> {
            MediaMessageContent(
                message = message,
                modifier = modifier,
                onMediaClick = onMediaClick,
                onTranscriptClick = onTranscriptClick,
            )
        }
        is AiActivityCenterNoteMessage -> {
            NoteMessageContent(
                message = message,
                modifier = modifier,
            )
        }
    }
}

/**
 * Shows a text block on the left and a fixed-size thumbnail with a duration badge on the right.
 * Both the thumbnail and the "more" link report the same message.mxid.
 */
@Composable
private fun MediaMessageContent(
    message: AiActivityCenterMediaMessage,
    modifier: Modifier = Modifier,
    onMediaClick: (MessageXid) -> Unit,
    onTranscriptClick: (MessageXid) -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) gives the text all the width left after the 12.dp spacer and the 60.dp
        // thumbnail, so long text wraps instead of pushing the thumbnail out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A summary takes priority over a transcript, and null is treated the same as empty.
            // For example, summary "A" with transcript "B" shows the summary-prefixed "A". A null
            // summary with transcript "B" shows the transcript-prefixed "B". A summary of "" with
            // a null transcript shows the not-available string.
            val text =
                if (!message.summary.isNullOrEmpty()) {
                    stringResource(R.string.ai_activity_center_summary_prefix, message.summary)
                } else if (!message.transcript.isNullOrEmpty()) {
                    stringResource(R.string.ai_activity_center_transcript_prefix, message.transcript)
                } else {
                    stringResource(R.string.ai_activity_center_transcript_not_available)
                }

            DesignKitText(
                text = text,
                style = { subHeadline },
                color = { primaryText },
            )

            // The link depends only on the transcript, not on which text was shown above. Summary
            // "A" with transcript "B" still gets the link, so the full transcript stays reachable
            // even when only the summary is displayed.
            if (!message.transcript.isNullOrEmpty()) {
                Spacer(Modifier.height(4.dp))
                // The clickable is on the whole row, so the label and the chevron form one tap
                // target that calls onTranscriptClick with this message's mxid.
                Row(
                    modifier = Modifier.clickable { onTranscriptClick(message.mxid) },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    DesignKitText(
                        text = stringResource(R.string.ai_activity_center_more),
                        style = { subHeadlineBold },
                        color = { DesignKitColor.blue },
                    )
                    Icon(
                        modifier = Modifier.size(16.dp),
                        painter = painterResource(R.drawable.ic_disclosure_indicator_16_bold),
                        tint = DesignKitColor.blue,
                        contentDescription = "",
                    )
                }
            }
        }

        Spacer(Modifier.width(12.dp))

        // clip comes before background and clickable, so both the background fill and the click
        // ripple follow the 8.dp rounded corners. Putting clip later would leave square corners on
        // them.
        Box(
            modifier = Modifier
                .size(DpSize(60.dp, 76.dp))
                .clip(RoundedCornerShape(8.dp))
                .background(DesignKitTheme.colorScheme.backgroundMedium)
                .clickable { onMediaClick(message.mxid) },
        ) {
            // The image fills the 60 by 76 dp box and is cropped to cover it. Wherever the image
            // has not been drawn, the box's backgroundMedium fill shows instead.
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = message.thumbnailUrl,
                contentDescription = stringResource(R.string.ai_activity_center_content_description_media_message),
                contentScale = ContentScale.Crop,
            )
            // The modifier order matters here. The first padding keeps the badge 4.dp from the
            // bottom-right corner, the background draws a translucent black pill, and the second
            // padding sets the space between the pill edge and the text.
            DesignKitText(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(4.dp)
                    .background(Color.Black.copy(alpha = 0.7f), Shape.circleShape)
                    .padding(horizontal = 6.dp, vertical = 2.5.dp),
                text = message.duration.formatToTime(),
                style = { footnote },
                color = { Color.White },
            )
        }
    }
}

/**
 * Shows the note text in an ExpandableText. It has no media and no click callbacks of its own;
 * only the read-more text takes a different style.
 */
@Composable
private fun NoteMessageContent(
    message: AiActivityCenterNoteMessage,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth makes the expandable text measure against the full width of the indented
    // column, so wrapping and the read-more point are decided from that width.
    ExpandableText(
        modifier = modifier.fillMaxWidth(),
        text = message.text,
        textStyle = { subHeadline },
        color = { primaryText },
        readMoreStyle = { subHeadline.copy(color = DesignKitColor.blue) },
    )
}

/**
 * Sample media message that has a summary, a transcript and one action item, so the action-items
 * button, the summary text and the more link all appear.
 */
@LightThemePreviews
@Composable
private fun Preview_AiActivityCenterMessageItem_MediaWithTranscript() {
    DesignKitTheme {
        AiActivityCenterMessageItem(
            message = AiActivityCenterMediaMessage(
                mxid = MessageXid("mxid"),
                sender =
                    AvatarUser.fake(0, "Charlie", ""),
                timestamp = Instant.ofEpochSecond(1),
                isRead = false,
                actionItems =
                    listOf(
                        AiActivityCenterActionItem(
                            id = MessageActionItemId(MessageXid("mxid"), "Watch The Ring"),
                            text = "Watch The Ring",
                        ),
                    ),
                mentions = listOf(),
                summary = "Charlie noticed a suspicious noise and is getting a video.",
                transcript =
                    "Charlie\'s Conversation Transcript: Okay. Charlie is watch recording the camera right now. " +
                        "Watch recording back. Lovely. A couple of suspicious noises overnight.",
                duration = Duration.ofMillis(16_000),
                thumbnailUrl = "",
            ),
        )
    }
}

/**
 * Uses the same sample data as the preview above, so it shows the same button, summary, link and
 * duration badge.
 */
@LightThemePreviews
@Composable
private fun Preview_AiActivityCenterMessageItem_MediaWithActionItems() {
    DesignKitTheme {
        AiActivityCenterMessageItem(
            message = AiActivityCenterMediaMessage(
                mxid = MessageXid("mxid"),
                sender =
                    AvatarUser.fake(0, "Charlie", ""),
                timestamp = Instant.ofEpochSecond(1),
                isRead = false,
                actionItems =
                    listOf(
                        AiActivityCenterActionItem(
                            id = MessageActionItemId(MessageXid("mxid"), "Watch The Ring"),
                            text = "Watch The Ring",
                        ),
                    ),
                mentions = listOf(),
                summary = "Charlie noticed a suspicious noise and is getting a video.",
                transcript =
                    "Charlie's Conversation Transcript: Okay. Charlie is watch recording the camera right now. " +
                        "Watch recording back. Lovely. A couple of suspicious noises overnight.",
                duration = Duration.ofMillis(16_000),
                thumbnailUrl = "",
            ),
        )
    }
}

/**
 * Sample note message with three action items. It still shows just one action-items button,
 * followed by the expandable note text.
 */
@LightThemePreviews
@Composable
private fun Preview_AiActivityCenterMessageItem_NoteWithActionItems() {
    DesignKitTheme {
        AiActivityCenterMessageItem(
            message = AiActivityCenterNoteMessage(
                mxid = MessageXid("mxid"),
                sender =
                    AvatarUser.fake(0, "Charlie", ""),
                timestamp = Instant.ofEpochSecond(2),
                isRead = false,
                actionItems =
                    listOf(
                        AiActivityCenterActionItem(
                            id = MessageActionItemId(MessageXid("mxid"), "Water Spider Plants"),
                            text = "Water Spider Plants",
                        ),
                        AiActivityCenterActionItem(
                            id = MessageActionItemId(MessageXid("mxid"), "Trim Fiddle Leaf Fig"),
                            text = "Trim Fiddle Leaf Fig",
                        ),
                        AiActivityCenterActionItem(
                            id = MessageActionItemId(MessageXid("mxid"), "Repot Peace Lily"),
                            text = "Repot Peace Lily",
                        ),
                    ),
                mentions = listOf(),
                text = "The last note of the plant party",
            ),
        )
    }
}

/**
 * Sample note message with empty lists and empty text, so both buttons are skipped and only the
 * header and an empty note body are laid out.
 */
@LightThemePreviews
@Composable
private fun Preview_AiActivityCenterMessageItem_AudioOnly() {
    DesignKitTheme {
        AiActivityCenterMessageItem(
            message = AiActivityCenterNoteMessage(
                mxid = MessageXid("mxid"),
                sender =
                    AvatarUser.fake(0, "Charlie", ""),
                timestamp = Instant.ofEpochSecond(3),
                isRead = false,
                actionItems = listOf(),
                mentions = listOf(),
                text = "",
            ),
        )
    }
}

/**
 * Repeats the note preview above with the same read state, so the two render the same.
 */
@LightThemePreviews
@Composable
private fun Preview_AiActivityCenterMessageItem_UnreadWithActionItems() {
    DesignKitTheme {
        AiActivityCenterMessageItem(
            message = AiActivityCenterNoteMessage(
                mxid = MessageXid("mxid"),
                sender =
                    AvatarUser.fake(0, "Charlie", ""),
                timestamp = Instant.ofEpochSecond(2),
                isRead = false,
                actionItems =
                    listOf(
                        AiActivityCenterActionItem(
                            id = MessageActionItemId(MessageXid("mxid"), "Water Spider Plants"),
                            text = "Water Spider Plants",
                        ),
                        AiActivityCenterActionItem(
                            id = MessageActionItemId(MessageXid("mxid"), "Trim Fiddle Leaf Fig"),
                            text = "Trim Fiddle Leaf Fig",
                        ),
                        AiActivityCenterActionItem(
                            id = MessageActionItemId(MessageXid("mxid"), "Repot Peace Lily"),
                            text = "Repot Peace Lily",
                        ),
                    ),
                mentions = listOf(),
                text = "The last note of the plant party",
            ),
        )
    }
}
