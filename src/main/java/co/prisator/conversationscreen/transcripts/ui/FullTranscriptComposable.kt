/*
 * Renders a scrollable transcript screen: a header, then a body chosen by the transcript mode,
 * with playback buttons and a toast layer on top, and every user action is sent up through a
 * single FullTranscript.Event callback. With the full transcript, word-level follow-along text can
 * auto-scroll the column and copy the whole text on long press. With the upsell mode, only a
 * clipped plain-text preview is shown. The scroll state, coroutine scope and toast state are
 * created once per composition and shared by the scrolling, copy and toast paths.
 */
package co.prisator.conversationscreen.transcripts.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.conversationscreen.R
import co.prisator.conversationscreen.transcripts.domain.FollowAlongHighlightedText
import co.prisator.conversationscreen.transcripts.domain.TranscriptInfo
import co.prisator.conversationscreen.transcripts.domain.TranscriptMode
import co.prisator.conversationscreen.transcripts.domain.TranscriptSummaryHeaderState
import co.prisator.conversationscreen.transcripts.domain.TranscriptUserMessageInfo
import co.prisator.conversationscreen.widgets.FadeOutScrollableColumn
import co.prisator.conversationscreen.widgets.FollowAlongText
import co.prisator.conversationscreen.widgets.SpeedScrubberControlButtons
import co.prisator.conversationscreen.widgets.domain.PlaybackControls
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.toast.MutableToastState
import co.prisator.designsystem.toast.ToastHost
import co.prisator.designsystem.toast.collectAsState
import java.time.Duration
import kotlinx.coroutines.launch

/**
 * Meant as the full alternative to the transcript header offered on the conversation screen.
 *
 * @param transcriptMode determines which type of UI to show:
 * - Available: show the full transcript
 * - Upsell: show a shortened transcript, optionally with a 'see more' action
 * - null: show only the header
 *
 * @param highlightedText is the transcript text that is displayed.  Use [FollowAlongHighlightedText] to
 * enable the follow along text highlighting
 *
 * @param isAutoScrollEnabled scroll the text as the highlighted text moves off screen.
 *
 * @param isLongPressCopyEnabled long press the text to copy it to clipboard.
 *
 * @param onEvent emits events to interested parties
 *
 */
@Composable
fun FullTranscriptComposable(
    userMessageInfo: TranscriptUserMessageInfo,
    highlightedText: FollowAlongHighlightedText?,
    transcriptMode: TranscriptMode?,
    playbackMode: PlaybackControls.Mode,
    isAutoScrollEnabled: Boolean,
    isLongPressCopyEnabled: Boolean,
    modifier: Modifier = Modifier,
    onEvent: (FullTranscript.Event) -> Unit = {},
) {
    // Read from the composition so the long-press handler can write the full annotated transcript
    // to the system clipboard.
    val clipboardManager = LocalClipboardManager.current
    // Shared by the fading column, the follow-along threshold, the reset-to-top effect and the
    // auto-scroll animation, so all four see one scroll position.
    val scrollState = rememberScrollState()
    // Tied to this composable's lifetime; scroll animations and toasts started from click
    // callbacks are cancelled when it leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // The same 64 dp serves as the column's fade height and as the follow-along text's margin, so
    // both work to one edge band.
    val fadeOutPadding = 64.dp
    // Kept across recompositions so a toast that is showing is not lost when new highlight data
    // arrives.
    val toastState = remember { MutableToastState() }

    // when the highlight is at the start of the transcript, scroll to the top (from potentially having scrolled)
    if (highlightedText?.highlightOffset == 0) {
        // Keyed on Unit but inside the if, so it runs each time the offset becomes 0. For example,
        // offsets 0, 120, 0 start it twice, because it leaves the composition at 120.
        LaunchedEffect(Unit) {
            scrollState.scrollTo(0)
        }
    }

    // The modifier passed in by the caller is applied to the toast host, not to the column; the
    // column and the playback buttons are its content.
    ToastHost(toastState.collectAsState(), modifier) {
        // Any scroll is reported as Event.Scrolled, whether the user dragged or auto-scroll moved
        // it.
        FadeOutScrollableColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 24.dp),
            state = scrollState,
            fadeHeight = fadeOutPadding,
            onScrolled = {
                onEvent(FullTranscript.Event.Scrolled)
            },
        ) {
            // Shown in every mode, including null, so the loading state still has a header. Header
            // clicks are wrapped as HeaderClick.
            TranscriptHeaderComposable(
                info = userMessageInfo,
                mode = transcriptMode,
                onClickEvent = { event ->
                    onEvent(FullTranscript.Event.HeaderClick(event))
                },
            )

            Spacer(modifier = Modifier.height(16.dp))

            // A null mode draws nothing below the header and spacer. Available and Upsell read
            // highlightedText differently.
            when (transcriptMode) {
                is TranscriptMode.Available -> {
                    // With a null highlight the Available body stays empty rather than falling
                    // back to plain text.
                    highlightedText?.let { ht ->
                        FollowAlongText(
                            text = ht,
                            threshold = scrollState.value,
                            margin = fadeOutPadding,
                            onLineTop = { offset ->
                                if (isAutoScrollEnabled) {
                                    // Each line-top report starts its own animation; a newer
                                    // animateScrollTo on the same state takes over from one still
                                    // running.
                                    coroutineScope.launch {
                                        scrollState.animateScrollTo(offset)
                                    }
                                }
                            },
                            onWordClick = {
                                onEvent(FullTranscript.Event.WordTapped(it))
                            },
                            onWordLongClick = {
                                if (isLongPressCopyEnabled) {
                                    // Copies the whole transcript, not the word that was pressed,
                                    // and keeps its annotations.
                                    clipboardManager.setText(ht.annotatedString)
                                    // Launched, so the callback returns at once; OnTextCopied
                                    // below is emitted before the toast has finished.
                                    coroutineScope.launch {
                                        toastState.showAndDismiss(
                                            UIText(R.string.copied),
                                            iconRes = R.drawable.ic_check_16,
                                        )
                                    }
                                    // Emitted only when copying is enabled; with copying off, a
                                    // long press produces no event.
                                    onEvent(FullTranscript.Event.OnTextCopied)
                                }
                            },
                        )
                    }
                }

                is TranscriptMode.Upsell -> {
                    // Annotations are dropped here, and a null highlight becomes an empty string,
                    // so upsell never shows follow-along highlighting.
                    val textToDisplay = highlightedText?.annotatedString?.text ?: ""
                    // Chooses between a clickable three-line preview with a show-more label and a
                    // non-clickable five-line preview.
                    if (transcriptMode.showBasicSeeMore) {
                        // The click is reported as the header's ShowMore event, so listeners
                        // handle it the same way as the header's own button.
                        BasicSeeMoreTranscript(
                            text = textToDisplay,
                            onClick = { onEvent(FullTranscript.Event.HeaderClick(TranscriptHeader.ClickEvent.ShowMore)) },
                        )
                    } else {
                        Text(
                            text = textToDisplay,
                            maxLines = 5,
                            overflow = TextOverflow.Ellipsis,
                            style = MPTextStyle.w400_S15_H20.copy(color = MPColor.walter),
                        )
                    }
                }

                // Loading state: no body content.
                null -> {
                    // nothing to show in Loading state
                }
            }
        }

        // Placed after the column inside the toast host and aligned to its bottom centre. Its
        // clicks are wrapped as PlaybackClick.
        SpeedScrubberControlButtons(
            mode = playbackMode,
            modifier = Modifier.align(Alignment.BottomCenter),
            onClickEvent = { event ->
                onEvent(FullTranscript.Event.PlaybackClick(event))
            },
        )
    }
}

/**
 * Alternative to the full-version UPSELL to show a limited version of the text,
 * with a "See More" action available.
 *
 * The whole block is clickable; unlike [FollowAlongText], clicks on single words
 * are not handled.
 */
@Composable
private fun BasicSeeMoreTranscript(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable is on the Column, so a tap on the text, the gap or the label all call onClick
    // once.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Cut to three lines with an ellipsis; longer text is not reachable from this view.
        Text(
            text = text,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
            style = MPTextStyle.w400_S15_H20.copy(
                color = MPColor.walter,
            ),
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Aligned to the end inside a start-aligned column, so the show-more label sits at the
        // right edge in left-to-right layouts.
        Text(
            text = stringResource(id = R.string.transcript_panel_show_more),
            style = MPTextStyle.w400_S13_H20.copy(
                color = DesignKitColor.blue,
            ),
            modifier = Modifier.align(Alignment.End),
        )
    }
}

/**
 * Draws skip-back, play/pause and skip-ahead buttons in a row and sends the matching ClickEvent
 * for each.
 */
@Composable
private fun PlaybackControlsButtons(
    mode: PlaybackControls.Mode,
    modifier: Modifier = Modifier,
    onClickEvent: (PlaybackControls.ClickEvent) -> Unit = {},
) {
    // The middle button's icon and event are chosen together, so the icon always shows the action
    // the event asks for.
    val (midBtnResource, event) = when (mode) {
        // While playing, the middle button shows pause and sends PAUSE.
        PlaybackControls.Mode.PLAYING -> {
            Pair(
                R.drawable.btn_pause_32dp,
                PlaybackControls.ClickEvent.PAUSE,
            )
        }

        // While paused, it shows play and sends PLAY.
        PlaybackControls.Mode.PAUSED -> {
            Pair(
                R.drawable.btn_play_32dp,
                PlaybackControls.ClickEvent.PLAY,
            )
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Sends SKIP_BACK whatever the mode.
        TextButton(onClick = { onClickEvent(PlaybackControls.ClickEvent.SKIP_BACK) }) {
            Icon(
                painter = painterResource(id = R.drawable.btn_skip_back_32dp),
                contentDescription = "forward",
                modifier = Modifier.size(32.dp),
            )
        }
        TextButton(onClick = { onClickEvent(event) }) {
            // An Image, not an Icon, so the play/pause drawable keeps its own colours instead of
            // taking the content tint used by the side buttons.
            Image(
                painter = painterResource(id = midBtnResource),
                contentDescription = "back",
                modifier = Modifier.size(32.dp),
            )
        }
        // Sends SKIP_AHEAD whatever the mode.
        TextButton(onClick = { onClickEvent(PlaybackControls.ClickEvent.SKIP_AHEAD) }) {
            Icon(
                painter = painterResource(id = R.drawable.btn_skip_ahead_32dp),
                contentDescription = "forward",
                modifier = Modifier.size(32.dp),
            )
        }
    }
}

/**
 * Preview of the Available mode with fake data highlighted at 1400 ms, playing, with auto-scroll
 * and copy enabled.
 */
@Preview
@Composable
fun FullTranscriptComposableV2_Preview() {
    DesignKitTheme {
        Surface(
            color = Color.DarkGray,
        ) {
            // No onEvent is passed, so the default empty lambda drops every event.
            FullTranscriptComposable(
                userMessageInfo = TranscriptUserMessageInfo.Fake,
                highlightedText = TranscriptInfo.FAKE.followAlongHighlightedText(Duration.ofMillis(1400)),
                transcriptMode = TranscriptMode.Available(
                    headerState = TranscriptSummaryHeaderState.ShowButton,
                ),
                playbackMode = PlaybackControls.Mode.PLAYING,
                isAutoScrollEnabled = true,
                isLongPressCopyEnabled = true,
            )
        }
    }
}

/**
 * Preview of the Upsell mode with the clickable three-line show-more layout.
 */
@Preview
@Composable
fun FullTranscriptComposableV2_BasicSeeMorePreview() {
    DesignKitTheme {
        Surface(
            color = Color.DarkGray,
        ) {
            // showBasicSeeMore = true picks BasicSeeMoreTranscript. The price and offer values
            // reach the header only through transcriptMode.
            FullTranscriptComposable(
                userMessageInfo = TranscriptUserMessageInfo.Fake,
                highlightedText = TranscriptInfo.FAKE.followAlongHighlightedText(Duration.ofMillis(1400)),
                transcriptMode = TranscriptMode.Upsell(
                    price = "$4.99",
                    offer = TranscriptAppFeatures.TranscriptOffer.TRY_PLUS,
                    showBasicSeeMore = true,
                ),
                playbackMode = PlaybackControls.Mode.PLAYING,
                isAutoScrollEnabled = true,
                isLongPressCopyEnabled = true,
            )
        }
    }
}

/**
 * Preview of the loading state: a null mode and null text, so only the header, spacer and playback
 * buttons appear.
 */
@Preview
@Composable
fun FullTranscriptComposableV2_LoadingPreview() {
    DesignKitTheme {
        Surface(
            color = Color.DarkGray,
        ) {
            // The auto-scroll and copy flags have no effect here, because no FollowAlongText is
            // composed when the mode is null.
            FullTranscriptComposable(
                userMessageInfo = TranscriptUserMessageInfo.Fake,
                highlightedText = null,
                transcriptMode = null,
                playbackMode = PlaybackControls.Mode.PAUSED,
                isAutoScrollEnabled = true,
                isLongPressCopyEnabled = true,
            )
        }
    }
}

/**
 * Preview of the Available mode with the same inputs as the first preview.
 */
@Preview
@Composable
fun FullTranscriptComposableV2_AvailablePreview() {
    DesignKitTheme {
        Surface(
            color = Color.DarkGray,
        ) {
            // Fake transcript highlighted at 1400 ms; the offset is not 0, so the reset-to-top
            // effect does not run.
            FullTranscriptComposable(
                userMessageInfo = TranscriptUserMessageInfo.Fake,
                highlightedText = TranscriptInfo.FAKE.followAlongHighlightedText(Duration.ofMillis(1400)),
                transcriptMode = TranscriptMode.Available(
                    headerState = TranscriptSummaryHeaderState.ShowButton,
                ),
                playbackMode = PlaybackControls.Mode.PLAYING,
                isAutoScrollEnabled = true,
                isLongPressCopyEnabled = true,
            )
        }
    }
}
