/*
 * Renders the transcript area of the conversation screen for one loaded view entity, showing
 * nothing, a full transcript, or one of two closed-caption widgets, and always ending with a 16 dp
 * gap and the pill buttons for mode and mute. When the panel switches into full-transcript mode,
 * the transcript fades in over 500 ms, driven by an Animatable that is remembered across
 * recompositions. User actions leave through the single onEvent callback as TranscriptPanel.Event
 * values. The full transcript's text comes from followAlongText, which turns the transcript's load
 * state into highlighted text, null, or a not-available message. Previews at the end render each
 * mode on fixed 480 by 400 dp canvases.
 */
package co.prisator.conversationscreen.transcripts.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.conversationscreen.R
import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.appFeatures.playback.domain.PlaybackSpeedState
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.conversationscreen.transcripts.domain.FollowAlongHighlightedText
import co.prisator.conversationscreen.transcripts.domain.TranscriptInfo
import co.prisator.conversationscreen.transcripts.domain.TranscriptMode
import co.prisator.conversationscreen.transcripts.domain.TranscriptSummaryHeaderState
import co.prisator.conversationscreen.transcripts.domain.TranscriptUserMessageInfo
import co.prisator.conversationscreen.widgets.ClosedCaptionComposable
import co.prisator.conversationscreen.widgets.ClosedCaptionComposableV2
import co.prisator.conversationscreen.widgets.domain.PlaybackControls
import co.prisator.datalayer.common.LoadData
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import java.time.Duration

/**
 * Lays out the chosen content above the pill buttons in a top-aligned, horizontally centred
 * column; reserveEndSpace only affects the CC_V2 branch, and showMuteButton is not read anywhere
 * in this body.
 */
@Composable
fun TranscriptPanelComposable(
    viewEntity: TranscriptPanelViewEntity.Loaded,
    muteState: PlaybackMuteState,
    reserveEndSpace: Boolean = false,
    showMuteButton: Boolean = false,
    onEvent: (TranscriptPanel.Event) -> Unit = {},
    isCcButtonHidden: Boolean = false,
) {
    val verticalArrangement = Arrangement.Top

    Column(
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Duration of the fade-in only; switching away from the full transcript snaps to 0 with no
        // animation.
        val transitionMs = 500
        val isFullTranscript = viewEntity is TranscriptPanelViewEntity.Loaded.Full
        // Serves as both the initial alpha, which remember uses only on the first composition, and
        // the current target, so a panel that starts in Full begins at 1 and never fades.
        val alphaEntryOrTarget = if (isFullTranscript) 1f else 0f
        // Remembered without a key, so the same Animatable survives changes of viewEntity type;
        // that is what lets a switch from CC to Full find alpha at 0 and target 1.
        val alphaAnim = remember { Animatable(alphaEntryOrTarget) }
        // Fade the full transcript in when it becomes visible; hide it immediately otherwise.
        if (alphaAnim.value != alphaEntryOrTarget) {
            // The effect is keyed on the Animatable itself, which never changes, so it starts when
            // this branch enters composition; once alpha reaches the target the branch leaves
            // composition, and the next mismatch launches a fresh effect.
            LaunchedEffect(alphaAnim) {
                if (isFullTranscript) {
                    // Example: coming from CC, alpha is 0 and the target is 1, so over 500 ms the
                    // transcript goes from invisible to fully opaque.
                    alphaAnim.animateTo(alphaEntryOrTarget, animationSpec = tween(transitionMs))
                } else {
                    alphaAnim.snapTo(alphaEntryOrTarget)
                }
            }
        }

        // NoSelection draws no content, so only the spacer and pill buttons appear.
        when (viewEntity) {
            is TranscriptPanelViewEntity.Loaded.NoSelection -> Unit
            is TranscriptPanelViewEntity.Loaded.Full -> {
                // The loading row sits above the transcript rather than replacing it, so text that
                // is already available stays visible while more is fetched.
                if (viewEntity.isBackfilling) {
                    FullTranscriptBackfillLoadingRow()
                }
                // Child interactions are wrapped in FullTranscriptInteraction before reaching
                // onEvent, so the caller sees one event type from this panel.
                FullTranscriptComposable(
                    userMessageInfo = viewEntity.userMessageInfo,
                    highlightedText = viewEntity.followAlongText(),
                    transcriptMode = viewEntity.transcriptMode,
                    playbackMode = viewEntity.playbackState.playbackMode,
                    isAutoScrollEnabled = viewEntity.isAutoScrollEnabled,
                    isLongPressCopyEnabled = viewEntity.canCopyOnLongPress,
                    onEvent = { onEvent(TranscriptPanel.Event.FullTranscriptInteraction(it)) },
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f, fill = false)
                        .graphicsLayer { alpha = alphaAnim.value },
                )
            }
            is TranscriptPanelViewEntity.Loaded.CC -> {
                // The first caption widget gets only the text and hidden flag, with no padding or
                // loading state from this panel.
                ClosedCaptionComposable(viewEntity.text, viewEntity.isHidden)
            }
            is TranscriptPanelViewEntity.Loaded.CC_V2 -> {
                ClosedCaptionComposableV2(
                    messageXid = viewEntity.messageXid,
                    words = viewEntity.words,
                    timestamp = viewEntity.position,
                    isHidden = viewEntity.isHidden,
                    modifier = if (reserveEndSpace) Modifier.padding(end = 48.dp) else Modifier.padding(horizontal = 24.dp),
                    isLoading = viewEntity.isLoadingCaptions,
                )
            }
        }

        Spacer(modifier = Modifier.size(16.dp))

        // Always shown, whatever the content above, including NoSelection.
        TranscriptPillButtonsComposable(
            mode = viewEntity.selectedMode,
            muteState = muteState,
            onModeClicked = { onEvent(TranscriptPanel.Event.SelectedModeUpdated(it)) },
            onMuteClicked = { onEvent(TranscriptPanel.Event.MuteClicked) },
            hideCc = isCcButtonHidden,
        )
    }
}

/**
 * Returns null while loading; for any state other than Available or Loading it returns a fixed
 * not-available message instead of a transcript. It is a composable only because that message
 * reads a string resource.
 */
@Composable
private fun TranscriptPanelViewEntity.Loaded.Full.followAlongText(): FollowAlongHighlightedText? =
    when (val loadData = transcriptInfoLoadData) {
        is LoadData.Available -> loadData.data.followAlongHighlightedText(position = playbackState.position)
        is LoadData.Loading -> null
        else -> notAvailableHighlightedText()
    }

/**
 * Wraps the localized not-available string as plain text with a null highlightOffset, so no span
 * is marked as current.
 */
@Composable
private fun notAvailableHighlightedText(): FollowAlongHighlightedText =
    buildAnnotatedString {
        append(stringResource(R.string.transcript_panelV2_no_transcript_available))
    }.let { FollowAlongHighlightedText(highlightOffset = null, annotatedString = it) }

/**
 * A full-width row with a small 16 dp spinner and a loading label, both in the same colour, the
 * label at 65% alpha.
 */
@Composable
private fun FullTranscriptBackfillLoadingRow() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = MPColor.walter,
            strokeWidth = 2.dp,
        )
        Text(
            text = stringResource(R.string.full_transcript_loading),
            color = MPColor.walter.copy(alpha = 0.65f),
            style = MPTextStyle.w350_S13_H20,
        )
    }
}

/**
 * Preview of the second caption widget: the weighted spacer pushes the panel to the bottom of the
 * canvas, and reserveEndSpace selects the 48 dp end padding.
 */
@Preview
@Composable
fun TranscriptPanelComposableV2_CC_Preview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .size(width = 480.dp, height = 400.dp)
            .background(color = MPColor.flamenco)
            .padding(16.dp),
    ) {
        Spacer(modifier = Modifier.fillMaxSize().weight(1f, fill = false))

        TranscriptPanelComposable(
            viewEntity = TranscriptPanelViewEntity.Loaded.CC_V2(
                messageXid = MessageXid("0"),
                words = TranscriptInfo.FAKE.ccWords,
                isHidden = false,
                position = Duration.ofSeconds(0L),
            ),
            muteState = PlaybackMuteState.Enabled(isMuted = true),
            reserveEndSpace = true,
        )
    }
}

/**
 * Preview of the full transcript whose summary header is in the ShowButton state.
 */
@Preview
@Composable
fun TranscriptPanelComposableV2_FullTranscript_Preview() {
    Box(
        modifier = Modifier
            .size(width = 480.dp, height = 400.dp)
            .background(color = MPColor.black)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        TranscriptPanelComposable(
            viewEntity = TranscriptPanelViewEntity.Loaded.Full(
                TranscriptUserMessageInfo.Fake,
                LoadData.Available(TranscriptInfo.FAKE),
                PlaybackControls.State.FAKE.copy(duration = Duration.ofSeconds(8)),
                PlaybackSpeedState.FAKE,
                true,
                TranscriptMode.Available(TranscriptSummaryHeaderState.ShowButton),
                true,
                true,
            ),
            muteState = PlaybackMuteState.Enabled(true),
        )
    }
}

/**
 * Same as the full-transcript preview but with a loaded fake summary header on a dark grey
 * background.
 */
@Preview
@Composable
fun TranscriptPanelComposableV2_FullTranscript_Available_Preview() {
    Box(
        modifier = Modifier
            .size(width = 480.dp, height = 400.dp)
            .background(color = MPColor.darkGrey)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        TranscriptPanelComposable(
            viewEntity = TranscriptPanelViewEntity.Loaded.Full(
                TranscriptUserMessageInfo.Fake,
                LoadData.Available(TranscriptInfo.FAKE),
                PlaybackControls.State.FAKE.copy(duration = Duration.ofSeconds(8)),
                PlaybackSpeedState.FAKE,
                true,
                TranscriptMode.Available(TranscriptSummaryHeaderState.Loaded.Fake),
                true,
                true,
            ),
            muteState = PlaybackMuteState.Enabled(true),
        )
    }
}

/**
 * Adds isBackfilling = true so the spinner row appears above the transcript.
 */
@Preview
@Composable
fun TranscriptPanelComposableV2_FullTranscript_Backfilling_Preview() {
    Box(
        modifier = Modifier
            .size(width = 480.dp, height = 400.dp)
            .background(color = MPColor.black)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        TranscriptPanelComposable(
            viewEntity = TranscriptPanelViewEntity.Loaded.Full(
                TranscriptUserMessageInfo.Fake,
                LoadData.Available(TranscriptInfo.FAKE),
                PlaybackControls.State.FAKE.copy(duration = Duration.ofSeconds(8)),
                PlaybackSpeedState.FAKE,
                true,
                TranscriptMode.Available(TranscriptSummaryHeaderState.Loaded.Fake),
                true,
                true,
                isBackfilling = true,
            ),
            muteState = PlaybackMuteState.Enabled(true),
        )
    }
}

/**
 * Full transcript in Upsell mode with a fixed price label and the free-trial offer.
 */
@Preview
@Composable
fun TranscriptPanelComposableV2_FullTranscript_Upsell_Preview() {
    Box(
        modifier = Modifier
            .size(width = 480.dp, height = 400.dp)
            .background(color = MPColor.black)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        TranscriptPanelComposable(
            viewEntity = TranscriptPanelViewEntity.Loaded.Full(
                TranscriptUserMessageInfo.Fake,
                LoadData.Available(TranscriptInfo.FAKE),
                PlaybackControls.State.FAKE.copy(duration = Duration.ofSeconds(8)),
                PlaybackSpeedState.FAKE,
                true,
                TranscriptMode.Upsell(
                    price = "$99/month",
                    offer = TranscriptAppFeatures.TranscriptOffer.FREE_TRIAL,
                ),
                true,
                true,
            ),
            muteState = PlaybackMuteState.Enabled(true),
        )
    }
}
