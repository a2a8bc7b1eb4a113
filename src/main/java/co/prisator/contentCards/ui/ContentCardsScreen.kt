/*
 * Draws the content-cards screen: a Scaffold holding a pull-to-refresh box whose spinner flag and
 * body come from the view model's isRefreshing and state values, read through collectValue. The
 * body switches on the state. It shows an empty layout, the same layout with an error message, a
 * list of date-grouped card sections, or a blank box while the state is null. Pull gestures call
 * onPullRefresh and card taps call onContentCardTapped on the same view model.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.contentCards.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import co.prisator.common.coroutines.collectValue
import co.prisator.contentCards.R
import co.prisator.contentCards.domain.ContentCard
import co.prisator.contentCards.ui.ContentCardsViewModel.GroupedSection
import co.prisator.contentCards.ui.ContentCardsViewModel.State
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText

@Composable
fun ContentCardsScreen(viewModel: ContentCardsViewModel) {
    Scaffold(
        containerColor = DesignKitTheme.colorScheme.backgroundLight
    ) { paddingValues ->
        PullToRefreshBox(
            isRefreshing = viewModel.isRefreshing.collectValue(),
            onRefresh = { viewModel.onPullRefresh() },
            modifier = Modifier.padding(paddingValues)
        ) {
            // Each new collected state animates from the old body to the new one, and the label
            // names this transition in tooling.
            AnimatedContent(
                targetState = viewModel.state.collectValue(),
                label = "refreshContentCards",
            ) { state ->
                when (state) {
                    is State.Empty -> EmptyState()
                    is State.Error -> EmptyState(stringResource(R.string.content_cards_error_message))
                    is State.ContentCards -> ContentCardsState(
                        sections = state.sections,
                        onCardTapped = { contentCard -> viewModel.onContentCardTapped(contentCard) },
                    )

                    // A null state draws nothing but still fills the space.
                    null -> Box(Modifier.fillMaxSize())
                }
            }
        }
    }
}

/**
 * The default message is read from resources at call time, so Empty gets the caught-up text and
 * Error passes its own text through the same layout.
 */
@Composable
private fun EmptyState(message: String = stringResource(R.string.you_re_all_caught_up)) =
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.img_content_cards_empty),
            contentDescription = stringResource(R.string.content_description_empty_for_you_tab),
        )
        DesignKitText(
            text = message,
            modifier = Modifier.padding(16.dp),
            style = { callout },
            color = { primaryText },
            textAlign = TextAlign.Center,
        )
    }

@Composable
private fun ContentCardsState(
    sections: List<GroupedSection>,
    onCardTapped: (ContentCard) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // This flattens the sections into one lazy list, with a date header item followed by one
        // item per card, keeping their order. For example, sections with 3 and 1 cards become 6
        // items, identified only by position since no keys are given.
        sections.forEach { section ->
            item { DesignKitText(text = section.dateText().getString(), style = { callout }) }
            section.cards.forEach {
                item {
                    // The tap lambda captures this card, so each item reports its own card to
                    // onCardTapped.
                    ContentCardItemView(
                        card = it,
                        onTap = { onCardTapped(it) }
                    )
                }
            }
        }
    }
}

@DesignKitPreviews
@Composable
fun ContentCardsScreen_Cards_Preview() = DesignKitTheme {
}

@DesignKitPreviews
@Composable
fun ContentCardsScreen_Empty_Preview() = DesignKitTheme {
}

@DesignKitPreviews
@Composable
fun ContentCardsScreen_Error_Preview() = DesignKitTheme {
}
