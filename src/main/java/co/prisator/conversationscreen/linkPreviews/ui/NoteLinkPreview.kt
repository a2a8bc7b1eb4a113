/*
 * Renders one of three preview states. Nothing is drawn when empty, a centred spinner while
 * loading, and for a loaded preview an optional note text above a rounded card. The card shows the
 * page image when there is one, then the title, description and address, each cut to a fixed
 * number of lines. The card's click handler parses the address string into a Uri only when tapped.
 */
package co.prisator.conversationscreen.linkPreviews.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import coil.compose.SubcomposeAsyncImage

/**
 * Shows a note's link preview: a spinner while loading, nothing when empty, and for a loaded preview
 * the note text over a card with the page's image, title, description and address. Tapping the card
 * hands the page's address to the state's onClick.
 */
@Composable
fun NoteLinkPreview(state: NoteLinkPreviewState, modifier: Modifier = Modifier) {
    when (state) {
        // Empty draws nothing, so the preview takes no space.
        NoteLinkPreviewState.Empty -> Unit
        // The Box fills the width so the spinner is centred across it.
        NoteLinkPreviewState.Loading -> Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            LoadingImageProgress()
        }
        is NoteLinkPreviewState.ShowLinkPreview -> Column(modifier = modifier.fillMaxWidth()) {
            // The note text appears only when non-null; a loaded preview without it shows just the
            // card.
            state.noteText?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = MPColor.walter,
                    style = MPTextStyle.medium15,
                )
            }
            val metadata = state.previewMetaData
            // The whole card is the tap target. metadata.url is parsed at tap time and passed to
            // the state's own onClick, so this composable does no navigation itself.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(MPColor.walter)
                    .clickable { state.onClick(Uri.parse(metadata.url)) },
            ) {
                // The image is shown only for a non-null URL. It is cropped to fill the full width
                // at a fixed 160 dp height, and the page title serves as its content description.
                metadata.imageUrl?.let { imageUrl ->
                    SubcomposeAsyncImage(
                        model = imageUrl,
                        contentDescription = metadata.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(160.dp),
                        contentScale = ContentScale.Crop,
                        loading = ComposableSingletonsNoteLinkPreviewKt.`lambda$-1969677686`,
                    )
                }
                // Title, description and address are cut to 2, 3 and 1 lines, each ending in an
                // ellipsis, so a long page cannot grow the card without limit.
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(
                        text = metadata.title,
                        style = MPTextStyle.bold15,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Text(
                        text = metadata.textDescription,
                        style = MPTextStyle.medium13,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                    )
                    Text(
                        text = metadata.url,
                        style = MPTextStyle.medium11,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * A small spinner shown while the preview or its image loads.
 */
@Composable
internal fun LoadingImageProgress() {
    // Fills the width with 16 dp padding around a 24 dp spinner, so the loading state takes a
    // small fixed height.
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = MPColor.summerSky)
    }
}
