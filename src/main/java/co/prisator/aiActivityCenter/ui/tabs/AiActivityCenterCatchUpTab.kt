package co.prisator.aiActivityCenter.ui.tabs

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.aiActivityCenter.domain.AiRecapCardState
import co.prisator.aiActivityCenter.ui.widgets.AiRecapCard
import co.prisator.contracts.datalayer.data.MessageXid

/**
 * The catch-up tab: the AI recap card of the conversation in every state (loading, empty, error or
 * its recap items). Tapping a recap item reports that item's message.
 */
@Composable
fun AiActivityCenterCatchUpTab(
    state: AiRecapCardState,
    onItemClick: (MessageXid) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card scrolls itself, so it is not put in another vertically scrolling list
    AiRecapCard(
        state = state,
        onRecapItemClicked = onItemClick,
        modifier = modifier.padding(16.dp),
    )
}
