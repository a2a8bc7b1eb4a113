/*
 * Renders a closed-caption box for one message. While loading it shows a fixed loading string.
 * Otherwise it splits the transcript words into excerpts limited by maxLines and shows the excerpt
 * for the current playback timestamp. Nothing is drawn when isHidden is true, or when words is
 * empty and not loading. The background color is remembered state, so it can turn transparent when
 * no excerpt covers the timestamp, leaving only an empty padded box.
 */
package co.prisator.conversationscreen.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.R
import co.prisator.conversationscreen.transcripts.domain.TranscriptInfo
import co.prisator.conversationscreen.widgets.domain.rememberMeasuredExcerpts
import co.prisator.datalayer.transcript.data.WordJson
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape

import java.time.Duration

@Composable
fun ClosedCaptionComposableV2(
    messageXid: MessageXid,
    words: List<WordJson>,
    timestamp: Duration,
    isHidden: Boolean,
    modifier: Modifier = Modifier,
    maxLines: Int = 2,
    isLoading: Boolean = false,
) {
    // The color is state rather than a constant because the excerpt branch below switches it
    // between translucent black and transparent as the timestamp changes. remember keeps the
    // current value across recompositions.
    val backgroundColor: MutableState<Color> = remember {
        mutableStateOf(MPColor.black.copy(alpha = 0.8f))
    }

    // Loading takes priority over words: when isLoading is true and words are also present, only
    // the loading text is shown. isHidden suppresses both branches, so nothing is emitted.
    if (isLoading && !isHidden) {
        Box(
            modifier = modifier
                .background(
                    color = MPColor.black.copy(alpha = 0.8f),
                    shape = Shape.small,
                )
                .padding(8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(R.string.closed_captions_loading),
                color = MPColor.walter,
                style = MPTextStyle.w350_S15_H20,
            )
        }
    } else if (words.isNotEmpty() && !isHidden) {
        // The background and 8dp padding read backgroundColor.value, so a transparent value still
        // leaves the padded box in the layout but makes it invisible.
        BoxWithConstraints(
            modifier = modifier
                .background(
                    backgroundColor.value,
                    shape = Shape.small,
                )
                .padding(8.dp),
        ) {
            // The excerpts are remembered from messageXid, words and maxLines. excerptContent then
            // picks the text for the given timestamp, or null when no excerpt applies.
            val excerpts =
                rememberMeasuredExcerpts(messageXid, words, maxLines)
            val excerptContent = excerpts.excerptContent(timestamp)

            if (excerptContent != null) {
                // Setting the color back to translucent black restores the background after a
                // transparent stretch, for example when the timestamp moves from a silent gap back
                // into speech.
                backgroundColor.value = MPColor.black.copy(alpha = 0.8f)
                Text(
                    text = excerptContent,
                    color = MPColor.walter,
                    style = MPTextStyle.w350_S15_H20,
                )
            } else {
                // No excerpt for this timestamp: hide the caption background.
                backgroundColor.value = MPColor.transparent
            }
        }
    }
}

/**
 * The first three calls share a 100dp width and step the timestamp through 0s, 3s and 4s. The
 * fourth shows 4s at full width with 20dp start and 70dp end padding. The last uses 37s at 300dp.
 */
@Preview
@Composable
fun ClosedCaptionComposableV2_Preview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // captionWidth is a Float, converted with .dp, and it sets the width of the first three
        // previews.
        val captionWidth = 100f
        ClosedCaptionComposableV2(
            messageXid = MessageXid("0"),
            words = TranscriptInfo.FAKE.ccWords,
            timestamp = Duration.ZERO,
            isHidden = false,
            modifier = Modifier.width(captionWidth.dp),
        )

        ClosedCaptionComposableV2(
            messageXid = MessageXid("0"),
            words = TranscriptInfo.FAKE.ccWords,
            timestamp = Duration.ofSeconds(3),
            isHidden = false,
            modifier = Modifier.width(captionWidth.dp),
        )

        ClosedCaptionComposableV2(
            messageXid = MessageXid("0"),
            words = TranscriptInfo.FAKE.ccWords,
            timestamp = Duration.ofSeconds(4),
            isHidden = false,
            modifier = Modifier.width(captionWidth.dp),
        )

        ClosedCaptionComposableV2(
            messageXid = MessageXid("0"),
            words = TranscriptInfo.FAKE.ccWords,
            timestamp = Duration.ofSeconds(4),
            isHidden = false,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 70.dp),
        )

        ClosedCaptionComposableV2(
            messageXid = MessageXid("0"),
            words = TranscriptInfo.FAKE.ccWords,
            timestamp = Duration.ofSeconds(37),
            isHidden = false,
            modifier = Modifier.width(300.dp),
        )
    }
}
