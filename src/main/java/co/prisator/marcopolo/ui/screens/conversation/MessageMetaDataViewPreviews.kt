/*
 * Renders message metadata cards for design-time preview, and wraps the same composable for
 * animated and loading use. The preview lays three states out in a row at the fixed message size.
 * The animated wrapper passes its state straight through and fills its container. The loading
 * indicator draws a spinner in the dark-mode primary text colour.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.datalayer.temp.NoteBackground
import co.prisator.designsystem.DesignKitColor
import co.prisator.marcopolo.R

/**
 * Design-time only, and private, so it shows the three card states side by side without running
 * the app.
 */
@Preview
@Composable
private fun MessageMetaDataViewPreviewRow() {
    // Top alignment and 8dp spacing keep the cards aligned by their upper edge, so differences in
    // content are easy to compare.
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The loading state carries only a background colour (red here) and no text.
        MessageMetaDataComposable(
            state = MessageMetaDataView.State.Loading(
                background = NoteBackground.Red,
            ),
            modifier = Modifier.size(
                width = dimensionResource(R.dimen.messages_width),
                height = dimensionResource(R.dimen.messages_height),
            ),
        )

        // Deliberately long title and description check that both are ellipsized inside the fixed
        // message width and height.
        MessageMetaDataComposable(
            state = MessageMetaDataView.State.ShowLinkPreview(
                title = "This is a big title that should ellipsize",
                description = "This a huuuuuuuuuuuuuge description that should fill the max " +
                    "size and ellipsize",
                background = NoteBackground.Green,
            ),
            modifier = Modifier.size(
                width = dimensionResource(R.dimen.messages_width),
                height = dimensionResource(R.dimen.messages_height),
            ),
        )

        // Short strings give a baseline to compare against the overflowing card beside it.
        MessageMetaDataComposable(
            state = MessageMetaDataView.State.ShowLinkPreview(
                title = "Title",
                description = "Description",
                background = NoteBackground.Purple,
            ),
            modifier = Modifier.size(
                width = dimensionResource(R.dimen.messages_width),
                height = dimensionResource(R.dimen.messages_height),
            ),
        )
    }
}

// Content shown for each state inside AnimatedContent
@Composable
fun AnimatedContentScope.MessageMetaDataAnimatedContent(
    state: MessageMetaDataView.State,
) {
    // Unlike the preview, no fixed message size is applied here; the card fills whatever space the
    // enclosing container gives it.
    MessageMetaDataComposable(
        state = state,
        modifier = Modifier
            .fillMaxSize()
    )
}

/**
 * A progress spinner declared on BoxScope, so it can only be called from inside a Box.
 */
@Composable
internal fun BoxScope.NoteBackgroundLoadingIndicator() {
    CircularProgressIndicator(
        color = DesignKitColor.darkModePrimaryText,
    )
}
