/*
 * Shows the details of one transcript message in a vertically scrolling column, driven by a view
 * model's UI state. TranscriptDetailsScreen calls onAppear once and collects uiState. It then lays
 * out a top bar, the sender header and optional sections for action items, mentions, summary and
 * transcript, followed by an action bar. Clicks are passed on to view model callbacks. Summary and
 * transcript text is wrapped in SelectionCopy so it can be selected with theme-coloured
 * highlights. System back and the top bar's back button both call the same onBackClick.
 */
package co.prisator.aiActivityCenter.ui.transcriptdetails

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.R
import co.prisator.aiActivityCenter.domain.content
import co.prisator.aiActivityCenter.ui.transcriptdetails.widgets.TranscriptActionBar
import co.prisator.aiActivityCenter.ui.widgets.ActionItemBox
import co.prisator.aiActivityCenter.ui.widgets.AiActivityCenterUserHeader
import co.prisator.aiActivityCenter.ui.widgets.GradientCard
import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.buttons.BackButton
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText

@Composable
fun TranscriptDetailsScreen(
    viewModel: TranscriptDetailsViewModelIntf,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Sends the system back gesture through onBackClick, so it behaves like the on-screen back
    // button.
    BackHandler { onBackClick() }
    // Keyed on Unit, so onAppear runs when the screen enters composition and is not repeated on
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.onAppear()
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(DesignKitTheme.colorScheme.backgroundLight)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // While the collected state is null, the column body stops here: only the background is
        // drawn, with no top bar and no back button.
        val state = viewModel.uiState.collectValue() ?: return@Column

        // The sender's name is inserted into the formatted header string resource.
        TranscriptDetailsTopBar(
            title = stringResource(R.string.ai_activity_transcript_header_title, state.senderName),
            onBackClick = onBackClick,
        )

        // The unread dot follows isMessageRead, the same flag used for the action items and the
        // action bar.
        AiActivityCenterUserHeader(
            user = state.senderUser,
            timestamp = state.timestamp,
            showUnreadDot = !state.isMessageRead,
            modifier = Modifier.padding(start = 6.dp),
        )
        Spacer(modifier = Modifier.height(16.dp))

        // The 64dp start inset applies to every section below, so action items, mentions, summary
        // and transcript share one indented edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(start = 64.dp, end = 16.dp),
        ) {
            // Each section is drawn only when it has content. An empty list skips its header and
            // its trailing 16dp spacer.
            if (state.actionItems.isNotEmpty()) {
                DesignKitText(
                    text = stringResource(R.string.ai_activity_transcript_action_items_header),
                    style = { subHeadlineBold },
                    color = { primaryText },
                )
                // The spacer placed before each item adds 8dp between the header and the first
                // item and between items. onActionItemClick takes no argument, so the view model
                // is not told which item was tapped.
                for (item in state.actionItems) {
                    Spacer(modifier = Modifier.height(8.dp))
                    ActionItemBox(
                        actionItem = item,
                        read = state.isMessageRead,
                        onClick = { viewModel.onActionItemClick() },
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Mentions follow the same layout as action items, but each card has its own read
            // state instead of the message-wide flag.
            if (state.mentions.isNotEmpty()) {
                DesignKitText(
                    text = stringResource(R.string.ai_activity_transcript_mentions_header),
                    style = { subHeadlineBold },
                    color = { primaryText },
                )
                for (mention in state.mentions) {
                    Spacer(modifier = Modifier.height(8.dp))
                    GradientCard(
                        text = mention.content(),
                        isRead = mention.isRead,
                        onClick = { viewModel.onMentionClick() },
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
            // A null summary and an empty summary both skip the section.
            state.summary?.let { summary ->
                if (summary.isNotEmpty()) {
                    DesignKitText(
                        text = stringResource(R.string.ai_activity_transcript_summary_header),
                        style = { subHeadlineBold },
                        color = { primaryText },
                    )
                    // Only the body text goes inside the selection container. The section header
                    // stays outside, so it cannot be selected.
                    SelectionCopy() {
                        DesignKitText(
                            text = summary,
                            style = { subHeadline },
                            color = { primaryText },
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            // Unlike the sections above, the transcript has no trailing spacer, because the action
            // bar's own 16dp padding follows it.
            state.transcript?.let { transcript ->
                if (transcript.isNotEmpty()) {
                    DesignKitText(
                        text = stringResource(R.string.ai_activity_transcript_transcript_header),
                        style = { subHeadlineBold },
                        color = { primaryText },
                    )
                    SelectionCopy() {
                        DesignKitText(
                            text = transcript,
                            style = { subHeadline },
                            color = { primaryText },
                        )
                    }
                }
            }
        }
        // The action bar sits inside the scrolling column, so it scrolls with the content instead
        // of staying pinned.
        TranscriptActionBar(
            isWatched = state.isMessageRead,
            onMarkWatchedClick = { viewModel.onMarkAsWatchedClicked() },
            onShareClick = { viewModel.onShareClicked() },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )
    }
}

@Composable
private fun TranscriptDetailsTopBar(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Box overlays its children, so the title is centred across the full bar width whatever
    // the back button's width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        BackButton(
            onClick = onBackClick,
            modifier = Modifier.padding(start = 6.dp),
        )
        DesignKitText(
            text = title,
            style = { bodyBold },
            color = { primaryText },
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * Wraps content in a selectable container whose selection colors follow the theme's primary text color.
 */
@Composable
fun SelectionCopy(content: @Composable () -> Unit) {
    val primaryText = DesignKitTheme.colorScheme.primaryText
    // The handle uses the full primary text colour. The highlight uses the same colour at 30%
    // alpha, so selected text stays readable.
    val selectionColors = TextSelectionColors(
        handleColor = primaryText,
        backgroundColor = primaryText.copy(alpha = 0.3f),
    )
    // The colours are provided through a composition local and apply only to selections made
    // inside this container.
    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
        SelectionContainer {
            content()
        }
    }
}

@ThemePreviews
@Composable
private fun Preview_TranscriptDetailsScreen() {
    DesignKitTheme {
    }
}
