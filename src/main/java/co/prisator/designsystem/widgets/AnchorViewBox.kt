package co.prisator.designsystem.widgets

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A Box with an invisible 1dp anchor [View] centered inside.
 *
 * The anchor is created by the AndroidView factory; [content] is only composed
 * once that anchor exists, and receives it as a non-null [View].
 */
@Composable
fun AnchorViewBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(View) -> Unit,
) {
    // Kept in state so storing the view from the factory recomposes this Box and lets content
    // appear.
    val anchor = remember { mutableStateOf<View?>(null) }
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Only the first view the factory creates becomes the anchor; later factory runs leave it
        // unchanged.
        AndroidView(
            factory = { ctx -> View(ctx).also { if (anchor.value == null) anchor.value = it } },
            modifier = Modifier.align(Alignment.Center).size(1.dp),
        )
        // Content is skipped until the factory has run and set the anchor.
        anchor.value?.let { content(it) }
    }
}
