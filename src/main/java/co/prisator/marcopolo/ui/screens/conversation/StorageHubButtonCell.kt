/*
 * Wraps the StorageHubButton composable in a classic Android View so it can be placed in
 * View-based layouts.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

import co.prisator.marcopolo.ui.screens.conversation.dormantStoryline.ui.StorageHubButton

class StorageHubButtonCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        StorageHubButton(
            onTapped = {
                performClick()
            },
        )
    }
}
