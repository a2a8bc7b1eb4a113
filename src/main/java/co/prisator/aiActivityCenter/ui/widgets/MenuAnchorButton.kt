/*
 * Renders a 48dp icon button inside a ComposeView that AndroidView hosts, and on click passes that
 * ComposeView to the caller so a popup or menu can be anchored to it.
 */
package co.prisator.aiActivityCenter.ui.widgets

import android.view.View
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun MenuAnchorButton(
    onMenuClick: (View) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Hosted in a real View so the click can hand it out as a menu anchor.
    AndroidView(
        factory = { context ->
            ComposeView(context).apply {
                setContent {
                    // Here `this` is the ComposeView from the apply block, because neither
                    // setContent nor IconButton's onClick lambda brings a receiver of its own.
                    IconButton(
                        onClick = { onMenuClick(this) },
                        content = {}
                    )
                }
            }
        },
        modifier = modifier.size(48.dp)
    )
}
