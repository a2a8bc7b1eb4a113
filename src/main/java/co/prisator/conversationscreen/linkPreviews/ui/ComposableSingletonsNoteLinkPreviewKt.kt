/*
 * Keeps two composable lambdas as fields of one object so that each one is built once and reused.
 * The first lays out NoteLinkPreview inside a blue, full-width column that is 400 dp tall. The
 * second fills the loading slot of a Coil subcompose image with LoadingImageProgress.
 */
package co.prisator.conversationscreen.linkPreviews.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.datalayer.opengraph.domain.OpenGraphMetadata
import co.prisator.designsystem.DesignKitColor

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Both lambdas are vals of an object, so every caller receives the same instance. Neither lambda
 * captures outside state, so nothing here changes between uses.
 */
internal object ComposableSingletonsNoteLinkPreviewKt {
    // Preview content: a link preview with an oversized note text on a fixed-height column.
    internal val `lambda$-162567343`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(DesignKitColor.blue)
                .fillMaxWidth()
                .height(400.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The note text repeats fragments that are joined with no spaces. This tests how
            // NoteLinkPreview handles text far longer than the 400 dp column can hold. The onClick
            // handler is empty, so tapping the link in this preview does nothing.
            NoteLinkPreview(
                NoteLinkPreviewState.ShowLinkPreview(
                    noteText = "This is supposed to be a gigantic string" +
                            "that will eventually break the layout." +
                            "that will eventually break the layout." +
                            "that will eventually break the layout." +
                            "that will eventually break the layout." +
                            "that will eventually break the layout." +
                            "that will eventually break the layout." +
                            "that will eventually break the layout." +
                            "that will eventually break the layout." +
                            "that will eventually break the layout." +
                            "that will eventually break the layout." +
                            "Yeah.. thats it...",
                    previewMetaData = OpenGraphMetadata(
                        "X",
                        "This is a description",
                        "www.google.com",
                        "www.google.com"
                    ),
                    onClick = {}
                ),
                modifier = Modifier.padding(16.dp)
            )
        }
    }

    // Shown while the preview image is loading.
    internal val `lambda$-1969677686`: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        LoadingImageProgress()
    }
}
