/*
 * Renders message cells for a what-to-watch list from WhatToWatchMessageContent. Both the loaded
 * transcript cell and the loading cell fill the same four slots of WhatToWatchContentCellLayout: a
 * leading image, a header with name and time, content, and a footer. The loaded cell shows action
 * items and one chosen text. Its footer is a bottom control built from the message id, duration
 * and transcription flag. Taps leave through the bottom-control delegates or the onShowMoreClick
 * callback, and a separate shimmer Modifier draws an animated gradient background.
 */
package com.prisator.home_screen.whattowatch

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.Shape
import co.prisator.designsystem.widgets.AvatarImage
import co.prisator.designsystem.widgets.LinkifyText

import com.prisator.home_screen.R
import com.prisator.home_screen.whattowatch.domain.WhatToWatchBottomControlViewEntity
import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent
import com.prisator.home_screen.whattowatch.ui.WhatToWatchBottomControl

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Sample data shared by the previews below. The long user name stresses the header row, createdAt
 * is taken from the clock when the value is first read, and note is null so the summary is the
 * text shown unless a preview copies in a note.
 */
private val fakeTranscript =
    WhatToWatchMessageContent.Loaded(
        messageXid = MessageXid("xid"),
        messageImage = ImageUrl(R.drawable.avatar_head),
        userName = "User_With_A_Big_Name_To_Break_The_Layout",
        createdAt = Instant.now().epochSecond,
        fullTranscript = "This is the full transcript",
        summary = "This is a summary",
        note = null,
        videoDuration = 75000L,
        muteState = PlaybackMuteState.Enabled(true),
        actionItems = listOf(
            "Alex needs two merch assets",
            "Alex needs Jordan to wash his hands. Can this Break a line?",
        ),
    )

/**
 * Builds a loaded cell from the transcript and forwards taps on the image and on the footer
 * controls to the shared delegates. The default maxLines of Int.MAX_VALUE leaves the text
 * untruncated, and showBasicShowMoreAffordance switches from link-aware text to truncated text
 * with a show-more label.
 */
@Composable
fun WhatToWatchTranscript(
    unwatchedMessageTranscript: WhatToWatchMessageContent.Loaded,
    whatToWatchBottomControlDelegates: WhatToWatchBottomControlDelegates,
    maxLines: Int = Int.MAX_VALUE,
    showBasicShowMoreAffordance: Boolean = false,
    onShowMoreClick: () -> Unit = {},
) {
    WhatToWatchContentCellLayout(
        leading = {
            UnwatchedMessagePreviewImage(
                url = unwatchedMessageTranscript.messageImage.url,
                contentDescription = "${unwatchedMessageTranscript.userName} image",
                placeHolder = unwatchedMessageTranscript.messageImage.placeHolder,
                avatarId = unwatchedMessageTranscript.messageImage.avatarId,
                modifier = Modifier.clickable {
                    // Tapping the avatar reports the message as watched using its id, so the image
                    // acts as a shortcut alongside the footer controls.
                    with(whatToWatchBottomControlDelegates) {
                        onWatchedClicked(unwatchedMessageTranscript.messageXid)
                    }
                }
            )
        },
        header = {
            UnwatchedMessageContentHeader(
                userName = unwatchedMessageTranscript.userName,
                createdAt = unwatchedMessageTranscript.createdAt
            )
        },
        content = {
            ActionItems(actionItems = unwatchedMessageTranscript.actionItems)

            // Prefer the note, then the summary, then the full transcript.
            val text = unwatchedMessageTranscript.note?.let {
                // At most one text is shown, each wrapped in its own string resource with the
                // value as the format argument. For example, with note null and summary "This is a
                // summary", the summary resource is chosen and the full transcript is ignored.
                stringResource(R.string.what_to_watch_note, it)
            } ?: unwatchedMessageTranscript.summary?.let {
                stringResource(R.string.what_to_watch_summary, it)
            } ?: unwatchedMessageTranscript.fullTranscript?.let {
                stringResource(R.string.what_to_watch_transcript, it)
            } ?: stringResource(R.string.what_to_watch_not_available)

            if (showBasicShowMoreAffordance) {
                // This branch renders plain Text, so links are not detected here, and the whole
                // block reports taps to onShowMoreClick.
                BasicTranscriptShowMoreContent(
                    text = text,
                    maxLines = maxLines,
                    onShowMoreClick = onShowMoreClick
                )
            } else {
                // Without the affordance the text is link-aware and cut with an ellipsis once it
                // reaches maxLines lines.
                LinkifyText(
                    text = text,
                    maxLines = maxLines,
                    overflow = TextOverflow.Ellipsis
                )
            }
        },
        footer = {
            WhatToWatchBottomControl(
                viewEntity = WhatToWatchBottomControlViewEntity(
                    messageXid = unwatchedMessageTranscript.messageXid,
                    videoDuration = unwatchedMessageTranscript.videoDuration,
                    isTranscribedContent = unwatchedMessageTranscript.isTranscribedContent,
                ),
                delegates = whatToWatchBottomControlDelegates,
                modifier = Modifier.fillMaxWidth(),
            )
        },
    )
}

@Preview
@Composable
fun PreviewWhatToWatchLoadingCell() {
    // The loading model reuses the sample's id, image, name and time, so this preview matches the
    // loaded one except for the empty content and footer.
    val loadingTranscript =
        WhatToWatchMessageContent.Loading(
            messageXid = fakeTranscript.messageXid,
            messageImage = fakeTranscript.messageImage,
            userName = fakeTranscript.userName,
            createdAt = fakeTranscript.createdAt,
        )

    Box(modifier = Modifier.background(MPColor.walter), contentAlignment = Alignment.TopStart) {
        WhatToWatchLoadingCell(content = loadingTranscript)
    }
}

@Preview
@Composable
fun PreviewWhatToWatchTranscript() {
    Box(modifier = Modifier.background(MPColor.walter), contentAlignment = Alignment.TopStart) {
        WhatToWatchTranscript(
            unwatchedMessageTranscript = fakeTranscript,
            whatToWatchBottomControlDelegates = FakeWhatToWatchBottomControlDelegates,
            maxLines = 10
        )
    }
}

@Preview
@Composable
fun PreviewWhatToWatchTranscript_BasicShowMore() {
    // With note already null and summary cleared, the fallback chain reaches fullTranscript. At
    // three lines the long text is truncated and the show-more label appears below it.
    val transcript = fakeTranscript.copy(
        summary = null,
        fullTranscript = "This is a long transcript that will be truncated to three lines so the show-more affordance is " +
                "visible underneath it. Lorem ipsum dolor sit amet, consectetur adipiscing elit. " +
                "Vivamus at ante eget felis egestas faucibus."
    )
    Box(modifier = Modifier.background(MPColor.walter), contentAlignment = Alignment.TopStart) {
        WhatToWatchTranscript(
            unwatchedMessageTranscript = transcript,
            whatToWatchBottomControlDelegates = FakeWhatToWatchBottomControlDelegates,
            maxLines = 3,
            showBasicShowMoreAffordance = true,
        )
    }
}

@Preview
@Composable
fun PreviewWhatToWatchTranscript_Note() {
    // Setting a note makes it win over the sample's summary, and the URL in it exercises the
    // link-aware text.
    val transcript = fakeTranscript.copy(note = "This is a note. URL: www.google.com")
    Box(modifier = Modifier.background(MPColor.walter), contentAlignment = Alignment.TopStart) {
        WhatToWatchTranscript(
            unwatchedMessageTranscript = transcript,
            whatToWatchBottomControlDelegates = FakeWhatToWatchBottomControlDelegates,
            maxLines = 10
        )
    }
}

/**
 * Draws a fixed 56 by 74 dp avatar with a marker badge. The caller's modifier is applied before
 * the size, so a clickable passed in covers the whole box.
 */
@Composable
private fun UnwatchedMessagePreviewImage(
    url: String?,
    contentDescription: String,
    placeHolder: Int,
    avatarId: Int,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.size(width = 56.dp, height = 74.dp),
        contentAlignment = Alignment.TopStart
    ) {
        AvatarImage(
            url = url,
            contentDescription = contentDescription,
            placeholder = placeHolder,
            avatarId = avatarId,
            modifier = Modifier
                .fillMaxHeight()
                .clip(Shape.medium)
        )
        // The badge is drawn after the avatar, so it sits on top, and the negative offset pushes
        // it 4 dp up and left past the avatar's rounded corner.
        Image(
            painter = painterResource(co.prisator.designsystem.R.drawable.ic_new_polo_marker),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(x = (-4).dp, y = (-4).dp)
        )
    }
}

/**
 * Renders nothing at all, including the spacing, when the list is empty. Otherwise it shows a
 * tinted checkbox heading, then one bulleted row per item with 4 dp between rows and 8 dp after
 * the last.
 */
@Composable
fun ActionItems(actionItems: List<String>) {
    if (actionItems.isNotEmpty()) {
        Row(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_checkbox_on),
                contentDescription = "",
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(DesignKitColor.proBlue)
            )

            Spacer(modifier = Modifier.width(6.dp))
            Text(text = "Action Items")
        }

        // The bullet and the item are separate Texts in a top-aligned Row, so a wrapped item
        // continues beside the bullet rather than under it.
        actionItems.forEach { actionItem ->
            Row(verticalAlignment = Alignment.Top) {
                Text(text = "\u2022 ")
                Text(text = actionItem)
            }
            Spacer(modifier = Modifier.size(4.dp))
        }

        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * The whole column and the label are both clickable and call the same callback. A tap on the label
 * is taken by its own clickable, and a tap on the text by the column.
 */
@Composable
private fun BasicTranscriptShowMoreContent(
    text: String,
    maxLines: Int,
    onShowMoreClick: () -> Unit,
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .clickable { onShowMoreClick() }
    ) {
        Text(
            text = text,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Because clickable comes before padding, the 16/12/8/12 dp padding lies inside the touch
        // area and enlarges the label's tap target.
        Text(
            text = stringResource(R.string.what_to_watch_show_more),
            color = DesignKitColor.blue,
            modifier = Modifier
                .align(Alignment.End)
                .clickable { onShowMoreClick() }
                .padding(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 12.dp)
        )
    }
}

/**
 * Shows the sender name and the send time on one row, aligned by baseline even though the two use
 * different styles.
 */
@Composable
private fun UnwatchedMessageContentHeader(userName: String, createdAt: Long) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // weight with fill = false lets the name take only the width it needs, but never more than
        // what remains. A very long name therefore wraps instead of pushing the time off the row.
        Text(
            modifier = Modifier
                .alignByBaseline()
                .weight(1f, fill = false),
            text = userName,
            style = titleTextStyle
        )
        Spacer(modifier = Modifier.size(8.dp))
        // createdAt is read as seconds since the epoch and formatted in the device time zone as
        // hour and minutes with an AM/PM marker. For example, second 0 in a UTC zone gives 12:00
        // with the locale's AM marker.
        val dateFormatter = DateTimeFormatter.ofPattern("h:mm a")
        val timeZone = ZoneId.systemDefault()
        val date = Instant.ofEpochSecond(createdAt).atZone(timeZone).format(dateFormatter)
        Text(
            modifier = Modifier.alignByBaseline(),
            text = date,
            style = subtitleTextStyle
        )
    }
}

/**
 * Shared cell frame: the leading slot in a row, then a column holding header, content and footer
 * with 4 dp and 8 dp gaps. The whole row is padded 8 dp horizontally and 16 dp vertically.
 */
@Composable
private fun WhatToWatchContentCellLayout(
    leading: @Composable RowScope.() -> Unit,
    header: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    footer: @Composable ColumnScope.() -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalAlignment = Alignment.Top
    ) {
        leading()

        Spacer(modifier = Modifier.size(16.dp))

        // weight(1f) gives the column all width left after the leading slot and the 16 dp spacer,
        // which is what lets the header's weighted name row measure against a bounded width.
        Column(modifier = Modifier.weight(1f)) {
            header()

            Spacer(modifier = Modifier.size(4.dp))

            // Only the content slot gets contentTextStyle as its default text style. Text in the
            // header and footer keeps the surrounding style.
            CompositionLocalProvider(LocalTextStyle provides contentTextStyle) {
                content()
            }

            Spacer(modifier = Modifier.size(8.dp))

            footer()
        }
    }
}

/**
 * Uses the same frame as the loaded cell, with empty content and footer. The image gets no
 * modifier, so tapping it does nothing here.
 */
@Composable
fun WhatToWatchLoadingCell(
    content: WhatToWatchMessageContent.Loading,
) {
    WhatToWatchContentCellLayout(
        leading = {
            UnwatchedMessagePreviewImage(
                url = content.messageImage.url,
                contentDescription = "${content.userName} image",
                placeHolder = content.messageImage.placeHolder,
                avatarId = content.messageImage.avatarId,
            )
        },
        header = {
            UnwatchedMessageContentHeader(
                userName = content.userName,
                createdAt = content.createdAt
            )
        },
        content = {},
        footer = {}
    )
}

/**
 * composed is needed because the body calls composable functions such as
 * rememberInfiniteTransition, which must run inside composition for each element using the
 * modifier.
 */
fun Modifier.shimmerLoadingAnimation(
    translateInitialValue: Float = 0f,
    widthOfShadowBrush: Int = 500,
    angleOfAxisY: Float = 270f,
    durationMillis: Int = 1000
): Modifier = composed {
    val colors = ShimmerAnimationData().colors
    val shimmerAnimation = rememberInfiniteTransition(label = "")
    // The value runs linearly from translateInitialValue to widthOfShadowBrush + durationMillis,
    // then restarts from the start each time. With the defaults it goes from 0 to 1500 every 1000
    // ms.
    val translateAnimation = shimmerAnimation.animateFloat(
        initialValue = translateInitialValue,
        targetValue = (widthOfShadowBrush + durationMillis).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "Shimmer loading animation"
    )
    // The gradient spans widthOfShadowBrush pixels along x, ending at the animated value, and its
    // end y of angleOfAxisY tilts it. With the defaults, at value 750 it runs from (250, 0) to
    // (750, 270).
    background(
        brush = Brush.linearGradient(
            colors = colors,
            start = Offset(
                x = translateAnimation.value - widthOfShadowBrush,
                y = 0.0f
            ),
            end = Offset(
                x = translateAnimation.value,
                y = angleOfAxisY
            )
        )
    )
}
