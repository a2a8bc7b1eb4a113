/*
 * Shows a conversation's full transcript in a bottom sheet, where each closed-caption word can be
 * tapped and the word at the current playback position is highlighted.
 * FullTranscriptBottomSheetComposable wraps FullTranscript in a modal sheet. FullTranscript stacks
 * the scrollable transcript above the playback controls and passes every callback through
 * unchanged. FullTranscriptContent rebuilds an annotated string on each recomposition from the
 * content and the word list, storing each word as JSON through the shared Moshi adapter so that a
 * tap can be decoded back into a WordJson. The highlight moves only when callers recompose with a
 * new playback state.
 */
package co.prisator.conversationscreen.transcripts.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.appFeatures.playback.domain.PlaybackSpeedState
import co.prisator.conversationscreen.transcripts.domain.FullTranscriptInfo
import co.prisator.conversationscreen.widgets.PlaybackControls
import co.prisator.datalayer.transcript.data.WordJson
import co.prisator.designsystem.Color
import co.prisator.designsystem.Shape
import co.prisator.designsystem.TextStyle
import co.prisator.designsystem.widgets.AvatarImage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Declared at file level so the JSON written into the annotations is read back by this same
 * adapter in the tap handler.
 */
val moshi = Moshi.Builder().build()
val adapter: JsonAdapter<WordJson> = moshi.adapter(WordJson::class.java)

@Composable
fun FullTranscriptBottomSheetComposable(
    transcript: FullTranscriptInfo,
    playbackState: PlaybackControls.State,
    speed: PlaybackSpeedState,
    onDismissRequest: () -> Unit,
    onControlsTapped: (command: PlaybackControls.TapCommand) -> Unit,
    onSpeedStateChangeRequest: (newState: PlaybackSpeedState) -> Unit,
    onSpeed2xUpsellTapped: () -> Unit,
    onWordTapped: (word: WordJson) -> Unit,
) {
    // skipPartiallyExpanded opens the sheet straight to its expanded state with no half-height
    // stop, and the sheet is capped at 85% of the available height below.
    val sheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier =
            Modifier
                .fillMaxHeight(.85f),
        sheetState = sheetState,
        containerColor = Color.black,
    ) {
        FullTranscript(
            transcript = transcript,
            playbackState = playbackState,
            speed = speed,
            onControlsTapped = onControlsTapped,
            onSpeedStateChangeRequest = onSpeedStateChangeRequest,
            onSpeed2xUpsellTapped = onSpeed2xUpsellTapped,
            onWordTapped = onWordTapped,
        )
    }
}

/**
 * Lays out the transcript and the controls without the sheet, which is also how the preview
 * renders them.
 */
@Composable
fun FullTranscript(
    transcript: FullTranscriptInfo,
    playbackState: PlaybackControls.State,
    speed: PlaybackSpeedState,
    onControlsTapped: (command: PlaybackControls.TapCommand) -> Unit,
    onSpeedStateChangeRequest: (newState: PlaybackSpeedState) -> Unit,
    onSpeed2xUpsellTapped: () -> Unit,
    onWordTapped: (word: WordJson) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color.black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1) gives the transcript all the height the controls leave, so the controls stay
        // at the bottom while the transcript scrolls above them.
        FullTranscriptContent(
            info = transcript,
            state = playbackState,
            onWordTapped = onWordTapped,
            modifier = Modifier.weight(1.0F),
        )
        PlaybackControls(
            state = playbackState,
            speed = speed,
            modifier = Modifier.background(Color.walter.copy(alpha = 0.08F)),
            onTapped = onControlsTapped,
            onSpeedStateChangeRequest = onSpeedStateChangeRequest,
            onSpeed2xUpsellTapped = onSpeed2xUpsellTapped,
        )
    }
}

@Composable
private fun FullTranscriptContent(
    info: FullTranscriptInfo,
    state: PlaybackControls.State,
    onWordTapped: (word: WordJson) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each search starts where the previous match ended, so a repeated word maps to its next
    // occurrence rather than always to the first. For content "the cat the dog" with words the,
    // cat, the, the ranges are 0–3, 4–7 and 8–11.
    val text =
        buildAnnotatedString {
            append(info.content)
            var index = 0
            info.ccWords.forEach { word ->
                val subject = word.word.trim()
                val start = info.content.indexOf(subject, startIndex = index)
                // An unmatched word is skipped and index is left unchanged, so later words can
                // still be found. This return acts like continue.
                if (start < 0) return@forEach
                val end = start + subject.length
                index = end

                // Start and end are scaled by 1000 into milliseconds, and `until` excludes the
                // end. A word spanning 1.2 to 1.5 is lit for positions 1200 through 1499, and a
                // word that starts at 1500 takes over with no overlap.
                val durationTMillis =
                    (word.start * 1_000).toLong() until (word.end * 1_000).toLong()
                // The word's JSON is attached so a tap can be mapped back to it.
                addStringAnnotation(
                    tag = subject,
                    annotation = adapter.toJson(word),
                    start = start,
                    end = end,
                )
                // Highlight the word currently being played.
                if (state.position.toMillis() in durationTMillis) {
                    // Only the background colour changes, so the text layout does not shift as the
                    // highlight moves from word to word.
                    addStyle(
                        style = SpanStyle(background = Color.summerSky),
                        start = start,
                        end = end,
                    )
                }
            }
        }
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = co.prisator.conversationscreen.R.string.transcript_panel_full_transcript_title),
            modifier = Modifier.padding(bottom = 24.dp),
            color = Color.walter,
            style = TextStyle.bold17,
        )
        // Only the avatar and text row scrolls, so the title above it stays fixed.
        Row(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            AvatarImage(
                imageUrl = info.imageUrl,
                contentDescription = info.title + " photo",
                modifier =
                    Modifier
                        .clip(Shape.circleShape)
                        .size(28.dp),
                userId = info.userId.toInt(),
                defaultPhoto = co.prisator.conversationscreen.R.drawable.img_user_preview,
            )
            Spacer(modifier = Modifier.size(12.dp))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Text(
                        text = info.title,
                        modifier = Modifier.padding(end = 8.dp),
                        color = Color.walter,
                        style = TextStyle.bold17,
                    )
                    Text(
                        text = info.date,
                        color = Color.walter.copy(alpha = 0.65F),
                        style = TextStyle.medium13,
                    )
                }
                Spacer(modifier = Modifier.padding(6.dp))
                // The click lambda receives the character offset of the tap within the annotated
                // text.
                ClickableText(
                    text = text,
                    style = TextStyle.tallLight15.copy(color = Color.walter),
                ) {
                    // The empty range it..it returns the annotations that cover that character. A
                    // tap on a space or on an unmatched word finds none and does nothing, and a
                    // null result from fromJson does nothing either.
                    text.getStringAnnotations(start = it, end = it).firstOrNull()?.let { annotation ->
                        adapter.fromJson(annotation.item)?.also(onWordTapped)
                    }
                }
            }
        }
    }
}

/**
 * Renders the content without the sheet, using fake fixtures and no-op callbacks.
 */
@Composable
@Preview
private fun TranscriptPreview() {
    FullTranscript(
        transcript = FullTranscriptInfo.fake,
        playbackState = PlaybackControls.State.FAKE,
        speed = PlaybackSpeedState.FAKE,
        onControlsTapped = {},
        onSpeedStateChangeRequest = {},
        onSpeed2xUpsellTapped = {},
        onWordTapped = {},
    )
}
