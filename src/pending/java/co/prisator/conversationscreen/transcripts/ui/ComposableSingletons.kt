/*
 * Holds ready-made composable lambdas as fields of nested objects, so each lambda is created once
 * and the same instance is reused wherever it is referenced. The first nested object supplies a
 * text label for a row slot. The second holds four fixed-height renderings of
 * FullTranscriptComposable and two 32dp icons for row slots. Every rendering feeds the same fake
 * message, account flags and black, padded background, and varies only the transcript mode, the
 * highlighted text and the playback mode, so each one shows a single panel state. No lambda takes
 * parameters or reads shared state, so its output is fixed.
 */
package co.prisator.conversationscreen.transcripts.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.conversationscreen.R
import co.prisator.conversationscreen.transcripts.domain.TranscriptInfo
import co.prisator.conversationscreen.transcripts.domain.TranscriptMode
import co.prisator.conversationscreen.transcripts.domain.TranscriptSummaryHeaderState
import co.prisator.conversationscreen.transcripts.domain.TranscriptUserMessageInfo
import co.prisator.conversationscreen.widgets.domain.PlaybackControls
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle

import java.time.Duration

internal object ComposableSingletons {
    internal object TranscriptHeaderComposableKt {
        /**
         * The RowScope receiver means this label can only be invoked inside a row content slot,
         * where it shows the view-summary header text in the design-system colour and style.
         */
        internal val `lambda$845964355`: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.transcript_panelV2_summary_header_view_summary), 
                color = MPColor.walter, 
                style = MPTextStyle.w350_S13_H16, 
            )
        }
    }
    internal object FullTranscriptComposableKt {
        /**
         * Upsell state while playing: the 350dp box bounds the panel's height, and TopStart pins
         * the panel to the top-left corner when it is smaller than the box.
         */
        internal val `lambda$-1290621789`: @Composable () -> Unit = { ->
            Box(
                modifier = Modifier.height(350.dp), 
                contentAlignment = Alignment.TopStart,
            ) {
                // highlightText is taken from the fake transcript at a playback position of 5
                // seconds. The price template ${'$'} produces a literal dollar sign, so the shown
                // price reads $199/year rather than starting a string template.
                FullTranscriptComposable(
                    mockMessage = TranscriptUserMessageInfo.Fake, 
                    highlightText = TranscriptInfo.FAKE.followAlongHighlightedText(Duration.ofSeconds(5)), 
                    transcriptMode = TranscriptMode.Upsell(
                        price = "${'$'}199/year", 
                        offer = TranscriptAppFeatures.TranscriptOffer.FREE_TRIAL, 
                    ), 
                    playbackControlsMode = PlaybackControls.Mode.PLAYING, 
                    isWTAccount = true, 
                    isDraft = false, 
                    modifier = Modifier
                        .background(MPColor.black)
                        .padding(8.dp), 
                )
            }
        }

        /**
         * Identical to the previous upsell rendering except that showDivider is true, so the two
         * can be compared to isolate the divider's effect.
         */
        internal val `lambda$-1075684855`: @Composable () -> Unit = { ->
            Box(
                modifier = Modifier.height(350.dp), 
                contentAlignment = Alignment.TopStart,
            ) {
                FullTranscriptComposable(
                    mockMessage = TranscriptUserMessageInfo.Fake, 
                    highlightText = TranscriptInfo.FAKE.followAlongHighlightedText(Duration.ofSeconds(5)), 
                    transcriptMode = TranscriptMode.Upsell(
                        price = "${'$'}199/year", 
                        offer = TranscriptAppFeatures.TranscriptOffer.FREE_TRIAL, 
                        showDivider = true, 
                    ), 
                    playbackControlsMode = PlaybackControls.Mode.PLAYING, 
                    isWTAccount = true, 
                    isDraft = false, 
                    modifier = Modifier
                        .background(MPColor.black)
                        .padding(8.dp), 
                )
            }
        }

        /**
         * Available mode with a loading summary header while paused. highlightText is null here,
         * so this is the only rendering without follow-along highlighting.
         */
        internal val `lambda$-275805267`: @Composable () -> Unit = { ->
            Box(
                modifier = Modifier.height(350.dp), 
                contentAlignment = Alignment.TopStart,
            ) {
                FullTranscriptComposable(
                    mockMessage = TranscriptUserMessageInfo.Fake, 
                    highlightText = null, 
                    transcriptMode = TranscriptMode.Available(TranscriptSummaryHeaderState.Loading), 
                    playbackControlsMode = PlaybackControls.Mode.PAUSED, 
                    isWTAccount = true, 
                    isDraft = false, 
                    modifier = Modifier
                        .background(MPColor.black)
                        .padding(8.dp), 
                )
            }
        }

        /**
         * Same Available/Loading mode as the paused rendering, but playing and with the 5-second
         * highlight, covering the follow-along state.
         */
        internal val `lambda$1211249408`: @Composable () -> Unit = { ->
            Box(
                modifier = Modifier.height(350.dp), 
                contentAlignment = Alignment.TopStart,
            ) {
                FullTranscriptComposable(
                    mockMessage = TranscriptUserMessageInfo.Fake, 
                    highlightText = TranscriptInfo.FAKE.followAlongHighlightedText(Duration.ofSeconds(5)), 
                    transcriptMode = TranscriptMode.Available(TranscriptSummaryHeaderState.Loading), 
                    playbackControlsMode = PlaybackControls.Mode.PLAYING, 
                    isWTAccount = true, 
                    isDraft = false, 
                    modifier = Modifier
                        .background(MPColor.black)
                        .padding(8.dp), 
                )
            }
        }

        /**
         * Skip-back icon for a row slot. The contentDescription is the accessibility label, and
         * size fixes the drawable at 32dp to match its resource.
         */
        internal val `lambda$-1835545186`: @Composable RowScope.() -> Unit = {
            Image(
                painter = painterResource(R.drawable.btn_skip_back_32dp), 
                contentDescription = "back", 
                modifier = Modifier.size(32.dp), 
            )
        }

        /**
         * Skip-ahead counterpart to the skip-back icon, with the same 32dp size and its own
         * accessibility label.
         */
        internal val `lambda$1548998246`: @Composable RowScope.() -> Unit = {
            Image(
                painter = painterResource(R.drawable.btn_skip_ahead_32dp), 
                contentDescription = "forward", 
                modifier = Modifier.size(32.dp), 
            )
        }
    }
}
